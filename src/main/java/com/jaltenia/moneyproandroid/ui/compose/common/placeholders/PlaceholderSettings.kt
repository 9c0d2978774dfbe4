package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.animatedLinearBrush

/**
 * Spacing steps of the placeholder skeletons.
 */
internal object Dimens {
    val Padding0 = 0.dp
    val Padding05 = 4.dp
    val Padding1 = 8.dp
    val Padding2 = 16.dp
}

/**
 * Balance row skeleton: width of the two amount bars and the gap between them.
 */
internal object showBalanceSettings {
    val amountPlaceholderWidth = 60.dp
    val amountSpacerHeight = 6.dp
}

/**
 * Category row skeleton: size of the round icon.
 */
internal object showEntryTypeSettings {
    val circleSize = 32.dp
}

/**
 * Transaction row skeleton, laid out like TransactionListItem: a round category image, the title
 * and date lines, then the amount.
 */
internal object transactionListItem {
    val iPadRowVerticalPadding = 0.dp
    val iPadRowHorizontalPadding = ListItemsParams.horizontalPadding
    val verticalPadding = 8.dp
    val transactionEntryUseRoundImage = true
    val transactionEntryImageRadius = 32.dp
    fun needTransactionEntryImage(): Boolean = true
}

internal object transactionEntrySpacing {
    fun widthSpacing(): Dp = 12.dp
}

/**
 * A one-line text that gives a skeleton line the height of real text.
 */
internal const val placeholderString = " "

internal val additionalSpacerWidth = 16.dp

/**
 * Fills the element with the moving placeholder shimmer, clipped to shape (or to rounded corners
 * of roundedCornerSize when given).
 */
fun Modifier.shimmerBackground(
    shape: Shape = RectangleShape,
    roundedCornerSize: Dp? = null,
): Modifier = composed {
    val width = remember { mutableIntStateOf(0) }
    val clipShape = roundedCornerSize?.let { RoundedCornerShape(it) } ?: shape
    this
        .onSizeChanged { width.intValue = it.width }
        .clip(clipShape)
        .background(Colors.brush(width.intValue))
}

/**
 * Shimmer in the given content colour: it moves between the colour and half of it.
 */
fun Modifier.shimmerEffect(color: Color): Modifier = composed {
    val width = remember { mutableIntStateOf(0) }
    this
        .onSizeChanged { width.intValue = it.width }
        .background(animatedLinearBrush(color, color.copy(alpha = color.alpha / 2), width.intValue))
}
