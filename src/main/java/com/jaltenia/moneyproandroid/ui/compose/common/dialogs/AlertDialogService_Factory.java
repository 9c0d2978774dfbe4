/*
 * Builds AlertDialogService objects for Dagger, taking the logger from a provider at the moment
 * each service is requested.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AlertDialogService_Factory implements Factory<AlertDialogService> {
  private final Provider<ILogger> loggerProvider;

  private AlertDialogService_Factory(Provider<ILogger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  // Asks the provider for a logger on each call and constructs a new service around it, so this
  // factory itself never caches a service.
  @Override
  public AlertDialogService get() {
    return newInstance(loggerProvider.get());
  }

  // Only stores the provider. No logger is created until get is called.
  public static AlertDialogService_Factory create(Provider<ILogger> loggerProvider) {
    return new AlertDialogService_Factory(loggerProvider);
  }

  // Bypasses the provider, letting callers that already hold a logger build a service directly.
  public static AlertDialogService newInstance(ILogger logger) {
    return new AlertDialogService(logger);
  }
}
