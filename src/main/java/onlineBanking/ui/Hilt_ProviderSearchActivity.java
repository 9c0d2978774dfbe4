/*
 * Abstract base that injects a ProviderSearchActivity: the constructor registers a listener that
 * calls inject() once the activity's context becomes available, which androidx dispatches during
 * onCreate.
 */
package onlineBanking.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ProviderSearchActivity extends MPAppCompatActivity {
    private boolean injected = false;

    Hilt_ProviderSearchActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
      addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        @SuppressWarnings("nullness")
        public void onContextAvailable(@NonNull Context context) {
          inject();
        }
      });
    }

    /**
     * The injected flag turns repeat calls from any caller into no-ops; the casts succeed only if
     * this object implements GeneratedComponentManagerHolder and is a ProviderSearchActivity.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ProviderSearchActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectProviderSearchActivity(UnsafeCasts.<ProviderSearchActivity>unsafeCast(this));
        }
    }
}
