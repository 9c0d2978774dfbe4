/*
 * Base activity for GenerateCodeActivity that injects its dependencies once a context exists. The
 * constructor registers a listener, and when the context becomes available the listener calls
 * inject(). inject() treats this activity as a GeneratedComponentManagerHolder, takes its
 * component, casts it to GenerateCodeActivity_GeneratedInjector and injects this instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GenerateCodeActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  Hilt_GenerateCodeActivity() {
    super();
    // Registering here, in the constructor, ensures the listener is in place before any context
    // arrives.
    _initHiltInternal();
  }

  // Injects dependencies as soon as a context becomes available.
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * inject() overrides a superclass method and may be reached from more than the listener; this
   * flag lets only the first call inject.
   */
  private boolean injected = false;

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeated call made during injection does nothing.
      injected = true;
      ((GenerateCodeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectGenerateCodeActivity(UnsafeCasts.<GenerateCodeActivity>unsafeCast(this));
    }
  }
}
