/*
 * Adapts CategoryPickerScreenModel_Factory to the CategoryPickerScreenModel.Factory interface.
 * Callers supply the selected id, the flag and the top category name, and each create call
 * forwards them to the wrapped factory's get.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CategoryPickerScreenModel_Factory_Impl implements CategoryPickerScreenModel.Factory {
  private final CategoryPickerScreenModel_Factory delegateFactory;

  CategoryPickerScreenModel_Factory_Impl(CategoryPickerScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CategoryPickerScreenModel create(int selectedCategoryId, boolean showDoNotAssign,
      String topCategoryName) {
    return delegateFactory.get(selectedCategoryId, showDoNotAssign, topCategoryName);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, so the provider returns that
   * same adapter every time. They differ only in whether the Provider type comes from javax.inject
   * or from dagger.internal.
   */
  public static Provider<CategoryPickerScreenModel.Factory> create(
      CategoryPickerScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new CategoryPickerScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CategoryPickerScreenModel.Factory> createFactoryProvider(
      CategoryPickerScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new CategoryPickerScreenModel_Factory_Impl(delegateFactory));
  }
}
