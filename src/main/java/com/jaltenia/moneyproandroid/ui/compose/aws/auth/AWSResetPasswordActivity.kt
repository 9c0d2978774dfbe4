/*
 * Runs the password-reset screen as a Hilt activity over AWSResetPasswordScreenModel. When
 * handleEvent receives a ToRecoveryActivity event, the activity starts the MFA reset activity with
 * the email attached as an extra. A successful result from that activity is passed back to the
 * model's onRecoveryResult.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AWSResetPasswordActivity : Hilt_AWSResetPasswordActivity<AWSResetPasswordScreenModel>() {

    companion object {
        const val RESULT_NEED_INVOKE_AUTHORIZATION = "AWSResetPasswordActivity.ResultNeedInvokeAuthorization"
    }

    /**
     * viewModels() creates the model lazily on first access and keeps it across configuration
     * changes, so model() and the result callback share one instance.
     */
    private val model: AWSResetPasswordScreenModel by viewModels()

    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires; results other than RESULT_OK never reach the
     * model.
     */
    private val recoverResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            model.onRecoveryResult(result)
        }
    }

    @Composable
    override fun Content(model: AWSResetPasswordScreenModel) {
        TODO("Not yet implemented")
    }

    @Composable
    override fun Title(): String {
        TODO("Not yet implemented")
    }

    override fun model(): AWSResetPasswordScreenModel = model

    /**
     * Only ToRecoveryActivity is acted on; every other event falls into the empty else branch.
     */
    fun handleEvent(event: AWSViewPagerBaseScreenModel.Event) {
        when (event) {
            is AWSResetPasswordScreenModel.Events.ToRecoveryActivity -> {
                startRecoveryActivity(event.email)
            }
            else -> {}
        }
    }

    private fun startRecoveryActivity(email: String) {
        val intent = Intent(this, AWSMFAResetActivity::class.java)
        // The email travels as a string extra under this literal key.
        intent.putExtra("AWSMFAResetActivity.Email", email)
        recoverResultLauncher.launch(intent)
    }

    override fun isAWSTheme(): Boolean = true
}
