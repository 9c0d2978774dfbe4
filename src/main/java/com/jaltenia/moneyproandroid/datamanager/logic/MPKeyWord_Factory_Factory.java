package com.jaltenia.moneyproandroid.datamanager.logic;

import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPKeyWord_Factory_Factory implements Factory<MPKeyWord.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private MPKeyWord_Factory_Factory(Provider<ILogger> loggerProvider, Provider<CategoryInteractor> categoryInteractorProvider) {
    this.loggerProvider = loggerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
  }

  @Override
  public MPKeyWord.Factory get() {
    return newInstance(loggerProvider.get(), categoryInteractorProvider.get());
  }

  public static MPKeyWord_Factory_Factory create(Provider<ILogger> loggerProvider, Provider<CategoryInteractor> categoryInteractorProvider) {
    return new MPKeyWord_Factory_Factory(loggerProvider, categoryInteractorProvider);
  }

  public static MPKeyWord.Factory newInstance(ILogger logger, CategoryInteractor categoryInteractor) {
    return new MPKeyWord.Factory(logger, categoryInteractor);
  }
}
