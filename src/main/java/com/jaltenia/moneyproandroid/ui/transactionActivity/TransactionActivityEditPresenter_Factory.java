/*
 * Builds TransactionActivityEditPresenter objects from nineteen providers that each factory
 * instance holds. create stores the providers. Each get call then pulls one value from every
 * provider and hands them to newInstance, which calls the presenter constructor with the arguments
 * in the same order. newInstance is static, so a caller that already holds all nineteen values can
 * build a presenter without any provider. Whether two presenters share a dependency is decided by
 * what each provider returns, not by this class.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;

/**
 * Implements dagger's Factory so that a dependency graph can ask it for a presenter through get.
 * The class is final and its constructor private, so create is the only way to obtain one.
 */
public final class TransactionActivityEditPresenter_Factory implements Factory<TransactionActivityEditPresenter> {
  /**
   * Supplies the IMVPDataSource that becomes the presenter's first constructor argument. The field
   * order matches the argument order used in get and newInstance.
   */
  private final Provider<IMVPDataSource> sourceProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<BillingSettingUtils> billingsSettingUtilsProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  /**
   * Supplies an MPTransaction.Factory object rather than a transaction. The presenter receives the
   * factory itself and can make transactions with it later.
   */
  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPAccountPathManager> accountPathManagerProvider;

  /**
   * Like factoryTransactionProvider, this yields a factory object, here for MPImageAttachment, not
   * an attachment.
   */
  private final Provider<MPImageAttachment.Factory> factoryAttachmentProvider;

  /**
   * Only stores the providers and queries none of them, so no dependency is resolved until get
   * runs.
   */
  private TransactionActivityEditPresenter_Factory(Provider<IMVPDataSource> sourceProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<BillingSettingUtils> billingsSettingUtilsProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    this.sourceProvider = sourceProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.billingsSettingUtilsProvider = billingsSettingUtilsProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.categoryLogicProvider = categoryLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.executorProvider = executorProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.formatterProvider = formatterProvider;
    this.accountPathManagerProvider = accountPathManagerProvider;
    this.factoryAttachmentProvider = factoryAttachmentProvider;
  }

  /**
   * Queries all nineteen providers on every call and always ends in a new presenter through
   * newInstance, so two get calls never return the same object. If any provider throws, the call
   * stops before the constructor runs and no presenter exists.
   */
  @Override
  public TransactionActivityEditPresenter get() {
    // Java evaluates arguments left to right, so the providers are asked in this order. Every
    // parameter type of newInstance differs from the others, so an argument put in the wrong
    // position fails to compile instead of passing a wrong object.
    return newInstance(sourceProvider.get(), onlineTransactionLogicProvider.get(), applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), billingsSettingUtilsProvider.get(), transactionLogicProvider.get(), categoryLogicProvider.get(), balanceLogicProvider.get(), executorProvider.get(), categorizationManagerProvider.get(), payeeLogicProvider.get(), classTypeLogicProvider.get(), factoryTransactionProvider.get(), defaultCurrencyProvider.get(), formatterProvider.get(), accountPathManagerProvider.get(), factoryAttachmentProvider.get());
  }

  /**
   * Wraps the given providers without checking them. A null provider is only noticed when get
   * dereferences it and throws a NullPointerException.
   */
  public static TransactionActivityEditPresenter_Factory create(
      Provider<IMVPDataSource> sourceProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<BillingSettingUtils> billingsSettingUtilsProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    return new TransactionActivityEditPresenter_Factory(sourceProvider, onlineTransactionLogicProvider, applicationContextProvider, loggerProvider, themeManagerProvider, iconManagerProvider, billingsSettingUtilsProvider, transactionLogicProvider, categoryLogicProvider, balanceLogicProvider, executorProvider, categorizationManagerProvider, payeeLogicProvider, classTypeLogicProvider, factoryTransactionProvider, defaultCurrencyProvider, formatterProvider, accountPathManagerProvider, factoryAttachmentProvider);
  }

  /**
   * Builds a presenter straight from ready values and bypasses the providers. This is the one
   * place in the class that calls the presenter constructor, so a change to that constructor's
   * parameters must be matched here and in get.
   */
  public static TransactionActivityEditPresenter newInstance(IMVPDataSource source,
      MPOnlineBankingTransactionLogic onlineTransactionLogic, Context applicationContext,
      ILogger logger, MPThemeManager themeManager, MPIconManager iconManager,
      BillingSettingUtils billingsSettingUtils, MPTransactionLogic transactionLogic,
      MPCategoryLogic categoryLogic, MPBalanceLogic balanceLogic, IExecutor executor,
      MPCategorizationManager categorizationManager, MPPayeeLogic payeeLogic,
      MPClassTypeLogic classTypeLogic, MPTransaction.Factory factoryTransaction,
      IDefaultCurrencyProvider defaultCurrencyProvider, MPNumberFormatter formatter,
      MPAccountPathManager accountPathManager, MPImageAttachment.Factory factoryAttachment) {
    return new TransactionActivityEditPresenter(source, onlineTransactionLogic, applicationContext, logger, themeManager, iconManager, billingsSettingUtils, transactionLogic, categoryLogic, balanceLogic, executor, categorizationManager, payeeLogic, classTypeLogic, factoryTransaction, defaultCurrencyProvider, formatter, accountPathManager, factoryAttachment);
  }
}
