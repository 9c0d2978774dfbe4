/*
 * Declares the one method the component uses to inject a ConfigureBalanceActivity.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureBalanceActivity;

public interface ConfigureBalanceActivity_GeneratedInjector {
  void injectConfigureBalanceActivity(ConfigureBalanceActivity configureBalanceActivity);
}
