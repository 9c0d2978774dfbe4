/*
 * Starts the local backend server and posts a promotion whose sale date is today.
 * AdvertisingManager then fetches the feed, and a listener added by the test records whether the
 * manager called it. After that, AdvertisingActivity is built, and its title and subtitle are
 * compared with the string resources. The server is stopped in finally, so a failing assertion
 * still releases it.
 */
package com.jaltenia.moneyproandroid.jobs.widgets

import android.widget.TextView
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.app
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.await
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.singleton
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager
import com.jaltenia.moneyproandroid.ui.AdvertisingActivity
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.net.HttpURLConnection
import java.net.URL
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** A promotion due today in the promotions feed (local server, by setting) brings up the offer screen. */
@RunWith(AppTestRunner::class)
class PromotionJobTest {
    @Test
    fun promotionDueTodayOpensTheOfferScreen() {
        val server = Widgets.localServer()
        try {
            // The date is formatted as a short US date, so the sale field does not depend on the
            // device's locale.
            val today = DateFormat.getDateInstance(DateFormat.SHORT, Locale("en", "US")).format(Date())
            post("/test/promotions", """{"key":"moneyproandroid_moneyprodesktop","sale":"$today","state":"go"}""")

            // The main screen's model listens to the manager and opens the offer screen when it calls.
            val ads = singleton<AdvertisingManager>()
            // Set inside the listener and read only after await has returned from
            // checkForUpdatesIfNeeded.
            var due = false
            ads.addListener { due = true }
            await { ads.checkForUpdatesIfNeeded() }
            assertTrue("the feed's promotion is due", due)

            val offer = Robolectric.buildActivity(AdvertisingActivity::class.java).setup().get()
            assertEquals(app.getString(R.string.SaleTitle), offer.findViewById<TextView>(R.id.title)!!.text.toString())
            assertEquals(app.getString(R.string.MacVersionSaleText, app.getString(R.string.app_name)),
                offer.findViewById<TextView>(R.id.subtitle)!!.text.toString())
        } finally {
            server.stop()
        }
    }

    private fun post(path: String, body: String) {
        val c = URL("http://127.0.0.1:8787$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, c.responseCode)
    }
}
