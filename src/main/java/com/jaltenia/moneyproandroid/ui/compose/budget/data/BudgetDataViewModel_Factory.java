/*
 * Builds BudgetDataViewModel instances from eighteen dependency providers. The static create() is
 * the only way to build the factory and merely stores the providers. Each get() asks every
 * provider for one value and forwards the eighteen values, in constructor order, through
 * newInstance() to the model's constructor, so every call yields a new model. Whether dependencies
 * are shared between models depends on how each provider is bound. The argument order is repeated
 * in the constructor, create(), get() and newInstance(), and must stay identical in all of them
 * when a dependency is added or removed.
 */
package com.jaltenia.moneyproandroid.ui.compose.budget.data;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.CheckForUseInTransactionsUseCase;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.converters.PlanConverter;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventEmitter;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventProvider;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BudgetDataViewModel_Factory implements Factory<BudgetDataViewModel> {
  // All eighteen fields are final providers, set once in the constructor and read only in get().
  // Holding providers rather than values means nothing is resolved until a model is requested.
  private final Provider<IBudgetEventProvider> budgetEventProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<IDatabaseProvider> databaseProvider;

  private final Provider<IBudgetEventEmitter> budgetEventEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<GuideImageGenerator> guideImageGeneratorProvider;

  // Field names follow the provider naming: budgetProvider and currencyProvider hold providers of
  // IBudgetProvider and ICurrencyProvider, not the values themselves; get() unwraps them.
  private final Provider<IBudgetProvider> budgetProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPPlanItemLogic> planItemLogicProvider;

  private final Provider<PlanConverter> planConverterProvider;

  private final Provider<ICurrencyProvider> currencyProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  // The type is IBottomDialogEmitter although the field and parameter names say bottomSheet; it is
  // the last argument in every list.
  private final Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider;

  // Private, so only create() builds a factory; the assignments below copy references and call no
  // provider.
  private BudgetDataViewModel_Factory(Provider<IBudgetEventProvider> budgetEventProvider,
      Provider<IEventProvider> eventProvider, Provider<IDatabaseProvider> databaseProvider,
      Provider<IBudgetEventEmitter> budgetEventEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<IBudgetProvider> budgetProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider, Provider<PlanConverter> planConverterProvider,
      Provider<ICurrencyProvider> currencyProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider) {
    // The assignment order mirrors the parameter list only for readability, since nothing is
    // computed here.
    this.budgetEventProvider = budgetEventProvider;
    this.eventProvider = eventProvider;
    this.databaseProvider = databaseProvider;
    this.budgetEventEmitterProvider = budgetEventEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.guideImageGeneratorProvider = guideImageGeneratorProvider;
    this.budgetProvider = budgetProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.checkForUseInTransactionsUseCaseProvider = checkForUseInTransactionsUseCaseProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.planItemLogicProvider = planItemLogicProvider;
    this.planConverterProvider = planConverterProvider;
    this.currencyProvider = currencyProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.bottomSheetDialogEmitterProvider = bottomSheetDialogEmitterProvider;
  }

  @Override
  public BudgetDataViewModel get() {
    // Calls each provider's get() once, left to right in constructor order, so a failing provider
    // aborts creation and no partial model is returned. For example, if the twelfth provider,
    // planItemLogicProvider, throws, the first eleven have already supplied values and the
    // remaining six are never asked. A second get() on the same factory queries every provider
    // again and produces another model.
    return newInstance(budgetEventProvider.get(), eventProvider.get(), databaseProvider.get(), budgetEventEmitterProvider.get(), disableUIEmitterProvider.get(), guideImageGeneratorProvider.get(), budgetProvider.get(), categoryInteractorProvider.get(), checkForUseInTransactionsUseCaseProvider.get(), categorizationManagerProvider.get(), transactionLogicProvider.get(), planItemLogicProvider.get(), planConverterProvider.get(), currencyProvider.get(), defaultCurrencyProvider.get(), commonSettingsProvider.get(), accountSettingsProvider.get(), bottomSheetDialogEmitterProvider.get());
  }

  // Takes providers in exactly the constructor's order and returns a new factory on each call;
  // unlike the key factories, no instance is shared between calls.
  public static BudgetDataViewModel_Factory create(Provider<IBudgetEventProvider> budgetEventProvider,
      Provider<IEventProvider> eventProvider, Provider<IDatabaseProvider> databaseProvider,
      Provider<IBudgetEventEmitter> budgetEventEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<IBudgetProvider> budgetProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<CheckForUseInTransactionsUseCase> checkForUseInTransactionsUseCaseProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider, Provider<PlanConverter> planConverterProvider,
      Provider<ICurrencyProvider> currencyProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider) {
    return new BudgetDataViewModel_Factory(budgetEventProvider, eventProvider, databaseProvider, budgetEventEmitterProvider, disableUIEmitterProvider, guideImageGeneratorProvider, budgetProvider, categoryInteractorProvider, checkForUseInTransactionsUseCaseProvider, categorizationManagerProvider, transactionLogicProvider, planItemLogicProvider, planConverterProvider, currencyProvider, defaultCurrencyProvider, commonSettingsProvider, accountSettingsProvider, bottomSheetDialogEmitterProvider);
  }

  // Usable without any providers when all eighteen dependencies are already at hand. get() goes
  // through this method, so any change to how the model is built belongs here or in the model's
  // constructor.
  public static BudgetDataViewModel newInstance(IBudgetEventProvider budgetEventProvider,
      IEventProvider eventProvider, IDatabaseProvider databaseProvider,
      IBudgetEventEmitter budgetEventEmitter, IDisableUIEmitter disableUIEmitter,
      GuideImageGenerator guideImageGenerator, IBudgetProvider budgetProvider,
      CategoryInteractor categoryInteractor,
      CheckForUseInTransactionsUseCase checkForUseInTransactionsUseCase,
      MPCategorizationManager categorizationManager, MPTransactionLogic transactionLogic,
      MPPlanItemLogic planItemLogic, PlanConverter planConverter, ICurrencyProvider currencyProvider,
      IDefaultCurrencyProvider defaultCurrencyProvider, MPCommonSettingsBase commonSettings,
      IAccountSettingsProvider accountSettingsProvider,
      IBottomDialogEmitter bottomSheetDialogEmitter) {
    // Pure pass-through: the arguments reach BudgetDataViewModel's constructor unchanged and in
    // the same order, with no null checks in this factory.
    return new BudgetDataViewModel(budgetEventProvider, eventProvider, databaseProvider, budgetEventEmitter, disableUIEmitter, guideImageGenerator, budgetProvider, categoryInteractor, checkForUseInTransactionsUseCase, categorizationManager, transactionLogic, planItemLogic, planConverter, currencyProvider, defaultCurrencyProvider, commonSettings, accountSettingsProvider, bottomSheetDialogEmitter);
  }
}
