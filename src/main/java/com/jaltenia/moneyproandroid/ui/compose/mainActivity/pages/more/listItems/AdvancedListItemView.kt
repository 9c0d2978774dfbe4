/*
 * Builds the Advanced row of the More page by passing a localized title and a tap handler that
 * launches AdvancedSettingsActivity to BaseMoreListItemView; unlike the About row, it leaves data
 * at its default.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import android.content.Intent
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.AdvancedSettingsActivity

@Composable
fun AdvancedListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true
) {
    val context = LocalContext.current
    BaseMoreListItemView(
        modifier = modifier,
        title = stringResource(R.string.AdvancedCellTitle),
        drawDivider = drawDivider,
        onClick = {
            context.startActivity(Intent(context, AdvancedSettingsActivity::class.java))
        }
    )
}

@Preview
@Composable
private fun AdvancedListItemPreview() {
    // The preview turns the divider off and adds 8 dp of padding so the row can be seen on its
    // own.
    AdvancedListItemView(modifier = Modifier.padding(8.dp), drawDivider = false)
}
