/*
 * Draws the sync row of the "more" list. The public composable reads sync state and an issues flag
 * from SyncListItemViewModel as LiveData and passes plain values to a private stateless overload.
 * That overload draws the title, a status label, an animated warning icon and a disclosure
 * indicator. Tapping the row opens SyncSettingsActivity. Previews call the stateless overload
 * directly with fixed states, so they need no view model.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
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

@Composable
fun SyncListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    model: SyncListItemViewModel = viewModel()
)
{
    val context = LocalContext.current
    // Without an initial value, observeAsState yields null until the LiveData emits, and a null
    // state renders the waiting label.
    val syncState by model.state.observeAsState()
    // The initial false keeps the warning icon hidden before hasIssues first emits.
    val hasError by model.hasIssues.observeAsState(initial = false)
    // The click lambda captures the current context, so the settings activity is started from the
    // hosting activity.
    SyncListItemView(
        modifier = modifier,
        drawDivider = drawDivider,
        hasError = hasError,
        state = syncState,
        onClick = { context.startActivity(Intent(context, SyncSettingsActivity::class.java)) }
    )
}

@Composable
private fun SyncListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    hasError: Boolean,
    state: SyncListItemViewModel.SyncState?,
    onClick: () -> Unit
) {
    // A null text means the state is not known yet
    val text = when(state) {

        SyncListItemViewModel.SyncState.StateInProgress -> stringResource(R.string.WaitViewProcessingString)
        SyncListItemViewModel.SyncState.StateOff -> stringResource(R.string.OFFButtonTitle)
        SyncListItemViewModel.SyncState.StateOn -> stringResource(R.string.MoneyProSync)
        null -> null
    }

    // Only the unknown (null) state is drawn in the animated progress colour. StateInProgress
    // still maps to a real string, so it gets the theme tint like the other states.
    val color = if (text == null) AnimatedProgressColor() else MaterialTheme.moneyProTheme.tint

    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        onClick = onClick
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        )
        {
            Title(text = stringResource(R.string.SyncControllerTitle))
            Spacer(modifier = Modifier.weight(1f))

            // When text is null the target becomes WaitMessage, so the label animates to the real
            // status once state arrives, for example from WaitMessage to the OFF title.
            AnimatedContent(
                targetState = text ?: stringResource(R.string.WaitMessage),
                label = ""
            ) {
                // An empty string draws no Title, which leaves the slot blank instead of drawing
                // an empty label.
                if (!it.isEmpty()) {
                    Title(text = it, color = color)
                }
            }

            // The alarm icon animates in and out as hasError changes, sitting between the status
            // label and the disclosure indicator.
            AnimatedVisibility(
                visible = hasError
            ) {
                Icon(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .size(7.dp, 14.dp),
                    tint = MaterialTheme.moneyProTheme.transactionStateOverdue,
                    painter = painterResource(R.drawable.alarm_sign),
                    contentDescription = null
                )
            }

            DisclosureIndicator()
        }
    }
}

/**
 * Previews render with the ru locale, so string resources resolve to their Russian values, and
 * each passes an empty click handler.
 */
@Preview(locale = "ru")
@Composable
private fun SyncListItemOnPreview() {
    SyncListItemView(
        modifier = Modifier.padding(8.dp),
        hasError = false,
        state = SyncListItemViewModel.SyncState.StateOn,
    ) { }
}

@Preview(locale = "ru")
@Composable
private fun SyncListItemOffPreview() {
    // Shows the off state together with the error icon.
    SyncListItemView(
        modifier = Modifier.padding(8.dp),
        hasError = true,
        state = SyncListItemViewModel.SyncState.StateOff,
    ) { }
}

@Preview(locale = "ru")
@Composable
private fun SyncListItemProcessPreview() {
    // Shows the in-progress label in tint colour alongside the error icon.
    SyncListItemView(
        modifier = Modifier.padding(8.dp),
        hasError = true,
        state = SyncListItemViewModel.SyncState.StateInProgress,
    ) { }
}
