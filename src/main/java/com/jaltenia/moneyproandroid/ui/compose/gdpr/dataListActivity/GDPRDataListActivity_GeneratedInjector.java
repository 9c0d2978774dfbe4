/*
 * Lets the dependency graph inject fields into a GDPRDataListActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity;

public interface GDPRDataListActivity_GeneratedInjector {
  void injectGDPRDataListActivity(GDPRDataListActivity gDPRDataListActivity);
}
