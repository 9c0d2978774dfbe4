/*
 * Triggers member injection for the activity once it has a context, using a listener registered at
 * construction and a one-shot guard in inject.
 */
package com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity;
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CategoryFilterListActivity<T extends MVPListViewAdapter.IMVPListPresenter<V>, V extends IMVPView> extends MVPAppCompatListActivity<T, V> {
  /**
   * Keeps injection to one run if the listener fires again or a subclass calls inject directly.
   */
  private boolean injected = false;

  Hilt_CategoryFilterListActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor, so the listener is in place before the activity receives its
    // context.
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
      // Set before the component call, so even if injection throws, the activity is not injected a
      // second time.
      injected = true;
      ((CategoryFilterListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCategoryFilterListActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
