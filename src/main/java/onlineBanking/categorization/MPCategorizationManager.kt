/*
 * Maps an online banking category name plus an income flag to a local MPCategory, first from user
 * choices stored in the onlineCategoryMatch table, then from a default mapping read from a raw
 * JSON resource. The manual-select methods record a user's choice as an onlineCategoryMatch row on
 * a background IO coroutine. The "for all" variant also moves the splits of matching online
 * transactions to the new category. replaceCategory repoints stored matches when a category goes
 * away. The defaults are parsed only once, on the first default lookup.
 */
package onlineBanking.categorization

import android.content.Context
import android.database.sqlite.SQLiteDatabase

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.InputStreamReader

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic

@Singleton
class MPCategorizationManager @Inject constructor(
    @ApplicationContext context: Context,
    private val dataManager: MPDataManager,
    private val executor: IExecutor,
    private val categoryInteractor: CategoryInteractor,
    private val onlineCategoryMatchLogic: MPOnlineCategoryMatchLogic
) {

    /**
     * Each entry lists the online names that map to its categoryPrimaryKey; the resource is parsed
     * on the first access and kept for the manager's lifetime.
     */
    private val defaultCategoriesInfo: List<CategoryInfo> by lazy { parseJson(context) }

    /**
     * The public manual-select methods launch on this scope and return at once; the launched jobs
     * are never joined, so callers get no completion signal.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns null while no database is open. A stored match takes precedence: if a match row
     * exists for the name, its category is returned even when the default JSON maps that name
     * elsewhere.
     */
    fun findCategory(onlineCategoryName: String, isIncome: Boolean): MPCategory? {
        val database = dataManager.database
        if (database == null) {
            return null
        } else {
            return findFromOnlineCategoryMatch(onlineCategoryName, isIncome, database)
                ?: findDefaultCategory(onlineCategoryName, isIncome, database)
        }
    }

    /**
     * Same two-step lookup, using a database handle the caller already holds.
     */
    fun findCategory(onlineCategoryName: String, isIncome: Boolean, db: SQLiteDatabase): MPCategory? {
        return findFromOnlineCategoryMatch(onlineCategoryName, isIncome, db)
            ?: findDefaultCategory(onlineCategoryName, isIncome, db)
    }

    fun manualSelectCategoryFurther(
        onlineTransactionId: String,
        categoryPK: String,
        onlineCategoryLogic: MPOnlineCategoryLogic
    ) {
        scope.launch {
            // The db argument selects the private overload below, which does the actual lookup and
            // save.
            executor.withDatabaseReadOnly { database ->
                this@MPCategorizationManager.manualSelectCategoryFurther(
                    onlineTransactionId = onlineTransactionId,
                    categoryPK = categoryPK,
                    onlineCategoryLogic = onlineCategoryLogic,
                    db = database
                )
            }
        }
    }

    /**
     * Saves nothing when either lookup returns null. The row is keyed by the online name and the
     * chosen category's isIncome, so a choice for an income category leaves expense lookups for
     * the same name unaffected.
     */
    private fun manualSelectCategoryFurther(
        onlineTransactionId: String,
        categoryPK: String,
        onlineCategoryLogic: MPOnlineCategoryLogic,
        db: SQLiteDatabase
    ) {
        val newCategory = categoryInteractor.fetchCategory(db, categoryPK)
        val onlineCategory = onlineCategoryLogic.getObjectByOnlineTransactionId(onlineTransactionId)
        if (newCategory != null && onlineCategory != null) {
            val objectToSave = onlineCategoryMatchLogic.createObject()
            objectToSave.categoryName = onlineCategory.category
            objectToSave.isIncome = newCategory.isIncome
            objectToSave.categoryPrimaryKey = newCategory.primaryKey
            // A row for this name and flag already exists after an earlier choice; it is updated,
            // since an insert would hit the table's primary key.
            val exists = db.rawQuery(
                "SELECT 1 FROM `onlineCategoryMatch` WHERE categoryName = ? AND isIncome = ?",
                arrayOf(onlineCategory.category, (if (newCategory.isIncome) 1 else 0).toString())
            ).use { it.moveToFirst() }
            executor.execute(if (exists) objectToSave.update() else objectToSave.commit())
        }
    }

    /**
     * The match row is recorded first, then existing transactions are rewritten inside the same
     * database block.
     */
    fun manualSelectCategoryForAll(
        onlineTransactionId: String,
        oldCategoryPK: String,
        newCategoryPK: String,
        transactionLogic: MPTransactionLogic,
        onlineCategoryLogic: MPOnlineCategoryLogic,
        onlineTransactionLogic: MPOnlineBankingTransactionLogic
    ) {
        scope.launch {
            executor.withDatabaseReadOnly { database ->
                manualSelectCategoryFurther(
                    onlineTransactionId = onlineTransactionId,
                    categoryPK = newCategoryPK,
                    onlineCategoryLogic = onlineCategoryLogic,
                    db = database
                )
                val newCategory = categoryInteractor.fetchCategory(database, newCategoryPK)
                val onlineCategory = onlineCategoryLogic.getObjectByOnlineTransactionId(onlineTransactionId)
                if (newCategory != null && onlineCategory != null) {
                    // Only transactions with the new category's income flag are touched, the same
                    // flag used as the match key.
                    val transactions = onlineTransactionLogic
                        .getOnlineTransactionsForOnlineCategory(database, onlineCategory)
                        .filter { it.isIncome == newCategory.isIncome }
                    // Example: with oldCategoryPK empty, a transaction with one split gets
                    // newCategoryPK, while one with two splits keeps both of its categories.
                    transactions.forEach { transaction ->
                        transaction.splitTransactions.forEach { split ->
                            // Splits with the old category, or the only split when no old category is given
                            if (split.categoryPrimaryKey == oldCategoryPK || (oldCategoryPK.isEmpty() && transaction.splitTransactions.size == 1)) {
                                split.categoryPrimaryKey = newCategoryPK
                            }
                        }
                        // Every filtered transaction is saved, whether or not any of its splits
                        // changed.
                        transactionLogic.updateObject(transaction)
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike the manual-select methods; if no match rows point at the
     * deleted key, nothing is written.
     */
    fun replaceCategory(deletedCategoryPk: String, newCategoryPK: String) {
        val items = onlineCategoryMatchLogic.fetchForCategoryPK(deletedCategoryPk)
        items.forEach { objectToSave ->
            objectToSave.categoryPrimaryKey = newCategoryPK
            executor.execute(objectToSave.update())
        }
    }

    fun isPlaidTransferCategory(plaidCategoryId: String): Boolean {
        val plaidTransferCategory = arrayOf(
            "21000000", "21001000",
            "21002000", "21003000",
            "21004000", "21005000",
            "21006000", "21007000",
            "21007001", "21007002",
            "21008000", "21009000", "21009001",
            "21010000", "21010001", "21010002",
            "21010003", "21010004", "21010005",
            "21010006", "21010007", "21010008",
            "21010009", "21010010", "21010011",
            "21011000",
            "21012000", "21012001", "21012002",
            "21013000"
        )
        // Exact string comparison: "21001000" matches, but "21001000 " or a numeric form without
        // the same digits does not.
        return plaidTransferCategory.contains(plaidCategoryId)
    }

    private fun findFromOnlineCategoryMatch(
        onlineCategoryName: String,
        isIncome: Boolean,
        db: SQLiteDatabase
    ): MPCategory? {
        // Blank names skip the query entirely.
        if (onlineCategoryName.isBlank()) return null
        val query = "SELECT `categoryPrimaryKey` FROM `onlineCategoryMatch` WHERE categoryName = ? AND isIncome = ?"
        val selectionArgs = arrayOf(onlineCategoryName, (if (isIncome) 1 else 0).toString())
        val cursor = db.rawQuery(query, selectionArgs)
        // Only the first row is read; a null key in that row gives null, the same as no row.
        if (cursor.moveToFirst()) {
            val primaryKey = cursor.getString(0)
            if (primaryKey != null) {
                cursor.close()
                return categoryInteractor.fetchCategory(db, primaryKey)
            }
        }
        cursor.close()
        return null
    }

    private fun findDefaultCategory(
        onlineCategoryName: String,
        isIncome: Boolean,
        db: SQLiteDatabase
    ): MPCategory? {
        if (onlineCategoryName.isBlank()) return null
        // Takes the first entry in JSON order whose plaid or saltedge list holds the exact name.
        val category = defaultCategoriesInfo.find { categoryInfo ->
            categoryInfo.plaidCategories.contains(onlineCategoryName) ||
                    categoryInfo.saltedgeCategories.contains(onlineCategoryName)
        }
        category?.let {
            val localCategory = categoryInteractor.fetchCategory(db, it.categoryPrimaryKey)
            // If the income flag of that first entry's category differs from isIncome, the method
            // returns null instead of searching later entries.
            if (localCategory != null && isIncome == localCategory.isIncome) {
                return localCategory
            }
        }
        return null
    }

    private fun parseJson(context: Context): List<CategoryInfo> {
        val inputStream = context.resources.openRawResource(R.raw.categorization)
        val reader = InputStreamReader(inputStream)
        // The TypeToken carries the generic List type, which a plain class literal cannot express.
        val type = object : TypeToken<List<CategoryInfo>>() {}.type
        return Gson().fromJson(reader, type)
    }

    /**
     * The JSON key "primaryKey" fills categoryPrimaryKey; the two array fields are read under
     * their own names.
     */
    data class CategoryInfo(
        @SerializedName("primaryKey")
        val categoryPrimaryKey: String,
        val plaidCategories: Array<String>,
        val saltedgeCategories: Array<String>,
    )
}
