/*
 * Shows a one-line warning row with an error icon and a title chosen by the Mode. Pending and
 * Suggested show fixed strings. Planned shows a formatted string with the balance name tinted in
 * the theme colour. The title is built first as an AnnotatedString and then handed to
 * AnimatedContent, so a change of mode animates the text swap. Long titles are cut to one line
 * with an ellipsis.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun OnlineBankingWarningView(
    modifier: Modifier = Modifier,
    mode: Mode,
) {
    val title = when (mode) {
        Mode.Pending -> AnnotatedString(stringResource(R.string.OBTransactionHeaderText))
        is Mode.Planned -> {
            val title = stringResource(R.string.OnlineBankingPlannedOnlyTitle, mode.balanceName)

            buildAnnotatedString {
                // Looks for the first place the balance name appears in the formatted text. If a
                // translation leaves it out, indexOf gives -1 and the title is shown without tint.
                // For example, "PayPal" found at index 10 is styled from 10 up to 16.
                val balanceNameRange = title.indexOf(mode.balanceName)
                append(title)
                if (balanceNameRange != -1) {
                    addStyle(
                        SpanStyle(color = MaterialTheme.moneyProTheme.tint),
                        balanceNameRange,
                        balanceNameRange + mode.balanceName.length,
                    )
                }
            }
        }

        Mode.Suggested -> AnnotatedString(stringResource(R.string.OnlineBankingPlannedEditingLimited))
    }

    Row(
        modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BaseIcon(
            Modifier.padding(end = ListItemsParams.guideIconPadding),
            R.drawable.ic_error,
        )

        // Keyed on the built title, so switching modes fades the old text out and the new one in.
        AnimatedContent(
            targetState = title,
        ) {
            Text(
                it,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun OnlineBankingWarningPreview() {
    // Previews the Planned case, the only one that exercises the tinted balance name.
    OnlineBankingWarningView(mode = Mode.Planned("PayPal"))
}
