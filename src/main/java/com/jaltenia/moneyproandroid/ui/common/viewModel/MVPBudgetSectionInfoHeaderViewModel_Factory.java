/*
 * Builds MVPBudgetSectionInfoHeaderViewModel instances for Dagger from six dependency providers.
 * create stores the providers once and builds nothing. Each get call asks every provider for a
 * value and passes the six values, in a fixed order, to newInstance, which calls the view model
 * constructor. The factory holds no state besides the providers, so whether the dependencies are
 * shared or fresh objects depends on the providers passed to create.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPBudgetSectionInfoHeaderViewModel_Factory implements Factory<MVPBudgetSectionInfoHeaderViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  /**
   * Supplies the drawable factory object, not a drawable, so the view model receives the factory
   * itself and can make drawables later.
   */
  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * Private, so instances come only through create; it only stores the providers and calls none of
   * them, so no dependency is built before get.
   */
  private MVPBudgetSectionInfoHeaderViewModel_Factory(
      Provider<Context> applicationContextProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.formatterProvider = formatterProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
  }

  @Override
  public MVPBudgetSectionInfoHeaderViewModel get() {
    // All six providers are read on every call, in argument order, so each get builds a new view
    // model; a provider that throws stops construction and the exception reaches the caller.
    return newInstance(applicationContextProvider.get(), commonSettingsProvider.get(), formatterProvider.get(), defaultCurrencyProvider.get(), themeManagerProvider.get(), factoryBudgetCategoryBackgroundDrawableProvider.get());
  }

  /**
   * Static entry point used to wire the factory; it wraps the providers in a new factory each time
   * it is called.
   */
  public static MVPBudgetSectionInfoHeaderViewModel_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider) {
    return new MVPBudgetSectionInfoHeaderViewModel_Factory(applicationContextProvider, commonSettingsProvider, formatterProvider, defaultCurrencyProvider, themeManagerProvider, factoryBudgetCategoryBackgroundDrawableProvider);
  }

  /**
   * Lets callers that already hold the dependency values build the view model directly, without
   * providers; the argument order here must match the view model constructor, since get relies on
   * it.
   */
  public static MVPBudgetSectionInfoHeaderViewModel newInstance(Context applicationContext,
      MPCommonSettingsBase commonSettings, MPNumberFormatter formatter,
      IDefaultCurrencyProvider defaultCurrencyProvider, MPThemeManager themeManager,
      BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
    return new MVPBudgetSectionInfoHeaderViewModel(applicationContext, commonSettings, formatter, defaultCurrencyProvider, themeManager, factoryBudgetCategoryBackgroundDrawable);
  }
}
