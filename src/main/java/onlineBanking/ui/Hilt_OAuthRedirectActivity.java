/*
 * Base of OAuthRedirectActivity that asks the Hilt component to inject the activity's members once
 * its context becomes available.
 */
package onlineBanking.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OAuthRedirectActivity extends MPAppCompatActivity {

    /**
     * Makes injection run once; a later call from the listener or a subclass does nothing.
     */
    private boolean injected = false;

    Hilt_OAuthRedirectActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor, so injection happens as soon as the activity's context
        // becomes available.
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
            // The flag is set before the injection call, so injection is not retried if that call
            // throws.
            injected = true;
            ((OAuthRedirectActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectOAuthRedirectActivity((OAuthRedirectActivity)UnsafeCasts.unsafeCast(this));
        }

    }
}
