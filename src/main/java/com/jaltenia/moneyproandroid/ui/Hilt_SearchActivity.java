/*
 * Hooks SearchActivity into Hilt field injection. The constructor registers a listener that calls
 * inject() once a Context is available, and the injected flag makes every later call a no-op.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SearchActivity extends MPAppCompatActivity {
  private boolean injected;

  Hilt_SearchActivity() {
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
    // A second call to inject() skips injection because the flag is already set.
    if (!injected) {
      injected = true;
      ((SearchActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) (UnsafeCasts.unsafeCast(this)))
          .generatedComponent()).injectSearchActivity(((SearchActivity) (UnsafeCasts.unsafeCast(this))));
    }
  }
}
