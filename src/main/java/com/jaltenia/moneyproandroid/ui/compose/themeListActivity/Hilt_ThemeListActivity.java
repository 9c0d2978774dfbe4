/*
 * Defers field injection of the theme list screen until the activity has a context. It then asks
 * the activity's component holder for its injector and passes it the concrete activity, at most
 * once per instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.themeListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ThemeListActivity<T extends BaseScreenModel> extends MPComponentActivity<T>
{
    /**
     * Guard that lets inject() hand the activity to the injector once, however many times inject()
     * is reached.
     */
    private boolean injected;
    
    Hilt_ThemeListActivity() {
        this.injected = false;
        this._initHiltInternal();
    }
    
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                Hilt_ThemeListActivity.this.inject();
            }
        });
    }
    
    @Override
    protected void inject() {
        if (this.injected) {
            return;
        }
        // Set before the injector call, so a re-entrant inject() during injection returns early.
        this.injected = true;
        ((ThemeListActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectThemeListActivity((ThemeListActivity)UnsafeCasts.unsafeCast(this));
    }
}
