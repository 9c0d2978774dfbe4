/*
 * Builds GoalScreenModel objects for Dagger from fourteen providers, one for each constructor
 * argument. create only stores the providers. get resolves twelve of them on the spot and passes
 * the values to newInstance, which calls the GoalScreenModel constructor. The other two providers,
 * for balances and the category interactor, are wrapped with DoubleCheck.lazy instead, so the
 * screen model receives Lazy handles and those two objects are not built until first asked for. In
 * both get and newInstance, the argument order must follow the constructor's parameter order.
 */
package com.jaltenia.moneyproandroid.ui.compose.goalActivity;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;
import com.jaltenia.moneyproandroid.datamanager.logic.IBalancesProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPGoal;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter;
import com.jaltenia.moneyproandroid.ui.compose.converters.CategoryConverter;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoalScreenModel_Factory implements Factory<GoalScreenModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  /**
   * This provider is resolved on every get call, so each new screen model receives whatever
   * SavedStateHandle the provider supplies at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IBillingInfoProvider> billingInfoProvider;

  private final Provider<GuideImageGenerator> guideImageGeneratorProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * The screen model receives a GoalConverter and also, directly, five of the types that
   * GoalConverter_Factory passes into each GoalConverter: BalanceConverter, CategoryConverter,
   * GuideImageGenerator, GoalInteractor and MPGoal.Factory.
   */
  private final Provider<GoalConverter> goalConverterProvider;

  private final Provider<BalanceConverter> balanceConverterProvider;

  private final Provider<CategoryConverter> categoryConverterProvider;

  private final Provider<GoalInteractor> goalInteractorProvider;

  /**
   * get never calls this provider or categoryInteractorProvider directly; it only wraps them in
   * Lazy handles.
   */
  private final Provider<IBalancesProvider> balancesProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPGoal.Factory> goalFactoryProvider;

  /**
   * Private, so construction goes through create. It only stores references and resolves nothing.
   */
  private GoalScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<MPNumberFormatter> formatterProvider, Provider<GoalConverter> goalConverterProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<GoalInteractor> goalInteractorProvider,
      Provider<IBalancesProvider> balancesProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPGoal.Factory> goalFactoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.billingInfoProvider = billingInfoProvider;
    this.guideImageGeneratorProvider = guideImageGeneratorProvider;
    this.formatterProvider = formatterProvider;
    this.goalConverterProvider = goalConverterProvider;
    this.balanceConverterProvider = balanceConverterProvider;
    this.categoryConverterProvider = categoryConverterProvider;
    this.goalInteractorProvider = goalInteractorProvider;
    this.balancesProvider = balancesProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.goalFactoryProvider = goalFactoryProvider;
  }

  @Override
  public GoalScreenModel get() {
    // DoubleCheck.lazy wraps a provider so that the first Lazy.get call invokes the provider once
    // and later calls return that same object. A screen model that never asks for balances
    // therefore never causes an IBalancesProvider to be built. Each call to this get makes new
    // Lazy wrappers, so two screen models do not share a cached value through them.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), purchaseCheckerProvider.get(), savedStateHandleProvider.get(), billingInfoProvider.get(), guideImageGeneratorProvider.get(), formatterProvider.get(), goalConverterProvider.get(), balanceConverterProvider.get(), categoryConverterProvider.get(), goalInteractorProvider.get(), DoubleCheck.lazy(balancesProvider), DoubleCheck.lazy(categoryInteractorProvider), goalFactoryProvider.get());
  }

  /**
   * The static entry point that pairs with the private constructor. The providers are kept as
   * given and none is resolved.
   */
  public static GoalScreenModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IBillingInfoProvider> billingInfoProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<MPNumberFormatter> formatterProvider, Provider<GoalConverter> goalConverterProvider,
      Provider<BalanceConverter> balanceConverterProvider,
      Provider<CategoryConverter> categoryConverterProvider,
      Provider<GoalInteractor> goalInteractorProvider,
      Provider<IBalancesProvider> balancesProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPGoal.Factory> goalFactoryProvider) {
    return new GoalScreenModel_Factory(applicationContextProvider, loggerProvider, purchaseCheckerProvider, savedStateHandleProvider, billingInfoProvider, guideImageGeneratorProvider, formatterProvider, goalConverterProvider, balanceConverterProvider, categoryConverterProvider, goalInteractorProvider, balancesProvider, categoryInteractorProvider, goalFactoryProvider);
  }

  /**
   * The two deferred dependencies arrive as Lazy handles rather than plain values. A caller
   * building a screen model directly must wrap them itself, for example with DoubleCheck.lazy as
   * get does.
   */
  public static GoalScreenModel newInstance(Context applicationContext, ILogger logger,
      IPurchaseChecker purchaseChecker, SavedStateHandle savedStateHandle,
      IBillingInfoProvider billingInfoProvider, GuideImageGenerator guideImageGenerator,
      MPNumberFormatter formatter, GoalConverter goalConverter, BalanceConverter balanceConverter,
      CategoryConverter categoryConverter, GoalInteractor goalInteractor,
      Lazy<IBalancesProvider> balances, Lazy<CategoryInteractor> categoryInteractor,
      MPGoal.Factory goalFactory) {
    return new GoalScreenModel(applicationContext, logger, purchaseChecker, savedStateHandle, billingInfoProvider, guideImageGenerator, formatter, goalConverter, balanceConverter, categoryConverter, goalInteractor, balances, categoryInteractor, goalFactory);
  }
}
