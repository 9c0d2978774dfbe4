/*
 * Defines the persisted balance record kept in the "balance" table, where each @MPField property
 * is one stored column. The logger-only constructor leaves every column at its declared default.
 * The full constructor lets callers set any column and passes the key, name, image name and logger
 * to MPGuideObject. commit() builds a runnable that, when run, inserts the row and then records an
 * add sync action for this balance. The companion object maps a balance type code to a default
 * image name and to a string resource id.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPField
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import sync.logic.MPSyncItem
import java.util.Date

open class MPBalanceDatabaseLayer : MPGuideObject {

    @MPField
    var description: String = ""

    @MPField
    var currencyKey: String? = ""

    @MPField
    var obAccountIdentifier: String = ""

    @MPField
    var obAccountName: String = ""

    @MPField
    var obAccountType: String = ""

    @MPField
    var obBankName: String = ""

    @MPField
    var obBankCode: String = ""

    @MPField
    var obAccountOwnerUserId: String = ""

    @MPField
    var obContainer: String = ""

    // The stored value may still be null after loading from the database
    @MPField(typeString = "DATE")
    var obCreatedDate: Date = Date(0)
        get() {
            // The Elvis fallback means callers get the epoch Date(0) rather than null when loading
            // has left the backing field empty; loadDate, ofxUpdateFromDate and ofxLastUpdateDate
            // use the same guard.
            return field ?: Date(0)
        }
        set(value) {
            // The setter only stores the value; the null check happens on read.
            field = value
        }

    /**
     * The annotation names the column "obCursor", which differs from the Kotlin property name
     * obPlaidCursor.
     */
    @MPField(name = "obCursor")
    var obPlaidCursor: String = ""

    @MPField
    var obDetailAccountName: String = ""

    @MPField
    var obCustomerHash: String = ""

    @MPField(typeString = "DATE")
    var loadDate: Date = Date(0)
        get() {
            return field ?: Date(0)
        }
        set(value) {
            field = value
        }

    @MPField
    var loginId: String = ""

    @MPField
    var ofxUpdateFromDate: Date = Date(0)
        get() {
            return field ?: Date(0)
        }
        set(value) {
            field = value
        }

    @MPField
    var ofxLastUpdateDate: Date = Date(0)
        get() {
            return field ?: Date(0)
        }
        set(value) {
            field = value
        }

    @MPField
    var ofxAccountId: String = ""


    @MPField
    var isDeleted: Boolean = false

    @MPField
    var sum: Double = 0.0

    @MPField
    var indexNumber: Int = 0

    @MPField
    var balanceType: Int = 0

    @MPField
    var limitSum: Double = 0.0

    @MPField
    var useReconcile: Boolean = false

    @MPField
    var defaultCleared: Boolean = false

    @MPField
    var isHidden: Boolean = false

    @MPField
    var obSource: Int = 0

    @MPField
    var needEnterCode: Boolean = false

    @MPField
    var isFinished: Boolean = false

    @MPField
    var loadedSum: Double = 0.0

    @MPField
    var isCalculated: Boolean = false

    @MPField
    var pendingSum: Double = 0.0

    @MPField
    var showRunningBalance: Boolean = false

    /**
     * Every field keeps the default written on its declaration, so currencyKey is "" and each date
     * is Date(0).
     */
    constructor(logger: ILogger): super(logger)

    constructor(
        primaryKey: String = UUID(),
        name: String = "",
        imageName: String = "",
        isDeleted: Boolean = false,
        sum: Double = 0.0,
        description: String = "",
        currencyKey: String? = null,
        indexNumber: Int = 0,
        balanceType: Int = 0,
        limitSum: Double = 0.0,
        useReconcile: Boolean = false,
        defaultCleared: Boolean = false,
        isHidden: Boolean = false,
        obAccountIdentifier: String = "",
        obAccountName: String = "",
        obAccountType: String = "",
        obBankName: String = "",
        obBankCode: String = "",
        obSource: Int = 0,
        obAccountOwnerUserId: String = "",
        obContainer: String = "",
        obCreatedDate: Date = Date(0),
        obPlaidCursor: String = "",
        obDetailAccountName: String = "",
        needEnterCode: Boolean = false,
        isFinished: Boolean = false,
        obCustomerHash: String = "",
        loadedSum: Double = 0.0,
        loadDate: Date = Date(0),
        isCalculated: Boolean = false,
        pendingSum: Double = 0.0,
        showRunningBalance: Boolean = false,
        loginId: String = "",
        ofxUpdateFromDate: Date = Date(0),
        ofxLastUpdateDate: Date = Date(0),
        ofxAccountId: String = "",
        logger: ILogger
    ): super(primaryKey, name, imageName, logger) {
        // Assignment goes through the property setters, so the date values pass through the same
        // accessors used when reading.
        this.isDeleted = isDeleted
        this.sum = sum
        this.description = description
        this.currencyKey = currencyKey
        this.indexNumber = indexNumber
        this.balanceType = balanceType
        this.limitSum = limitSum
        this.useReconcile = useReconcile
        this.defaultCleared = defaultCleared
        this.isHidden = isHidden
        this.obAccountIdentifier = obAccountIdentifier
        this.obAccountName = obAccountName
        this.obAccountType = obAccountType
        this.obBankName = obBankName
        this.obBankCode = obBankCode
        this.obSource = obSource
        this.obAccountOwnerUserId = obAccountOwnerUserId
        this.obContainer = obContainer
        this.obCreatedDate = obCreatedDate
        this.obPlaidCursor = obPlaidCursor
        this.obDetailAccountName = obDetailAccountName
        this.needEnterCode = needEnterCode
        this.isFinished = isFinished
        this.obCustomerHash = obCustomerHash
        this.loadedSum = loadedSum
        this.loadDate = loadDate
        this.isCalculated = isCalculated
        this.pendingSum = pendingSum
        this.showRunningBalance = showRunningBalance
        this.loginId = loginId
        this.ofxUpdateFromDate = ofxUpdateFromDate
        this.ofxLastUpdateDate = ofxLastUpdateDate
        this.ofxAccountId = ofxAccountId
    }

    /**
     * This matches the table name that commit() writes to.
     */
    override fun tableID(): String {
        return "balance"
    }

    fun commit(): MPDatabaseRunnable {
        log("commit ${primaryKey}")
        // getContentValues() runs here, when commit() is called, not later when the returned
        // runnable runs.
        val contentValues = getContentValues()

        // Nothing touches the database until the caller runs this runnable; database and
        // syncHelper come from MPDatabaseRunnable.
        return object : MPDatabaseRunnable() {
            override fun run() {
                // The null second argument is the nullColumnHack of SQLiteDatabase.insert; the row
                // is always inserted as a new record and never updated.
                database.insert("balance", null, contentValues)
                // Here this is the runnable and this@MPBalanceDatabaseLayer is the balance. The
                // sync action is recorded only after the insert call returns.
                syncHelper.commitSyncAction(this, this@MPBalanceDatabaseLayer, MPSyncItem.SyncActionAdd)
            }

        }
    }


    companion object {
        // 0 = cash flow, 1 = credit card, 2 = other asset, 3 = other liability
        fun defaultImageName(balanceType: Int): String {
            // For example, MPBalanceBase.BalanceTypeAssets gives "1426". Any code not among the
            // four listed constants gives "".
            return when (balanceType) {
                MPBalanceBase.BalanceTypeCashAssets -> "488"
                MPBalanceBase.BalanceTypeCashLiabilities -> "470"
                MPBalanceBase.BalanceTypeAssets -> "1426"
                MPBalanceBase.BalanceTypeLiabilities -> "463"
                else -> ""
            }
        }

        /**
         * The result is an R.string id. An unknown type code returns 0, which is not a valid
         * resource id, so callers must check for it before looking the string up.
         */
        fun stringResource(balanceType: Int): Int {
            return when (balanceType) {
                MPBalanceBase.BalanceTypeCashAssets -> R.string.BalanceTypeCashFlow
                MPBalanceBase.BalanceTypeCashLiabilities -> R.string.BalanceTypeCreditCard
                MPBalanceBase.BalanceTypeAssets -> R.string.BalanceTypeOtherAsset
                MPBalanceBase.BalanceTypeLiabilities -> R.string.BalanceTypeOtherLiability
                else -> 0
            }
        }
    }


}
