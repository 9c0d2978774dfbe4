/*
 * Base for BudgetActivity that runs field injection once the activity gets a context. The
 * constructor registers a listener that calls inject(), and a flag makes repeated calls do
 * nothing.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BudgetActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_BudgetActivity() {
    // Registering in the constructor ensures the listener exists before any context is attached,
    // so injection cannot be missed.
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
    // Guards against running injection twice if inject() is reached again, for example from both
    // the listener and another caller.
    if (!injected) {
      injected = true;
      ((BudgetActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBudgetActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
