/*
 * Declares the component method that fills a SearchActivity's dependencies.
 */
package com.jaltenia.moneyproandroid.ui.compose.searchActivity;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity(SearchActivity searchActivity);
}
