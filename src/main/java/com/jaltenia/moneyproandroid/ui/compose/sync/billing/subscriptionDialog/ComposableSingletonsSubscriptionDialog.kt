/*
 * Defines two reusable composable lambdas for the subscription dialog. The first draws a black
 * close icon. The second shows the CheckBankButtonTitle string as underlined, centered black text.
 * It is written with a RowScope receiver, so it can only be passed as row content, such as a
 * button's content slot.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.jaltenia.moneyproandroid.R

internal val lambda_1: @Composable () -> Unit =
    @Composable {
        androidx.compose.material3.Icon(painter = androidx.compose.ui.res.painterResource(id = R.drawable.ic_close), contentDescription = "close_button", tint = Color.Black)
    }
internal val lambda_2: @Composable RowScope.() -> Unit =
    @Composable {

        Text(
            text = stringResource(R.string.CheckBankButtonTitle),
            color = Color.Black,
            fontWeight = FontWeight.Normal,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )
    }
