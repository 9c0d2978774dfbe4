/*
 * Sets up one-time dependency injection for the import file list activity. The constructor
 * registers a listener that runs inject as soon as the activity has a context. inject then reads
 * the activity's component as an ImportFileListActivity_GeneratedInjector and hands the activity
 * to it.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity;
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ImportFileListActivity<T extends MVPListViewAdapter.IMVPListPresenter<V>, V extends IMVPView> extends MVPAppCompatListActivity<T, V> {
    /**
     * Guards inject so the component fills the fields at most once, even if inject is also called
     * directly.
     */
    private boolean injected = false;

    Hilt_ImportFileListActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            // Relies on this activity also being a GeneratedComponentManagerHolder.
            GeneratedComponentManagerHolder _generatedComponentManagerHolder = UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this);
            ImportFileListActivity_GeneratedInjector _injector = ((ImportFileListActivity_GeneratedInjector) _generatedComponentManagerHolder.generatedComponent());
            ImportFileListActivity _unsafeCasted = UnsafeCasts.<ImportFileListActivity>unsafeCast(this);
            _injector.injectImportFileListActivity(_unsafeCasted);
        }
    }
}
