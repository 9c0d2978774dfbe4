/*
 * Drives the support item's two export actions from a settings activity and checks what reaches a
 * mail app, using Robolectric's record of started activities. The first export must leave a
 * non-empty log file and start a chooser or multi-send intent. That recorded intent is then
 * consumed, so the intent from the second export, of logs plus an anonymised backup, can be read
 * on its own. Intents are looked for on both the activity's and the application's shadow, as
 * either may hold them.
 */
package com.jaltenia.moneyproandroid.jobs.data

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.jobs.data.Data.app
import com.jaltenia.moneyproandroid.jobs.data.Data.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.advancedSettings.AdvancedSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SupportListItemViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** "export logs" of the More tab's support item writes the app's log file and hands it to a mail app. */
@RunWith(AppTestRunner::class)
class LogExportJobTest {
    @Test
    fun exportLogsWritesLogFileAndOpensMail() {
        val host = Robolectric.buildActivity(AdvancedSettingsActivity::class.java).setup().get().also { Data.shown() }
        val support = ViewModelProvider(host)[SupportListItemViewModel::class.java]
        val logFile = File(MPUtils.externalFilePath(app), MPLogExporter.EXPORT_FILENAME)
        // Removing any old log first means the length check below can only pass if this export
        // wrote the file; deleting a missing file just returns false.
        logFile.delete()

        support.exportLogs(host)
        // peekNextStartedActivity leaves the intent queued, so it can be read again just below
        // from whichever shadow holds it.
        waitUntil(what = "mail intent") { shadowOf(host).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null }
        assertTrue(logFile.length() > 0)
        val started = shadowOf(host).peekNextStartedActivity() ?: shadowOf(app).peekNextStartedActivity()
        // The action is the assertion message, so a failure names the intent actually started.
        assertTrue(started.action, started.action == Intent.ACTION_CHOOSER || started.action == Intent.ACTION_SEND_MULTIPLE)

        // logs plus the anonymised backup: the mail carries the log and the backup, saved in the .temp folder under its own name
        shadowOf(host).nextStartedActivity; shadowOf(app).nextStartedActivity
        support.exportAnonymizedBackup(host)
        waitUntil(what = "mail intent with the backup") { shadowOf(host).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(host).peekNextStartedActivity() ?: shadowOf(app).peekNextStartedActivity()
        // The chooser wraps the send intent in EXTRA_INTENT, and its EXTRA_STREAM list holds the
        // attachments: the log first, the backup second.
        val files = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(MPLogExporter.EXPORT_FILENAME, files[0].lastPathSegment)
        // The backup is looked up by the second attachment's file name inside the
        // anonymised-backup folder.
        val backup = File(MPUtils.anonBackupFilePathExternalStorage(app), files[1].lastPathSegment!!)
        assertTrue(backup.path, files.size == 2 && backup.isFile && backup.length() > 0)
    }
}
