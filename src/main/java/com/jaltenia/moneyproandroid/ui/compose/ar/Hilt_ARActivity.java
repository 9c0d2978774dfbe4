/*
 * Base activity for ARActivity that injects its dependencies once the activity's context becomes
 * available. The constructor registers a context listener. When the listener fires, inject casts
 * this activity to its component holder, fetches the component as ARActivity_GeneratedInjector and
 * injects into itself.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ARActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_ARActivity() {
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

  @Override
  protected void inject() {
    // The injected flag turns repeat calls, from the listener or from subclasses calling inject,
    // into no-ops.
    if (!injected) {
      injected = true;
      ((ARActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectARActivity((ARActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
