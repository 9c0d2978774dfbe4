/*
 * Shows four switches, one for each decimal flag of the model: transaction, balance, budget and
 * reports. Each switch reads its flag from the model's LiveData and passes a change to
 * onDecimalSettingsChanged as a single named argument.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.listItems.base.SwitchListItem

/**
 * The default viewModel() comes from the nearest ViewModelStoreOwner, so recomposition keeps the
 * same model instance.
 */
@Composable
fun DecimalSettingsBackdrop(
    model: DecimalSettingsScreenModel = viewModel()
) {
    // observeAsState starts from the LiveData's current value, which is already set here, so the
    // switch state is not empty on first composition.
    val transactionDecimal by model.transactionDecimalEnabled.observeAsState()
    val balanceDecimal by model.balanceDecimalEnabled.observeAsState()
    val budgetDecimal by model.budgetDecimalEnabled.observeAsState()
    val reportsDecimal by model.reportsDecimalEnabled.observeAsState()

    // remember(model) keeps one callback per model, so each switch gets the same lambda across
    // recompositions unless the model changes.
    SwitchListItem(
        title = stringResource(id = R.string.TransactionsPageTitle),
        checked = transactionDecimal,
        onCheckedChange = remember(model) { {
            // Only this flag is passed, so the other three settings keep their stored values.
            model.onDecimalSettingsChanged(transactionDecimalEnabled = it)
        } }
    )
    SwitchListItem(
        title = stringResource(id = R.string.HelpPageTitle3),
        checked = balanceDecimal,
        onCheckedChange = remember(model) { {
            // As with the transaction switch, only the balance flag is passed here. The budget and
            // reports switches below follow the same pattern.
            model.onDecimalSettingsChanged(balanceDecimalEnabled = it)
        } }
    )
    SwitchListItem(
        title = stringResource(id = R.string.UnlockTitlePage0),
        checked = budgetDecimal,
        onCheckedChange = remember(model) { {
            model.onDecimalSettingsChanged(budgetDecimalEnabled = it)
        } }
    )
    SwitchListItem(
        title = stringResource(id = R.string.ReportsPageTitle),
        checked = reportsDecimal,
        onCheckedChange = remember(model) { {
            model.onDecimalSettingsChanged(reportsDecimalEnabled = it)
        } }
    )
}
