/*
 * Base activity that injects the fields of IncomeExpenseComparisonActivity once a Context becomes
 * available. The constructor registers a listener. When that listener fires, inject treats this
 * object as the component holder and passes it to the injector interface, behind a flag so that
 * injection runs only once.
 */
package com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity;
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_IncomeExpenseComparisonActivity<T extends MVPListViewAdapter.IMVPListPresenter<V>, V extends IMVPView> extends MVPAppCompatListActivity<T, V> {
  /**
   * Set to true before the injector is called, so any later call to inject, from the listener or
   * elsewhere, returns without doing anything.
   */
  private boolean injected = false;

  Hilt_IncomeExpenseComparisonActivity() {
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
      injected = true;
      ((IncomeExpenseComparisonActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).injectIncomeExpenseComparisonActivity(UnsafeCasts.<IncomeExpenseComparisonActivity>unsafeCast(this));
    }
  }
}
