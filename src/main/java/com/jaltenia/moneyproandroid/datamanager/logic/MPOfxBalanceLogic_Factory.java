package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOfxBalanceLogic_Factory implements Factory<MPOfxBalanceLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPOfxBalance.Factory> factoryOfxBalanceProvider;

  private MPOfxBalanceLogic_Factory(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<MPDataManager> dataManagerProvider,
      Provider<MPOfxBalance.Factory> factoryOfxBalanceProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.factoryOfxBalanceProvider = factoryOfxBalanceProvider;
  }

  @Override
  public MPOfxBalanceLogic get() {
    return newInstance(loggerProvider.get(), executorProvider.get(), dataManagerProvider.get(), factoryOfxBalanceProvider.get());
  }

  public static MPOfxBalanceLogic_Factory create(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<MPDataManager> dataManagerProvider,
      Provider<MPOfxBalance.Factory> factoryOfxBalanceProvider) {
    return new MPOfxBalanceLogic_Factory(loggerProvider, executorProvider, dataManagerProvider, factoryOfxBalanceProvider);
  }

  public static MPOfxBalanceLogic newInstance(ILogger logger, IExecutor executor,
      MPDataManager dataManager, MPOfxBalance.Factory factoryOfxBalance) {
    return new MPOfxBalanceLogic(logger, executor, dataManager, factoryOfxBalance);
  }
}
