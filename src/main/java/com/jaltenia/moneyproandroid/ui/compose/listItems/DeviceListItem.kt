/*
 * Renders one device row by delegating to RemoveButtonListItem, with the device name as the title.
 * Only the current device gets a subtitle and has its remove button hidden. Two previews cover the
 * current-device, default-theme case and the other-device, themeAWS case.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

import android.os.Build
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.MPStringUtils

@Composable
fun DeviceListItem(
    modifier: Modifier = Modifier,
    themeAWS: Boolean,
    drawDivider: Boolean = true,
    device: Device,
    isCurrent: Boolean,
    onRemoveClick: () -> Unit
) {
    // The subtitle names the brand of the phone running the app (Build.BRAND), not the listed
    // device. Any other device gets a null subtitle.
    val description: String? = if (isCurrent)
        stringResource(id = R.string.MPCDevicesCurrentTitle,
            MPStringUtils.capitalize(Build.BRAND))
    else
        null

    // removeButtonVisible is !isCurrent, so this row never offers to remove the current device.
    RemoveButtonListItem(
        modifier = modifier,
        title = device.name,
        subtitle = description,
        removeButtonVisible = !isCurrent,
        themeAWS = themeAWS,
        drawDivider = drawDivider,
        onRemoveButtonClick = onRemoveClick)
}

@Preview
@Composable
private fun DeviceListItemPreview() {
    DeviceListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        themeAWS = false,
        device = Device(id = "1", name = "Pixel"),
        isCurrent = true,
        onRemoveClick = {}
    )
}

@Preview
@Composable
private fun DeviceListItemAWSPreview() {
    DeviceListItem(
        modifier = Modifier.padding(vertical = 5.dp),
        themeAWS = true,
        device = Device(id = "1", name = "Samsung"),
        isCurrent = false,
        onRemoveClick = {}
    )
}
