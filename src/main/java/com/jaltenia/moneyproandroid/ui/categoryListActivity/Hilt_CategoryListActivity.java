/*
 * Base that CategoryListActivity extends so that Hilt fills its fields. The constructor registers
 * a listener that calls inject() once the activity has a context, and inject() fetches the Hilt
 * component and passes this activity to injectCategoryListActivity. The injected flag makes every
 * later call do nothing.
 */
package com.jaltenia.moneyproandroid.ui.categoryListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.mvp.IMVPPresenter;
import com.jaltenia.moneyproandroid.mvp.IMVPView;
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CategoryListActivity<T extends IMVPPresenter<V>, V extends IMVPView> extends MVPAppCompatActivity<T, V> {
  private boolean injected = false;

  Hilt_CategoryListActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits until the activity has a context, because the component can only be reached
    // from an attached activity.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before the component call, so a second call, whether from the listener or
    // directly, never injects the fields twice.
    if (!injected) {
      injected = true;
      ((CategoryListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCategoryListActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
