/*
 * Supplies MVPCategoryListItemViewModel.Factory instances to Dagger, built from an image loader
 * factory, a Context, the theme manager and a background drawable factory. create captures the
 * four providers without resolving them; get reads each one and passes the values to newInstance,
 * which calls the Factory constructor. newInstance can also be called on its own with values
 * already in hand, bypassing the providers.
 */
package com.jaltenia.moneyproandroid.ui.common.view.categoryListView;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPCategoryListItemViewModel_Factory_Factory implements Factory<MVPCategoryListItemViewModel.Factory> {
  private final Provider<MPImageLoader.Factory> factoryImageLoaderProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  /**
   * The constructor only copies references, so no dependency lookup happens, or can fail, at this
   * point.
   */
  private MVPCategoryListItemViewModel_Factory_Factory(
      Provider<MPImageLoader.Factory> factoryImageLoaderProvider,
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider
  ) {
    this.factoryImageLoaderProvider = factoryImageLoaderProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
  }

  @Override
  public MVPCategoryListItemViewModel.Factory get() {  
    // Every call resolves all four providers before constructing, so a lookup that throws stops
    // the Factory from being built. The arguments must follow newInstance's parameter list
    // position by position.
    return newInstance(
        factoryImageLoaderProvider.get(), 
        applicationContextProvider.get(), 
        themeManagerProvider.get(), 
        factoryBudgetCategoryBackgroundDrawableProvider.get());
  }

  public static MVPCategoryListItemViewModel_Factory_Factory create(
      Provider<MPImageLoader.Factory> factoryImageLoaderProvider,
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider
  ) {
    return new MVPCategoryListItemViewModel_Factory_Factory(
        factoryImageLoaderProvider, 
        applicationContextProvider, 
        themeManagerProvider, 
        factoryBudgetCategoryBackgroundDrawableProvider);
  }

  /**
   * Builds the Factory straight from resolved values; get delegates here, so there is a single
   * constructor call to keep in step with the Factory's parameter list.
   */
  public static MVPCategoryListItemViewModel.Factory newInstance(
      MPImageLoader.Factory factoryImageLoader, Context applicationContext,
      MPThemeManager themeManager,
      BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
    return new MVPCategoryListItemViewModel.Factory(
        factoryImageLoader, applicationContext, themeManager,
        factoryBudgetCategoryBackgroundDrawable);
  }
}
