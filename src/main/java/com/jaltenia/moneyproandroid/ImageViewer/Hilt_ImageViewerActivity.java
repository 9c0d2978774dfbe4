/*
 * Injects the activity's dependencies once, when its context first becomes available. The
 * constructor registers a listener whose callback calls inject. inject casts this to a component
 * holder, takes its component as the activity injector and passes the activity to it. The injected
 * flag turns any later call into a no-op.
 */
package com.jaltenia.moneyproandroid.ImageViewer;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ImageViewerActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_ImageViewerActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so a second context-available callback or an explicit call
    // does nothing.
    if (!injected) {
      injected = true;
      ImageViewerActivity_GeneratedInjector generatedInjector =
        ((ImageViewerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
      generatedInjector.injectImageViewerActivity((ImageViewerActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
