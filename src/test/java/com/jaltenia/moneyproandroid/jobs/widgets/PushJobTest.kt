/*
 * Feeds RemoteMessages straight into MPFirebaseService.onMessageReceived. The sync message is
 * detected through the log: syncIterations counts log lines containing the sync marker, and the
 * test waits for the count to exceed its earlier value. The transaction_update message names a
 * transaction already stored on this device. Its notice is found by text, and the test checks the
 * channel and that the content intent opens TransactionActivity.
 */
package com.jaltenia.moneyproandroid.jobs.widgets

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.app
import com.jaltenia.moneyproandroid.jobs.widgets.Widgets.waitUntil
import com.jaltenia.moneyproandroid.push.MPFirebaseService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Push messages handed to the app's FCM service reach their handlers: every message starts a
 * sync iteration; a shared-transaction message posts a notice naming the user and the sum.
 */
@RunWith(AppTestRunner::class)
class PushJobTest {
    /**
     * Counts over every captured log line, so only the increase past a baseline shows a new
     * iteration.
     */
    private fun syncIterations() = ShadowLog.getLogs().count { it.msg?.contains("SYNC ITERATION BEGIN") == true }

    @Test
    fun syncTriggerAndSharedTransactionMessagesReachTheirHandlers() {
        val balance = Widgets.balance("Push")
        // One hour in the past, so the transaction is stored as a regular one rather than planned.
        val shared = Widgets.transaction(balance, 12.5, Widgets.hours(-1)) // the one a family member added, already synced
        val service = Robolectric.buildService(MPFirebaseService::class.java).create().get()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        // The baseline is taken before the message, because earlier work may already have logged
        // iterations.
        val before = syncIterations()
        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("eventType", "sync").build())
        waitUntil(what = "sync iteration") { syncIterations() > before }

        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("eventType", "transaction_update")
            .addData("objectID", shared.primaryKey)
            .addData("info", """{"userName":"Anna","transactionSum":"12.50","transactionType":0}""")
            .build())
        waitUntil(what = "shared-transaction notice") {
            // android.text is the notification's main text. The expected value joins the userName
            // and transactionSum fields of info with a space.
            notifications.allNotifications.any { it.extras.getCharSequence("android.text")?.toString() == "Anna 12.50" }
        }
        val notice = notifications.allNotifications.first { it.extras.getCharSequence("android.text")?.toString() == "Anna 12.50" }
        // The shared-transaction notice is posted on the sync channel.
        assertEquals("com.jaltenia.moneypro.notifications.sync", notice.channelId)
        // The transaction is on this device: a tap opens it.
        assertEquals("com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity",
            shadowOf(notice.contentIntent).savedIntents.last().component!!.className)
    }
}
