/*
 * Base activity for SearchActivity that injects its dependencies once the activity's context
 * becomes available. The constructor registers a listener for that moment. inject then casts this
 * object to the component holder, obtains its component and passes the activity to
 * injectSearchActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.searchActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SearchActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  /**
   * Guards inject so it runs only once. inject is a protected override and can be reached more
   * than once, but only the first call injects.
   */
  private boolean injected = false;

  Hilt_SearchActivity() {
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
      injected = true;
      ((SearchActivity_GeneratedInjector)((GeneratedComponentManagerHolder)UnsafeCasts.<SearchActivity>unsafeCast(this)).generatedComponent()).injectSearchActivity(UnsafeCasts.<SearchActivity>unsafeCast(this));
    }
  }
}
