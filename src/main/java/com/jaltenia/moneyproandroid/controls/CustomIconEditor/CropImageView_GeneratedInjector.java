/*
 * Entry point through which the view component fills a CropImageView's injected fields.
 */
package com.jaltenia.moneyproandroid.controls.CustomIconEditor;

public interface CropImageView_GeneratedInjector {
  void injectCropImageView(CropImageView cropImageView);
}
