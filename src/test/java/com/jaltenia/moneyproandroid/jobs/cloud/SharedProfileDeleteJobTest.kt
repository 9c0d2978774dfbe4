/*
 * Covers two ways a shared profile goes away, against the local backend that Data.startServer
 * starts. The owner adds a second profile on the profile screen, shares it by code with a second
 * user who exists only through raw HTTP calls, then deletes it and waits for that user's pull to
 * show the deletion. Then the second user builds a profile of his own at the server from a copy of
 * the owner's backup, under his own encryption key, and shares it back. The app applies that code,
 * syncs the profile down and deletes it locally, which must drop the owner from its members. s3
 * speaks to the backend's object-storage path with a customer key.
 */
package com.jaltenia.moneyproandroid.jobs.cloud

import android.content.Intent
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.jobs.data.Data
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountActivity
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import sync.logic.MPCustomerKey
import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager.RequestSharingCodeResult

/** An object-storage call with the customer key, as the app's S3 upload/download make it: (HTTP code, body). */
private fun s3(method: String, key: String, customer: MPCustomerKey, body: ByteArray? = null): Pair<Int, ByteArray> {
    // The bucket path is the fixed one the local server serves; key is the object path under it.
    val c = java.net.URL("http://127.0.0.1:8787/YOUR_SYNC_BUCKET/$key").openConnection() as java.net.HttpURLConnection
    c.requestMethod = method
    // All three customer-key headers go with every call, reads as well as writes.
    c.setRequestProperty("x-amz-server-side-encryption-customer-algorithm", customer.algorithm)
    c.setRequestProperty("x-amz-server-side-encryption-customer-key", customer.key)
    c.setRequestProperty("x-amz-server-side-encryption-customer-key-md5", customer.keyMd5)
    if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body) } }
    // For a code of 400 or above the body is an empty array, so callers see only the code.
    return c.responseCode to (if (c.responseCode < 400) c.inputStream.use { it.readBytes() } else ByteArray(0))
}

/** The owner deletes a profile shared with another user; a participant leaves a profile shared with them. */
@RunWith(AppTestRunner::class)
class SharedProfileDeleteJobTest {
    /**
     * Opens AccountActivity in the given mode for the given profile id, empty when adding, and
     * marks it shown.
     */
    private fun profileScreen(mode: Int, key: String = "") = Robolectric.buildActivity(AccountActivity::class.java,
        Intent(Data.app, AccountActivity::class.java).putExtra(AccountActivity.PARAM_MODE, mode).putExtra(AccountActivity.PARAM_ACCOUNT_ID, key))
        .setup().get().also { Data.shown() }

    @Test
    fun sharedProfileDeletedByItsOwnerAndLeftByAParticipant() {
        val server = Data.startServer()
        try {
            val ivy = syncedUser("ivy.delete@example.com")
            val sync = singleton<MPSyncLogic>()
            val accounts = Data.app.accountManager

            // a second profile on the profile screen; the loop pushes it with its backup
            val add = profileScreen(AccountScreenModel.Mode.MODE_ADD)
            add.model.onProfileNameChanged("Family")
            add.model.onSave()
            // The save finishes in the background, so the new profile's key is read only once it
            // is in the local store.
            Data.waitUntil(what = "profile stored") { accounts.fetchAccounts().any { it.name == "Family" } }
            val key = accounts.fetchAccounts().single { it.name == "Family" }.primaryKey
            // Each poll sets the fire tick to 0 so the sync loop runs again; two profiles means
            // the default one plus Family.
            waitUntil("second profile pushed", 60_000) { sync.setFireTick(0); serverState().getInt("Profiles") == 2 }

            // shared with Bob by a code
            val code = (await("share code") { sync.requestSharingCode(key) } as RequestSharingCodeResult.Success).code
            val bob = "bob"
            val token = tokenFor(bob)
            val device = """{"Id":"bob-phone","Name":"Bob","Type":"Android"}"""
            // The second user exists only at the backend: a sign-in for his device, then a push of
            // his user record, both with his unsigned token.
            http("POST", "/sync/signin", """{"cognito_id":"$bob","device":$device}""", token)
            http("POST", "/sync/push", """{"device":$device,"user":{"UserId":"$bob","CognitoUserId":"$bob","LocalModificationDate":1}}""", token)
            // Status must be 0; an error envelope carries Status 1.
            assertEquals(0, JSONObject(http("POST", "/sync/share", """{"RequestCode":"$code","ProfileUid":"bob-link"}""", token)).getInt("Status"))
            // With no stamp (known < 0) it pulls plainly; with one, it adds a profiles map with
            // the ServerModificationDate already held for key. Returns that profile's record, or
            // null if it is absent or listed twice.
            fun bobsCopy(known: Long = -1): JSONObject? {
                val stamps = if (known < 0) "" else ""","profiles":{"$key":{"ServerModificationDate":$known}}"""
                val profiles = JSONObject(http("POST", "/sync/pull", """{"device":$device$stamps}""", token)).getJSONObject("Response").getJSONArray("Profiles")
                return (0 until profiles.length()).map { profiles.getJSONObject(it) }.singleOrNull { it.getString("ProfileId") == key }
            }
            val shared = bobsCopy()!!
            // SharedRoot marks the record as shared with this user.
            assertTrue(shared.has("SharedRoot"))

            // the owner goes back to the default profile and deletes the shared one on the profile screen
            assertTrue(accounts.setCurrentAccount(MPAccountManager.DEFAULT_ACCOUNT_ID))
            profileScreen(AccountScreenModel.Mode.MODE_EDIT, key).model.deleteAccount()
            Data.waitUntil(what = "profile deleted here") { accounts.fetchAccounts().none { it.primaryKey == key } }
            // Passes the stamp from the first pull, as a participant already holding the record
            // would, and polls until the returned record's SyncAction is 3.
            waitUntil("deletion pushed", 60_000) { sync.setFireTick(0); bobsCopy(shared.getLong("ServerModificationDate"))?.getInt("SyncAction") == 3 }

            // Bob's own profile (its backup made from a copy of one of Ivy's, under his own key), shared with Ivy by his code
            val ivysRecord = OtherDevice(ivy).let { d ->
                JSONObject(http("POST", "/sync/pull", """{"device":${d.device}}""", d.token)).getJSONObject("Response").getJSONArray("Profiles").getJSONObject(0)
            }
            val ivysKey = MPCustomerKey(ivysRecord.getJSONObject("EncryptedBackupDownloadURL").getString("KeyData"))
            // Downloads the owner's backup with her key; only the body is kept.
            val backup = s3("GET", ivysRecord.getJSONObject("EncryptedBackupDownloadURL").getString("URL"), ivysKey).second
            val bobs = "b0b00000-0000-4000-8000-000000000019"
            // The second user gets a PLUS purchase before he asks for an encryption key.
            http("POST", "/test/purchases", """{"ProductId":"com.jaltenia.moneyproandroid.subscription_plus_1","CognitoId":"$bob"}""")
            // The server issues a key for the new profile id; its KeyData is used for the upload
            // and its KeyId goes into the record.
            val bobsKey = JSONObject(http("POST", "/sync/encryption-keys", """{"ProfileIds":["$bobs"]}""", token)).getJSONObject("Response").getJSONObject(bobs)
            // The backup bytes are stored again under the second user's path and key, and the
            // upload must answer 200.
            assertEquals(200, s3("PUT", "$bob/backup-$bobs", MPCustomerKey(bobsKey.getString("KeyData")), backup).first)
            // The owner's profile JSON with primaryKey and name replaced, so it points to the new
            // id.
            val profileJson = JSONObject(ivysRecord.getString("Profile")).put("primaryKey", bobs).put("name", "Bob's household")
            val record = JSONObject().put("ProfileId", bobs).put("Profile", profileJson.toString()).put("LocalModificationDate", System.currentTimeMillis())
                .put("LocalRestoreDate", System.currentTimeMillis()).put("SyncAction", 1).put("Version", ivysRecord.optInt("Version", 1))
                .put("EncryptedBackupUID", JSONObject().put("UID", "backup-$bobs").put("KeyId", bobsKey.getString("KeyId")))
            http("POST", "/sync/push", """{"device":$device,"profiles":[$record]}""", token)
            // The share code for the new profile is fetched with a GET.
            val bobsCode = JSONObject(http("GET", "/sync/share?ProfileID=$bobs", null, token)).getJSONObject("Response").getString("Code")

            // Ivy enters the code; her loop brings the profile down from its backup
            assertTrue(await("apply code") { sync.applySharingCode(bobsCode) } is sync.logic.MPSyncRequestManager.RequestApplySharingCodeResult.Success)
            // Each poll refires the sync loop until the profile with the new id is in the local
            // store.
            waitUntil("shared profile here", 60_000) { sync.setFireTick(0); accounts.fetchAccounts().any { it.primaryKey == bobs } }
            // the iteration that brought it down stores its sync record last: she leaves once it is over
            waitUntil("profile stored by the sync loop") { !sync.isSyncNowFlow.value }
            // Pulls as the second user and counts SharedUsers on the new profile's record;
            // single() fails if that record is missing or repeated.
            fun members() = JSONObject(http("POST", "/sync/pull", """{"device":$device}""", token)).getJSONObject("Response").getJSONArray("Profiles")
                .let { a -> (0 until a.length()).map { a.getJSONObject(it) } }.single { it.getString("ProfileId") == bobs }.getJSONArray("SharedUsers").length()
            // One member: the owner, after applying the code.
            assertEquals(1, members())

            // she leaves it (the share screen's leave button deletes the local profile); the server drops her from it
            accounts.deleteAccountInBackground(bobs)
            Data.waitUntil(what = "left here") { accounts.fetchAccounts().none { it.primaryKey == bobs } }
            // Each poll refires the loop so the leave is pushed, until SharedUsers is empty.
            waitUntil("left at the server", 60_000) { sync.setFireTick(0); members() == 0 }
        } finally {
            server.stop()
        }
    }
}
