/*
 * Assembles FilterListPresenterFactory objects from eight dependencies: a Context, an ILogger, an
 * MPThemeManager, an MPIconManager, an IAccountSettingsProvider, an MPFilterManager, an
 * MPBalanceLogic and a CategoryInteractor. create keeps one provider for each. Every get resolves
 * all eight and passes them, in field order, to newInstance, which calls the constructor. No
 * result is stored, so repeated get calls yield distinct presenter factories, and any sharing
 * between them depends on what the providers return.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.filters.MPFilterManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FilterListPresenterFactory_Factory implements Factory<FilterListPresenterFactory> {
  private final Provider<Context> activityContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  /**
   * Wraps an IAccountSettingsProvider. The name omits a second Provider suffix, but this is still
   * a Provider and must be resolved with get.
   */
  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<MPFilterManager> filterManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  /**
   * Private, so create is the only way in; the providers are stored as given, without null checks.
   */
  private FilterListPresenterFactory_Factory(Provider<Context> activityContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPFilterManager> filterManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    this.activityContextProvider = activityContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.filterManagerProvider = filterManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
  }

  @Override
  public FilterListPresenterFactory get() {
    // Eight lookups are made per call, evaluated left to right. A null provider passed to create
    // fails here with a NullPointerException.
    return newInstance(activityContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), accountSettingsProvider.get(), filterManagerProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get());
  }

  public static FilterListPresenterFactory_Factory create(
      Provider<Context> activityContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPFilterManager> filterManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    return new FilterListPresenterFactory_Factory(activityContextProvider, loggerProvider, themeManagerProvider, iconManagerProvider, accountSettingsProvider, filterManagerProvider, balanceLogicProvider, categoryInteractorProvider);
  }

  /**
   * The accountSettingsProvider parameter here is the resolved IAccountSettingsProvider. It is
   * placed fifth, between the icon manager and the filter manager, to match the constructor.
   */
  public static FilterListPresenterFactory newInstance(Context context, ILogger logger,
      MPThemeManager themeManager, MPIconManager iconManager,
      IAccountSettingsProvider accountSettingsProvider, MPFilterManager filterManager,
      MPBalanceLogic balanceLogic, CategoryInteractor categoryInteractor) {
    return new FilterListPresenterFactory(context, logger, themeManager, iconManager, accountSettingsProvider, filterManager, balanceLogic, categoryInteractor);
  }
}
