package com.jaltenia.moneyproandroid.jobs.cloud

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.stubs.server.AppBackendServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import sync.logic.MPCustomerKey
import sync.logic.MPSyncLogic
import java.net.HttpURLConnection
import java.net.URL

/** Sync of one user's two devices through the local backend and its object storage. */
@RunWith(AppTestRunner::class)
class SyncJobTest {
    @Test
    fun profileAndBackupOfOneDeviceReachTheOther() {
        val server = AppBackendServer(8787).start()
        try {
            online()
            val cognitoId = signUp("sam.sync@example.com")
            // the user's subscription, as the store would have reported it to the backend
            http("POST", "/test/purchases", """{"ProductId":"com.jaltenia.moneyproandroid.subscription_gold_1","CognitoId":"$cognitoId"}""")
            val sync = singleton<MPSyncLogic>()
            sync.setSyncEnabled(true)
            sync.setFireTick(0)
            // this device pulls (learning of the subscription), uploads its profile's backup and pushes the profile
            waitUntil("profile and backup pushed", 40_000) { serverState().let { it.getInt("Profiles") == 1 && it.getInt("Objects") >= 1 } }
            waitUntil("subscription from the pull") { singleton<MPBillingManager>().isSubscriptionPurchased() }

            // the second device of the same user signs in and pulls: it gets the profile with its backup's key
            val token = tokenFor(cognitoId)
            val device = """{"Id":"phone-2","Name":"Phone 2","Type":"Android","PushCertificateId":"android"}"""
            http("POST", "/sync/signin", """{"cognito_id":"$cognitoId","device":$device}""", token)
            val pulled = JSONObject(http("POST", "/sync/pull", """{"device":$device}""", token)).getJSONObject("Response")
            val profile = pulled.getJSONArray("Profiles").getJSONObject(0)
            assertEquals("00000000-0000-0000-0000-000000000001", profile.getString("ProfileId")) // the default profile
            val download = profile.getJSONObject("EncryptedBackupDownloadURL")
            // and fetches the backup from object storage with the customer key, as the app's S3 download does
            val key = MPCustomerKey(download.getString("KeyData"))
            val c = URL("http://127.0.0.1:8787/YOUR_SYNC_BUCKET/" + download.getString("URL")).openConnection() as HttpURLConnection
            c.setRequestProperty("x-amz-server-side-encryption-customer-algorithm", key.algorithm)
            c.setRequestProperty("x-amz-server-side-encryption-customer-key", key.key)
            c.setRequestProperty("x-amz-server-side-encryption-customer-key-md5", key.keyMd5)
            assertEquals(200, c.responseCode)
            val backup = c.inputStream.use { it.readBytes() }
            assertTrue(String(backup, 0, 10).startsWith("info.plist"))
        } finally {
            server.stop()
        }
    }
}
