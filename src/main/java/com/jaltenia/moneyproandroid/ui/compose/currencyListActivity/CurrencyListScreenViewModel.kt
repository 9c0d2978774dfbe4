/*
 * Keeps the currency list screen's state: a list of currency UI models sorted by key, the key of
 * the default currency, and an updating flag, all fed from the currency logic. At creation it
 * builds models from any currencies already loaded. It then watches the default currency flow and
 * the currency rate event channel, and each rate update rebuilds the list on the IO dispatcher and
 * publishes it on Main. A click either changes the default currency (in selection mode) or emits a
 * navigation event. Once a default change was requested here, the next default currency that
 * arrives calls finishActivity after half a second.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogicKotlin
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import sync.logic.ISyncItemsAdder

// VIEW MODEL
class CurrencyListScreenViewModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val syncItemsAdder: ISyncItemsAdder,
    private val eventProvider: IEventProvider,
    internal val snackbarEmitter: ISnackbarEmitter,
    internal val currencyLogic: MPCurrencyLogic,
    @Assisted val selectionMode: Boolean
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {
    // Finish activity after update default currency
    internal var needFinishAfterUpdate = false

    /**
     * With no replay or buffer, an event emitted while no collector is active is lost, and emit
     * suspends until every active collector has taken it.
     */
    private val _activityStartEvents = MutableSharedFlow<Events>()
    val activityStartEvents: SharedFlow<Events> = _activityStartEvents

    /**
     * Null means no list has been built yet; updateDefaultCurrency ignores clicks while it is
     * null, and updateCurrencies uses it to skip the progress flag on the first build.
     */
    private val _currencies = MutableLiveData<List<Currency>?>(null)
    val currencies: LiveData<List<Currency>?>
        get() = _currencies

    /**
     * Stays empty until defaultCurrencyFlow delivers its first non-null currency.
     */
    private val _selectedCurrencyKey = MutableLiveData<String>("")
    val selectedCurrencyKey: LiveData<String>
        get() = _selectedCurrencyKey

    private val _isUpdating = MutableLiveData(false)
    val isUpdating: LiveData<Boolean>
        get() = _isUpdating

    init {
        // An empty list is not built here; the screen then waits for an Update event on the rates
        // channel.
        if (currencyLogic.currencies.isNotEmpty()) {
            updateCurrencies(currencyLogic.currencies)
        }

        // Observer for default currency
        viewModelScope.launch {
            // collectLatest cancels the block still running, so a new default arriving within the
            // 500 ms delay restarts the wait and only the last one calls finishActivity.
            currencyLogic.defaultCurrencyFlow.filterNotNull().collectLatest { currency ->
                _selectedCurrencyKey.value = currency.primaryKey
                if (needFinishAfterUpdate) {
                    delay(500L)
                    finishActivity()
                }
            }
        }

        // Observer for currency rate updates
        viewModelScope.launch {
            // Update rebuilds from currencyLogic.currencies rather than from the event itself;
            // events of other types are ignored.
            eventProvider.subscribe(MPEventBus.Channel.CurrencyRatesChannel).collectLatest { event ->
                when (event) {
                    is MPCurrencyLogicKotlin.UpdateRateEvent.UpdateFailure -> {
                        snackbarEmitter.showSnackbar(applicationContext.getString(R.string.GetCurrencyRateError))
                    }

                    is MPCurrencyLogicKotlin.UpdateRateEvent.Update -> {
                        updateCurrencies(currencyLogic.currencies)
                    }

                    else -> {}
                }
            }
        }
    }

    // Refresh currency rates
    fun refresh() {
        // Results are not returned here; they arrive later as events on CurrencyRatesChannel,
        // which the observer in init handles.
        currencyLogic.updateExchangeRatesAsync()
    }

    // Click on currency in list
    fun onCurrencyClick(key: String) {
        // In selection mode a click changes the default currency; otherwise the key goes to the
        // activity as an event.
        if (selectionMode) {
            updateDefaultCurrency(key)
        } else {
            viewModelScope.launch {
                _activityStartEvents.emit(Events.ToFinishActivityAfterSelect(key))
            }
        }
    }

    // Click on info button of currency in list
    fun onInfoClick(key: String) {
        viewModelScope.launch {
            _activityStartEvents.emit(Events.ToCurrencyActivity(key))
        }
    }

    private fun updateDefaultCurrency(key: String) {
        if (currencies.value == null) return

        logger.d(tag(this), "updateDefaultCurrency($key)")
        _isUpdating.value = true
        // Nothing in this class clears the flag, so every later default currency change also
        // finishes the activity.
        needFinishAfterUpdate = true
        currencyLogic.updateDefaultCurrency(key, true)
    }

    internal fun updateCurrencies(currencies: List<MPCurrency>) {
        logger.d(tag(this), "updateCurrencies(${currencies.size})")

        // Progress is shown only for rebuilds, never for the first build.
        if (_currencies.value != null) {
            // Show user progress. Don't show on first screen creation time.
            _isUpdating.value = true
        }

        viewModelScope.launch(Dispatchers.IO) {
            // Generate UI models on background
            val models = generateModels(currencies)

            // LiveData.value must be set on the main thread, so the finished models are handed
            // back to Main.
            launch(Dispatchers.Main) {
                // Show result on UI
                _currencies.value = models
                _isUpdating.value = false
            }
        }
    }

    /**
     * A currency that is both favorite and general goes to Favorite, because that check comes
     * first. Sorting uses only the key, so EUR comes before USD whatever their groups.
     */
    private fun generateModels(currencies: List<com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency>): List<Currency> =
        currencies.map {
            Currency(
                key = it.primaryKey,
                rate = it.rateString(),
                group = if (it.isFavorite) {
                    CurrencyGroup.Favorite
                } else if (it.isGeneral) {
                    CurrencyGroup.General
                } else
                    CurrencyGroup.Other
            )
        }.sortedBy { it.key }


    data class Currency(
        val key: String,
        val rate: String,
        val group: CurrencyGroup
    )

    sealed class Events {
        data class ToCurrencyActivity(val currencyKey: String): Events()
        data class ToFinishActivityAfterSelect(val currencyKey: String): Events()
    }

    sealed class CurrencyGroup() {
        data object Favorite : CurrencyGroup()
        data object General : CurrencyGroup()
        data object Other : CurrencyGroup()
    }

    /**
     * The isSelectionMode argument is passed into the assisted selectionMode constructor
     * parameter.
     */
    @AssistedFactory
    interface Factory {
        fun create(isSelectionMode: Boolean): CurrencyListScreenViewModel
    }
}
