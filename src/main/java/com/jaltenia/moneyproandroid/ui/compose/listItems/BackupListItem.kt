/*
 * Renders one backup as a swipeable list row whose title is the backup name and whose subtitle
 * joins the date, a readable size and an optional auto-backup label. Swiping reveals share and
 * delete icons that call the caller's callbacks, and tapping the row calls onClick. The preview
 * shows a sample automatic backup.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.sizeDescription
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.BaseSwipeListItem
import com.jaltenia.moneyproandroid.ui.compose.views.MenuIcon
import com.jaltenia.moneyproandroid.ui.compose.views.SwipeableMenu

@Composable fun BackupListItem(
    modifier: Modifier = Modifier,
    backup: BackupData,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    onClick: () -> Unit,
) {
    // The label carries its own leading space and parentheses so it can be appended right after
    // the size; for manual backups it is empty and the subtitle ends at the size.
    val autoBackup = if (backup.isAuto) {
        " (${stringResource(R.string.AutoBackupLabel)})"
    }
    else ""
    BaseSwipeListItem(
        modifier = modifier,
        onClick = onClick,
        menu = {
            SwipeableMenu(
                icons = arrayOf(
                    MenuIcon(
                        resId = R.drawable.ic_share,
                        onClick = { onShare() },
                    ),
                    MenuIcon(
                        resId = R.drawable.ic_trash,
                        onClick = { onDelete() },
                    )
                )
            )
        }
    ) {
        // The minimum height comes from BackupViewSettings, and SpaceEvenly spreads the title and
        // subtitle across any extra height.
        Column(
            modifier = Modifier.heightIn(min = BackupViewSettings.height),
            verticalArrangement = Arrangement.SpaceEvenly,
        ) {
            Title(text = backup.name)
            // For the preview data this reads "Nov 24, 2025 3:29", then the size description, then
            // the bracketed auto label.
            Subtitle(text = "${backup.date} ${backup.size.sizeDescription()}$autoBackup")
        }
    }
}

@Preview
@Composable
private fun BackupListItemPreview() {
    BackupListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        backup = BackupData(
            id = "1",
            name = "Backup Name",
            date = "Nov 24, 2025 3:29",
            size = 23567,
            isAuto = true,
        ),
        onShare = {},
        onDelete = {},
        onClick = {}
    )
}
