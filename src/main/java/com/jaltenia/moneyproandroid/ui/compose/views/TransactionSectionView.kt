/*
 * Draws a section header for a transaction list: an uppercase title on the left, an optional
 * clickable text on the right, and a divider below. Both public overloads pass into one private
 * layout that takes the right-hand content as a slot. The title-only overload fills that slot with
 * nothing.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.roundedClickable
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun TransactionSectionView(
    modifier: Modifier = Modifier,
    title: String
) {
    // An empty slot still leaves the row with SpaceBetween, so the title stays pinned to the left.
    TransactionSectionView(modifier, title) {}
}

@Composable
fun TransactionSectionView(
    modifier: Modifier = Modifier,
    title: String,
    buttonTitle: String,
    onButtonClick: () -> Unit
) {
    // The button text is 14sp and the title is 15sp, and both use the theme tint. The click is
    // wrapped in roundedClickable rather than using a Button.
    TransactionSectionView(modifier, title) {
        Text(
            style = TextStyle(
                color = MaterialTheme.moneyProTheme.tint,
                fontSize = 14.sp
            ),
            text = buttonTitle,
            modifier = Modifier.roundedClickable { onButtonClick() }
        )
    }
}

@Composable
private fun TransactionSectionView(
    modifier: Modifier,
    title: String,
    rightButton: @Composable () -> Unit
) {
    // The 16dp horizontal padding is chained after the caller's modifier, so the caller's own
    // padding lies outside it. For example, the previews' 5dp vertical padding ends up around the
    // 16dp inset.
    Column(
        modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {
            Title(title = title)
            rightButton()
        }
        // The divider sits below the row, inside the same 16dp horizontal inset.
        ListItemDivider()
    }
}

@Composable
private fun Title(title: String) {
    // The title is uppercased before it is shown, so "Title" renders as "TITLE".
    Text(
        style = TextStyle(
            color = MaterialTheme.moneyProTheme.tint,
            fontSize = 15.sp
        ),
        text = title.uppercase(),
        modifier = Modifier.padding(vertical = 10.dp)
    )
}

private
@Composable
fun TransactionSectionPreview() {
    TransactionSectionView(modifier = Modifier.padding(vertical = 5.dp), title = "Title")
}


@Preview(showBackground = true)
@Composable
private fun TransactionSectionWithButtonPreview() {
    TransactionSectionView(
        modifier = Modifier.padding(vertical = 5.dp),
        title = "Title",
        buttonTitle = "Button"
    ) {

    }
}
