/*
 * Produces the MPOnlineCategoryMatch.Factory that the category-match logic factory in this package
 * consumes. get() resolves the logger and passes it to provideOnlineCategoryMatchFactory. That
 * method calls the OnlineBankingModule singleton and rejects a null result.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import onlineBanking.categorization.MPOnlineCategoryMatch;

public final class OnlineBankingModule_ProvideOnlineCategoryMatchFactoryFactory implements Factory<MPOnlineCategoryMatch.Factory> {
  private final Provider<ILogger> loggerProvider;

  private OnlineBankingModule_ProvideOnlineCategoryMatchFactoryFactory(
      Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public MPOnlineCategoryMatch.Factory get() {
    // The logger provider is asked on each call, and nothing is cached.
    return provideOnlineCategoryMatchFactory(loggerProvider.get());
  }

  public static OnlineBankingModule_ProvideOnlineCategoryMatchFactoryFactory create(
      Provider<ILogger> loggerProvider) {
    return new OnlineBankingModule_ProvideOnlineCategoryMatchFactoryFactory(loggerProvider);
  }

  public static MPOnlineCategoryMatch.Factory provideOnlineCategoryMatchFactory(ILogger logger) {
    // checkNotNullFromProvides throws on null, so dependents never receive a missing factory.
    return Preconditions.checkNotNullFromProvides(OnlineBankingModule.INSTANCE.provideOnlineCategoryMatchFactory(logger));
  }
}
