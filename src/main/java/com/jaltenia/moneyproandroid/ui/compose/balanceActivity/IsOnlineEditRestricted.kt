/*
 * Decides whether editing an online account is restricted for a user.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.OnlineAccount
import sync.logic.db.MPSyncProfileRecord

internal suspend fun isOnlineEditRestricted(onlineAccount: OnlineAccount?, userId: String?): Boolean {
    if (onlineAccount == null) return false
    val ownerId = onlineAccount.ownerId

    // Missing user: restricted; empty or NO_OWNER_ID owner: open; otherwise only the owner may
    // edit.
    return if (userId == null) true
    else if (ownerId.isEmpty() || ownerId == MPSyncProfileRecord.NO_OWNER_ID) false
    else userId != ownerId
}
