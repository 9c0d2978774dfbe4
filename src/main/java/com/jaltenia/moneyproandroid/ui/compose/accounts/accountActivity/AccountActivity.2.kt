package com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextInputWithClearListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton

/**
 * Stateless screen body. Every value comes from parameters, and every user action goes back
 * through a callback without changing local state.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    mode: Int,
    profileFocusRequester: FocusRequester,
    isCurrentAccount: Boolean,
    profileName: String,
    sharedNames: List<String>,
    hasPassword: Boolean,
    isPasswordSimple: Boolean,
    resetPasswordEnabled: Boolean,
    hasFingerprint: Boolean,
    biometricsAvailable: Boolean,
    onProfileNameChanged: (String) -> Unit,
    onShareClick: () -> Unit,
    onResetPasswordClick: () -> Unit,
    onPasswordClick: () -> Unit,
    onSimplePassClick: () -> Unit,
    onFingerprintClick: () -> Unit,
    onEnableResetPasswordClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {

    // Column to arrange items vertically
    Column (
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        // The focus requester sits on the name field so the caller can move focus into it.
        ProfileListItemView(
            accountName = profileName,
            onTextChanged = { onProfileNameChanged(it) },
            modifier = Modifier.focusRequester(profileFocusRequester)
        )

        // The share row and the delete button are both gated on mode 1. Other modes show only the
        // name and password settings.
        if (mode == 1) {
            // Share subtitle: empty for no shares, the name alone for one share, otherwise the
            // first name plus the count of the rest. For example, three names give the first name
            // and 2.
            val shareString = if (sharedNames.isNotEmpty()) {
                if (sharedNames.size == 1)
                    sharedNames.first()
                else
                    stringResource(R.string.MPCSharedProfileDetail, sharedNames.first(), sharedNames.size - 1)
            } else {
                ""
            }
            ShareListItemView(description = shareString, onClick = { onShareClick() })
        }

        // The reset row animates in and out with hasPassword rather than disappearing at once.
        AnimatedVisibility(hasPassword) {
            SimpleListItem(title = stringResource(R.string.ResetPassword), onClick = { onResetPasswordClick() })
        }
        // The same callback serves both titles. Only the label depends on hasPassword.
        SimpleListItem(title = if (hasPassword) stringResource(R.string.ChangePinCellTitle) else stringResource(R.string.ProfileChangePIN), onClick =  { onPasswordClick() })
        SwitchListItem(
            title = stringResource(R.string.SimplePasswordCellTitle),
            isChecked = isPasswordSimple,
            enabled = true,
            onClick = { onSimplePassClick() }
        )

        // The fingerprint row is left out entirely, not disabled, when biometrics are unavailable.
        if (biometricsAvailable) {
            SwitchListItem(
                title = stringResource(R.string.Fingerprint),
                isChecked = hasFingerprint,
                enabled = true,
                onClick = { onFingerprintClick() }
            )
        }

        // This row stays visible without a password but is disabled, so the switch can still show
        // resetPasswordEnabled while blocking changes.
        SwitchListItem(
            title = stringResource(R.string.EnableRestorePassword),
            isChecked = resetPasswordEnabled,
            enabled = hasPassword,
            onClick = { onEnableResetPasswordClick() }
        )
        Text(
            text = stringResource(R.string.DescriptionRestorePassword),
            fontWeight = FontWeight.W500,
            textAlign = TextAlign.Center,
            style = TextStyle(color = MaterialTheme.moneyProTheme.barShadow, fontSize = 12.sp),
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(vertical = 12.dp)
        )
        // Delete appears only in mode 1 and never for the current account, so the active profile
        // cannot be removed from here.
        if (mode == 1 && !isCurrentAccount) {
            DestructiveButton(onClick = { onDeleteClick() }, modifier = Modifier.padding(vertical = 8.dp))
        }
    }
}

@Composable
private fun ProfileListItemView(
    modifier: Modifier = Modifier,
    accountName: String,
    onTextChanged: (String) -> Unit
) {
    TextInputWithClearListItem(
        modifier = modifier,
        text = accountName,
        onTextChanged = { onTextChanged(it) }
    )
}

@Composable
private fun ShareListItemView(
    modifier: Modifier = Modifier,
    description: String,
    onClick: () -> Unit
) {
    SimpleListItem(
        title = stringResource(R.string.ShareProfileCellTitle),
        modifier = modifier,
        description = description,
        onClick = { onClick() })
}

@Preview
@Composable
private fun ContentPreview() {
    val profileFocusRequester = remember {
        FocusRequester()
    }

    val sharedNames = listOf("Account 1, Account 2")

    Content(
        mode = 1,
        profileFocusRequester = profileFocusRequester,
        isCurrentAccount = true,
        profileName = "Profile 1",
        sharedNames = sharedNames,
        hasPassword = true,
        isPasswordSimple = false,
        resetPasswordEnabled = false,
        hasFingerprint = false,
        biometricsAvailable = true,
        onProfileNameChanged = {},
        onShareClick = {},
        onResetPasswordClick = {},
        onPasswordClick = {},
        onSimplePassClick = {},
        onFingerprintClick = {},
        onEnableResetPasswordClick = {},
        onDeleteClick = {}
    )
}

@Preview
@Composable
private fun ProfileListItemPreview() {

    // The preview keeps its own state so typing in the field updates the shown text.
    val profileName = remember {
        mutableStateOf("Profile 1")
    }

    ProfileListItemView(
        accountName = profileName.value,
        onTextChanged = { profileName.value = it }
    )
}

@Preview
@Composable
private fun ShareListItemPreview() {
    ShareListItemView(description = "Description", onClick = {})
}
