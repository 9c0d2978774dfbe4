/*
 * Gives IconManagerActivity one-time field injection through Hilt, started by a listener that the
 * constructor registers for the moment a Context becomes available.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_IconManagerActivity extends MPAppCompatActivity {
  private boolean injected = false;

  Hilt_IconManagerActivity() {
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
    // Only the first call reaches the component. The flag is raised before the cast chain, so a
    // failed injection is never repeated.
    if (!injected) {
      injected = true;
      ((IconManagerActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectIconManagerActivity(UnsafeCasts.<IconManagerActivity>unsafeCast(this));
    }
  }
}
