/*
 * Declares a single method for injecting members into a CategoryListActivity.
 */
package com.jaltenia.moneyproandroid;

public interface CategoryListActivity_GeneratedInjector {
  void injectCategoryListActivity(CategoryListActivity categoryListActivity);
}
