/*
 * Builds GoalConverter objects for Dagger from six providers, one for each constructor argument.
 * create only stores the providers. Each get call asks every provider for a value and passes the
 * six values to newInstance, which calls the GoalConverter constructor. The factory keeps no
 * instance of its own, so whether a dependency is shared or fresh depends on the providers it was
 * given.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity;

import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPGoal;
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoalConverter_Factory implements Factory<GoalConverter> {
  /**
   * Providers are held unresolved, and none is asked for a value until get runs.
   */
  private final Provider<GoalInteractor> goalInteractorProvider;

  private final Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider;

  private final Provider<BalanceConverter> balanceConverterProvider;

  private final Provider<CategoryConverter> categoryConverterProvider;

  private final Provider<GuideImageGenerator> guideImageGeneratorProvider;

  private final Provider<MPGoal.Factory> goalFactoryProvider;

  private GoalConverter_Factory(Provider<GoalInteractor> goalInteractorProvider,
      Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<MPGoal.Factory> goalFactoryProvider) {
    this.goalInteractorProvider = goalInteractorProvider;
    this.goalCurrencyUseCaseProvider = goalCurrencyUseCaseProvider;
    this.balanceConverterProvider = balanceConverterProvider;
    this.categoryConverterProvider = categoryConverterProvider;
    this.guideImageGeneratorProvider = guideImageGeneratorProvider;
    this.goalFactoryProvider = goalFactoryProvider;
  }

  @Override
  public GoalConverter get() {
    // Every call resolves all six providers again and builds a new GoalConverter. The argument
    // order must match the constructor's parameter order, or values of different types would not
    // compile into place.
    return newInstance(goalInteractorProvider.get(), goalCurrencyUseCaseProvider.get(), balanceConverterProvider.get(), categoryConverterProvider.get(), guideImageGeneratorProvider.get(), goalFactoryProvider.get());
  }

  /**
   * This is the only way to build the factory, because the constructor is private. No provider is
   * called here.
   */
  public static GoalConverter_Factory create(Provider<GoalInteractor> goalInteractorProvider,
      Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<MPGoal.Factory> goalFactoryProvider) {
    return new GoalConverter_Factory(goalInteractorProvider, goalCurrencyUseCaseProvider, balanceConverterProvider, categoryConverterProvider, guideImageGeneratorProvider, goalFactoryProvider);
  }

  /**
   * Lets a caller that already holds all six dependencies build a GoalConverter without going
   * through providers.
   */
  public static GoalConverter newInstance(GoalInteractor goalInteractor,
      GetGoalCurrencyUseCase goalCurrencyUseCase, BalanceConverter balanceConverter,
      CategoryConverter categoryConverter, GuideImageGenerator guideImageGenerator,
      MPGoal.Factory goalFactory) {
    return new GoalConverter(goalInteractor, goalCurrencyUseCase, balanceConverter, categoryConverter, guideImageGenerator, goalFactory);
  }
}
