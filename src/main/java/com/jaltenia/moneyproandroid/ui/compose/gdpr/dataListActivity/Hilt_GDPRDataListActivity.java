/*
 * Base activity that injects the dependencies of GDPRDataListActivity. It reaches the component by
 * casting itself to GeneratedComponentManagerHolder, then casts that component to
 * GDPRDataListActivity_GeneratedInjector and passes itself in as a GDPRDataListActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GDPRDataListActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Guards inject, so a second call from the listener or from a subclass does nothing.
   */
  private boolean injected = false;

  Hilt_GDPRDataListActivity() {
    _initHiltInternal();
  }

  // Injection runs once the activity's context becomes available.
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
      // Set before injecting, so a re-entrant call during injection is skipped.
      injected = true;
      ((GDPRDataListActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectGDPRDataListActivity(UnsafeCasts.<GDPRDataListActivity>unsafeCast(this));
    }
  }
}
