/*
 * Builds IconWidgetSettingsHandler instances for Dagger from five providers. create wraps the
 * providers, and get resolves each one and passes the results to newInstance. newInstance calls
 * the injected constructor in its parameter order: context, logger, theme manager, category
 * interactor, icon manager. Each get call constructs a new handler, since this class caches
 * nothing.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * The providers are held rather than resolved, so each dependency is fetched only when get runs.
 */
public final class IconWidgetSettingsHandler_Factory implements Factory<IconWidgetSettingsHandler> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  /**
   * Private, so instances are obtained only through create.
   */
  private IconWidgetSettingsHandler_Factory(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPIconManager> iconManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.iconManagerProvider = iconManagerProvider;
  }

  /**
   * Resolves all five providers on every call and returns a freshly built handler.
   */
  @Override
  public IconWidgetSettingsHandler get() {
    return newInstance(
        applicationContextProvider.get(),
        loggerProvider.get(),
        themeManagerProvider.get(),
        categoryInteractorProvider.get(),
        iconManagerProvider.get());
  }

  public static IconWidgetSettingsHandler_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPIconManager> iconManagerProvider) {
    return new IconWidgetSettingsHandler_Factory(
        applicationContextProvider,
        loggerProvider,
        themeManagerProvider,
        categoryInteractorProvider,
        iconManagerProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the dependencies; the argument
   * order must match the handler's constructor.
   */
  public static IconWidgetSettingsHandler newInstance(
      Context applicationContext,
      ILogger logger,
      MPThemeManager themeManager,
      CategoryInteractor categoryInteractor,
      MPIconManager iconManager) {
    return new IconWidgetSettingsHandler(
        applicationContext, logger, themeManager, categoryInteractor, iconManager);
  }
}
