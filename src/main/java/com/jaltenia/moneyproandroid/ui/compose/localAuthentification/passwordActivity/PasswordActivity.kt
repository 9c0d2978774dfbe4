/*
 * Shows a password or PIN entry screen and passes what the user does to a Hilt-injected
 * PasswordScreenModel. The activity collects the model's UI state with lifecycle awareness and
 * hands it to the stateless top-level Content, which sends input, fingerprint taps and
 * confirmation back to the model through callbacks. The activity also listens to the model's
 * one-shot events to move focus or open ResetPasswordActivity, whose result goes back to the
 * model. The fingerprint dialog is offered once, when the screen is first composed, if the state
 * reports it available.
 */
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
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.Button
import com.jaltenia.moneyproandroid.ui.compose.inputFields.SimplePasswordField
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.listItems.PasswordInputFieldListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@AndroidEntryPoint
class PasswordActivity : Hilt_PasswordActivity<PasswordScreenModel>() {
    /**
     * Keys for intent extras. The RESULT_* keys are public, so code outside this module can read
     * the returned profile id and password.
     */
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

    /**
     * The value in model.action picks the app bar title in TopBar.
     */
    enum class Action {
        RESET,
        LOGIN,
        SET,
        CHANGE
    }

    /**
     * viewModels() creates the model lazily and scopes it to this activity, so it survives
     * configuration changes; model() gives the base class the same instance.
     */
    private val model: PasswordScreenModel by viewModels()
    override fun model(): PasswordScreenModel = model

    @Composable
    override fun TopBar() {
        // The when is exhaustive, so a new Action needs a title here. Cancel finishes without
        // setting a result, so the caller receives RESULT_CANCELED.
        MPAppBar(
            title = when (model.action) {
                Action.RESET -> stringResource(R.string.DeletePinCellTitle)
                Action.LOGIN -> stringResource(R.string.LoginButtonTitle)
                Action.SET -> stringResource(R.string.AccountNewPassword)
                Action.CHANGE -> stringResource(R.string.ChangePinCellTitle)
            },
            leftIconId = null,
            rightButtonTitle = stringResource(R.string.CancelButtonTitle),
            onRightClick = { finish() }
        )
    }

    @Composable
    override fun Content(model: PasswordScreenModel) {
        val activity = LocalActivity.current
        val context = LocalContext.current
        val focusRequester = remember { FocusRequester() }
        val kbController = LocalSoftwareKeyboardController.current
        val state = model.state.collectAsStateWithLifecycle()
        // Keyed on the error value, so it vibrates only when the error changes to a non-null
        // value. For example, PASSWORD followed by PASSWORD vibrates once, while PASSWORD, null,
        // PASSWORD vibrates twice.
        LaunchedEffect(state.value.error) {
            if (state.value.error != null) {
                context.vibrateError()
            }
        }
        // Switching modes makes AnimatedContent swap in a different field bound to the same
        // requester, so focus must be requested again.
        LaunchedEffect(state.value.isSimpleMode) {
            focusRequester.requestFocus()
        }
        // Runs once per entry into composition and reads availability only at that moment. If
        // availability becomes true later, no dialog is shown automatically. A null activity skips
        // the dialog.
        LaunchedEffect(Unit) {
            if (state.value.isFingerprintAvailable) {
                activity?.let {  model.showFingerprintDialog(it) }
            }
        }
        LaunchedEffect(Unit) {
            // collectLatest cancels the handling of an earlier event when a new one arrives.
            // Events are handled only while this composable is in composition.
            model.activityStartEvents.collectLatest {
                when(it){
                    is BasePasswordScreenModel.UIEffect.ToResetPasswordActivity -> {
                        val intent = Intent(this@PasswordActivity, ResetPasswordActivity::class.java)
                        intent.putExtra("ResetPasswordActivity.PrimaryKey", it.profileId)
                        // Launching through resetPasswordLauncher sends the reset screen's result
                        // to the callback registered below.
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

        // The call has named arguments that the one-parameter member Content lacks, so it resolves
        // to the top-level Content.
        Content(
            modifier = Modifier.padding(top = 42.dp),
            requester = focusRequester,
            state = state.value,
            onInputChanged = { model.onInputChanged(it) },
            onFingerprintClick = { activity?.let { model.showFingerprintDialog(it) } },
            onConfirmClick = { model.onConfirmButtonClick() },
        )
    }

    /**
     * Registered as a property initializer, so registration happens while the activity is being
     * constructed, before it is started, as the Activity Result API requires. Only RESULT_OK calls
     * model.onPasswordReset; any other result is ignored.
     */
    val resetPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            model.onPasswordReset()
        }
    }

}

/**
 * Stateless renderer that derives everything from UIState and reports every change only through
 * its callbacks, so previews can drive it without a model.
 */
@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    requester: FocusRequester,
    state: PasswordScreenModel.UIState,
    onInputChanged: (String) -> Unit,
    onFingerprintClick: () -> Unit,
    onConfirmClick: () -> Unit,
) {
    // The step sets the heading; for example, moving from New to Confirm changes the text and
    // starts the AnimatedContent transition below.
    val title = when (state.step) {
        PasswordScreenModel.Step.Current -> stringResource(id = R.string.AccountPasswordPlaceholder)
        PasswordScreenModel.Step.New -> stringResource(id = R.string.AccountNewPassword)
        PasswordScreenModel.Step.Confirm -> stringResource(id = R.string.AccountConfirmPasswordPlaceholder)
    }

    // The else branch covers a null error, giving an empty string; the text is hidden in that case
    // anyway.
    val error = when (state.error) {
        PasswordScreenModel.ErrorType.PASSWORD -> stringResource(id = R.string.ErrorLoginMessage)
        PasswordScreenModel.ErrorType.CONFIRMATION -> stringResource(id = R.string.ErrorAccountPasswordConfirmationMessage)
        else -> ""
    }

    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AnimatedContent(targetState = title) {
            Text(
                text = it,
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.moneyProTheme.tint,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }

        Spacer(modifier = Modifier.height(24.dp))

        // Simple mode shows SimplePasswordField; otherwise the full-text field appears. Both take
        // the shared requester, so the focus calls in the activity reach whichever field is shown.
        AnimatedContent(targetState = state.isSimpleMode) {
            when (it) {
                true -> {
                    SimplePasswordField(
                        value = state.input,
                        fingerprintAvailable = state.isFingerprintAvailable,
                        onFingerprintClick = { onFingerprintClick() },
                        onValueChange = { onInputChanged(it) },
                        isError = state.error != null,
                        focusRequester = requester
                    )
                }

                false -> {
                    // The keyboard action confirms directly, without going through the OK button.
                    PasswordInputFieldListItem(
                        password = state.input,
                        onImeAction = onConfirmClick,
                        onPasswordChanged = { onInputChanged(it) },
                        fingerprintAvailable = state.isFingerprintAvailable,
                        onFingerprintClick = { onFingerprintClick() },
                        isError = state.error != null,
                        focusRequester = requester
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))

        // The fixed 40dp height reserves room for the error, so the layout below does not jump
        // when the message appears or disappears.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimatedVisibility(visible = state.error != null) {
                Text(
                    text = error,
                    fontSize = 15.sp,
                    color = MaterialTheme.moneyProTheme.tint,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
            }
        }

        // The weighted spacer takes the leftover height and pushes the OK button to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // Only full-text mode has an OK button. It is disabled while the input is empty, for
        // example before the first character is typed.
        if (!state.isSimpleMode) {
            Button(
                modifier = Modifier
                    .padding(bottom = 8.dp)
                    .padding(horizontal = ListItemsParams.horizontalPadding)
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(12.dp)),
                onClick = { onConfirmClick() },
                title = stringResource(id = R.string.OkButtonTitle).uppercase(),
                enabled = state.input.isNotEmpty(),
                fontWeight = FontWeight.Bold,
                fontSize = 22.sp,
            )
        }
    }
}

@Composable
@Preview
private fun ContentPreview() {
    // The input is held in local state so that typing in an interactive preview updates the field;
    // the preview shows simple mode with a confirmation error.
    var state by remember { mutableStateOf("1") }
    val requester = remember { FocusRequester() }
    Content(
        modifier = Modifier.padding(top = 42.dp),
        requester = requester,
        state = PasswordScreenModel.UIState(
            input = state,
            error = PasswordScreenModel.ErrorType.CONFIRMATION,
            isSimpleMode = true,
            isFingerprintAvailable = false,
            step = PasswordScreenModel.Step.Confirm
        ),
        onInputChanged = { state = it },
        onFingerprintClick = {},
        onConfirmClick = {},
    )
}
