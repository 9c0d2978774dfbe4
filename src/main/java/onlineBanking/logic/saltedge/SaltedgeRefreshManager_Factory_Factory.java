/*
 * Supplies SaltedgeRefreshManager.Factory objects, the nested factory type, not
 * SaltedgeRefreshManager itself. create stores eight providers covering logging, event emitting
 * and event receiving, user id, account settings, and balance and online-banking logic. Each get()
 * call resolves all eight in declaration order and passes them through newInstance to the
 * SaltedgeRefreshManager.Factory constructor. Every call yields a new nested factory, and
 * resolution is deferred until that call.
 */
package onlineBanking.logic.saltedge;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;

import sync.logic.auth.IAWSUserIdProvider;

public final class SaltedgeRefreshManager_Factory_Factory implements Factory<SaltedgeRefreshManager.Factory> {
    private final Provider<ILogger> loggerProvider;

    /**
     * Supplies the IEventEmitter. The eventProvider field beside it supplies the separate
     * IEventProvider type, and the constructor takes the two in this order.
     */
    private final Provider<IEventEmitter> eventEmitterProvider;

    private final Provider<IEventProvider> eventProvider;

    /**
     * Supplies the IAWSUserIdProvider, which becomes the fourth argument to the nested Factory
     * constructor.
     */
    private final Provider<IAWSUserIdProvider> userIDProvider;

    private final Provider<IAccountSettingsProvider> accountSettingsProvider;

    private final Provider<MPBalanceLogic> balanceLogicProvider;

    private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

    private final Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider;

    /**
     * Private, so create is the only entry point. The eight providers are stored without being
     * called or checked.
     */
    private SaltedgeRefreshManager_Factory_Factory(Provider<ILogger> loggerProvider,
            Provider<IEventEmitter> eventEmitterProvider,
            Provider<IEventProvider> eventProvider,
            Provider<IAWSUserIdProvider> userIDProvider,
            Provider<IAccountSettingsProvider> accountSettingsProvider,
            Provider<MPBalanceLogic> balanceLogicProvider,
            Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
            Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider) {
        this.loggerProvider = loggerProvider;
        this.eventEmitterProvider = eventEmitterProvider;
        this.eventProvider = eventProvider;
        this.userIDProvider = userIDProvider;
        this.accountSettingsProvider = accountSettingsProvider;
        this.balanceLogicProvider = balanceLogicProvider;
        this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
        this.onlineBankingTransactionLogicProvider = onlineBankingTransactionLogicProvider;
    }

    @Override
    public SaltedgeRefreshManager.Factory get() {
        // The eight providers are called left to right. If one throws, the remaining ones are
        // skipped and no SaltedgeRefreshManager.Factory is returned. Every successful call yields
        // a new nested factory.
        return newInstance(loggerProvider.get(), eventEmitterProvider.get(), eventProvider.get(), userIDProvider.get(), accountSettingsProvider.get(), balanceLogicProvider.get(), onlineBalanceLogicProvider.get(), onlineBankingTransactionLogicProvider.get());
    }

    /**
     * The eight parameter types are pairwise distinct, so swapping two arguments, for example the
     * emitter and event providers, is rejected at compile time.
     */
    public static SaltedgeRefreshManager_Factory_Factory create(Provider<ILogger> loggerProvider,
            Provider<IEventEmitter> eventEmitterProvider,
            Provider<IEventProvider> eventProvider,
            Provider<IAWSUserIdProvider> userIDProvider,
            Provider<IAccountSettingsProvider> accountSettingsProvider,
            Provider<MPBalanceLogic> balanceLogicProvider,
            Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
            Provider<MPOnlineBankingTransactionLogic> onlineBankingTransactionLogicProvider) {
        return new SaltedgeRefreshManager_Factory_Factory(loggerProvider, eventEmitterProvider, eventProvider, userIDProvider, accountSettingsProvider, balanceLogicProvider, onlineBalanceLogicProvider, onlineBankingTransactionLogicProvider);
    }

    /**
     * Constructs the nested Factory directly from resolved dependencies for callers that bypass
     * the providers. get() delegates here as well.
     */
    public static SaltedgeRefreshManager.Factory newInstance(ILogger logger, IEventEmitter eventEmitter,
            IEventProvider eventProvider, IAWSUserIdProvider userIDProvider,
            IAccountSettingsProvider accountSettings, MPBalanceLogic balanceLogic,
            MPOnlineBankingBalanceLogic onlineBalanceLogic,
            MPOnlineBankingTransactionLogic onlineBankingTransactionLogic) {
        return new SaltedgeRefreshManager.Factory(logger, eventEmitter, eventProvider, userIDProvider, accountSettings, balanceLogic, onlineBalanceLogic, onlineBankingTransactionLogic);
    }
}
