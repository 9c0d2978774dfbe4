/*
 * Declares deleting a payee by id and creating one by name.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

interface IPayeeInteractor {

    fun delete(itemId: String)

    fun create(itemName: String)
}
