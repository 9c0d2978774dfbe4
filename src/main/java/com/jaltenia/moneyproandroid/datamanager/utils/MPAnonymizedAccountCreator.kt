/*
 * Builds an anonymized copy of a user's profile. It creates a new account with its own key and
 * hidden directory, copies every file from the source account directory into that directory, and
 * points the new account's database path at the copied database.sql. It then rewrites that copy:
 * bulk SQL statements replace names, memos and amounts with fixed placeholders, and payees,
 * balances, categories, class types and goals are renamed by index and written back through the
 * open handle. Nothing is written to the source database, and null is returned as soon as a setup
 * step fails.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.MPAccount
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseHelper
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.interactor.GoalInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.domain.model.MPGoal
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class MPAnonymizedAccountCreator @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val payeeLogic: MPPayeeLogic,
    private val balanceLogic: MPBalanceLogic,
    private val categoryInteractor: CategoryInteractor,
    private val classTypeLogic: MPClassTypeLogic,
    private val goalsInteractor: GoalInteractor,
    private val factoryAccount: MPAccount.Factory,
    private val factoryDatabaseHelper: MPDatabaseHelper.Factory,
) {

    /**
     * Copies are written as placeholders rather than deleted, so row counts and links between
     * tables stay intact. The database is opened only after its file has been copied and the new
     * path set, so every update goes to the copy. IOException can come from creating the settings
     * file.
     */
    @Throws(IOException::class)
    fun createAnonymizedProfile(account: MPAccount): MPAccount? {
        // The account starts empty and is filled by makeImpersonal; only the email is carried over
        // from the source profile.
        var impersonal = factoryAccount.create()
        val email: String = account.email
        impersonal = makeImpersonal(impersonal, email)
        val accountDir = File(account.getAccountPath(applicationContext))
        val impersonalAccountDir: File? = impersonal.accountDir(applicationContext)
        if (impersonalAccountDir == null) {
            logger.d(tag(this),"{createAnonymizedProfile} ERROR! Impersonal directory creation has failed!")
            return null
        }

        // listFiles returns null when the path is not a readable directory; only plain files are
        // taken, so subdirectories are not copied.
        val files = accountDir.listFiles { pathname -> pathname.isFile() }
        if (files == null) {
            logger.d(tag(this), "{createAnonymizedProfile} ERROR! No files in account directory (" + account.primaryKey + ")")
            return null
        }

        for (f in files) {
            MPUtils.copy(f, File(impersonalAccountDir, f.name))
        }

        val settings = File(impersonalAccountDir, "SettingsData.plist")
        // A missing settings file is created empty so the new profile always has one; an existing
        // copied file is kept.
        if (!settings.exists() && !settings.createNewFile()) {
            logger.d(tag(this), "{createAnonymizedProfile} ERROR! Settings file creation has failed")
            return null
        }
        val copiedFiles = impersonalAccountDir.listFiles { pathname -> pathname.isFile() }

        if (copiedFiles == null || copiedFiles.isEmpty()) {
            logger.d(tag(this), "{createAnonymizedProfile} ERROR! No copied files in Impersonal directory")
            return null
        }

        val databaseFile = copiedFiles.firstOrNull { f -> f.name == "database.sql" }
        // The copied database is required; without it nothing can be anonymized.
        if (databaseFile == null || databaseFile.path == null) {
            logger.d(tag(this), "{createAnonymizedProfile} ERROR! No database in Impersonal directory")
            return null
        }

        impersonal.databasePath = databaseFile.path

        val dataBaseHelper = factoryDatabaseHelper.create(impersonal.databasePath)
        val db = dataBaseHelper.writableDatabase
        db.execSQL("UPDATE `users` SET `name`= 'user name', `lastName`= 'user lastName'")
        db.execSQL("DELETE FROM `keyWords`")
        // Only nonzero amounts are replaced, so zero stays zero and hides whether a value existed
        // without inventing one.
        db.execSQL("UPDATE `ofxBalance` SET `ofxBalance` = 3000 WHERE ofxBalance <> 0")
        db.execSQL("UPDATE ofx SET SIC = 'SIC' WHERE SIC <> ''")
        db.execSQL("UPDATE ofx SET PAYEEID = 'PAYEEID' WHERE PAYEEID <> ''")
        db.execSQL("UPDATE ofx SET PAYEE = 'PAYEE' WHERE PAYEE <> ''")
        db.execSQL("UPDATE ofx SET MEMO = 'MEMO' WHERE MEMO <> ''")
        db.execSQL("UPDATE ofx SET sum = 400 WHERE sum <> 0")

        // payees
        val payees = ArrayList(payeeLogic.getPayees() ?: emptyList())
        for (payee in payees) {
            // Each name is set on the object returned by copy, and that object is written to the
            // copied database. indexOf finds the first equal element, so equal entries would share
            // one number.
            val imPayee = payee.copy(payeeLogic.createObject()) as MPPayee
            imPayee.name = "Payee " + payees.indexOf(payee)
            imPayee.updateInDatabase(db)
        }

        //split transaction
        db.execSQL("UPDATE `splitTransaction` SET  `sum` = 10")

        db.execSQL("UPDATE `transactions` SET `description`= 'description' WHERE description <> ''")
        db.execSQL("UPDATE `transactions` SET `checkNumber`= 'checkNumber' WHERE checkNumber <> ''")
        db.execSQL("UPDATE `transactions` SET `sum` = 1000 WHERE transactionType > 6")
        // SQLite gives 0 or 1 for sum <> 0. When it is 0 (sum is zero) the value stays 0;
        // otherwise the result is 500. A NULL sum makes the comparison NULL, which does not match
        // WHEN 0, so it also becomes 500.
        db.execSQL("UPDATE `transactions` SET `sum` = (CASE sum <> 0  WHEN 0 THEN 0 ELSE 500 END), `obSum` = (CASE obSum <> 0  WHEN 0 THEN 0 ELSE 500 END), `secondSum` = (CASE secondSum <> 0  WHEN 0 THEN 0 ELSE 500 END), " +
                "`obSecondSum` = (CASE obSecondSum <> 0  WHEN 0 THEN 0 ELSE 500 END) WHERE transactionType = 2")
        // This covers types below 7 other than 2, so together with the two statements above each
        // transaction type is handled by one statement.
        db.execSQL("UPDATE `transactions` SET `sum` = 10, `interest` = (CASE interest<> 0  WHEN 0 THEN 0 ELSE 10 END), `principal`=0, `extraPayment`= 0 WHERE transactionType <> 2 AND transactionType < 7")

        // balances
        val balances = ArrayList(balanceLogic.balances)
        val balancesSorted = mutableListOf<MPBalance>()
        // Groups balances by type in the order 0, 1, 2, 3 so the counter below runs per type; a
        // balance whose type is outside 0..3 is never added and keeps its data.
        for (t in 0..3) {
            for (b in balances) {
                if (b.balanceType == t)
                    balancesSorted.add(b)
            }
        }

        var balanceType = -1
        var balanceCounter = 0
        for (balance in balancesSorted) {

            // The counter resets at each new type. For two cash balances and one credit card this
            // gives "Cash 0", "Cash 1", "Credit card 0".
            if (balance.balanceType != balanceType) {
                balanceType = balance.balanceType
                balanceCounter = 0
            }

            // 0 cash, 1 credit card, 2 asset, 3 liability
            val name = when (balanceType) {
                MPBalanceBase.BalanceTypeCashAssets -> "Cash "
                MPBalanceBase.BalanceTypeCashLiabilities -> "Credit card "
                MPBalanceBase.BalanceTypeAssets -> "Asset "
                MPBalanceBase.BalanceTypeLiabilities -> "Liability "
                else -> "None "
            } + balanceCounter++

            val impersonalBalance = balance.copy(balanceLogic.createObject()) as MPBalance
            impersonalBalance.name = name
            impersonalBalance.sum = 0.0
            // A non-empty description becomes the fixed word and an empty one stays empty, so
            // presence is kept but content is hidden.
            impersonalBalance.description = if (balance.description .length > 0) "description" else ""
            impersonalBalance.obAccountIdentifier = "online account identifier"
            impersonalBalance.obCustomerHash = ""
            // The bank name and account name both embed the new placeholder name together with the
            // balance's existing bank name.
            impersonalBalance.obBankName = String.format("OnlineAccount %s %s", name,  balance.obBankName)
            impersonalBalance.obAccountName = String.format("OnlineAccount %s %s", name,  balance.obBankName)
            impersonalBalance.loginId = ""
            // Limits and pending amounts are replaced only when set, so a zero keeps meaning
            // "none".
            if (balance.limitSum != 0.0) {
                impersonalBalance.limitSum = 10000.0
            }
            if (balance.pendingSum != 0.0) {
                impersonalBalance.pendingSum = 2000.0
            }
            impersonalBalance.updateInDatabase(db)
        }

        // plan items
        db.execSQL("UPDATE `planItem` SET sum = 100 WHERE sum <> 0")

        // income category
        val incomes = ArrayList(categoryInteractor.income)
        for (c in incomes) {
            val imCategory = c.copy(categoryInteractor.createObject()) as MPCategory
            imCategory.name = "Income category " + incomes.indexOf(c)
            imCategory.description = ""
            categoryInteractor.updateInDatabase(db, imCategory)

            // Subcategories are numbered inside their parent, e.g. the second subcategory of the
            // first income category becomes "Income category 0 1".
            val subcategories = ArrayList(c.subcategories)
            for (sc in subcategories) {
                val imSubCategory = sc.copy(categoryInteractor.createObject()) as MPCategory
                imSubCategory.name = "Income category " + incomes.indexOf(c) + " " + subcategories.indexOf(sc)
                imSubCategory.description = ""
                categoryInteractor.updateInDatabase(db, imSubCategory)
            }
        }

        // outcome category
        val expense = ArrayList(categoryInteractor.outcome)
        for (c in expense) {
            val imCategory = c.copy(categoryInteractor.createObject()) as MPCategory
            imCategory.name = "Expense category " + expense.indexOf(c)
            imCategory.description = ""
            categoryInteractor.updateInDatabase(db, imCategory)

            val subcategories = ArrayList(c.subcategories)
            for (sc in subcategories) {
                val imSubCategory = sc.copy(categoryInteractor.createObject()) as MPCategory
                imSubCategory.name = "Expense category " + expense.indexOf(c) + " " + subcategories.indexOf(sc)
                imSubCategory.description = ""
                categoryInteractor.updateInDatabase(db, imSubCategory)
            }
        }

        // classtype
        val classTypes = ArrayList(classTypeLogic.getClassTypes() ?: emptyList())
        for (classType in classTypes) {
            val imClassType = classType.copy(classTypeLogic.createObject()) as MPClassType
            imClassType.name = "ClassType " + classTypes.indexOf(classType)
            imClassType.updateInDatabase(db)

        }

        //CSV
        db.execSQL("UPDATE csv SET description = 'description' WHERE description <> ''")
        db.execSQL("UPDATE csv SET payee = 'csv payee' WHERE payee <> ''")
        db.execSQL("UPDATE onlineCategories SET `category` = 'online category' WHERE category <> ''")
        db.execSQL("UPDATE onlineCategories SET `description` = 'online description' WHERE description <> ''")
        db.execSQL("UPDATE onlineCategories SET `accountId` = 'accountId' WHERE accountId <> ''")
        db.execSQL("UPDATE onlineCategories SET `transactionId` = 'transactionId' WHERE transactionId <> ''")

        // Goals are sorted by creation date so numbering follows age. A goal whose name equals its
        // default name keeps it and uses no number. For names [default, "Trip", "Car"] the result
        // is default, "Goal 0", "Goal 1".
        val goals = (goalsInteractor.goals ?: emptyList()).sortedWith { goal1, goal2 -> goal1.creationDate.compareTo(goal2.creationDate) }
        var index = 0
        for (g in goals) {
            val anonGoal = g.copy(goalsInteractor.createObject()) as MPGoal
            if (anonGoal.name != anonGoal.defaultName()) {
                anonGoal.name = "Goal " + index++
            }
            // Every goal gets the same target, whatever its name.
            anonGoal.sum = 1000.0
            goalsInteractor.updateInDatabase(db, anonGoal)

        }
        // Closes the handle to the copied database after all updates are written.
        db.close()

        return impersonal
    }

    /**
     * The directory sits under the anonymous backup path and its name is a dot plus the key. An
     * existing directory is reused; null means it could not be created.
     */
    private fun impersonalAccountDir(primaryKey: String): File? {
        val dir = File(MPUtils.anonBackupFilePath(applicationContext), "." + primaryKey)
        return if (dir.exists() || dir.mkdirs()) dir else null
    }

    /**
     * The key is a fresh UUID, so the new profile never shares a directory or identity with the
     * source. Its name is "Profile_" followed by fourteen digits of local time, from year to
     * second.
     */
    private fun makeImpersonal(account: MPAccount, email: String): MPAccount {
        account.primaryKey = MPObject.UUID()
        val date = Date()
        val df = SimpleDateFormat("yyyyMMddHHmmss")
        account.name = "Profile_" + df.format(date)
        account.email = email
        account.accountDir = impersonalAccountDir(account.primaryKey)
        account.isAnon = true
        return account
    }
}
