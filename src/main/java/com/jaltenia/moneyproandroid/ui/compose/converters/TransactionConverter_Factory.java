/*
 * Builds TransactionConverter objects for Dagger from seven providers: MPCommonSettings,
 * IDefaultCurrencyProvider, GuideImageGenerator, MPBalanceLogic, CategoryInteractor and two use
 * cases, one for transaction names and one for currency symbols. create keeps the providers in a
 * new factory; each get call resolves all seven and passes them to newInstance, which runs the
 * constructor. Adding or removing a converter dependency means changing the fields, the
 * constructor, create, get and newInstance together, keeping the same order.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.usecases.GetCurrencySymbolForTransactionUseCase;
import com.jaltenia.moneyproandroid.domain.usecases.GetTransactionNameUseCase;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Every field is final and set once in the private constructor, so a factory always holds the
 * providers it was created with.
 */
public final class TransactionConverter_Factory implements Factory<TransactionConverter> {
  private final Provider<MPCommonSettings> commonSettingsProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<GuideImageGenerator> guideImageGeneratorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<GetTransactionNameUseCase> transactionNameUseCaseProvider;

  private final Provider<GetCurrencySymbolForTransactionUseCase> getCurrencySymbolForTransactionUseCaseProvider;

  /**
   * Private, so create is the only entry point; it stores references without null checks.
   */
  private TransactionConverter_Factory(Provider<MPCommonSettings> commonSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<GetTransactionNameUseCase> transactionNameUseCaseProvider,
      Provider<GetCurrencySymbolForTransactionUseCase> getCurrencySymbolForTransactionUseCaseProvider) {
    this.commonSettingsProvider = commonSettingsProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.guideImageGeneratorProvider = guideImageGeneratorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.transactionNameUseCaseProvider = transactionNameUseCaseProvider;
    this.getCurrencySymbolForTransactionUseCaseProvider = getCurrencySymbolForTransactionUseCaseProvider;
  }

  @Override
  public TransactionConverter get() {
    // Java evaluates the arguments left to right, so the providers are asked in field order, once
    // each per call. A null provider throws NullPointerException here, at the first get, not when
    // the factory is created. Each call builds a new TransactionConverter; whether its
    // dependencies are shared with other converters depends on how each provider is bound.
    return newInstance(commonSettingsProvider.get(), defaultCurrencyProvider.get(), guideImageGeneratorProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get(), transactionNameUseCaseProvider.get(), getCurrencySymbolForTransactionUseCaseProvider.get());
  }

  /**
   * The parameter order matches the constructor and newInstance, so a caller wiring this by hand
   * must pass the providers in that order.
   */
  public static TransactionConverter_Factory create(
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<GetTransactionNameUseCase> transactionNameUseCaseProvider,
      Provider<GetCurrencySymbolForTransactionUseCase> getCurrencySymbolForTransactionUseCaseProvider) {
    return new TransactionConverter_Factory(commonSettingsProvider, defaultCurrencyProvider, guideImageGeneratorProvider, balanceLogicProvider, categoryInteractorProvider, transactionNameUseCaseProvider, getCurrencySymbolForTransactionUseCaseProvider);
  }

  /**
   * Lets code that already holds all seven dependencies build a converter without any providers;
   * the parameters keep the TransactionConverter constructor order.
   */
  public static TransactionConverter newInstance(MPCommonSettings commonSettings,
      IDefaultCurrencyProvider defaultCurrencyProvider,
      GuideImageGenerator guideImageGenerator, MPBalanceLogic balanceLogic,
      CategoryInteractor categoryInteractor, GetTransactionNameUseCase getTransactionNameUseCase,
      GetCurrencySymbolForTransactionUseCase getCurrencySymbolForTransactionUseCase) {
    return new TransactionConverter(commonSettings, defaultCurrencyProvider, guideImageGenerator, balanceLogic, categoryInteractor, getTransactionNameUseCase, getCurrencySymbolForTransactionUseCase);
  }
}
