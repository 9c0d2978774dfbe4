/*
 * Shows a goals hint row that can be swiped left to slide aside and reveal a hide link at its end,
 * and swiped right to put it back. The hide link is measured out of sight first, so the slide
 * distance matches its rendered width. While the link is revealed, the icon and text fade to half
 * opacity and the text link gets enabled set to false. The text link calls onClick and the hide
 * link calls onHideClick.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.HiddenMeasureBox
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.HyperLink
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun GoalsHintView(
    modifier: Modifier = Modifier,
    onHideClick: () -> Unit,
    onClick: () -> Unit
) {
    val density = LocalDensity.current
    val iconPadding = 12.dp
    // The one switch for the reveal: it sets the slide target, the alpha and the text link's
    // enabled flag.
    var showHint by remember { mutableStateOf(false) }
    // Stays 0.dp until the measure callback reports a width, so a swipe before that targets no
    // slide at all.
    var hiddenWidth by remember { mutableStateOf(0.dp) }

    // Keyed on both values, so a new width while revealed moves the target; for example a 60.dp
    // link gives a 60.dp target when shown and 0.dp when hidden.
    val targetOffset by remember(hiddenWidth, showHint) {
        derivedStateOf { if (showHint) hiddenWidth else 0.dp }
    }
    val animatedOffset by animateDpAsState(
        targetValue = targetOffset,
        label = "offset"
    )

    val alpha by animateFloatAsState(
        targetValue = if (showHint) 0.5f else 1f,
        label = "alpha"
    )
    // Measurement and display share this one lambda, so the measured width includes the same start
    // padding as the link that is shown.
    val hideContent = @Composable {
        HyperLink(
            Modifier.padding(start = iconPadding),
            text = stringResource(R.string.HideMenuTitle),
        ) {
            onHideClick()
        }
    }

    // Measures the hide link so the row can slide aside by exactly its width
    HiddenMeasureBox (
        content = { hideContent() },
        onSizeChanged = { hiddenWidth = with(density) { it.width.toDp()} }
    )

    // Shifts the whole box left by the animated offset; with a 60.dp link the row ends 60.dp left
    // of its place.
    HorizontalSwipeableBox(
        modifier.offset(x = -animatedOffset),
        contentAlignment = Alignment.CenterStart,
        onSwipeLeft = { showHint = true },
        onSwipeRight = { showHint = false }
    ) {
        Row(
            Modifier.alpha(alpha),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            BaseIcon(
                Modifier.size(32.dp),
                R.drawable.ic_goal_icon
            )
            // Weight lets the text fill the width the 32.dp icon leaves.
            TextWithHyperLink(
                modifier = Modifier
                    .padding(start = iconPadding)
                    .weight(1f),
                text = stringResource(R.string.GoalDescriptionShort),
                clickableText = stringResource(R.string.WdigetNoGoalsText),
                enabled = !showHint,
                color = MaterialTheme.moneyProTheme.tint.copy(alpha = 0.5f),
                onClick =  {
                    onClick()
                }
            )
        }

        // The link sits at the box's end and moves right by the same offset the box moved left, so
        // it lands at the row's original right edge, in the space the row gave up.
        AnimatedVisibility(
            visible = showHint,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .offset(x = animatedOffset)
        ) {
            hideContent()
        }
    }
}

@Preview
@Composable
private fun GoalsHintPreview() {
    val modifier = Modifier
        .padding(vertical = 5.dp)
        .padding(horizontal = ListItemsParams.horizontalPadding)
        .fillMaxWidth()
    GoalsHintView(
        onHideClick = {},
        onClick = {},
        modifier = modifier
    )
}
