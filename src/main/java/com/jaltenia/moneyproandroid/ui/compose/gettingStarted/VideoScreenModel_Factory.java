/*
 * Builds a VideoScreenModel from an application Context and an ILogger, both held as Dagger
 * Providers. get resolves both on each call and hands them to newInstance, which calls the
 * constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideoScreenModel_Factory implements Factory<VideoScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Stores the providers without resolving them; factories come only through create.
   */
  private VideoScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public VideoScreenModel get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get());
  }

  public static VideoScreenModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider) {
    return new VideoScreenModel_Factory(applicationContextProvider, loggerProvider);
  }

  /**
   * Usable without a factory when both values are already at hand.
   */
  public static VideoScreenModel newInstance(Context applicationContext, ILogger logger) {
    return new VideoScreenModel(applicationContext, logger);
  }
}
