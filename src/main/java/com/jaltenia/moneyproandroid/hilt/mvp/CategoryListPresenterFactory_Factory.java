/*
 * Produces CategoryListPresenterFactory objects from six dependencies: a Context, an ILogger, an
 * IMPObserverConnector, an MPThemeManager, an MPIconManager and a CategoryInteractor. The private
 * constructor leaves create as the entry point, and create keeps the six providers. Every get call
 * draws one value from each provider and forwards the values, in the same order, to newInstance,
 * which invokes the constructor. Each get returns a new object, since this class stores no result.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CategoryListPresenterFactory_Factory implements Factory<CategoryListPresenterFactory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  /**
   * Private, so instances come only from create; the providers are stored as given, with no null
   * checks.
   */
  private CategoryListPresenterFactory_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.connectorProvider = connectorProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
  }

  @Override
  public CategoryListPresenterFactory get() {
    // Six providers are queried on each call, left to right in parameter order, so any side
    // effects they have happen once per get and in this order. A null provider surfaces here as a
    // NullPointerException.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), connectorProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), categoryInteractorProvider.get());
  }

  public static CategoryListPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    return new CategoryListPresenterFactory_Factory(applicationContextProvider, loggerProvider, connectorProvider, themeManagerProvider, iconManagerProvider, categoryInteractorProvider);
  }

  /**
   * Accepts resolved objects rather than providers and passes them straight to the constructor,
   * keeping the same six-slot order; nothing here checks them for null.
   */
  public static CategoryListPresenterFactory newInstance(Context context, ILogger logger,
      IMPObserverConnector connector, MPThemeManager themeManager, MPIconManager iconManager,
      CategoryInteractor categoryInteractor) {
    return new CategoryListPresenterFactory(context, logger, connector, themeManager, iconManager, categoryInteractor);
  }
}
