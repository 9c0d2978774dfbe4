/*
 * Exercises the account settings screens for one synced GOLD user against the local backend that
 * Data.startServer starts. It checks the account screen's texts, saves a name and avatar and reads
 * them back through a second device's pull, changes the password, resets a forgotten one through
 * the wizard and the reset screen, and turns MFA on, then resets it with its recovery code. Each
 * screen is built with Robolectric, Data.shown() follows, and the screen model is driven directly.
 * The steps must run in this order because each leaves the account as the next expects: the reset
 * needs the user signed out, and the MFA reset needs MFA on and no one signed in.
 */
package com.jaltenia.moneyproandroid.jobs.cloud

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.jobs.data.Data
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordScreenModel.Page as ResetPage
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.resetActivity.AWSMFAResetActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.userActivity.AWSUserActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginScreenModel.Page
import com.jaltenia.moneyproandroid.ui.compose.listItems.State
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sync.logic.MPSyncLogic
import sync.logic.auth.MPAuthManager
import java.io.File

/** The account's settings: name and avatar, change password, forgotten password, MFA recovery code and reset. */
@RunWith(AppTestRunner::class)
class AccountSettingsJobTest {
    private val email = "zoe.settings@example.com"

    @Test
    fun nameAvatarPasswordChangeAndResetAndMfaRecovery() {
        // Stopped in the finally block, so a failing step does not leave the server running.
        val server = Data.startServer()
        try {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            // syncedUser signs up with the support file's default password, which changePassword
            // below gives as the old one.
            val cognitoId = syncedUser(email)
            val auth = singleton<MPAuthManager>()
            val sync = singleton<MPSyncLogic>()

            // the account screen shows its texts with no format placeholder left in them
            val texts = Data.texts(Robolectric.buildActivity(AWSUserActivity::class.java).setup().get().also { Data.shown() })
            // Two checks in one: some text mentions an FS subscription, and no text still holds a
            // %1$ placeholder; the full text list is the failure message.
            assertTrue(texts.toString(), texts.any { it.contains("FS subscription", true) } && texts.none { "%1$" in it })

            // profile settings: a new name and an avatar picture, saved; another device of the user sees both
            val settings = Robolectric.buildActivity(AWSProfileSettingsActivity::class.java).setup().get().model()
            Data.shown()
            settings.updateData()
            // A file of a few fixed bytes in the app cache; its bytes are kept to compare with
            // what the server returns later.
            val picture = File(app.cacheDir, "picked-avatar.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 1, 2, 3)) }
            val bytes = picture.readBytes()
            settings.onNameChanged("Zoe Quill")
            settings.onAvatarSelected(picture.path)
            // The close check is set up before saveUser and polled after it; it reports whether
            // the screen asked to close.
            val saved = Data.closeRequested(settings)
            settings.saveUser()
            waitUntil("settings saved", 20_000) { saved() }
            val phone2 = OtherDevice(cognitoId)
            // Each call first sets the fire tick to 0, then pulls as the second device and returns
            // this user's record, or null if the pull does not list it.
            fun seenByPhone2(): JSONObject? {
                sync.setFireTick(0)
                val users = JSONObject(http("POST", "/sync/pull", """{"device":${phone2.device}}""", phone2.token)).getJSONObject("Response").getJSONArray("Users")
                return (0 until users.length()).map { users.getJSONObject(it) }.firstOrNull { it.getString("CognitoUserId") == cognitoId }
            }
            // The == true turns a missing record into false, so the poll simply goes on.
            waitUntil("name and avatar at the server", 40_000) { seenByPhone2()?.let { it.getString("name") == "Zoe Quill" && it.optInt("HasAvatar") == 1 } == true }
            // AvatarData arrives as Base64 and must decode to exactly the picked file's bytes.
            assertArrayEquals(bytes, android.util.Base64.decode(seenByPhone2()!!.getString("AvatarData"), android.util.Base64.DEFAULT))

            // change password (the change-password screen's call), then sign out and sign in with the new one
            val changed = "Blue-Sky-Over-Hill-7"
            // The old password is the default one signUp used.
            assertTrue(await("change password") { auth.changePassword("Gr33n-Apple-Tree!", changed) }.isSuccess)
            assertEquals(true, await("sign out") { sync.signOut() })
            waitUntil("signed out") { !auth.signedIn }

            // forgotten: the wizard's "restore password" opens the reset screen; e-mailed code, new password, signed in
            val wizardActivity = Robolectric.buildActivity(EmailLoginActivity::class.java,
                Intent(app, EmailLoginActivity::class.java).putExtra(EmailLoginActivity.PARAM_IS_STRICT_MODE, false)).setup().get()
            val wizard = wizardActivity.model()
            Data.shown()
            wizard.updateEmail(email)
            wizard.onContinueClick()
            waitUntil("password page") { wizard.page.value == Page.EnterPassword }
            // On the password page this starts another activity instead of changing page; the
            // started intent is read from the activity's shadow.
            wizard.onRestorePassword()
            var opened: Intent? = null
            // nextStartedActivity takes the intent off the queue, so it is kept in opened for the
            // checks and for building the reset screen.
            waitUntil("reset screen opened") { opened = shadowOf(wizardActivity).nextStartedActivity; opened != null }
            assertEquals(AWSResetPasswordActivity::class.java.name, opened!!.component!!.className)
            // Built from the very intent the wizard started, so it gets whatever extras the wizard
            // put in.
            val reset = Robolectric.buildActivity(AWSResetPasswordActivity::class.java, opened).setup().get().model()
            Data.shown()
            // The sign-up code is kept so the wait below can tell when a new code has been issued
            // for the reset.
            val signUpCode = AWSCognitoAuthPlugin.lastCodeFor(email)
            reset.onEmailInputted(email)
            waitUntil("code sent") { AWSCognitoAuthPlugin.lastCodeFor(email) != signUpCode }
            Data.settle() // the sign-in service's answer reaches the screen on the main thread
            waitUntil("code sent shown") { reset.state.value == State.Default }
            reset.onCodeInputted(AWSCognitoAuthPlugin.lastCodeFor(email)!!)
            val newest = "Red-Leaf-In-Autumn-9"
            reset.onPasswordInputted(newest)
            // Entering the new password finishes the reset and signs the user in; DonePage may
            // take up to 40 s.
            waitUntil("signed in with the new password", 40_000) { reset.page.value == ResetPage.DonePage }
            assertTrue(auth.signedIn)
            reset.onDone()

            // MFA on, its recovery code on the recovery-code screen; then, without the authenticator, MFA reset by that code
            val uri = await("associate TOTP") { auth.associateSoftwareMFA() }.getOrThrow()
            await("verify TOTP") { auth.verifyMFAToken(AWSCognitoAuthPlugin.totpCode(Uri.parse(uri).getQueryParameter("secret")!!)) }.getOrThrow()
            // The recovery-code screen fetches the code on tryToGetRecoveryCode; its value is read
            // once it is non-empty.
            val recoveryScreen = Robolectric.buildActivity(AWSMFARecoveryCodeActivity::class.java).setup().get().model()
            Data.shown()
            recoveryScreen.tryToGetRecoveryCode()
            waitUntil("recovery code shown") { recoveryScreen.code.value!!.isNotEmpty() }
            val recovery = recoveryScreen.code.value!!
            // Signed out so that the MFA reset below runs without a signed-in user.
            assertEquals(true, await("sign out") { sync.signOut() })
            waitUntil("signed out again") { !auth.signedIn }

            // The reset screen gets the address through PARAM_EMAIL, since no one is signed in.
            val mfaReset = Robolectric.buildActivity(AWSMFAResetActivity::class.java,
                Intent(app, AWSMFAResetActivity::class.java).putExtra(AWSMFAResetActivity.PARAM_EMAIL, email)).setup().get().model()
            Data.shown()
            // A well-formed but wrong code first: the screen must reach State.Error before the
            // real code is tried.
            mfaReset.onCodeChanged("AAAA-BBBB-CCCC-DDDD")
            mfaReset.tryToResetMFA()
            waitUntil("wrong code refused") { mfaReset.state.value == State.Error }
            // Set up between the two attempts; the last wait needs both this close request and
            // State.Success.
            val done = Data.closeRequested(mfaReset)
            mfaReset.onCodeChanged(recovery)
            mfaReset.tryToResetMFA()
            waitUntil("MFA reset by the recovery code") { done() && mfaReset.state.value == State.Success }
        } finally {
            server.stop()
        }
    }
}
