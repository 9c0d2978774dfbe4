/*
 * Shows the analytics-sharing switch and its explanatory text. The switch observes the model's
 * analyticEnabled LiveData, so it follows each value that onAnalyticEnabledClick posts.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextHintListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem

@Composable
fun GDPRAnalyticSettings(
    model: GDPRAnalyticSettingsModel = viewModel()
) {
    // observeAsState starts from the LiveData's current value, which the model seeds at
    // construction, so the switch shows the manager's setting from the first frame rather than
    // null.
    val state by model.analyticEnabled.observeAsState()

    SwitchListItem(
        title = stringResource(id = R.string.GDPRAnalyticShare),
        checked = state,
        onCheckedChange = { model.onAnalyticEnabledClick(it) }
    )

    TextHintListItem(
        modifier = Modifier.padding(16.dp),
        text = stringResource(id = R.string.GDPRItem1Text),
    )
}
