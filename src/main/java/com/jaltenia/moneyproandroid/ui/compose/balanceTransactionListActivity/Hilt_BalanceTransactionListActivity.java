/*
 * Base activity that fills in BalanceTransactionListActivity's dependencies once its Context
 * becomes available. The constructor registers a listener that calls inject. inject takes the
 * component from this object as a GeneratedComponentManagerHolder and calls
 * injectBalanceTransactionListActivity on this object cast to BalanceTransactionListActivity, so
 * only that class may extend it. The injected flag makes every inject call after the first do
 * nothing.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BalanceTransactionListActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {


    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a nested inject call made during injection
            // returns at once and dependencies are assigned only once.
            injected = true;
            ((BalanceTransactionListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBalanceTransactionListActivity((BalanceTransactionListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    private boolean injected = false;

    Hilt_BalanceTransactionListActivity() {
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
}
