/*
 * Makes the activity inject itself once its context becomes available. The constructor registers a
 * listener that calls inject, which hands the activity to its component typed as
 * FilterListActivity_GeneratedInjector.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity;
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_FilterListActivity<T extends MVPListViewAdapter.IMVPListPresenter<V>,V extends IMVPView> extends MVPAppCompatListActivity<T, V> {
  /**
   * Once true it stays true, so the activity is injected at most once.
   */
  private boolean injected = false;

  Hilt_FilterListActivity() {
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
      // Set before the component call, so if injection throws, later calls will not retry. The
      // casts throw ClassCastException unless this object is a GeneratedComponentManagerHolder
      // whose component implements FilterListActivity_GeneratedInjector.
      injected = true;
      ((FilterListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFilterListActivity((FilterListActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
