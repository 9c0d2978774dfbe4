/*
 * Lets BackupListActivity receive its dependencies through Hilt once a Context exists: the
 * constructor registers a context-available listener, and inject() then looks up the activity's
 * component and runs its injector.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_BackupListActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_BackupListActivity() {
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
    // The flag turns later inject() calls into no-ops, so the fields are set only once.
    if (!injected) {
      injected = true;
      ((BackupListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBackupListActivity((BackupListActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
