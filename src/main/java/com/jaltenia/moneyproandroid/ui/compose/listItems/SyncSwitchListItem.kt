/*
 * Renders the sync settings row: a title, a status subtitle, an optional warning icon and an
 * on/off switch. The public composable collects state from SyncSwitchListItemModel and passes
 * plain values to a private stateless overload. StateFlows are read with
 * collectAsStateWithLifecycle and LiveData with observeAsState. The stateless overload picks the
 * subtitle text and its color from those values. Both the row tap and the switch report the new
 * value only through onCheckedChange, so the caller must update the model for the row to change.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import com.jaltenia.moneyproandroid.ui.compose.common.MPPreview
import android.text.format.DateFormat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.ProgressIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.WarningIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.Switch
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import sync.logic.MPSyncStateManager
import java.text.SimpleDateFormat
import java.util.Date

@Composable
fun SyncSwitchListItem(
    modifier: Modifier = Modifier,
    model: SyncSwitchListItemModel = viewModel(),
    drawDivider: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    val syncEnabled by model.syncEnabled.collectAsStateWithLifecycle()
    val warningState by model.warningState.collectAsStateWithLifecycle()
    // syncState stays null until the LiveData first emits, which leaves the subtitle empty;
    // subscriptionInProcess starts as false instead.
    val syncState by model.syncState.observeAsState()
    val subscriptionInProcess by model.subscriptionInProcess.observeAsState(false)
    val latestSyncDate by model.getLatestSyncDateFlow().collectAsStateWithLifecycle()

    SyncSwitchListItem(
        modifier = modifier,
        syncEnabled = syncEnabled,
        latestSyncDate = latestSyncDate,
        syncState = syncState,
        warningState = warningState,
        subscriptionInProcess = subscriptionInProcess,
        drawDivider = drawDivider,
        onCheckedChange = onCheckedChange,
    )
}

@Composable
private fun SyncSwitchListItem(
    modifier: Modifier = Modifier,
    syncEnabled: Boolean?,
    latestSyncDate: Date?,
    syncState: MPSyncStateManager.SyncState?,
    warningState: SyncSwitchListItemModel.WarningState?,
    subscriptionInProcess: Boolean,
    drawDivider: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
) {
    val context = LocalContext.current
    // The formatter lambda is remembered per context, but the 12/24-hour setting is read on each
    // call, so a change in that setting shows on the next format. For example, 14:05 becomes "2:05
    // PM" in 12-hour mode and "14:05" in 24-hour mode.
    val dateFormat = remember(context) {
        {date: Date ->
            val timePattern = if (!DateFormat.is24HourFormat(context)) {
                "h:mm a"
            } else {
                "H:mm"
            }
            val dtFormat = SimpleDateFormat(timePattern)

            dtFormat.format(date)
        }
    }
    // Any non-null warning turns the subtitle the destructive color, even when a
    // subscription-in-progress text is shown instead of the warning text.
    val subtitleColor = if (warningState != null) {
        colorResource(R.color.dialog_destructive)
    } else {
        MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
    }
    // Subtitle priority: sync off or unknown gives an empty subtitle, then subscription in
    // progress, then the warning text, then the sync phase, and empty otherwise. An empty subtitle
    // hides the whole subtitle row below.
    val subtitle = if (syncEnabled == false || syncEnabled == null) {
        ""
    } else if (subscriptionInProcess) {
        stringResource(R.string.FSSubscriptionCellTitle)
    } else if (warningState != null && syncEnabled) {
        // For SyncIterationIssue, the time shown is the warning's own date, not latestSyncDate.
        when (warningState) {
            SyncSwitchListItemModel.WarningState.DeprecatedApi -> stringResource(R.string.AppVersionIsOutOfDateLabel)
            SyncSwitchListItemModel.WarningState.SignInRequired -> stringResource(R.string.SignInReqiredHint)
            is SyncSwitchListItemModel.WarningState.SyncIterationIssue -> {
                stringResource(
                    R.string.AccountLastUpdateTitle,
                    dateFormat(warningState.date)
                )
            }
            SyncSwitchListItemModel.WarningState.ConnectionLost -> stringResource(R.string.FSNotInternetErrorText)
            SyncSwitchListItemModel.WarningState.SubscriptionEnded -> stringResource(R.string.PushNotificationSubscriptionRequired)
        }
    } else if (syncState != null && syncEnabled) {
        when (syncState) {
            is MPSyncStateManager.SyncState.NoSync -> {
                // When idle, the last update time is shown only if one is known; otherwise the
                // subtitle stays empty.
                if (latestSyncDate != null) {
                    stringResource(R.string.AccountLastUpdateTitle, dateFormat(latestSyncDate))
                } else {
                    ""
                }
            }
            is MPSyncStateManager.SyncState.PushChanges, is MPSyncStateManager.SyncState.ApplyChanges -> stringResource(R.string.WaitViewProcessingString)
            MPSyncStateManager.SyncState.PullChanges -> stringResource(R.string.WaitViewProcessingString)
        }
    } else {
        ""
    }

    // The click lambda is keyed on syncEnabled, so it always sends the opposite of the current
    // value, for example true leads to onCheckedChange(false). While syncEnabled is null, tapping
    // the row does nothing.
    val onRowClick = remember<() -> Unit>(onCheckedChange, syncEnabled) {{
        syncEnabled?.let {
            onCheckedChange(!syncEnabled)
        }
    }}

    BaseListItem(
        modifier = modifier,
        drawDivider = drawDivider,
        onClick = onRowClick,
        content = {
            Row(
                modifier = Modifier
                    .height(50.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column all the width left after the icon and switch,
                // so a long subtitle cannot push the switch out of view.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .padding(end = 8.dp),
                    verticalArrangement = Arrangement.SpaceEvenly,
                ) {
                    Title(text = stringResource(R.string.MoneyProSync))
                    if (subtitle.isNotEmpty()) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Subtitle(
                                text = subtitle,
                                color = subtitleColor,
                            )
                            // The spinner sits next to the subtitle, so it appears only when the
                            // subtitle is non-empty, which means only while sync is enabled.
                            if (subscriptionInProcess) {
                                ProgressIcon(
                                    modifier = Modifier
                                        .padding(start = 8.dp)
                                        .size(12.dp),
                                    strokeWidth = 1.5.dp,
                                )
                            }
                        }
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The warning icon depends only on warningState, so it can appear even when
                    // sync is off and no subtitle is shown.
                    warningState?.let {
                        WarningIcon(
                            modifier = Modifier.padding(end = 8.dp),
                        )
                    }
                    // Wrapping the callback in remember keyed on onCheckedChange gives Switch the
                    // same lambda instance across recompositions for as long as the caller's
                    // callback stays the same.
                    val onCheckedChangeRemembered = remember(onCheckedChange) { {checked: Boolean ->
                        onCheckedChange(checked)
                    }}
                    Switch(
                        checked = syncEnabled,
                        onCheckedChange = onCheckedChangeRemembered,
                    )
                }
            }
        },
    )
}

@MPPreview
@Composable
private fun SyncSwitchListItemPreview() {
    // The preview shows an enabled row with a subscription in progress, which produces the
    // subscription subtitle and the spinner; the fixed date is not used in this state.
    SyncSwitchListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        syncEnabled = true,
        latestSyncDate = Date(1736487519217L),
        syncState = null,
        warningState = null,
        subscriptionInProcess = true,
    ) { }
}
