/*
 * Seeds a new database with its starting rows: currencies from the device's currency list, two
 * class types, one wallet balance with its opening-balance transaction, and categories read from a
 * bundled JSON resource. Currencies, class types and categories are each written in their own
 * transaction, and endTransaction in the finally block rolls it back unless
 * setTransactionSuccessful was reached. The system currency from MPSystemCurrenciesHelper picks
 * the default currency, the wallet's currency and the currency key of every default category.
 */
package com.jaltenia.moneyproandroid.datamanager.base

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.data.entity.CategoryEntity
import com.jaltenia.moneyproandroid.data.mappers.toContentValues
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceDatabaseLayer
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType
import com.jaltenia.moneyproandroid.datamanager.logic.MPSystemCurrenciesHelper
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionDatabaseLayer
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.utils.bankersRound
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.InputStream
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.util.Date
import javax.inject.Inject

class MPDefaultTableCreator @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val systemCurrenciesHelper: MPSystemCurrenciesHelper,
) {
    /**
     * One entry of the bundled categories JSON, filled in by Gson. An empty parentPrimaryKey marks
     * a top-level category, and any other value is passed on as the parent's key.
     */
    data class CategoryInfo(
        val primaryKey: String,
        val localizationKey: String,
        val iconName: String,
        val isIncome: Boolean,
        val parentPrimaryKey: String
    )

    /**
     * Inserts one row per system currency, plus BYN when it is missing, plus BTC. The row matching
     * the system currency is both default and favorite. A currency counts as general only when the
     * app has a string resource named after its code, and that resource also supplies the name,
     * which is empty otherwise.
     */
    fun createDefaultCurrencies(db: SQLiteDatabase) {
        val systemCurrencies = systemCurrenciesHelper.systemCurrencies()
        var systemCurrencyCode: String = systemCurrenciesHelper.systemCurrency().currencyCode

        /**
         * BYR is mapped to BYN so the default flag lands on the BYN row, which the fallback below
         * makes sure exists.
         */
        if (systemCurrencyCode.equals("BYR", ignoreCase = true))
            systemCurrencyCode = "BYN"

        db.beginTransaction()
        try {
            // Only serves as a set of inserted codes for the BYN check below, and the stored value
            // is never read.
            val createdCurrencies: HashMap<String, Int> = HashMap()

            for (systemCurrency in systemCurrencies) {
                val isDefault: Int =
                    if (systemCurrency.currencyCode.equals(systemCurrencyCode, ignoreCase = true)) 1 else 0
                val resourceId: Int = applicationContext.resources.getIdentifier(
                    systemCurrency.currencyCode,
                    "string",
                    applicationContext.packageName
                )
                val isGeneralCurrency: Int = if (resourceId != 0) 1 else 0

                createdCurrencies[systemCurrency.currencyCode] = 1

                val contentValues = ContentValues()
                contentValues.put("key", systemCurrency.currencyCode)
                contentValues.put(
                    "name",
                    if (resourceId == 0) "" else applicationContext.getString(resourceId)
                )
                contentValues.put("symbol", systemCurrency.symbol)
                contentValues.put("rate", 1.0)
                contentValues.put("isDefault", isDefault)
                contentValues.put("isFavorite", isDefault)
                contentValues.put("isGeneral", isGeneralCurrency)

                // These six codes are stored with three decimal places and all others with two;
                // for example, KWD gets 3 and USD gets 2.
                if (systemCurrency.currencyCode == "BHD" || systemCurrency.currencyCode == "JOD" ||
                    systemCurrency.currencyCode == "OMR" || systemCurrency.currencyCode == "TND" ||
                    systemCurrency.currencyCode == "KWD" || systemCurrency.currencyCode == "IQD"
                )
                    contentValues.put("decimalPlaces", 3)
                else
                    contentValues.put("decimalPlaces", 2)

                // insert returns -1 for a failed row instead of throwing, so one bad currency does
                // not roll back the others.
                db.insert("currency", null, contentValues)
            }

            // Make sure that BYN exists
            if (!createdCurrencies.containsKey("BYN")) {
                // The fallback row is default only when the system currency was BYN or BYR.
                val isDefault: Int = if (systemCurrencyCode.equals("BYN", ignoreCase = true)) 1 else 0

                val contentValues = ContentValues()
                contentValues.put("key", "BYN")
                contentValues.put("name", "BYN")
                contentValues.put("symbol", "BYN")
                contentValues.put("rate", 1.0)
                contentValues.put("isDefault", isDefault)
                contentValues.put("isFavorite", isDefault)
                contentValues.put("isGeneral", 1)
                contentValues.put("decimalPlaces", 2)

                db.insert("currency", null, contentValues)
            }

            // Поддержка битка
            val contentValues: ContentValues = ContentValues()
            contentValues.put("key", "BTC")
            contentValues.put("name", "Bitcoin")
            contentValues.put("symbol", "BTC")
            contentValues.put("rate", 1.0)
            contentValues.put("isDefault", 0)
            contentValues.put("isFavorite", 0)
            contentValues.put("isGeneral", 1)
            contentValues.put("decimalPlaces", 8)

            // Added every time, never as default or favorite, with eight decimal places.
            db.insert("currency", null, contentValues)

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Writes the two class types from defaultClasses in one transaction, each one serialized by
     * its own writeFields.
     */
    fun createDefaultClassTypes(db: SQLiteDatabase) {
        val defaultClasses = defaultClasses()

        db.beginTransaction()
        try {
            for (classType in defaultClasses) {
                db.insert(
                    "classType",
                    null, classType.writeFields()
                )
            }

            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Creates the single default wallet balance and its opening-balance transaction, neither of
     * them wrapped in a transaction here.
     */
    fun createDefaultBalances(db: SQLiteDatabase) {
        val systemCurrencyCode = systemCurrenciesHelper.systemCurrency().currencyCode
        // As with currencies, BYR becomes BYN, so the wallet uses the key that
        // createDefaultCurrencies marks as default.
        val currencyKey: String =
            if (systemCurrencyCode.equals("BYR", ignoreCase = true)) "BYN" else systemCurrencyCode
        val balanceName: String = applicationContext.getString(R.string.Wallet)

        val balance = MPBalanceDatabaseLayer(
            "BC6253CF-1B97-43CD-AACF-6CDC8AC708CC",
            balanceName, MPBalanceDatabaseLayer.defaultImageName(0),
            currencyKey = currencyKey,
            indexNumber = 0,
            logger = logger
        )

        // commit() returns an object that is pointed at this database and then run to do the
        // write. The opening transaction below follows the same pattern and refers to the balance
        // by its primary key.
        val result = balance.commit()
        result.database = db
        result.run()

        val openTransaction = MPTransactionDatabaseLayer(logger)
        // Opening balance transaction
        openTransaction.transactionType = MPTransactionType.TransactionTypeIdentifierOpenBalance
        openTransaction.cashFlowPrimaryKey = balance.primaryKey
        openTransaction.date = Date()
        openTransaction.sum = balance.sum.bankersRound(2)
        // Credit balances also store their limit
        if (balance.balanceType == MPBalanceBase.BalanceTypeLiabilities)
            openTransaction.secondSum = balance.limitSum.bankersRound(2)

        val transactionResult = openTransaction.commit()
        transactionResult.database = db
        transactionResult.run()
    }

    fun createDefaultCategories(database: SQLiteDatabase) {
        val categories = defaultCategories()
        database.beginTransaction()
        try {
            // An exception in the loop is only logged, and setTransactionSuccessful still runs.
            // The categories inserted before the failure are kept and the rest are skipped.
            try {
                for (item in categories) {
                    logger.d(
                        database.tag(),
                        "Create default category " + item.name + " " + item.primaryKey
                    )
                    database.insert(
                        "category", null,
                        item.toContentValues()
                    )
                }
            } catch (ex: Exception) {
                logger.exception(database.tag(), ex)
            }
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Turns each JSON entry into a CategoryEntity with a localized name, type 1 for income or 2
     * otherwise, the system currency key and an order index. Top-level entries count from 0,
     * restarting whenever isIncome differs from the previous entry. Child entries count from 0,
     * restarting at each top-level entry. Example: expense A with children A1 and A2, then expense
     * B, then income C gives A 0, A1 0, A2 1, B 1, C 0.
     */
    private fun defaultCategories(): List<CategoryEntity> {
        val categories = ArrayList<CategoryEntity>()
        val systemCurrencyCode = systemCurrenciesHelper.systemCurrency().currencyCode

        val inputStream: InputStream =
            applicationContext.resources.openRawResource(R.raw.money_pro_categories)
        val inputStreamReader = InputStreamReader(inputStream)
        val listType: Type = object : TypeToken<Array<CategoryInfo?>?>() {}.type
        val categoryInfos: Array<CategoryInfo> = Gson().fromJson(inputStreamReader, listType)
        var expenseCategoryIndex = 0
        var incomeCategoryIndex = 0
        var previousIsIncome = false
        for (categoryInfo in categoryInfos) {
            // The localizationKey is looked up as a string resource name to get the displayed
            // name.
            val resourceId = applicationContext.resources.getIdentifier(
                categoryInfo.localizationKey,
                "string",
                applicationContext.packageName
            )
            // previousIsIncome starts false, so leading expense entries cause no reset here, and
            // the first income entry restarts the top-level count.
            if (categoryInfo.isIncome != previousIsIncome)
                incomeCategoryIndex = 0
            previousIsIncome = categoryInfo.isIncome
            if (categoryInfo.parentPrimaryKey.length == 0)
                expenseCategoryIndex = 0
            categories.add(
                CategoryEntity(
                    categoryInfo.primaryKey, applicationContext.getString(resourceId),
                    categoryInfo.iconName, if (categoryInfo.isIncome) 1 else 2,
                    if (categoryInfo.parentPrimaryKey.length == 0) {
                        incomeCategoryIndex++
                        incomeCategoryIndex - 1
                    } else {
                        expenseCategoryIndex++
                        expenseCategoryIndex - 1
                    },
                    parentPrimaryKey = categoryInfo.parentPrimaryKey,
                    currencyKey = systemCurrencyCode
                )
            )
        }
        return categories
    }

    /**
     * The two built-in class types, each with a fixed primary key, a name resource and an image
     * name.
     */
    private fun defaultClasses(): List<MPClassType> {
        val classTypes = ArrayList<MPClassType>()
        classTypes.add(
            MPClassType(
                "83910FBC-FFF0-4EE0-95CB-839DAABA7035",
                R.string.ClassTypeItemPersonal, "488", applicationContext, logger
            )
        )
        classTypes.add(
            MPClassType(
                "02A760C2-B192-4C5B-8AB4-4A2DB0BFBA21",
                R.string.ClassTypeItemBusiness, "1394", applicationContext, logger
            )
        )
        return classTypes
    }
}
