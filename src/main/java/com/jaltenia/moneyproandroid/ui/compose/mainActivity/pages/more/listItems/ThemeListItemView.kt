/*
 * Shows the More-page row for the app theme, with the current theme name as its data; tapping it
 * opens ThemeListActivity. The public overload reads the name from a ThemeListItemViewModel's
 * LiveData and hands it to a private overload that takes the name directly, which the previews
 * call with fixed values.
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
import com.jaltenia.moneyproandroid.ui.compose.themeListActivity.ThemeListActivity

@Composable
fun ThemeListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    model: ThemeListItemViewModel = viewModel(),
) {
    // Null until the LiveData emits a value, so the row first renders with no data, as the loading
    // preview shows.
    val theme by model.themeName.observeAsState()

    ThemeListItemView(
        modifier = modifier,
        isDrawDivider = drawDivider,
        themeName = theme
    )
}

@Composable
private fun ThemeListItemView(
    modifier: Modifier = Modifier,
    isDrawDivider: Boolean = true,
    themeName: String?,
) {
    val context = LocalContext.current

    BaseMoreListItemView(
        modifier = modifier,
        title = stringResource(R.string.ThemeTitle),
        data = themeName,
        drawDivider = isDrawDivider,
        onClick = {
            context.startActivity(Intent(context, ThemeListActivity::class.java))
        }
    )
}


@Preview(showBackground = true)
@Composable
private fun ThemeListItemLoadingPreview() {
    ThemeListItemView(
        modifier = Modifier.padding(8.dp),
        themeName = null
    )
}

@Preview(showBackground = true)
@Composable
private fun ThemeListItemPreview() {
    ThemeListItemView(
        modifier = Modifier.padding(8.dp),
        themeName = stringResource(R.string.theme_2)
    )
}
