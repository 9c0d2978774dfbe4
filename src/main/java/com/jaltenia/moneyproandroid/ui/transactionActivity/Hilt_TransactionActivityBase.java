/*
 * Adds one-time field injection to MVPAppCompatListCalculatorActivity and passes its presenter and
 * view type parameters straight through. The constructor registers a context listener, and when
 * that listener fires, inject runs. inject fetches the component from this activity, casts it to
 * TransactionActivityBase_GeneratedInjector and injects this instance.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListCalculatorActivity;
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TransactionActivityBase<T extends MVPListViewAdapter.IMVPListPresenter<V>, V extends IMVPView> extends MVPAppCompatListCalculatorActivity<T, V> {
  private boolean injected = false;

  Hilt_TransactionActivityBase() {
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
    // Subclasses override inject, so calls may arrive from several registered listeners. The flag
    // makes only the first call fill the fields.
    if (!injected) {
      injected = true;
      ((TransactionActivityBase_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectTransactionActivityBase(UnsafeCasts.<TransactionActivityBase>unsafeCast(this));
    }
  }
}
