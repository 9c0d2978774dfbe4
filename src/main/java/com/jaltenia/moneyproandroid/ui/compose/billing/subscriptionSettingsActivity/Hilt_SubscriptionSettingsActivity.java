/*
 * Arranges field injection for SubscriptionSettingsActivity: the constructor registers a listener
 * for when the activity's context becomes available, and that listener calls inject(). inject()
 * fetches the injector from the activity's component holder and injects the activity at most once
 * per instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base class for {@link SubscriptionSettingsActivity}; injects the activity once a context is available.
 */
public abstract class Hilt_SubscriptionSettingsActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Set before injecting, so a later inject() call, from the listener or elsewhere, returns
   * without injecting twice.
   */
  private boolean injected = false;

  Hilt_SubscriptionSettingsActivity() {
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
    if (!injected) {
      // Throws ClassCastException if this is not a GeneratedComponentManagerHolder whose component
      // implements the injector interface.
      injected = true;
      ((SubscriptionSettingsActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSubscriptionSettingsActivity(UnsafeCasts.<SubscriptionSettingsActivity>unsafeCast(this));
    }
  }
}
