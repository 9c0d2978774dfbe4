/*
 * Backs a screen that edits one stored currency. At construction it reads the currency key from
 * the saved state, loads the matching currency object, builds a UI snapshot from it, and starts
 * loading a flag image in the background. The screen sends Action values to handleAction. Each
 * action replaces the immutable UIState held in the StateFlow. Only OnSaveClick writes edits back:
 * it copies them onto the loaded object, persists it and calls finishActivity.
 */
package com.jaltenia.moneyproandroid.ui.compose.currencyActivity

import android.content.Context
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Construction throws IllegalStateException if the key is missing from the saved state or has no
 * matching currency.
 */
class CurrencyScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    saveStateHandle: SavedStateHandle,
    private val currencyLogic: MPCurrencyLogic
): BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * currency stays null only until the init block fills it. defaultCurrencySymbol is shown
     * alongside the rate.
     */
    data class UIState(
        val currency: Currency? = null,
        val defaultCurrencySymbol: String = "",
    )

    /**
     * A UI copy of the stored currency. flag is null until loadFlagBitmap finishes or if the image
     * fails to decode.
     */
    data class Currency(
        val key: String,
        val flag: ImageBitmap?,
        val name: String,
        val symbol: String,
        val rate: Double,
        val decimalPlaces: Int,
        val favourite: Boolean,
        val default: Boolean,
    )

    sealed interface Action {
        data class OnNameChanged(val name: String) : Action

        data class OnRateChange(val rate: Double) : Action

        data object OnFavouriteChanged : Action

        data object OnDefaultSet : Action

        data object OnSaveClick : Action
    }

    /**
     * Every change goes through update, so each edit yields a new UIState that collectors of state
     * receive.
     */
    private var _state: MutableStateFlow<UIState>
    val state: StateFlow<UIState>
        get() = _state.asStateFlow()


    /**
     * This initializer runs before the init block below, which needs currencyKey, so it must stay
     * declared above it.
     */
    private val currencyKey: String = saveStateHandle["CurrencyActivity.CurrencyKey"]
        ?: throw IllegalStateException("You must pass [PARAM_CURRENCY_KEY]!")

    /**
     * Keeps the loaded object so saveAndClose mutates and persists the same instance instead of
     * looking it up again.
     */
    private var currencyObj: MPCurrency

    init {
        _state = MutableStateFlow(UIState())

        val currencyObj = currencyLogic.getObject(currencyKey)
            ?: throw IllegalStateException("No currency for key=$currencyKey")

        this.currencyObj = currencyObj
        val currency = Currency(
            key = currencyKey,
            flag = null,
            name = currencyObj.name,
            symbol = currencyObj.symbol,
            rate = currencyObj.rate,
            decimalPlaces = currencyObj.decimalPlaces,
            favourite = currencyObj.isFavorite,
            default = currencyObj.isDefault,
        )
        _state.update { currentState ->
            UIState(
                currency = currency,
                defaultCurrencySymbol = currencyLogic.getDefaultCurrencySymbol(),
            )
        }

        // Launched after the state holds a currency; otherwise the flag update would find null and
        // drop the bitmap.
        viewModelScope.launch {
            loadFlagBitmap()
        }
    }

    fun handleAction(action: Action) {
        when (action) {
            is Action.OnNameChanged -> _state.update { currentState ->
                currentState.copy(
                    currency = currentState.currency?.copy(
                        name = action.name
                    )
                )
            }
            // The stored rate is the reciprocal of the entered one
            is Action.OnRateChange -> _state.update { currentState ->
                currentState.copy(
                    currency = currentState.currency?.copy(
                        rate = 1 / action.rate
                    )
                )
            }
            // Inside copy, currency is already known to be non-null, so the toggle reads it
            // directly.
            Action.OnFavouriteChanged -> _state.update { currentState ->
                currentState.copy(
                    currency = currentState.currency?.copy(
                        favourite = !currentState.currency.favourite
                    )
                )
            }
            // Sets the flag to true and never clears it. The reference symbol switches to this
            // currency's own symbol.
            Action.OnDefaultSet -> _state.update { currentState ->
                currentState.copy(
                    currency = currentState.currency?.copy(
                        default = true
                    ),
                    defaultCurrencySymbol = currentState.currency?.symbol ?: ""
                )
            }
            Action.OnSaveClick -> viewModelScope.launch {
                saveAndClose()
            }
        }
    }

    private suspend fun loadFlagBitmap() = withContext(Dispatchers.IO) {
        // A key such as "EUR" reads the asset currency_images/eur.png.
        val flagFileName = currencyKey.lowercase()

        val bitmap = applicationContext.assets.open(
            "currency_images/$flagFileName.png"
        ).use { inputStream ->
            BitmapFactory.decodeStream(inputStream)?.asImageBitmap()
        }

        _state.update { currentState ->
            currentState.copy(
                currency = currentState.currency?.copy(flag = bitmap)
            )
        }
    }

    private suspend fun saveAndClose() = withContext(Dispatchers.IO) {
        val currency = _state.value.currency

        // With no currency loaded there is nothing to write, and the screen still closes.
        if (currency == null) {
            finishActivity()
            return@withContext
        }

        // Only the four editable fields are copied back. Symbol and decimal places are never
        // changed on this screen.
        currencyObj.rate = currency.rate
        currencyObj.name = currency.name
        currencyObj.isFavorite = currency.favourite
        currencyObj.isDefault = currency.default

        // A currency marked default is saved through updateDefaultCurrency; any other is saved
        // with updateObject.
        if (currency.default) {
            currencyLogic.updateDefaultCurrency(currencyObj, true)
        } else {
            currencyLogic.updateObject(currencyObj)
        }

        finishActivity()
    }
}
