/*
 * Shows a spinner dialog that blocks the screen while work runs. It has an optional bold title
 * above a row holding a progress indicator and a message. All parts take their colors from the one
 * DialogColors passed in.
 */
package com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.DialogSettings
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DialogColors
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.DialogDefaults

@Composable
fun ProgressDialog(
    title: String? = null,
    text: String?,
    colors: DialogColors = DialogDefaults.colors(),
) {
    // Back press and outside taps are both turned off, and onDismissRequest does nothing. The
    // dialog therefore stays up until the caller stops composing ProgressDialog, for example once
    // its loading flag turns false.
    Dialog(
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false
        ),
        onDismissRequest = {}

    ) {
        Column(
            modifier = Modifier
                .background(colors.containerColor, DialogSettings.shape())
                .padding(
                    horizontal = 15.dp,
                    vertical = 12.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When the title is null, neither the heading nor its 10dp spacer is drawn, so the
            // spinner row starts right at the top padding.
            if (title != null) {
                Text(
                    text = title,
                    color = colors.contentColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(10.dp))
            }

            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            )
            {
                CircularProgressIndicator(
                    color = colors.contentColor
                )

                Spacer(Modifier.width(15.dp))

                // Only a null text falls back to the WaitMessage resource. Any non-null string the
                // caller passes is shown as given.
                Text(
                    text = text ?: stringResource(R.string.WaitMessage),
                    color = colors.contentColor,
                    fontSize = 15.sp,
                )
            }
        }
    }
}

@PreviewMoneyProTheme
@Composable
fun ProgressDialogWithTitlePreview() {
    // Covers the titled layout, with both arguments given by position.
    ProgressDialog("Loading", "Please, wait...")
}

@PreviewMoneyProTheme
@Composable
fun ProgressDialogPreview() {
    // Covers the untitled layout, relying on the default null title.
    ProgressDialog(text = "Please, wait...")
}
