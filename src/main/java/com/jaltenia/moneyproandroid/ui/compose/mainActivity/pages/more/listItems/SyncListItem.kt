/*
 * Draws the sync row on the More page. The public composable picks where its data comes from. If a
 * `SyncUiState` is provided through `LocalSyncState`, it uses that state and ignores clicks.
 * Otherwise it observes the `LiveData` of a `SyncListItemViewModel` and opens
 * `SyncSettingsActivity` on click. Both paths pass plain values to the private overload, which
 * turns the nullable state into a status label and colour. The previews call the private overload
 * directly, so they need no view model.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.listItems.Title
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.AnimatedProgressColor
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

// When provided, the item shows this state instead of the view model's and ignores clicks.
val LocalSyncState = compositionLocalOf<SyncUiState?> { null }

@Composable
fun SyncListItem(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true
) {
    // Reading the local first means the view model is only obtained in the branch where no state
    // is provided.
    val syncStateProvided = LocalSyncState.current

    if (syncStateProvided != null) {
        SyncListItem(
            modifier = modifier,
            drawDivider = drawDivider,
            hasError = syncStateProvided.hasError,
            state = syncStateProvided.state,
            onClick = {},
        )
    } else {
        val viewModel: SyncListItemViewModel = viewModel()
        // With no initial value this is null until the `LiveData` emits, which the row shows as a
        // waiting status in an animated colour.
        val syncState by viewModel.state.observeAsState()
        // Starts as false so the error dot stays hidden until the view model reports otherwise.
        val hasIssues by viewModel.hasIssues.observeAsState(false)

        // The context is captured during composition because the click lambda runs outside it and
        // still needs a context to start the activity.
        val context = LocalContext.current
        SyncListItem(
            modifier = modifier,
            drawDivider = drawDivider,
            hasError = hasIssues,
            state = syncState,
            onClick = {
                context.startActivity(Intent(context, SyncSettingsActivity::class.java))
            }
        )
    }
}


@Composable
private fun SyncListItem(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    hasError: Boolean,
    state: SyncListItemViewModel.SyncState?,
    onClick: () -> Unit
) {
    // Each known state maps to its own string, and a null state maps to a null label, handled
    // next.
    val label = when(state) {
        SyncListItemViewModel.SyncState.StateOn -> stringResource(R.string.MoneyProSync)
        SyncListItemViewModel.SyncState.StateOff -> stringResource(R.string.OFFButtonTitle)
        SyncListItemViewModel.SyncState.StateInProgress -> stringResource(R.string.WaitViewProcessingString)
        null -> null
    }

    // This makes status never null: for example, a null state shows the `WaitMessage` text.
    val status = label ?: stringResource(R.string.WaitMessage)

    // The colour depends on the state, not the label: only a null state gets the animated progress
    // colour, and all three known states use the theme tint.
    val statusColor = when (state) {
        null -> AnimatedProgressColor()
        else -> MaterialTheme.moneyProTheme.tint
    }

    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        onClick = onClick,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Title(text = stringResource(R.string.SyncControllerTitle))
            // The weighted spacer takes the spare width, pushing the status, the dot and the
            // indicator to the trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            // The transition is keyed on the status text, so it animates only when the displayed
            // string changes.
            AnimatedContent(
                targetState = status,
                label = "",
                content = {
                    if (it.isNotEmpty()) {
                        Title(text = it, color = statusColor)
                    }
                }
            )

            // A 10 dp box with 5 dp corners is a circle, drawn in the delete colour and faded in
            // or out as `hasError` changes.
            AnimatedVisibility(hasError) {
                Box(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .size(10.dp)
                        .background(MaterialTheme.moneyProTheme.deleteButton, RoundedCornerShape(5.dp))
                )
            }
            DisclosureIndicator()
        }
    }
}

@Preview
@Composable
private fun SyncListItemOnPreview() {
    // Each preview fixes one non-null state, and the Off and In-progress ones also show the error
    // dot.
    SyncListItem(
        modifier = Modifier.padding(8.dp),
        hasError = false,
        state = SyncListItemViewModel.SyncState.StateOn,
        onClick = {  }
    )
}

@Preview
@Composable
private fun SyncListItemOffPreview() {
    SyncListItem(
        modifier = Modifier.padding(8.dp),
        hasError = true,
        state = SyncListItemViewModel.SyncState.StateOff,
        onClick = {  }
    )
}

@Preview
@Composable
private fun SyncListItemProcessPreview() {
    SyncListItem(
        modifier = Modifier.padding(8.dp),
        hasError = true,
        state = SyncListItemViewModel.SyncState.StateInProgress,
        onClick = {  }
    )
}
