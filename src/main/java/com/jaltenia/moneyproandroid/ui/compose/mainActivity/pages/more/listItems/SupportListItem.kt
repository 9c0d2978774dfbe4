/*
 * Renders a tappable list row that, outside previews, opens a bottom sheet through
 * showSupportBottomSheetDialog with three callbacks that call SupportListItemViewModel. The public
 * composable only picks the click behaviour, and the private overload passes the title, divider
 * flag and click to BaseMoreListItemView.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.showSupportBottomSheetDialog

@Composable
fun SupportListItem(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = false
) {
    // Inspection mode is true while previewing, and that branch never creates the view model and
    // gives a click that does nothing.
    val isPreview = LocalInspectionMode.current
    val activity = LocalActivity.current
    if (isPreview) {
        SupportListItem(
            modifier = modifier,
            drawDivider = drawDivider,
            onClick = {}
        )
    } else {
        // The view model comes from the nearest ViewModelStoreOwner, so recomposition reuses the
        // same instance.
        val viewModel = viewModel<SupportListItemViewModel>()
        SupportListItem(
            modifier = modifier,
            drawDivider = drawDivider,
            onClick = {
                if (activity != null) {
                    // A tap with no activity does nothing; otherwise the activity goes to each
                    // export call.
                    showSupportBottomSheetDialog(
                        activity,
                        { viewModel.exportLogs(activity) },
                        { viewModel.exportAnonymizedBackup(activity) },
                        { viewModel.showBottomSheetDialog(it) }
                    )
                }
            }
        )
    }
}

@Composable
private fun SupportListItem(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = false,
    onClick: () -> Unit
) {
    BaseMoreListItemView(
        modifier = modifier,
        title = stringResource(R.string.UserVoiceButtonTitle),
        drawDivider = drawDivider,
        onClick = { onClick() }
    )
}

@Composable
@Preview(showBackground = true)
private fun SupportListItemPreview() {
    // This runs in inspection mode, so the no-op branch is used.
    SupportListItem(modifier = Modifier.padding(horizontal = 8.dp))
}
