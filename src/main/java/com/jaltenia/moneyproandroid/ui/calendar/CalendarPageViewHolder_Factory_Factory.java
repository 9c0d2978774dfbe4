/*
 * Builds a CalendarPageViewHolder.Factory for Dagger from six providers, one per constructor
 * dependency. The static create method stores the providers, and get reads each provider once per
 * call and passes the values to newInstance. newInstance forwards them in the order the Factory
 * constructor declares: theme manager, locale provider, amount width manager, transaction logic,
 * then the two item holder factories. Nothing is cached here, so each get call yields a new
 * Factory, and whether the dependencies are shared depends on the providers given.
 */
package com.jaltenia.moneyproandroid.ui.calendar;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager;
import com.jaltenia.moneyproandroid.recyclerView.TransactionListItemViewHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalendarPageViewHolder_Factory_Factory implements Factory<CalendarPageViewHolder.Factory> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<ILocaleProvider> localeProvider;

  private final Provider<MPAmountWidthManager> amountWidthManagerProvider;

  private final Provider<MPTransactionLogic> transactionLogicProvider;

  private final Provider<CalendarItemViewHolder.Factory> factoryCalendarItemViewHolderProvider;

  private final Provider<TransactionListItemViewHolder.Factory>
      factoryTransactionListItemViewHolderProvider;

  /**
   * Private, so instances come only through the static create method.
   */
  private CalendarPageViewHolder_Factory_Factory(
      Provider<MPThemeManager> themeManagerProvider,
      Provider<ILocaleProvider> localeProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<CalendarItemViewHolder.Factory> factoryCalendarItemViewHolderProvider,
      Provider<TransactionListItemViewHolder.Factory>
          factoryTransactionListItemViewHolderProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.localeProvider = localeProvider;
    this.amountWidthManagerProvider = amountWidthManagerProvider;
    this.transactionLogicProvider = transactionLogicProvider;
    this.factoryCalendarItemViewHolderProvider = factoryCalendarItemViewHolderProvider;
    this.factoryTransactionListItemViewHolderProvider = factoryTransactionListItemViewHolderProvider;
  }

  /**
   * Each call asks every provider again and returns a new Factory; two calls give two separate
   * objects.
   */
  @Override
  public CalendarPageViewHolder.Factory get() {
    return newInstance(
        themeManagerProvider.get(),
        localeProvider.get(),
        amountWidthManagerProvider.get(),
        transactionLogicProvider.get(),
        factoryCalendarItemViewHolderProvider.get(),
        factoryTransactionListItemViewHolderProvider.get());
  }

  public static CalendarPageViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider,
      Provider<ILocaleProvider> localeProvider,
      Provider<MPAmountWidthManager> amountWidthManagerProvider,
      Provider<MPTransactionLogic> transactionLogicProvider,
      Provider<CalendarItemViewHolder.Factory> factoryCalendarItemViewHolderProvider,
      Provider<TransactionListItemViewHolder.Factory>
          factoryTransactionListItemViewHolderProvider) {
    return new CalendarPageViewHolder_Factory_Factory(
        themeManagerProvider,
        localeProvider,
        amountWidthManagerProvider,
        transactionLogicProvider,
        factoryCalendarItemViewHolderProvider,
        factoryTransactionListItemViewHolderProvider);
  }

  /**
   * Builds the Factory straight from ready values without providers; the parameter order must
   * match the Factory constructor, which differs from the holder's own constructor order.
   */
  public static CalendarPageViewHolder.Factory newInstance(
      MPThemeManager themeManager,
      ILocaleProvider localeProvider,
      MPAmountWidthManager amountWidthManager,
      MPTransactionLogic transactionLogic,
      CalendarItemViewHolder.Factory factoryCalendarItemViewHolder,
      TransactionListItemViewHolder.Factory factoryTransactionListItemViewHolder) {
    return new CalendarPageViewHolder.Factory(
        themeManager,
        localeProvider,
        amountWidthManager,
        transactionLogic,
        factoryCalendarItemViewHolder,
        factoryTransactionListItemViewHolder);
  }
}
