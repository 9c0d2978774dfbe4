package sync.logic.auth

import kotlinx.coroutines.flow.StateFlow

/**
 * Sends and confirms the e-mail verification code; secondsUntilSendCode is the resend cooldown.
 */
interface IEmailVerifier {
    val emailVerifiedFlow: StateFlow<Boolean?>
    val secondsUntilSendCode: StateFlow<Int>

    suspend fun sendEmailVerificationCode(): Result<MPAuthManager.VerificationInfo>

    suspend fun confirmEmail(code: String): Result<Unit>

    fun sendEmailVerificationCodeJava()
}
