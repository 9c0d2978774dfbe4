package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import android.content.res.Configuration
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager.PasswordStrength

/**
 * Strength line under the new-password field of CreatePasswordView: the same labels and colours as
 * the AWS password fields (inputFields/PasswordTextField); nothing is shown for NONE.
 */
@Composable
fun PasswordStrengthIndicator(modifier: Modifier = Modifier, strength: PasswordStrength) {
    val label = when (strength) {
        PasswordStrength.NONE -> return
        PasswordStrength.LOW -> stringResource(R.string.AWSPasswordStrengthLow)
        PasswordStrength.MEDIUM -> stringResource(R.string.AWSPasswordStrengthMedium)
        PasswordStrength.HIGH -> stringResource(R.string.AWSPasswordStrengthHigh)
    }
    val color = when (strength) {
        PasswordStrength.LOW -> colorResource(id = R.color.aws_low_password)
        PasswordStrength.MEDIUM -> colorResource(id = R.color.aws_medium_password)
        else -> colorResource(id = R.color.aws_high_password)
    }
    Text(modifier = modifier, text = label, style = TextStyle(color = color, fontSize = 14.sp))
}

/** Preview set of the email login views (dark background, as on the screen). */
@Preview(showBackground = true, backgroundColor = 0xff000000, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class BiometryPreviews

/** Preview of a whole screen part of the email login flow. */
@Preview(showBackground = true, backgroundColor = 0xff000000, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class MoneyProScreenPreview
