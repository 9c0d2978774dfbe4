/*
 * Shows and edits one currency: the activity feeds the view model's state flow into a top bar and
 * a body, and user edits go back to the model as actions through handleAction. The title and save
 * button depend on whether the state holds a currency yet. Saving first commits pending amount
 * calculations and hides keyboards, then sends OnSaveClick, so the model sees the final typed
 * values. The body switches with an animation from a placeholder skeleton to the editable form
 * once a currency arrives.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyActivity

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.LocalAmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale

import dagger.hilt.android.AndroidEntryPoint
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.EditFieldListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.FlagHeaderPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.SwitchListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.ValueListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.listItems.CheckmarkListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.FlagListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.InfoListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.RateListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SimpleInputTextListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.TextHintListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem

@AndroidEntryPoint
class CurrencyActivity : Hilt_CurrencyActivity<CurrencyScreenModel>() {
    
    companion object {
        
        const val PARAM_CURRENCY_KEY = "CurrencyActivity.CurrencyKey"
        
    }
    
    /**
     * viewModels() scopes the model to this activity, and model() hands the same instance to the
     * base class.
     */
    private val model: CurrencyScreenModel by viewModels()
    override fun model(): CurrencyScreenModel {
        return model
    }
    
    @Composable
    override fun TopBar() {
        val amountRegistry = LocalAmountInputRegistry.current
        val uiState = model.state.collectAsStateWithLifecycle()
        // Until a currency is loaded the title is the wait message; the key is uppercased with the
        // app locale rather than the device default, so a key "usd" shows as "USD".
        val title = uiState.value.currency?.key?.uppercase(LocalAppLocale.current)
            ?: stringResource(R.string.WaitMessage)
        // Passes null as the button title while loading, so no save title is supplied before there
        // is data to save.
        val saveButtonTitle =
            if (uiState.value.currency != null) stringResource(R.string.SaveButtonTitle) else null
        
        MPAppBar(
            title = title,
            onLeftClick = { finish() },
            rightButtonTitle = saveButtonTitle,
            onRightClick = {
                amountRegistry?.commitAllPendingCalculations()
                hideAllKeyboards()
                model.handleAction(CurrencyScreenModel.Action.OnSaveClick)
            }
        )
    }
    
    @Composable
    override fun Content(model: CurrencyScreenModel) {
        // Reading the lifecycle-aware state here makes this composable recompose on each new state
        // while the activity is at least started.
        val uiState = model.state.collectAsStateWithLifecycle().value
        Content(state = uiState, onAction = model::handleAction)
    }
    
}

@Composable
fun Content(
    modifier: Modifier = Modifier,
    state: CurrencyScreenModel.UIState,
    onAction: (CurrencyScreenModel.Action) -> Unit
) {
    val currency = state.currency
    // The animation keys on a boolean rather than the currency itself, so edits to a loaded
    // currency do not replay the transition. The null check is repeated inside the lambda because
    // during a transition the lambda can be called with loaded true while currency is already
    // null, and it also smart-casts currency.
    AnimatedContent(
        targetState = currency != null,
        modifier = modifier,
        content = { loaded ->
            if (loaded && currency != null) {
                CurrencyContent(
                    currency = currency,
                    defaultCurrencySymbol = state.defaultCurrencySymbol,
                    onAction = onAction,
                )
            } else {
                LoadingView(
                    modifier = Modifier
                        .padding(horizontal = ListItemsParams.horizontalPadding)
                        .padding(vertical = 10.dp),
                )
            }
        }
    )
}

@Composable
private fun CurrencyContent(
    modifier: Modifier = Modifier,
    currency: CurrencyScreenModel.Currency,
    defaultCurrencySymbol: String,
    onAction: (CurrencyScreenModel.Action) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FlagListItem(bitmap = currency.flag)

        SimpleInputTextListItem(
            placeholder = stringResource(R.string.GuideNameTitle),
            text = currency.name,
            label = stringResource(R.string.GuideNameTitle),
            onTextChanged = remember(onAction) { { value: String ->
                onAction(CurrencyScreenModel.Action.OnNameChanged(value))
            } }
        )

        val defaultSymbol = currency.symbol
        // With symbol "$" and base symbol "RUB" this gives "1$ / 1RUB:".
        val infoText = "1$defaultSymbol / 1$defaultCurrencySymbol:"

        if (currency.default) {
            // For the base currency the stored rate is shown as plain read-only text with a no-op
            // click.
            InfoListItem(
                title = infoText,
                info = currency.rate.toString(),
                onClick = EMPTY,
            )
        } else {
            // The editable rate is the inverse of the stored one: a stored rate of 0.5 is shown as
            // 2.0, with up to 6 decimals. The entered value is forwarded as is.
            RateListItem(
                title = infoText,
                rate = 1.0 / currency.rate,
                decimalPlaces = 6,
                onRateChanged = remember(onAction) { { value: Double ->
                    onAction(CurrencyScreenModel.Action.OnRateChange(value))
                } }
            )
        }

        SwitchListItem(
            title = stringResource(R.string.AddToFavorite),
            checked = currency.favourite,
            onCheckedChange = remember(onAction) { { _: Boolean ->
                onAction(CurrencyScreenModel.Action.OnFavouriteChanged)
            } }
        )
        CheckmarkListItem(
            title = stringResource(R.string.SetAsBaseCurrency),
            selected = currency.default,
            drawDivider = false,
            onClick = if (currency.default) {
                EMPTY
            } else remember(onAction) { { onAction(CurrencyScreenModel.Action.OnDefaultSet) } }
        )
        TextHintListItem(
            text = stringResource(R.string.CurrencyHelp),
            modifier = Modifier
                .padding(top = 12.dp)
        )
    }
}

@Preview
@Composable
private fun CurrencyContentPreview() {
    // The sample has default = true, so the preview shows the read-only rate branch.
    val currency = CurrencyScreenModel.Currency(
        key = "1",
        flag = null,
        name = "Dollar",
        symbol = "$",
        rate = 0.34535,
        decimalPlaces = 4,
        default = true,
        favourite = false,
    )

    CurrencyContent(
        currency = currency,
        defaultCurrencySymbol = "RUB",
        onAction = {},
    )
}

@Composable
private fun LoadingView(
    modifier: Modifier = Modifier
) {
    // Shared bottom spacing for every placeholder except the last one.
    val contentModifier = Modifier
        .padding(bottom = 8.dp)

    Column(
        modifier = modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The placeholders follow the order of the loaded form: flag, name field, rate, favourite
        // switch, base-currency row.
        FlagHeaderPlaceholder(modifier = contentModifier)
        EditFieldListItemPlaceholder(modifier = contentModifier)
        ValueListItemPlaceholder(modifier = contentModifier)
        SwitchListItemPlaceholder(modifier = contentModifier)
        ValueListItemPlaceholder()
    }
}
