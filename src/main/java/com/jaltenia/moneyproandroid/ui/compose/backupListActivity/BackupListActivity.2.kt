package com.jaltenia.moneyproandroid.ui.compose.backupListActivity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.BackupListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.BackupData
import com.jaltenia.moneyproandroid.ui.compose.listItems.BackupListItem
import com.jaltenia.moneyproandroid.ui.compose.verticalFadingEdges

@Composable
fun BackupList(
    modifier: Modifier = Modifier,
    backups: List<BackupData>,
    listState: LazyListState,
    scrollToBackupId: String?,
    onBackupScrollCompleted: (backupId: String) -> Unit,
    onShareBackupClick: (backupId: String) -> Unit,
    onDeleteBackupClick: (backupId: String) -> Unit,
    onBackupClick: (backupId: String) -> Unit
) {
    // Reruns whenever the id changes and does nothing for null. It always scrolls to the first
    // item, whatever the id. The callback fires only after the animation ends, and is skipped if a
    // new id cancels this run.
    LaunchedEffect(scrollToBackupId) {
        scrollToBackupId?.let {
            listState.animateScrollToItem(0)
            onBackupScrollCompleted(it)
        }
    }

    LazyColumn(
        state = listState,
        modifier = modifier.verticalFadingEdges(listState, true, true)
    ) {

        // Keying by id lets animateItem follow each backup across list changes. Ids must be
        // unique, because LazyColumn rejects duplicate keys.
        items(items = backups, key = { it.id }) { item ->
            BackupListItem(
                modifier = Modifier.animateItem(),
                item = item,
                onShareBackupClick = { onShareBackupClick(item.id) },
                onDeleteBackupClick = { onDeleteBackupClick(item.id) },
                onBackupClick = { onBackupClick(item.id) }
            )
        }
    }
}

/**
 * Draws count placeholders; zero draws nothing.
 */
@Composable
fun LoadingView(modifier: Modifier = Modifier, count: Int = 5) {
    Column(
        modifier = modifier
    ) {
        repeat(count) {
            BackupListItemPlaceholder(modifier = Modifier.padding(bottom = 10.dp))
        }
    }
}
