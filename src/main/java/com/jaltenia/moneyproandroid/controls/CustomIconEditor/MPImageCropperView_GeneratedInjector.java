/*
 * Declares how the cropper view receives its injected fields.
 */
package com.jaltenia.moneyproandroid.controls.CustomIconEditor;

public interface MPImageCropperView_GeneratedInjector {
  void injectMPImageCropperView(MPImageCropperView mPImageCropperView);
}
