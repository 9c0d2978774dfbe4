/*
 * Injects a PayeeListActivity's dependencies once, when the activity's context first becomes
 * available. The constructor registers a listener that calls inject(), and the injected flag keeps
 * any later call from injecting again.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PayeeListActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Set before the component call, so a repeat call to inject() returns at once and never injects
   * twice.
   */
  private boolean injected = false;

  Hilt_PayeeListActivity() {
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
      // Both casts need the runtime object to be a PayeeListActivity whose component manager
      // yields a PayeeListActivity_GeneratedInjector; otherwise this line throws
      // ClassCastException.
      injected = true;
      ((PayeeListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPayeeListActivity(UnsafeCasts.<PayeeListActivity>unsafeCast(this));
    }
  }
}
