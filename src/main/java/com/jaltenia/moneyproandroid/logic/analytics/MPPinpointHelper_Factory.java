/*
 * Supplies MPPinpointHelper to Dagger from a sign-in info source, a logger, a user-id source and
 * the application Context. create keeps the four providers, get resolves them, and newInstance
 * forwards the values to the MPPinpointHelper constructor.
 */
package com.jaltenia.moneyproandroid.logic.analytics;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.auth.IAWSUserIdProvider;

public final class MPPinpointHelper_Factory implements Factory<MPPinpointHelper> {
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAWSUserIdProvider> userIdProvider;

  private final Provider<Context> applicationContextProvider;

  /**
   * Context comes last here, mirroring the MPPinpointHelper constructor, whose parameter order
   * both newInstance and get must follow.
   */
  private MPPinpointHelper_Factory(Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<ILogger> loggerProvider, Provider<IAWSUserIdProvider> userIdProvider,
      Provider<Context> applicationContextProvider) {
    this.awsAccountProvider = awsAccountProvider;
    this.loggerProvider = loggerProvider;
    this.userIdProvider = userIdProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public MPPinpointHelper get() {
    // The sign-in info provider is resolved first and the Context last, so any side effects of
    // resolving happen in that order, once per get call.
    return newInstance(awsAccountProvider.get(), loggerProvider.get(), userIdProvider.get(), applicationContextProvider.get());
  }

  public static MPPinpointHelper_Factory create(
      Provider<IAWSSignInInfoProvider> awsAccountProvider, Provider<ILogger> loggerProvider,
      Provider<IAWSUserIdProvider> userIdProvider, Provider<Context> applicationContextProvider) {
    return new MPPinpointHelper_Factory(awsAccountProvider, loggerProvider, userIdProvider, applicationContextProvider);
  }

  public static MPPinpointHelper newInstance(IAWSSignInInfoProvider awsAccountProvider,
      ILogger logger, IAWSUserIdProvider userIdProvider, Context applicationContext) {
    return new MPPinpointHelper(awsAccountProvider, logger, userIdProvider, applicationContext);
  }
}
