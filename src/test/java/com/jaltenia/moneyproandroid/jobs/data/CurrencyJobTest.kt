/*
 * Drives the currency screens through their models, then checks the currency table of the profile
 * database after each step. Choosing a currency in selection mode makes it the default. Saving an
 * edited rate stores its inverse. Pulling down the list takes new rates from the local rates
 * server. The steps must run in this order, because the refreshed rates are relative to the
 * default chosen first. The server stops in finally, so a failed wait still frees its port.
 */
package com.jaltenia.moneyproandroid.jobs.data

import android.content.Intent
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.jobs.data.Data.app
import com.jaltenia.moneyproandroid.jobs.data.Data.value
import com.jaltenia.moneyproandroid.jobs.data.Data.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyActivity
import com.jaltenia.moneyproandroid.ui.compose.currencyActivity.CurrencyScreenModel
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListActivity
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListScreenModel
import com.jaltenia.stubs.server.AppBackendServer
import com.jaltenia.stubs.server.ExchangeRates
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** Default currency picked in the list, a rate edited on the currency screen, rates updated from the rates service. */
@RunWith(AppTestRunner::class)
class CurrencyJobTest {
    /**
     * Null when the currency has no row; otherwise the stored text is parsed, so the waits compare
     * exact doubles.
     */
    private fun rate(key: String) = value("SELECT rate FROM currency WHERE key = ?", key)?.toDouble()

    @Test
    fun defaultCurrencyRateEditAndRateUpdateFromServer() {
        // Retries while another test holds the port, for up to two minutes.
        val server = Data.startServer()
        try {
            // These are the server's rates; with GBP as default, EUR becomes 0.5 / 0.25 = 2.0
            // after the pull-down.
            ExchangeRates.TABLE.setRate("EUR", 0.5)
            ExchangeRates.TABLE.setRate("GBP", 0.25)

            // default currency: picked in the list opened for selection
            val pick = Robolectric.buildActivity(CurrencyListActivity::class.java,
                Intent(app, CurrencyListActivity::class.java).putExtra(CurrencyListActivity.PARAM_SELECTION_MODE, true)).setup().get().also { Data.shown() }
            pick.model().handleAction(CurrencyListScreenModel.Action.OnCurrencyClick("GBP"))
            // The click is handled off the main thread, so the test polls the database rather than
            // reading it at once.
            waitUntil(what = "default currency") { value("SELECT key FROM currency WHERE isDefault = 1") == "GBP" }

            // edit a rate: the screen takes units per default currency and stores its inverse
            val edit = Robolectric.buildActivity(CurrencyActivity::class.java,
                Intent(app, CurrencyActivity::class.java).putExtra(CurrencyActivity.PARAM_CURRENCY_KEY, "EUR")).setup().get().also { Data.shown() }
            // Entering 4.0 units per GBP is stored as 1 / 4.0 = 0.25.
            edit.model().handleAction(CurrencyScreenModel.Action.OnRateChange(4.0))
            edit.model().handleAction(CurrencyScreenModel.Action.OnSaveClick)
            waitUntil(what = "edited rate") { rate("EUR") == 0.25 }

            // update: the rates service answers for the default currency: 1 GBP buys 2 EUR
            val list = Robolectric.buildActivity(CurrencyListActivity::class.java,
                Intent(app, CurrencyListActivity::class.java).putExtra(CurrencyListActivity.PARAM_SELECTION_MODE, false)).setup().get().also { Data.shown() }
            list.model().handleAction(CurrencyListScreenModel.Action.OnPullDown)
            waitUntil(what = "rates from the service") { rate("EUR") == 2.0 }
            // USD is read once EUR shows the refresh is done; a tolerance is used because this
            // value comes from a division.
            assertEquals(4.0, rate("USD")!!, 1e-9)
        } finally {
            server.stop()
        }
    }
}
