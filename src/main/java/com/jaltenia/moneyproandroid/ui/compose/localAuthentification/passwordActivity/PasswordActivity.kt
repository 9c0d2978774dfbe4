package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.vibrateError
import com.jaltenia.moneyproandroid.ui.ResetPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.BasePasswordScreenModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class PasswordActivity : Hilt_PasswordActivity<PasswordScreenModel>() {
    companion object {
        internal const val PARAM_MODE = "PasswordActivity.Mode"
        internal const val PARAM_ACTION = "PasswordActivity.Action"
        internal const val PARAM_PROFILE_ID = "PasswordActivity.ProfileId"
        internal const val PARAM_ABLE_TO_RESET = "PasswordActivity.Reset"
        internal const val PARAM_CURRENT_PASSWORD_HASH = "PasswordActivity.CurrentPasswordHash"
        const val RESULT_PROFILE_ID = "PasswordActivity.Result.ProfileId"
        const val RESULT_PASSWORD = "PasswordActivity.Result.Password"
    }

    enum class Mode {
        SIMPLE, STRONG,
        TO_SIMPLE, TO_STRONG
    }

    enum class Action {
        RESET,
        LOGIN,
        SET,
        CHANGE
    }

    private val model: PasswordScreenModel by viewModels()
    override fun model(): PasswordScreenModel = model

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = when (model.action) {
                Action.RESET -> stringResource(R.string.DeletePinCellTitle)
                Action.LOGIN -> stringResource(R.string.LoginButtonTitle)
                Action.SET -> stringResource(R.string.AccountNewPassword)
                Action.CHANGE -> stringResource(R.string.ChangePinCellTitle)
            },
            nav = null,
            rightButtonTitle = stringResource(R.string.CancelButtonTitle),
            onRightButtonClick = { finish() }
        )
    }

    @Composable
    override fun Content(model: PasswordScreenModel) {
        val activity = LocalActivity.current
        val context = LocalContext.current
        val focusRequester = remember { FocusRequester() }
        val kbController = LocalSoftwareKeyboardController.current
        val state = model.state.collectAsStateWithLifecycle()
        // Keyed on the error value, so it vibrates once per distinct non-null error. Clearing the
        // error to null also relaunches the effect but does nothing.
        LaunchedEffect(state.value.error) {
            if (state.value.error != null) {
                context.vibrateError()
            }
        }
        // Runs on first composition and again whenever isSimpleMode flips, so focus follows the
        // input shown for the current mode.
        LaunchedEffect(state.value.isSimpleMode) {
            focusRequester.requestFocus()
        }
        // Unit key: the fingerprint dialog is offered once per composition, which happens again
        // after the activity is recreated. Availability is read from the state at that moment.
        LaunchedEffect(Unit) {
            if (state.value.isFingerprintAvailable) {
                activity?.let {  model.showFingerprintDialog(it) }
            }
        }
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest {
                when(it){
                    is BasePasswordScreenModel.UIEffect.ToResetPasswordActivity -> {
                        val intent = Intent(this@PasswordActivity, ResetPasswordActivity::class.java)
                        // The reset screen receives the profile under this literal key.
                        intent.putExtra("ResetPasswordActivity.PrimaryKey", it.profileId)
                        resetPasswordLauncher.launch(intent)
                    }
                    BasePasswordScreenModel.UIEffect.RequestFocus -> {
                        focusRequester.requestFocus()
                        // The keyboard is only needed for the full-text password field
                        if(!state.value.isSimpleMode) {
                            kbController?.show()
                        }
                    }
                    else -> {}
                }
            }
        }

        Content(
            modifier = Modifier.padding(top = 42.dp),
            focusRequester = focusRequester,
            state = state.value,
            onInputChanged = { model.onInputChanged(it) },
            onFingerprintButtonClick = { activity?.let { model.showFingerprintDialog(it) } },
            onConfirmButtonClick = { model.onConfirmButtonClick() },
        )
    }

    /**
     * Registered as a property initializer so it runs during construction, before the activity is
     * started, as the Activity Result API requires. Only RESULT_OK triggers onPasswordReset; a
     * cancelled reset leaves the model untouched.
     */
    val resetPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            model.onPasswordReset()
        }
    }

}
