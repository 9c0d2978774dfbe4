/*
 * Drives one account's whole life against a local backend on port 8787: sign-up through the e-mail
 * wizard with the e-mailed code, TOTP MFA setup, device listing and deletion, sign-out, and
 * sign-in again with password plus TOTP. The wizard is stepped through its screen model, and after
 * each click continueTo turns the main looper until the expected page appears. Auth and sync calls
 * go to the app's Hilt singletons through await, so they run off the main thread while the looper
 * keeps turning. A second test hands a devices push to the messaging service and waits for an
 * update event on the devices channel.
 */
package com.jaltenia.moneyproandroid.jobs.cloud

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel.Page
import com.jaltenia.stubs.server.AppBackendServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import sync.logic.MPSyncLogic
import sync.logic.MPSyncRequestManager.RequestCodeResult
import sync.logic.MPSyncRequestManager.RequestDevicesResult
import sync.logic.auth.MPAuthManager

/** An account by e-mail through the EmailLoginActivity wizard and the account screens' classes, against the local backend. */
@RunWith(AppTestRunner::class)
class AccountJobTest {
    private val email = "ann.account@example.com"
    /**
     * Used both to create the account and to sign in again in the same test, so the two uses must
     * stay equal.
     */
    private val password = "Gr33n-Apple-Tree!"

    /**
     * Each call builds and sets up a new EmailLoginActivity with strict mode off and returns its
     * model, so the sign-in after sign-out gets a wizard of its own.
     */
    private fun openWizard(): EmailLoginScreenModel {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, EmailLoginActivity::class.java).putExtra(EmailLoginActivity.PARAM_IS_STRICT_MODE, false)
        return Robolectric.buildActivity(EmailLoginActivity::class.java, intent).setup().get().model()
    }

    /**
     * Clicks Continue, then turns the looper until the predicate accepts the current page; the
     * timeout message names the page current when the wait starts.
     */
    private fun EmailLoginScreenModel.continueTo(page: (Page) -> Boolean) {
        onContinueClick()
        waitUntil("page after ${this.page.value}") { page(this.page.value) }
    }

    /**
     * The cast to Success makes an error result fail the test with a ClassCastException; only the
     * device ids are kept.
     */
    private fun devices(result: RequestDevicesResult) = (result as RequestDevicesResult.Success).devices.map { it.deviceId }

    @Test
    fun signUpConfirmMfaDevicesSignOutAndSignInWithTotp() {
        // The port must match the one http() in the support file calls.
        val server = AppBackendServer(8787).start()
        try {
            // sign up: e-mail, new password twice, the e-mailed code
            val wizard = openWizard()
            wizard.updateEmail(email)
            wizard.continueTo { it == Page.CreatePassword }
            wizard.updatePassword(password)
            // No page change follows this click, so there is nothing for continueTo to wait on.
            wizard.onContinueClick() // shows the confirmation field
            wizard.updatePasswordConfirmation(password)
            wizard.continueTo { it is Page.EnterEmailCode }
            // lastCodeFor reads the code the stub sign-in plugin issued for this address; if none
            // was sent it is null and the !! fails the test.
            wizard.updateCode(AWSCognitoAuthPlugin.lastCodeFor(email)!!)
            wizard.continueTo { it is Page.SignedIn }
            // itWasRegistration is true here and false after the later sign-in, which tells the
            // two paths apart.
            assertEquals(Page.SignedIn(itWasRegistration = true), wizard.page.value)
            val auth = singleton<MPAuthManager>()
            assertEquals(email, auth.currentUser!!.email)
            assertTrue(auth.currentUser!!.emailVerified)

            // MFA setup (the setup screens' calls): TOTP secret, a code from it, then the recovery code
            val uri = await("associate TOTP") { auth.associateSoftwareMFA() }.getOrThrow()
            // The secret is kept because it makes both the verify code now and the MFA code at the
            // second sign-in.
            val secret = Uri.parse(uri).getQueryParameter("secret")!!
            await("verify TOTP") { auth.verifyMFAToken(AWSCognitoAuthPlugin.totpCode(secret)) }.getOrThrow()
            val sync = singleton<MPSyncLogic>()
            val recovery = await("recovery code") { sync.getSoftwareMfaRecoveryCode() }
            assertTrue((recovery as RequestCodeResult.Success).code.isNotBlank())

            // devices: a second device of the same user signs in at the backend; this one lists and deletes it
            val cognitoId = auth.getCognitoUserId()
            // Registers tablet-2 straight at the backend, with an unsigned token for this user's
            // Cognito id, as a second device would.
            http("POST", "/sync/signin", """{"cognito_id":"$cognitoId","device":{"Id":"tablet-2","Name":"Tablet","Type":"Android"}}""", tokenFor(cognitoId))
            val listed = devices(await("devices") { sync.fetchDevices() })
            // Two entries: this device and tablet-2.
            assertEquals(2, listed.size)
            assertTrue("tablet-2" in listed)
            // The delete call answers with the remaining list, which must equal the earlier list
            // without tablet-2.
            assertEquals(listed - "tablet-2", devices(await("delete device") { sync.deleteDevice("tablet-2") }))

            // sign out (the user screen's call): the backend forgets this device
            assertEquals(true, await("sign out") { sync.signOut() })
            // The sign-out call returns before the auth state follows, so the looper turns until
            // signedIn drops.
            waitUntil("signed out") { !auth.signedIn }

            // sign in again: password, then the TOTP code
            val again = openWizard()
            again.updateEmail(email)
            again.continueTo { it == Page.EnterPassword }
            again.updatePassword(password)
            again.continueTo { it == Page.EnterMFACode }
            again.updateCode(AWSCognitoAuthPlugin.totpCode(secret))
            again.continueTo { it is Page.SignedIn }
            assertEquals(Page.SignedIn(itWasRegistration = false), again.page.value)
            assertTrue(auth.currentUser!!.isEnabledMFA)
            // One device only: tablet-2 was deleted and this device was dropped at sign-out, so
            // only the new sign-in is listed.
            assertEquals(1, devices(await("devices after sign-in") { sync.fetchDevices() }).size)
        } finally {
            server.stop()
        }
    }

    /**
     * Needs no backend: the push handler is called directly, and events are collected in a
     * copy-on-write list because the bus may deliver on another thread.
     */
    @Test
    fun devicesPushAnnouncesADeviceListUpdate() {
        // the backend's "devices" push (another device signed in or was removed) goes out on the devices channel
        val received = java.util.concurrent.CopyOnWriteArrayList<com.jaltenia.moneyproandroid.logic.events.MPEventBus.Event>()
        singleton<com.jaltenia.moneyproandroid.logic.events.MPEventBus>()
            .subscribe(com.jaltenia.moneyproandroid.logic.events.MPEventBus.Channel.DevicesEventChannel) { received += it }
        val service = Robolectric.buildService(com.jaltenia.moneyproandroid.push.MPFirebaseService::class.java).create().get()
        service.onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm.googleapis.com").addData("eventType", "Devices").build())
        // Passes as soon as any collected event is the device manager's Update.
        waitUntil("device list update") { received.any { it == sync.logic.MPDeviceManager.Event.Update } }
    }
}
