/*
 * Dependency injection factory that builds a new MVPPlanItemListItemViewModel on each get(). It
 * asks the number formatter provider and then the application context provider for their values,
 * and passes them to the constructor in that order. create() wraps the two providers, and
 * newInstance() lets other injection code build one from values it already holds.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MVPPlanItemListItemViewModel_Factory implements Factory<MVPPlanItemListItemViewModel> {
  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<Context> applicationContextProvider;

  // Private, so instances come only from create().
  private MVPPlanItemListItemViewModel_Factory(Provider<MPNumberFormatter> formatterProvider,
      Provider<Context> applicationContextProvider) {
    this.formatterProvider = formatterProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  // Calls newInstance, so both paths build the object the same way.
  @Override
  public MVPPlanItemListItemViewModel get() {
    return newInstance(formatterProvider.get(), applicationContextProvider.get());
  }

  public static MVPPlanItemListItemViewModel_Factory create(
      Provider<MPNumberFormatter> formatterProvider,
      Provider<Context> applicationContextProvider) {
    return new MVPPlanItemListItemViewModel_Factory(formatterProvider, applicationContextProvider);
  }

  public static MVPPlanItemListItemViewModel newInstance(MPNumberFormatter formatter,
      Context applicationContext) {
    return new MVPPlanItemListItemViewModel(formatter, applicationContext);
  }
}
