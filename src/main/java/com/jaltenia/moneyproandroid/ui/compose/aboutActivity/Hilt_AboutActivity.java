/*
 * Base class that AboutActivity extends so its dependencies get injected. The constructor
 * registers a context-available listener, so injection runs once the activity has a Context,
 * without any call from the subclass.
 */
package com.jaltenia.moneyproandroid.ui.compose.aboutActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A generated base class to be extended by the @dagger.hilt.android.AndroidEntryPoint annotated class.
 */
public abstract class Hilt_AboutActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  Hilt_AboutActivity() {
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

  private boolean injected = false;

  @Override
  protected void inject() {
    // Setting the flag before injecting turns later calls into no-ops, so the component injects
    // this activity at most once, even if the base class also calls inject. The casts require this
    // object to be both an AboutActivity and a GeneratedComponentManagerHolder, or a
    // ClassCastException follows.
    if (!injected) {
      injected = true;
      ((AboutActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAboutActivity((AboutActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
