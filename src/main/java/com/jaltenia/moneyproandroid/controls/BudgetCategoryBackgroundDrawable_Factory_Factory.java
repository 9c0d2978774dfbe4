/*
 * Supplies BudgetCategoryBackgroundDrawable.Factory objects to Dagger. create wraps a context
 * provider and a theme manager provider. Each get call pulls both values from those providers and
 * builds a new Factory through newInstance.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BudgetCategoryBackgroundDrawable_Factory_Factory implements Factory<BudgetCategoryBackgroundDrawable.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private BudgetCategoryBackgroundDrawable_Factory_Factory(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public BudgetCategoryBackgroundDrawable.Factory get() {
    // Both providers are read on every call, so each get returns a new Factory holding whatever
    // instances the providers hand out at that moment.
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get());
  }

  public static BudgetCategoryBackgroundDrawable_Factory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new BudgetCategoryBackgroundDrawable_Factory_Factory(applicationContextProvider, themeManagerProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold both dependencies.
   */
  public static BudgetCategoryBackgroundDrawable.Factory newInstance(Context applicationContext,
      MPThemeManager themeManager) {
    return new BudgetCategoryBackgroundDrawable.Factory(applicationContext, themeManager);
  }
}
