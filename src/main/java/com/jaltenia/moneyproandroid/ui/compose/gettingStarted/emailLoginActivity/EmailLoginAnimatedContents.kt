/*
 * Holds three composable lambdas that callers pass as content to Compose animation containers on
 * the email login screen. They keep no state of their own, and the enclosing animation supplies
 * the receiver scope and, for the strength label, the target state. The strength lambda maps each
 * strength level to a colour and label text, animates toward that colour, and shows nothing for
 * the lowest level. The other two show fixed resource text.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title

/**
 * Its AnimatedVisibilityScope receiver is unused in the body; it is there so the lambda fits as
 * AnimatedVisibility content.
 */
internal val moneyProAccountTitleContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Title(text = stringResource(R.string.MoneyProAccountTitle))
}

// Shows the password strength label, animating its colour between the strength levels.
internal val passwordStrengthContent: @Composable AnimatedContentScope.(MPPasswordStrengthManager.PasswordStrength) -> Unit = { targetState ->
    val targetColor: Color
    val label: String
    when (targetState) {
        // The when covers all four enum values, so both vals are assigned on every path; a new
        // strength constant would need its own branch here.
        MPPasswordStrengthManager.PasswordStrength.NONE -> {
            targetColor = Color.Transparent
            label = ""
        }
        MPPasswordStrengthManager.PasswordStrength.LOW -> {
            targetColor = colorResource(R.color.aws_low_password)
            label = stringResource(R.string.AWSPasswordStrengthLow)
        }
        MPPasswordStrengthManager.PasswordStrength.MEDIUM -> {
            targetColor = colorResource(R.color.aws_medium_password)
            label = stringResource(R.string.AWSPasswordStrengthMedium)
        }
        MPPasswordStrengthManager.PasswordStrength.HIGH -> {
            targetColor = colorResource(R.color.aws_high_password)
            label = stringResource(R.string.AWSPasswordStrengthHigh)
        }
    }
    val color by animateColorAsState(targetColor, label = "password_strength_color")
    if (targetState != MPPasswordStrengthManager.PasswordStrength.NONE) {
        // The level label is passed as the format argument of the AWSPasswordStrength string
        // resource.
        Text(
            stringResource(R.string.AWSPasswordStrength, label),
            style = TextStyle(color = color, fontSize = 14.sp)
        )
    }
}

/**
 * The error text reuses the medium-strength colour, with 6 dp of space above it and 16 dp below.
 */
internal val passwordConfirmationErrorContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        stringResource(R.string.ErrorAccountPasswordConfirmationMessage),
        modifier = Modifier.padding(top = 6.dp, bottom = 16.dp),
        style = TextStyle(color = colorResource(R.color.aws_medium_password), fontSize = 14.sp)
    )
}
