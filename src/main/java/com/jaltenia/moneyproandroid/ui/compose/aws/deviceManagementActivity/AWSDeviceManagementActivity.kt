/*
 * Shows an AWS-themed list of the user's devices so one can be removed, driven by the state of
 * AWSDeviceManagementScreenModel. The activity collects the model's state and hands it to the
 * stateless Content composable, which switches between an error view with a retry link, the device
 * list with a hint, and placeholder rows for any other state. Removing a device takes two steps:
 * the list reports the device id, the activity opens a bottom sheet, and only that sheet's Delete
 * item calls the model's onDeleteClick. The retry link calls loadDevices.
 */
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
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.DeviceListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.views.ErrorView
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.listItems.Device
import com.jaltenia.moneyproandroid.ui.compose.listItems.DeviceListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextHintListItem
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AWSDeviceManagementActivity : MPComponentActivity<AWSDeviceManagementScreenModel>() {

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and kept across
     * configuration changes.
     */
    private val model: AWSDeviceManagementScreenModel by viewModels()

    override fun model(): AWSDeviceManagementScreenModel {
        return model
    }

    @Composable
    override fun TopBar() {
        // Delegates to the top-level TopBar; its Cancel button closes the screen with finish().
        TopBar(
            onLeftClick = { finish() }
        )
    }

    @Composable
    override fun Content(model: AWSDeviceManagementScreenModel) {
        // collectAsState recomposes Content each time the model emits a new State.
        val state by model.state.collectAsState()

        Content(
            modifier = Modifier.padding(vertical = 8.dp),
            state = state,
            onTryAgainClick = { model.loadDevices() },
            onRemoveButtonClick = { name ->
                showDeleteDialog {
                    // Although the lambda parameter is called name, DeviceList passes the device's
                    // id here.
                    model.onDeleteClick(name)
                }
            }
        )
    }

    /**
     * Builds a two-item sheet. The Delete item runs onDelete first and then hides the sheet. The
     * Cancel item gets no onClick here.
     */
    private fun showDeleteDialog(onDelete: () -> Unit) {
        val bottomSheetItems: MutableList<BottomSheetItem> = mutableListOf()

        bottomSheetItems.add(BottomSheetItem(
            title = applicationContext.getString(R.string.AWSMaxNumberOfDevicesRemoveButton),
            style = BottomSheetItem.ItemStyle.Delete,
            onClick = {
                onDelete()
                hideBottomSheetDialog()
            },
        ))

        bottomSheetItems.add(BottomSheetItem(
            title = applicationContext.getString(R.string.CancelButtonTitle),
            style = BottomSheetItem.ItemStyle.Cancel
        ))

        showBottomSheetDialog(bottomSheetItems)
    }

    /**
     * Returning true marks this screen as AWS-themed for the base activity.
     */
    override fun isAWSTheme(): Boolean {
        return true
    }

}

@Composable
internal fun TopBar(
    onLeftClick: () -> Unit
) {
    // Title and subtitle come from string resources, and the icon and subtitle are both tinted
    // with awsColors.main.
    MPAppBar(
        title = stringResource(R.string.MPCDevicesSectionTitle),
        subtitle = stringResource(R.string.LimitDevicesPerUserErrorTitle),
        leftButtonTitle = stringResource(R.string.CancelButtonTitle),
        onLeftClick = onLeftClick,
        iconColor = awsColors.main,
        subtitleColor = awsColors.main,
    )
}

@Composable
private fun TopBarPreview() {
    TopBar {}
}

@Composable
internal fun Content(
    modifier: Modifier = Modifier,
    state: AWSDeviceManagementScreenModel.State,
    onTryAgainClick: () -> Unit,
    onRemoveButtonClick: (id: String) -> Unit
) {
    // Animates whenever the state changes. The lambda's own state parameter, not the outer one,
    // decides what each animated layout shows, so the outgoing and incoming content each render
    // their own state. Any state that is neither Error nor Success, such as Loading, shows
    // placeholder rows.
    AnimatedContent(
        modifier = modifier,
        targetState = state,
        label = ""
    ) { state ->
        when (state) {
            is AWSDeviceManagementScreenModel.State.Error -> ErrorView(state.error, onTryAgainClick)
            is AWSDeviceManagementScreenModel.State.Success -> {
                Column {
                    DeviceList(
                        devices = state.devices,
                        currentId = state.currentId,
                        onRemoveButtonClick = onRemoveButtonClick
                    )
                    TextHintListItem(
                        modifier = Modifier.padding(start = 25.dp, end = 25.dp, top = 16.dp, bottom = 8.dp),
                        text = stringResource(R.string.LimitDevicesPerUserErrorMessage, state.devices.size.toString()),
                        isAWSTheme = true
                    )
                }
            }
            else -> LoadingView(modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}

/**
 * Starts in Error. Tapping Try again switches to Loading and, after 1000 ms, to Success with
 * MockData devices and currentId "1", so all three branches are shown in turn.
 */
@Composable
private fun ContentPreview() {
    val errorText = stringResource(R.string.FSOtherError)
    val scope = rememberCoroutineScope()
    var state: AWSDeviceManagementScreenModel.State by remember {
        mutableStateOf(AWSDeviceManagementScreenModel.State.Error(errorText))
    }

    Content(
        modifier = Modifier.fillMaxSize().padding(vertical = 8.dp),
        state = state,
        onTryAgainClick = {
            state = AWSDeviceManagementScreenModel.State.Loading

            scope.launch {
                delay(1000)
                state = AWSDeviceManagementScreenModel.State.Success(
                    devices = MockData.devices,
                    currentId = "1"
                )
            }
        },
        onRemoveButtonClick = {}
    )
}

/**
 * Emits one DeviceListItem per device, in list order. The item whose id equals currentId is marked
 * current, and its remove click reports that device's id. Because it is a scrolling Column rather
 * than a lazy list, every item is composed at once.
 */
@Composable
private fun DeviceList(
    modifier: Modifier = Modifier,
    devices: List<Device>,
    currentId: String,
    onRemoveButtonClick: (id: String) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        devices.forEach {
            DeviceListItem(
                themeAWS = true,
                device = it,
                isCurrent = it.id == currentId,
                onRemoveClick = { onRemoveButtonClick(it.id) }
            )
        }
    }
}

/**
 * A null message falls back to the GetCurrencyRateError string.
 */
@Composable
private fun ErrorView(
    errorMessage: String?,
    onTryAgainClicked: () -> Unit
) {
    val message = errorMessage ?: stringResource(R.string.GetCurrencyRateError)

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Resolves to the imported common ErrorView, chosen by its named arguments, not to this
        // private function.
        ErrorView(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .padding(bottom = 22.dp),
            message = message,
            isAWSTheme = true
        )

        // Underlined text that acts as a link; a tap calls onTryAgainClicked.
        Text(
            text = stringResource(R.string.TryAgainButtonTitle),
            modifier = Modifier.clickable { onTryAgainClicked() },
            style = TextStyle(
                color = awsColors.main,
                fontSize = 17.sp,
                textDecoration = TextDecoration.Underline
            )
        )
    }
}

/**
 * Draws count placeholder rows (5 by default) and marks the row at currentIndex (0 by default) as
 * current. An index outside 0 until count marks no row.
 */
@Composable
private fun LoadingView(
    modifier: Modifier = Modifier,
    count: Int = 5,
    currentIndex: Int = 0
) {
    Column(
        modifier = modifier
    ) {
        repeat(count) {
            DeviceListItemPlaceholder(
                modifier = Modifier
                    .padding(bottom = 10.dp),
                isCurrent = it == currentIndex,
                themeAWS = true
            )
        }
    }
}
