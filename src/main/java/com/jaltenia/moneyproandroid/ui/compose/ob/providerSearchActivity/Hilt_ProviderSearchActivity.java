/*
 * Base activity that injects ProviderSearchActivity's members once a context is available. The
 * constructor registers a listener that calls inject. inject then casts this to reach the
 * component and hands the activity to ProviderSearchActivity_GeneratedInjector.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProviderSearchActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {

  Hilt_ProviderSearchActivity() {
    _initHiltInternal();
  }

  /**
   * Makes inject idempotent: a direct or overridden call before or after the listener fires still
   * injects only once.
   */
  private boolean injected = false;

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
      injected = true;
      ((ProviderSearchActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectProviderSearchActivity(UnsafeCasts.<ProviderSearchActivity>unsafeCast(this));
    }
  }
}
