/*
 * Declares the single method that injects an IconWidgetProvider.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

public interface IconWidgetProvider_GeneratedInjector {
  void injectIconWidgetProvider(IconWidgetProvider iconWidgetProvider);
}
