package com.jaltenia.moneyproandroid.ui.compose.aws.deviceManagementActivity

import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem

class AWSDeviceManagementActivity : MPComponentActivity<AWSDeviceManagementScreenModel>() {

    /**
     * viewModels() keeps the same model across configuration changes.
     */
    private val model: AWSDeviceManagementScreenModel by viewModels()

    override fun model(): AWSDeviceManagementScreenModel {
        return model
    }

    @Composable
    override fun TopBar() {
        TopBar(
            onBackClick = { finish() }
        )
    }

    @Composable
    override fun Content(model: AWSDeviceManagementScreenModel) {
        val state by model.state.collectAsState()

        Content(
            modifier = Modifier.padding(vertical = 8.dp),
            state = state,
            onReload = { model.loadDevices() },
            onDelete = { name ->
                showDeleteDialog {
                    // Deletion runs only after the user confirms in the bottom sheet; tapping the
                    // list row alone never deletes.
                    model.onDeleteClick(name)
                }
            }
        )
    }

    private fun showDeleteDialog(onDelete: () -> Unit) {
        val bottomSheetItems: MutableList<BottomSheetItem> = mutableListOf()

        // onDelete runs before the sheet is hidden, so the delete request is issued even as the
        // dialog closes.
        bottomSheetItems.add(BottomSheetItem(
            title = applicationContext.getString(R.string.AWSMaxNumberOfDevicesRemoveButton),
            itemStyle = BottomSheetItem.ItemStyle.Delete,
            onClick = {
                onDelete()
                hideBottomSheetDialog()
            },
        ))

        // The cancel item has no click action, so confirming is the only path that reaches
        // onDelete.
        bottomSheetItems.add(BottomSheetItem(
            title = applicationContext.getString(R.string.CancelButtonTitle),
            itemStyle = BottomSheetItem.ItemStyle.Cancel
        ))

        showBottomSheetDialog(bottomSheetItems)
    }

    override fun isAWSTheme(): Boolean {
        return true
    }

}
