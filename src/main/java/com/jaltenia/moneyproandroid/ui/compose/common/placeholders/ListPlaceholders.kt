package com.jaltenia.moneyproandroid.ui.compose.common.placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedBackgroundBox

/**
 * A plain list row placeholder: one title bar whose width is titleWidthFraction of the row.
 */
@Composable
fun ListItemPlaceholder(
    modifier: Modifier = Modifier,
    titleWidthFraction: Double = 0.4,
) {
    AnimatedBackgroundBox(modifier) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                Modifier
                    .fillMaxWidth(titleWidthFraction.toFloat())
                    .height(20.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
        }
    }
}

/**
 * A row shown while a lazy list item loads: an optional round logo, then a text bar of the given
 * width fraction, inside textPadding.
 */
@Composable
fun LazyItemLoadingStub(
    modifier: Modifier? = null,
    hasLogo: Boolean = true,
    textPadding: PaddingValues = PaddingValues(0.dp),
    width: Float = 0.5f,
) {
    AnimatedBackgroundBox(modifier ?: Modifier) {
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .padding(textPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (hasLogo) {
                Box(
                    Modifier
                        .size(28.dp)
                        .background(Colors.contentColor, CircleShape)
                )
                Spacer(Modifier.width(10.dp))
            }
            Box(
                Modifier
                    .fillMaxWidth(width)
                    .height(18.dp)
                    .background(Colors.contentColor, MaterialTheme.shapes.small)
            )
        }
    }
}

/**
 * The placeholder of a row that picks a guide item (a parent category, a balance): a name bar
 * and a disclosure indicator.
 */
@Composable
fun SelectGuideListItemPlaceholder(modifier: Modifier = Modifier) {
    NamedItemPlaceholder(modifier = modifier, withDisclosureIndicator = true)
}

/** The placeholder of one transaction row. */
@Composable
fun TransactionPlaceholder(modifier: Modifier = Modifier) {
    TransactionListItemPlaceholder(modifier = modifier)
}
