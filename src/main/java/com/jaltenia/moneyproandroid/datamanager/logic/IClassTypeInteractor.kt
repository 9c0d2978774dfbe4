/*
 * Declares deleting a class type by id and creating one by name.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

interface IClassTypeInteractor {

    fun delete(id: String)

    fun create(name: String)
}
