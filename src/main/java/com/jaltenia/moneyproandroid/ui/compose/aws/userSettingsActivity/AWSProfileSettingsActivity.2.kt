package com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity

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
 * Stateless screen body: it holds no state, and every edit or tap goes through the callbacks.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier,
    user: AWSProfileSettingsScreenModel.User?,
    onAvatarSelected: (uri: String) -> Unit,
    onNameChanged: (name: String) -> Unit,
    onEmailChanged: (email: String) -> Unit,
    onChangePasswordClick: () -> Unit,
    onMfaClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onShowBottomSheetDialog: (List<BottomSheetItem>) -> Unit,
) {
    // With no user loaded, the avatar gets a null path, so the view still renders and stays
    // editable during loading.
    val imagePath = user?.avatar ?: Avatar.Path(null)
    val name = user?.name
    val email = user?.email
    val authType = user?.authType
    val mfaEnabled = user?.mfaEnabled
    // A null verification flag keeps the e-mail field read-only, because the check below compares
    // against false, not against "not true".
    val isEmailVerified = user?.emailVerified

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AvatarView(
            modifier = Modifier.padding(vertical = 16.dp),
            imagePath = imagePath,
            isEditable = true,
            onShowBottomSheetDialog = { onShowBottomSheetDialog(it) },
            onAvatarSelected = { onAvatarSelected(it) },
        )
        ListItemDivider(
            modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding),
        )
        TextInputListItem(
            text = name,
            hint = stringResource(R.string.UserNameTitle),
            onValueChanged = { onNameChanged(it) },
        )
        // The e-mail can only be edited for e-mail sign-ups that are not verified yet
        TextInputListItem(
            text = email,
            hint = stringResource(R.string.AWSRegistrationWithEmail),
            isEditable = authType == "user_input" && isEmailVerified == false,
            onValueChanged = { onEmailChanged(it) },
        )
        // Only "user_input" accounts get the password and MFA rows. A null user or any other auth
        // type hides both.
        if (authType == "user_input") {
            SimpleListItem(
                title = stringResource(R.string.ChangePinCellTitle),
                onClick = { onChangePasswordClick() },
            )
            SimpleListItem(
                title = stringResource(R.string.MFATitle),
                subtitle = stringResource(
                    when (mfaEnabled) {
                        true -> R.string.EnabledTitle
                        false -> R.string.DisabledTitle
                        // This branch is reached only with a user present, so null here means the
                        // MFA status has not arrived yet.
                        null -> R.string.WaitMessage
                    },
                ),
                onClick = { onMfaClick() },
            )
        }
        // The delete button is shown for every auth type and even before the user loads.
        DestructiveButton(
            modifier = Modifier.padding(vertical = 16.dp),
            onClick = { onDeleteClick() },
        )
    }
}

@Preview(showSystemUi = true)
@Composable
private fun ContentUserInputPreview() {
    // The User arguments are positional, so their order must match the constructor.
    val user = AWSProfileSettingsScreenModel.User(
        "John Smith",
        "email@mail.example",
        Avatar.NoAvatar,
        "user_input",
        true,
        false,
    )
    Content(
        user = user,
        onAvatarSelected = {},
        onNameChanged = {},
        onEmailChanged = {},
        onChangePasswordClick = {},
        onMfaClick = {},
        onDeleteClick = {},
        onShowBottomSheetDialog = {},
    )
}

@Preview(showSystemUi = true)
@Composable
private fun ContentGooglePreview() {
    val user = AWSProfileSettingsScreenModel.User(
        "John Smith",
        "email@mail.example",
        Avatar.NoAvatar,
        "google_account",
        true,
        true,
    )
    Content(
        user = user,
        onAvatarSelected = {},
        onNameChanged = {},
        onEmailChanged = {},
        onChangePasswordClick = {},
        onMfaClick = {},
        onDeleteClick = {},
        onShowBottomSheetDialog = {},
    )
}

@Preview(showSystemUi = true)
@Composable
private fun ContentLoadingPreview() {
    // A null user renders the loading state: empty fields and no password or MFA rows.
    Content(
        user = null,
        onAvatarSelected = {},
        onNameChanged = {},
        onEmailChanged = {},
        onChangePasswordClick = {},
        onMfaClick = {},
        onDeleteClick = {},
        onShowBottomSheetDialog = {},
    )
}
