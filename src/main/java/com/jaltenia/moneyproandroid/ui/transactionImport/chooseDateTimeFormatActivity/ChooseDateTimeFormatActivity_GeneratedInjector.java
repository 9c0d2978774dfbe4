/*
 * Contract through which the dependency component fills a ChooseDateTimeFormatActivity's injected
 * fields.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity;

public interface ChooseDateTimeFormatActivity_GeneratedInjector {
  void injectChooseDateTimeFormatActivity(
      ChooseDateTimeFormatActivity chooseDateTimeFormatActivity);
}
