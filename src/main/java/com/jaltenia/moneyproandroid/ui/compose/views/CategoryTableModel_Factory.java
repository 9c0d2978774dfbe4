/*
 * Builds CategoryTableModel instances for assisted injection: the FlowType comes from the caller
 * at creation time, and every other dependency comes from a provider held here. create stores the
 * nine providers, and each get(type) call resolves them and hands everything to newInstance, which
 * calls the model's constructor. Four dependencies are resolved at once on each get call, four are
 * wrapped in lazy handles resolved only when the model first asks for them, and the budget period
 * factory is resolved eagerly.
 */
package com.jaltenia.moneyproandroid.ui.compose.views;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.CheckForUseInTransactionsUseCase;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;

public final class CategoryTableModel_Factory {
  /**
   * Providers are stored unresolved, and nothing is fetched from them until get is called, so
   * building this factory creates no dependencies.
   */
  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider;

  private final Provider<CategoryConverter> categoryConverterProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider;

  private final Provider<IBudgetProvider> budgetProvider;

  private final Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider;

  /**
   * Private, so instances come only through create; the argument order here mirrors create and the
   * field list.
   */
  private CategoryTableModel_Factory(Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider,
      Provider<IBudgetProvider> budgetProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider) {
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.bottomSheetDialogEmitterProvider = bottomSheetDialogEmitterProvider;
    this.categoryConverterProvider = categoryConverterProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.checkForUseInTransactionsUseCaseProvider = checkForUseInTransactionsUseCaseProvider;
    this.budgetProvider = budgetProvider;
    this.factoryBudgetPeriodProvider = factoryBudgetPeriodProvider;
  }

  /**
   * Each call builds a new model. The emitters, converter, categorization manager and period
   * factory are taken from their providers now. Transaction logic, the category interactor, the
   * use-in-transactions check and the budget provider become DoubleCheck lazies that call their
   * provider at most once, on first get. For example, calling get twice yields two models, each
   * with its own four Lazy handles, so each model resolves those dependencies separately unless
   * the provider itself is scoped.
   */
  public CategoryTableModel get(FlowType type) {
    return newInstance(disableUIEmitterProvider.get(), bottomSheetDialogEmitterProvider.get(), categoryConverterProvider.get(), categorizationManagerProvider.get(), DoubleCheck.lazy(transactionLogicProvider), DoubleCheck.lazy(categoryInteractorProvider), DoubleCheck.lazy(checkForUseInTransactionsUseCaseProvider), DoubleCheck.lazy(budgetProvider), factoryBudgetPeriodProvider.get(), type);
  }

  /**
   * Static entry point for the component; it only wraps the providers and resolves none of them.
   */
  public static CategoryTableModel_Factory create(
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider,
      Provider<IBudgetProvider> budgetProvider,
      Provider<MPBudgetPeriod.Factory> factoryBudgetPeriodProvider) {
    return new CategoryTableModel_Factory(disableUIEmitterProvider, bottomSheetDialogEmitterProvider, categoryConverterProvider, categorizationManagerProvider, transactionLogicProvider, categoryInteractorProvider, checkForUseInTransactionsUseCaseProvider, budgetProvider, factoryBudgetPeriodProvider);
  }

  /**
   * Usable without the providers: callers pass resolved instances and Lazy handles directly, and
   * they reach the CategoryTableModel constructor in the same order, with type last.
   */
  public static CategoryTableModel newInstance(IDisableUIEmitter disableUIEmitter,
      IBottomDialogEmitter bottomSheetDialogEmitter, CategoryConverter categoryConverter,
      MPCategorizationManager categorizationManager,
      Lazy<MPTransactionLogic> transactionLogicLazy,
      Lazy<CategoryInteractor> categoryInteractorLazy,
      Lazy<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseLazy,
      Lazy<IBudgetProvider> budgetProviderLazy, MPBudgetPeriod.Factory factoryBudgetPeriod,
      FlowType type) {
    return new CategoryTableModel(disableUIEmitter, bottomSheetDialogEmitter, categoryConverter, categorizationManager, transactionLogicLazy, categoryInteractorLazy, checkForUseInTransactionsUseCaseLazy, budgetProviderLazy, factoryBudgetPeriod, type);
  }
}
