/*
 * Supplies MPKeyWordLogic by passing three collaborators to
 * KeyWordLogicModule.provideKeyWordLogic: an ILogger, an IExecutor and an MPKeyWord.Factory.
 * create stores the three providers. get resolves them in that order on every call and forwards
 * them through the static method, which turns a null module result into a NullPointerException.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWord;
import com.jaltenia.moneyproandroid.datamanager.logic.MPKeyWordLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds three final providers that are resolved afresh on each get call; the factory keeps no
 * resolved values.
 */
public final class KeyWordLogicModule_ProvideKeyWordLogicFactory implements Factory<MPKeyWordLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPKeyWord.Factory> factoryKeyWordProvider;

  private KeyWordLogicModule_ProvideKeyWordLogicFactory(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPKeyWord.Factory> factoryKeyWordProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.factoryKeyWordProvider = factoryKeyWordProvider;
  }

  @Override
  public MPKeyWordLogic get() {
    // Arguments are evaluated left to right, so logger, executor and keyword factory are requested
    // in that order each time.
    return provideKeyWordLogic(loggerProvider.get(), executorProvider.get(), factoryKeyWordProvider.get());
  }

  public static KeyWordLogicModule_ProvideKeyWordLogicFactory create(
      Provider<ILogger> loggerProvider, Provider<IExecutor> executorProvider,
      Provider<MPKeyWord.Factory> factoryKeyWordProvider) {
    return new KeyWordLogicModule_ProvideKeyWordLogicFactory(loggerProvider, executorProvider, factoryKeyWordProvider);
  }

  public static MPKeyWordLogic provideKeyWordLogic(ILogger logger, IExecutor executor,
      MPKeyWord.Factory factoryKeyWord) {
    // Callers that already hold the three objects can call this method directly and still get the
    // non-null check.
    return Preconditions.checkNotNullFromProvides(KeyWordLogicModule.INSTANCE.provideKeyWordLogic(logger, executor, factoryKeyWord));
  }
}
