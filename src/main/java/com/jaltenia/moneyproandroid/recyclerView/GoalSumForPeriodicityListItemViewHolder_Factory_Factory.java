/*
 * Supplies GoalSumForPeriodicityListItemViewHolder.Factory to Dagger from four dependencies: the
 * theme manager, logger, number formatter and currency logic. get resolves each provider and
 * passes the results to newInstance, which builds the Factory with a plain constructor call.
 * create only stores the providers, so no dependency is looked up until get runs. Each get returns
 * a new Factory object.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GoalSumForPeriodicityListItemViewHolder_Factory_Factory implements Factory<GoalSumForPeriodicityListItemViewHolder.Factory> {
  // This factory lists the theme manager first, unlike
  // FormatAmountListItemViewHolder_Factory_Factory, which starts with the logger. get and
  // newInstance follow this same order.
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<MPCurrencyLogic> currencyLogicProvider;

  private GoalSumForPeriodicityListItemViewHolder_Factory_Factory(
      Provider<MPThemeManager> themeManagerProvider, Provider<ILogger> loggerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.loggerProvider = loggerProvider;
    this.formatterProvider = formatterProvider;
    this.currencyLogicProvider = currencyLogicProvider;
  }

  @Override
  public GoalSumForPeriodicityListItemViewHolder.Factory get() {
    // Providers resolve left to right, and if one throws, no Factory is created.
    return newInstance(themeManagerProvider.get(), loggerProvider.get(), formatterProvider.get(), currencyLogicProvider.get());
  }

  public static GoalSumForPeriodicityListItemViewHolder_Factory_Factory create(
      Provider<MPThemeManager> themeManagerProvider, Provider<ILogger> loggerProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPCurrencyLogic> currencyLogicProvider) {
    return new GoalSumForPeriodicityListItemViewHolder_Factory_Factory(themeManagerProvider, loggerProvider, formatterProvider, currencyLogicProvider);
  }

  public static GoalSumForPeriodicityListItemViewHolder.Factory newInstance(
      MPThemeManager themeManager, ILogger logger, MPNumberFormatter formatter,
      MPCurrencyLogic currencyLogic) {
    // Values are passed by position, so this order must stay in step with the Factory
    // constructor's parameters.
    return new GoalSumForPeriodicityListItemViewHolder.Factory(themeManager, logger, formatter, currencyLogic);
  }
}
