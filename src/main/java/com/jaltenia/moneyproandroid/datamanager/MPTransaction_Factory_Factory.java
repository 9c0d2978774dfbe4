/*
 * Builds MPTransaction.Factory objects, the factory type that MPTransactionFetcher and
 * MPTransactionLogic receive. create stores fifteen providers without resolving them. get()
 * resolves each provider in field order and hands the values to newInstance, which passes them by
 * position to the MPTransaction.Factory constructor. Every get() yields a new
 * MPTransaction.Factory, so two factories share state only through dependencies the providers hand
 * out to both. The parameter lists of create, the private constructor and newInstance must follow
 * that constructor's order.
 */
package com.jaltenia.moneyproandroid.datamanager;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicityLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionUsersHelper;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.MPSyncDatabase;
import sync.logic.db.MPSyncProfilesDatabase;

/**
 * Produces the nested MPTransaction.Factory type, not MPTransaction objects, which is why Factory
 * appears twice in the name.
 */
public final class MPTransaction_Factory_Factory implements Factory<MPTransaction.Factory> {
  private final Provider<IExecutor> executorProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventEmitter> eventEmitterProvider;

  /**
   * Kept distinct from awsAccountProvider below: this one resolves to ICurrentAccountProvider, the
   * other to IAWSSignInInfoProvider.
   */
  private final Provider<ICurrentAccountProvider> accountProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  /**
   * The sync database and the profiles database come from two separate providers of different
   * types, and they are passed as two separate constructor arguments.
   */
  private final Provider<MPSyncDatabase> syncDatabaseProvider;

  private final Provider<MPSyncProfilesDatabase> profilesDatabaseProvider;

  private final Provider<MPTransactionUsersHelper> transactionUsersHelperProvider;

  private final Provider<MPAccountPathManager> accountPathManagerProvider;

  private final Provider<MPTransactionTypeLogic> transactionTypeLogicProvider;

  private final Provider<MPPeriodicityLogic> periodicityLogicProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * Gives each MPTransaction.Factory a factory for building MPImageAttachment objects, not
   * ready-made attachments.
   */
  private final Provider<MPImageAttachment.Factory> factoryAttachmentProvider;

  /**
   * The constructor is private and reached only through create; it resolves no provider, so
   * building this object has no effect on the dependencies.
   */
  private MPTransaction_Factory_Factory(Provider<IExecutor> executorProvider,
      Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPSyncDatabase> syncDatabaseProvider,
      Provider<MPSyncProfilesDatabase> profilesDatabaseProvider,
      Provider<MPTransactionUsersHelper> transactionUsersHelperProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider,
      Provider<MPPeriodicityLogic> periodicityLogicProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    this.executorProvider = executorProvider;
    this.loggerProvider = loggerProvider;
    this.eventEmitterProvider = eventEmitterProvider;
    this.accountProvider = accountProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.syncDatabaseProvider = syncDatabaseProvider;
    this.profilesDatabaseProvider = profilesDatabaseProvider;
    this.transactionUsersHelperProvider = transactionUsersHelperProvider;
    this.accountPathManagerProvider = accountPathManagerProvider;
    this.transactionTypeLogicProvider = transactionTypeLogicProvider;
    this.periodicityLogicProvider = periodicityLogicProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
    this.formatterProvider = formatterProvider;
    this.factoryAttachmentProvider = factoryAttachmentProvider;
  }

  @Override
  public MPTransaction.Factory get() {
    // Resolves all fifteen providers on every call, in argument order. An exception from any
    // provider's get() stops construction and is passed on to the caller.
    return newInstance(executorProvider.get(), loggerProvider.get(), eventEmitterProvider.get(), accountProvider.get(), awsAccountProvider.get(), syncDatabaseProvider.get(), profilesDatabaseProvider.get(), transactionUsersHelperProvider.get(), accountPathManagerProvider.get(), transactionTypeLogicProvider.get(), periodicityLogicProvider.get(), commonSettingsProvider.get(), defaultCurrencyProvider.get(), formatterProvider.get(), factoryAttachmentProvider.get());
  }

  /**
   * Wraps the providers for wiring; the returned object can be asked for MPTransaction.Factory
   * instances any number of times.
   */
  public static MPTransaction_Factory_Factory create(Provider<IExecutor> executorProvider,
      Provider<ILogger> loggerProvider, Provider<IEventEmitter> eventEmitterProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPSyncDatabase> syncDatabaseProvider,
      Provider<MPSyncProfilesDatabase> profilesDatabaseProvider,
      Provider<MPTransactionUsersHelper> transactionUsersHelperProvider,
      Provider<MPAccountPathManager> accountPathManagerProvider,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider,
      Provider<MPPeriodicityLogic> periodicityLogicProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    return new MPTransaction_Factory_Factory(executorProvider, loggerProvider, eventEmitterProvider, accountProvider, awsAccountProvider, syncDatabaseProvider, profilesDatabaseProvider, transactionUsersHelperProvider, accountPathManagerProvider, transactionTypeLogicProvider, periodicityLogicProvider, commonSettingsProvider, defaultCurrencyProvider, formatterProvider, factoryAttachmentProvider);
  }

  /**
   * Builds the factory directly from resolved values, skipping the providers. Arguments pass
   * through unchecked, so a null given here reaches the MPTransaction.Factory constructor
   * unchanged.
   */
  public static MPTransaction.Factory newInstance(IExecutor executor, ILogger logger,
      IEventEmitter eventEmitter, ICurrentAccountProvider accountProvider,
      IAWSSignInInfoProvider awsAccountProvider, MPSyncDatabase syncDatabase,
      MPSyncProfilesDatabase profilesDatabase,
      MPTransactionUsersHelper transactionUsersHelper, MPAccountPathManager accountPathManager,
      MPTransactionTypeLogic transactionTypeLogic, MPPeriodicityLogic periodicityLogic,
      MPCommonSettingsBase commonSettings, IDefaultCurrencyProvider defaultCurrencyProvider,
      MPNumberFormatter formatter, MPImageAttachment.Factory factoryAttachment) {
    return new MPTransaction.Factory(executor, logger, eventEmitter, accountProvider, awsAccountProvider, syncDatabase, profilesDatabase, transactionUsersHelper, accountPathManager, transactionTypeLogic, periodicityLogic, commonSettings, defaultCurrencyProvider, formatter, factoryAttachment);
  }
}
