package com.jaltenia.moneyproandroid.jobs.cloud

import android.content.Intent
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.jobs.start.app
import com.jaltenia.moneyproandroid.jobs.start.click
import com.jaltenia.moneyproandroid.jobs.start.texts
import com.jaltenia.moneyproandroid.ui.compose.sharing.shareProfileActivity.ShareProfileActivity
import com.jaltenia.moneyproandroid.ui.mpc.ScanCodeActivity
import com.jaltenia.stubs.server.AppBackendServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager.RequestSharingCodeResult
import sync.logic.auth.MPAuthManager

/** A profile shared by an invitation code and its participant detached. */
@RunWith(AppTestRunner::class)
class SharingJobTest {
    @Test
    fun codeAppliedByAnotherUserThenParticipantDetached() {
        val server = AppBackendServer(8787).start()
        try {
            syncedUser("ann.sharing@example.com")
            val sync = singleton<MPSyncLogic>()
            val code = (await("share code") { sync.requestSharingCode(DEFAULT_PROFILE) } as RequestSharingCodeResult.Success).code

            // another user, on their own device, applies the code (the requests the app's classes send)
            val bob = "bob"
            val token = tokenFor(bob)
            val device = """{"Id":"bob-phone","Name":"Bob","Type":"Android"}"""
            http("POST", "/sync/signin", """{"cognito_id":"$bob","device":$device}""", token)
            http("POST", "/sync/push", """{"device":$device,"user":{"UserId":"$bob","CognitoUserId":"$bob","name":"Bob","email":"bob@example.com","LocalModificationDate":1}}""", token)
            val applied = JSONObject(http("POST", "/sync/share", """{"RequestCode":"$code","ProfileUid":"bob-link"}""", token))
            assertEquals(0, applied.getInt("Status"))
            // Bob's pull sends the server dates of the profiles his device holds, as the app's pull does
            fun bobsProfile(known: Long = -1): JSONObject {
                val stamps = if (known < 0) "" else ""","profiles":{"$DEFAULT_PROFILE":{"ServerModificationDate":$known}}"""
                val reply = http("POST", "/sync/pull", """{"device":$device$stamps}""", token)
                val profiles = JSONObject(reply).getJSONObject("Response").getJSONArray("Profiles")
                return (0 until profiles.length()).map { profiles.getJSONObject(it) }
                    .singleOrNull { it.getString("ProfileId") == DEFAULT_PROFILE } ?: throw AssertionError("pull: $reply")
            }
            val shared = bobsProfile()
            assertTrue(shared.has("SharedRoot"))
            // a used code is gone
            assertEquals("Sync/ShareCodeNotFound", JSONObject(http("POST", "/sync/share", """{"RequestCode":"$code","ProfileUid":"x"}""", token))
                .getJSONObject("Error").getString("ErrorType"))

            // the owner detaches the participant: Bob's next pull says the profile is gone for him
            val owner = singleton<MPAuthManager>().currentUser!!.userID
            assertTrue(await("detach") { sync.detachUser(owner, bob, DEFAULT_PROFILE) })
            assertEquals(3, bobsProfile(shared.getLong("ServerModificationDate")).getInt("SyncAction"))
        } finally {
            server.stop()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the app's host runs it (AppStart)
    fun shareScreenListsTwoParticipantsAndDetachesOne() {
        val server = AppBackendServer(8787).start()
        try {
            val owner = syncedUser("cat.sharing@example.com")
            val sync = singleton<MPSyncLogic>()
            // two users without a photo apply codes of the default profile
            for (name in listOf("Dan", "Eve")) {
                val code = (await("share code") { sync.requestSharingCode(DEFAULT_PROFILE) } as RequestSharingCodeResult.Success).code
                http("POST", "/test/users", """{"CognitoId":"$name","name":"$name","email":"$name@example.com"}""")
                val phone = OtherDevice(name, "$name-phone")
                phone.push(""""user":{"UserId":"$name","CognitoUserId":"$name","LocalModificationDate":1}""")
                assertEquals(0, JSONObject(http("POST", "/sync/share", """{"RequestCode":"$code","ProfileUid":"$name-link"}""", phone.token)).getInt("Status"))
            }
            waitUntil("participants synced", 60_000) { sync.setFireTick(0); sync.getProfile(DEFAULT_PROFILE)!!.accountSharers.size == 3 }

            // the share screen lists them; the owner taps Dan and confirms the detach dialog
            val screen = Robolectric.buildActivity(ShareProfileActivity::class.java, Intent(app, ShareProfileActivity::class.java)
                .putExtra(ShareProfileActivity.PARAM_SHARED_PROFILE_ID, DEFAULT_PROFILE)).setup().get()
            waitUntil("participants listed") { texts(screen).containsAll(listOf("Dan", "Eve")) }
            click(screen, "Dan")
            val exclude = app.getString(R.string.MPCSharedProfileExclude, "Dan")
            waitUntil("detach dialog") { exclude in texts(screen) }
            click(screen, exclude)
            waitUntil("screen closed after the detach") { screen.isFinishing }
            val d = OtherDevice(owner)
            val profile = JSONObject(http("POST", "/sync/pull", """{"device":${d.device}}""", d.token)).getJSONObject("Response").getJSONArray("Profiles").getJSONObject(0)
            assertEquals("[\"Eve\"]", profile.getJSONArray("SharedUsers").toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun scannedCodeWaitsForTheServerBehindTheProgressDialog() {
        val server = AppBackendServer(8787).start()
        try {
            online()
            signUp("gil.sharing@example.com")
            val screen = Robolectric.buildActivity(ScanCodeActivity::class.java).setup().get()
            // the camera's detector hands the screen a decoded code that the server does not know
            ScanCodeActivity::class.java.getDeclaredMethod("processCode", String::class.java).apply { isAccessible = true }
                .invoke(screen, "00000000")
            // the scan returns while the request is out: only the progress dialog shows
            val invalid = app.getString(R.string.MPCInvalidInvitationCode)
            assertTrue(app.getString(R.string.FSInviteWaitInfo) in texts(screen))
            assertFalse(invalid in texts(screen))
            // the server's answer comes back to the screen
            waitUntil("invalid code alert") { invalid in texts(screen) }
        } finally {
            server.stop()
        }
    }

    /** A code seen in two camera frames before the camera stops: it is applied once, behind one progress dialog. */
    @Test
    fun codeSeenInTwoFramesAppliedOnce() {
        val server = AppBackendServer(8787).start()
        try {
            online()
            signUp("hal.sharing@example.com")
            val screen = Robolectric.buildActivity(ScanCodeActivity::class.java).setup().get()
            // each frame's detection posts the code to the screen
            val processCode = ScanCodeActivity::class.java.getDeclaredMethod("processCode", String::class.java).apply { isAccessible = true }
            repeat(2) { processCode.invoke(screen, "00000000") }
            assertEquals(1, texts(screen).count { it == app.getString(R.string.FSInviteWaitInfo) })
            waitUntil("invalid code alert") { app.getString(R.string.MPCInvalidInvitationCode) in texts(screen) }
        } finally {
            server.stop()
        }
    }
}
