/*
 * Supplies MVPTransactionBalanceViewModel.Factory objects by holding eight providers, one per
 * constructor dependency, and resolving them on demand. The constructor is private, so instances
 * come only from create, which stores the providers without calling any of them. Each later call
 * to get asks every provider for a value and passes the results, in a fixed order, to newInstance,
 * which calls the Factory constructor. newInstance can also be called directly with dependencies
 * already in hand, skipping the providers. The only state kept is the final provider fields, so
 * whether two get results share dependencies depends on what the providers return.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPTransactionBalanceViewModel_Factory_Factory implements Factory<MVPTransactionBalanceViewModel.Factory> {
  private final Provider<MPCommonSettingsBase> settingsProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPImageLoader.Factory> factoryImageLoaderProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get runs.
   */
  private MVPTransactionBalanceViewModel_Factory_Factory(
      Provider<MPCommonSettingsBase> settingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPImageLoader.Factory> factoryImageLoaderProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    this.settingsProvider = settingsProvider;
    this.formatterProvider = formatterProvider;
    this.factoryImageLoaderProvider = factoryImageLoaderProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.categoryLogicProvider = categoryLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
  }

  @Override
  public MVPTransactionBalanceViewModel.Factory get() {
    // Calls each provider's get exactly once per invocation, in constructor-parameter order, and
    // returns a new Factory each time. A provider that throws stops the call before any Factory is
    // built.
    return newInstance(settingsProvider.get(), formatterProvider.get(), factoryImageLoaderProvider.get(), themeManagerProvider.get(), categoryLogicProvider.get(), balanceLogicProvider.get(), payeeLogicProvider.get(), factoryTransactionTypeProvider.get());
  }

  public static MVPTransactionBalanceViewModel_Factory_Factory create(
      Provider<MPCommonSettingsBase> settingsProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPImageLoader.Factory> factoryImageLoaderProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    return new MVPTransactionBalanceViewModel_Factory_Factory(settingsProvider, formatterProvider, factoryImageLoaderProvider, themeManagerProvider, categoryLogicProvider, balanceLogicProvider, payeeLogicProvider, factoryTransactionTypeProvider);
  }

  /**
   * Arguments are positional and reach the Factory constructor in this exact order. Adding or
   * reordering a dependency means changing the fields, the constructor, both static methods and
   * get together.
   */
  public static MVPTransactionBalanceViewModel.Factory newInstance(MPCommonSettingsBase settings,
      MPNumberFormatter formatter, MPImageLoader.Factory factoryImageLoader,
      MPThemeManager themeManager, MPCategoryLogic categoryLogic, MPBalanceLogic balanceLogic,
      MPPayeeLogic payeeLogic, MPTransactionType.Factory factoryTransactionType) {
    return new MVPTransactionBalanceViewModel.Factory(settings, formatter, factoryImageLoader, themeManager, categoryLogic, balanceLogic, payeeLogic, factoryTransactionType);
  }
}
