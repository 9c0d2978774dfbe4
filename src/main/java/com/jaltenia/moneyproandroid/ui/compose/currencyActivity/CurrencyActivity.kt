package com.jaltenia.moneyproandroid.ui.compose.currencyActivity

import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.inputFields.calculatable.LocalAmountInputRegistry
import com.jaltenia.moneyproandroid.ui.compose.themes.LocalAppLocale

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CurrencyActivity : MPComposeActivity<CurrencyScreenModel>() {
    
    companion object {
        
        const val PARAM_CURRENCY_KEY = "CurrencyActivity.CurrencyKey"
        
    }
    
    private val model: CurrencyScreenModel by viewModels()
    override fun model(): CurrencyScreenModel {
        return model
    }
    
    @Composable
    override fun TopBar() {
        // This is read here because a composition local cannot be read inside the non-composable
        // click handler.
        val amountRegistry = LocalAmountInputRegistry.current
        val uiState = model.state.collectAsStateWithLifecycle()
        // The wait message shows until the currency loads. The key is uppercased with the app
        // locale.
        val title = uiState.value.currency?.key?.uppercase(LocalAppLocale.current)
            ?: stringResource(R.string.WaitMessage)
        // The save title is passed only once a currency has loaded.
        val saveButtonTitle =
            if (uiState.value.currency != null) stringResource(R.string.SaveButtonTitle) else null
        
        // Pending calculator input is committed before saving so that an unevaluated amount
        // expression is not lost. If the registry is absent, that step is skipped.
        MPAppBar(
            title = title,
            onBackButtonClicked = { finish() },
            actionButtonTitle = saveButtonTitle,
            onActionButtonClicked = {
                amountRegistry?.commitAllPendingCalculations()
                hideAllKeyboards()
                model.handleAction(CurrencyScreenModel.Action.OnSaveClick)
            }
        )
    }
    
    @Composable
    override fun Content(model: CurrencyScreenModel) {
        val uiState = model.state.collectAsStateWithLifecycle().value
        Content(uiState = uiState, onAction = model::handleAction)
    }
    
}
