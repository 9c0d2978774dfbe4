/*
 * Shows a list row whose trailing action area is revealed or hidden by animating its width between
 * zero and the full measured width of that area, driven by the caller's SwipeState. The swipeable
 * content is composed twice: once in a hidden box that only reports its width, and once in a
 * width-limited box next to the main content. An effect keyed on the state and that width either
 * snaps the visible width for settled states or runs a ValueAnimator and then calls onExpanded or
 * onCollapsed.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems.base

import android.animation.ValueAnimator
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.core.animation.doOnEnd
import kotlinx.coroutines.awaitCancellation
import com.jaltenia.moneyproandroid.ui.compose.HiddenMeasureBox
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.listItems.ListItemDivider
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

@Composable
fun AutoSwipeBaseListItem(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    themeAWS: Boolean = false,
    animationDuration: Long,
    state: SwipeState = SwipeState.Collapsed,
    onExpanded: () -> Unit,
    onCollapsed: () -> Unit,
    swipeableContent: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    val dividerColor = when {
        themeAWS -> awsColors.main
        else -> MaterialTheme.moneyProTheme.tableViewCellSeparator
    }

    // Full width of the swipeable content in pixels, written by HiddenMeasureBox; stays 0 until
    // the first measurement.
    val swipeableContentWidthPx = remember { mutableIntStateOf(0) }
    // Width actually given to the visible action box; the snap branches and the animator write it,
    // and the layout reads it.
    val currentSwipeableContentWidthPx = remember { mutableIntStateOf(0) }

    // A change of state or measured width cancels the running block, which stops any old animator
    // in the finally below, and starts a new one.
    LaunchedEffect(state, swipeableContentWidthPx.intValue) {
        // Until the width is measured nothing is applied; the effect reruns once the width
        // arrives, so the requested state is not lost.
        if (swipeableContentWidthPx.intValue != 0) {
            when (state) {
                SwipeState.Expanded -> {
                    currentSwipeableContentWidthPx.intValue = swipeableContentWidthPx.intValue
                }

                SwipeState.Collapsed -> {
                    currentSwipeableContentWidthPx.intValue = 0
                }

                else -> {
                    // NeedExpand animates to the full width and every other unsettled state
                    // animates to 0; e.g. from 120 px another state runs 120 → 0 and then calls
                    // onCollapsed.
                    val finalValue = when(state) {
                        SwipeState.NeedExpand -> swipeableContentWidthPx.intValue
                        else -> 0
                    }
                    val animator = ValueAnimator.ofInt(currentSwipeableContentWidthPx.intValue, finalValue).apply {
                        duration = animationDuration
                        addUpdateListener { animator ->
                            currentSwipeableContentWidthPx.intValue = animator.animatedValue as Int
                        }
                        // The callback is picked by the final width, not by the state.
                        doOnEnd {
                            if(currentSwipeableContentWidthPx.intValue == 0){
                                onCollapsed()
                            } else {
                                onExpanded()
                            }
                        }
                    }
                    animator.start()
                    // Keeps the coroutine suspended so the cleanup runs when the effect is
                    // cancelled or leaves composition.
                    try {
                        awaitCancellation()
                    } finally {
                        // Listeners are removed first because cancel() also triggers end
                        // listeners, which would otherwise report an interrupted animation as
                        // finished.
                        animator.removeAllListeners()
                        animator.removeAllUpdateListeners()
                        animator.cancel()
                    }
                }
            }
        }
    }

    Row(modifier = modifier
        .wrapContentHeight()
        .padding(horizontal = ListItemsParams.horizontalPadding), verticalAlignment = Alignment.CenterVertically
    ){
        Column {
            // Measures the swipeable content off-screen to know its full width
            HiddenMeasureBox(onSizeChanged = { swipeableContentWidthPx.intValue = it.width }) {
                swipeableContent()
            }
            Row (verticalAlignment = Alignment.CenterVertically){
                // The main content takes all remaining width, so it narrows as the action box
                // widens.
                Box(modifier = Modifier.weight(1f)

                ){
                    content()
                }

                // The pixel width is converted to dp with the current density; at 0 the actions
                // take no space.
                Box(modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .width(with(LocalDensity.current) {
                        currentSwipeableContentWidthPx.intValue.toDp()
                    }),
                    contentAlignment = Alignment.TopStart
                ) {
                    swipeableContent()
                }
            }
            if(drawDivider) {
                ListItemDivider(color = dividerColor)
            }
        }
    }
}
