/*
 * Declares the method that fills the category-picker activity's injected fields.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

public interface IWConfigureCategoriesActivity_GeneratedInjector {
  void injectIWConfigureCategoriesActivity(IWConfigureCategoriesActivity iWConfigureCategoriesActivity);
}
