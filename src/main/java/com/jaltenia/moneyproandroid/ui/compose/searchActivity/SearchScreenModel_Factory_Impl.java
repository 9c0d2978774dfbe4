/*
 * Adapts SearchScreenModel_Factory to the SearchScreenModel.Factory interface, so callers supply
 * only the two call-time arguments. Both static methods wrap a new adapter in an InstanceFactory
 * that returns that one adapter on every get. They differ only in which Provider type they return.
 */
package com.jaltenia.moneyproandroid.ui.compose.searchActivity;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchScreenModel_Factory_Impl implements SearchScreenModel.Factory {
  private final SearchScreenModel_Factory delegateFactory;

  SearchScreenModel_Factory_Impl(SearchScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SearchScreenModel create(boolean exactSearchEntry, String entryId) {
    // Delegates straight through, and the delegate supplies all the injected dependencies.
    return delegateFactory.get(exactSearchEntry, entryId);
  }

  public static Provider<SearchScreenModel.Factory> create(SearchScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new SearchScreenModel_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SearchScreenModel.Factory> createFactoryProvider(
      SearchScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new SearchScreenModel_Factory_Impl(delegateFactory));
  }
}
