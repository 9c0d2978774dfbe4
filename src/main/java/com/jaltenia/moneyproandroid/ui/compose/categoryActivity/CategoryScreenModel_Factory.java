/*
 * Builds CategoryScreenModel instances from injected services plus values known only at call time.
 * create stores seven providers once. Each get call pulls a value from every provider and passes
 * them, with the caller's category id, image folder path and title, to newInstance, which calls
 * the constructor. The three runtime values are not part of the injection graph, so they come in
 * through get's parameters rather than through providers.
 */
package com.jaltenia.moneyproandroid.ui.compose.categoryActivity;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;

import dagger.internal.Provider;

public final class CategoryScreenModel_Factory {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<GuideImageGenerator> guideImageGeneratorProvider;

  private final Provider<CategoryConverter> categoryConverterProvider;

  private final Provider<BalanceConverter> balanceConverterProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  /**
   * Private, so instances come only from create. The providers are stored as given and are not
   * called until get.
   */
  private CategoryScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.guideImageGeneratorProvider = guideImageGeneratorProvider;
    this.categoryConverterProvider = categoryConverterProvider;
    this.balanceConverterProvider = balanceConverterProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.balanceLogicProvider = balanceLogicProvider;
  }

  /**
   * Asks every provider again on each call, so whether two screen models share a logger, converter
   * or interactor depends on how those providers are scoped, not on this class. Example: get(5,
   * path, "Food") builds a model for category 5 with that folder path and the title "Food".
   */
  public CategoryScreenModel get(int categoryId, String imageFolderPath, String title) {
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), guideImageGeneratorProvider.get(), categoryConverterProvider.get(), balanceConverterProvider.get(), categoryInteractorProvider.get(), balanceLogicProvider.get(), categoryId, imageFolderPath, title);
  }

  public static CategoryScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPBalanceLogic> balanceLogicProvider) {
    return new CategoryScreenModel_Factory(applicationContextProvider, loggerProvider, guideImageGeneratorProvider, categoryConverterProvider, balanceConverterProvider, categoryInteractorProvider, balanceLogicProvider);
  }

  /**
   * Passes its arguments to the constructor unchanged and in the same order: the seven services
   * first, then categoryId, imageFolderPath and title.
   */
  public static CategoryScreenModel newInstance(Context applicationContext, ILogger logger,
      GuideImageGenerator guideImageGenerator, CategoryConverter categoryConverter,
      BalanceConverter balanceConverter, CategoryInteractor categoryInteractor,
      MPBalanceLogic balanceLogic, int categoryId, String imageFolderPath, String title) {
    return new CategoryScreenModel(applicationContext, logger, guideImageGenerator, categoryConverter, balanceConverter, categoryInteractor, balanceLogic, categoryId, imageFolderPath, title);
  }
}
