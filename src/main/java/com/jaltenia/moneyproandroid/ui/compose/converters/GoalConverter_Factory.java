/*
 * Builds GoalConverter objects for Dagger from providers of MPNumberFormatter, GuideImageGenerator
 * and GetGoalCurrencyUseCase. create stores the three providers in a new factory, and get resolves
 * them and passes the results to newInstance, which runs the constructor. Providers are only asked
 * when get runs, not when the factory is made.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters;

import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.usecases.GetGoalCurrencyUseCase;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoalConverter_Factory implements Factory<GoalConverter> {
  private final Provider<MPNumberFormatter> formatterProvider;

  private final Provider<GuideImageGenerator> guideImageGeneratorProvider;

  /**
   * Holds the provider for the use case that the converter receives as its third constructor
   * argument.
   */
  private final Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider;

  private GoalConverter_Factory(Provider<MPNumberFormatter> formatterProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider) {
    this.formatterProvider = formatterProvider;
    this.guideImageGeneratorProvider = guideImageGeneratorProvider;
    this.goalCurrencyUseCaseProvider = goalCurrencyUseCaseProvider;
  }

  @Override
  public GoalConverter get() {
    // Evaluates formatter, generator, then use case, one provider call each; a null provider
    // throws NullPointerException here, and each call yields a new GoalConverter.
    return newInstance(formatterProvider.get(), guideImageGeneratorProvider.get(), goalCurrencyUseCaseProvider.get());
  }

  public static GoalConverter_Factory create(Provider<MPNumberFormatter> formatterProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<GetGoalCurrencyUseCase> goalCurrencyUseCaseProvider) {
    return new GoalConverter_Factory(formatterProvider, guideImageGeneratorProvider, goalCurrencyUseCaseProvider);
  }

  /**
   * Parameter order matches the GoalConverter constructor, so code holding the objects can build
   * one without providers.
   */
  public static GoalConverter newInstance(MPNumberFormatter formatter,
      GuideImageGenerator guideImageGenerator, GetGoalCurrencyUseCase getGoalCurrencyUseCase) {
    return new GoalConverter(formatter, guideImageGenerator, getGoalCurrencyUseCase);
  }
}
