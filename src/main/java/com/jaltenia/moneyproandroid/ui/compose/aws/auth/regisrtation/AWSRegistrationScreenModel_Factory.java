/*
 * Builds AWSRegistrationScreenModel instances for Dagger from eight providers. create wraps the
 * providers; each get() resolves every provider in declaration order and passes the results to
 * newInstance, which calls the model's constructor. Nothing is cached, so every get() yields a new
 * model. newInstance can also be called directly when the eight dependencies are already at hand.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.auth.IAuthManager;
import sync.logic.auth.IUserUpdater;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AWSRegistrationScreenModel_Factory implements Factory<AWSRegistrationScreenModel> {
  // Context handed to the model as its applicationContext argument; which Context arrives depends
  // on the component's binding.
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<ISnackbarEmitter> snackbarEmitterProvider;

  private final Provider<MPAnalyticManager> analyticManagerProvider;

  private final Provider<IAuthManager> authManagerProvider;

  private final Provider<IUserUpdater> userUpdaterProvider;

  // Named awsAccountProvider though it supplies an IAWSSignInInfoProvider; its value becomes the
  // model's awsAccount argument.
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  // Private; instances come only from create.
  private AWSRegistrationScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPAnalyticManager> analyticManagerProvider, Provider<IAuthManager> authManagerProvider,
      Provider<IUserUpdater> userUpdaterProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.snackbarEmitterProvider = snackbarEmitterProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.userUpdaterProvider = userUpdaterProvider;
    this.awsAccountProvider = awsAccountProvider;
  }

  // Example: two calls return two distinct models, each built from whatever the eight providers
  // hand out at that moment. A provider that throws aborts the call before the constructor runs.
  @Override
  public AWSRegistrationScreenModel get() {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), snackbarEmitterProvider.get(), analyticManagerProvider.get(), authManagerProvider.get(), userUpdaterProvider.get(), awsAccountProvider.get());
  }

  // Takes the providers in the same order as the constructor and newInstance, so reordering
  // parameters in one place means reordering all three.
  public static AWSRegistrationScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<ISnackbarEmitter> snackbarEmitterProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<IAuthManager> authManagerProvider, Provider<IUserUpdater> userUpdaterProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider) {
    return new AWSRegistrationScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, snackbarEmitterProvider, analyticManagerProvider, authManagerProvider, userUpdaterProvider, awsAccountProvider);
  }

  // Plain constructor call with no checks; the argument order must match
  // AWSRegistrationScreenModel's constructor exactly.
  public static AWSRegistrationScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, ISnackbarEmitter snackbarEmitter,
      MPAnalyticManager analyticManager, IAuthManager authManager, IUserUpdater userUpdater,
      IAWSSignInInfoProvider awsAccount) {
    return new AWSRegistrationScreenModel(applicationContext, logger, dialogEmitter, snackbarEmitter, analyticManager, authManager, userUpdater, awsAccount);
  }
}
