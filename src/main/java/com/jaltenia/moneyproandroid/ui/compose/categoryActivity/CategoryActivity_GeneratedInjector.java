/*
 * Declares the one call that fills a CategoryActivity's injected members; Hilt_CategoryActivity
 * reaches it through the activity's component.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryActivity;

public interface CategoryActivity_GeneratedInjector {
  void injectCategoryActivity(CategoryActivity activity);
}
