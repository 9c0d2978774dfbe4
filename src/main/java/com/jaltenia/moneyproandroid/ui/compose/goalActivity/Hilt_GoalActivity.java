/*
 * Adds member injection to the base class of GoalActivity. The constructor registers a
 * context-available listener that calls inject. inject asks this activity's component holder for
 * its component and injects the activity through it as a GoalActivity. The injected flag makes the
 * body of inject run only once, even if inject is called again.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GoalActivity<T extends BaseScreenModel> extends MPComponentActivity<T> {
  private boolean injected = false;

  Hilt_GoalActivity() {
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
  protected void inject(){
    if (!injected) {
      // The flag is set before injecting, so any later call to inject does nothing.
      injected = true;
      // These casts require this object to be a GoalActivity whose component holder returns a
      // component that implements GoalActivity_GeneratedInjector.
      GoalActivity_GeneratedInjector generatedComponent = ((GoalActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
      GoalActivity goalActivity = UnsafeCasts.<GoalActivity>unsafeCast(this);
      generatedComponent.injectGoalActivity(goalActivity);
    }
  }
}
