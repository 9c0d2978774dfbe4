/*
 * Backs a currency list screen: it holds a UIState flow with currencies grouped into favourites,
 * general and other, plus the current default currency key, and emits one-shot UIEffects for
 * navigation. On creation it fills the list from currencyLogic when that list is non-empty, then
 * collects the default-currency flow and two event-bus channels, rebuilding the list on rate
 * updates and currency events. The UI sends all input through handleAction. In selection mode a
 * click changes the default currency, and the model calls finishActivity once the new default
 * arrives; otherwise a click becomes an effect.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyListActivity

import android.content.Context
import androidx.lifecycle.SavedStateHandle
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
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CurrencyListScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    savedStateHandle: SavedStateHandle,
    private val eventProvider: IEventProvider,
    private val snackbarEmitter: ISnackbarEmitter,
    private val currencyLogic: MPCurrencyLogic,
) : BaseScreenModel(logger = logger, applicationContext = applicationContext) {

    /**
     * currencies stays null until the first grouping run finishes, and selectedCurrencyKey keeps
     * its default until defaultCurrencyFlow emits a non-null currency.
     */
    data class UIState(
        val currencies: CurrenciesInfo? = null,
        val selectedCurrencyKey: String = "",
        val isUpdating: Boolean = false,
        val selectionMode: Boolean = false
    )

    sealed interface UIEffect {
        data class ToFinishActivityAfterSelect(val currencyKey: String) : UIEffect
        data class ToCurrencyActivity(val currencyKey: String) : UIEffect
    }

    sealed interface Action {
        data object OnPullDown : Action
        data class OnCurrencyClick(val currencyKey: String) : Action
        data class OnInfoClick(val currencyKey: String) : Action
    }

    data class CurrenciesInfo(
        val favourites: List<Currency>,
        val general: List<Currency>,
        val other: List<Currency>,
    )

    data class Currency(
        val key: String,
        val rate: String,
    )

    /**
     * Read once from the saved state; if the key is absent, construction throws, so the screen
     * cannot be opened without this flag.
     */
    private val selectionMode: Boolean =
        savedStateHandle["CurrencyListActivity.SelectionMode"]
            ?: throw IllegalStateException("You must pass [PARAM_SELECTION_MODE]!")

    private val _state = MutableStateFlow(UIState())
    val state: StateFlow<UIState> = _state.asStateFlow()

    private val _activityStartEvents = MutableSharedFlow<UIEffect>()
    /**
     * No replay and no extra buffer: an effect emitted while nothing collects is dropped, and emit
     * suspends until every current collector has received it.
     */
    val activityStartEvents: SharedFlow<UIEffect> = _activityStartEvents

    /**
     * Set only by updateDefaultCurrency; once true, each later default-currency emission leads to
     * finishActivity.
     */
    private var needFinishAfterUpdate = false

    init {
        _state.update { it.copy(selectionMode = selectionMode) }

        // An empty list is skipped here; the channel collectors below rebuild it when events
        // arrive.
        if(currencyLogic.currencies.isNotEmpty()) {
            updateCurrencies(currencyLogic.currencies)
        }

        viewModelScope.launch {
            currencyLogic.defaultCurrencyFlow
                .filterNotNull()
                .collectLatest { currency ->
                    val key = currency.primaryKey
                    _state.update { it.copy(selectedCurrencyKey = key) }
                    if (needFinishAfterUpdate) {
                        // collectLatest cancels this delay if another default currency arrives
                        // within 500 ms, so only the last emission in a burst reaches
                        // finishActivity.
                        delay(500.milliseconds)
                        finishActivity()
                    }
                }
        }

        viewModelScope.launch {
            // Failures show a snackbar, and Update rebuilds the list from currencyLogic without
            // the emptiness check used elsewhere; other event types are ignored.
            eventProvider.subscribe(MPEventBus.Channel.CurrencyRatesChannel)
                .collectLatest { event ->
                    when(event) {
                        is MPCurrencyLogicKotlin.UpdateRateEvent.UpdateFailure ->
                            snackbarEmitter.showSnackbar(
                                applicationContext.getString(R.string.GetCurrencyRateError)
                            )
                        is MPCurrencyLogicKotlin.UpdateRateEvent.Update ->
                            updateCurrencies(currencyLogic.currencies)
                        else -> { /* Nothing */ }
                    }
                }
        }

        viewModelScope.launch {
            // The event payload is unused; any event on this channel triggers a rebuild from the
            // current currencyLogic list.
            eventProvider.subscribe(MPEventBus.Channel.CurrencyChannel)
                .collectLatest { _ ->
                    if(currencyLogic.currencies.isNotEmpty()) {
                        updateCurrencies(currencyLogic.currencies)
                    }
                }
        }
    }

    fun handleAction(action: Action) {
        when (action) {
            is Action.OnCurrencyClick -> handleCurrencyClick(action.currencyKey)
            is Action.OnInfoClick -> handleInfoClick(action.currencyKey)
            is Action.OnPullDown -> refresh()
        }
    }

    private fun handleCurrencyClick(key: String) {
        // Outside selection mode the click does not touch the default currency and is only handed
        // to the UI as an effect.
        if (selectionMode) {
            updateDefaultCurrency(key)
        } else {
            viewModelScope.launch {
                _activityStartEvents.emit(UIEffect.ToFinishActivityAfterSelect(key))
            }
        }
    }

    private fun handleInfoClick(key: String) {
        viewModelScope.launch {
            _activityStartEvents.emit(UIEffect.ToCurrencyActivity(key))
        }
    }

    /**
     * isUpdating is cleared once updateExchangeRates returns; the list itself changes only when an
     * Update event later reaches the rates collector.
     */
    private fun refresh() {
        viewModelScope.launch {
            _state.update { it.copy(isUpdating = true) }
            currencyLogic.updateExchangeRates()
            _state.update { it.copy(isUpdating = false) }
        }
    }

    private fun updateDefaultCurrency(key: String) {
        logger.d(tag(), "updateDefaultCurrency($key)")
        // Nothing on the default-currency path clears this flag; it stays true until a later
        // updateCurrencies run finishes.
        _state.update { it.copy(isUpdating = true) }
        needFinishAfterUpdate = true
        currencyLogic.updateDefaultCurrency(key, true)
    }

    private fun updateCurrencies(currencyObjects: List<MPCurrency>) {
        logger.d(tag(), "updateCurrencies(${currencyObjects.size})")
        // Set synchronously so the UI shows progress before the background grouping starts.
        _state.update { it.copy(isUpdating = true) }
        // Each call launches its own job with no cancellation of earlier ones, so when calls
        // overlap the job that finishes last decides the state.
        viewModelScope.launch(Dispatchers.Default) {
            val generalCurrencies = mutableListOf<MPCurrency>()
            val favouriteCurrencies = mutableListOf<MPCurrency>()
            val otherCurrencies = mutableListOf<MPCurrency>()
            // The flags are independent: a currency that is both general and favourite goes into
            // both lists, and only one with neither flag lands in other.
            currencyObjects.forEach {
                if (it.isGeneral) generalCurrencies.add(it)
                if (it.isFavorite) favouriteCurrencies.add(it)
                if (!it.isGeneral && !it.isFavorite) otherCurrencies.add(it)
            }
            val currencies = CurrenciesInfo(
                favourites = favouriteCurrencies.convert(),
                general = generalCurrencies.convert(),
                other = otherCurrencies.convert()
            )
            // The new lists and the cleared flag are written in one update, so collectors never
            // see new data with isUpdating still true.
            _state.update { it.copy(currencies = currencies, isUpdating = false) }
        }
    }

    /**
     * Sorts by key in natural String order, for example USD, EUR becomes EUR, USD; uppercase
     * letters sort before lowercase ones.
     */
    private fun List<MPCurrency>.convert() = map { currency ->
        Currency(key = currency.primaryKey, rate = currency.rateString())
    }.sortedBy { it.key }
}
