package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity

import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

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
 * Both field variants share this requester, so a caller can move focus to whichever field is
 * showing.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester = remember { FocusRequester() },
    state: LoginScreenModel.UIState,
    onAction: (LoginScreenModel.Action) -> Unit,
) {
    // Fingerprint actions need an Activity. When none is available, fingerprint clicks below are
    // dropped.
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

            // Keyed on the account's password kind. While no account is loaded the key is null and
            // nothing is shown. A change between true and false animates a swap between the simple
            // field and the full password field.
            AnimatedContent (account?.simplePassword) {passwordType ->
                when (passwordType) {
                    true -> SimplePasswordField(
                        modifier = Modifier.padding(top = 42.dp),
                        input = state.input,
                        fingerprintAvailable = isFingerprintAvailable,
                        errorState = errorState,
                        focusRequester = focusRequester,
                        onFingerprintClick = {
                            if (activity != null) {
                                onAction(LoginScreenModel.Action.OnFingerprintClick(activity))
                            }
                        },
                        onInputChanged = {
                            onAction(LoginScreenModel.Action.OnInputChanged(it))
                        }
                    )
                    false -> PasswordInputFieldListItem(
                        focusRequester = focusRequester,
                        errorState = errorState,
                        input = input,
                        fingerprintAvailable = isFingerprintAvailable,
                        onFingerprintClick = {
                            if (activity != null) {
                                onAction(LoginScreenModel.Action.OnFingerprintClick(activity))
                            }
                        },
                        onLoginClick = { onAction(LoginScreenModel.Action.OnLoginClick) },
                        onInputChanged = {
                            onAction(LoginScreenModel.Action.OnInputChanged(it))
                        },
                    )

                    null -> {}
                }
            }

            // Only full passwords get this separate login button. It stays hidden for simple
            // passwords and while no account is loaded, and so mirrors the false branch above.
            AnimatedVisibility(account != null && !account.simplePassword) {
                Button(
                    modifier = Modifier.padding(top = 16.dp),
                    text = stringResource(R.string.LoginButtonTitle),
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

    // The change action is wired only when the account may be changed and its name has loaded.
    // Otherwise EMPTY is passed in place of onClick.
    BaseListItem(
        modifier = modifier,
        onClick = if (canBeChanged && name != null) onClick else EMPTY
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextField(
                modifier = Modifier.weight(1f),
                value = name ?: stringResource(R.string.WaitMessage),
                readOnly = true,
                label = stringResource(R.string.AccountTitle),
                onValueChange = {},
            )

            // Uses the same condition as onClick above, so the indicator appears only on a row
            // that reacts to clicks. Keep the two in sync.
            if (canBeChanged && name != null) {
                DisclosureIndicator()
            }
        }
    }
}

@Preview
@Composable
private fun ContentPreview() {
    Content(
        modifier = Modifier.fillMaxSize().padding(top = 42.dp),
        state = LoginScreenModel.UIState(
            account = LoginScreenModel.Account(id = "1", name = "John", simplePassword = false),
            isFingerprintAvailable = true,
            input = "21"
        ), onAction = {})
}
