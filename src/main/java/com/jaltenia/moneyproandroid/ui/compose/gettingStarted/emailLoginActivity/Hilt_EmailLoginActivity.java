/*
 * Base class for EmailLoginActivity that injects its fields once a Context becomes available. The
 * constructor registers a listener, and when the listener fires it calls inject. inject casts this
 * activity to the component holder, treats its component as EmailLoginActivity_GeneratedInjector,
 * and passes itself in.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EmailLoginActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_EmailLoginActivity() {
    super();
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

  /**
   * Hilt method for performing field injection
   */
  @Override
  protected void inject() {
    // The injected flag makes inject run its body at most once, so a repeated context callback or
    // a second call does not inject twice.
    if (!injected) {
      // The flag is set before injecting, so a call that re-enters during injection returns at
      // once.
      injected = true;
      ((EmailLoginActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectEmailLoginActivity(UnsafeCasts.<EmailLoginActivity>unsafeCast(this));
    }
  }
}
