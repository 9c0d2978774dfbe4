/*
 * Dagger factory that builds GoalView.Factory from fourteen providers: services for logging, data,
 * balance and category logic, analytics, object utilities, theming, number formatting, and
 * creating and updating goals, plus three list-item view-holder factories and MPGoal.Factory.
 * create stores the providers. Each get call asks all fourteen for a value and passes them to
 * newInstance, which calls the GoalView.Factory constructor. Whether the values are shared between
 * calls depends on how each provider is bound, not on this class.
 */
package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPObjectUtils;
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.IGoalCreator;
import com.jaltenia.moneyproandroid.logic.IGoalUpdater;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.GoalSumForPeriodicityListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.recyclerView.BalanceListItemViewHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoalView_Factory_Factory implements Factory<GoalView.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPCategoryLogic> categoryLogicProvider;

  private final Provider<MPAnalyticManager> analyticManagerProvider;

  private final Provider<MPObjectUtils> objectUtilsProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  /**
   * The three fields that start with "factory" hold providers of other factories, not of view
   * holders, so GoalView.Factory gets factories it can use to build balance,
   * goal-sum-per-periodicity and amount rows.
   */
  private final Provider<BalanceListItemViewHolder.Factory>
      factoryBalanceListItemViewHolderProvider;

  private final Provider<GoalSumForPeriodicityListItemViewHolder.Factory>
      factoryGoalSumForPeriodicityListItemViewHolderProvider;

  private final Provider<FormatAmountListItemViewHolder.Factory>
      factoryFormatAmountListItemViewHolderProvider;

  private final Provider<IGoalCreator> goalCreatorProvider;

  private final Provider<IGoalUpdater> goalUpdaterProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * Provides MPGoal.Factory and is passed on last, after the formatter.
   */
  private final Provider<MPGoal.Factory> factoryGoalProvider;

  /**
   * Private, so instances come only from create. Each parameter is stored in the field of the same
   * name, with no null checks here.
   */
  private GoalView_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<MPObjectUtils> objectUtilsProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<BalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider,
      Provider<GoalSumForPeriodicityListItemViewHolder.Factory>
          factoryGoalSumForPeriodicityListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory>
          factoryFormatAmountListItemViewHolderProvider,
      Provider<IGoalCreator> goalCreatorProvider, Provider<IGoalUpdater> goalUpdaterProvider,
      Provider<MPNumberFormatter> formatterProvider,
      Provider<MPGoal.Factory> factoryGoalProvider) {
    this.loggerProvider = loggerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryLogicProvider = categoryLogicProvider;
    this.analyticManagerProvider = analyticManagerProvider;
    this.objectUtilsProvider = objectUtilsProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.factoryBalanceListItemViewHolderProvider = factoryBalanceListItemViewHolderProvider;
    this.factoryGoalSumForPeriodicityListItemViewHolderProvider =
        factoryGoalSumForPeriodicityListItemViewHolderProvider;
    this.factoryFormatAmountListItemViewHolderProvider =
        factoryFormatAmountListItemViewHolderProvider;
    this.goalCreatorProvider = goalCreatorProvider;
    this.goalUpdaterProvider = goalUpdaterProvider;
    this.formatterProvider = formatterProvider;
    this.factoryGoalProvider = factoryGoalProvider;
  }

  @Override
  public GoalView.Factory get() {
    // Each provider is asked once per get call, in the order of newInstance's parameters. Adding,
    // removing or reordering a dependency of GoalView.Factory means changing the fields, both
    // constructors, create, this call and newInstance together. If two providers of the same type
    // were swapped, the code would still compile but pass the wrong object.
    return newInstance(
        loggerProvider.get(),
        dataManagerProvider.get(),
        balanceLogicProvider.get(),
        categoryLogicProvider.get(),
        analyticManagerProvider.get(),
        objectUtilsProvider.get(),
        themeManagerProvider.get(),
        factoryBalanceListItemViewHolderProvider.get(),
        factoryGoalSumForPeriodicityListItemViewHolderProvider.get(),
        factoryFormatAmountListItemViewHolderProvider.get(),
        goalCreatorProvider.get(),
        goalUpdaterProvider.get(),
        formatterProvider.get(),
        factoryGoalProvider.get());
  }

  /**
   * Only wraps the providers; nothing is read from them until get is called, so this can be built
   * before the dependencies themselves are ready.
   */
  public static GoalView_Factory_Factory create(
      Provider<ILogger> loggerProvider, Provider<MPDataManager> dataManagerProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPCategoryLogic> categoryLogicProvider,
      Provider<MPAnalyticManager> analyticManagerProvider,
      Provider<MPObjectUtils> objectUtilsProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<BalanceListItemViewHolder.Factory> factoryBalanceListItemViewHolderProvider,
      Provider<GoalSumForPeriodicityListItemViewHolder.Factory>
          factoryGoalSumForPeriodicityListItemViewHolderProvider,
      Provider<FormatAmountListItemViewHolder.Factory>
          factoryFormatAmountListItemViewHolderProvider,
      Provider<IGoalCreator> goalCreatorProvider, Provider<IGoalUpdater> goalUpdaterProvider,
      Provider<MPNumberFormatter> formatterProvider, Provider<MPGoal.Factory> factoryGoalProvider) {
    return new GoalView_Factory_Factory(
        loggerProvider,
        dataManagerProvider,
        balanceLogicProvider,
        categoryLogicProvider,
        analyticManagerProvider,
        objectUtilsProvider,
        themeManagerProvider,
        factoryBalanceListItemViewHolderProvider,
        factoryGoalSumForPeriodicityListItemViewHolderProvider,
        factoryFormatAmountListItemViewHolderProvider,
        goalCreatorProvider,
        goalUpdaterProvider,
        formatterProvider,
        factoryGoalProvider);
  }

  /**
   * Builds a GoalView.Factory directly from values, without providers. Each parameter goes to the
   * constructor in the same position, from the logger first to MPGoal.Factory last.
   */
  public static GoalView.Factory newInstance(
      ILogger logger, MPDataManager dataManager, MPBalanceLogic balanceLogic,
      MPCategoryLogic categoryLogic, MPAnalyticManager analyticManager, MPObjectUtils objectUtils,
      MPThemeManager themeManager,
      BalanceListItemViewHolder.Factory factoryBalanceListItemViewHolder,
      GoalSumForPeriodicityListItemViewHolder.Factory factoryGoalSumForPeriodicityListItemViewHolder,
      FormatAmountListItemViewHolder.Factory factoryFormatAmountListItemViewHolder,
      IGoalCreator goalCreator, IGoalUpdater goalUpdater, MPNumberFormatter formatter,
      MPGoal.Factory factoryGoal) {
    // The argument order here has to match the constructor exactly. Several arguments are factory
    // types, and their order must not get mixed up with the plain services.
    return new GoalView.Factory(
        logger,
        dataManager,
        balanceLogic,
        categoryLogic,
        analyticManager,
        objectUtils,
        themeManager,
        factoryBalanceListItemViewHolder,
        factoryGoalSumForPeriodicityListItemViewHolder,
        factoryFormatAmountListItemViewHolder,
        goalCreator,
        goalUpdater,
        formatter,
        factoryGoal);
  }
}
