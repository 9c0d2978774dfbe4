/*
 * Lays out a transaction's summary as a one-line title above a vertically centred detail row
 * filled by TransactionRowContent. The menu-open state is not read here; it is passed through so
 * the row can hide details while the menu is open.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

@Composable
internal fun TransactionColumnContent(
    transaction: TransactionUiModel,
    titleColor: Color,
    dateTextColor: Color,
    isMenuOpen: MutableState<Boolean>
) {
    // Title
    Text(
        text = transaction.title,
        style = TextStyle(
            color = titleColor.toColorProvider(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        ),
        maxLines = 1
    )

    Spacer(GlanceModifier.height(2f.dp))

    // Bottom row with date, owner, and attachments
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {

        // TransactionRowContent emits several sibling elements with no container of its own, so it
        // must sit inside this Row to be laid out horizontally.
        TransactionRowContent(
            transaction = transaction,
            dateTextColor = dateTextColor,
            isMenuOpen = isMenuOpen
        )
    }
}
