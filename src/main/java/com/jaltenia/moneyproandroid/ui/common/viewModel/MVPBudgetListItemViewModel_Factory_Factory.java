/*
 * Supplies MVPBudgetListItemViewModel.Factory instances to Dagger from seven dependencies: a
 * Context, an image loader factory, the theme manager, common settings, a number formatter, a
 * default currency provider and a background drawable factory. create captures the providers
 * without resolving them; each get reads all seven and passes them to newInstance, which calls the
 * Factory constructor in the same order. The image loader, theme manager and background drawable
 * inputs have the same types as those given to the category list item view model factory.
 * Settings, formatter and currency are inputs that only this budget item factory takes.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPBudgetListItemViewModel_Factory_Factory implements Factory<MVPBudgetListItemViewModel.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPImageLoader.Factory> factoryImageLoaderProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * Named without the Provider suffix; newInstance's defaultCurrencyProvider parameter is the
   * resolved IDefaultCurrencyProvider, not this field.
   */
  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * The constructor is private, with create as the entry point; it stores only references and runs
   * no lookups.
   */
  private MVPBudgetListItemViewModel_Factory_Factory(
      Provider<Context> applicationContextProvider,
      Provider<MPImageLoader.Factory> factoryImageLoaderProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider
  ) {
    this.applicationContextProvider = applicationContextProvider;
    this.factoryImageLoaderProvider = factoryImageLoaderProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.formatterProvider = formatterProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
  }

  @Override
  public MVPBudgetListItemViewModel.Factory get() {  
    // A new Factory is made per call. The seven lookups all run before construction, so a failing
    // lookup leaves no Factory built. The argument order must match newInstance's parameters.
    return newInstance(
        applicationContextProvider.get(), 
        factoryImageLoaderProvider.get(), 
        themeManagerProvider.get(), 
        commonSettingsProvider.get(), 
        formatterProvider.get(), 
        defaultCurrencyProvider.get(), 
        factoryBudgetCategoryBackgroundDrawableProvider.get());
  }

  public static MVPBudgetListItemViewModel_Factory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPImageLoader.Factory> factoryImageLoaderProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider
  ) {
    return new MVPBudgetListItemViewModel_Factory_Factory(
        applicationContextProvider, 
        factoryImageLoaderProvider, 
        themeManagerProvider, 
        commonSettingsProvider, 
        formatterProvider, 
        defaultCurrencyProvider, 
        factoryBudgetCategoryBackgroundDrawableProvider);
  }

  /**
   * Direct construction path from resolved values; get funnels through it, so there is one
   * constructor call to keep aligned with the Factory's seven parameters.
   */
  public static MVPBudgetListItemViewModel.Factory newInstance(Context applicationContext,
      MPImageLoader.Factory factoryImageLoader, MPThemeManager themeManager,
      MPCommonSettingsBase commonSettings, MPNumberFormatter formatter,
      IDefaultCurrencyProvider defaultCurrencyProvider,
      BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
    return new MVPBudgetListItemViewModel.Factory(
        applicationContext, factoryImageLoader, themeManager,
        commonSettings, formatter, defaultCurrencyProvider,
        factoryBudgetCategoryBackgroundDrawable);
  }
}
