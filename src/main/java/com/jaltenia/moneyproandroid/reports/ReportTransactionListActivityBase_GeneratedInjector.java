/*
 * Declares an entry point installed in the activity component whose single method fills the
 * @Inject fields of a ReportTransactionListActivityBase instance.
 */
package com.jaltenia.moneyproandroid.reports;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ReportTransactionListActivityBase.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ReportTransactionListActivityBase_GeneratedInjector {
  void injectReportTransactionListActivityBase(ReportTransactionListActivityBase reportTransactionListActivityBase);
}
