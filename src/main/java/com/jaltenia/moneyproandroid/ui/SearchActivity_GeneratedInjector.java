/*
 * Declares the Hilt entry point that fills SearchActivity's @Inject fields.
 */
package com.jaltenia.moneyproandroid.ui;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
