/*
 * Shows and edits the signed-in user's profile. The activity observes the screen model's user and
 * saving-availability LiveData, draws an app bar with back and save actions, and passes the user
 * to a stateless Content composable that renders the avatar, name, e-mail, password, MFA and
 * delete rows. User input goes back to the model as callbacks. Navigation that the model requests
 * arrives through its activityEvents flow and becomes activity launches. Back presses and the left
 * app bar button both go through the model's unsaved-changes check before the screen closes.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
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
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.showBottomSheetCancelChangesDialog
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsScreenModel.User
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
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
class AWSProfileSettingsActivity :
    Hilt_AWSProfileSettingsActivity<AWSProfileSettingsScreenModel>() {

    /**
     * Obtained through viewModels(), so the same model instance survives configuration changes;
     * model() hands it to the base class.
     */
    private val model: AWSProfileSettingsScreenModel by viewModels()

    override fun model(): AWSProfileSettingsScreenModel = model

    /**
     * Back never finishes directly; it goes through the same check as the left app bar button.
     */
    override fun onBackNavigation() {
        checkChangesAndExit()
    }

    /**
     * The lambda passed to checkUserAndExit opens the cancel-changes bottom sheet, and its cancel
     * action finishes the activity. Whether and when the lambda runs is decided by the model.
     */
    private fun checkChangesAndExit() {
        model.checkUserAndExit {
            showBottomSheetCancelChangesDialog(
                context = this,
                onCancel = ::finish,
                onShow = ::showBottomSheetDialog,
            )
        }
    }

    @Composable
    override fun TopBar() {
        val keyboardController = LocalSoftwareKeyboardController.current

        val user: State<User?> = model.user.observeAsState()
        // Keyed on user.value, so the derived name is rebuilt for each new user object. The title
        // falls back to WaitMessage while the user is still null.
        val userName: State<String?> = remember(user.value) {
            derivedStateOf { user.value?.name }
        }
        // Starts as false, so Save stays disabled until the model emits a value.
        val savingIsAvailable: State<Boolean> = model.savingIsAvailable.observeAsState(false)

        MPAppBar(
            leftButtonTitle = userName.value ?: stringResource(R.string.WaitMessage),
            onLeftClick = remember(keyboardController, this) {
                {
                    // The keyboard is hidden first so it does not stay over the bottom sheet or
                    // the next screen.
                    keyboardController?.hide()
                    checkChangesAndExit()
                }
            },
            rightButtonTitle = stringResource(R.string.SaveButtonTitle),
            rightButtonEnabled = savingIsAvailable.value,
            onRightClick = remember(keyboardController, this) {
                {
                    keyboardController?.hide()
                    model.saveUser()
                }
            },
        )
    }

    @Composable
    override fun Content(model: AWSProfileSettingsScreenModel) {
        val keyboardController = LocalSoftwareKeyboardController.current

        // The launcher must be registered during composition, so it lives here rather than in the
        // activity body. Only a result whose data carries a true "result" extra opens the password
        // change screen. Missing data, a missing extra or false all fall into else and do nothing.
        val passwordChangeActivityResultLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                when (it.data?.getBooleanExtra("result", false)) {
                    true -> {
                        startChangePasswordActivity()
                    }
                    else -> Unit
                }
            }

        // Keyed on Unit, so the collection starts once and runs for as long as Content stays in
        // the composition. Events the model sends while nothing is collecting are not handled
        // here.
        LaunchedEffect(Unit) {
            model.activityEvents.collectLatest {
                when (it) {
                    AWSProfileSettingsScreenModel.Event.ToChangePasswordActivity -> {
                        startChangePasswordActivity()
                    }

                    AWSProfileSettingsScreenModel.Event.ToEmailConfirmationActivity -> {
                        // E-mail confirmation is launched through the result launcher, so its
                        // outcome can chain into the password change screen.
                        startEmailConfirmationActivity(passwordChangeActivityResultLauncher)
                    }

                    AWSProfileSettingsScreenModel.Event.ToMainActivity -> {
                        val intent = Intent(this@AWSProfileSettingsActivity, MainActivity::class.java)
                        // With CLEAR_TOP, if MainActivity is already in the task, every activity
                        // above it, this one included, is finished and the existing MainActivity
                        // is brought forward.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

                        startActivity(intent)
                    }
                }
            }
        }

        // This second observation feeds the body. TopBar keeps its own observation for the title.
        val user: State<User?> = model.user.observeAsState()

        Content(
            user = user.value,
            onAvatarSelected = remember(keyboardController, model) {
                {
                    keyboardController?.hide()
                    model.onAvatarSelected(it)
                }
            },
            onNameChanged = remember(model) { model::onNameChanged },
            onEmailChanged = remember(model) { model::onEmailChanged },
            onChangePasswordClick = remember(keyboardController, model) {
                {
                    keyboardController?.hide()
                    model.onPasswordClick()
                }
            },
            onMfaClick = remember(keyboardController, this, user) {
                {
                    keyboardController?.hide()
                    user.value?.let {
                        if (it.mfaEnabled) {
                            startMFAActivity()
                        } else {
                            startMFASetupGenerateCodeActivity()
                        }
                    }
                }
            },
            onDeleteClick = remember(keyboardController, model) {
                {
                    keyboardController?.hide()
                    model.onDeleteClick()
                }
            },
            onShowBottomSheetDialog = remember(keyboardController, this) {
                {
                    keyboardController?.hide()
                    showBottomSheetDialog(it)
                }
            },
        )
    }

    /**
     * The transition helper is called right after launch so it applies to this navigation.
     */
    private fun startEmailConfirmationActivity(
        resultLauncher: ActivityResultLauncher<Intent>,
    ) {
        val intent = Intent(this, AWSEmailConfirmationActivity::class.java)

        resultLauncher.launch(intent)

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
 * Stateless: it only renders the given user and reports events upward. A null user renders the
 * loading layout, with empty fields and no password or MFA rows.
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
    // With no user, the avatar view gets an empty path instead of null.
    val imagePath = user?.avatar ?: Avatar.Path(null)
    val name = user?.name
    val email = user?.email
    val authType = user?.authType
    val mfaEnabled = user?.mfaEnabled
    val isEmailVerified = user?.emailVerified

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AvatarView(
            modifier = Modifier.padding(vertical = 16.dp),
            avatar = imagePath,
            isEdit = true,
            onNeedToShowBottomSheetDialog = { onShowBottomSheetDialog(it) },
            onAvatarSelected = { onAvatarSelected(it) },
        )
        ListItemDivider(
            modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding),
        )
        TextInputListItem(
            text = name,
            label = stringResource(R.string.UserNameTitle),
            onTextChanged = { onNameChanged(it) },
        )
        // The e-mail can only be edited for e-mail sign-ups that are not verified yet
        TextInputListItem(
            text = email,
            label = stringResource(R.string.AWSRegistrationWithEmail),
            enabled = authType == "user_input" && isEmailVerified == false,
            onTextChanged = { onEmailChanged(it) },
        )
        // Only users whose authType is "user_input" see the password and MFA rows. Any other auth
        // type, or a null user, shows only the avatar, name, e-mail and delete button.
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
                        null -> R.string.WaitMessage
                    },
                ),
                onClick = { onMfaClick() },
            )
        }
        // The delete button is shown for every auth type and also while the user is loading. Its
        // click is forwarded as is.
        DestructiveButton(
            modifier = Modifier.padding(vertical = 16.dp),
            onClick = { onDeleteClick() },
        )
    }
}

@Preview(showSystemUi = true)
@Composable
private fun ContentUserInputPreview() {
    // Preview of the "user_input" layout, with the password and MFA rows visible. Whether the
    // e-mail field is enabled depends on which of the two booleans is the verified flag.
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
    // Preview of a non-"user_input" account: the password and MFA rows are hidden, and the e-mail
    // field is disabled whatever the boolean values are.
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
    // Preview of the loading state, where a null user leaves the fields empty and shows the
    // empty-path avatar.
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
