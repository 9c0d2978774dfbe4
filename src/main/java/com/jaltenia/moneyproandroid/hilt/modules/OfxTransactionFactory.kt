/*
 * Creates the single MPOfxTransaction.Factory, wiring it to the import transaction logic, the
 * transaction factory and the OFX factory.
 */
package com.jaltenia.moneyproandroid.hilt.modules

import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportTransactionLogic
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfx
import com.jaltenia.moneyproandroid.transactionsImport.ofx.MPOfxTransaction
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object OfxTransactionFactory {
    /**
     * The dependencies reach the constructor in the order received; all three must be bound in
     * SingletonComponent, since Hilt checks the graph at build time and fails compilation
     * otherwise.
     */
    @Singleton
    @Provides
    fun provideOfxTransactionFactory(
        importTransactionLogic: MPImportTransactionLogic,
        factoryTransaction: MPTransaction.Factory,
        factoryOfx: MPOfx.Factory
    ): MPOfxTransaction.Factory {
        return MPOfxTransaction.Factory(
            importTransactionLogic,
            factoryTransaction,
            factoryOfx
        )
    }
}
