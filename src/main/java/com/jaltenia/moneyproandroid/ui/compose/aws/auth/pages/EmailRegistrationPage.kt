/*
 * Builds the sign-up screen that collects a username, an email and an optional avatar. The public
 * composable connects a view model to activity-result launchers: a gallery pick or a camera shot
 * goes to the crop screen, and the crop result becomes the avatar through model.updateAvatar. The
 * camera is started indirectly, because the model emits a ToCameraActivity event that the
 * LaunchedEffect collector turns into the launch, with a permission request in between. The
 * private overload keeps the field text, turns the model's email error into a message and passes
 * Next clicks back to the model's email check.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.CropActivity
import com.jaltenia.moneyproandroid.ui.compose.showSelectImageBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.startCameraActivity
import com.jaltenia.moneyproandroid.ui.compose.startCropActivity
import com.jaltenia.moneyproandroid.ui.compose.startGalleryActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common.AgreementView
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.common.UserAvatar
import com.jaltenia.moneyproandroid.ui.compose.common.views.AWSButton
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.inputFields.EmailTextField
import com.jaltenia.moneyproandroid.ui.compose.inputFields.TextFieldWithClear
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun EmailRegistrationPage(initialName: String, initialEmail: String, model: EmailRegistrationPageModel = viewModel(), onSignInClick: () -> Unit, onSubmitClick: (String, String, String?) -> Unit) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val avatar by model.avatar.observeAsState()
    val error by model.emailError.observeAsState(null)
    // The crop result is read from the CropActivity.RESULT string extra without checking
    // resultCode, so a result with no data or no extra leaves the avatar unchanged.
    val cropLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        it.data?.getStringExtra(CropActivity.RESULT)?.let {
            model.updateAvatar(it)
        }
    }
    // The cropped source comes from model.getUriFromCamera() rather than from the returned intent,
    // so it depends on whatever URI the model holds once the camera returns RESULT_OK.
    var cameraLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            model.getUriFromCamera()?.let {
                startCropActivity(context, it, cropLauncher)
            }
        }
    }
    // A gallery result carries the picked content URI in its data intent, and that URI is handed
    // straight to the crop screen.
    val galleryLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.data?.let {
                startCropActivity(context, it, cropLauncher)
            }
        }
    }

    // When permission is granted, the launcher calls onShowCameraActivity again, which is the same
    // call the sheet's camera option makes, so the camera flow restarts from the model event.
    val requestCameraPermissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                model.onShowCameraActivity()
            }
        }

    // Keying on Unit means one collector runs for as long as this composable is in the composition
    // instead of restarting on each recomposition; collectLatest cancels handling of an earlier
    // event when a newer one arrives.
    LaunchedEffect(Unit) {
        model.activityStartEvents.collectLatest {
            when (it) {
                EmailRegistrationPageModel.Event.ToCameraActivity -> startCameraActivity(
                    context,
                    cameraLauncher,
                    requestCameraPermissionLauncher
                ) {
                    model.configurePictureFromCamera(context)
                }
            }
        }
    }

    EmailRegistrationPage(
        initialName,
        initialEmail,
        avatar,
        error,
        {
            // Every keystroke in the email field reaches the model, which is where the shown error
            // state lives.
            model.emailTextChanged()
        },
        onSignInClick,
        {
            // The keyboard is hidden before the image-source sheet opens so that the sheet is not
            // covered.
            keyboardController?.hide()
            showSelectImageBottomSheetDialog(context, {
                startGalleryActivity(galleryLauncher)
            }, {
                model.onShowCameraActivity()
            }, {
                model.showBottomSheetDialog(it)
            })
        }
    ) { username, email ->
        model.checkEmail(email) {
            onSubmitClick(email, username, model.avatarPath)
        }
    }
}

/**
 * initialName and initialEmail only seed the remembered state, so later changes to these
 * parameters do not reset text the user has typed.
 */
@Composable
private fun EmailRegistrationPage(
    initialName: String, initialEmail: String, avatar: Drawable?, error: EmailRegistrationPageModel.EmailError?, onEmailTextChanged: () -> Unit, onSignInClick: () -> Unit,
    onSelectAvatarClick: () -> Unit, onSubmitClick: (String, String) -> Unit
) {
    val usernameFocusRequester = remember { FocusRequester() }
    val emailFocusRequester = remember { FocusRequester() }
    var username by remember { mutableStateOf(initialName) }
    var email by remember { mutableStateOf(initialEmail) }
    // Next stays disabled until both fields have text; for example, a name of "a" with an empty
    // email gives false.
    val nextEnabled = email.isNotEmpty() && username.isNotEmpty()

    // A null error maps to the empty string, so clearing the error animates the message away
    // rather than removing the Text.
    val errorText = when (error) {
        EmailRegistrationPageModel.EmailError.EmailIncorrect -> stringResource(R.string.AWSRegistrationErrorCode1)
        // The already-used message is formatted with the current field value, so it follows later
        // edits until the model clears the error.
        EmailRegistrationPageModel.EmailError.EmailAlreadyUsed -> stringResource(R.string.AWSRegistrationErrorCode2, email)
        EmailRegistrationPageModel.EmailError.UnknownError -> stringResource(R.string.FSOtherError)
        else -> ""
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        UserAvatar(Modifier.padding(8.dp), defaultImageId = R.drawable.ic_aws_userimage_editing, avatarDrawable = avatar, onClick = { onSelectAvatarClick() })
        UsernameTextField(modifier = Modifier.focusRequester(usernameFocusRequester), text = username, onTextChanged = { username = it })
        HorizontalDivider(thickness = 1.dp, color = awsColors.main)
        EmailTextField(modifier = Modifier.focusRequester(emailFocusRequester), text = email, onTextChanged = { email = it; onEmailTextChanged() })
        HorizontalDivider(thickness = 1.dp, color = awsColors.main)

        // The animation is keyed on the message string itself, so a change from one error to
        // another also triggers a transition.
        AnimatedContent(targetState = errorText) {
            Text(it)
        }

        AgreementView(
            Modifier.padding(vertical = 5.dp),
            buttonTitle = stringResource(R.string.NextButtonTitle)
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextWithHyperLink(
                text = stringResource(R.string.AWSRegistrationAuthButtonTitle1), clickableText = stringResource(R.string.SignInButtonTitle),
                onClick = { onSignInClick() }
            )
            AWSButton(
                Modifier
                    .padding(start = 5.dp)
                    .height(30.dp),
                stringResource(R.string.NextButtonTitle),
                enabled = nextEnabled,
                17.sp,
                100.dp,
                onClick = {
                    onSubmitClick(username, email)
                })
        }
    }

    // This runs once per composition; after a 500 ms delay it focuses the first empty field, and
    // if both fields are prefilled no field is focused.
    LaunchedEffect(Unit) {
        // Check if the username is empty and focus on the username field first
        if (username.isEmpty()) {
            delay(500)
            usernameFocusRequester.requestFocus()
        } else if (email.isEmpty()) {
            // If username is already filled, focus on the email field
            delay(500)
            emailFocusRequester.requestFocus()
        }
    }
}

/**
 * Username input is always shown without an error state, because only the email field reports
 * errors.
 */
@Composable
private fun UsernameTextField(
    modifier: Modifier = Modifier, text: String, onTextChanged: (String) -> Unit,
) {
    TextFieldWithClear(
        modifier = modifier.fillMaxWidth(),
        text = text,
        placeholder = stringResource(R.string.UserNameTitle),
        leadingIconId = R.drawable.ic_user,
        keyboardType = KeyboardType.Text,
        isError = false, enabled = true, onTextChanged = onTextChanged
    )
}

/**
 * Shows the page with empty fields and no error, so Next is disabled.
 */
@Preview
@Composable
private fun RegistrationDataPagePreview() {
    EmailRegistrationPage(
        "", "", null,
        null,
        {}, {}, {}, { _, _ -> })
}

/**
 * Shows the already-used error with an empty email, so the message is formatted with an empty
 * address.
 */
@Preview
@Composable
private fun RegistrationDataPagePreview2() {
    EmailRegistrationPage(
        "", "", null,
        EmailRegistrationPageModel.EmailError.EmailAlreadyUsed,
        {}, {}, {}, { _, _ -> })
}
