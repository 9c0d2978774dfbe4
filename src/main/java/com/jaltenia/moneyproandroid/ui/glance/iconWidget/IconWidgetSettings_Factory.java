/*
 * Builds IconWidgetSettings on request. create stores a provider for the application context and
 * one for the logger, and each get call takes a value from both and hands them to newInstance,
 * which calls the constructor, so every get yields a new settings object.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IconWidgetSettings_Factory implements Factory<IconWidgetSettings> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Private, so instances come only through create.
   */
  private IconWidgetSettings_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IconWidgetSettings get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static IconWidgetSettings_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new IconWidgetSettings_Factory(applicationContextProvider, loggerProvider);
  }

  public static IconWidgetSettings newInstance(Context applicationContext, ILogger logger) {
    return new IconWidgetSettings(applicationContext, logger);
  }
}
