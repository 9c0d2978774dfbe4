/*
 * Base for DialogActivity that runs Hilt member injection once. The constructor registers a
 * context-available listener, which calls inject when the activity receives its context during
 * creation. inject casts the activity to GeneratedComponentManagerHolder, treats its component as
 * a DialogActivity_GeneratedInjector and injects this activity.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget.dialogActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DialogActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_DialogActivity() {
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
    // The flag turns repeat calls into no-ops, so injection runs only once even if inject is
    // called again after the listener.
    if (!injected) {
      injected = true;
      ((DialogActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectDialogActivity(UnsafeCasts.<DialogActivity>unsafeCast(this));
    }
  }
}
