/*
 * Supplies an MPPlanItemLogic built from a CategoryInteractor. get() resolves the interactor and
 * passes it to providePlanItemLogic, which calls the PlanItemLogicModule singleton and rejects a
 * null result. It is separate from the factory that produces MPPlanItemLogic.Factory.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.logic.MPPlanItemLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PlanItemLogicModule_ProvidePlanItemLogicFactory implements Factory<MPPlanItemLogic> {
  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private PlanItemLogicModule_ProvidePlanItemLogicFactory(
      Provider<CategoryInteractor> categoryInteractorProvider) {
    this.categoryInteractorProvider = categoryInteractorProvider;
  }

  @Override
  public MPPlanItemLogic get() {
    // The interactor provider is consulted every time, and nothing is cached.
    return providePlanItemLogic(categoryInteractorProvider.get());
  }

  public static PlanItemLogicModule_ProvidePlanItemLogicFactory create(
      Provider<CategoryInteractor> categoryInteractorProvider) {
    return new PlanItemLogicModule_ProvidePlanItemLogicFactory(categoryInteractorProvider);
  }

  public static MPPlanItemLogic providePlanItemLogic(CategoryInteractor categoryInteractor) {
    // checkNotNullFromProvides throws on a null module result.
    return Preconditions.checkNotNullFromProvides(PlanItemLogicModule.INSTANCE.providePlanItemLogic(categoryInteractor));
  }
}
