/*
 * Supplies MPBitmapCreator instances to the dependency graph. The private constructor stores
 * providers for the application context, the theme manager and the background drawable factory,
 * and create() is the only way to build this factory. Each get() reads one value from every
 * provider and passes them to newInstance, which runs the injected MPBitmapCreator constructor.
 * Callers that already hold the three dependencies can use newInstance without any providers.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPBitmapCreator_Factory implements Factory<MPBitmapCreator> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private MPBitmapCreator_Factory(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
  }

  @Override
  public MPBitmapCreator get() {
    // The providers are read on every call, and newInstance always builds a new MPBitmapCreator,
    // so creators are never reused here.
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get(), factoryBudgetCategoryBackgroundDrawableProvider.get());
  }

  /**
   * Stores the providers without calling them. Values are only fetched later, when get() runs.
   */
  public static MPBitmapCreator_Factory create(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider) {
    return new MPBitmapCreator_Factory(applicationContextProvider, themeManagerProvider, factoryBudgetCategoryBackgroundDrawableProvider);
  }

  /**
   * The arguments go to the constructor in the same order it declares: context, theme manager,
   * then background factory.
   */
  public static MPBitmapCreator newInstance(Context applicationContext, MPThemeManager themeManager,
      BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
    return new MPBitmapCreator(applicationContext, themeManager, factoryBudgetCategoryBackgroundDrawable);
  }
}
