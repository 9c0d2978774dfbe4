/*
 * Entry point the generated component implements; Hilt_CategoryFilterListActivity casts its
 * component to this type to inject the activity.
 */
package com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity;

public interface CategoryFilterListActivity_GeneratedInjector {
  void injectCategoryFilterListActivity(CategoryFilterListActivity categoryFilterListActivity);
}
