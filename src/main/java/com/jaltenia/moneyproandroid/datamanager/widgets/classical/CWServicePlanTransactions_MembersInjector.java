/*
 * Sets the eight dependency fields of an already built CWServicePlanTransactions. create keeps one
 * provider per dependency. Each injectMembers call asks every provider for a value and hands it to
 * a matching static setter, which writes the instance field directly. The setters can also be
 * called on their own to replace a single field. No constructor of the target is involved, so the
 * instance must exist before injection and its fields stay unset until injectMembers runs.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.TodayTransactionsProvider;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CWServicePlanTransactions_MembersInjector implements MembersInjector<CWServicePlanTransactions> {
  /**
   * Providers are held for the injector's lifetime and queried only inside injectMembers; whether
   * a call yields a new or shared object is decided by the binding behind each provider, not here.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPBitmapCreator> bitmapCreatorProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<TodayTransactionsProvider> todayTransactionsProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  /**
   * Private so instances come only from create; it only stores the providers and resolves nothing,
   * so a failing dependency shows up at injection time rather than here.
   */
  private CWServicePlanTransactions_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPBitmapCreator> bitmapCreatorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<TodayTransactionsProvider> todayTransactionsProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.bitmapCreatorProvider = bitmapCreatorProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.todayTransactionsProvider = todayTransactionsProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
  }

  @Override
  public void injectMembers(CWServicePlanTransactions instance) {
    // Fields are filled in this fixed order, one get() per provider per call; if a provider
    // throws, the fields set before it keep their values and the later ones stay untouched.
    injectLogger(instance, loggerProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectIconManager(instance, iconManagerProvider.get());
    injectBitmapCreator(instance, bitmapCreatorProvider.get());
    injectTransactionLogic(instance, transactionLogicProvider.get());
    // The value written here is the TodayTransactionsProvider dependency itself, obtained through
    // a provider field that happens to share its name.
    injectTodayTransactionsProvider(instance, todayTransactionsProvider.get());
    injectBalanceLogic(instance, balanceLogicProvider.get());
    injectCategoryInteractor(instance, categoryInteractorProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor; swapping two of the same type would
   * compile but wire the wrong values.
   */
  public static MembersInjector<CWServicePlanTransactions> create(
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPBitmapCreator> bitmapCreatorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<TodayTransactionsProvider> todayTransactionsProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    return new CWServicePlanTransactions_MembersInjector(loggerProvider, themeManagerProvider, iconManagerProvider, bitmapCreatorProvider, transactionLogicProvider, todayTransactionsProvider, balanceLogicProvider, categoryInteractorProvider);
  }

  /**
   * Plain field writes with no checks, so a null argument is stored as null and the target field
   * must be reachable from this package.
   */
  public static void injectLogger(CWServicePlanTransactions instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectThemeManager(CWServicePlanTransactions instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectIconManager(CWServicePlanTransactions instance,
      MPIconManager iconManager) {
    instance.iconManager = iconManager;
  }

  public static void injectBitmapCreator(CWServicePlanTransactions instance,
      MPBitmapCreator bitmapCreator) {
    instance.bitmapCreator = bitmapCreator;
  }

  public static void injectTransactionLogic(CWServicePlanTransactions instance,
      MPTransactionLogic transactionLogic) {
    instance.transactionLogic = transactionLogic;
  }

  public static void injectTodayTransactionsProvider(CWServicePlanTransactions instance,
      TodayTransactionsProvider todayTransactionsProvider) {
    instance.todayTransactionsProvider = todayTransactionsProvider;
  }

  public static void injectBalanceLogic(CWServicePlanTransactions instance,
      MPBalanceLogic balanceLogic) {
    instance.balanceLogic = balanceLogic;
  }

  public static void injectCategoryInteractor(CWServicePlanTransactions instance,
      CategoryInteractor categoryInteractor) {
    instance.categoryInteractor = categoryInteractor;
  }
}
