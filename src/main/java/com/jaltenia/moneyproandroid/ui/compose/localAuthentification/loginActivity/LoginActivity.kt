/*
 * Runs the local password login screen. The activity collects the screen model's state, passes it
 * to the stateless Content composable and sends every user action back through model.handleAction.
 * One-off effects from the model's activityStartEvents flow open the reset-password or
 * account-picker screen, restart the app at MainActivity, or move focus to the password field.
 * Results from those screens come back through two activity-result launchers that call into the
 * same model. Once an account is loaded, the screen either shows the fingerprint dialog or focuses
 * the password input, and the kind of input depends on the account's simplePassword flag.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.ResetPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListActivity
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.BasePasswordScreenModel
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlin.time.Duration.Companion.microseconds
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.common.views.Button
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.inputFields.SimplePasswordField
import com.jaltenia.moneyproandroid.ui.compose.inputFields.TextField
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.listItems.PasswordInputFieldListItem
import com.jaltenia.moneyproandroid.ui.compose.views.Logo

/**
 * Supplies LoginScreenModel to its base class through model() and provides the screen body through
 * Content, with an empty TopBar.
 */
@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity<LoginScreenModel>() {
    companion object {
        const val PARAM_ACCOUNT_ID = "LoginActivity.AccountID"
        const val PARAM_NEED_RESTART_APP = "LoginActivity.NeedRestartApp"
    }

    /**
     * Obtained through viewModels(), so it is the same instance that the launchers, the effects
     * and the Content callbacks all use.
     */
    private val model: LoginScreenModel by viewModels()
    override fun model(): LoginScreenModel = model


    /**
     * Registered in a property initializer, so registration happens before the activity is
     * started, as registerForActivityResult requires. If the picker returns no data or no
     * "AccountListActivity.AccountPrimaryKey" extra, for example after the user backs out, nothing
     * is sent to the model.
     */
    private val profileListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        it.data?.getStringExtra("AccountListActivity.AccountPrimaryKey")?.let {
            model.handleAction(LoginScreenModel.Action.OnAccountSelected(it))
        }
    }

    /**
     * Only RESULT_OK calls onResetPasswordSuccess; a cancelled reset leaves the login state
     * unchanged.
     */
    internal val resetPasswordLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            model.onResetPasswordSuccess()
        }
    }

    @Composable
    override fun Content(model: LoginScreenModel) {
        // Collection pauses while the activity is below STARTED.
        val state = model.state.collectAsStateWithLifecycle()
        val requester = remember { FocusRequester() }


        // Keyed on the account, so it runs again each time the model publishes a different
        // account, for example after OnAccountSelected, and cancels any run still pending.
        LaunchedEffect(state.value.account) {
            if (state.value.account == null) return@LaunchedEffect
            // 300.microseconds is 0.3 ms. The fingerprint flag is read from state.value after this
            // pause, so it sees the latest value.
            delay(300.microseconds)
            if (state.value.isFingerprintAvailable) {
                model.showFingerprintDialog(this@LoginActivity)
            } else {
                requester.requestFocus()
            }
        }

        LaunchedEffect(Unit) {
            // Keyed on Unit, so the flow is collected once for as long as Content stays in
            // composition. collectLatest cancels the handling of an event when a newer one
            // arrives, but none of these branches suspend.
            model.activityStartEvents.collectLatest {
                when (it) {
                    is BasePasswordScreenModel.UIEffect.ToResetPasswordActivity -> {
                        val intent = Intent(this@LoginActivity, ResetPasswordActivity::class.java)
                        intent.putExtra("ResetPasswordActivity.PrimaryKey", it.profileId)
                        resetPasswordLauncher.launch(intent)
                    }

                    is BasePasswordScreenModel.UIEffect.ToProfileListActivity -> {
                        val intent = Intent(this@LoginActivity, AccountListActivity::class.java)
                        intent.putExtra("AccountListActivity.SelectMode", true)
                        // Sends the current account id, which is null while no account has loaded
                        // yet.
                        intent.putExtra("AccountListActivity.SelectedAccountId", state.value.account?.id)
                        profileListLauncher.launch(intent)
                    }

                    BasePasswordScreenModel.UIEffect.RestartApp -> {
                        val intent = Intent(this@LoginActivity, MainActivity::class.java)
                        // MainActivity starts as the root of a fresh task, replacing the previous back stack.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        startActivity(intent)
                        this@LoginActivity.overrideActivityTransition(true)
                        finish()
                    }

                    BasePasswordScreenModel.UIEffect.RequestFocus -> {
                        requester.requestFocus()
                    }
                }
            }
        }

        // Hands the stateless composable a snapshot of the state plus a callback that forwards
        // every Action to the model.
        Content(
            modifier = Modifier.padding(top = 42.dp),
            focusRequester = requester,
            state = state.value,
            onAction = {
                model.handleAction(it)
            },
        )
    }

    /**
     * Provides no top bar for this screen.
     */
    @Composable
    override fun TopBar() = Unit
}

/**
 * Draws the login form from UIState alone. The default FocusRequester lets callers such as the
 * preview omit one.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    state: LoginScreenModel.UIState,
    onAction: (LoginScreenModel.Action) -> Unit,
) {
    // Null when there is no hosting activity, as in a preview; fingerprint clicks are then dropped
    // rather than sent without an activity.
    val activity = LocalActivity.current

    with(state) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Logo(modifier = Modifier.fillMaxWidth())

            AccountListItem(
                modifier = Modifier.padding(top = 8.dp),
                name = account?.name,
                canBeChanged = accountCanBeChanged,
                onClick = { onAction(LoginScreenModel.Action.OnAccountChangeClick) }
            )

            // Switches on account?.simplePassword. true shows SimplePasswordField, false shows a
            // full password field whose IME action submits OnLoginClick, and null (no account yet)
            // shows nothing. A change between account types animates from one field to the other.
            AnimatedContent (account?.simplePassword) {passwordType ->
                when (passwordType) {
                    true -> SimplePasswordField(
                        modifier = Modifier.padding(top = 42.dp),
                        value = state.input,
                        fingerprintAvailable = isFingerprintAvailable,
                        isError = errorState,
                        focusRequester = focusRequester,
                        onFingerprintClick = {
                            if (activity != null) {
                                onAction(LoginScreenModel.Action.OnFingerprintClick(activity))
                            }
                        },
                        onValueChange = {
                            onAction(LoginScreenModel.Action.OnInputChanged(it))
                        }
                    )
                    false -> PasswordInputFieldListItem(
                        focusRequester = focusRequester,
                        isError = errorState,
                        password = input,
                        fingerprintAvailable = isFingerprintAvailable,
                        onFingerprintClick = {
                            if (activity != null) {
                                onAction(LoginScreenModel.Action.OnFingerprintClick(activity))
                            }
                        },
                        onImeAction = { onAction(LoginScreenModel.Action.OnLoginClick) },
                        onPasswordChanged = {
                            onAction(LoginScreenModel.Action.OnInputChanged(it))
                        },
                    )

                    null -> {}
                }
            }

            // The login button appears only for a loaded account without a simple password, which
            // matches the false branch above.
            AnimatedVisibility(account != null && !account.simplePassword) {
                Button(
                    modifier = Modifier.padding(top = 16.dp),
                    title = stringResource(R.string.LoginButtonTitle),
                    onClick = { onAction(LoginScreenModel.Action.OnLoginClick) }
                )
            }
        }
    }
}

@Composable
private fun AccountListItem(
    modifier: Modifier = Modifier,
    name: String?,
    canBeChanged: Boolean,
    onClick: () -> Unit,
) {

    // Taps send OnAccountChangeClick only when the account can be changed and its name has loaded.
    // Otherwise the EMPTY handler is passed instead, so a loading or fixed account cannot open the
    // picker.
    BaseListItem(
        modifier = modifier,
        onClick = if (canBeChanged && name != null) onClick else EMPTY
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Read-only display. It shows WaitMessage while the name is null and uses AccountTitle
            // as the placeholder.
            TextField(
                modifier = Modifier.weight(1f),
                text = name ?: stringResource(R.string.WaitMessage),
                enabled = false,
                placeholder = stringResource(R.string.AccountTitle),
                onTextChanged = {},
            )

            // Uses the same condition as the click handler, so the indicator appears only when
            // tapping actually opens the picker.
            if (canBeChanged && name != null) {
                DisclosureIndicator()
            }
        }
    }
}

@Preview
@Composable
private fun ContentPreview() {
    // Previews a loaded non-simple account with fingerprint enabled, so the full password field
    // and the login button are both visible.
    Content(
        modifier = Modifier.fillMaxSize().padding(top = 42.dp),
        state = LoginScreenModel.UIState(
            account = LoginScreenModel.Account(id = "1", name = "John", simplePassword = false),
            isFingerprintAvailable = true,
            input = "21"
        ), onAction = {})
}
