/*
 * Draws the backup row on the "more" page. The public composable reads the last-date string from
 * the view model's LiveData and passes it to a private stateless overload. That overload draws a
 * BaseMoreListItemView that opens BackupListActivity on click. The previews call the private
 * overload directly with a fixed string or null, so they need no view model.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.backupListActivity.BackupListActivity

@Composable
fun BackupListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    model: BackupListItemViewModel = viewModel()
) {
    // Starts as null until the LiveData emits, and recomposes the row each time the value changes.
    val lastDate by model.lastDate.observeAsState(null)
    // The last-date string goes into the accountName parameter as it stands.
    BackupListItemView(
        modifier = modifier,
        isDrawDivider = drawDivider,
        accountName = lastDate
    )
}

@Composable
private fun BackupListItemView(
    modifier: Modifier = Modifier,
    isDrawDivider: Boolean = true,
    accountName: String?
) {
    // Read here because composition locals are only reachable during composition; the onClick
    // lambda runs later and uses this captured context.
    val context = LocalContext.current
    val title = stringResource(id = R.string.BackupDialogTitle)

    BaseMoreListItemView(
        modifier = modifier,
        title = title,
        data = accountName,
        drawDivider = isDrawDivider,
        onClick = {
            val intent = Intent(context, BackupListActivity::class.java)
            context.startActivity(intent)
        }
    )
}

@Preview
@Composable
private fun ProfileListItemPreview() {
    BackupListItemView(
        modifier = Modifier.padding(8.dp),
        accountName = "Personal"
    )
}

@Preview
@Composable
private fun ProfileListItemLoadingPreview() {
    // Shows the row with no data value, as it looks before the view model has a date.
    BackupListItemView(
        modifier = Modifier.padding(8.dp),
        accountName = null
    )
}
