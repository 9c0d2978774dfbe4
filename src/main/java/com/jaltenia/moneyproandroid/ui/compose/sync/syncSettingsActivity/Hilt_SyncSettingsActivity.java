/*
 * Hooks Hilt field injection into SyncSettingsActivity. The constructor registers a listener that
 * calls inject once a Context is available, and inject hands this activity to its component's
 * injector at most once.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SyncSettingsActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Set before injecting, so any later call to inject does nothing.
   */
  private boolean injected = false;

  Hilt_SyncSettingsActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  protected void inject() {
    // The casts require this object to be a SyncSettingsActivity whose component implements
    // SyncSettingsActivity_GeneratedInjector; otherwise ClassCastException.
    if (!injected) {
      injected = true;
      ((SyncSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSyncSettingsActivity(UnsafeCasts.<SyncSettingsActivity>unsafeCast(this));
    }
  }
}
