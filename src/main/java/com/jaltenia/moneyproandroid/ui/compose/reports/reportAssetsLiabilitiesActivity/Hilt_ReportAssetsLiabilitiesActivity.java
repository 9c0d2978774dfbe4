/*
 * Adds field injection to the report activity: the constructor registers a context listener, and
 * once the activity has a Context, inject() asks this object's component for the activity injector
 * and fills the activity's members at most once.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReportAssetsLiabilitiesActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
    Hilt_ReportAssetsLiabilitiesActivity() {
        super();
        this._initHiltInternal();
    }

    /**
     * Set before the injector call, so any later inject() call, from the listener or elsewhere,
     * returns without doing anything.
     */
    private boolean injected = false;
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ReportAssetsLiabilitiesActivity.this.inject();
            }
        });
    }

    /**
     * Both casts are unchecked: at run time this must be a ReportAssetsLiabilitiesActivity whose
     * class implements GeneratedComponentManagerHolder, or a ClassCastException is thrown.
     */
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((ReportAssetsLiabilitiesActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectReportAssetsLiabilitiesActivity(UnsafeCasts.<ReportAssetsLiabilitiesActivity>unsafeCast(this));
        }
    }
}
