/*
 * Public abstract layer over ProviderSearchActivity that injects a ProvidersSearchActivityKt: the
 * constructor registers a context-available listener, and the first inject() call hands this
 * object to the component's injectProvidersSearchActivityKt.
 */
package onlineBanking.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProvidersSearchActivityKt extends ProviderSearchActivity {
    private boolean injected = false;

    Hilt_ProvidersSearchActivityKt() {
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
     * This injected flag is private to this class, so it is separate from any flag a superclass
     * keeps; repeat calls on this layer return without injecting again.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ProvidersSearchActivityKt_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectProvidersSearchActivityKt(UnsafeCasts.<ProvidersSearchActivityKt>unsafeCast(this));
        }
    }
}
