/*
 * Maps a payee to its UI item, keeping only its primary key and name.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee
import com.jaltenia.moneyproandroid.ui.compose.listItems.Payee
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PayeeConverter @Inject constructor() : IConverter<MPPayee, Payee> {
    /**
     * There is no lookup or formatting, so the result only mirrors the source fields.
     */
    override suspend fun convert(obj: MPPayee) = Payee(obj.primaryKey, obj.name)
}
