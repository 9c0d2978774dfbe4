/*
 * Makes the current profile PIN-protected, then drives the backup list screen model. Creating a
 * backup and restoring one each raise a ToPasswordActivity event, which a collector started by the
 * test queues in pinRequests. answerPin takes the requests in order, opens the PIN screen itself
 * and feeds its result back through onPasswordInput. A restore with a wrong PIN must leave the
 * data untouched. One with the right PIN must bring back the database as it was at backup time:
 * the balance added later disappears and the earlier one keeps its key.
 */
package com.jaltenia.moneyproandroid.jobs.data

import android.app.Activity
import android.content.Intent
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.jobs.data.Data.app
import com.jaltenia.moneyproandroid.jobs.data.Data.rows
import com.jaltenia.moneyproandroid.jobs.data.Data.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.backupListActivity.BackupListActivity
import com.jaltenia.moneyproandroid.ui.compose.backupListActivity.BackupListScreenModel
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity.PasswordActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.io.File

/** A backup of a PIN-protected profile is created, listed and restored behind the PIN check. */
@RunWith(AppTestRunner::class)
class BackupJobTest {
    private val pinRequests = mutableListOf<BackupListScreenModel.Event.ToPasswordActivity>()

    /** Opens the PIN screen the backup list asks for (as its activity does), types [pin], hands its answer back. */
    private fun answerPin(list: BackupListScreenModel, pin: String): Boolean {
        waitUntil(what = "PIN request") { pinRequests.isNotEmpty() }
        val request = pinRequests.removeAt(0)
        // The mode is SIMPLE or STRONG from the request's isSimplePassword, and the stored hash
        // goes along for the PIN screen to check against.
        val intent = Intent(app, PasswordActivity::class.java)
            .putExtra("PasswordActivity.ProfileId", request.profileId)
            .putExtra("PasswordActivity.Action", PasswordActivity.Action.LOGIN.toString())
            .putExtra("PasswordActivity.Mode", (if (request.isSimplePassword) PasswordActivity.Mode.SIMPLE else PasswordActivity.Mode.STRONG).toString())
            .putExtra("PasswordActivity.CurrentPasswordHash", request.passwordHash)
        val pinScreen = Robolectric.buildActivity(PasswordActivity::class.java, intent).setup().get().also { Data.shown() }
        var result: Int? = null
        // Only FinishActivityWithResult sets result. A wrong PIN sets the state's error instead,
        // which also ends the wait but leaves result null, so ok is false.
        CoroutineScope(Dispatchers.Main).launch {
            pinScreen.model().baseEvent.collect { if (it is BaseScreenModel.ScreenEvent.FinishActivityWithResult) result = it.result.resultCode }
        }
        pinScreen.model().onInputChanged(pin)
        waitUntil(what = "PIN checked") { result != null || pinScreen.model().state.value.error != null }
        val ok = result == Activity.RESULT_OK
        list.onPasswordInput(ok)   // a wrong PIN: the user backs out of the PIN screen
        return ok
    }

    @Test
    fun createListAndRestoreBackupBehindPin() {
        val accounts = app.accountManager
        val profile = accounts.current
        // The PIN 4321 is stored as its MD5 hash with the simple-password flag, and the update is
        // awaited before the backup list opens.
        profile.isSimplePassword = true
        profile.passwordHash = MPUtils.md5("4321")
        runBlocking { accounts.updateAccount(profile) }
        // The key is kept to check that the restore brings this balance back under the same
        // primary key.
        val before = Data.createBalance("Before backup", 5.0)

        val list = Robolectric.buildActivity(BackupListActivity::class.java).setup().get().also { Data.shown() }
        val model = list.model()
        // The collector starts before the create click, so its ToPasswordActivity event lands in
        // pinRequests.
        CoroutineScope(Dispatchers.Main).launch {
            model.activityStartEvents.collect { if (it is BackupListScreenModel.Event.ToPasswordActivity) pinRequests += it }
        }
        Data.shown()
        model.onCreateBackupClick()
        assertTrue(answerPin(model, "4321"))
        // Waits for a non-automatic entry and for isCreatingBackup to clear. The entry's id is a
        // file path, which must point to a non-empty file.
        waitUntil(what = "backup listed") { model.state.value.backups.any { !it.isAuto } && !model.state.value.isCreatingBackup }
        val backup = model.state.value.backups.first { !it.isAuto }
        assertTrue(File(backup.id).length() > 0)

        Data.createBalance("After backup", 7.0)

        model.onRestoreBackupClick(backup.id)
        assertFalse(answerPin(model, "1111"))
        // After a wrong PIN and a 500 ms settle, the balance added after the backup must still be
        // there, showing no restore ran.
        Data.settle(500)
        assertEquals(1, rows("SELECT 1 FROM balance WHERE name = ?", "After backup").size)

        model.onRestoreBackupClick(backup.id)
        assertTrue(answerPin(model, "4321"))
        // the restore swaps the database under a read that is under way: that read counts as "not yet"
        waitUntil(what = "restored database") { runCatching { rows("SELECT 1 FROM balance WHERE name = ?", "After backup").isEmpty() }.getOrDefault(false) }
        assertEquals(before, rows("SELECT primaryKey FROM balance WHERE name = ?", "Before backup").single()[0])
    }
}
