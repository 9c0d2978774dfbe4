/*
 * Supplies an MPOfxTransaction.Factory by giving
 * OfxTransactionFactory.provideOfxTransactionFactory three inputs: the import transaction logic,
 * an MPTransaction.Factory and an MPOfx.Factory. create stores the three providers. get resolves
 * them per call and forwards them through the static method, which enforces a non-null result.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportTransactionLogic;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfx;
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxTransaction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class OfxTransactionFactory_ProvideOfxTransactionFactoryFactory implements Factory<MPOfxTransaction.Factory> {
  private final Provider<MPImportTransactionLogic> importTransactionLogicProvider;

  private final Provider<MPTransaction.Factory> factoryTransactionProvider;

  private final Provider<MPOfx.Factory> factoryOfxProvider;

  private OfxTransactionFactory_ProvideOfxTransactionFactoryFactory(
      Provider<MPImportTransactionLogic> importTransactionLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOfx.Factory> factoryOfxProvider) {
    this.importTransactionLogicProvider = importTransactionLogicProvider;
    this.factoryTransactionProvider = factoryTransactionProvider;
    this.factoryOfxProvider = factoryOfxProvider;
  }

  @Override
  public MPOfxTransaction.Factory get() {
    // All three inputs are requested on every call, in the written order: import logic, then
    // transaction factory, then OFX factory.
    return provideOfxTransactionFactory(importTransactionLogicProvider.get(), factoryTransactionProvider.get(), factoryOfxProvider.get());
  }

  public static OfxTransactionFactory_ProvideOfxTransactionFactoryFactory create(
      Provider<MPImportTransactionLogic> importTransactionLogicProvider,
      Provider<MPTransaction.Factory> factoryTransactionProvider,
      Provider<MPOfx.Factory> factoryOfxProvider) {
    return new OfxTransactionFactory_ProvideOfxTransactionFactoryFactory(importTransactionLogicProvider, factoryTransactionProvider, factoryOfxProvider);
  }

  public static MPOfxTransaction.Factory provideOfxTransactionFactory(
      MPImportTransactionLogic importTransactionLogic, MPTransaction.Factory factoryTransaction,
      MPOfx.Factory factoryOfx) {
    // The OFX transaction factory is assembled from two other factories, so it can only be
    // provided once both MPTransaction.Factory and MPOfx.Factory are bound. A null return throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(OfxTransactionFactory.INSTANCE.provideOfxTransactionFactory(importTransactionLogic, factoryTransaction, factoryOfx));
  }
}
