/*
 * Base class that ChooseDateTimeFormatActivity extends to have its fields injected. The
 * constructor registers a listener that calls inject once the activity's Context is available.
 * inject then casts this activity to a component holder and hands it to that component's injector.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter;
import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChooseDateTimeFormatActivity<T extends IMVPPresenter<V>, V extends IMVPView> extends MVPAppCompatActivity<T, V> {
  /**
   * Guards against injecting twice, since inject can be reached both from the listener and from
   * other callers.
   */
  private boolean injected = false;

  Hilt_ChooseDateTimeFormatActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits for the context-available callback because the component holding the
    // dependencies cannot be reached during construction.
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
      // The flag is set before injecting, so a call back into inject during injection returns at
      // once instead of injecting again. The unchecked casts require that this object implements
      // GeneratedComponentManagerHolder, that its component implements
      // ChooseDateTimeFormatActivity_GeneratedInjector, and that the concrete class is
      // ChooseDateTimeFormatActivity; otherwise a ClassCastException is thrown here.
      injected = true;
      ((ChooseDateTimeFormatActivity_GeneratedInjector) ((GeneratedComponentManagerHolder)UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectChooseDateTimeFormatActivity(UnsafeCasts.<ChooseDateTimeFormatActivity>unsafeCast(this));
    }
  }
}
