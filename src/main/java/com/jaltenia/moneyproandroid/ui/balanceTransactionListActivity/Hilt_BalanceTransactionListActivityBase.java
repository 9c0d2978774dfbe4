/*
 * Performs once-only Hilt field injection for BalanceTransactionListActivityBase, generic over a
 * list presenter T bound to view type V. The constructor registers a listener that calls inject()
 * when the activity's context arrives, and inject() obtains the component and injects this
 * instance.
 */
package com.jaltenia.moneyproandroid.ui.balanceTransactionListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity;
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * T must be a list presenter for the same view type V that the activity implements, which keeps
 * the presenter and view types consistent.
 */
public abstract class Hilt_BalanceTransactionListActivityBase<T extends MVPListViewAdapter.IMVPListPresenter<V>, V extends IMVPView> extends MVPAppCompatListActivity<T, V> {
  private boolean injected = false;

  Hilt_BalanceTransactionListActivityBase() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection fires as soon as the context is available, before
    // later creation steps.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag guards against injecting twice if inject() is called again on this instance.
    if (!injected) {
      injected = true;
      BalanceTransactionListActivityBase_GeneratedInjector injector = ((BalanceTransactionListActivityBase_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      // The injector method takes the base type, so this instance is injected as a
      // BalanceTransactionListActivityBase.
      injector.injectBalanceTransactionListActivityBase(((BalanceTransactionListActivityBase) UnsafeCasts.<BalanceTransactionListActivityBase>unsafeCast(this)));
    }
  }
}
