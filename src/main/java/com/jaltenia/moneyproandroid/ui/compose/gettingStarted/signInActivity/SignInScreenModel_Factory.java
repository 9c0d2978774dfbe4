/*
 * Builds SignInScreenModel instances from eleven dependency providers. create() wraps the
 * providers in a new factory without resolving any of them. Each later get() resolves every
 * provider in constructor order and hands the values to newInstance(), which calls the
 * SignInScreenModel constructor directly. get() asks the providers again on every call, so whether
 * two models share a logger, billing manager or auth manager depends on how those providers are
 * scoped, not on this class.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.logic.PaywallManager;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.auth.IAuthManager;

/**
 * Implementing Factory lets a component hold this object as the source of SignInScreenModel and
 * call get() for each new model.
 */
public final class SignInScreenModel_Factory implements Factory<SignInScreenModel> {
  /**
   * There is one provider field per SignInScreenModel constructor parameter, kept in the same
   * order, and get() reads them in that order.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<PaywallManager> paywallManagerProvider;

  private final Provider<MPAnalyticManager> analyticManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<IAuthManager> authManagerProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * Private, so instances come only from create(). It just stores the providers and calls none of
   * them, so building the factory builds no dependency.
   */
  private SignInScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<MPBillingManager> billingManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAuthManager> authManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.connectorProvider = connectorProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.paywallManagerProvider = paywallManagerProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.authManagerProvider = authManagerProvider;
    this.awsAccountProvider = awsAccountProvider;
  }

  /**
   * Resolves the eleven providers left to right and returns a fresh model. An exception from any
   * provider ends the build before the model constructor runs.
   */
  @Override
  public SignInScreenModel get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), connectorProvider.get(), dialogEmitterProvider.get(), snackbarEmitterProvider.get(), paywallManagerProvider.get(), analyticManagerProvider.get(), billingManagerProvider.get(), syncLogicProvider.get(), authManagerProvider.get(), awsAccountProvider.get());
  }

  /**
   * Static entry point for wiring the component. It wraps the given providers without calling
   * them.
   */
  public static SignInScreenModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IMPObserverConnector> connectorProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<PaywallManager> paywallManagerProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<MPBillingManager> billingManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<IAuthManager> authManagerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    return new SignInScreenModel_Factory(applicationContextProvider, loggerProvider, connectorProvider, dialogEmitterProvider, snackbarEmitterProvider, paywallManagerProvider, analyticManagerProvider, billingManagerProvider, syncLogicProvider, authManagerProvider, awsAccountProvider);
  }

  /**
   * Builds a model from values that are already resolved, so a caller that holds the dependencies
   * can skip the providers. Values pass through unchanged, null included.
   */
  public static SignInScreenModel newInstance(Context applicationContext, ILogger logger,
      IMPObserverConnector connector, IAlertDialogEmitter dialogEmitter,
      ISnackbarEmitter snackbarEmitter, PaywallManager paywallManager,
      MPAnalyticManager analyticManager, MPBillingManager billingManager, MPSyncLogic syncLogic,
      IAuthManager authManager, IAWSSignInInfoProvider awsAccount) {
    return new SignInScreenModel(applicationContext, logger, connector, dialogEmitter, snackbarEmitter, paywallManager, analyticManager, billingManager, syncLogic, authManager, awsAccount);
  }
}
