/*
 * Builds MPFilterManager objects from seven collaborators: context and account settings, balance,
 * category, payee, transaction-type and class-type logic. create captures one provider per
 * collaborator. On each get every provider is resolved in argument order and the results go to
 * newInstance, which invokes the constructor. Callers can also use newInstance directly with ready
 * objects and skip the providers entirely.
 */
package com.jaltenia.moneyproandroid.filters;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPFilterManager_Factory implements Factory<MPFilterManager> {
  /**
   * Only the Context type is enforced here; which Context the manager receives is decided by how
   * this provider is bound.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private final Provider<MPBalanceLogic> balanceLogicProvider;

  private final Provider<CategoryInteractor> categoryInteractorProvider;

  private final Provider<MPPayeeLogic> payeeLogicProvider;

  private final Provider<MPTransactionTypeLogic> transactionTypeLogicProvider;

  private final Provider<MPClassTypeLogic> classTypeLogicProvider;

  /**
   * The constructor is private, so instances come only from create. All seven fields are final and
   * assigned once.
   */
  private MPFilterManager_Factory(Provider<Context> applicationContextProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.accountSettingsProvider = accountSettingsProvider;
    this.balanceLogicProvider = balanceLogicProvider;
    this.categoryInteractorProvider = categoryInteractorProvider;
    this.payeeLogicProvider = payeeLogicProvider;
    this.transactionTypeLogicProvider = transactionTypeLogicProvider;
    this.classTypeLogicProvider = classTypeLogicProvider;
  }

  @Override
  public MPFilterManager get() {
    // Every provider is resolved anew on each call, in the order written, so a call to get costs
    // seven lookups and returns a new manager.
    return newInstance(applicationContextProvider.get(), accountSettingsProvider.get(), balanceLogicProvider.get(), categoryInteractorProvider.get(), payeeLogicProvider.get(), transactionTypeLogicProvider.get(), classTypeLogicProvider.get());
  }

  public static MPFilterManager_Factory create(Provider<Context> applicationContextProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider,
      Provider<MPBalanceLogic> balanceLogicProvider,
      Provider<CategoryInteractor> categoryInteractorProvider,
      Provider<MPPayeeLogic> payeeLogicProvider,
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider,
      Provider<MPClassTypeLogic> classTypeLogicProvider) {
    return new MPFilterManager_Factory(applicationContextProvider, accountSettingsProvider, balanceLogicProvider, categoryInteractorProvider, payeeLogicProvider, transactionTypeLogicProvider, classTypeLogicProvider);
  }

  /**
   * No null checks happen on this path, unlike the module-backed factories: whatever the providers
   * return, null included, is passed straight to the MPFilterManager constructor.
   */
  public static MPFilterManager newInstance(Context applicationContext,
      IAccountSettingsProvider accountSettings, MPBalanceLogic balanceLogic,
      CategoryInteractor categoryInteractor, MPPayeeLogic payeeLogic,
      MPTransactionTypeLogic transactionTypeLogic, MPClassTypeLogic classTypeLogic) {
    return new MPFilterManager(applicationContext, accountSettings, balanceLogic, categoryInteractor, payeeLogic, transactionTypeLogic, classTypeLogic);
  }
}
