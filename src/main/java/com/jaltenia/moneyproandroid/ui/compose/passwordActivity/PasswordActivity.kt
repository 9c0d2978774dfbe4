/*
 * Hosts a password entry screen for one profile. It reads the profile id, mode, action, an
 * optional password hash and a reset flag from the launching intent, and builds a
 * PasswordScreenModel from them through a Hilt creation callback. The composable content turns the
 * model's LiveData and flows into UI state, and reacts to errors, focus effects and the
 * fingerprint prompt. Navigation events from the model launch ResetPasswordActivity, and a
 * successful result goes back to the model. The model is lateinit, so onCreate must assign it
 * before TopBar, Content or the launcher callback reads it.
 */
package com.jaltenia.moneyproandroid.ui.compose.passwordActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.vibrateError
import com.jaltenia.moneyproandroid.ui.ResetPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class PasswordActivity: Hilt_PasswordActivity<PasswordScreenModel>() {

    private lateinit var model: PasswordScreenModel;
    /**
     * The launcher is registered as a field initializer so that registration happens before the
     * activity starts. Only RESULT_OK reaches the model; a cancelled reset is ignored.
     */
    val resetPasswordLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            model.onPasswordReset()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing profile id, mode or action throws and ends the activity. Enum valueOf also
        // throws for any string that is not an exact constant name, so "simple" fails where
        // "SIMPLE" works.
        val profileId = intent.getStringExtra(PARAM_PROFILE_ID) ?: throw IllegalArgumentException("Param PROFILE_ID has not passed!")
        val mode = intent.getStringExtra(PARAM_MODE)?.let { Mode.valueOf(it) } ?: throw IllegalArgumentException("Param MODE has not passed!")
        val action = intent.getStringExtra(PARAM_ACTION)?.let { Action.valueOf(it) } ?: throw IllegalArgumentException("Param ACTION has not passed!")
        // The hash may be null, and the reset flag becomes false when the extra is absent.
        val currentPasswordHash = intent.getStringExtra((PARAM_CURRENT_PASSWORD_HASH))
        val ableToReset = intent.getBooleanExtra(PARAM_ABLE_TO_RESET, false)

        // The callback passes the intent values into the assisted factory. After a configuration
        // change the store returns the existing model, so the factory is not called again.
        model = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras.withCreationCallback<PasswordScreenModel.Factory>({ factory ->
            factory.create(profileId, mode, action, ableToReset, currentPasswordHash)
        }))[PasswordScreenModel::class.java]
    }

    public override fun model() = model

    @Composable
    override fun TopBar() {
        // The when covers every Action value, so adding a new value requires a new title branch
        // here.
        val titleRes = when (model.action) {
            Action.RESET -> R.string.DeletePinCellTitle
            Action.LOGIN -> R.string.LoginButtonTitle
            Action.SET -> R.string.AccountNewPassword
            Action.CHANGE -> R.string.ChangePinCellTitle
        }
        MPAppBar(
            title = stringResource(titleRes),
            leftButtonTitle = stringResource(R.string.CancelButtonTitle),
            onLeftClick = { finish() }
        )
    }

    @Composable
    override fun Content(model: PasswordScreenModel) {
        // collect states and events
        val activity = LocalActivity.current
        val context = LocalContext.current
        val focusRequester = remember { FocusRequester() }
        val softwareKeyboardController = LocalSoftwareKeyboardController.current

        // The input shows an empty string until the LiveData emits.
        val passwordInput by model.input.observeAsState("")
        val isSimpleMode by model.isSimpleMode.collectAsStateWithLifecycle()
        val screenState by model.state.collectAsStateWithLifecycle()
        val error by model.error.collectAsStateWithLifecycle()

        // The effect is keyed on error, so it vibrates only when the error changes to a non-null
        // value. The same error emitted twice in a row does not vibrate again.
        LaunchedEffect(error) {
            if (error != null) {
                context.vibrateError()
            }
        }

        // This runs on first composition and after each simple/strong switch, giving focus back to
        // the newly shown field.
        LaunchedEffect(isSimpleMode) {
            focusRequester.requestFocus()
        }

        // The fingerprint prompt opens on its own once per composition entry, and only when an
        // activity is available.
        LaunchedEffect(Unit) {
            if (model.isFingerprintAvailable()) {
                activity?.let {
                    model.showFingerprintDialog(activity)
                }
            }
        }

        // collectLatest cancels handling of an earlier event when a newer one arrives. The profile
        // id is passed under ResetPasswordActivity's own key.
        LaunchedEffect(Unit) {
            // navigation
            model.activityStartEvents.collectLatest {
                when (it) {
                    is PasswordScreenModel.Event.ToResetPasswordActivity -> {
                        val intent = Intent(this@PasswordActivity, ResetPasswordActivity::class.java)
                        intent.putExtra("ResetPasswordActivity.PrimaryKey", it.profileId)
                        resetPasswordLauncher.launch(intent)
                    }
                }
            }
        }

        LaunchedEffect(Unit) { // to handle UiEffect.RequestFocus
            model.uiEffects.collectLatest {
                when (it) {
                    PasswordScreenModel.UiEffect.RequestFocus -> {
                        focusRequester.requestFocus()
                        // The delegated state is read when the effect arrives. The keyboard is
                        // shown only outside simple mode.
                        if (!isSimpleMode) softwareKeyboardController?.show()
                    }
                }
            }
        }

        val isFingerprintAvailable = model.isFingerprintAvailable()
        Content(
            requester = focusRequester,
            passwordInput = passwordInput,
            state = screenState,
            isSimpleMode = isSimpleMode,
            error = error,
            isFingerprintAvailable = isFingerprintAvailable,
            onInputChanged = { newInput -> model.onInputChanged(newInput) },
            onFingerprintButtonClick = {
                activity?.let {
                    model.showFingerprintDialog(activity)
                }
            },
            onConfirmButtonClick = { model.onConfirmButtonClick() }
        )
    }

    /**
     * These values are parsed by name from PARAM_MODE, so callers must pass exactly one of these
     * names.
     */
    enum class Mode {
        SIMPLE, STRONG,
        TO_SIMPLE, TO_STRONG
    }

    enum class Action {
        RESET, LOGIN, SET, CHANGE
    }

    /**
     * These are the intent keys. Callers must put strings that match the Mode and Action constant
     * names.
     */
    companion object {

        const val PARAM_PROFILE_ID = "PasswordActivity.ProfileId"
        const val PARAM_MODE = "PasswordActivity.Mode"
        const val PARAM_ACTION = "PasswordActivity.Action"
        const val PARAM_CURRENT_PASSWORD_HASH = "PasswordActivity.CurrentPasswordHash"
        const val PARAM_ABLE_TO_RESET = "PasswordActivity.Reset"
        const val RESULT_PASSWORD = "PasswordActivity.Result.Password"
        const val RESULT_PROFILE_ID = "PasswordActivity.Result.ProfileId"

    }

}
