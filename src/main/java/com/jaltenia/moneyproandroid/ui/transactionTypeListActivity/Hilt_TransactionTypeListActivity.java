/*
 * Injects this activity's dependencies once its context becomes available. The constructor
 * registers a listener, and when it fires, inject() casts the activity to a component holder, gets
 * the component, and passes the activity to it as a TransactionTypeListActivity.
 */
package com.jaltenia.moneyproandroid.ui.transactionTypeListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter;
import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TransactionTypeListActivity<T extends IMVPPresenter<V>, V extends IMVPView> extends MVPAppCompatActivity<T, V> {
    private boolean injected = false;

    Hilt_TransactionTypeListActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_TransactionTypeListActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag turns later inject() calls into no-ops, so a second context callback or an
        // explicit call does not inject the fields again.
        if (!injected) {
            injected = true;
            ((TransactionTypeListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTransactionTypeListActivity((TransactionTypeListActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
