/*
 * Sets a presenter's transactionTypeLogic field from a Provider. create wraps the provider, and
 * each injectMembers call fetches a value and assigns it through the static helper, which can also
 * be called directly with a value already in hand.
 */
package com.jaltenia.moneyproandroid.ui.transactionTypeListActivity;

import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TransactionTypeListActivityPresenter_MembersInjector implements MembersInjector<TransactionTypeListActivityPresenter> {
  private final Provider<MPTransactionTypeLogic> transactionTypeLogicProvider;

  private TransactionTypeListActivityPresenter_MembersInjector(
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider) {
    this.transactionTypeLogicProvider = transactionTypeLogicProvider;
  }

  @Override
  public void injectMembers(TransactionTypeListActivityPresenter instance) {
    // get() runs on every call, so whether presenters share one logic object depends on how the
    // provider is scoped.
    injectTransactionTypeLogic(instance, transactionTypeLogicProvider.get());
  }

  public static MembersInjector<TransactionTypeListActivityPresenter> create(
      Provider<MPTransactionTypeLogic> transactionTypeLogicProvider) {
    return new TransactionTypeListActivityPresenter_MembersInjector(transactionTypeLogicProvider);}

  public static void injectTransactionTypeLogic(TransactionTypeListActivityPresenter instance,
      MPTransactionTypeLogic transactionTypeLogic) {
    instance.transactionTypeLogic = transactionTypeLogic;
  }
}
