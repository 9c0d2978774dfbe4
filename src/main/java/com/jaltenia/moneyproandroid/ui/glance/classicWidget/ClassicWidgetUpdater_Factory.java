/*
 * Builds ClassicWidgetUpdater objects for Dagger from seven providers: application context,
 * logger, budget provider, widget category use case, event provider, widget settings and a
 * coroutine scope. The factory holds the providers, and each get resolves all seven in that fixed
 * order and passes them to newInstance, which calls the constructor in the same order. The
 * settings arrive through a Provider of ClassicWidgetSettings, so whatever binding Dagger has for
 * that type decides which settings object the updater receives.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider;
import com.jaltenia.moneyproandroid.domain.usecases.GetCategoriesForWidgetUseCase;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ClassicWidgetUpdater_Factory implements Factory<ClassicWidgetUpdater> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IBudgetProvider> budgetProvider;

  private final Provider<GetCategoriesForWidgetUseCase> categoriesForWidgetUseCaseProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<ClassicWidgetSettings> widgetSettingsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private ClassicWidgetUpdater_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IBudgetProvider> budgetProvider,
      Provider<GetCategoriesForWidgetUseCase> categoriesForWidgetUseCaseProvider,
      Provider<IEventProvider> eventProvider,
      Provider<ClassicWidgetSettings> widgetSettingsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.budgetProvider = budgetProvider;
    this.categoriesForWidgetUseCaseProvider = categoriesForWidgetUseCaseProvider;
    this.eventProvider = eventProvider;
    this.widgetSettingsProvider = widgetSettingsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ClassicWidgetUpdater get() {
    // All seven providers are resolved before the constructor runs, so a failure in any one of
    // them means no updater is built. Nothing is cached, so every call yields a new
    // ClassicWidgetUpdater.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), budgetProvider.get(), categoriesForWidgetUseCaseProvider.get(), eventProvider.get(), widgetSettingsProvider.get(), scopeProvider.get());
  }

  public static ClassicWidgetUpdater_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IBudgetProvider> budgetProvider,
      Provider<GetCategoriesForWidgetUseCase> categoriesForWidgetUseCaseProvider,
      Provider<IEventProvider> eventProvider,
      Provider<ClassicWidgetSettings> widgetSettingsProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new ClassicWidgetUpdater_Factory(applicationContextProvider, loggerProvider, budgetProvider, categoriesForWidgetUseCaseProvider, eventProvider, widgetSettingsProvider, scopeProvider);
  }

  /**
   * Arguments pass by position to the constructor, so adding or reordering a dependency means
   * changing the fields, the private constructor, create, get and this method together.
   */
  public static ClassicWidgetUpdater newInstance(Context applicationContext, ILogger logger,
      IBudgetProvider budgetProvider, GetCategoriesForWidgetUseCase categoriesForWidgetUseCase,
      IEventProvider eventProvider, ClassicWidgetSettings widgetSettings, CoroutineScope scope) {
    return new ClassicWidgetUpdater(applicationContext, logger, budgetProvider, categoriesForWidgetUseCase, eventProvider, widgetSettings, scope);
  }
}
