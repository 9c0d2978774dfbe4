/*
 * Entry-point interface installed in the activity component. Hilt_BalanceListActivity casts its
 * component to this type and calls injectBalanceListActivity to fill the activity's fields.
 */
package com.jaltenia.moneyproandroid.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BalanceListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface BalanceListActivity_GeneratedInjector {
  void injectBalanceListActivity(BalanceListActivity balanceListActivity);
}
