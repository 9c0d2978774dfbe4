package sync.logic

/**
 * Suspending updates of the user's name and email, each returning a Boolean result.
 */
interface IAWSUserInteractor {
    suspend fun updateUserName(name: String): Boolean
    suspend fun updateUserEmail(email: String): Boolean
}
