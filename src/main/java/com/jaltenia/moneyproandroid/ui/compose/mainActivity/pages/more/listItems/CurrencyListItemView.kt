/*
 * Shows the default-currency row on the more page: the public composable turns the view model's
 * currency-name LiveData into Compose state and hands it to a private stateless overload, which
 * draws it with BaseMoreListItemView under the CurrencyTitle string and opens the currency list on
 * tap. The previews call the stateless overload directly, with a null name and with a fixed code,
 * so they need no view model.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.startCurrencyListActivity

@Composable
fun CurrencyListItemView(
    modifier: Modifier = Modifier,
    drawDivider: Boolean = true,
    model: CurrencyListItemViewModel = viewModel(),
){
    // The row recomposes whenever the LiveData changes; the delegated value is nullable, which the
    // stateless overload accepts.
    val currencyName by model.currencyName.observeAsState()
    CurrencyListItemView(
        modifier = modifier,
        isDrawDivider = drawDivider,
        currencyName = currencyName
    )
}

@Composable
private fun CurrencyListItemView(
    modifier: Modifier = Modifier,
    isDrawDivider: Boolean = true,
    currencyName: String?,
){
    val context = LocalContext.current
    // The click lambda is remembered with the context as key, so recompositions reuse one instance
    // and a new one is built only when the context changes.
    BaseMoreListItemView(
        modifier = modifier,
        drawDivider = isDrawDivider,
        title = stringResource(R.string.CurrencyTitle),
        data = currencyName,
        onClick = remember(context) { { startCurrencyListActivity(context, true) } }
    )
}

@Preview("Currency list item view loading", widthDp = 350, showSystemUi = true, showBackground = true)
@Composable
private fun CurrencyListItemLoadingPreview(){
    CurrencyListItemView(
        modifier = Modifier.padding(8.dp),
        isDrawDivider = false,
        currencyName = null,
    )
}

@Preview("Currency list item view", widthDp = 350, showSystemUi = true, showBackground = true)
@Composable
private fun CurrencyListItemPreview(){
    CurrencyListItemView(
        modifier = Modifier.padding(8.dp),
        isDrawDivider = false,
        currencyName = "GPB",
    )
}
