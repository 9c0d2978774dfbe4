/*
 * Hilt entry point installed in ActivityComponent; its single method injects
 * IWDialogBalanceListActivity's @Inject fields.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IWDialogBalanceListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface IWDialogBalanceListActivity_GeneratedInjector {
  void injectIWDialogBalanceListActivity(IWDialogBalanceListActivity iWDialogBalanceListActivity);
}
