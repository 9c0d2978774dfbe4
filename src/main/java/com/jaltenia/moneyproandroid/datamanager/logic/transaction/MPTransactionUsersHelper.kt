package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.MPUser
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.concurrent.ConcurrentHashMap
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

    private val _users = ConcurrentHashMap<String, MPUser>()
    /**
     * View of the same map, not a copy, so it changes as updates run.
     */
    val users: Map<String, MPUser> = _users
    private val scope = CoroutineScope(Dispatchers.IO)

    fun updateTransactionUsers() {
        scope.launch {
            executor.withDatabaseReadOnly {
                // Fetched first, then merged into users; keys no longer present are removed.
                val uncachedUsers = MPUser.fetchAll(it, logger)
                val fetched = HashMap<String, MPUser>()
                for (user in uncachedUsers) {
                    // A repeated primary key keeps the last user fetched.
                    fetched[user.getPrimaryKey()] = user
                }
                synchronized(_users) {
                    _users.putAll(fetched)
                    _users.keys.retainAll(fetched.keys)
                }
            }
        }
    }
}
