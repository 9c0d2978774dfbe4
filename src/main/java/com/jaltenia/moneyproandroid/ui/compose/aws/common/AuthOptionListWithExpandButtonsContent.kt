/*
 * Builds the content of an AnimatedVisibility scope: a column holding two AuthOptionButtons, Apple
 * above Email, with a 16 dp gap between them. Each button calls its own callback.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R

internal fun AuthOptionListWithExpandButtonsContent(
    onAppleClick: () -> Unit,
    onMailClick: () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column {
        // The label comes from the ContinueWith string resource with a fixed provider name filled
        // in, so the text follows the app's localisation.
        AuthOptionButton(
            stringResource(R.string.ContinueWith, "Apple"),
            R.drawable.ic_apple,
            onClick = onAppleClick
        )
        // Only this spacer sets the distance between the two buttons.
        Spacer(Modifier.height(16.dp))
        AuthOptionButton(
            stringResource(R.string.ContinueWith, "Email"),
            R.drawable.ic_aws_email,
            onClick = onMailClick
        )
    }
}
