/*
 * Lets a component fill the injected fields of a ChooseMatchesActivity.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity;

public interface ChooseMatchesActivity_GeneratedInjector {
  void injectChooseMatchesActivity(
      ChooseMatchesActivity chooseMatchesActivity);
}
