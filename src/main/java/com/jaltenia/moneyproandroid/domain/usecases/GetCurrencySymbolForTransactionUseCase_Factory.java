/*
 * Wires GetCurrencySymbolForTransactionUseCase into Dagger: create holds providers for the balance
 * logic, the default currency source, the logger and the coroutine scope, and get() resolves them
 * and passes them to newInstance, which constructs the use case. Here the balance logic comes
 * first and the logger third, matching this use case's constructor rather than the logger-first
 * order used by several other factories.
 */
package com.jaltenia.moneyproandroid.domain.usecases;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class GetCurrencySymbolForTransactionUseCase_Factory implements Factory<GetCurrencySymbolForTransactionUseCase> {
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The constructor only stores the providers; none is called until get(), so building this
   * factory does not touch the currency or balance logic.
   */
  private GetCurrencySymbolForTransactionUseCase_Factory(
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider, Provider<ILogger> loggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.balanceLogicProvider = balanceLogicProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.loggerProvider = loggerProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public GetCurrencySymbolForTransactionUseCase get() {
    // Makes four provider calls per invocation, in constructor order; a failure in any of them
    // means no use case is built.
    return newInstance(balanceLogicProvider.get(), defaultCurrencyProvider.get(), loggerProvider.get(), scopeProvider.get());
  }

  public static GetCurrencySymbolForTransactionUseCase_Factory create(
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider, Provider<ILogger> loggerProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new GetCurrencySymbolForTransactionUseCase_Factory(balanceLogicProvider, defaultCurrencyProvider, loggerProvider, scopeProvider);
  }

  /**
   * A direct construction path for callers that already hold all four dependencies.
   */
  public static GetCurrencySymbolForTransactionUseCase newInstance(MPBalanceLogic balanceLogic,
      IDefaultCurrencyProvider defaultCurrencyProvider, ILogger logger, CoroutineScope scope) {
    return new GetCurrencySymbolForTransactionUseCase(balanceLogic, defaultCurrencyProvider, logger, scope);
  }
}
