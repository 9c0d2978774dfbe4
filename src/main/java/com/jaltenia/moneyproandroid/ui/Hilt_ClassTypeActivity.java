/*
 * Abstract parent of ClassTypeActivity that registers, in its constructor, a listener to call
 * inject once a Context is available. inject casts this activity to
 * GeneratedComponentManagerHolder, casts its component to ClassTypeActivity_GeneratedInjector and
 * hands the activity to injectClassTypeActivity.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ClassTypeActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_ClassTypeActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set first, so later inject calls do nothing, even after a failed injection.
      injected = true;
      ((ClassTypeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectClassTypeActivity((ClassTypeActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
