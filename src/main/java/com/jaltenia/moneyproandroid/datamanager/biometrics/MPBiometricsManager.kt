/*
 * Shows a strong-biometric prompt bound to a keystore cipher and turns its outcome into a success
 * or an error code. The suspend showBiometricPrompt(FragmentActivity) wraps the BiometricPrompt
 * callbacks into one BiometricResult. The non-suspending overload launches that call in the
 * activity's lifecycle scope and passes the result to the callback stored through setCallback.
 * That callback is one slot on a singleton, so every caller shares it. isAvailable and isSupported
 * ask BiometricManager about BIOMETRIC_STRONG only.
 */
package com.jaltenia.moneyproandroid.datamanager.biometrics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

@Singleton
class MPBiometricsManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger
) {

    companion object {
        /**
         * Alias of the keystore key that MPCrypto creates, with authentication required, the first
         * time a prompt is shown.
         */
        private const val ALIAS = "MoneyProBiometricKey"
        private const val AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_STRONG
    }

    private val biometricManager: BiometricManager = BiometricManager.from(applicationContext)

    /**
     * Receives the result of a prompt shown through showBiometricPrompt(Activity).
     */
    interface MPBiometricCallback {
        fun onSuccess()
        fun onFailure(recoverableError: Int)
    }

    /**
     * The callback is read when the result arrives, not when the prompt is launched. A later
     * setCallback therefore replaces where an earlier prompt's result goes.
     */
    private var callback: MPBiometricCallback? = null

    fun setCallback(callback: MPBiometricCallback?) {
        this.callback = callback
    }

    /**
     * Shows the prompt without suspending and reports its result to the callback set through
     * setCallback. Does nothing for an activity that is not a FragmentActivity.
     */
    fun showBiometricPrompt(activity: Activity) {
        val fragmentActivity = activity as? FragmentActivity ?: return
        fragmentActivity.lifecycleScope.launch {
            // Suspends until the prompt ends. If the activity's lifecycle scope is cancelled
            // first, neither callback method runs.
            when (val result = showBiometricPrompt(fragmentActivity)) {
                is BiometricResult.Success -> callback?.onSuccess()
                is BiometricResult.Error -> callback?.onFailure(result.code)
            }
        }
    }

    init {
        // Logs the raw canAuthenticate status code once, when the singleton is built.
        logger.d(tag(),"{init}\ncanAuthenticate: " + canAuthenticate())
    }

    sealed class BiometricResult {
        data object Success : BiometricResult()
        data class Error(val code: Int) : BiometricResult()
    }

    fun isAvailable(): Boolean {
        return canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }

    fun isSupported():Boolean {
        // Also true when strong biometric hardware can be used but nothing is enrolled yet. Every
        // other status code, such as no hardware, gives false.
        return isAvailable() || canAuthenticate() == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
    }

    /**
     * Open biometric/security settings screen
     */
    fun openSettings(context: Context): Boolean {
        // Any exception, for example when no activity can handle the intent, is logged and turned
        // into false.
        return try {
            val intent = Intent(Settings.ACTION_SECURITY_SETTINGS).apply {
                // Add flag for new task if starting from non-activity context
                if (context !is Activity) {
                    // Starting an activity from a context that is not an Activity needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            logger.d(tag(),"Failed to open biometric settings: ${e.message}")
            false
        }
    }

    suspend fun showBiometricPrompt(activity: FragmentActivity): BiometricResult {
        // The isActive checks below make sure the continuation resumes at most once, whichever
        // callback comes first.
        return suspendCancellableCoroutine { continuation ->
            val promptInfo: BiometricPrompt.PromptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(applicationContext.getString(R.string.Fingerprint))
                .setSubtitle("")
                .setDescription("")
                .setNegativeButtonText(applicationContext.getString(R.string.CancelButtonTitle)).build()
            // Callbacks run on the main executor. An error ends the prompt, but a failed attempt
            // does not.
            val biometricPrompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                object : BiometricPrompt.AuthenticationCallback() {
                    // Errors include the user pressing the negative button or cancelling. The
                    // platform's error code is passed through unchanged.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                        logger.d(tag(),"onAuthenticationError: " + errString)
                        if (continuation.isActive) {
                            continuation.resume(BiometricResult.Error(errorCode))
                        }
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        if (continuation.isActive) {
                            continuation.resume(BiometricResult.Success)
                        }
                    }

                    // One attempt that did not match. The prompt stays open for another try, so
                    // the continuation is not resumed here.
                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                        logger.d(tag(),"onAuthenticationFailed")
                    }
                })

            // The CryptoObject ties the prompt's success to unlocking this cipher, whose key needs
            // user authentication.
            val cipher = MPCrypto.cipher(
                alias = ALIAS,
                authRequired = true,
                logger = logger
            )
            if(cipher != null)
                biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
            else{
                logger.d(tag(),"ERROR: no cipher for biometricPrompt")
                if (continuation.isActive) {
                    // -1 marks the missing-cipher case for onFailure callers. It sits apart from
                    // the prompt's own error codes, which are positive.
                    continuation.resume(BiometricResult.Error(-1))
                }
            }
        }
    }

    private fun canAuthenticate(): Int {
        return biometricManager.canAuthenticate(AUTHENTICATORS)
    }
}
