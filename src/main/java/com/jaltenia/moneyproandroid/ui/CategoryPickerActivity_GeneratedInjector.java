/*
 * Declares the one method a component uses to inject a CategoryPickerActivity.
 */
package com.jaltenia.moneyproandroid.ui;

public interface CategoryPickerActivity_GeneratedInjector {
  public void injectCategoryPickerActivity(CategoryPickerActivity categoryPickerActivity);
}
