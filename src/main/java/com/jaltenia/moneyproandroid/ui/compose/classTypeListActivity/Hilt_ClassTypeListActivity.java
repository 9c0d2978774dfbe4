/*
 * Base activity that injects ClassTypeListActivity's dependencies once the activity has a context.
 * The constructor registers a context-available listener that calls inject. The injected flag lets
 * only the first call reach the component. inject casts this both to the component holder and to
 * ClassTypeListActivity, so the concrete subclass must be ClassTypeListActivity or the cast fails.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ClassTypeListActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_ClassTypeListActivity() {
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
      ((ClassTypeListActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectClassTypeListActivity((ClassTypeListActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
