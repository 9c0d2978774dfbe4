/*
 * Builds OnlineBankingPresenter instances for Dagger by taking one value from each of six
 * providers and passing them to the presenter's constructor. create wraps the providers in a
 * factory, get resolves all six on each call and hands them to newInstance, and newInstance can
 * also be called directly with dependencies already in hand. The providers sit in final fields and
 * are never replaced after construction.
 */
package onlineBanking.ui.onlineBankingActivity;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

import sync.logic.auth.IAWSSignInInfoProvider;

public final class OnlineBankingPresenter_Factory implements Factory<OnlineBankingPresenter> {
    private final Provider<IMVPDataSource> sourceProvider;

    private final Provider<ILogger> loggerProvider;

    private final Provider<IAWSSignInInfoProvider> accountProvider;

    private final Provider<MPBillingManager> billingManagerProvider;

    private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

    private final Provider<MPSecureStorage> secureStorageProvider;

    /**
     * Private so that instances come only through create; it only stores the providers and
     * resolves none of them, so no dependency is built until get runs.
     */
    private OnlineBankingPresenter_Factory(
            Provider<IMVPDataSource> sourceProvider,
            Provider<ILogger> loggerProvider,
            Provider<IAWSSignInInfoProvider> accountProvider,
            Provider<MPBillingManager> billingManagerProvider,
            Provider<MPOnlineBankingLogic> bankingLogicProvider,
            Provider<MPSecureStorage> secureStorageProvider) {
        this.sourceProvider = sourceProvider;
        this.loggerProvider = loggerProvider;
        this.accountProvider = accountProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.bankingLogicProvider = bankingLogicProvider;
        this.secureStorageProvider = secureStorageProvider;
    }

    @Override
    public OnlineBankingPresenter get() {
        // Java evaluates these arguments left to right, so the six provider get calls run in the
        // same order on each call, which matters only if a provider has side effects.
        return newInstance(sourceProvider.get(), loggerProvider.get(), accountProvider.get(), billingManagerProvider.get(), bankingLogicProvider.get(), secureStorageProvider.get());
    }

    public static OnlineBankingPresenter_Factory create(
            Provider<IMVPDataSource> sourceProvider,
            Provider<ILogger> loggerProvider,
            Provider<IAWSSignInInfoProvider> accountProvider,
            Provider<MPBillingManager> billingManagerProvider,
            Provider<MPOnlineBankingLogic> bankingLogicProvider,
            Provider<MPSecureStorage> secureStorageProvider) {
        return new OnlineBankingPresenter_Factory(sourceProvider, loggerProvider, accountProvider, billingManagerProvider, bankingLogicProvider, secureStorageProvider);
    }

    /**
     * Skips the providers entirely, and its parameter order mirrors the presenter's constructor,
     * so adding a dependency there means changing this method, create, the constructor and the
     * fields together.
     */
    public static OnlineBankingPresenter newInstance(
            IMVPDataSource source, ILogger logger, IAWSSignInInfoProvider accountProvider, MPBillingManager billingManager, MPOnlineBankingLogic bankingLogic, MPSecureStorage secureStorage) {
        return new OnlineBankingPresenter(source, logger, accountProvider, billingManager, bankingLogic, secureStorage);
    }
}
