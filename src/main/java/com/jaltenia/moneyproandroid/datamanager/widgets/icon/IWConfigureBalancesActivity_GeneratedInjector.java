/*
 * Declares one method that injects dependencies into the balance configuration activity.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

public interface IWConfigureBalancesActivity_GeneratedInjector {
  void injectIWConfigureBalancesActivity(IWConfigureBalancesActivity iWConfigureBalancesActivity);
}
