package sync.logic.auth

/**
 * Software (TOTP) MFA: set up, verify and switch on or off.
 */
interface IMFAManager {
    suspend fun verifyMFAToken(code: String): Result<Unit>

    suspend fun associateSoftwareMFA(): Result<String>

    fun updateMFAJava(enabled: Boolean, onSuccess: () -> Unit, onFailure: (Exception) -> Unit)

    fun associateSoftwareMFAJava(onSuccess: (uri: String) -> Unit, onFailure: (Exception) -> Unit)
}
