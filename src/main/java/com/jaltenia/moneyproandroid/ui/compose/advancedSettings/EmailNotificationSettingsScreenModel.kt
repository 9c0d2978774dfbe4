/*
 * Renders the mailing preferences as two switches bound to fields of the model's mailingInfo
 * LiveData, followed by an explanatory hint. Toggling a switch passes the new value to the model,
 * and the switch then shows whatever mailingInfo emits next.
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
fun EmailNotificationSettings(
    model: EmailNotificationSettingsModel = viewModel()
) {
    // While mailingInfo holds no value, state is null, so both switches receive a null checked
    // value instead of false.
    val state by model.mailingInfo.observeAsState()

    SwitchListItem(
        title = stringResource(id = R.string.SettingsMailingTipsAndRecommendations),
        checked = state?.tipsAndRecommendations,
        onCheckedChange = { model.setTipsAndRecommendationsModelChecked(it) }
    )

    SwitchListItem(
        title = stringResource(id = R.string.SettingsMailingSalesAndPromotions),
        checked = state?.salesAndPromotions,
        onCheckedChange = { model.setSalesAndPromotionsModelModelChecked(it) }
    )

    TextHintListItem(
        modifier = Modifier.padding(16.dp),
        text = stringResource(id = R.string.SettingsMailingInfo)
    )
}
