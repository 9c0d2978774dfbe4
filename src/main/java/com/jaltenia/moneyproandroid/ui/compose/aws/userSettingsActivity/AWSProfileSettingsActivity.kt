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
import com.jaltenia.moneyproandroid.ui.compose.BaseComposeActivity
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.showBottomSheetCancelChangesDialog
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsScreenModel.User
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class AWSProfileSettingsActivity :
    BaseComposeActivity<AWSProfileSettingsScreenModel>() {

    private val model: AWSProfileSettingsScreenModel by viewModels()

    override fun model(): AWSProfileSettingsScreenModel = model

    /**
     * System back goes through the same unsaved-changes check as the app bar back arrow, so
     * neither path can skip it.
     */
    override fun onBackNavigation() {
        checkChangesAndExit()
    }

    private fun checkChangesAndExit() {
        // The model decides whether to exit directly or run this lambda. In the dialog it shows,
        // dismissing finishes the activity.
        model.checkUserAndExit {
            showBottomSheetCancelChangesDialog(
                context = this,
                onDismiss = ::finish,
                onShowBottomSheet = ::showBottomSheetDialog,
            )
        }
    }

    @Composable
    override fun TopBar() {
        val keyboardController = LocalSoftwareKeyboardController.current

        // The user is null until the model posts one. The title then shows the wait message
        // instead of a name.
        val user: State<User?> = model.user.observeAsState()
        val userName: State<String?> = remember(user.value) {
            derivedStateOf { user.value?.name }
        }
        // The initial value false keeps Save disabled until the model reports that saving is
        // possible.
        val savingIsAvailable: State<Boolean> = model.savingIsAvailable.observeAsState(false)

        MPAppBar(
            navigationText = userName.value ?: stringResource(R.string.WaitMessage),
            onBack = remember(keyboardController, this) {
                {
                    // Hide the keyboard first so it doesn't stay open over the dialog or the next
                    // screen.
                    keyboardController?.hide()
                    checkChangesAndExit()
                }
            },
            actionText = stringResource(R.string.SaveButtonTitle),
            actionState = savingIsAvailable.value,
            onActionTextClick = remember(keyboardController, this) {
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

        val passwordChangeActivityResultLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Email confirmation returns the extra "result". Only true continues to password
                // change. A cancelled result, missing data or false does nothing.
                when (it.data?.getBooleanExtra("result", false)) {
                    true -> {
                        startChangePasswordActivity()
                    }
                    else -> Unit
                }
            }

        // Keyed on Unit, so collection starts once and lives as long as this composition. With
        // collectLatest, a new event cancels a handler that is still running.
        LaunchedEffect(Unit) {
            model.activityEvents.collectLatest {
                when (it) {
                    AWSProfileSettingsScreenModel.Event.ToChangePasswordActivity -> {
                        startChangePasswordActivity()
                    }

                    AWSProfileSettingsScreenModel.Event.ToEmailConfirmationActivity -> {
                        startEmailConfirmationActivity(passwordChangeActivityResultLauncher)
                    }

                    AWSProfileSettingsScreenModel.Event.ToMainActivity -> {
                        val intent = Intent(this@AWSProfileSettingsActivity, MainActivity::class.java)
                        // CLEAR_TOP with NEW_TASK reuses an existing MainActivity task and removes
                        // the screens above it, including this one.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

                        startActivity(intent)
                    }
                }
            }
        }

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
            onPasswordClick = remember(keyboardController, model) {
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
            onShowBottomSheet = remember(keyboardController, this) {
                {
                    keyboardController?.hide()
                    showBottomSheetDialog(it)
                }
            },
        )
    }

    private fun startEmailConfirmationActivity(
        resultLauncher: ActivityResultLauncher<Intent>,
    ) {
        val intent = Intent(this, AWSEmailConfirmationActivity::class.java)

        // This launch uses the launcher so the confirmation result reaches the callback in
        // Content.
        resultLauncher.launch(intent)

        // Called right after launch so the custom transition applies to the activity just started.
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
