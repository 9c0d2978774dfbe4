/*
 * Keeps the app's currency list and default currency in two state flows and refreshes exchange
 * rates over HTTP. Each non-null database emitted by the provider triggers a full reload of the
 * currency table. The default currency is the row flagged as default, or USD if none is flagged.
 * After each reload the rates may be fetched asynchronously for the default currency, and a
 * subclass parses the response. Both rate paths end by pushing an update or failure event, and a
 * failed fetch also zeroes the stored update timestamp. Rate fetching suspends until a default
 * currency has been published, so it cannot run ahead of the first database load.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import android.database.sqlite.SQLiteDatabase

import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogicT
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.settings.Settings

import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Subclasses supply parseExchangeRates; everything else, including the collector started in init,
 * is handled here.
 */
abstract class MPCurrencyLogicKotlin(
    protected  val eventEmitter: IEventEmitter,
    protected val executor: IExecutor,
    protected val httpRequestManager: HttpRequestManager,
    protected val databaseProvider: IDatabaseProvider,
    protected val commonSettings: MPCommonSettingsBase,
    protected val factoryCurrency: MPCurrency.Factory,
    logger: ILogger,

    ) : MPBaseLogicT<MPCurrency>(logger), IDefaultCurrencyProvider, ICurrencyProvider {

    /**
     * Carries one changed currency on the currency channel.
     */
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.CurrencyChannel) {
        data class Update(val currency: MPCurrency) : Event()
    }

    /**
     * Outcome of a rate refresh, pushed only by updateExchangeRates on the rates channel.
     */
    sealed class UpdateRateEvent : MPEventBus.Event(MPEventBus.Channel.CurrencyRatesChannel) {
        data object Update : UpdateRateEvent()
        data object UpdateFailure : UpdateRateEvent()
    }

    /**
     * Stays null until the first successful database load, which is why safeDefaultCurrency
     * suspends on it.
     */
    private val _defaultCurrencyFlow: MutableStateFlow<MPCurrency?> = MutableStateFlow(null)
    override val defaultCurrencyFlow: StateFlow<MPCurrency?> = _defaultCurrencyFlow.asStateFlow()

    private val _currenciesFlow: MutableStateFlow<List<MPCurrency>> = MutableStateFlow(emptyList())
    val currenciesFlow: StateFlow<List<MPCurrency>> = _currenciesFlow.asStateFlow()

    /**
     * Snapshot of the latest loaded list, empty before the first load.
     */
    val currencies: List<MPCurrency>
        get() = _currenciesFlow.value

    /**
     * Hosts both the database collector and fire-and-forget rate updates.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        // Because the collector runs for the life of the scope, every later database emission
        // reloads both flows and may trigger another rate check.
        scope.launch {
            databaseProvider.databaseFlow.filterNotNull().collect { db ->
                fetchCurrenciesFromDb(db)
            }
        }
    }

    /**
     * Uppercasing makes the lookup case-insensitive, so "eth" matches "ETH".
     */
    fun isCryptoCurrency(currencyKey: String): Boolean =
        MPCurrencyLogicKotlin.cryptoCurrencies.contains(currencyKey.uppercase())

    protected fun addCurrency(currency: MPCurrency) {
        // Matches keys ignoring case, so adding "usd" to [USD, EUR] replaces USD in place and
        // keeps its position. A new key is appended. update retries the lambda if another writer
        // races, so each replace or append applies atomically.
        _currenciesFlow.update { currList ->
            if (currList.any { it.primaryKey.equals(currency.primaryKey, ignoreCase = true) }) {
                currList.map { if (it.primaryKey.equals(currency.primaryKey, ignoreCase = true)) currency else it }
            } else {
                currList + currency
            }
        }
    }

    protected fun setDefaultCurrency(currency: MPCurrency) {
        _defaultCurrencyFlow.update { currency }
    }

    /**
     * The list is published before the default is chosen. If no row is flagged and USD is absent,
     * the exception ends the collecting coroutine, so later database emissions are no longer
     * observed.
     */
    internal suspend fun fetchCurrenciesFromDb(db: SQLiteDatabase) = withContext(Dispatchers.IO) {

        val currencies = fetchAll(db)

        _currenciesFlow.update { currencies }

        var defaultCurrency = currencies.find { it.isDefault }
        if (defaultCurrency == null) {
            // getObject is inherited, not defined in this class.
            defaultCurrency = getObject("USD")
            if (defaultCurrency == null) {
                throw Exception("FATAL ERROR! USD currency doesn't exist!")
            }
        }

        _defaultCurrencyFlow.update { defaultCurrency }


        log( "Currencies count = ${currencies.size}")
        log( "${defaultCurrency.primaryKey} is default currency")

        // Runs only after the default flow is set, so the fetch it may start does not wait on
        // safeDefaultCurrency.
        updateExchangeRatesIfNeeded()
    }

    /**
     * On a null body the timestamp is zeroed and UpdateFailure is pushed. Otherwise the subclass
     * parses the body before Update is emitted, so listeners see rates that are already applied.
     */
    suspend fun updateExchangeRates() = withContext(Dispatchers.IO) {
        val response = fetchExchangeRates()
        if (response != null) {
            parseExchangeRates(response)
            eventEmitter.pushEvent(UpdateRateEvent.Update)
        } else {
            writeUpdateExchangeRatesErr()
            eventEmitter.pushEvent(UpdateRateEvent.UpdateFailure)
        }
    }

    /**
     * The returned Job lets callers join or cancel, and updateExchangeRatesIfNeeded ignores it.
     */
    fun updateExchangeRatesAsync(): Job {
        return scope.launch {
            updateExchangeRates()
        }
    }

    private suspend fun fetchExchangeRates(): String? {
        val defaultCurrency = safeDefaultCurrency()
        // The URL is the configured prefix followed by the default key, for example the prefix
        // plus "EUR".
        val url = "${Settings.CURRENCY_UPDATE_URL}${defaultCurrency.primaryKey}"

        log("Fetching currencies from server = $url")

        val response = httpRequestManager.request(url)
        // onFailure is inline, so the return exits fetchExchangeRates with null. getOrThrow below
        // is therefore reached only on success.
        response.onFailure { throwable ->
            exception(throwable as Exception)
            writeUpdateExchangeRatesErr()
            return null

        }

        return response.getOrThrow().let { body ->
            if (defaultCurrency.isEqual("BYN") || defaultCurrency.isEqual("BYR")) {
                // Counts occurrences of "USD" in the response and only logs when there is more than one
                var startIndex = 0
                var countUSD = 0
                while ((body.indexOf("USD", startIndex).also { startIndex = it }) != -1) {
                    startIndex += 2
                    countUSD++
                }

                if (countUSD > 1) {
                    logger.d(
                        tag(),
                        "BYN fix: detected more than 1 USD in result"
                    )
                }
                body
            } else {
                body
            }
        }
    }

    /**
     * Receives the raw response body, called only after a successful fetch.
     */
    protected abstract fun parseExchangeRates(rates: String)

    /**
     * A zero timestamp makes isExchangeRateUpdateNeeded report true on the next check.
     */
    private fun writeUpdateExchangeRatesErr() {
        commonSettings.setCurrenciesUpdateTimeStamp(0)
    }

    private fun fetchAll(db: SQLiteDatabase): MutableList<MPCurrency> {
        val currencies: MutableList<MPCurrency> = ArrayList()
        // The column indexes read below follow the order of MPCurrency.Entry.fields.
        val cursor = db.query(
            "currency",
            MPCurrency.Entry.fields,
            null,
            null,
            null,
            null,
            null
        )
        // On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
        // returned.
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            val currency = factoryCurrency.create()
            currency.primaryKey = cursor.getString(0)
            currency.name = cursor.getString(1)
            currency.symbol = cursor.getString(2)
            currency.rate = cursor.getDouble(3)
            // Integer flags count as true when greater than zero, so 1 maps to true and 0 maps to
            // false.
            currency.isDefault = cursor.getInt(4) > 0
            currency.isFavorite = cursor.getInt(5) > 0
            currency.isGeneral = cursor.getInt(6) > 0
            currency.decimalPlaces = cursor.getInt(7)
            currencies.add(currency)
            cursor.moveToNext()
        }
        cursor.close()
        return currencies
    }

    /**
     * The default currency, or null before the currencies are loaded.
     */
    override fun getDefaultCurrency(): MPCurrency? = _defaultCurrencyFlow.value

    /**
     * Suspends until the first non-null default is published, then returns it without waiting
     * again.
     */
    override suspend fun safeDefaultCurrency(): MPCurrency {
        return _defaultCurrencyFlow.filterNotNull().first()
    }

    override fun getDefaultCurrencyDecimalPlaces(): Int {
        // Falls back to 2 decimal places before the currencies load. The symbol getter below falls
        // back to "$" in the same way.
        return getDefaultCurrency()?.decimalPlaces ?: 2
    }

    override fun getDefaultCurrencySymbol(): String {
        return getDefaultCurrency()?.symbol ?: "$"
    }

    /**
     * Runs asynchronously so the database load does not wait on the network.
     */
    private fun updateExchangeRatesIfNeeded() {
        if (isExchangeRateUpdateNeeded()) {
            updateExchangeRatesAsync()
        }
    }

    // A zero timestamp means rates were never fetched or the last fetch failed
    private fun isExchangeRateUpdateNeeded(): Boolean {
        // When auto-update is disabled, no refresh is started regardless of the timestamp.
        if (!commonSettings.autoUpdateCurrencies()) {
            return false
        }

        val current = Date()
        val lastTs = commonSettings.currenciesUpdateTimeStamp()
        return if (lastTs != 0L) {
            val diff = current.time - lastTs
            diff > 1
        } else {
            true;
        }
    }

    companion object {
        /**
         * isCryptoCurrency compares uppercased keys against these entries.
         */
        val cryptoCurrencies = arrayOf(
            "1INCH",
            "AAVE",
            "ADA",
            "ALGO",
            "ANKR",
            "ATOM",
            "BAL",
            "BAND",
            "BAT",
            "BCH",
            "BNT",
            "BSV",
            "COMP",
            "CRV",
            "CVC",
            "DAI",
            "DASH",
            "DNT",
            "ENJ",
            "EOS",
            "ETC",
            "ETH",
            "ETH2",
            "FIL",
            "FORTH",
            "GBX",
            "GRT",
            "IMP",
            "KNC",
            "LINK",
            "LRC",
            "LTC",
            "MANA",
            "MATIC",
            "MKR",
            "NKN",
            "NMR",
            "NU",
            "OGN",
            "OMG",
            "OXT",
            "REN",
            "REP",
            "SKL",
            "SNX",
            "STN",
            "STORJ",
            "SUSHI",
            "UMA",
            "UNI",
            "USDC",
            "WBTC",
            "XAG",
            "XAU",
            "XLM",
            "XPD",
            "XPT",
            "XRP",
            "XTZ",
            "YFI",
            "ZEC",
            "ZRX"
        )
    }
}

/**
 * Every lookup throws instead of returning a currency or null.
 */
val mockCurrencyProvider: ICurrencyProvider = object : ICurrencyProvider {
    override fun getObject(key: String): MPCurrency? {
        throw Exception()
    }
}
