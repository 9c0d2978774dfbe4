package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import android.content.res.Configuration
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager.PasswordStrength
import com.jaltenia.moneyproandroid.ui.compose.inputFields.PasswordOutlinedInputField

// Password and confirmation fields with a strength indicator and password tips.
@Composable
private fun CreatePasswordView(
    modifier: Modifier = Modifier,
    email: String,
    password: String,
    passwordConfirmation: String,
    passwordStrength: PasswordStrength,
    isConfirmationVisible: Boolean,
    isLoading: Boolean,
    focusRequester: FocusRequester,
    onPasswordChanged: (String) -> Unit,
    onPasswordConfirmationChanged: (String) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        User(email)
        Spacer(modifier = Modifier.height(22.dp))

        // The shared focus requester sits on this field only while the confirmation is hidden, so
        // one FocusRequester drives whichever field is current.
        PasswordOutlinedInputField(
            value = password,
            placeholder = stringResource(R.string.AccountPasswordPlaceholder),
            isError = false,
            focusRequester = if (!isConfirmationVisible) focusRequester else null,
            onValueChange = { onPasswordChanged(it) },
            enabled = isLoading
        )

        // The strength section stays while the confirmation field is hidden, and also after it
        // appears if strength is still NONE or LOW, so the tips remain on screen until the
        // password rates above LOW.
        AnimatedVisibility(visible = !isConfirmationVisible || (passwordStrength == PasswordStrength.NONE || passwordStrength == PasswordStrength.LOW)) {
            // Strength Indicator
            Column(
                modifier = Modifier
            ) {
                // Keyed on the strength value, so the indicator animates between states each time
                // the rating changes.
                AnimatedContent(
                    modifier = Modifier.padding(vertical = 5.dp),
                    targetState = passwordStrength,
                    label = "password_strength"
                ) { strength ->
                    PasswordStrengthIndicator(strength = strength)
                }
                // Tips
                Text(
                    modifier = Modifier.padding(bottom = 16.dp, top = 6.dp),
                    text = stringResource(R.string.AWSPasswordTips),
                    style = TextStyle(
                        color = Color.White,
                        fontSize = 16.sp
                    )
                )
            }
        }

        AnimatedVisibility(isConfirmationVisible) {
            Column(modifier = Modifier) {
                // Confirm Password field
                Spacer(modifier = Modifier.height(16.dp))

                // Takes the focus requester once the confirmation is visible, the mirror of the
                // first field's condition.
                PasswordOutlinedInputField(
                    value = passwordConfirmation,
                    placeholder = stringResource(R.string.AccountConfirmPasswordPlaceholder),
                    isError = false,
                    focusRequester = if (isConfirmationVisible) focusRequester else null,
                    onValueChange = { onPasswordConfirmationChanged(it) },
                    enabled = isLoading
                )

                // Error: Password fields don't match
                AnimatedVisibility(visible = password != passwordConfirmation && passwordConfirmation.isNotEmpty()) {
                    // Shown only when the confirmation is non-empty and differs, so no mismatch
                    // message appears before anything is typed.
                    Column(
                        modifier = Modifier
                    ) {
                        Spacer(modifier = Modifier.height(11.dp))
                        // The colour is ARGB with alpha 0x78 (120 of 255, about 47% opacity).
                        Text(
                            text = stringResource(R.string.AccountPasswordsDoNoMatch),
                            style = TextStyle(
                                color = Color(0x78FF6863),
                                fontSize = 16.sp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Strength is STRONG and the confirmation is visible, so the strength section is hidden; equal
 * passwords keep the mismatch text hidden too.
 */
@Preview (
    name = "CreatePasswordView",
    device = Devices.PIXEL_3,
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
    apiLevel = 34,
    backgroundColor = 0xff000000
)
@Composable
fun CreatePasswordViewPreview() {

    CreatePasswordView(
        modifier = Modifier
            .fillMaxHeight()
            .background(Color.Black)
            .padding(all = 16.dp),
        email = "user@mail.example",
        password = "test",
        passwordConfirmation = "test",
        passwordStrength = PasswordStrength.STRONG,
        isConfirmationVisible = true,
        isLoading = false,
        focusRequester = FocusRequester(),
        onPasswordChanged = {},
        onPasswordConfirmationChanged = {}
    )
}
