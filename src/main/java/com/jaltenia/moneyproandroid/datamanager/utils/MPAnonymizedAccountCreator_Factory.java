/*
 * Builds MPAnonymizedAccountCreator objects for Dagger from nine dependency providers. create
 * stores the providers, and each get() asks every provider for a value and passes the results
 * through newInstance to the creator's constructor, so each call makes a new creator. newInstance
 * also lets callers that already hold the dependencies build one without any providers.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPAnonymizedAccountCreator_Factory implements Factory<MPAnonymizedAccountCreator> {
  /**
   * Each field holds a provider, not a value, so dependencies are resolved at every get() call
   * rather than once when the factory is made; whether a provider hands back a shared or a fresh
   * object depends on its own binding.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  private final Provider<GoalInteractor> goalsInteractorProvider;

  private final Provider<MPAccount.Factory> factoryAccountProvider;

  private final Provider<MPDatabaseHelper.Factory> factoryDatabaseHelperProvider;

  /**
   * Private, so instances come only through create; it just stores the providers and calls none of
   * them.
   */
  private MPAnonymizedAccountCreator_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<GoalInteractor> goalsInteractorProvider,
      Provider<MPAccount.Factory> factoryAccountProvider,
      Provider<MPDatabaseHelper.Factory> factoryDatabaseHelperProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.goalsInteractorProvider = goalsInteractorProvider;
    this.factoryAccountProvider = factoryAccountProvider;
    this.factoryDatabaseHelperProvider = factoryDatabaseHelperProvider;
  }

  @Override
  public MPAnonymizedAccountCreator get() {
    // Values are fetched in the constructor's parameter order; if a provider throws, the exception
    // propagates and no creator is built.
    return newInstance(
        applicationContextProvider.get(),
        loggerProvider.get(),
        payeeLogicProvider.get(),
        balanceLogicProvider.get(),
        categoryInteractorProvider.get(),
        classTypeLogicProvider.get(),
        goalsInteractorProvider.get(),
        factoryAccountProvider.get(),
        factoryDatabaseHelperProvider.get());
  }

  /**
   * Static entry point; it keeps the nine providers as given, without checking or calling them.
   */
  public static MPAnonymizedAccountCreator_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPPayeeLogic> payeeLogicProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<GoalInteractor> goalsInteractorProvider,
      Provider<MPAccount.Factory> factoryAccountProvider,
      Provider<MPDatabaseHelper.Factory> factoryDatabaseHelperProvider) {
    return new MPAnonymizedAccountCreator_Factory(
        applicationContextProvider,
        loggerProvider,
        payeeLogicProvider,
        balanceLogicProvider,
        categoryInteractorProvider,
        classTypeLogicProvider,
        goalsInteractorProvider,
        factoryAccountProvider,
        factoryDatabaseHelperProvider);
  }

  /**
   * Passes its arguments straight to the creator's constructor in the same order, so this
   * parameter list, get() and create must all change together whenever the creator gains or loses
   * a dependency.
   */
  public static MPAnonymizedAccountCreator newInstance(Context applicationContext,
      ILogger logger, MPPayeeLogic payeeLogic, MPBalanceLogic balanceLogic,
      CategoryInteractor categoryInteractor, MPClassTypeLogic classTypeLogic,
      GoalInteractor goalsInteractor, MPAccount.Factory factoryAccount,
      MPDatabaseHelper.Factory factoryDatabaseHelper) {
    return new MPAnonymizedAccountCreator(applicationContext, logger, payeeLogic, balanceLogic, categoryInteractor, classTypeLogic, goalsInteractor, factoryAccount, factoryDatabaseHelper);
  }
}
