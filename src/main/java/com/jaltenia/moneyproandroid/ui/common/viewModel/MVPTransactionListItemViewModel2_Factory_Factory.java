/*
 * Supplies MVPTransactionListItemViewModel2.Factory instances through Dagger's Factory interface.
 * create captures six providers, get reads one value from each in the constructor's parameter
 * order, and newInstance passes them to the Factory constructor. The object keeps no state beyond
 * the providers, so get can be called any number of times, and each call builds a new Factory.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPTransactionListItemViewModel2_Factory_Factory implements Factory<MVPTransactionListItemViewModel2.Factory> {
  /**
   * Provides a factory for image loaders, not a loader itself; the view model factory receives
   * that factory object.
   */
  private final Provider<MPImageLoader.Factory> factoryImageLoaderProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  /**
   * Likewise yields MPTransactionType.Factory rather than a transaction type.
   */
  private final Provider<MPTransactionType.Factory> factoryTransactionTypeProvider;

  /**
   * Private, so instances come only from create; the six providers are stored once and never
   * replaced.
   */
  private MVPTransactionListItemViewModel2_Factory_Factory(
      Provider<MPImageLoader.Factory> factoryImageLoaderProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    this.factoryImageLoaderProvider = factoryImageLoaderProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.factoryTransactionTypeProvider = factoryTransactionTypeProvider;
  }

  @Override
  public MVPTransactionListItemViewModel2.Factory get() {
    // Calls get on all six providers on every invocation, in newInstance parameter order; each
    // provider alone decides whether it returns a shared or a fresh object.
    return newInstance(factoryImageLoaderProvider.get(), themeManagerProvider.get(), categoryInteractorProvider.get(), balanceLogicProvider.get(), payeeLogicProvider.get(), factoryTransactionTypeProvider.get());
  }

  public static MVPTransactionListItemViewModel2_Factory_Factory create(
      Provider<MPImageLoader.Factory> factoryImageLoaderProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPTransactionType.Factory> factoryTransactionTypeProvider) {
    return new MVPTransactionListItemViewModel2_Factory_Factory(factoryImageLoaderProvider, themeManagerProvider, categoryInteractorProvider, balanceLogicProvider, payeeLogicProvider, factoryTransactionTypeProvider);
  }

  /**
   * Static entry for callers that already hold all six dependencies; every call returns a new
   * Factory.
   */
  public static MVPTransactionListItemViewModel2.Factory newInstance(
      MPImageLoader.Factory factoryImageLoader, MPThemeManager themeManager,
      CategoryInteractor categoryInteractor, MPBalanceLogic balanceLogic,
      MPPayeeLogic payeeLogic, MPTransactionType.Factory factoryTransactionType) {
    return new MVPTransactionListItemViewModel2.Factory(factoryImageLoader, themeManager, categoryInteractor, balanceLogic, payeeLogic, factoryTransactionType);
  }
}
