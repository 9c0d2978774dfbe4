/*
 * Declares the single method through which CategoryListActivity receives its injected
 * dependencies.
 */
package com.jaltenia.moneyproandroid.ui.categoryListActivity;

public interface CategoryListActivity_GeneratedInjector {
  void injectCategoryListActivity(CategoryListActivity categoryListActivity);
}
