/*
 * Renders one transaction as a swipeable list row. TransactionItemView wraps TransactionContent in
 * BaseSwipeListItem and chooses the swipe menu actions from the transaction state.
 * TransactionContent lays out a guide icon, a title, a subtitle line (date, state icon, owner
 * name, attachment clip) and a fixed-width AmountView, with colours taken from type, category
 * presence and state and animated when they change. Two sizes are measured once after the first
 * layout and kept in remembered state: the text column height sets the guide icon size, and the
 * subtitle row width caps the date and owner texts. As a result, the first frame draws a
 * zero-sized guide icon and uncapped subtitle text. The three previews render mock transactions.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.transactions

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.Amount
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.Subtitle
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseSwipeListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.GuideIcon
import com.jaltenia.moneyproandroid.ui.compose.views.MenuIcon
import com.jaltenia.moneyproandroid.ui.compose.views.SwipeableMenu
import com.jaltenia.moneyproandroid.ui.utils.DateUtils

/**
 * The menu depends only on whether the state is Registered. Overdue and Planned transactions share
 * the longer menu. amountWidth is handed through to TransactionContent, so rows given the same
 * value draw amount boxes of equal width.
 */
@Composable
fun TransactionItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    amountWidth: Dp,
    transaction: Transaction,
    chooseCategoryMode: Boolean = false,
    onRegister: () -> Unit = {},
    onReschedule: () -> Unit = {},
    onCopy: () -> Unit = {},
    onDelete: () -> Unit = {},
    onClick: () -> Unit = EMPTY
) {
    BaseSwipeListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        content = { TransactionContent(transaction = transaction, amountWidth = amountWidth) },
        menu = {
            if (transaction.state is TransactionState.Registered) {
                // An already registered transaction can only be copied or deleted.
                SwipeableMenu(
                    arrayOf(
                        MenuIcon(R.drawable.ic_copy, onClick = onCopy),
                        MenuIcon(R.drawable.ic_trash, onClick = onDelete)
                    )
                )
            } else {
                // Unregistered transactions get four actions in this order: register, reschedule,
                // copy and delete. Only the register icon is tinted, and it uses the
                // registered-state colour.
                SwipeableMenu(
                    arrayOf(
                        MenuIcon(R.drawable.ic_transaction_state_registered, MaterialTheme.moneyProTheme.transactionStateRegistered, onRegister),
                        MenuIcon(R.drawable.ic_transaction_state_planned, onClick = onReschedule),
                        MenuIcon(R.drawable.ic_copy, onClick = onCopy),
                        MenuIcon(R.drawable.ic_trash, onClick = onDelete)
                    )
                )
            }
        },
        onClick = onClick
    )
}

@Composable fun TransactionContent(
    modifier: Modifier = Modifier,
    transaction: Transaction,
    amountWidth: Dp
) {
    // Pixels per dp as a float. It converts the pixel sizes reported by onSizeChanged into dp.
    val density = LocalDensity.current.density

    val amount: Amount = transaction.amount
    // A transaction without categories is always drawn with the neutral text colour, whatever its
    // type. For example, an Expense with hasCategories false gets neutralSumText, not
    // negativeSumText.
    val sumColor = animateColorAsState(targetValue = if (transaction.hasCategories) {
        when (transaction.type) {
            TransactionType.Expense -> MaterialTheme.moneyProTheme.negativeSumText
            TransactionType.Income -> MaterialTheme.moneyProTheme.positiveSumText
            TransactionType.Neutral -> MaterialTheme.moneyProTheme.neutralSumText
        }
    } else MaterialTheme.moneyProTheme.neutralSumText, label = "")
    // This uses the same rule as sumColor, but for the amount background: no categories means
    // neutralValue.
    val valueColor = animateColorAsState(targetValue = if (transaction.hasCategories) {
        when (transaction.type) {
            TransactionType.Expense -> MaterialTheme.moneyProTheme.negativeValue
            TransactionType.Income -> MaterialTheme.moneyProTheme.positiveValue
            TransactionType.Neutral -> MaterialTheme.moneyProTheme.neutralValue
        }
    } else MaterialTheme.moneyProTheme.neutralValue, label = "")
    // This colour is shared by the date text and the state icon. Planned uses the general theme
    // tint rather than a dedicated state colour.
    val stateColor = animateColorAsState(targetValue = when (transaction.state) {
        TransactionState.Overdue -> MaterialTheme.moneyProTheme.transactionStateOverdue
        TransactionState.Planned -> MaterialTheme.moneyProTheme.tint
        TransactionState.Registered -> MaterialTheme.moneyProTheme.transactionStateRegistered
    }, label = "")

    // With IntrinsicSize.Min height, the row has a bounded height that the text column's
    // fillMaxHeight can fill, so SpaceBetween can spread the title and subtitle.
    Row(
        modifier = modifier
            .padding(vertical = TransactionSettings.outerPadding)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this block all the width left after the AmountView takes its required
        // width.
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This starts at zero, so the icon is invisible until the column below reports its
            // height.
            var guideIconSize by remember { mutableStateOf(0.dp) }
            val guideIconSizeParam = Modifier.size(guideIconSize)

            GuideIcon(
                icon = transaction.icon,
                modifier = guideIconSizeParam,
            )
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = ListItemsParams.guideIconPadding)
                    .onSizeChanged {
                        // Guide icon is sized once, to 65% of the text column height
                        if (guideIconSize <= 0.dp) {
                            // For example, a column 120 px tall at density 3.0 is 40.dp, which
                            // gives a 26.dp icon. Because of the guard, later height changes do
                            // not resize the icon.
                            guideIconSize = (it.height / density).dp * 0.65f
                        }
                    },
                verticalArrangement = Arrangement.SpaceBetween
            ) {

                Title(text = transaction.name)
                Spacer(modifier = Modifier.height(TransactionSettings.innerPadding))

                val iconSize = 14.dp
                val iconStart = 5.dp

                // This modifier is shared by the state icon and the paper clip. Each takes 19.dp
                // of row width: 5.dp of padding plus a 14.dp icon.
                val iconSizeStart = Modifier.padding(start = iconStart).size(iconSize)

                // This holds the first non-zero measured width of the subtitle row. Later width
                // changes are ignored.
                var availableSpaceWidth by remember { mutableStateOf(0.dp) }
                val initialHeightParams = Modifier.height(IntrinsicSize.Min).fillMaxWidth().onSizeChanged {
                    if (availableSpaceWidth == 0.dp) availableSpaceWidth = (it.width / density).dp
                }

                // Date and owner name share the row width left after the two icons
                val subtitleWidth = availableSpaceWidth - (iconSize.plus(iconStart).times(2))
                // The 38.dp subtracted reserves room for two 19.dp icons, and each text gets half
                // of the rest. For example, a 200.dp row gives 162.dp, so the date and the owner
                // name are each capped at 81.dp. Before the first measurement there is no cap.
                val subtitleSize = if (availableSpaceWidth != 0.dp) Modifier.widthIn(max = subtitleWidth / 2) else Modifier
                // Registered transactions show no state icon, so the date sits next to the owner
                // name.
                val stateIcon: Int? = when (transaction.state) {
                    TransactionState.Overdue -> R.drawable.ic_transaction_state_overdue_small
                    TransactionState.Planned -> R.drawable.ic_transaction_state_planned_small
                    TransactionState.Registered -> null
                }
                // This row carries initialHeightParams. Its onSizeChanged callback is what fills
                // availableSpaceWidth.
                Row(modifier = initialHeightParams, verticalAlignment = Alignment.CenterVertically) {
                    Subtitle(
                        modifier = subtitleSize,
                        text = (DateUtils.format(transaction.date)),
                        color = stateColor.value
                    )
                    stateIcon?.let {
                        BaseIcon(modifier = iconSizeStart, resId = stateIcon, color = stateColor.value)
                    }
                    transaction.ownerName?.let {
                        // The 5.dp start padding is added after widthIn, so the padding counts
                        // inside the half-width cap. Long names are cut to one line with an
                        // ellipsis.
                        Text(
                            modifier = subtitleSize.padding(start = 5.dp),
                            text = it,
                            fontSize = 13.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            color = MaterialTheme.moneyProTheme.budgetLightText,
                        )
                    }
                    // The clip icon is passed no colour, unlike the state icon.
                    if (transaction.hasAttachments) BaseIcon(modifier = iconSizeStart, resId = R.drawable.ic_paper_clip)
                }
            }
        }

        // requiredWidth forces exactly amountWidth even when the parent offers less width. The
        // amount and background colours come from the animated states above.
        AmountView(
            modifier = Modifier.requiredWidth(amountWidth),
            amount = amount,
            amountWidth = amountWidth,
            textColor = sumColor.value,
            backgroundColor = valueColor.value
        )
    }
}

@Preview
@Composable
private fun TransactionListItemPreview() {
    // The first sample is wrapped in MoneyProTheme and relies on the default no-op handlers.
    MoneyProTheme {
        TransactionItemView(modifier = Modifier.padding(vertical = 10.dp), amountWidth = 100.dp, transaction = MockData.mockTransaction)
    }
}

@Preview
@Composable
private fun TransactionListItemPreview2() {
    // This renders the second mock transaction and passes an empty lambda for every action.
    TransactionItemView(
        modifier = Modifier.padding(vertical = 10.dp),
        amountWidth = 100.dp,
        transaction = MockData.mockTransaction2,
        onCopy = {},
        onDelete = {},
        onRegister = {},
        onReschedule = {},
        onClick = {}
    )
}

@Preview
@Composable
private fun TransactionListItemPreview3() {
    // This renders the third mock transaction with empty lambdas for every action, as the second
    // preview does.
    TransactionItemView(
        modifier = Modifier.padding(vertical = 10.dp),
        amountWidth = 100.dp,
        transaction = MockData.mockTransaction3,
        onCopy = {},
        onDelete = {},
        onRegister = {},
        onReschedule = {},
        onClick = {}
    )
}
