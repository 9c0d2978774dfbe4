/*
 * Renders the mark-as-paid button through BaseButton and picks its colours from plannedMode. When
 * plannedMode is true it uses the shared moneyBaseButtonColors. Otherwise it uses the theme's
 * restoreButton colours.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyBaseButtonColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.BaseButton

@Composable
fun RegisterButton(
    modifier: Modifier = Modifier,
    plannedMode: Boolean,
    onClick: () -> Unit,
) {
    val colors = if (plannedMode) {
        moneyBaseButtonColors()
    } else {
        // The disabled colours reuse the enabled pair at half opacity, so a disabled button keeps
        // its hue but looks faded.
        ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.moneyProTheme.restoreButton,
            contentColor = MaterialTheme.moneyProTheme.restoreButtonText,
            disabledContainerColor = MaterialTheme.moneyProTheme.restoreButton.copy(alpha = 0.5f),
            disabledContentColor = MaterialTheme.moneyProTheme.restoreButtonText.copy(alpha = 0.5f),
        )
    }

    BaseButton(
        modifier = modifier,
        text = stringResource(R.string.MarkAsPaidButton),
        colors = colors,
        onClick = onClick,
    )
}

@Preview
@Composable
private fun RegisterButtonPreview() {
    // Previews the restoreButton colour scheme, and the empty trailing lambda fills onClick.
    RegisterButton(plannedMode = false) {}
}
