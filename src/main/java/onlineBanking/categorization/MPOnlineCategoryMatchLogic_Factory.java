/*
 * Builds MPOnlineCategoryMatchLogic objects. Each get() takes an ILogger, an MPDataManager and an
 * MPOnlineCategoryMatch.Factory from the stored providers and passes them to newInstance. The
 * third provider holds the type that MPOnlineCategoryMatch_Factory_Factory makes, and the result
 * is the type that MPCategorizationManager_Factory consumes, so this class is the middle link of
 * that chain.
 */
package onlineBanking.categorization;

import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPOnlineCategoryMatchLogic_Factory implements Factory<MPOnlineCategoryMatchLogic> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  /**
   * Provides the nested MPOnlineCategoryMatch.Factory type, not a match instance, so the logic
   * receives a factory object.
   */
  private final Provider<MPOnlineCategoryMatch.Factory> factoryOnlineCategoryMatchProvider;

  private MPOnlineCategoryMatchLogic_Factory(Provider<ILogger> loggerProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPOnlineCategoryMatch.Factory> factoryOnlineCategoryMatchProvider) {
    this.loggerProvider = loggerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.factoryOnlineCategoryMatchProvider = factoryOnlineCategoryMatchProvider;
  }

  @Override
  public MPOnlineCategoryMatchLogic get() {
    // A throw from an earlier provider stops the later get() calls, because Java evaluates the
    // arguments from left to right.
    return newInstance(loggerProvider.get(), dataManagerProvider.get(), factoryOnlineCategoryMatchProvider.get());
  }

  public static MPOnlineCategoryMatchLogic_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPDataManager> dataManagerProvider,
      Provider<MPOnlineCategoryMatch.Factory> factoryOnlineCategoryMatchProvider) {
    return new MPOnlineCategoryMatchLogic_Factory(loggerProvider, dataManagerProvider, factoryOnlineCategoryMatchProvider);
  }

  public static MPOnlineCategoryMatchLogic newInstance(ILogger logger, MPDataManager dataManager,
      MPOnlineCategoryMatch.Factory factoryOnlineCategoryMatch) {
    return new MPOnlineCategoryMatchLogic(logger, dataManager, factoryOnlineCategoryMatch);
  }
}
