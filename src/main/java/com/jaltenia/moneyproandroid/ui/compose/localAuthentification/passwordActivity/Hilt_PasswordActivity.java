/*
 * Injects PasswordActivity's fields once, when its context becomes available. The constructor
 * registers a listener, and that listener runs inject(). inject() gets the component from this
 * object and passes it the activity. The concrete object must be a PasswordActivity that holds a
 * component, or the casts fail.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PasswordActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {

    private boolean injected = false;

    Hilt_PasswordActivity() {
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
        // The guard turns repeated calls into no-ops. It is set before injecting, so an injection
        // that throws is not retried.
        if (!injected) {
            injected = true;
            ((PasswordActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectPasswordActivity((PasswordActivity) UnsafeCasts.<Object>unsafeCast(this));
        }
    }
}
