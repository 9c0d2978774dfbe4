/*
 * Base class that injects an IWConfigureBalancesActivity once the activity has a context. The
 * constructor registers a context listener that calls inject, and inject looks up the activity's
 * component and passes the activity to its IWConfigureBalancesActivity_GeneratedInjector. A flag
 * keeps injection to one run however many times inject is called.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_IWConfigureBalancesActivity extends MPAppCompatActivity {
    /**
     * Guards inject so the fields are assigned at most once per activity instance.
     */
    private boolean injected = false;

    Hilt_IWConfigureBalancesActivity() {
        super();
        // Registered in the constructor so the listener is in place before any context becomes
        // available.
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_IWConfigureBalancesActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set before injecting, so a call that starts again during injection does nothing.
            injected = true;
            ((IWConfigureBalancesActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectIWConfigureBalancesActivity((IWConfigureBalancesActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
