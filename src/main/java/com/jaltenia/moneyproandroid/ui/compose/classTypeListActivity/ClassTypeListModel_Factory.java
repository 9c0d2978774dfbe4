/*
 * Builds ClassTypeListModel instances whose bkpId is given at call time, while the other four
 * dependencies come from Dagger providers. ClassTypeListModel_Factory_Impl wraps this class and
 * forwards its create(bkpId) to get. get resolves every provider and passes the results, plus
 * bkpId, to newInstance, which is the only call site of the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.IClassTypeProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Provider;

/**
 * This class does not implement Dagger's Factory, because its get needs a bkpId argument that a
 * no-argument get cannot carry.
 */
public final class ClassTypeListModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IClassTypeProvider> classTypesProvider;

  private final Provider<IClassTypeInteractor> classTypeInteractorProvider;

  private ClassTypeListModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IClassTypeProvider> classTypesProvider,
      Provider<IClassTypeInteractor> classTypeInteractorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.classTypesProvider = classTypesProvider;
    this.classTypeInteractorProvider = classTypeInteractorProvider;
  }

  /**
   * bkpId is passed through unchanged as the last constructor argument, and each provider is
   * queried again on every call.
   */
  public ClassTypeListModel get(String bkpId) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), classTypesProvider.get(), classTypeInteractorProvider.get(), bkpId);
  }

  public static ClassTypeListModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IClassTypeProvider> classTypesProvider,
      Provider<IClassTypeInteractor> classTypeInteractorProvider) {
    return new ClassTypeListModel_Factory(applicationContextProvider, loggerProvider, classTypesProvider, classTypeInteractorProvider);
  }

  public static ClassTypeListModel newInstance(Context applicationContext, ILogger logger,
      IClassTypeProvider classTypes, IClassTypeInteractor classTypeInteractor, String bkpId) {
    return new ClassTypeListModel(applicationContext, logger, classTypes, classTypeInteractor, bkpId);
  }
}
