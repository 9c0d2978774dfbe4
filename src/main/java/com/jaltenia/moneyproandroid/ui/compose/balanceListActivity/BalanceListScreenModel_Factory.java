/*
 * Builds BalanceListScreenModel instances from ten injected dependencies plus five values the
 * caller supplies at call time. create stores one Provider per dependency. Each get call resolves
 * every Provider again and passes the results, followed by the caller's currencies, direction, tag
 * flag, search flag and search string, to newInstance, which invokes the model constructor.
 * Because get needs arguments, this class cannot serve as a plain Provider, so
 * BalanceListScreenModel_Factory_Impl adapts it to BalanceListScreenModel.Factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceListActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;

import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;

public final class BalanceListScreenModel_Factory {
  /**
   * Each Provider field is kept for the factory's lifetime and is asked again on every get call.
   * Whether a call returns a shared or a fresh object is therefore decided by the Provider, not by
   * this class.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPCommonSettings> commonSettingsProvider;

  private final Provider<BalanceConverter> balanceConverterProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider;

  private final Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider;

  /**
   * Private, so instances come only from create. Every parameter is positional, so this order must
   * match the order create passes them in.
   */
  private BalanceListScreenModel_Factory(Provider<Context> applicationContextProvider,
                                         Provider<ILogger> loggerProvider, Provider<IEventProvider> eventProvider,
                                         Provider<MPNumberFormatter> formatterProvider,
                                         Provider<MPCommonSettings> commonSettingsProvider,
                                         Provider<BalanceConverter> balanceConverterProvider,
                                         Provider<MPBalanceLogic> balanceLogicProvider,
                                         Provider<MPTransactionLogic> transactionLogicProvider,
                                         Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
                                         Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.formatterProvider = formatterProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.balanceConverterProvider = balanceConverterProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.onlineBalanceLogicProvider = onlineBalanceLogicProvider;
    this.onlineTransactionLogicProvider = onlineTransactionLogicProvider;
  }

  /**
   * Calls get() on all ten Providers in field order, then appends the five runtime arguments
   * unchanged. A null currencies array or searchString is forwarded here without any check. If a
   * Provider throws, the Providers after it are not called and no model is built.
   */
  public BalanceListScreenModel get(String[] currencies, int direction, boolean isTagsOpened,
                                    boolean isSearch, String searchString) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(), formatterProvider.get(), commonSettingsProvider.get(), balanceConverterProvider.get(), balanceLogicProvider.get(), transactionLogicProvider.get(), onlineBalanceLogicProvider.get(), onlineTransactionLogicProvider.get(), currencies, direction, isTagsOpened, isSearch, searchString);
  }

  /**
   * Only stores the Providers, so nothing is resolved until get is called. Resolution happens once
   * per get call, not once per factory.
   */
  public static BalanceListScreenModel_Factory create(Provider<Context> applicationContextProvider,
                                                      Provider<ILogger> loggerProvider,
                                                      Provider<IEventProvider> eventProvider,
                                                      Provider<MPNumberFormatter> formatterProvider,
                                                      Provider<MPCommonSettings> commonSettingsProvider,
                                                      Provider<BalanceConverter> balanceConverterProvider,
                                                      Provider<MPBalanceLogic> balanceLogicProvider,
                                                      Provider<MPTransactionLogic> transactionLogicProvider,
                                                      Provider<MPOnlineBankingBalanceLogic> onlineBalanceLogicProvider,
                                                      Provider<MPOnlineBankingTransactionLogic> onlineTransactionLogicProvider) {
    return new BalanceListScreenModel_Factory(applicationContextProvider, loggerProvider, eventProvider, formatterProvider, commonSettingsProvider, balanceConverterProvider, balanceLogicProvider, transactionLogicProvider, onlineBalanceLogicProvider, onlineTransactionLogicProvider);
  }

  /**
   * Calls the constructor directly, with no Providers involved, so it works for any caller that
   * already holds the dependency objects. The parameter order mirrors the BalanceListScreenModel
   * constructor. Swapping two arguments of the same type, such as isTagsOpened and isSearch, would
   * still compile but would change behaviour.
   */
  public static BalanceListScreenModel newInstance(Context applicationContext, ILogger logger,
                                                   IEventProvider eventProvider,
                                                   MPNumberFormatter formatter,
                                                   MPCommonSettings commonSettings,
                                                   BalanceConverter balanceConverter,
                                                   MPBalanceLogic balanceLogic,
                                                   MPTransactionLogic transactionLogic,
                                                   MPOnlineBankingBalanceLogic onlineBalanceLogic,
                                                   MPOnlineBankingTransactionLogic onlineTransactionLogic,
                                                   String[] currencies, int direction,
                                                   boolean isTagsOpened, boolean isSearch,
                                                   String searchString) {
    return new BalanceListScreenModel(applicationContext, logger, eventProvider, formatter, commonSettings, balanceConverter, balanceLogic, transactionLogic, onlineBalanceLogic, onlineTransactionLogic, currencies, direction, isTagsOpened, isSearch, searchString);
  }
}
