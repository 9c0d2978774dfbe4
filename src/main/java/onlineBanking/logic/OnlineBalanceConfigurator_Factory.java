/*
 * Supplies OnlineBalanceConfigurator objects on demand. create holds seven providers (logger, user
 * id, database, balance, transaction, category logic and transaction fetcher), and get() pulls one
 * value from each and passes them to newInstance, which calls the OnlineBalanceConfigurator
 * constructor. Because resolution waits until get(), the dependencies need not exist when the
 * factory itself is created.
 */
package onlineBanking.logic;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSUserIdProvider;

public final class OnlineBalanceConfigurator_Factory implements Factory<OnlineBalanceConfigurator> {
    private final Provider<ILogger> loggerProvider;

    private final Provider<IAWSUserIdProvider> awsAccountProvider;

    private final Provider<IDatabaseProvider> databaseProvider;

    private final Provider<MPBalanceLogic> balanceLogicProvider;

    private final Provider<MPTransactionLogic> transactionLogicProvider;

    /**
     * The name says saltedge, but this provider yields the general MPOnlineCategoryLogic, the same
     * type built by MPOnlineCategoryLogic_Factory.
     */
    private final Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider;

    private final Provider<MPTransactionFetcher> transactionFetcherProvider;

    /**
     * Only create reaches this constructor. It copies each provider reference without calling or
     * validating it.
     */
    private OnlineBalanceConfigurator_Factory(Provider<ILogger> loggerProvider,
            Provider<IAWSUserIdProvider> awsAccountProvider,
            Provider<IDatabaseProvider> databaseProvider,
            Provider<MPBalanceLogic> balanceLogicProvider,
            Provider<MPTransactionLogic> transactionLogicProvider,
            Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
            Provider<MPTransactionFetcher> transactionFetcherProvider) {
        this.loggerProvider = loggerProvider;
        this.awsAccountProvider = awsAccountProvider;
        this.databaseProvider = databaseProvider;
        this.balanceLogicProvider = balanceLogicProvider;
        this.transactionLogicProvider = transactionLogicProvider;
        this.saltedgeCategoryLogicProvider = saltedgeCategoryLogicProvider;
        this.transactionFetcherProvider = transactionFetcherProvider;
    }

    @Override
    public OnlineBalanceConfigurator get() {
        // A fresh OnlineBalanceConfigurator is built on each call. The seven providers are called
        // in argument order, and an exception from any of them stops construction before the later
        // ones run.
        return newInstance(loggerProvider.get(), awsAccountProvider.get(), databaseProvider.get(), balanceLogicProvider.get(), transactionLogicProvider.get(), saltedgeCategoryLogicProvider.get(), transactionFetcherProvider.get());
    }

    /**
     * Each parameter has a distinct type, so passing providers in the wrong slot fails to compile
     * instead of swapping dependencies.
     */
    public static OnlineBalanceConfigurator_Factory create(Provider<ILogger> loggerProvider,
            Provider<IAWSUserIdProvider> awsAccountProvider,
            Provider<IDatabaseProvider> databaseProvider,
            Provider<MPBalanceLogic> balanceLogicProvider,
            Provider<MPTransactionLogic> transactionLogicProvider,
            Provider<MPOnlineCategoryLogic> saltedgeCategoryLogicProvider,
            Provider<MPTransactionFetcher> transactionFetcherProvider) {
        return new OnlineBalanceConfigurator_Factory(loggerProvider, awsAccountProvider, databaseProvider, balanceLogicProvider, transactionLogicProvider, saltedgeCategoryLogicProvider, transactionFetcherProvider);
    }

    /**
     * Calls the constructor directly, for callers that already hold the seven dependencies. get()
     * also ends here.
     */
    public static OnlineBalanceConfigurator newInstance(ILogger logger,
            IAWSUserIdProvider awsAccount, IDatabaseProvider database, MPBalanceLogic balanceLogic,
            MPTransactionLogic transactionLogic, MPOnlineCategoryLogic saltedgeCategoryLogic,
            MPTransactionFetcher transactionFetcher) {
        return new OnlineBalanceConfigurator(logger, awsAccount, database, balanceLogic, transactionLogic, saltedgeCategoryLogic, transactionFetcher);
    }
}
