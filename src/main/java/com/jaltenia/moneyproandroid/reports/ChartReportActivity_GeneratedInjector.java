/*
 * Declares the activity-scoped Hilt entry point whose single method fills ChartReportActivity's
 * injected settings, filter, report and goal dependencies.
 */
package com.jaltenia.moneyproandroid.reports;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ChartReportActivity_GeneratedInjector {
  void injectChartReportActivity(ChartReportActivity chartReportActivity);
}
