/*
 * Injects a ChooseColumnTypeActivity through its component once the activity's Context becomes
 * available, and makes sure the injection runs only once.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter;
import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChooseColumnTypeActivity<T extends IMVPPresenter<V>, V extends IMVPView> extends MVPAppCompatActivity<T, V> {
  private boolean injected = false;

  Hilt_ChooseColumnTypeActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered from the constructor, so injection is tied to the context-available callback
    // rather than to a lifecycle method.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Repeat calls do nothing. The flag is set before the component call, so a failed injection is
    // not tried again.
    if (!injected) {
      // The activity must implement GeneratedComponentManagerHolder, and its component must
      // implement ChooseColumnTypeActivity_GeneratedInjector; otherwise the casts throw
      // ClassCastException.
      injected = true;
      ((ChooseColumnTypeActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Hilt_ChooseColumnTypeActivity>unsafeCast(this)).generatedComponent()).injectChooseColumnTypeActivity((ChooseColumnTypeActivity) UnsafeCasts.<Hilt_ChooseColumnTypeActivity>unsafeCast(this));
    }
  }
}
