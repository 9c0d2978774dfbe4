/*
 * Supplies IWSettingsHandler objects for Dagger from five dependencies: the application context, a
 * logger, the theme manager, the category logic and the icon manager. create() stores one Provider
 * per dependency. get() resolves them in constructor order to build a new handler, and
 * newInstance() builds one from values the caller already holds.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IWSettingsHandler_Factory implements Factory<IWSettingsHandler> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until get().
   */
  private IWSettingsHandler_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPIconManager> iconManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.categoryLogicProvider = categoryLogicProvider;
    this.iconManagerProvider = iconManagerProvider;
  }

  @Override
  public IWSettingsHandler get() {
    // Returns a new IWSettingsHandler per call. Because the handler keeps widget settings in
    // SharedPreferences rather than in fields, separate instances read and write the same stored
    // widget data.
    return new IWSettingsHandler(
        applicationContextProvider.get(),
        loggerProvider.get(),
        themeManagerProvider.get(),
        categoryLogicProvider.get(),
        iconManagerProvider.get());
  }

  public static IWSettingsHandler_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPIconManager> iconManagerProvider) {
    return new IWSettingsHandler_Factory(
        applicationContextProvider,
        loggerProvider,
        themeManagerProvider,
        categoryLogicProvider,
        iconManagerProvider);
  }

  /**
   * Argument order matches the IWSettingsHandler constructor.
   */
  public static IWSettingsHandler newInstance(Context applicationContext, ILogger logger,
      MPThemeManager themeManager, MPCategoryLogic categoryLogic, MPIconManager iconManager) {
    return new IWSettingsHandler(
        applicationContext, logger, themeManager, categoryLogic, iconManager);
  }
}
