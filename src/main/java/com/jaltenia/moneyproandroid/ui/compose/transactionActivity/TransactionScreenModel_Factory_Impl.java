/*
 * Adapts TransactionScreenModel.Factory to the positional get() of TransactionScreenModel_Factory,
 * and exposes the adapter through providers that always return the single instance created with
 * them.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;

import dagger.internal.InstanceFactory;

import java.util.Date;

import javax.inject.Provider;

public final class TransactionScreenModel_Factory_Impl implements TransactionScreenModel.Factory {
  private final TransactionScreenModel_Factory delegateFactory;

  TransactionScreenModel_Factory_Impl(TransactionScreenModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * create takes mpTransaction before isOnline, while get expects isOnline first, so the two are
   * swapped when forwarding.
   */
  @Override
  public TransactionScreenModel create(MPTransaction.Key key, Integer transactionIndex, Date date, String title,
      String toEmailAddress, boolean createManyTransaction, MPTransaction mpTransaction,
      boolean isOnline) {
    return delegateFactory.get(key, transactionIndex, date, title, toEmailAddress, createManyTransaction, isOnline, mpTransaction);
  }

  public static Provider<TransactionScreenModel.Factory> create(
      TransactionScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new TransactionScreenModel_Factory_Impl(delegateFactory));
  }

  /**
   * Same result as create(delegateFactory), typed as Dagger's internal Provider rather than
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<TransactionScreenModel.Factory> createFactoryProvider(
      TransactionScreenModel_Factory delegateFactory) {
    return InstanceFactory.create(new TransactionScreenModel_Factory_Impl(delegateFactory));
  }
}
