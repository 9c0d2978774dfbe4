/*
 * Declares the one call that fills a CategoryPickerActivity's injected members;
 * Hilt_CategoryPickerActivity reaches it through the activity's component.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity;

public interface CategoryPickerActivity_GeneratedInjector {
  void injectCategoryPickerActivity(CategoryPickerActivity activity);
}
