/*
 * Declares the one callback a component uses to fill the injected fields of a
 * ChooseColumnTypeActivity.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity;

public interface ChooseColumnTypeActivity_GeneratedInjector {
  void injectChooseColumnTypeActivity(ChooseColumnTypeActivity chooseColumnTypeActivity);
}
