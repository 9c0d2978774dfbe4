/*
 * Builds a MainActivityScreenModel from twenty-five injected dependencies plus a Uri known only at
 * the call site. create captures one provider per dependency. get(uri) asks every provider for a
 * value and forwards the values, with the uri, to newInstance, which calls the model constructor
 * in a fixed argument order. The class implements no factory interface, because a plain
 * no-argument get could not supply the uri. MainActivityScreenModel_Factory_Impl maps
 * MainActivityScreenModel.Factory.create(uri) onto get(uri).
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity;

import android.content.Context;
import android.net.Uri;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.logic.EmailVerificationManager;
import com.jaltenia.moneyproandroid.logic.MPImportPathManager;
import com.jaltenia.moneyproandroid.logic.NetworkManager;
import com.jaltenia.moneyproandroid.logic.PaywallManager;
import com.jaltenia.moneyproandroid.logic.SyncIssuesManager;
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventProvider;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter;

import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingRefreshManager;

import sync.logic.auth.MPAuthManager;

public final class MainActivityScreenModel_Factory {
    /**
     * There are twenty-five provider fields, one per constructor dependency. They are final and
     * set only in the constructor, so a factory keeps the same providers for its whole life. What
     * each provider returns per call depends on that provider's own scoping.
     */
    private final Provider<Context> applicationContextProvider;
    private final Provider<ILogger> loggerProvider;
    private final Provider<MPImportManager> importManagerProvider;
    /**
     * Named like the IAccountSettingsProvider parameter of newInstance, but it holds a Provider of
     * that type. The static newInstance cannot see instance fields, so the shared name causes no
     * clash.
     */
    private final Provider<IAccountSettingsProvider> accountSettingsProvider;
    private final Provider<ISnackbarEmitter> snackbarEmitterProvider;
    private final Provider<IAlertDialogEmitter> dialogEmitterProvider;
    /**
     * Unlike most fields, this name has no Provider suffix, yet it still holds a Provider. get()
     * unwraps it before calling newInstance, whose parameter of the same name is the resolved
     * instance.
     */
    private final Provider<IEventProvider> eventProvider;
    private final Provider<IBudgetEventProvider> budgetEventProvider;
    private final Provider<MPCommonSettings> commonSettingsProvider;
    private final Provider<MPBillingManager> billingManagerProvider;
    private final Provider<AdvertisingManager> advertisingManagerProvider;
    private final Provider<NetworkManager> networkManagerProvider;
    private final Provider<PaywallManager> paywallManagerProvider;
    private final Provider<EmailVerificationManager> emailVerificationManagerProvider;
    /**
     * MPAccountManager is also a dependency of PasswordScreenModel_Factory. Each factory asks its
     * own provider for it.
     */
    private final Provider<MPAccountManager> accountManagerProvider;
    private final Provider<MPAuthManager> authManagerProvider;
    private final Provider<MPBalanceLogic> balanceLogicProvider;
    /**
     * Same pattern as eventProvider: the field holds a Provider of IDatabaseProvider, while
     * newInstance's parameter of this name is the resolved instance.
     */
    private final Provider<IDatabaseProvider> databaseProvider;
    private final Provider<MPBackupManager> backupManagerProvider;
    private final Provider<MPImportPathManager> pathManagerProvider;
    private final Provider<MPTransactionFetcher> transactionFetcherProvider;
    private final Provider<MPOnlineBankingRefreshManager> refreshManagerProvider;
    private final Provider<SyncIssuesManager> issuesManagerProvider;
    private final Provider<MPLogExporter> logExporterProvider;
    /**
     * This is the last provider field. The uri has no field because it changes per call and is
     * passed straight through get.
     */
    private final Provider<MPFeedbackSupportManager> supportManagerProvider;

    /**
     * Private, so a factory can only be built through create. Parameters arrive in the same order
     * as the fields and as newInstance's first twenty-five arguments.
     */
    private MainActivityScreenModel_Factory(Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
                                            Provider<MPImportManager> importManagerProvider,
                                            Provider<IAccountSettingsProvider> accountSettingsProvider,
                                            Provider<ISnackbarEmitter> snackbarEmitterProvider,
                                            Provider<IAlertDialogEmitter> dialogEmitterProvider,
                                            Provider<IEventProvider> eventProvider,
                                            Provider<IBudgetEventProvider> budgetEventProvider,
                                            Provider<MPCommonSettings> commonSettingsProvider,
                                            Provider<MPBillingManager> billingManagerProvider,
                                            Provider<AdvertisingManager> advertisingManagerProvider,
                                            Provider<NetworkManager> networkManagerProvider,
                                            Provider<PaywallManager> paywallManagerProvider,
                                            Provider<EmailVerificationManager> emailVerificationManagerProvider,
                                            Provider<MPAccountManager> accountManagerProvider,
                                            Provider<MPAuthManager> authManagerProvider,
                                            Provider<MPBalanceLogic> balanceLogicProvider,
                                            Provider<IDatabaseProvider> databaseProvider,
                                            Provider<MPBackupManager> backupManagerProvider,
                                            Provider<MPImportPathManager> pathManagerProvider,
                                            Provider<MPTransactionFetcher> transactionFetcherProvider,
                                            Provider<MPOnlineBankingRefreshManager> refreshManagerProvider,
                                            Provider<SyncIssuesManager> issuesManagerProvider,
                                            Provider<MPLogExporter> logExporterProvider,
                                            Provider<MPFeedbackSupportManager> supportManagerProvider) {
        // Only assignments happen here. No provider is called, so building the factory cannot fail
        // on a dependency that fails to resolve.
        this.applicationContextProvider = applicationContextProvider;
        this.loggerProvider = loggerProvider;
        this.importManagerProvider = importManagerProvider;
        this.accountSettingsProvider = accountSettingsProvider;
        this.snackbarEmitterProvider = snackbarEmitterProvider;
        this.dialogEmitterProvider = dialogEmitterProvider;
        this.eventProvider = eventProvider;
        this.budgetEventProvider = budgetEventProvider;
        this.commonSettingsProvider = commonSettingsProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.advertisingManagerProvider = advertisingManagerProvider;
        this.networkManagerProvider = networkManagerProvider;
        this.paywallManagerProvider = paywallManagerProvider;
        this.emailVerificationManagerProvider = emailVerificationManagerProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.authManagerProvider = authManagerProvider;
        this.balanceLogicProvider = balanceLogicProvider;
        this.databaseProvider = databaseProvider;
        this.backupManagerProvider = backupManagerProvider;
        this.pathManagerProvider = pathManagerProvider;
        this.transactionFetcherProvider = transactionFetcherProvider;
        this.refreshManagerProvider = refreshManagerProvider;
        this.issuesManagerProvider = issuesManagerProvider;
        this.logExporterProvider = logExporterProvider;
        this.supportManagerProvider = supportManagerProvider;
    }

    /**
     * Resolves all twenty-five providers on every call, left to right in argument order, before
     * the model exists. If one throws, the later providers are not queried and no model is built.
     * None is wrapped in a Lazy, so each dependency is obtained now even if the model never uses
     * it. The uri is passed unchanged as the last argument, so a null uri reaches the model
     * constructor as null. Two calls with different uris give two separate models.
     */
    public MainActivityScreenModel get(Uri uri) {
        return newInstance(applicationContextProvider.get(), loggerProvider.get(), importManagerProvider.get(), accountSettingsProvider.get(), snackbarEmitterProvider.get(), dialogEmitterProvider.get(), eventProvider.get(), budgetEventProvider.get(), commonSettingsProvider.get(), billingManagerProvider.get(), advertisingManagerProvider.get(), networkManagerProvider.get(), paywallManagerProvider.get(), emailVerificationManagerProvider.get(), accountManagerProvider.get(), authManagerProvider.get(), balanceLogicProvider.get(), databaseProvider.get(), backupManagerProvider.get(), pathManagerProvider.get(), transactionFetcherProvider.get(), refreshManagerProvider.get(), issuesManagerProvider.get(), logExporterProvider.get(), supportManagerProvider.get(), uri);
    }

    /**
     * Static entry point that takes the providers in constructor order and stores them without
     * calling any.
     */
    public static MainActivityScreenModel_Factory create(Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider, Provider<MPImportManager> importManagerProvider, Provider<IAccountSettingsProvider> accountSettingsProvider, Provider<ISnackbarEmitter> snackbarEmitterProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider, Provider<IEventProvider> eventProvider, Provider<IBudgetEventProvider> budgetEventProvider, Provider<MPCommonSettings> commonSettingsProvider, Provider<MPBillingManager> billingManagerProvider, Provider<AdvertisingManager> advertisingManagerProvider, Provider<NetworkManager> networkManagerProvider, Provider<PaywallManager> paywallManagerProvider, Provider<EmailVerificationManager> emailVerificationManagerProvider, Provider<MPAccountManager> accountManagerProvider, Provider<MPAuthManager> authManagerProvider, Provider<MPBalanceLogic> balanceLogicProvider, Provider<IDatabaseProvider> databaseProvider, Provider<MPBackupManager> backupManagerProvider, Provider<MPImportPathManager> pathManagerProvider, Provider<MPTransactionFetcher> transactionFetcherProvider, Provider<MPOnlineBankingRefreshManager> refreshManagerProvider, Provider<SyncIssuesManager> issuesManagerProvider, Provider<MPLogExporter> logExporterProvider, Provider<MPFeedbackSupportManager> supportManagerProvider) {
        // Each call builds a new factory. Two create calls with the same providers share those
        // providers but not factory objects.
        return new MainActivityScreenModel_Factory(applicationContextProvider, loggerProvider, importManagerProvider, accountSettingsProvider, snackbarEmitterProvider, dialogEmitterProvider, eventProvider, budgetEventProvider, commonSettingsProvider, billingManagerProvider, advertisingManagerProvider, networkManagerProvider, paywallManagerProvider, emailVerificationManagerProvider, accountManagerProvider, authManagerProvider, balanceLogicProvider, databaseProvider, backupManagerProvider, pathManagerProvider, transactionFetcherProvider, refreshManagerProvider, issuesManagerProvider, logExporterProvider, supportManagerProvider);
    }

    /**
     * Can be called without providers by passing ready instances. All twenty-six arguments are
     * positional. Adding a dependency to MainActivityScreenModel means adding it at the matching
     * position here, in get, in create, in the constructor and as a field.
     */
    public static MainActivityScreenModel newInstance(Context applicationContext, ILogger logger, MPImportManager importManager, IAccountSettingsProvider accountSettingsProvider, ISnackbarEmitter snackbarEmitter, IAlertDialogEmitter dialogEmitter, IEventProvider eventProvider, IBudgetEventProvider budgetEventProvider, MPCommonSettings commonSettings, MPBillingManager billingManager, AdvertisingManager advertisingManager, NetworkManager networkManager, PaywallManager paywallManager, EmailVerificationManager emailVerificationManager, MPAccountManager accountManager, MPAuthManager authManager, MPBalanceLogic balanceLogic, IDatabaseProvider databaseProvider, MPBackupManager backupManager, MPImportPathManager pathManager, MPTransactionFetcher transactionFetcher, MPOnlineBankingRefreshManager refreshManager, SyncIssuesManager issuesManager, MPLogExporter logExporter, MPFeedbackSupportManager supportManager, Uri uri) {
        // The model receives exactly these references, so whatever null or shared instance a
        // caller passes is what it holds.
        return new MainActivityScreenModel(applicationContext, logger, importManager, accountSettingsProvider, snackbarEmitter, dialogEmitter, eventProvider, budgetEventProvider, commonSettings, billingManager, advertisingManager, networkManager, paywallManager, emailVerificationManager, accountManager, authManager, balanceLogic, databaseProvider, backupManager, pathManager, transactionFetcher, refreshManager, issuesManager, logExporter, supportManager, uri);
    }
}
