/*
 * Hilt entry point installed in ActivityComponent, through which IWDialogTransactionActivity
 * receives its ten @Inject fields.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IWDialogTransactionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface IWDialogTransactionActivity_GeneratedInjector {
  void injectIWDialogTransactionActivity(IWDialogTransactionActivity iWDialogTransactionActivity);
}
