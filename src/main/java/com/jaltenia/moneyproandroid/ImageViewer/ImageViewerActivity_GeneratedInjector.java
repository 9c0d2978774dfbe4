/*
 * Declares the call a component uses to inject an ImageViewerActivity.
 */
package com.jaltenia.moneyproandroid.ImageViewer;

public interface ImageViewerActivity_GeneratedInjector {
  void injectImageViewerActivity(ImageViewerActivity imageViewerActivity);
}
