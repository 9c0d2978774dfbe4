/*
 * Supplies GuideImageGenerator objects by pulling the application context, the current account
 * provider, the category interactor and the balance logic from their providers and passing them to
 * the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.views;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GuideImageGenerator_Factory implements Factory<GuideImageGenerator> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  /**
   * Private, so the component obtains this factory through create, which only stores the four
   * providers.
   */
  private GuideImageGenerator_Factory(Provider<Context> applicationContextProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.currentAccountProvider = currentAccountProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
  }

  /**
   * Nothing is cached here: each call fetches all four dependencies again and returns a new
   * generator, so any sharing depends on how those providers are scoped.
   */
  @Override
  public GuideImageGenerator get() {
    return newInstance(applicationContextProvider.get(), currentAccountProvider.get(), categoryInteractorProvider.get(), balanceLogicProvider.get());
  }

  public static GuideImageGenerator_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider) {
    return new GuideImageGenerator_Factory(applicationContextProvider, currentAccountProvider, categoryInteractorProvider, balanceLogicProvider);
  }

  /**
   * Constructs a generator directly from resolved dependencies, in the constructor's argument
   * order, for callers that already hold them.
   */
  public static GuideImageGenerator newInstance(Context applicationContext,
      ICurrentAccountProvider currentAccount, CategoryInteractor categoryInteractor,
      MPBalanceLogic balanceLogic) {
    return new GuideImageGenerator(applicationContext, currentAccount, categoryInteractor, balanceLogic);
  }
}
