package sync.logic.auth

/**
 * Forgotten password: a code is sent to the e-mail, then the new password is set with it.
 */
interface IPasswordRestorer {
    suspend fun sendRestorePasswordCode(email: String): Result<String?>

    suspend fun restorePassword(email: String, password: String, code: String): Result<Unit>
}
