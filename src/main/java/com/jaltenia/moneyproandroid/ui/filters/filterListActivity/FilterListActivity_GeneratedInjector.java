/*
 * Declares the call through which the activity's component fills a FilterListActivity's members.
 */
package com.jaltenia.moneyproandroid.ui.filters.filterListActivity;

public interface FilterListActivity_GeneratedInjector {
  void injectFilterListActivity(FilterListActivity filterListActivity);
}
