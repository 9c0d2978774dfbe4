/*
 * Adapts CategoryTableModel_Factory to the CategoryTableModel.Factory interface: create(type)
 * forwards to the delegate's get(type), and the static methods wrap a single adapter in an
 * InstanceFactory so that the same object is returned on every provider get.
 */
package com.jaltenia.moneyproandroid.ui.compose.views;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CategoryTableModel_Factory_Impl implements CategoryTableModel.Factory {
  private final CategoryTableModel_Factory delegateFactory;

  CategoryTableModel_Factory_Impl(CategoryTableModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CategoryTableModel create(FlowType type) {
    return delegateFactory.get(type);
  }

  public static Provider<CategoryTableModel.Factory> create(CategoryTableModel_Factory delegateFactory) {
    return InstanceFactory.create(new CategoryTableModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same result as create, but typed as Dagger's internal Provider.
   */
  public static dagger.internal.Provider<CategoryTableModel.Factory> createFactoryProvider(
      CategoryTableModel_Factory delegateFactory) {
    return InstanceFactory.create(new CategoryTableModel_Factory_Impl(delegateFactory));
  }
}
