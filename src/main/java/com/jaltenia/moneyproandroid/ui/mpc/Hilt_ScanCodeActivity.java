/*
 * Hooks dependency injection into this activity's startup. The constructor registers a
 * context-available listener. When the context arrives, inject() treats this activity as a
 * component holder, takes its component as a ScanCodeActivity_GeneratedInjector and has it fill
 * ScanCodeActivity's fields.
 */
package com.jaltenia.moneyproandroid.ui.mpc;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ScanCodeActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_ScanCodeActivity() {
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
    // The flag makes every call after the first do nothing, such as a second context-available
    // event or a call from the base activity.
    if (!injected) {
      injected = true;
      ((ScanCodeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectScanCodeActivity(UnsafeCasts.<ScanCodeActivity>unsafeCast(this));
    }
  }
}
