/*
 * Supplies MPBitmapCreator.Factory objects, the nested factory that makes creators on demand. The
 * private constructor stores providers for the application context, the theme manager and the
 * background drawable factory, and create() is the only way to build this class. Each get() reads
 * all three providers and passes the values to newInstance, which calls the
 * MPBitmapCreator.Factory constructor. The resulting factory keeps those values and hands them to
 * every MPBitmapCreator it creates later.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPBitmapCreator_Factory_Factory implements Factory<MPBitmapCreator.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider;

  private MPBitmapCreator_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.factoryBudgetCategoryBackgroundDrawableProvider = factoryBudgetCategoryBackgroundDrawableProvider;
  }

  @Override
  public MPBitmapCreator.Factory get() {
    // A new MPBitmapCreator.Factory is built on every call, and the providers are asked again each
    // time, so sharing depends on their scoping.
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get(), factoryBudgetCategoryBackgroundDrawableProvider.get());
  }

  public static MPBitmapCreator_Factory_Factory create(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBudgetCategoryBackgroundDrawableProvider) {
    return new MPBitmapCreator_Factory_Factory(applicationContextProvider, themeManagerProvider, factoryBudgetCategoryBackgroundDrawableProvider);
  }

  /**
   * Builds the nested factory without going through any provider. It is the same constructor call
   * that get() reaches.
   */
  public static MPBitmapCreator.Factory newInstance(Context applicationContext,
      MPThemeManager themeManager, BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {
    return new MPBitmapCreator.Factory(applicationContext, themeManager, factoryBudgetCategoryBackgroundDrawable);
  }
}
