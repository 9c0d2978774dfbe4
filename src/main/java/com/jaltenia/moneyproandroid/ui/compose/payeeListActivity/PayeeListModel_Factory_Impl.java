/*
 * Adapts PayeeListModel_Factory to the PayeeListModel.Factory interface: create(category) forwards
 * to the delegate's get, so each call yields a new model for that category.
 */
package com.jaltenia.moneyproandroid.ui.compose.payeeListActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class PayeeListModel_Factory_Impl implements PayeeListModel.Factory {
  private final PayeeListModel_Factory delegateFactory;

  PayeeListModel_Factory_Impl(PayeeListModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PayeeListModel create(String category) {
    return delegateFactory.get(category);
  }

  /**
   * Both static methods wrap one new adapter in an InstanceFactory, whose provider returns that
   * same adapter each time. They differ only in the Provider type returned.
   */
  public static Provider<PayeeListModel.Factory> create(PayeeListModel_Factory delegateFactory) {
    return InstanceFactory.create(new PayeeListModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<PayeeListModel.Factory> createFactoryProvider(
      PayeeListModel_Factory delegateFactory) {
    return InstanceFactory.create(new PayeeListModel_Factory_Impl(delegateFactory));
  }
}
