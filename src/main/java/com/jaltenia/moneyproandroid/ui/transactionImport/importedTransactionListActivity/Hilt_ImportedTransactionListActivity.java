/*
 * Fills this activity's injected fields once it has a context. The constructor registers a
 * listener, and when that listener fires, inject() asks the component held by this activity for
 * the matching injector and hands the activity to it. The flag below keeps that work to a single
 * run per instance.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter;
import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ImportedTransactionListActivity<T extends IMVPPresenter<V>, V extends IMVPView> extends MVPAppCompatActivity<T, V> {

  private boolean injected = false;

  Hilt_ImportedTransactionListActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Checking the flag first means a second call, from the listener or directly, does nothing, so
    // fields already set are never replaced mid-lifecycle.
    if (!injected) {
      injected = true;
      // This class is hilt generated, so it must be casted.
      ((ImportedTransactionListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectImportedTransactionListActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
