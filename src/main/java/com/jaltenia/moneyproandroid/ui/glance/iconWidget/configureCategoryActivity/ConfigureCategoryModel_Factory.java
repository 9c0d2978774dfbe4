/*
 * Builds ConfigureCategoryModel instances for Dagger. create captures seven providers once. Each
 * call to get then pulls a value from every provider, in constructor order, and passes them to
 * newInstance, which calls the model's constructor. Nothing is cached here, so every get yields a
 * new model; whether dependencies are shared depends only on the providers themselves.
 */
package com.jaltenia.moneyproandroid.ui.glance.iconWidget.configureCategoryActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetSettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigureCategoryModel_Factory implements Factory<ConfigureCategoryModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<IconWidgetSettings> iconWidgetSettingsProvider;

  private final Provider<CategoryConverter> categoryConverterProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  /**
   * Private, so instances come only from create. The providers are stored exactly as passed, and
   * none is resolved at this point.
   */
  private ConfigureCategoryModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IconWidgetSettings> iconWidgetSettingsProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<IEventEmitter> eventEmitterProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.iconWidgetSettingsProvider = iconWidgetSettingsProvider;
    this.categoryConverterProvider = categoryConverterProvider;
    this.eventEmitterProvider = eventEmitterProvider;
  }

  @Override
  public ConfigureCategoryModel get() {
    // Each provider is asked for its value at this moment, so a provider that creates values hands
    // a fresh one to every new model. The argument order must match both newInstance and the
    // model's constructor, or values of the same type could be swapped.
    return newInstance(savedStateHandleProvider.get(), applicationContextProvider.get(), loggerProvider.get(), categoryInteractorProvider.get(), iconWidgetSettingsProvider.get(), categoryConverterProvider.get(), eventEmitterProvider.get());
  }

  /**
   * Static entry point used instead of the constructor. It only wraps the providers and resolves
   * nothing until get is called.
   */
  public static ConfigureCategoryModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<IconWidgetSettings> iconWidgetSettingsProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<IEventEmitter> eventEmitterProvider) {
    return new ConfigureCategoryModel_Factory(savedStateHandleProvider, applicationContextProvider, loggerProvider, categoryInteractorProvider, iconWidgetSettingsProvider, categoryConverterProvider, eventEmitterProvider);
  }

  /**
   * Can also be called directly with ready-made values, bypassing the providers. It adds no logic
   * beyond the constructor call.
   */
  public static ConfigureCategoryModel newInstance(SavedStateHandle savedStateHandle,
      Context applicationContext, ILogger logger, CategoryInteractor categoryInteractor,
      IconWidgetSettings iconWidgetSettings, CategoryConverter categoryConverter,
      IEventEmitter eventEmitter) {
    return new ConfigureCategoryModel(savedStateHandle, applicationContext, logger, categoryInteractor, iconWidgetSettings, categoryConverter, eventEmitter);
  }
}
