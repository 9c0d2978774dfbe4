/*
 * Holds the connect screen's composable lambdas as fields of one object, so each lambda is created
 * once and the same instance is reused on every use: an upper-cased centred title for a row, and a
 * placeholder list item that takes its modifier from the caller.
 */
package com.jaltenia.moneyproandroid.ui.compose.connectActivity

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.OnlineProviderListItemPlaceholder

internal object ComposableSingletonsConnectActivity {
    val connectTitleContent: @Composable (RowScope.() -> Unit) =
        @Composable {
            // Kotlin's uppercase() uses locale-invariant rules, so the title's casing does not
            // depend on the device locale, and the string resource itself can stay in mixed case.
            Text(
                stringResource(R.string.ConnectTitle).uppercase(),
                textAlign = TextAlign.Center,
                style = TextStyle(color = Color.Black, fontSize = 17.sp, fontWeight = FontWeight.W600),
            )
        }

    /**
     * The caller passes the modifier, so the placeholder's size and placement are decided where
     * this lambda is invoked.
     */
    val onlineProviderListItemPlaceholder: @Composable ((Modifier) -> Unit) =
        @Composable { modifier ->
            OnlineProviderListItemPlaceholder(modifier)
        }
}
