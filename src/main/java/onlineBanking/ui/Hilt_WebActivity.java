/*
 * Injects the web activity's dependencies once, when the activity's context first becomes
 * available, through a listener that the constructor registers.
 */
package onlineBanking.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_WebActivity extends MPAppCompatActivity {

    /**
     * Stops a second injection if inject is called again.
     */
    private boolean injected = false;

    Hilt_WebActivity() {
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
        if (!injected) {
            // Sets the flag before injecting. The component is reached through the holder
            // interface and cast to the web activity's injector.
            injected = true;
            ((WebActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWebActivity((WebActivity)UnsafeCasts.unsafeCast(this));
        }

    }
}
