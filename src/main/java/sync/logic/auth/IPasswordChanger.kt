/*
 * Changes a password, either as a Result-returning suspend call or with success and failure
 * callbacks.
 */
package sync.logic.auth

interface IPasswordChanger {
    suspend fun changePassword(oldPassword: String, newPassword: String): Result<Unit>

    fun changePasswordJava(oldPassword: String, newPassword: String, onSuccess: () -> Unit, onFailure: (Exception) -> Unit)
}
