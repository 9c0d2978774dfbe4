/*
 * Contract for interactors over an MPObject type, whose replace takes the object with sync
 * context, user ID, action and version.
 */
package com.jaltenia.moneyproandroid.domain.interactor

import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject

interface Interactor<T : MPObject> {

    fun replace(
        obj: T,
        context: MPSyncContext,
        userID: String,
        syncAction: Int,
        version: Int
    )
}
