/*
 * Dagger factory that produces TransactionActivityPresenterFactory objects from twenty-one
 * dependencies. create stores one Provider per dependency. get later asks every Provider for its
 * value and passes the results to newInstance, which calls the presenter factory's constructor.
 * The fields, the private constructor, create, get and newInstance all list the same dependencies
 * in the same order, from the application Context through to the image attachment factory.
 */
package com.jaltenia.moneyproandroid.hilt.mvp;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.categorization.MPCategorizationManager;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.logic.MPOnlineCategoryLogic;

public final class TransactionActivityPresenterFactory_Factory implements Factory<TransactionActivityPresenterFactory> {
  /**
   * Each field holds a Provider rather than the dependency itself, so nothing is resolved until
   * get is called.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  private final Provider<BillingSettingUtils> billingSettingsUtilsProvider;

  /**
   * This field is the Dagger Provider that wraps an IDefaultCurrencyProvider; the newInstance
   * parameter with the same name is the resolved IDefaultCurrencyProvider itself.
   */
  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPLogExporter> logExporterProvider;

  private final Provider<MPFeedbackSupportManager> supportManagerProvider;

  private final Provider<MPCategorizationManager> categorizationManagerProvider;

  /**
   * MPTransaction.Factory is a type nested in MPTransaction and has nothing to do with the
   * dagger.internal.Factory interface this class implements.
   */
  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPAccountPathManager> accountPathManagerProvider;

  /**
   * Like the transaction factory above, this supplies MPImageAttachment.Factory, a type nested in
   * MPImageAttachment.
   */
  private final Provider<MPImageAttachment.Factory> factoryAttachmentProvider;

  /**
   * Private, so instances come only from create. It only stores the providers, so building this
   * factory constructs none of the dependencies.
   */
  private TransactionActivityPresenterFactory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<BillingSettingUtils> billingSettingsUtilsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPLogExporter> logExporterProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    // Each assignment copies one provider reference as given; no null checks are made here.
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.executorProvider = executorProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.onlineCategoryLogicProvider = onlineCategoryLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
    this.categoryLogicProvider = categoryLogicProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
    this.billingSettingsUtilsProvider = billingSettingsUtilsProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.logExporterProvider = logExporterProvider;
    this.supportManagerProvider = supportManagerProvider;
    this.categorizationManagerProvider = categorizationManagerProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.formatterProvider = formatterProvider;
    this.accountPathManagerProvider = accountPathManagerProvider;
    this.factoryAttachmentProvider = factoryAttachmentProvider;
  }

  /**
   * Builds a new TransactionActivityPresenterFactory on every call and keeps no reference to it.
   * Whether the dependencies it receives are shared or fresh depends on how each Provider is
   * bound, not on this code.
   */
  @Override
  public TransactionActivityPresenterFactory get() {
    // Calls get on all twenty-one providers, in field order, on every invocation. Every parameter
    // of newInstance has a different type, so passing a value in the wrong position fails to
    // compile instead of silently swapping dependencies.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), executorProvider.get(), transactionLogicProvider.get(), onlineCategoryLogicProvider.get(), onlineTransactionLogicProvider.get(), categoryLogicProvider.get(), balanceLogicProvider.get(), payeeLogicProvider.get(), classTypeLogicProvider.get(), billingSettingsUtilsProvider.get(), defaultCurrencyProvider.get(), logExporterProvider.get(), supportManagerProvider.get(), categorizationManagerProvider.get(), factoryTransactionProvider.get(), formatterProvider.get(), accountPathManagerProvider.get(), factoryAttachmentProvider.get());
  }

  /**
   * Static entry point that takes providers rather than instances, so lookups can be deferred and
   * repeated through get; the providers are passed through unchanged.
   */
  public static TransactionActivityPresenterFactory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<IExecutor> executorProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<MPOnlineCategoryLogic> onlineCategoryLogicProvider,
      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider,
      Provider<BillingSettingUtils> billingSettingsUtilsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPLogExporter> logExporterProvider,
      Provider<MPFeedbackSupportManager> supportManagerProvider,
      Provider<MPCategorizationManager> categorizationManagerProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    // The argument order mirrors the constructor's parameters one for one.
    return new TransactionActivityPresenterFactory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider, iconManagerProvider, executorProvider, transactionLogicProvider, onlineCategoryLogicProvider, onlineTransactionLogicProvider, categoryLogicProvider, balanceLogicProvider, payeeLogicProvider, classTypeLogicProvider, billingSettingsUtilsProvider, defaultCurrencyProvider, logExporterProvider, supportManagerProvider, categorizationManagerProvider, factoryTransactionProvider, formatterProvider, accountPathManagerProvider, factoryAttachmentProvider);
  }

  /**
   * Builds a presenter factory straight from resolved instances without going through any
   * Provider. get uses it, and it can also be called wherever all twenty-one values are already at
   * hand.
   */
  public static TransactionActivityPresenterFactory newInstance(Context applicationContext,
      ILogger logger, MPThemeManager themeManager, MPIconManager iconManager, IExecutor executor,
      MPTransactionLogic transactionLogic, MPOnlineCategoryLogic onlineCategoryLogic,
      MPOnlineBankingTransactionLogic onlineTransactionLogic,
      MPCategoryLogic categoryLogic, MPBalanceLogic balanceLogic, MPPayeeLogic payeeLogic,
      MPClassTypeLogic classTypeLogic, BillingSettingUtils billingSettingsUtils,
      IDefaultCurrencyProvider defaultCurrencyProvider, MPLogExporter logExporter,
      MPFeedbackSupportManager supportManager, MPCategorizationManager categorizationManager,
      MPTransaction.Factory factoryTransaction, MPNumberFormatter formatter,
      MPAccountPathManager accountPathManager,
      MPImageAttachment.Factory factoryAttachment) {
    // Each parameter is forwarded in the same position to the TransactionActivityPresenterFactory
    // constructor. A new dependency therefore has to be added to the fields, the private
    // constructor, create, get and newInstance, all at the same position.
    return new TransactionActivityPresenterFactory(applicationContext, logger, themeManager, iconManager, executor, transactionLogic, onlineCategoryLogic, onlineTransactionLogic, categoryLogic, balanceLogic, payeeLogic, classTypeLogic, billingSettingsUtils, defaultCurrencyProvider, logExporter, supportManager, categorizationManager, factoryTransaction, formatter, accountPathManager, factoryAttachment);
  }
}
