/*
 * Covers a user's copy of their server data and its deletion through GDPRDataManager, against the
 * local backend on port 8787. The first test fetches the copy and checks that it holds the one
 * default profile with its Profile.json and a backup file. It then deletes the server data, checks
 * the server counts drop to zero, signs out and syncs a second account whose default profile has
 * the same fixed id. The second test saves and restores the copy's detail screen and checks that
 * its list still shows every file of the profile.
 */
package com.jaltenia.moneyproandroid.jobs.cloud

import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.GDPR.GDPRDataDetailActivity
import com.jaltenia.moneyproandroid.logic.GDPRDataManager
import com.jaltenia.stubs.server.AppBackendServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The user's copy of their server data, then its deletion. */
@RunWith(AppTestRunner::class)
class GdprJobTest {
    @Test
    fun copyFetchedThenServerDataDeleted() {
        val server = AppBackendServer(8787).start()
        try {
            syncedUser("eve.gdpr@example.com")
            val gdpr = singleton<GDPRDataManager>()
            assertTrue(await("data copy") { gdpr.updateData() })
            val profiles = await("copy listed") { gdpr.data() }
            // The copy is one folder per profile, named by the profile id.
            assertEquals(listOf(DEFAULT_PROFILE), profiles.map { it.path.name })
            assertTrue(profiles[0].files.any { it.name == "Profile.json" } && profiles[0].files.any { it.name.endsWith(".backup") })

            assertTrue(await("delete") { gdpr.deleteData() })
            assertEquals(0, gdpr.dataCount)
            assertEquals(0, serverState().getInt("Objects")) // the backups in object storage went with it
            // Purchases go too, not only profile data.
            assertEquals(0, serverState().getInt("Purchases"))

            // another account on this device: its default profile (the same fixed id) is its own at the server, beside Eve's deleted one
            assertEquals(true, await("sign out") { singleton<sync.logic.MPSyncLogic>().signOut() })
            // syncedUser waits until the server holds this many profiles, so 2 here.
            val phone2 = OtherDevice(syncedUser("fay.gdpr@example.com", profiles = 2))
            val profile = org.json.JSONObject(http("POST", "/sync/pull", """{"device":${phone2.device}}""", phone2.token)).getJSONObject("Response").getJSONArray("Profiles").getJSONObject(0)
            // The new account's profile carries no SharedRoot, so it is not linked to the deleted
            // one, and it has a backup URL of its own.
            assertTrue(profile.getString("ProfileId") == DEFAULT_PROFILE && !profile.has("SharedRoot") && profile.has("EncryptedBackupDownloadURL"))
        } finally {
            server.stop()
        }
    }

    /** The copy's profile screen, recreated by a rotation, still lists that profile's files. */
    @Test
    fun profileCopyScreenSurvivesRecreation() {
        val server = AppBackendServer(8787).start()
        try {
            syncedUser("gus.gdpr@example.com")
            val gdpr = singleton<GDPRDataManager>()
            assertTrue(await("data copy") { gdpr.updateData() })
            val profile = await("copy listed") { gdpr.data() }.single()
            val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
            val intent = android.content.Intent(app, GDPRDataDetailActivity::class.java).putExtra(GDPRDataDetailActivity.PARAM_PROFILE_INFO, profile)
            // The first activity only supplies the saved bundle; the second is set up from that
            // bundle, as after a rotation.
            val saved = android.os.Bundle().also { org.robolectric.Robolectric.buildActivity(GDPRDataDetailActivity::class.java, intent).setup().saveInstanceState(it) }
            val screen = org.robolectric.Robolectric.buildActivity(GDPRDataDetailActivity::class.java, intent).setup(saved).get()
            val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(com.jaltenia.moneyproandroid.R.id.list_view)!!
            // One row for each file of the profile.
            assertEquals(profile.files.size, list.adapter!!.itemCount)
        } finally {
            server.stop()
        }
    }
}
