/*
 * Wraps any content in a box that watches for a downward pull and calls a callback when the pull
 * passes a distance threshold, without drawing a refresh indicator.
 */
package com.jaltenia.moneyproandroid.ui.compose.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullDownBox(
    modifier: Modifier = Modifier,
    threshold: Dp = 50.dp,
    onPulledDown: () -> Unit,
    content: @Composable () -> Unit
) {
    // isRefreshing is fixed at false, so the box never waits on a refresh; each pull released past
    // the threshold (50 dp by default) calls onPulledDown again.
    Box(
        modifier = modifier.pullToRefresh(
            isRefreshing = false,
            state = rememberPullToRefreshState(),
            threshold = threshold,
            onRefresh = onPulledDown),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

@Preview
@Composable
private fun PullDownBoxPreview() {
    // The flag is set true on the first pull and never reset, so later pulls change nothing
    // visible.
    val visibility = remember { mutableStateOf(false) }
    PullDownBox(
        threshold = 5.dp,
        onPulledDown = {
            visibility.value = true
        }
    )
    {
        Column(modifier = Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            AnimatedVisibility(
                visible = visibility.value
            ) {
                // Hidden until the first pull, then animated in above the always-shown text.
                Text(text = "Hello")
            }
            Text(text = "Regular Block")
        }

    }
}
