/*
 * Searches stored transactions for a free-text query by running several SQL lookups in one
 * read-only database session. The lookups match text and amount fields, transaction type names,
 * categories with their direct subcategories, balances, payees and class types. Each query is
 * filtered by class type, the deletion flag and optionally one balance, and every result row goes
 * through readTransactionsFromCursor. That method shares a seen-key map and a list of (key,
 * millis) pairs, so a transaction matched by several lookups is kept once. The keys are then
 * sorted by date, largest first, and the first slice is loaded as full objects by loadBatch, which
 * callers can also use for later slices of allKeys.
 */
package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Each search builds its own map and list, so the class keeps no per-search state between calls.
 */
@Singleton
class MPTransactionSearchLogic @Inject constructor(
    logger: ILogger,
    @ApplicationContext private val applicationContext: Context,
    private val executor: IExecutor,
    private val databaseProvider: IDatabaseProvider,
    private val transactionFetcher: MPTransactionFetcher,
    private val transactionLogic: MPTransactionLogic,
    private val todayTransactionsProvider: TodayTransactionsProvider,
) : MPBaseLogic(
    logger,
) {
    override fun getLogicType(): MPLogicType = MPLogicType.LogicUndefined

    /**
     * allKeys holds every matched primary key in sorted order. firstBatch holds the loaded
     * transactions for at most the first maxBatchSize keys, and it can be shorter because keys
     * that fail to load are dropped rather than returned as null.
     */
    data class SearchResult(
        val allKeys: List<String>,
        val firstBatch: List<MPTransaction>,
    )

    /**
     * Runs on the IO dispatcher. withPlan widens the class type filter from 0 and 3 to 0, 3 and 1.
     * Cancellation is checked only between lookups, so a query that has already started runs to
     * completion.
     */
    suspend fun searchTransactions(
        text: String,
        withPlan: Boolean,
        maxBatchSize: Int,
        balanceId: String? = null,
    ): SearchResult = withContext(Dispatchers.IO) {
        /**
         * Only the empty string short-circuits here; whitespace-only text still runs every lookup.
         */
        if (text.isEmpty()) return@withContext SearchResult(emptyList(), emptyList())

        /**
         * The text is wrapped in % for a substring LIKE match, so any % or _ typed by the user act
         * as LIKE wildcards too.
         */
        val searchString = "%$text%"
        val transactionsData = mutableListOf<Pair<String, Long>>()
        /**
         * Used only as a seen-set of primary keys; the stored value 1 carries no meaning.
         */
        val searchMap = HashMap<String, Int>()

        /**
         * This fragment is pasted into every transactions query as literal SQL rather than bound
         * as an argument.
         */
        val sqlTransactionClassTypeString = if (withPlan) {
            "(transactionClassType = 0 OR transactionClassType = 3 OR transactionClassType = 1)"
        } else {
            "(transactionClassType = 0 OR transactionClassType = 3)"
        }

        /**
         * All six lookups share the one read-only handle supplied by the executor, in this fixed
         * order.
         */
        executor.withDatabaseReadOnly { db ->
            ensureActive()
            searchBySum(db, text, searchString, sqlTransactionClassTypeString,
                balanceId, searchMap, transactionsData)
            ensureActive()
            searchByType(db, text, sqlTransactionClassTypeString,
                balanceId, searchMap, transactionsData)
            ensureActive()
            searchByCategories(db, searchString, sqlTransactionClassTypeString,
                balanceId, searchMap, transactionsData)
            ensureActive()
            searchByBalance(db, searchString, sqlTransactionClassTypeString,
                balanceId, searchMap, transactionsData)
            ensureActive()
            searchByPayee(db, searchString, sqlTransactionClassTypeString,
                balanceId, searchMap, transactionsData)
            ensureActive()
            searchByClassType(db, searchString, sqlTransactionClassTypeString,
                balanceId, searchMap, transactionsData)
        }

        ensureActive()
        /**
         * Kotlin's sort is stable, so equal dates keep discovery order. For example, A(5000),
         * B(9000), C(5000) found in that order become B, A, C.
         */
        val allKeys = transactionsData
            .sortedByDescending { it.second }
            .map { it.first }

        /**
         * take returns every key when maxBatchSize exceeds the count, returns none for zero, and
         * throws for a negative value.
         */
        val firstBatchKeys = allKeys.take(maxBatchSize)
        val firstBatch = loadBatch(firstBatchKeys)

        log("{search} SearchResult: keys=${allKeys.size}, transactions=${firstBatch.size}")
        SearchResult(allKeys = allKeys, firstBatch = firstBatch)
    }

    /**
     * Each key is fetched in its own coroutine. awaitAll returns results in key order, and
     * filterNotNull then removes keys that did not resolve.
     */
    suspend fun loadBatch(keys: List<String>): List<MPTransaction> = withContext(Dispatchers.IO) {
        if (keys.isEmpty()) return@withContext emptyList()
        log("{loadBatch} for keys from ${keys.first()} to ${keys.last()}, size: ${keys.size}")
        // A new limited view is created on each call, so the limit of four concurrent fetches
        // applies per loadBatch call, not across calls.
        val nodeTypeDispatcher = Dispatchers.IO.limitedParallelism(4)

        keys.map {
            async(nodeTypeDispatcher) {
                fetchTransaction(it)
            }
        }.awaitAll().filterNotNull()
    }

    /**
     * Returns null in these cases: no database, no transaction for the key, a registered
     * transaction with the automatic class type, or an unregistered one with no plan or no
     * matching overdue occurrence today.
     */
    private suspend fun fetchTransaction(txId: String): MPTransaction? = withContext(Dispatchers.IO) {
        var transaction: MPTransaction? = null
        val db = databaseProvider.database ?: return@withContext null

        val foundTransaction = transactionFetcher.fetchTransaction(db, txId) ?: return@withContext null

        // Registered transactions are returned as stored unless they carry the automatic class
        // type.
        if (foundTransaction.isRegistered) {
            // 2 = automatic transaction class type
            if (foundTransaction.transactionClassType == MPTransactionBase.TransactionClassTypeAutomatic) {
                log("*** WARN *** Transaction type == TransactionClassTypeAutomatic for searched transaction")
                return@withContext null
            } else {
                transaction = foundTransaction
            }
        } else {
            // Not registered: look for an overdue occurrence of its plan among today's transactions
            val planTx = transactionLogic.getPlanTransaction(txId) ?: return@withContext null
            // Plan keys are compared case-insensitively. The first overdue match returns
            // immediately; without one, transaction stays null.
            todayTransactionsProvider.getTransactions().forEach {
                if (it.isOverdue() && it.planPrimaryKey.equals(planTx.primaryKey, ignoreCase = true)) {
                    transaction = it
                    return@withContext transaction
                }
            }
        }

        transaction
    }

    // === readTransactionsFromCursor ===
    private fun readTransactionsFromCursor(
        cursor: Cursor,
        searchMap: MutableMap<String, Int>,
        transactionsData: MutableList<Pair<String, Long>>,
    ) {
        // Every caller's SELECT must put primaryKey in column 0 and date in column 1, because
        // those positions are read here.
        cursor.use {
            if (it.moveToFirst()) {
                do {
                    val pk = it.getString(0)
                    // putIfAbsent returns null only the first time a key is seen, so a later
                    // duplicate row from any lookup is skipped.
                    if (searchMap.putIfAbsent(pk, 1) == null) {
                        // date is treated as seconds and converted to whole milliseconds,
                        // truncating the rest. For example, 1.5 becomes 1500.
                        val time = (it.getDouble(1) * 1000.0).toLong()
                        transactionsData.add(Pair(pk, time))
                    }
                } while (it.moveToNext())
            }
        }
    }

    // === searchBySum ===
    private fun searchBySum(
        db: SQLiteDatabase,
        textToSearch: String,
        searchString: String,
        sqlTransactionClassTypeString: String,
        balancePrimaryKey: String?,
        searchMap: HashMap<String, Int>,
        transactionsData: MutableList<Pair<String, Long>>,
    ) {
        // Commas become dots, so "12,5" parses as 12.5 and selects the numeric query, while "rent"
        // gives null and selects the text-only query.
        val prepared = textToSearch.replace(',', '.')
        val asDouble = prepared.toDoubleOrNull()
        val balanceClause = balanceWhere(balancePrimaryKey)
        val balanceArgsList = balanceArgs(balancePrimaryKey)

        if (asDouble != null) {
            // Amounts are rendered with eight decimals and matched by prefix. A search for "12"
            // matches 12.00000000 and 120.50000000 but not -12.00000000, whose text starts with a
            // minus sign.
            val query = """
            SELECT primaryKey, date
            FROM `transactions`
            WHERE (
                `description` LIKE ?
                OR `checkNumber` LIKE ?
                OR CAST(printf('%.8f', `sum`) AS CHAR) LIKE ?
                OR printf('%.8f', `secondSum`) LIKE ?
                OR printf('%.8f', `interest`) LIKE ?
                OR printf('%.8f', `principal`) LIKE ?
                OR printf('%.8f', `extraPayment`) LIKE ?
            )
            AND $sqlTransactionClassTypeString
            AND isDeleted = 0
            $balanceClause
        """.trimIndent()

            // Arguments follow placeholder order: two substring values, five prefix values, then
            // the balance values, because balanceClause comes last.
            val args = arrayOf(
                searchString, searchString,
                "$prepared%", "$prepared%", "$prepared%", "$prepared%", "$prepared%"
            ) + balanceArgsList

            db.rawQuery(query, args).use {
                readTransactionsFromCursor(it, searchMap, transactionsData)
            }
        } else {
            // Text that is not a number searches only description and checkNumber.
            val query = """
            SELECT primaryKey, date
            FROM `transactions`
            WHERE (`description` LIKE ? OR `checkNumber` LIKE ?)
            AND $sqlTransactionClassTypeString
            AND isDeleted = 0
            $balanceClause
        """.trimIndent()

            val args = arrayOf(searchString, searchString) + balanceArgsList

            db.rawQuery(query, args).use {
                readTransactionsFromCursor(it, searchMap, transactionsData)
            }
        }
    }

    // === searchByType ===
    private fun searchByType(
        db: SQLiteDatabase,
        textToSearch: String,
        sqlTransactionClassTypeString: String,
        balancePrimaryKey: String?,
        searchMap: HashMap<String, Int>,
        transactionsData: MutableList<Pair<String, Long>>,
    ) {
        // Both the query and each type name are lowercased with the root locale, making this a
        // case-insensitive substring match on the names from nameForIdentifier.
        val lowerSearch = textToSearch.lowercase(Locale.ROOT)
        val conditions = StringBuilder()

        for (txType in MPTransactionType.typesArray()) {
            // The !! throws if a type in typesArray has no name.
            val name = MPTransactionType.nameForIdentifier(txType, applicationContext)!!
            if (name.lowercase(Locale.ROOT).contains(lowerSearch)) {
                if (conditions.isNotEmpty()) conditions.append(" OR ")
                // Matching type ids are inlined and joined by OR. For example, types 1 and 4 give
                // "`transactionType` = 1 OR `transactionType` = 4".
                conditions.append("`transactionType` = $txType")
            }
        }

        // When no type name contains the text, no query is run.
        if (conditions.isEmpty()) return

        val balanceClause = balanceWhere(balancePrimaryKey)
        val balanceArgsList = balanceArgs(balancePrimaryKey)

        val query = """
        SELECT primaryKey, date
        FROM `transactions`
        WHERE ($conditions)
        AND $sqlTransactionClassTypeString
        AND isDeleted = 0
        $balanceClause
    """.trimIndent()

        // Only the balance values are bound, because the type conditions are already inlined.
        db.rawQuery(query, balanceArgsList).use {
            readTransactionsFromCursor(it, searchMap, transactionsData)
        }
    }

    // === searchByCategories ===
    private fun searchByCategories(
        db: SQLiteDatabase,
        searchString: String,
        sqlTransactionClassTypeString: String,
        balancePrimaryKey: String?,
        searchMap: HashMap<String, Int>,
        transactionsData: MutableList<Pair<String, Long>>,
    ) {
        // Categories match when the text appears in their name or their description.
        val categoryPrimaryKeys = mutableListOf<String>()

        db.rawQuery(
            "SELECT primaryKey FROM `category` WHERE `name` LIKE ? OR `description` LIKE ?",
            arrayOf(searchString, searchString)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    categoryPrimaryKeys.add(cursor.getString(0))
                } while (cursor.moveToNext())
            }
        }

        if (categoryPrimaryKeys.isEmpty()) return

        val balanceClause = balanceWhere(balancePrimaryKey)
        val balanceArgsList = balanceArgs(balancePrimaryKey)

        // The same query is reused for matched categories and their children. The first
        // placeholder is the category key, which is checked against splitTransaction rows.
        val baseQuery = """
        SELECT primaryKey, date
        FROM `transactions`
        WHERE primaryKey IN (
            SELECT transactionsPrimaryKey
            FROM splitTransaction
            WHERE `categoryPrimaryKey` = ?
        )
        AND $sqlTransactionClassTypeString
        AND isDeleted = 0
        $balanceClause
    """.trimIndent()

        // For each matched category, its own transactions are read first, then those of its direct
        // children. A child that also matches the text is queried again, and searchMap discards
        // the repeated rows.
        for (categoryPrimaryKey in categoryPrimaryKeys) {
            val args = arrayOf(categoryPrimaryKey) + balanceArgsList

            db.rawQuery(baseQuery, args).use {
                readTransactionsFromCursor(it, searchMap, transactionsData)
            }

            // Collect the direct subcategories of the matched category
            val parentPrimaryKeys = mutableListOf<String>()
            // Despite its variable name, this query selects categories whose parent is the matched
            // category, that is, its children.
            db.rawQuery(
                "SELECT primaryKey FROM `category` WHERE `parentPrimaryKey` = ?",
                arrayOf(categoryPrimaryKey)
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        parentPrimaryKeys.add(cursor.getString(0))
                    } while (cursor.moveToNext())
                }
            }

            // Search the transactions of those subcategories (one level only)
            for (parentCategoryPrimaryKey in parentPrimaryKeys) {
                db.rawQuery(baseQuery, arrayOf(parentCategoryPrimaryKey) + balanceArgsList).use {
                    readTransactionsFromCursor(it, searchMap, transactionsData)
                }
            }
        }
    }

    // === searchByBalance ===
    private fun searchByBalance(
        db: SQLiteDatabase,
        searchString: String,
        sqlTransactionClassTypeString: String,
        balancePrimaryKey: String?,
        searchMap: HashMap<String, Int>,
        transactionsData: MutableList<Pair<String, Long>>,
    ) {
        // Balances match on name or description, and their transactions match on any of the four
        // balance columns.
        val balancePrimaryKeys = mutableListOf<String>()

        // When a balance filter is given, only that balance can match, and only if its own name or
        // description contains the text. The result is either that one key or nothing.
        if (!balancePrimaryKey.isNullOrEmpty()) {
            db.rawQuery(
                "SELECT primaryKey FROM `balance`\n" +
                        "WHERE primaryKey = ?\n" +
                        "AND (`name` LIKE ? OR `description` LIKE ?)",
                arrayOf(balancePrimaryKey, searchString, searchString)
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    balancePrimaryKeys.add(balancePrimaryKey)
                }
            }
        } else {
            db.rawQuery(
                "SELECT primaryKey FROM `balance` WHERE `name` LIKE ? OR `description` LIKE ?",
                arrayOf(searchString, searchString)
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        balancePrimaryKeys.add(cursor.getString(0))
                    } while (cursor.moveToNext())
                }
            }
        }

        // No matching balance means no transaction query.
        if (balancePrimaryKeys.isEmpty()) return

        // This query has no balanceClause; the matched balance key itself fills all four column
        // checks.
        val baseQuery = """
        SELECT primaryKey, date
        FROM `transactions`
        WHERE (`cashFlowPrimaryKey`=? OR `secondCashFlowPrimaryKey`=? OR `assetsPrimaryKey`=? OR `liabilitiesPrimaryKey`=?)
        AND $sqlTransactionClassTypeString
        AND isDeleted = 0
    """.trimIndent()

        for (pk in balancePrimaryKeys) {
            val args = arrayOf(pk, pk, pk, pk)
            db.rawQuery(baseQuery, args).use {
                readTransactionsFromCursor(it, searchMap, transactionsData)
            }
        }
    }

    // === searchByPayee ===
    private fun searchByPayee(
        db: SQLiteDatabase,
        searchString: String,
        sqlTransactionClassTypeString: String,
        balancePrimaryKey: String?,
        searchMap: HashMap<String, Int>,
        transactionsData: MutableList<Pair<String, Long>>,
    ) {
        // Payees match on name, description or email.
        val payeePrimaryKeys = mutableListOf<String>()

        db.rawQuery(
            "SELECT primaryKey FROM `payee` WHERE `name` LIKE ? OR `description` LIKE ? OR `email` LIKE ?",
            arrayOf(searchString, searchString, searchString)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    payeePrimaryKeys.add(cursor.getString(0))
                } while (cursor.moveToNext())
            }
        }

        if (payeePrimaryKeys.isEmpty()) return

        val balanceClause = balanceWhere(balancePrimaryKey)
        val balanceArgsList = balanceArgs(balancePrimaryKey)

        val baseQuery = """
        SELECT primaryKey, date
        FROM `transactions`
        WHERE `payeePrimaryKey`=?
        AND $sqlTransactionClassTypeString
        AND isDeleted = 0
        $balanceClause
    """.trimIndent()

        // One transactions query is run per matched payee, each with the optional balance filter
        // appended.
        for (pk in payeePrimaryKeys) {
            val args = arrayOf(pk) + balanceArgsList
            db.rawQuery(baseQuery, args).use {
                readTransactionsFromCursor(it, searchMap, transactionsData)
            }
        }
    }

    // === searchByClassType ===
    private fun searchByClassType(
        db: SQLiteDatabase,
        searchString: String,
        sqlTransactionClassTypeString: String,
        balancePrimaryKey: String?,
        searchMap: HashMap<String, Int>,
        transactionsData: MutableList<Pair<String, Long>>,
    ) {
        // Class types match on name only.
        val classTypePrimaryKeys = mutableListOf<String>()

        db.rawQuery(
            "SELECT primaryKey FROM `classType` WHERE `name` LIKE ?",
            arrayOf(searchString)
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    classTypePrimaryKeys.add(cursor.getString(0))
                } while (cursor.moveToNext())
            }
        }

        if (classTypePrimaryKeys.isEmpty()) return

        val balanceClause = balanceWhere(balancePrimaryKey)
        val balanceArgsList = balanceArgs(balancePrimaryKey)

        val baseQuery = """
        SELECT primaryKey, date
        FROM `transactions`
        WHERE `classTypePrimaryKey`=?
        AND $sqlTransactionClassTypeString
        AND isDeleted = 0
        $balanceClause
    """.trimIndent()

        // One transactions query is run per matched class type, with the same filters as the other
        // lookups.
        for (pk in classTypePrimaryKeys) {
            val args = arrayOf(pk) + balanceArgsList
            db.rawQuery(baseQuery, args).use {
                readTransactionsFromCursor(it, searchMap, transactionsData)
            }
        }
    }

    // === Helpers ===
    private fun balanceWhere(balancePrimaryKey: String?): String =
        if (!balancePrimaryKey.isNullOrEmpty())
            " AND (`cashFlowPrimaryKey`=? OR `secondCashFlowPrimaryKey`=? OR `assetsPrimaryKey`=? OR `liabilitiesPrimaryKey`=?)"
        else ""

    /**
     * Must be used with balanceWhere: the four copies fill its four placeholders in order. A null
     * or empty key gives neither a clause nor arguments, so both helpers treat "" like null.
     */
    private fun balanceArgs(balancePrimaryKey: String?): Array<String> =
        if (!balancePrimaryKey.isNullOrEmpty())
            arrayOf(balancePrimaryKey, balancePrimaryKey, balancePrimaryKey, balancePrimaryKey)
        else arrayOf()
}
