/*
 * Base class for InputTransactionActivity that performs dependency injection once the activity's
 * context becomes available. The constructor registers a listener, the listener calls inject, and
 * inject asks the component held by this activity to fill in the members of
 * InputTransactionActivity.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_InputTransactionActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Prevents a second injection if inject is reached more than once.
   */
  private boolean injected = false;

  Hilt_InputTransactionActivity() {
    super();
    // Registering during construction ensures the listener is in place before the activity
    // receives its context.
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
    if (!injected) {
      // The flag is set before injecting, so any repeated call, during or after injection, is
      // skipped. The casts require this object to be both a GeneratedComponentManagerHolder and an
      // InputTransactionActivity.
      injected = true;
      ((InputTransactionActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectInputTransactionActivity(UnsafeCasts.<InputTransactionActivity>unsafeCast(this));
    }
  }
}
