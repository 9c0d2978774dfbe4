/*
 * Builds AWSRegistrationScreenModel instances for Dagger from six providers, one for each
 * constructor argument. The constructor only stores the providers. get() resolves every provider
 * afresh and passes the results to newInstance, so each call yields a new screen model. Each
 * provider decides whether the dependency it returns is shared. create is a static route to the
 * constructor, and newInstance skips the providers entirely.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class AWSRegistrationScreenModel_Factory implements Factory<AWSRegistrationScreenModel> {
  /**
   * Each field holds a provider rather than a value, so no dependency is resolved until get()
   * runs.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<MPAnalyticManager> analyticManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  public AWSRegistrationScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPAnalyticManager> analyticManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
  }

  @Override
  public AWSRegistrationScreenModel get() {
    // The six lookups run on every call, in constructor parameter order; if any provider throws,
    // no screen model is built.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), analyticManagerProvider.get(), syncLogicProvider.get(), awsAccountProvider.get());
  }

  public static AWSRegistrationScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPAnalyticManager> analyticManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    // Returns a fresh factory on each call; nothing is cached here.
    return new AWSRegistrationScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, analyticManagerProvider, syncLogicProvider, awsAccountProvider);
  }

  /**
   * Lets callers that already hold all six dependencies build the model directly, without any
   * provider lookups.
   */
  public static AWSRegistrationScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, MPAnalyticManager analyticManager,
      MPSyncLogic syncLogic, IAWSSignInInfoProvider awsAccount) {
    return new AWSRegistrationScreenModel(applicationContext, logger, dialogEmitter, analyticManager, syncLogic, awsAccount);
  }
}
