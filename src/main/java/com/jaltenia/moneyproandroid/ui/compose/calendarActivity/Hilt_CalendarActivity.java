/*
 * Base activity that fills CalendarActivity's injected members. The constructor registers a
 * listener, so inject runs once a context is available. inject then asks this activity's component
 * holder for its component, casts it to the injector interface, and passes itself in.
 */
package com.jaltenia.moneyproandroid.ui.compose.calendarActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CalendarActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  Hilt_CalendarActivity() {
    _initHiltInternal();
  }

  // Injects dependencies as soon as the activity's context is available.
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
    // The flag makes repeated calls inject only once. It is set before injecting, so an injection
    // that throws is not retried.
    if (!injected) {
      injected = true;
      ((CalendarActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectCalendarActivity((CalendarActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
