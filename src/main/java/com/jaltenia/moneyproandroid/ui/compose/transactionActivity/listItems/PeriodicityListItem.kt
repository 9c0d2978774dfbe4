/*
 * Shows one tappable row whose title is the fixed repeat-periodicity label and whose detail is the
 * given periodicity's text description, handing both to SimpleListItem together with the enabled
 * flag and click callback.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity.listItems

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.description
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleListItem
import com.jaltenia.moneyproandroid.ui.compose.views.Periodicity
import com.jaltenia.moneyproandroid.ui.compose.views.PeriodicityType

@Composable
fun PeriodicityListItem(
    modifier: Modifier = Modifier,
    periodicity: Periodicity,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    SimpleListItem(
        modifier = modifier,
        title = stringResource(R.string.RepeatPeriodicityTitle),
        detail = periodicity.description(),
        enabled = enabled,
        onClick = { onClick() },
    )
}

@Preview(showBackground = true)
@Composable
private fun PeriodicityListItemPreview() {
    // Renders a Once periodicity with 10 dp of vertical padding; the click does nothing here.
    PeriodicityListItem(
        modifier = Modifier.padding(vertical = 10.dp),
        periodicity = Periodicity(PeriodicityType.Once, false, -1),
        onClick = {},
    )
}
