package com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.Avatar
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.AvatarView
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextInputListItem
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton

/**
 * Stateless profile settings screen. Every edit and click is handed to the caller through
 * callbacks, and nothing is stored here.
 */
@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    user: AWSProfileSettingsScreenModel.User?,
    onAvatarSelected: (String) -> Unit,
    onNameChanged: (String) -> Unit,
    onEmailChanged: (String) -> Unit,
    onChangePasswordClick: () -> Unit,
    onMfaClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onShowBottomSheetDialog: (List<BottomSheetItem>) -> Unit
) {
    // A null user is the loading state. The avatar falls back to an empty path so the view still
    // renders. All other fields stay null.
    val avatar = user?.avatar ?: Avatar.Path(null)
    val name = user?.name
    val email = user?.email
    val userType = user?.authType
    val mfaEnabled = user?.mfaEnabled
    val emailVerified = user?.emailVerified

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AvatarView(
            modifier = Modifier.padding(vertical = 16.dp),
            avatar = avatar,
            showRemove = true,
            onShowBottomSheetDialog = { onShowBottomSheetDialog(it) },
            onAvatarSelected = { onAvatarSelected(it) }
        )

        ListItemDivider(Modifier.padding(horizontal = ListItemsParams.horizontalPadding))

        TextInputListItem(
            text = name,
            placeholder = stringResource(R.string.UserNameTitle),
            onTextChanged = { onNameChanged(it) }
        )

        // The error state needs both "user_input" and emailVerified explicitly false. A null flag
        // while loading or any other auth type never marks the email as an error.
        TextInputListItem(
            text = email,
            placeholder = stringResource(R.string.AWSRegistrationWithEmail),
            onTextChanged = { onEmailChanged(it) },
            isError = userType == "user_input" && emailVerified == false
        )

        // Password and MFA rows appear only for "user_input" accounts. Any other auth type, such
        // as "google_account", or a null user hides both rows.
        if (userType == "user_input") {
            SimpleListItem(
                label = stringResource(R.string.ChangePinCellTitle),
                onClick = { onChangePasswordClick() }
            )

            SimpleListItem(
                label = stringResource(R.string.MFATitle),
                secondLabel = stringResource(
                    when (mfaEnabled) {
                        // A null mfaEnabled means the status is not known yet, so a wait message
                        // is shown instead of enabled or disabled.
                        null -> R.string.WaitMessage
                        true -> R.string.EnabledTitle
                        false -> R.string.DisabledTitle
                    }
                ),
                onClick = { onMfaClick() }
            )
        }

        DestructiveButton(
            modifier = Modifier.padding(vertical = 16.dp),
            onClick = { onDeleteClick() }
        )
    }
}

/**
 * Shows the "user_input" layout with an unverified email, so the error state and the extra rows
 * are visible.
 */
@Preview
@Composable
private fun ContentUserInputPreview() {
    Content(
        user = AWSProfileSettingsScreenModel.User(
            name = "John Smith",
            email = "email@mail.com",
            avatar = Avatar.NoAvatar,
            authType = "user_input",
            mfaEnabled = true,
            emailVerified = false
        ),
        onAvatarSelected = {},
        onNameChanged = {},
        onEmailChanged = {},
        onChangePasswordClick = {},
        onMfaClick = {},
        onDeleteClick = {},
        onShowBottomSheetDialog = {}
    )
}

/**
 * With a non-"user_input" auth type, no error state and no password or MFA rows appear.
 */
@Preview
@Composable
private fun ContentGooglePreview() {
    Content(
        user = AWSProfileSettingsScreenModel.User(
            name = "John Smith",
            email = "email@mail.com",
            avatar = Avatar.NoAvatar,
            authType = "google_account",
            mfaEnabled = true,
            emailVerified = true
        ),
        onAvatarSelected = {},
        onNameChanged = {},
        onEmailChanged = {},
        onChangePasswordClick = {},
        onMfaClick = {},
        onDeleteClick = {},
        onShowBottomSheetDialog = {}
    )
}

@Preview
@Composable
private fun ContentLoadingPreview() {
    Content(
        user = null,
        onAvatarSelected = {},
        onNameChanged = {},
        onEmailChanged = {},
        onChangePasswordClick = {},
        onMfaClick = {},
        onDeleteClick = {},
        onShowBottomSheetDialog = {}
    )
}
