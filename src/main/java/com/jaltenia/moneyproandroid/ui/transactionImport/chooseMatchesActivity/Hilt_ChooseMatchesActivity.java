/*
 * Runs field injection for ChooseMatchesActivity once, as soon as the activity's context becomes
 * available. The constructor registers a listener that calls inject. inject gets the component
 * from the activity through GeneratedComponentManagerHolder and passes the activity to the
 * component's injector method.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter;
import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChooseMatchesActivity<T extends IMVPPresenter<V>, V extends IMVPView> extends MVPAppCompatActivity<T, V> {
  /**
   * Guard that turns any inject call after the first into a no-op.
   */
  private boolean injected = false;

  Hilt_ChooseMatchesActivity() {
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
    // inject is protected and overridable, so it can be reached from more than one path; the flag
    // keeps injection to a single run.
    if (!injected) {
      injected = true;
      ((ChooseMatchesActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectChooseMatchesActivity(UnsafeCasts.<ChooseMatchesActivity>unsafeCast(this));
    }
  }
}
