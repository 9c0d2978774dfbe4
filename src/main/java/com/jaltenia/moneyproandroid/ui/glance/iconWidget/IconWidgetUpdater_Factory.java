/*
 * Supplies IconWidgetUpdater instances. create stores six providers, and get takes a value from
 * each in a fixed order: event provider, coroutine scope, application context, logger, budget
 * provider, widget settings. It passes these results to newInstance, which forwards them by
 * position to the IconWidgetUpdater constructor, so each get builds a new updater.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class IconWidgetUpdater_Factory implements Factory<IconWidgetUpdater> {
  private final Provider<IEventProvider> eventProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IBudgetProvider> budgetProvider;

  private final Provider<IconWidgetSettings> widgetSettingsProvider;

  /**
   * Private, so instances come only through create.
   */
  private IconWidgetUpdater_Factory(Provider<IEventProvider> eventProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IBudgetProvider> budgetProvider,
      Provider<IconWidgetSettings> widgetSettingsProvider) {
    this.eventProvider = eventProvider;
    this.scopeProvider = scopeProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.budgetProvider = budgetProvider;
    this.widgetSettingsProvider = widgetSettingsProvider;
  }

  @Override
  public IconWidgetUpdater get() {
    // Java evaluates the arguments left to right, so if one provider throws, the later ones are
    // never queried and no updater is built.
    return newInstance(eventProvider.get(), scopeProvider.get(), applicationContextProvider.get(), loggerProvider.get(), budgetProvider.get(), widgetSettingsProvider.get());
  }

  public static IconWidgetUpdater_Factory create(Provider<IEventProvider> eventProvider,
      Provider<CoroutineScope> scopeProvider, Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IBudgetProvider> budgetProvider,
      Provider<IconWidgetSettings> widgetSettingsProvider) {
    return new IconWidgetUpdater_Factory(eventProvider, scopeProvider, applicationContextProvider, loggerProvider, budgetProvider, widgetSettingsProvider);
  }

  /**
   * Static, so a caller that already holds all six dependencies can build an updater without
   * providers. The arguments go to the constructor unchanged and by position, so their order must
   * match it.
   */
  public static IconWidgetUpdater newInstance(IEventProvider eventProvider, CoroutineScope scope,
      Context applicationContext, ILogger logger, IBudgetProvider budgetProvider,
      IconWidgetSettings widgetSettings) {
    return new IconWidgetUpdater(eventProvider, scope, applicationContext, logger, budgetProvider, widgetSettings);
  }
}
