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
import java.io.File

/** J3: profiles created, renamed, given a password, switched and deleted on the profile screen. */
@RunWith(AppTestRunner::class)
class ProfileJobTest {
    private val accounts get() = app.accountManager

    private fun openProfileScreen(mode: Int, key: String = ""): AccountActivity {
        val intent = Intent(app, AccountActivity::class.java)
            .putExtra(AccountActivity.PARAM_MODE, mode).putExtra(AccountActivity.PARAM_ACCOUNT_ID, key)
        return Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get().also { Data.shown() }
    }

    private fun stored(key: String) = accounts.fetchAccounts().find { it.primaryKey == key }

    @Test
    fun createRenameSetPasswordSwitchAndDeleteProfile() {
        // create: the new profile becomes the current one and gets its own database
        val add = openProfileScreen(AccountScreenModel.Mode.MODE_ADD)
        add.model.onProfileNameChanged("Family J3")
        val closed = Data.closeRequested(add.model)
        add.model.onSave()
        waitUntil(what = "profile stored") { accounts.fetchAccounts().any { it.name == "Family J3" } }
        val created = accounts.fetchAccounts().single { it.name == "Family J3" }
        waitUntil(what = "profile opened") { accounts.current.primaryKey == created.primaryKey }
        waitUntil(what = "profile screen closed") { closed() || add.isFinishing }
        val key = created.primaryKey
        assertEquals(key, accounts.current.primaryKey)
        assertTrue(File(app.filesDir, ".$key/database.sql").exists())

        // rename and password (the result the password screen hands back)
        val edit = openProfileScreen(AccountScreenModel.Mode.MODE_EDIT, key)
        edit.model.onProfileNameChanged("Family J3 renamed")
        edit.model.handlePasswordResult(true, MPUtils.md5("1234"), true)
        edit.model.onSave()
        waitUntil(what = "profile saved") { stored(key)?.name == "Family J3 renamed" }
        assertEquals("Family J3 renamed", stored(key)!!.name)
        assertEquals(MPUtils.md5("1234"), stored(key)!!.passwordHash)

        // switch back to the default profile
        assertTrue(accounts.setCurrentAccount(MPAccountManager.DEFAULT_ACCOUNT_ID))
        assertEquals(MPAccountManager.DEFAULT_ACCOUNT_ID, accounts.current.primaryKey)

        // delete: an automatic backup of the profile is written first, then its row and files go
        val backupDir = MPUtils.backupFilePathExternalStorage(app)
        val before = backupDir.listFiles()?.size ?: 0
        val delete = openProfileScreen(AccountScreenModel.Mode.MODE_EDIT, key)
        delete.model.deleteAccount()
        waitUntil(what = "profile deleted") { stored(key) == null && !File(app.filesDir, ".$key").exists() }
        assertEquals(before + 1, backupDir.listFiles()!!.size)
        waitUntil(what = "profile gone from the list") { accounts.accounts.none { it.primaryKey == key } }
    }
}
