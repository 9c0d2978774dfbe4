/*
 * Updates the user's name, e-mail or avatar, each returning a Result.
 */
package sync.logic.auth

interface IUserUpdater {
    suspend fun updateName(name: String): Result<Unit>

    suspend fun updateEmail(email: String): Result<Unit>

    suspend fun updateAvatar(tempPath: String): Result<Unit>
}
