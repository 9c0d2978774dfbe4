/*
 * Builds BudgetScreenModel instances for Dagger from ten providers, one per constructor
 * dependency. create() only stores the providers; get() resolves nine of them immediately and
 * passes them with a lazy wrapper for the guide image generator to newInstance, which calls the
 * constructor. Because get() builds a new lazy wrapper each time, each screen model gets its own
 * generator handle, and that generator is not requested from its provider until the model first
 * asks for it.
 */
package com.jaltenia.moneyproandroid.ui.compose.budgetActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.PlanConverter;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BudgetScreenModel_Factory implements Factory<BudgetScreenModel> {
  /**
   * Each field stores a provider, not a value, so dependencies are looked up at every get() call
   * rather than once when the factory is built.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<IAlertDialogEmitter> alertDialogEmitterProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<CategoryConverter> categoryConverterProvider;

  private final Provider<MPPlanItemLogic> planItemLogicProvider;

  private final Provider<PlanConverter> planConverterProvider;

  private final Provider<GuideImageGenerator> guideImageGeneratorProvider;

  /**
   * Private, so instances come only through create(); the body only assigns fields.
   */
  private BudgetScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider,
      Provider<PlanConverter> planConverterProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.alertDialogEmitterProvider = alertDialogEmitterProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.categoryConverterProvider = categoryConverterProvider;
    this.planItemLogicProvider = planItemLogicProvider;
    this.planConverterProvider = planConverterProvider;
    this.guideImageGeneratorProvider = guideImageGeneratorProvider;
  }

  @Override
  public BudgetScreenModel get() {
    // DoubleCheck.lazy calls the generator provider on the first Lazy.get() and caches the result,
    // so a model that never uses guide images never builds a generator, and one that does builds
    // it at most once.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), savedStateHandleProvider.get(), accountSettingsProvider.get(), alertDialogEmitterProvider.get(), categoryInteractorProvider.get(), categoryConverterProvider.get(), planItemLogicProvider.get(), planConverterProvider.get(), DoubleCheck.lazy(guideImageGeneratorProvider));
  }

  /**
   * Wraps the providers without resolving any, so creating the factory has no effect on the
   * dependencies.
   */
  public static BudgetScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<IAlertDialogEmitter> alertDialogEmitterProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<MPPlanItemLogic> planItemLogicProvider,
      Provider<PlanConverter> planConverterProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider) {
    return new BudgetScreenModel_Factory(applicationContextProvider, loggerProvider, savedStateHandleProvider, accountSettingsProvider, alertDialogEmitterProvider, categoryInteractorProvider, categoryConverterProvider, planItemLogicProvider, planConverterProvider, guideImageGeneratorProvider);
  }

  /**
   * Parameter order must match BudgetScreenModel's constructor; the generator arrives as a Lazy,
   * so callers passing a ready object must wrap it first.
   */
  public static BudgetScreenModel newInstance(Context applicationContext, ILogger logger,
      SavedStateHandle savedStateHandle, IAccountSettingsProvider accountSettingsProvider,
      IAlertDialogEmitter alertDialogEmitter, CategoryInteractor categoryInteractor,
      CategoryConverter categoryConverter, MPPlanItemLogic planItemLogic,
      PlanConverter planConverter, Lazy<GuideImageGenerator> guideImageGenerator) {
    return new BudgetScreenModel(applicationContext, logger, savedStateHandle, accountSettingsProvider, alertDialogEmitter, categoryInteractor, categoryConverter, planItemLogic, planConverter, guideImageGenerator);
  }
}
