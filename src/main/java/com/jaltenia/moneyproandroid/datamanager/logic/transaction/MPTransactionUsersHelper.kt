package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPUser
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//Helper fetches list of users from DB and caches it
//Cache should be updated async
class MPTransactionUsersHelper @Inject constructor(
    private val executor: IExecutor,
    private val logger: ILogger
) {

    private val _users = HashMap<String, MPUser>()
    /**
     * View of the same map, not a copy, so it changes as updates run.
     */
    val users: Map<String, MPUser> = _users
    private val scope = CoroutineScope(Dispatchers.IO)

    fun updateTransactionUsers() {
        scope.launch {
            executor.withDatabaseReadOnly {
                // Cleared before fetching, so users reads empty or partly filled until the loop
                // ends.
                _users.clear()
                val uncachedUsers = MPUser.fetchAll(it, logger)
                for (user in uncachedUsers) {
                    // A repeated primary key keeps the last user fetched.
                    _users[user.getPrimaryKey()] = user
                }
            }
        }
    }
}
