/*
 * Supplies MPOBTransaction.Factory to Dagger. It holds one Provider per constructor dependency,
 * and on each get it pulls a value from every provider and builds a new Factory through
 * newInstance. create wraps the providers, and newInstance can also be called directly with ready
 * values.
 */
package onlineBanking.objects;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOBTransaction_Factory_Factory implements Factory<MPOBTransaction.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<MPOnlineCategory.Factory> factoryOnlineCategoryProvider;

  private MPOBTransaction_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOnlineCategory.Factory> factoryOnlineCategoryProvider) {
    this.loggerProvider = loggerProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.factoryOnlineCategoryProvider = factoryOnlineCategoryProvider;
  }

  /**
   * Nothing is cached here: every call yields a distinct Factory, and each provider decides
   * whether the value it returns is shared.
   */
  @Override
  public MPOBTransaction.Factory get() {
    return newInstance(loggerProvider.get(), defaultCurrencyProvider.get(), factoryTransactionProvider.get(), factoryOnlineCategoryProvider.get());
  }

  public static MPOBTransaction_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOnlineCategory.Factory> factoryOnlineCategoryProvider) {
    return new MPOBTransaction_Factory_Factory(loggerProvider, defaultCurrencyProvider, factoryTransactionProvider, factoryOnlineCategoryProvider);
  }

  /**
   * The argument order matches the Factory constructor: logger, currency provider, transaction
   * factory, category factory.
   */
  public static MPOBTransaction.Factory newInstance(ILogger logger,
      IDefaultCurrencyProvider defaultCurrencyProvider,
      MPTransaction.Factory factoryTransaction, MPOnlineCategory.Factory factoryOnlineCategory) {
    return new MPOBTransaction.Factory(logger, defaultCurrencyProvider, factoryTransaction, factoryOnlineCategory);
  }
}
