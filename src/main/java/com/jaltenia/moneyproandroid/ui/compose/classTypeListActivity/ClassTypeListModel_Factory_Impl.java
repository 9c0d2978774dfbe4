/*
 * Adapts ClassTypeListModel_Factory to the ClassTypeListModel.Factory interface, so callers can
 * ask for a model with only a bkpId. Both static methods wrap a new adapter in an instance
 * provider: one is typed for javax.inject and the other for Dagger's own Provider. Each provider
 * returns that same adapter on every get.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ClassTypeListModel_Factory_Impl implements ClassTypeListModel.Factory {
  private final ClassTypeListModel_Factory delegateFactory;

  ClassTypeListModel_Factory_Impl(ClassTypeListModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ClassTypeListModel create(String bkpId) {
    return delegateFactory.get(bkpId);
  }

  public static Provider<ClassTypeListModel.Factory> create(
      ClassTypeListModel_Factory delegateFactory) {
    return InstanceFactory.create(new ClassTypeListModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<ClassTypeListModel.Factory> createFactoryProvider(
      ClassTypeListModel_Factory delegateFactory) {
    return InstanceFactory.create(new ClassTypeListModel_Factory_Impl(delegateFactory));
  }
}
