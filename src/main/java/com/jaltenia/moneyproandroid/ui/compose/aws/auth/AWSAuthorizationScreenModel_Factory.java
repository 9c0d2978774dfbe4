/*
 * Dagger factory for AWSAuthorizationScreenModel. It stores seven providers covering context,
 * logging, dialog emission, analytics, sync logic, AWS sign-in info and sync purchases. Each get()
 * resolves all seven and passes them by position to the model's constructor, going through
 * newInstance. create() builds the factory from providers. newInstance() builds a model from
 * resolved values and can be called on its own.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;

import dagger.internal.Factory;

import javax.inject.Provider;

import sync.logic.MPSyncLogic;
import sync.logic.MPSyncPurchaseManager;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class AWSAuthorizationScreenModel_Factory implements Factory<AWSAuthorizationScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<MPAnalyticManager> analyticManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  /**
   * Holds an IAWSSignInInfoProvider provider and feeds the constructor's awsAccount argument.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider;

  public AWSAuthorizationScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.syncPurchaseManagerProvider = syncPurchaseManagerProvider;
  }

  @Override
  public AWSAuthorizationScreenModel get() {
    // Every dependency is fetched at call time. A provider that throws therefore fails here, when
    // the model is requested, not when the factory is created.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), analyticManagerProvider.get(), syncLogicProvider.get(), awsAccountProvider.get(), syncPurchaseManagerProvider.get());
  }

  public static AWSAuthorizationScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPSyncPurchaseManager> syncPurchaseManagerProvider) {
    return new AWSAuthorizationScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, analyticManagerProvider, syncLogicProvider, awsAccountProvider, syncPurchaseManagerProvider);
  }

  /**
   * The argument order must match AWSAuthorizationScreenModel's constructor exactly. All seven
   * types are distinct, so a misordering would not compile.
   */
  public static AWSAuthorizationScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, MPAnalyticManager analyticManager, MPSyncLogic syncLogic,
      IAWSSignInInfoProvider awsAccount, MPSyncPurchaseManager syncPurchaseManager) {
    return new AWSAuthorizationScreenModel(applicationContext, logger, dialogEmitter, analyticManager, syncLogic, awsAccount, syncPurchaseManager);
  }
}
