/*
 * Supplies GetTransactionNameUseCase to Dagger from providers of the balance logic, the payee
 * logic and the category interactor. create keeps the providers, and get() resolves them in that
 * order and passes them to newInstance, which calls the use case constructor.
 */
package com.jaltenia.moneyproandroid.domain.usecases;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetTransactionNameUseCase_Factory implements Factory<GetTransactionNameUseCase> {
  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  /**
   * The constructor is private; the three providers are stored as given and only dereferenced
   * inside get().
   */
  private GetTransactionNameUseCase_Factory(Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    this.balanceLogicProvider = balanceLogicProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
  }

  @Override
  public GetTransactionNameUseCase get() {
    // Returns a new use case on every call; unlike the other use case factories here, it injects
    // no logger or coroutine scope.
    return newInstance(balanceLogicProvider.get(), payeeLogicProvider.get(), categoryInteractorProvider.get());
  }

  public static GetTransactionNameUseCase_Factory create(
      Provider<MPBalanceLogic> balanceLogicProvider, Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider) {
    return new GetTransactionNameUseCase_Factory(balanceLogicProvider, payeeLogicProvider, categoryInteractorProvider);
  }

  /**
   * The arguments follow the constructor's order: balance logic, then payee logic, then the
   * category interactor.
   */
  public static GetTransactionNameUseCase newInstance(MPBalanceLogic balanceLogic,
      MPPayeeLogic payeeLogic, CategoryInteractor categoryInteractor) {
    return new GetTransactionNameUseCase(balanceLogic, payeeLogic, categoryInteractor);
  }
}
