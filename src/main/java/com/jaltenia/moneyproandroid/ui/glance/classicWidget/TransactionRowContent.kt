/*
 * Emits the detail elements of a transaction row: date text, a state icon, and then an owner label
 * and paper-clip icon that appear only while the menu is closed. It adds siblings without its own
 * container, so callers place it inside a Row, as TransactionColumnContent does.
 */
package com.jaltenia.moneyproandroid.ui.glance.classicWidget

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Spacer
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
internal fun TransactionRowContent(
    transaction: TransactionUiModel,
    dateTextColor: Color,
    isMenuOpen: MutableState<Boolean>
) {
    // Date
    Text(
        text = transaction.dateText,
        style = TextStyle(
            color = dateTextColor.toColorProvider(),
            fontSize = 12.sp
        )
    )

    Spacer(GlanceModifier.width(4f.dp))
    // Overdue or planned indicator
    if (transaction.isOverdue) {
        Image(
            provider = ImageProvider(R.drawable.ic_transaction_state_overdue_small),
            contentDescription = "overdue",
            modifier = GlanceModifier.size(12.dp),
            colorFilter = ColorFilter.tint(dateTextColor.toColorProvider())
        )
    } else {
        Image(
            provider = ImageProvider(R.drawable.ic_transaction_state_planned_small),
            contentDescription = "planned",
            modifier = GlanceModifier.size(12.dp),
            colorFilter = ColorFilter.tint(dateTextColor.toColorProvider())
        )
    }

    // Reading isMenuOpen.value here ties the owner label to that state; nothing is emitted when
    // the menu is open or ownerName is null.
    if (!isMenuOpen.value) {
        transaction.ownerName?.let { ownerName ->
            Text(
                modifier = GlanceModifier.padding(start = 4f.dp),
                text = " • $ownerName",
                style = TextStyle(
                    color = MaterialTheme.moneyProTheme.budgetLightText.toColorProvider(),
                    fontSize = 12.sp
                )
            )
        }
    }

    //Show attachments indicator if present
    if (!isMenuOpen.value && transaction.hasAttachments) {
        // The spacer sits inside the condition, so no stray gap is left when the paper-clip icon
        // is hidden.
        Spacer(GlanceModifier.width(4f.dp))
        // Unlike the date and state icon, this icon takes the theme's tint colour rather than
        // dateTextColor.
        Image(
            provider = ImageProvider(R.drawable.ic_paper_clip),
            contentDescription = "attachments",
            modifier = GlanceModifier.size(12.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.moneyProTheme.tint.toColorProvider())
        )
    }
}
