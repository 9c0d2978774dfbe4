/*
 * Renders a column of sync profile rows, each with a title, a subtitle and trailing status icons.
 * SyncProfilesList looks up each profile's live state in syncInfo by profileId, turns it into
 * localized progress text, and passes that text with the profile's fields to SyncProfileListItem.
 * A counter held in remembered state goes up whenever the number of entries in syncInfo changes,
 * and each row receives it as syncKey to key its progress icon. The previews show one row for each
 * of the three profile types.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.common.views.BaseIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.DisclosureIndicator
import com.jaltenia.moneyproandroid.ui.compose.common.views.ProgressIcon
import com.jaltenia.moneyproandroid.ui.compose.common.views.WarningIcon
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

import java.util.Locale

import sync.logic.MPSyncStateManager

/**
 * Profiles that have no entry in syncInfo get a null subtitle, so their row falls back to text
 * built from its sharing details.
 */
@Composable
fun SyncProfilesList(
    modifier: Modifier = Modifier,
    profiles: List<Profile>,
    syncInfo: Map<String, MPSyncStateManager.ProfileState>,
    userName: String?,
    onProfileClick: (Profile) -> Unit,
) {
    val syncInfoCount = syncInfo.size
    // Remembered across recompositions and starts at 0, so the value only grows while this
    // composable stays in the composition.
    val syncInfoUpdateState = remember { mutableIntStateOf(0) }

    // Bump the key whenever the number of syncing profiles changes
    LaunchedEffect(syncInfoCount)
    {
        // The effect also runs on first composition, so the key becomes 1 right away; a later
        // change from 2 to 3 entries makes it 2. Because only the count is watched, swapping which
        // profiles sync while the count stays the same does not bump it.
        syncInfoUpdateState.intValue = syncInfoUpdateState.intValue + 1
    }

    Column(modifier = modifier) {
        profiles.forEach { profile ->
            val profileSyncInfo = syncInfo[profile.profileId]

            // Percentages use Locale.ROOT with two decimals, so 42.5 becomes "42.50%" with a dot
            // separator whatever the device locale is. Object states are matched by equality and
            // data-carrying states by type.
            val infoText = when (profileSyncInfo) {
                null -> null
                is MPSyncStateManager.ProfileState.Download -> stringResource(id = R.string.SyncProgressDownloadingProfileTextFormat, String.format(Locale.ROOT, "%.2f%%", profileSyncInfo.percent))
                is MPSyncStateManager.ProfileState.DownloadFiles -> stringResource(id = R.string.SyncProgressDownloadingFilesTextFormat, String.format(Locale.ROOT, "%.2f%%", profileSyncInfo.percent))
                MPSyncStateManager.ProfileState.WaitingForDownload -> stringResource(id = R.string.SyncProgressWaitingForDownloadOfProfileText)
                MPSyncStateManager.ProfileState.ApplyChanges -> stringResource(id = R.string.SyncProgressApplyingChangesText)

                is MPSyncStateManager.ProfileState.Upload -> stringResource(id = R.string.SyncProgressUploadingProfileTextFormat, String.format(Locale.ROOT, "%.2f%%", profileSyncInfo.percent))
                is MPSyncStateManager.ProfileState.UploadFiles -> stringResource(id = R.string.SyncProgressUploadingFilesTextFormat, String.format(Locale.ROOT, "%.2f%%", profileSyncInfo.percent))
                MPSyncStateManager.ProfileState.WaitingForUpload -> stringResource(id = R.string.SyncProgressWaitingForUploadOfProfileText)
            }

            // Every row gets the same syncKey, so a bump recreates the progress icon in all
            // downloading rows at once.
            SyncProfileListItem(
                type = profile.profileType,
                title = profile.name,
                sharedProfileNames = profile.sharedProfileNames,
                userName = userName,
                subtitleBySyncState = infoText,
                syncAvailable = profile.syncAvailable,
                syncKey = syncInfoUpdateState.intValue,
                onClick = {
                    onProfileClick(profile)
                })
        }
    }
}

@Composable
private fun SyncProfileListItem(
    modifier: Modifier = Modifier,
    type: ProfileType,
    title: String,
    sharedProfileNames: List<String> = listOf(),
    userName: String? = null,
    subtitleBySyncState: String? = null,
    syncAvailable: Boolean = false,
    syncKey: Int = 0,
    isDrawDivider: Boolean = true,
    onClick: () -> Unit,
) {

    val isClickable = (type != ProfileType.Downloading)
    val isDownloading = (type == ProfileType.Downloading)
    // A Shared row without sync shows both this not-available icon and the warning icon; a
    // Downloading row shows neither.
    val showSyncInfoText = when (type) {
        ProfileType.Downloading -> false
        ProfileType.Own -> true
        ProfileType.Shared -> !syncAvailable
    }
    val showSyncWarning = (type == ProfileType.Shared) && !syncAvailable

    // Live sync text takes precedence. Otherwise an Own row with sync and names ["A","B"] gets
    // MPCSharedProfileDetail filled with userName, or FSOwnerTitle if userName is null, and "2". A
    // Shared row with ["A","B","C"] gets "A" and "2", the number of other names.
    val subtitleDescription = subtitleBySyncState ?: when (type) {
        ProfileType.Downloading -> ""
        ProfileType.Own -> {
            if (syncAvailable && sharedProfileNames.count() > 0) {
                stringResource(R.string.MPCSharedProfileDetail, userName ?: stringResource(R.string.FSOwnerTitle), sharedProfileNames.count().toString())
            } else {
                ""
            }
        }
        ProfileType.Shared -> when {
            sharedProfileNames.count() == 0 -> ""
            sharedProfileNames.count() == 1 -> sharedProfileNames[0]
            else -> stringResource(R.string.MPCSharedProfileDetail, sharedProfileNames[0], (sharedProfileNames.count() - 1).toString())
        }
    }

    // Only Own rows get the share label; the empty string for the other types hides the label
    // further down.
    val shareStatusLabel = if (type == ProfileType.Own) stringResource(R.string.AboutShare) else ""

    // Downloading rows pass EMPTY instead of onClick, so the caller's callback is never wired to
    // them.
    BaseListItem(
        modifier = modifier,
        drawDivider = isDrawDivider,
        onClick = if (type == ProfileType.Downloading) EMPTY else onClick
    ) {

        // Downloading rows are drawn at half opacity to match their missing click handler and
        // chevron.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(50.dp)
                .alpha(if (isClickable) 1f else 0.5f),
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The weight gives the text column all the width the trailing icons leave, which keeps
            // the icons pinned to the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = MaterialTheme.moneyProTheme.tint,
                    fontSize = 17.sp
                )

                // An empty subtitle is skipped rather than drawn as a blank line, so the title
                // sits alone in the row.
                if (subtitleDescription.isNotEmpty()) {
                    Text(
                        text = subtitleDescription,
                        color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
                        fontSize = 12.sp
                    )
                }
            }


            Row(verticalAlignment = Alignment.CenterVertically) {
                if (showSyncInfoText) {
                    if (!syncAvailable) {
                        Spacer(modifier = Modifier.width(10.dp))
                        BaseIcon(
                            resId = R.drawable.ic_sync_not_available,
                            color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator
                        )
                    }
                }

                if (showSyncWarning) {
                    Spacer(modifier = Modifier.width(10.dp))
                    WarningIcon()
                }

                if (isDownloading) {
                    Spacer(modifier = Modifier.width(10.dp))
                    // A new sync key recreates the progress icon
                    key(syncKey) {
                        ProgressIcon()
                    }
                }

                if (shareStatusLabel.isNotEmpty()) {
                    // The offset moves only where the label is drawn, not the space it takes in
                    // layout.
                    Text(
                        modifier = Modifier.offset(x = 8.dp),
                        text = shareStatusLabel,
                        color = MaterialTheme.moneyProTheme.tableViewCellDisclosureIndicator,
                        fontSize = 15.sp,
                    )
                }

                // The chevron appears only on rows that respond to taps.
                if (isClickable) {
                    DisclosureIndicator()
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun SyncProfileListItemOwnPreview() {
    // With sync unavailable, this Own row shows no sharing subtitle despite its two names, but it
    // does show the not-available icon and the share label.
    SyncProfileListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        type = ProfileType.Own,
        title = "Own Profile",
        sharedProfileNames = listOf("User 1", "User 2"),
        userName = "AWS User",
        syncAvailable = false,
        onClick = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun SyncProfileListItemSharedPreview() {
    // Two names with sync unavailable give a subtitle built from "User 1" and "1", plus both the
    // not-available icon and the warning icon.
    SyncProfileListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        type = ProfileType.Shared,
        title = "Shared Profile",
        sharedProfileNames = listOf("User 1", "User 2"),
        userName = "AWS User",
        syncAvailable = false,
        onClick = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun SyncProfileListItemDownloadingPreview() {
    // Renders dimmed with the progress icon under the default syncKey of 0 and no chevron.
    SyncProfileListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        type = ProfileType.Downloading,
        title = "Downloading Profile",
        onClick = {}
    )
}
