/*
 * Exercises profile management through AccountActivity and its model, reading results back from
 * the account manager, the app's files folder and the backup folder. The first test runs one
 * profile through create, edit, switch and delete, waiting on stored state after each step before
 * the next. The second sets up a known expense and a resettable PIN, then fails the lock screen
 * three times. It follows the reset screen that starts through its RecyclerView rows and dialogs,
 * and passes the reset screen's result back to the lock screen. Robolectric shadows record and
 * deliver the activity starts and results.
 */
package com.jaltenia.moneyproandroid.jobs.data

import android.content.Intent
import com.jaltenia.moneyproandroid.AppTestRunner
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.jobs.data.Data.app
import com.jaltenia.moneyproandroid.jobs.data.Data.waitUntil
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountActivity
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountActivity.AccountScreenModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.ui.ResetPasswordActivity
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginActivity
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginScreenModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Profiles created, renamed, given a password, switched and deleted on the profile screen. */
@RunWith(AppTestRunner::class)
class ProfileJobTest {
    /**
     * A getter, so each use reads app.accountManager anew instead of holding one instance.
     */
    private val accounts get() = app.accountManager

    /**
     * Starts the profile screen in the given mode for the profile with that key; add mode relies
     * on the empty default.
     */
    private fun openProfileScreen(mode: Int, key: String = ""): AccountActivity {
        val intent = Intent(app, AccountActivity::class.java)
            .putExtra(AccountActivity.PARAM_MODE, mode).putExtra(AccountActivity.PARAM_ACCOUNT_ID, key)
        return Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get().also { Data.shown() }
    }

    /**
     * Reads the stored list afresh on each call; gives null once the profile is gone.
     */
    private fun stored(key: String) = accounts.fetchAccounts().find { it.primaryKey == key }

    @Test
    fun createRenameSetPasswordSwitchAndDeleteProfile() {
        // create: the new profile becomes the current one and gets its own database
        val add = openProfileScreen(AccountScreenModel.Mode.MODE_ADD)
        add.model.onProfileNameChanged("Family")
        // The close watcher is taken before onSave so a close requested during the save is not
        // missed; it is checked later alongside isFinishing.
        val closed = Data.closeRequested(add.model)
        add.model.onSave()
        waitUntil(what = "profile stored") { accounts.fetchAccounts().any { it.name == "Family" } }
        // single also fails if the name was stored more than once.
        val created = accounts.fetchAccounts().single { it.name == "Family" }
        waitUntil(what = "profile opened") { accounts.current.primaryKey == created.primaryKey }
        waitUntil(what = "profile screen closed") { closed() || add.isFinishing }
        val key = created.primaryKey
        assertEquals(key, accounts.current.primaryKey)
        // Each profile's database lives in filesDir under a folder named by a dot followed by its
        // key.
        assertTrue(File(app.filesDir, ".$key/database.sql").exists())

        // rename and password (the result the password screen hands back)
        val edit = openProfileScreen(AccountScreenModel.Mode.MODE_EDIT, key)
        edit.model.onProfileNameChanged("Family renamed")
        // Hands the model the MD5 hash of 1234, which must equal the stored passwordHash after
        // saving.
        edit.model.handlePasswordResult(true, MPUtils.md5("1234"), true)
        edit.model.onSave()
        waitUntil(what = "profile saved") { stored(key)?.name == "Family renamed" }
        assertEquals("Family renamed", stored(key)!!.name)
        assertEquals(MPUtils.md5("1234"), stored(key)!!.passwordHash)

        // switch back to the default profile
        assertTrue(accounts.setCurrentAccount(MPAccountManager.DEFAULT_ACCOUNT_ID))
        assertEquals(MPAccountManager.DEFAULT_ACCOUNT_ID, accounts.current.primaryKey)
        // the default profile carries the text of its name resource, not the resource's name
        assertEquals("Personal", accounts.current.name)

        // delete: an automatic backup of the profile is written first, then its row and files go
        val backupDir = MPUtils.backupFilePathExternalStorage(app)
        // listFiles gives null when the folder does not exist; that counts as zero files.
        val before = backupDir.listFiles()?.size ?: 0
        val delete = openProfileScreen(AccountScreenModel.Mode.MODE_EDIT, key)
        delete.model.deleteAccount()
        waitUntil(what = "profile deleted") { stored(key) == null && !File(app.filesDir, ".$key").exists() }
        assertEquals(before + 1, backupDir.listFiles()!!.size)
        // The manager's accounts list is waited on separately from the stored rows checked above.
        waitUntil(what = "profile gone from the list") { accounts.accounts.none { it.primaryKey == key } }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1400dp")   // a tall screen: the reset form's five rows all laid out
    fun forgottenPasswordIsResetFromTheLockScreenByProvingATransaction() {
        // the proof: an expense of 23.45 today on "Cash"
        val cash = Data.createBalance("Cash", 0.0)
        // The balance name, amount and day of this expense are what the reset form must repeat
        // later.
        val expense = Data.openTransaction(MPTransactionType.TransactionTypeIdentifierExpense, cash, Data.category(MPCategory.FlowTypeOut))
        expense.model().onSplitAmountChanged(expense.model().transaction.value!!.splits.single().id, 23.45)
        Data.save(expense)
        waitUntil(what = "expense stored") { Data.rows("SELECT 1 FROM transactions WHERE cashFlowPrimaryKey = ? AND transactionType = 0", cash).isNotEmpty() }

        // a PIN with "allow reset" on, set on the profile screen
        val key = accounts.current.primaryKey
        val edit = openProfileScreen(AccountScreenModel.Mode.MODE_EDIT, key)
        // The click happens only on an explicit false, turning reset on when it is off.
        if (edit.model.resetPasswordEnabled.value == false) edit.model.onEnableResetPasswordClick()
        edit.model.handlePasswordResult(true, MPUtils.md5("1234"), true)
        edit.model.onSave()
        // Polls the stored profile until it has both a password and the reset flag.
        waitUntil(what = "password stored") { stored(key)?.let { it.hasPassword() && it.enableResetPassword } == true }

        // the lock screen: three wrong PINs offer the reset
        val login = Robolectric.buildActivity(LoginActivity::class.java,
            Intent(app, LoginActivity::class.java).putExtra(LoginActivity.PARAM_ACCOUNT_ID, key)).setup().get().also { Data.shown() }
        val dialogs = mutableListOf<DialogEvent>()
        // Collecting into a list from the start keeps dialog events sent before the wait below
        // looks for them.
        CoroutineScope(Dispatchers.Main).launch { login.dialogProvider.dialogEvents.collect { dialogs += it } }
        val lock = login.model()
        waitUntil(what = "profile on the lock screen") { lock.state.value.account?.id == key }
        // Each wrong PIN (9999, not the 1234 set above) must raise failedAttempts to exactly the
        // attempt number and clear the input before the next is typed.
        for (attempt in 1..3) {
            lock.handleAction(LoginScreenModel.Action.OnInputChanged("9999"))
            waitUntil(what = "attempt $attempt refused") { lock.state.value.let { it.failedAttempts == attempt && it.input.isEmpty() } }
        }
        waitUntil(what = "reset offered") { dialogs.any { it is DialogEvent.ForgotProfilePasswordDialog } }
        // The newest forgot-password dialog is confirmed in case more than one was sent.
        dialogs.filterIsInstance<DialogEvent.ForgotProfilePasswordDialog>().last().onConfirm()
        var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult removes the entry from the queue, so it is kept in started
        // for the class check and for handing the result back.
        waitUntil(what = "reset screen started") { shadowOf(login).nextStartedActivityForResult?.also { started = it } != null }
        assertEquals(ResetPasswordActivity::class.java.name, started!!.intent.component!!.className)

        // the reset screen: balance name, amount and the day of the expense
        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, started!!.intent).setup().get().also { Data.shown() }
        val list = reset.findViewById<RecyclerView>(R.id.list_view)!!
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the !!
        // then fails.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        // Rows 1 to 4 hold the balance name, amount, date and reset button; the values repeat the
        // expense saved above.
        row(1).findViewById<EditText>(R.id.text)!!.setText("Cash")
        row(2).findViewById<EditText>(R.id.text)!!.setText("23.45")
        row(3).findViewById<android.view.View>(R.id.text)!!.performClick()
        Data.shown()
        val picker = (reset.supportFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()   // today, as the picker opens
        Data.shown()
        // Clicks the button in row 4 and returns the AlertDialog of the result fragment that the
        // click shows.
        fun tapReset(): AlertDialog {
            row(4).findViewById<android.view.View>(R.id.button)!!.performClick()
            Data.shown()
            return (reset.supportFragmentManager.findFragmentByTag("ResetResultDialogFragment") as DialogFragment).dialog as AlertDialog
        }
        // a wrong amount proves nothing: the screen says so and the password stays
        row(2).findViewById<EditText>(R.id.text)!!.setText("23.46")
        val refused = tapReset()
        // Compared with the string resource, so the check does not depend on the wording in any
        // one language.
        assertEquals(reset.getString(R.string.ForgotMessageTransactionNotFound), refused.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Data.shown()
        // After the refused attempt, the password is still stored and the reset screen stays open.
        assertTrue(stored(key)!!.hasPassword())
        assertFalse(reset.isFinishing)
        row(2).findViewById<EditText>(R.id.text)!!.setText("23.45")
        val result = tapReset()
        assertEquals(reset.getString(R.string.ForgotPasswordSuccessful), result.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        result.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Data.shown()
        assertTrue(reset.isFinishing)
        // The reset screen ends with RESULT_OK, the result that is then delivered to the lock
        // screen.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).resultCode)
        waitUntil(what = "password removed") { stored(key)?.hasPassword() == false }

        // back on the lock screen the profile opens
        val closed = Data.closeRequested(lock)
        // Delivers RESULT_OK for the same intent the lock screen started, as if the reset screen
        // had returned to it.
        shadowOf(login).receiveResult(started!!.intent, Activity.RESULT_OK, null)
        waitUntil(what = "lock screen closed") { closed() || login.isFinishing }
    }
}
