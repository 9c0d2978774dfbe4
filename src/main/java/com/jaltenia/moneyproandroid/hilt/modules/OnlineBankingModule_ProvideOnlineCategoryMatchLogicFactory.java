/*
 * Builds the MPOnlineCategoryMatchLogic from a logger, the MPDataManager and the
 * MPOnlineCategoryMatch.Factory supplied by the sibling category-match factory. create() captures
 * the three providers. Each get() resolves them in declaration order and forwards them to
 * provideOnlineCategoryMatchLogic, which calls the OnlineBankingModule singleton and throws if the
 * module returns null.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import onlineBanking.categorization.MPOnlineCategoryMatch;
import onlineBanking.categorization.MPOnlineCategoryMatchLogic;

public final class OnlineBankingModule_ProvideOnlineCategoryMatchLogicFactory implements Factory<MPOnlineCategoryMatchLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  /**
   * Holds the provider of a factory object, not match instances. Creating individual
   * MPOnlineCategoryMatch values is left to whatever the module builds from it.
   */
  private final Provider<MPOnlineCategoryMatch.Factory> factoryOnlineCategoryMatchProvider;

  private OnlineBankingModule_ProvideOnlineCategoryMatchLogicFactory(
      Provider<ILogger> loggerProvider, Provider<MPDataManager> dataManagerProvider,
      Provider<MPOnlineCategoryMatch.Factory> factoryOnlineCategoryMatchProvider) {
    this.loggerProvider = loggerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.factoryOnlineCategoryMatchProvider = factoryOnlineCategoryMatchProvider;
  }

  @Override
  public MPOnlineCategoryMatchLogic get() {
    // The arguments are resolved left to right: logger, then data manager, then match factory. A
    // failure in an earlier provider stops the later ones.
    return provideOnlineCategoryMatchLogic(loggerProvider.get(), dataManagerProvider.get(), factoryOnlineCategoryMatchProvider.get());
  }

  public static OnlineBankingModule_ProvideOnlineCategoryMatchLogicFactory create(
      Provider<ILogger> loggerProvider, Provider<MPDataManager> dataManagerProvider,
      Provider<MPOnlineCategoryMatch.Factory> factoryOnlineCategoryMatchProvider) {
    return new OnlineBankingModule_ProvideOnlineCategoryMatchLogicFactory(loggerProvider, dataManagerProvider, factoryOnlineCategoryMatchProvider);
  }

  public static MPOnlineCategoryMatchLogic provideOnlineCategoryMatchLogic(ILogger logger,
      MPDataManager dataManager, MPOnlineCategoryMatch.Factory factoryOnlineCategoryMatch) {
    // The static form lets callers pass already built dependencies. Either way, a null module
    // result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(OnlineBankingModule.INSTANCE.provideOnlineCategoryMatchLogic(logger, dataManager, factoryOnlineCategoryMatch));
  }
}
