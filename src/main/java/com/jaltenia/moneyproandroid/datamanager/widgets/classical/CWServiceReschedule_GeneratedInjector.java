/*
 * Declares the single call through which CWServiceReschedule receives its dependencies.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

public interface CWServiceReschedule_GeneratedInjector {
  void injectCWServiceReschedule(CWServiceReschedule cWServiceReschedule);
}
