/*
 * Keeps a purchases-updated broadcast receiver alive only while the app is in the foreground. The
 * app state listener registers the receiver when the app becomes active and unregisters it when
 * the app enters the background. Each broadcast starts a store purchase sync on the IO dispatcher.
 * A flag records whether the receiver is registered, so unregistering is skipped when it never
 * happened.
 */
package com.jaltenia.moneyproandroid.logic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MPBillingBroadcastReceiverManager @Inject constructor(
    appStateManager: MPAppStateManager,

    @param:ApplicationContext private val applicationContext: Context,
    internal val billingManager: MPBillingManager
) {
    private var isBillingBroadcastReceiverRegistered = false

    /**
     * The callbacks read billingBroadcastReceiver, which is initialized only after this init block
     * runs, so they depend on not being invoked during addListener.
     */
    init {
        appStateManager.addListener(object : MPAppStateManagerBase.Listener {
            override fun appDidEnterBackground() {
                unregisterBillingBroadcastReceiver()
            }

            override fun appDidBecomeActive() {
                registerBillingBroadcastReceiver();
            }
        })
    }

    private val billingBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A new scope is created for each broadcast, which lets onReceive return at once; the
            // sync is not tied to any lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                billingManager.syncPurchasesFromStore()
            }
        }
    }

    private fun registerBillingBroadcastReceiver() {
        val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
        // The flags overload is used from Android O onward, and RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts allowed into this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            applicationContext.registerReceiver(billingBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            applicationContext.registerReceiver(billingBroadcastReceiver, filter)
        }
        isBillingBroadcastReceiverRegistered = true
    }

    private fun unregisterBillingBroadcastReceiver() {
        if (isBillingBroadcastReceiverRegistered) {
            try {
                applicationContext.unregisterReceiver(billingBroadcastReceiver)
            } finally {
                isBillingBroadcastReceiverRegistered = false;
            }
        }
    }
}
