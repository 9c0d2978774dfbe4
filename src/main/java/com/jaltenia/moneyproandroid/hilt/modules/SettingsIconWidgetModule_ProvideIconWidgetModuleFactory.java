/*
 * Supplies an IWSettingsHandler by resolving five providers (application Context, logger, theme
 * manager, category logic and icon manager) and passing them to SettingsIconWidgetModule.INSTANCE.
 * Obtain it through create; each get then resolves the providers in field order and calls the
 * static provideIconWidgetModule. That method forwards to the module and rejects a null result.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.widgets.icon.IWSettingsHandler;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SettingsIconWidgetModule_ProvideIconWidgetModuleFactory implements Factory<IWSettingsHandler> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  /**
   * Private, so instances come only from create; storing the providers does not resolve any of
   * them.
   */
  private SettingsIconWidgetModule_ProvideIconWidgetModuleFactory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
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
    // Every call requests all five dependencies anew and asks the module for another handler,
    // since the factory keeps no result.
    return provideIconWidgetModule(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), categoryLogicProvider.get(), iconManagerProvider.get());
  }

  public static SettingsIconWidgetModule_ProvideIconWidgetModuleFactory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPIconManager> iconManagerProvider) {
    return new SettingsIconWidgetModule_ProvideIconWidgetModuleFactory(applicationContextProvider, loggerProvider, themeManagerProvider, categoryLogicProvider, iconManagerProvider);
  }

  /**
   * Usable without providers when the five objects are already at hand; the argument order must
   * match the module method.
   */
  public static IWSettingsHandler provideIconWidgetModule(Context applicationContext,
      ILogger logger, MPThemeManager themeManager, MPCategoryLogic categoryLogic,
      MPIconManager iconManager) {
    // A null from the module surfaces here as a NullPointerException instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(SettingsIconWidgetModule.INSTANCE.provideIconWidgetModule(applicationContext, logger, themeManager, categoryLogic, iconManager));
  }
}
