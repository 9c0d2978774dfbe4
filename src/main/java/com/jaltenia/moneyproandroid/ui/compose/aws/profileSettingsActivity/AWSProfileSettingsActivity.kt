/*
 * Shows and edits the user's profile. The activity connects a screen model's LiveData and event
 * flow to Compose, and a stateless Content composable draws the avatar, name, email and the rows
 * that depend on the account type. Edits go up to the model as callbacks. Navigation comes back
 * down as Event values, which the activity collects and turns into Intents. System back and the
 * app bar's left button both go through the model's checkUserAndExit, which is handed a lambda
 * that shows a discard-changes sheet. The email confirmation screen is started for a result, and a
 * true "result" extra leads on to the change-password screen.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSChangePasswordActivity
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFAActivity
import com.jaltenia.moneyproandroid.ui.aws.activities.AWSMFASetupGenerateCodeActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity.AWSProfileSettingsScreenModel.Event
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.showBottomSheetCancelChangesDialog
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.Avatar
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.AvatarView
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextInputListItem
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton

@AndroidEntryPoint
class AWSProfileSettingsActivity : Hilt_AWSProfileSettingsActivity<AWSProfileSettingsScreenModel>() {
    /**
     * viewModels() scopes the model to this activity, so edits in progress survive configuration
     * changes such as rotation.
     */
    private val screenModel: AWSProfileSettingsScreenModel by viewModels()

    override fun model(): AWSProfileSettingsScreenModel = screenModel

    /**
     * System back uses the same path as the app bar's left button, so both exits pass through the
     * model's check.
     */
    override fun onBackNavigation() = checkChangesAndExit()

    /**
     * The model decides whether to run the lambda. When the sheet is shown, only its "yes" action
     * finishes the activity. The sheet itself is shown through the inherited
     * showBottomSheetDialog.
     */
    private fun checkChangesAndExit() {
        screenModel.checkUserAndExit {
            showBottomSheetCancelChangesDialog(
                yesCallback = { finish() },
                showBottomSheetCallback = { showBottomSheetDialog(it) }
            )
        }
    }

    @Composable
    override fun TopBar() {
        val keyboardController = LocalSoftwareKeyboardController.current

        val user by screenModel.user.observeAsState()
        // Keying remember on user rebuilds the derived title whenever a new user object is
        // emitted. The title stays null until the first emission, and the wait message is shown in
        // its place.
        val title by remember(user) {
            derivedStateOf {
                user?.name
            }
        }
        // With an initial value of false, Save stays disabled until the model emits its first
        // value.
        val savingIsAvailable by screenModel.savingIsAvailable.observeAsState(false)

        MPAppBar(
            title = title ?: stringResource(R.string.WaitMessage),
            rightButtonTitle = stringResource(R.string.SaveButtonTitle),
            onLeftClick = {
                keyboardController?.hide()
                checkChangesAndExit()
            },
            onRightClick = {
                keyboardController?.hide()
                screenModel.saveUser()
            },
            rightButtonEnabled = savingIsAvailable
        )
    }

    @Composable
    override fun Content(model: AWSProfileSettingsScreenModel) {
        val keyboardController = LocalSoftwareKeyboardController.current

        // The launcher is registered during composition and kept across recompositions, so it is
        // ready before any event asks for it. A result with no Intent does nothing. A missing
        // "result" extra counts as false, so the password screen opens only when the extra is
        // explicitly true.
        val startForResult = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { data ->

            data.data?.let {
                val needPasswordChange = it.getBooleanExtra("result", false)
                if (needPasswordChange) {
                    startChangePasswordActivity()
                }
            }
        }

        // The Unit key starts one collector that lives as long as this composition. collectLatest
        // would cancel a running handler when a new event arrives, but each handler only starts an
        // activity and returns at once.
        LaunchedEffect(Unit) {
            model.activityEvents.collectLatest { event ->
                when (event) {
                    Event.ToEmailConfirmationActivity -> {
                        startEmailConfirmationActivity(startForResult)
                    }
                    Event.ToChangePasswordActivity -> {
                        startChangePasswordActivity()
                    }
                    Event.ToMainActivity -> {
                        Intent(this@AWSProfileSettingsActivity, MainActivity::class.java).apply {
                            // If MainActivity is already in the task, CLEAR_TOP finishes every
                            // activity above it, including this one, so back from MainActivity
                            // does not come back here.
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                        }.also {
                            startActivity(it)
                        }
                    }
                }
            }
        }

        val user by model.user.observeAsState()
        // The keyboard is hidden before each action that opens other UI or leaves the screen. Name
        // and email changes come from typing, so they leave it open.
        Content(
            user = user,
            onAvatarSelected = {
                keyboardController?.hide()
                model.onAvatarSelected(it)
            },
            onNameChanged = { model.onNameChanged(it) },
            onEmailChanged = { model.onEmailChanged(it) },
            onChangePasswordClick = {
                keyboardController?.hide()
                model.onPasswordClick()
            },
            onMfaClick = {
                keyboardController?.hide()
                user?.let {
                    // MFA routing is decided here from the current user, not in the model. Enabled
                    // goes to the MFA screen and disabled goes to code setup. A click before the
                    // user loads is ignored.
                    if (it.mfaEnabled) {
                        startMFAActivity()
                    } else {
                        startMFASetupGenerateCodeActivity()
                    }
                }
            },
            onDeleteClick = {
                keyboardController?.hide()
                model.onDeleteClick()
            },
            onShowBottomSheetDialog = {
                keyboardController?.hide()
                showBottomSheetDialog(it)
            },
        )
    }

    /**
     * The result launcher is passed in because it exists only inside the composition. The
     * transition override runs right after the launch.
     */
    private fun startEmailConfirmationActivity(startForResult: ActivityResultLauncher<Intent>) {
        val intent = Intent(this, AWSEmailConfirmationActivity::class.java)
        startForResult.launch(intent)
        overrideActivityTransition()
    }

    private fun startChangePasswordActivity() {
        val intent = Intent(this, AWSChangePasswordActivity::class.java)
        startActivity(intent)
    }

    private fun startMFAActivity() {
        val intent = Intent(this, AWSMFAActivity::class.java)
        startActivity(intent)
    }

    private fun startMFASetupGenerateCodeActivity() {
        val intent = Intent(this, AWSMFASetupGenerateCodeActivity::class.java)
        startActivity(intent)
    }
}

/**
 * Holds no state of its own: every value comes from user, and a null user draws a loading form
 * with empty fields.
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
    // Before the user loads, the avatar falls back to a path avatar with no path.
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
            onNeedToShowBottomSheetDialog = { onShowBottomSheetDialog(it) },
            onAvatarSelected = { onAvatarSelected(it) }
        )

        ListItemDivider(Modifier.padding(horizontal = ListItemsParams.horizontalPadding))

        TextInputListItem(
            text = name,
            placeholder = stringResource(R.string.UserNameTitle),
            onTextChanged = { onNameChanged(it) }
        )

        // The error state needs both a "user_input" account and emailVerified exactly false. A
        // null value during loading therefore does not flag the field.
        TextInputListItem(
            text = email,
            placeholder = stringResource(R.string.AWSRegistrationWithEmail),
            onTextChanged = { onEmailChanged(it) },
            isError = userType == "user_input" && emailVerified == false
        )

        // The password and MFA rows appear only for "user_input" accounts. A "google_account"
        // user, as in the second preview, sees neither.
        if (userType == "user_input") {
            SimpleListItem(
                title = stringResource(R.string.ChangePinCellTitle),
                onClick = { onChangePasswordClick() }
            )

            SimpleListItem(
                title = stringResource(R.string.MFATitle),
                subtitle = stringResource(
                    when (mfaEnabled) {
                        // A null MFA flag shows the wait text instead of guessing enabled or
                        // disabled.
                        null -> R.string.WaitMessage
                        true -> R.string.EnabledTitle
                        false -> R.string.DisabledTitle
                    }
                ),
                onClick = { onMfaClick() }
            )
        }

        // The delete button is drawn whatever the user's state, even while loading.
        DestructiveButton(
            modifier = Modifier.padding(vertical = 16.dp),
            onClick = { onDeleteClick() }
        )
    }
}

/**
 * A "user_input" user with an unverified email, so this preview shows the email error and both
 * account rows.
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
 * A "google_account" user with a verified email, so this preview shows no error and no password or
 * MFA rows.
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

/**
 * A null user, so this preview shows the fallback avatar, empty fields and only the delete button
 * below them.
 */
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
