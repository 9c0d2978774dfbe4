/*
 * Supplies ClassicWidgetSettings objects to Dagger from providers of an application Context and an
 * ILogger. The factory keeps the providers, and get resolves both and hands them to newInstance,
 * which calls the constructor in the same argument order. Nothing is cached here, so each get
 * returns a new ClassicWidgetSettings.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ClassicWidgetSettings_Factory implements Factory<ClassicWidgetSettings> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private ClassicWidgetSettings_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ClassicWidgetSettings get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static ClassicWidgetSettings_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider) {
    return new ClassicWidgetSettings_Factory(applicationContextProvider, loggerProvider);
  }

  public static ClassicWidgetSettings newInstance(Context applicationContext, ILogger logger) {
    return new ClassicWidgetSettings(applicationContext, logger);
  }
}
