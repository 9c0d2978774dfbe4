/*
 * Injects the dependencies of ImportTransactionListActivity when the activity first receives a
 * context. The constructor registers a context listener, the listener calls inject, and inject
 * gets the injector from the activity's component holder and passes it the activity. The injected
 * flag turns every later call into a no-op.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter;
import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ImportTransactionListActivity<T extends IMVPPresenter<V>, V extends IMVPView> extends MVPAppCompatActivity<T, V> {
  /**
   * Set to true before injection runs, so inject does its work at most once per instance.
   */
  private boolean injected = false;

  Hilt_ImportTransactionListActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Inject once the activity has a context available.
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
      // Both casts assume the runtime object also implements GeneratedComponentManagerHolder and
      // is an ImportTransactionListActivity. If either does not hold, a ClassCastException is
      // thrown here.
      ImportTransactionListActivity_GeneratedInjector injector = ((ImportTransactionListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());
      ImportTransactionListActivity hiltTemp = ((ImportTransactionListActivity) UnsafeCasts.<ImportTransactionListActivity>unsafeCast(this));
      injector.injectImportTransactionListActivity(hiltTemp);

    }
  }
}
