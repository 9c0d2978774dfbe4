/*
 * Adapts CategoryScreenModel_Factory to the CategoryScreenModel.Factory interface, so callers can
 * ask for a model with only the three runtime values. Each create call forwards to the wrapped
 * factory's get.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CategoryScreenModel_Factory_Impl implements CategoryScreenModel.Factory {
  private final CategoryScreenModel_Factory delegateFactory;

  CategoryScreenModel_Factory_Impl(CategoryScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CategoryScreenModel create(int categoryId, String imageFolderPath, String title) {
    return delegateFactory.get(categoryId, imageFolderPath, title);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, so the provider returns that
   * same adapter every time. They differ only in which Provider type they return.
   */
  public static Provider<CategoryScreenModel.Factory> create(
      CategoryScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new CategoryScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<CategoryScreenModel.Factory> createFactoryProvider(
      CategoryScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new CategoryScreenModel_Factory_Impl(delegateFactory));
  }
}
