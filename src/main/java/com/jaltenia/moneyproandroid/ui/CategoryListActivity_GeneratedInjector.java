/*
 * Hilt entry-point contract for injecting a CategoryListActivity.
 */
package com.jaltenia.moneyproandroid.ui;

public interface CategoryListActivity_GeneratedInjector {
  void injectCategoryListActivity(CategoryListActivity categoryListActivity);
}
