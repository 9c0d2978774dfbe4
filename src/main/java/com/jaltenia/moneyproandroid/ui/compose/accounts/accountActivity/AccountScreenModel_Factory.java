/*
 * Assembles AccountScreenModel objects that need two values known only at runtime, an account ID
 * and a title, besides twelve injected dependencies. create stores the twelve providers.
 * get(accountID, title) asks each provider for a value at call time and passes them to
 * newInstance, with the two runtime values last, and newInstance calls the constructor. The class
 * implements no Dagger Factory interface because get takes arguments;
 * AccountScreenModel_Factory_Impl wraps it to serve AccountScreenModel.Factory. For example,
 * get(7, "Savings") resolves all twelve providers and returns a new model for account 7 titled
 * Savings.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter;

import dagger.internal.Provider;

import sync.logic.ISyncInfoProvider;
import sync.logic.ISyncInteractor;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class AccountScreenModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IDisableUIEmitter> disableUIEmitterProvider;

  private final Provider<ISyncInteractor> syncInteractorProvider;

  /**
   * Supplies the ISyncInfoProvider that newInstance receives under the name syncApi.
   */
  private final Provider<ISyncInfoProvider> syncStateProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  /**
   * Its value is passed on as the constructor's signInInfoProvider argument.
   */
  private final Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider;

  private final Provider<MPAccountManager> accountManagerProvider;

  private final Provider<MPBiometricsManager> biometricManagerProvider;

  private final Provider<MPBackupManager> backupManagerProvider;

  /**
   * Supplies the MPAccount.Factory handed to the model as factoryAccount.
   */
  private final Provider<MPAccount.Factory> factoryAccountProvider;

  /**
   * Private, so instances come only from create. Each argument is stored unchecked, so a null
   * provider fails later, with a NullPointerException inside get.
   */
  private AccountScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISyncInteractor> syncInteractorProvider,
      Provider<ISyncInfoProvider> syncStateProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBiometricsManager> biometricManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPAccount.Factory> factoryAccountProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.disableUIEmitterProvider = disableUIEmitterProvider;
    this.syncInteractorProvider = syncInteractorProvider;
    this.syncStateProvider = syncStateProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.awsCurrentAccountProvider = awsCurrentAccountProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.biometricManagerProvider = biometricManagerProvider;
    this.backupManagerProvider = backupManagerProvider;
    this.factoryAccountProvider = factoryAccountProvider;
  }

  /**
   * The providers are queried in field order on every call, so the returned model is always new.
   * Whether its dependencies are shared depends on how each provider is scoped. accountID and
   * title are not checked here and reach the constructor unchanged.
   */
  public AccountScreenModel get(int accountID, String title) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), disableUIEmitterProvider.get(), syncInteractorProvider.get(), syncStateProvider.get(), billingManagerProvider.get(), awsCurrentAccountProvider.get(), accountManagerProvider.get(), biometricManagerProvider.get(), backupManagerProvider.get(), factoryAccountProvider.get(), accountID, title);
  }

  /**
   * Wires the factory by storing the providers; it resolves none of them.
   */
  public static AccountScreenModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IDisableUIEmitter> disableUIEmitterProvider,
      Provider<ISyncInteractor> syncInteractorProvider,
      Provider<ISyncInfoProvider> syncStateProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<IAWSSignInInfoProvider> awsCurrentAccountProvider,
      Provider<MPAccountManager> accountManagerProvider,
      Provider<MPBiometricsManager> biometricManagerProvider,
      Provider<MPBackupManager> backupManagerProvider,
      Provider<MPAccount.Factory> factoryAccountProvider) {
    return new AccountScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, disableUIEmitterProvider, syncInteractorProvider, syncStateProvider, billingManagerProvider, awsCurrentAccountProvider, accountManagerProvider, biometricManagerProvider, backupManagerProvider, factoryAccountProvider);
  }

  /**
   * Parameter order mirrors the AccountScreenModel constructor, with accountID and title last. A
   * caller that already holds every dependency can skip the providers this way.
   */
  public static AccountScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, IDisableUIEmitter disableUIEmitter,
      ISyncInteractor syncInteractor, ISyncInfoProvider syncApi,
      MPBillingManager billingManager, IAWSSignInInfoProvider signInInfoProvider,
      MPAccountManager accountManager, MPBiometricsManager biometricsManager,
      MPBackupManager backupManager, MPAccount.Factory factoryAccount, int accountID, String title) {
    return new AccountScreenModel(applicationContext, logger, dialogEmitter, disableUIEmitter, syncInteractor, syncApi, billingManager, signInInfoProvider, accountManager, biometricsManager, backupManager, factoryAccount, accountID, title);
  }
}
