/*
 * Supplies MPOnlineBankingBalanceLogic.Factory objects, which are the nested factory type rather
 * than the balance logic itself. create stores eight providers, and each get() reads them in field
 * order, from the logger through to the transaction fetcher. newInstance then forwards the results
 * unchanged to the nested Factory's constructor. Nothing is resolved until get() runs, and every
 * call yields a new Factory object.
 */
package onlineBanking.logic;

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.MPSyncProfilesDatabase;

public final class MPOnlineBankingBalanceLogic_Factory_Factory implements Factory<MPOnlineBankingBalanceLogic.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  /**
   * Supplies the IAWSSignInInfoProvider, which is passed on as awsAccount.
   * MPOnlineBankingLogic_Factory requests the same interface type, so both can be fed from one
   * binding.
   */
  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider;

  /**
   * ICurrentAccountProvider is itself a provider-style interface, so this field wraps a provider
   * in a provider. The single get() call in get() unwraps only the outer level.
   */
  private final Provider<ICurrentAccountProvider> accountProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<MPTransactionFetcher> transactionFetcherProvider;

  private MPOnlineBankingBalanceLogic_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncProfilesDatabaseProvider = syncProfilesDatabaseProvider;
    this.accountProvider = accountProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.transactionFetcherProvider = transactionFetcherProvider;
  }

  @Override
  public MPOnlineBankingBalanceLogic.Factory get() {
    // The arguments are evaluated from left to right. If any provider throws, the providers after
    // it are never called and no Factory is created.
    return newInstance(loggerProvider.get(), executorProvider.get(), awsAccountProvider.get(), dataManagerProvider.get(), syncProfilesDatabaseProvider.get(), accountProvider.get(), accountSettingsProvider.get(), transactionFetcherProvider.get());
  }

  public static MPOnlineBankingBalanceLogic_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider, Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPTransactionFetcher> transactionFetcherProvider) {
    return new MPOnlineBankingBalanceLogic_Factory_Factory(loggerProvider, executorProvider, awsAccountProvider, dataManagerProvider, syncProfilesDatabaseProvider, accountProvider, accountSettingsProvider, transactionFetcherProvider);
  }

  /**
   * The eight parameters keep the same order as the fields and as the nested Factory's
   * constructor. Adding a dependency means changing the fields, constructor, create, get and this
   * method together.
   */
  public static MPOnlineBankingBalanceLogic.Factory newInstance(ILogger logger, IExecutor executor,
      IAWSSignInInfoProvider awsAccount, MPDataManager dataManager,
      MPSyncProfilesDatabase syncProfilesDatabase, ICurrentAccountProvider account,
      IAccountSettingsProvider accountSettingsProvider, MPTransactionFetcher transactionFetcher) {
    return new MPOnlineBankingBalanceLogic.Factory(logger, executor, awsAccount, dataManager, syncProfilesDatabase, account, accountSettingsProvider, transactionFetcher);
  }
}
