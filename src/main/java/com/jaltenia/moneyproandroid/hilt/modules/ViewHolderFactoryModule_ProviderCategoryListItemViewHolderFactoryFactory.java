/*
 * Produces the CategoryListItemViewHolder.Factory from an ILogger, the MPThemeManager and a
 * BudgetCategoryBackgroundDrawable.Factory. The three providers stay unresolved until get. get
 * fetches each one once per call and passes them, in that order, to ViewHolderFactoryModule's
 * providerCategoryListItemViewHolderFactory. The result is null-checked before it is returned.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.CategoryListItemViewHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ViewHolderFactoryModule_ProviderCategoryListItemViewHolderFactoryFactory implements Factory<CategoryListItemViewHolder.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  /**
   * Yields the BudgetCategoryBackgroundDrawable.Factory handed to the module method as its third
   * argument.
   */
  private final Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBackgroundDrawableProvider;

  private ViewHolderFactoryModule_ProviderCategoryListItemViewHolderFactoryFactory(
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBackgroundDrawableProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.factoryBackgroundDrawableProvider = factoryBackgroundDrawableProvider;
  }

  @Override
  public CategoryListItemViewHolder.Factory get() {
    return providerCategoryListItemViewHolderFactory(loggerProvider.get(), themeManagerProvider.get(), factoryBackgroundDrawableProvider.get());
  }

  /**
   * This is the only way to get an instance, because the constructor is private. The providers are
   * stored exactly as given, and nothing here checks them.
   */
  public static ViewHolderFactoryModule_ProviderCategoryListItemViewHolderFactoryFactory create(
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<BudgetCategoryBackgroundDrawable.Factory> factoryBackgroundDrawableProvider) {
    return new ViewHolderFactoryModule_ProviderCategoryListItemViewHolderFactoryFactory(loggerProvider, themeManagerProvider, factoryBackgroundDrawableProvider);
  }

  public static CategoryListItemViewHolder.Factory providerCategoryListItemViewHolderFactory(
      ILogger logger, MPThemeManager themeManager,
      BudgetCategoryBackgroundDrawable.Factory factoryBackgroundDrawable) {
    // A null result from the module method throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(ViewHolderFactoryModule.INSTANCE.providerCategoryListItemViewHolderFactory(logger, themeManager, factoryBackgroundDrawable));
  }
}
