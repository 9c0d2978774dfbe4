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
import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager.RequestSharingCodeResult

/** J19: the owner deletes a profile shared with another user; the participant's next pull says it is gone. */
@RunWith(AppTestRunner::class)
class SharedProfileDeleteJobTest {
    private fun profileScreen(mode: Int, key: String = "") = Robolectric.buildActivity(AccountActivity::class.java,
        Intent(Data.app, AccountActivity::class.java).putExtra(AccountActivity.PARAM_MODE, mode).putExtra(AccountActivity.PARAM_ACCOUNT_ID, key))
        .setup().get().also { Data.shown() }

    @Test
    fun ownerDeletesASharedProfile() {
        val server = Data.startServer()
        try {
            syncedUser("ivy.j19@example.com")
            val sync = singleton<MPSyncLogic>()
            val accounts = Data.app.accountManager

            // a second profile on the profile screen; the loop pushes it with its backup
            val add = profileScreen(AccountScreenModel.Mode.MODE_ADD)
            add.model.onProfileNameChanged("Family J19")
            add.model.onSave()
            Data.waitUntil(what = "profile stored") { accounts.fetchAccounts().any { it.name == "Family J19" } }
            val key = accounts.fetchAccounts().single { it.name == "Family J19" }.primaryKey
            waitUntil("second profile pushed", 60_000) { sync.setFireTick(0); serverState().getInt("Profiles") == 2 }

            // shared with Bob by a code
            val code = (await("share code") { sync.requestSharingCode(key) } as RequestSharingCodeResult.Success).code
            val bob = "bob-j19-delete"
            val token = tokenFor(bob)
            val device = """{"Id":"bob-phone","Name":"Bob","Type":"Android"}"""
            http("POST", "/sync/signin", """{"cognito_id":"$bob","device":$device}""", token)
            http("POST", "/sync/push", """{"device":$device,"user":{"UserId":"$bob","CognitoUserId":"$bob","LocalModificationDate":1}}""", token)
            assertEquals(0, JSONObject(http("POST", "/sync/share", """{"RequestCode":"$code","ProfileUid":"bob-link"}""", token)).getInt("Status"))
            fun bobsCopy(known: Long = -1): JSONObject? {
                val stamps = if (known < 0) "" else ""","profiles":{"$key":{"ServerModificationDate":$known}}"""
                val profiles = JSONObject(http("POST", "/sync/pull", """{"device":$device$stamps}""", token)).getJSONObject("Response").getJSONArray("Profiles")
                return (0 until profiles.length()).map { profiles.getJSONObject(it) }.singleOrNull { it.getString("ProfileId") == key }
            }
            val shared = bobsCopy()!!
            assertTrue(shared.has("SharedRoot"))

            // the owner goes back to the default profile and deletes the shared one on the profile screen
            assertTrue(accounts.setCurrentAccount(MPAccountManager.DEFAULT_ACCOUNT_ID))
            profileScreen(AccountScreenModel.Mode.MODE_EDIT, key).model.deleteAccount()
            Data.waitUntil(what = "profile deleted here") { accounts.fetchAccounts().none { it.primaryKey == key } }
            waitUntil("deletion pushed", 60_000) { sync.setFireTick(0); bobsCopy(shared.getLong("ServerModificationDate"))?.getInt("SyncAction") == 3 }
        } finally {
            server.stop()
        }
    }
}
