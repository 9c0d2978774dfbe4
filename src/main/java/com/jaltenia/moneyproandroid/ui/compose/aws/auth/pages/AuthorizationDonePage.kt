/*
 * Builds the screen shown once authorization is finished: the user's info, an optional MFA status
 * row, a sync switch, a hint text and a continue button. The public composable reads three
 * LiveData values from AuthorizationDonePageModel and passes them to a private overload that holds
 * no state. Toggles made in that overload go back to the model through its onMFAEnabledChanged and
 * onSyncEnabledChanged methods. The continue action goes straight to the caller. Until a value has
 * been emitted it arrives as null, and the layout shows a waiting state for it.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import com.jaltenia.moneyproandroid.ui.compose.aws.UserInfoViewColumn
import com.jaltenia.moneyproandroid.ui.compose.aws.listItems.AWSTextHintListItem
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors

/**
 * The caller decides whether the MFA row appears and what continue does; the model is supplied by
 * viewModel() unless one is passed in.
 */
@Composable
fun AuthorizationDonePage(model: AuthorizationDonePageModel = viewModel(),
                          isNeedToShowMFA: Boolean,
                          onSubmitClick: () -> Unit
) {
    // observeAsState starts with null until the LiveData has a value, so all three states can be
    // null on the first compositions.
    val user by model.user.observeAsState()
    val syncEnabled by model.syncEnabled.observeAsState()
    val mfaEnabled by model.mfaEnabled.observeAsState()

    AuthorizationDonePage(
        user = user,
        isNeedToShowMFA = isNeedToShowMFA,
        mfaEnabled = mfaEnabled,
        syncEnabled = syncEnabled,
        onMFAEnabledChanged = { model.onMFAEnabledChanged(it) },
        onSyncEnabledChanged = { model.onSyncEnabledChanged(it) },
        onSubmitClick = onSubmitClick
    )
}

/**
 * Renders only from its parameters, which lets the previews drive it with fixed values, including
 * all-null loading values.
 */
@Composable
private fun AuthorizationDonePage(user: User?,
                                  isNeedToShowMFA: Boolean,
                                  mfaEnabled: Boolean?,
                                  syncEnabled: Boolean?,
                                  onMFAEnabledChanged: (Boolean) -> Unit,
                                  onSyncEnabledChanged: (Boolean) -> Unit,
                                  onSubmitClick: () -> Unit) {
    Column(Modifier
        .fillMaxSize()
        .padding(vertical = 20.dp, horizontal = 16.dp),
        Arrangement.Top,
        Alignment.CenterHorizontally) {

        // user may be null here; it is passed through as is.
        UserInfoViewColumn(Modifier
            .padding(bottom = 8.dp)
            .padding(top = 32.dp),
            user = user)

        // weight(1f) gives this inner column the height left over after the user info, which keeps
        // the continue button at the bottom.
        Column(Modifier
            .fillMaxSize()
            .weight(weight = 1f)
            .padding(bottom = 44.dp, top = 8.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            ListItemDivider(modifier = Modifier.padding(horizontal = 16.dp), color = awsColors.main)

            // When false, the MFA row is left out entirely and mfaEnabled is not shown.
            if (isNeedToShowMFA) {
                SimpleListItem(
                    title = stringResource(id = R.string.AWSMFATitle),
                    detail = mfaEnabled?.let {
                        stringResource(if (it) R.string.EnabledTitle else R.string.DisabledTitle)
                    } ?: stringResource(id = R.string.WaitViewProcessingString),
                    drawDivider = true,
                    onClick = { mfaEnabled?.let { onMFAEnabledChanged(!it) } }
                )
            }

            // syncEnabled is passed on even when it is null, and the new checked value goes to the
            // model.
            SwitchListItem(
                title = stringResource(R.string.MoneyProSync),
                checked = syncEnabled,
                drawDivider = true,
                onCheckedChange = { onSyncEnabledChanged(it) }
            )

            AWSTextHintListItem(
                text = stringResource(R.string.AWSSyncText),
                textPadding = PaddingValues(horizontal = 40.dp, vertical = 8.dp)
            )
        }

        // Continue calls the caller's callback directly and does not depend on the MFA or sync
        // values.
        AWSButton(
            title = stringResource(id = R.string.ContinueButtonTitle),
            onClick = onSubmitClick
        )
    }
}

/**
 * Shows the loaded state in light and dark mode, with MFA enabled and sync off.
 */
@Preview(name = "AuthorizationDonePage Light", showSystemUi = true, showBackground = true)
@Preview(name = "AuthorizationDonePage Dark", showSystemUi = true, showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AuthorizationDonePagePreview() {
    AuthorizationDonePage(
        user = User("Username", "user@mail.example", null),
        isNeedToShowMFA = true,
        mfaEnabled = true,
        syncEnabled = false,
        onMFAEnabledChanged = {},
        onSyncEnabledChanged = {},
        onSubmitClick = {}
    )
}

/**
 * All values are null here, which shows how the page looks before the model has emitted anything.
 */
@Preview(name = "AuthorizationDonePage Loading Light", showSystemUi = true, showBackground = true)
@Preview(name = "AuthorizationDonePage Loading Dark", showSystemUi = true, showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AuthorizationDonePageLoadingPreview() {
    AuthorizationDonePage(
        user = null,
        isNeedToShowMFA = true,
        mfaEnabled = null,
        syncEnabled = null,
        onMFAEnabledChanged = {},
        onSyncEnabledChanged = {},
        onSubmitClick = {}
    )
}
