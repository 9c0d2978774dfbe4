/*
 * Suspending calls that update a user's name or email, each reporting success or failure as a
 * Result.
 */
package sync.logic.auth

interface IUserManager {

    suspend fun updateUserName(name: String): Result<Unit>

    suspend fun updateUserEmail(email: String): Result<Unit>
}
