/*
 * Injects ShareProfileActivity's dependencies once, as soon as the activity's context becomes
 * available.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShareProfileActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_ShareProfileActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registering in the constructor means injection runs on the first context-available callback,
    // not during construction.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(final Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before the injector call, so repeat or reentrant calls return at once. The
    // cast fails unless this object is a ShareProfileActivity whose component is a
    // ShareProfileActivity_GeneratedInjector.
    if (!injected) {
      injected = true;
      ((ShareProfileActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectShareProfileActivity((ShareProfileActivity) UnsafeCasts.<ShareProfileActivity>unsafeCast(this));
    }
  }
}
