package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class CurrencyListActivity : CommonComponentActivity<CurrencyListScreenModel>() {

    private val model by viewModels<CurrencyListScreenModel>()

    companion object {
        const val PARAM_SELECTION_MODE = "CurrencyListActivity.SelectionMode"
        const val RESULT = "CurrencyListActivity.Result"
    }

    override fun model(): CurrencyListScreenModel {
        return model
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = getString(R.string.CurrencyTitle),
            navigationIcon = { finish() }
        )
    }

    @Composable
    override fun Content(model: CurrencyListScreenModel) {
        // Keyed on Unit, so the collector starts once while Content stays in composition rather
        // than restarting on every recomposition.
        LaunchedEffect(Unit) {
            // collectLatest cancels the handling of an earlier effect if a newer one arrives
            // before it finishes.
            model.activityStartEvents.collectLatest { effect ->
                when (effect) {
                    is CurrencyListScreenModel.UIEffect.ToCurrencyActivity -> {
                        startCurrencyActivity(effect.currencyKey)
                    }
                    is CurrencyListScreenModel.UIEffect.ToFinishActivityAfterSelect -> {
                        val returnIntent = Intent().apply {
                            putExtra(RESULT, effect.currencyKey)
                        }
                        // The result has to be set before finish() so the calling screen receives
                        // the chosen key with RESULT_OK.
                        setResult(Activity.RESULT_OK, returnIntent)
                        finish()
                    }
                }
            }
        }

        // State is only collected while the activity is at least STARTED.
        Content(
            state = model.state.collectAsStateWithLifecycle().value,
            onAction = model::handleAction
        )
    }

    fun startCurrencyActivity(currencyKey: String) {
        val intent = Intent(this, CurrencyActivity::class.java).apply {
            putExtra("CurrencyActivity.CurrencyKey", currencyKey)
        }
        startActivity(intent)
    }

}
