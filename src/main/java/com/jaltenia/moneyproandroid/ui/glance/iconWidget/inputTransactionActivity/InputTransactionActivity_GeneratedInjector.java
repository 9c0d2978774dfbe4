/*
 * Lets a Dagger component inject dependencies into an InputTransactionActivity instance.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.inputTransactionActivity;

public interface InputTransactionActivity_GeneratedInjector {
  void injectInputTransactionActivity(InputTransactionActivity inputTransactionActivity);
}
