/*
 * Handles Firebase token refreshes and incoming data messages. A new token resets the sync fire
 * tick to 0. Every message starts one sync and is then routed by its "eventType" data value: a
 * device list change becomes an event, and transaction updates parse the JSON "info" payload into
 * a local notification. Any other message goes to the Plaid webhook manager if it carries
 * "webhook_code", and is logged otherwise. Hilt injects the lateinit fields before these callbacks
 * run.
 */
package com.jaltenia.moneyproandroid.push

import com.google.firebase.messaging.RemoteMessage
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import onlineBanking.logic.plaid.PlaidWebhookManager
import org.json.JSONObject
import sync.logic.MPDeviceManager
import sync.logic.MPSyncLogic
import sync.notifications.MPSyncNotificationManager

@AndroidEntryPoint
class MPFirebaseService : Hilt_MPFirebaseService() {
    @Inject
    lateinit var syncLogic: MPSyncLogic

    @Inject
    lateinit var logger: ILogger

    @Inject
    lateinit var syncNotificationManager: MPSyncNotificationManager

    @Inject
    lateinit var plaidWebhookManager: PlaidWebhookManager

    @Inject
    lateinit var eventEmitter: IEventEmitter

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        syncLogic.setFireTick(0)
        logger.d(tag(), "{onNewToken} sync fire")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        // The sync starts for every message before routing, including unknown types and Plaid
        // webhooks.
        syncLogic.syncOnce()
        // A message without "eventType" gets "None", which lowercases to "none" and matches no
        // branch, so it falls through to the webhook check.
        val eventType = data.getOrDefault("eventType", NTF_TYPE_NONE)
        logger.d(tag(), "Notification received of $eventType")

        try {
            // The value is lowercased before matching, so "Devices" and "devices" both select the
            // device branch; the constants below must stay lowercase.
            when (eventType.lowercase()) {
                NTF_TYPE_DEVICE_LIST_UPDATE -> {
                    eventEmitter.pushEvent(MPDeviceManager.Event.Update)
                }
                NTF_TYPE_TRANSACTION_UPDATE -> {
                    // objectID may be absent; the null is passed on unchanged.
                    val tranId = data["objectID"]
                    val infoString = data["info"]
                    infoString?.let {
                        // getString and getInt throw JSONException when a key is missing or has
                        // the wrong type. For example, {"userName":"a"} fails on transactionSum,
                        // lands in the catch below and shows no notification.
                        val jsonObject = JSONObject(it)
                        val username = jsonObject.getString("userName")
                        val transactionSum = jsonObject.getString("transactionSum")
                        val transactionType = jsonObject.getInt("transactionType")
                        syncNotificationManager.showNotificationWithCheck(username, transactionSum, transactionType, tranId)
                    } ?: run {
                        logger.d(tag(), "WARNING! Incorrect push Info")
                    }
                }
                NTF_TYPE_TRANSACTION_BATCH_UPDATE -> {
                    val infoString = data["info"]
                    infoString?.let {
                        val jsonObject = JSONObject(it)
                        val username = jsonObject.getString("userName")
                        val count = jsonObject.getInt("transactionsCount")
                        syncNotificationManager.showNotification(username, count)
                    } ?: run {
                        logger.d(tag(), "WARNING! Incorrect push Info")
                    }
                }
                else -> {
                    // Plaid webhooks are recognised by this key alone, since they carry no
                    // matching eventType.
                    if (data.containsKey("webhook_code")) {
                        plaidWebhookManager.handleWebhook(data)
                    } else {
                        logger.d(tag(), "Warning! Unknown push notification!")
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from parsing or the handlers is logged here rather than thrown out of
            // the messaging callback.
            logger.exception(tag(), e)
        }
    }

    companion object {
        private const val NTF_TYPE_DEVICE_LIST_UPDATE = "devices"
        private const val NTF_TYPE_NONE = "None"
        private const val NTF_TYPE_TRANSACTION_UPDATE = "transaction_update"
        private const val NTF_TYPE_TRANSACTION_BATCH_UPDATE = "transaction_update_batch"
    }
}
