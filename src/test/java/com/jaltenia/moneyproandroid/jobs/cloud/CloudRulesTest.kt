package com.jaltenia.moneyproandroid.jobs.cloud

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Feature
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager.RequestSharingCodeResult

/** Rules the cloud jobs rest on: purchase validity from the server's answer, and error envelopes. */
@RunWith(AppTestRunner::class)
class CloudRulesTest {
    @Test
    fun onlyAValidGoldPurchaseFromTheServerOpensTheGoldGate() {
        val server = AppBackendServer(8787).start()
        try {
            online()
            val cognitoId = signUp("pat.rules@example.com")
            val billing = singleton<MPBillingManager>()
            assertFalse(billing.isFeatureAvailable(Feature.Banking)) // unpaid by default
            val sync = singleton<MPSyncLogic>()
            // a PLUS subscription the store has cancelled, and a running PLUS one: sync opens, GOLD features stay shut
            http("POST", "/test/purchases", """{"ProductId":"com.jaltenia.moneyproandroid.subscription_plus_12","CognitoId":"$cognitoId","Canceled":1}""")
            http("POST", "/test/purchases", """{"ProductId":"com.jaltenia.moneyproandroid.subscription_plus_1","CognitoId":"$cognitoId"}""")
            sync.setSyncEnabled(true)
            sync.setFireTick(0)
            waitUntil("purchases from the pull", 40_000) { billing.isFeatureAvailable(Feature.Sync) }
            assertFalse(billing.isFeatureAvailable(Feature.Banking))
            assertEquals("com.jaltenia.moneyproandroid.subscription_plus_1", billing.currentSubscription()?.productId)
            // then GOLD: the next status refresh opens the GOLD gate
            http("POST", "/test/purchases", """{"ProductId":"com.jaltenia.moneyproandroid.subscription_gold_1","CognitoId":"$cognitoId"}""")
            sync.setFireTick(0)
            waitUntil("GOLD from the pull", 40_000) { billing.isFeatureAvailable(Feature.Banking) }
        } finally {
            server.stop()
        }
    }
}
