/*
 * MPTransaction is the concrete transaction object built on MPTransactionBase. Factory holds the
 * injected dependencies and passes them into one of two constructors, one of which also sets a
 * periodicity. Key is the serializable identity of a transaction, and Event wraps a transaction
 * for posting on the transactions channel of MPEventBus. During sync, replace may first switch
 * this object's primaryKey to the key of an existing local record. It then hands off to the base
 * replace and, for version 1 records, converts a Saltedge import id.
 */
package com.jaltenia.moneyproandroid.datamanager

import android.text.TextUtils
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObject
import com.jaltenia.moneyproandroid.datamanager.base.MPInternalException
import com.jaltenia.moneyproandroid.datamanager.base.MPSyncContext
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicityLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionUsersHelper
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import java.io.Serializable
import java.util.ArrayList
import javax.inject.Inject
import onlineBanking.logic.saltedge.SaltedgeImportIdManager
import sync.logic.MPSyncItem
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.MPSyncDatabase
import sync.logic.db.MPSyncProfilesDatabase

/**
 * Adds key() and sync replacement on top of MPTransactionBase and gets all of its services through
 * the constructor.
 */
class MPTransaction : MPTransactionBase {

    /** Contains setup information for MPTransaction object.
     */
    class Factory @Inject constructor(
            private val executor: IExecutor,
            private val logger: ILogger,
            private val eventEmitter: IEventEmitter,
            private val accountProvider: ICurrentAccountProvider,
            private val awsAccountProvider: IAWSSignInInfoProvider,
            private val syncDatabase: MPSyncDatabase,
            private val profilesDatabase: MPSyncProfilesDatabase,
            private val transactionUsersHelper: MPTransactionUsersHelper,
            private val accountPathManager: MPAccountPathManager,
            private val transactionTypeLogic: MPTransactionTypeLogic,
            private val periodicityLogic: MPPeriodicityLogic,
            private val commonSettings: MPCommonSettingsBase,
            private val defaultCurrencyProvider: IDefaultCurrencyProvider,
            private val formatter: MPNumberFormatter,
            private val factoryAttachment: MPImageAttachment.Factory,
    ) {
        /**
         * Builds a transaction with no periodicity set here, through the public constructor.
         */
        fun create(): MPTransaction =
                MPTransaction(
                        executor,
                        logger,
                        eventEmitter,
                        transactionUsersHelper,
                        accountPathManager,
                        transactionTypeLogic,
                        periodicityLogic,
                        commonSettings,
                        defaultCurrencyProvider,
                        formatter,
                        accountProvider,
                        awsAccountProvider,
                        syncDatabase,
                        profilesDatabase,
                        factoryAttachment
                )

        /**
         * Uses the private constructor, which assigns the given periodicity once the base class is
         * initialised.
         */
        fun create(periodicity: MPPeriodicity): MPTransaction =
                MPTransaction(
                        executor,
                        logger,
                        eventEmitter,
                        transactionUsersHelper,
                        accountPathManager,
                        transactionTypeLogic,
                        periodicityLogic,
                        commonSettings,
                        defaultCurrencyProvider,
                        formatter,
                        accountProvider,
                        awsAccountProvider,
                        syncDatabase,
                        profilesDatabase,
                        factoryAttachment,
                        periodicity
                )
    }

    /**
     * Every subclass carries the affected transaction and is bound to TransactionsChannel through
     * the parent constructor.
     */
    sealed class Event: MPEventBus.Event(MPEventBus.Channel.TransactionsChannel) {
        data class Create(val transaction: MPTransactionBase): Event()
        data class Update(val transaction: MPTransactionBase): Event()
        data class Delete(val transaction: MPTransactionBase): Event()
        data class Unregister(val transaction: MPTransactionBase): Event()
        data class UnregisterOrigin(val transaction: MPTransactionBase): Event()
    }

    /** Contains information required for MPTransaction object replacement due to synchronization.
     */
    class TransactionReplacementInfo(
        val existTransaction: MPTransaction?,
        val existOnlineTransaction: MPTransaction?,
        val adjustments: List<MPTransaction>,
        val importIdManager: SaltedgeImportIdManager,
        val balanceLogic: MPBalanceLogic
    ): IMPObject.ReplacementInfo()

    // Serializable identity of a transaction.
    data class Key(
        val primaryKey: String,
        val planPrimaryKey: String = "",
        val date: Long = 0,
        val isVirtual: Boolean = false,
        val isRegistered: Boolean = false,
        val isDetached: Boolean = false
    )
    : Serializable {
        /**
         * A null planPrimaryKey becomes "", and the date is kept only when a plan key exists. For
         * example, a transaction with no plan key gives Key(pk, "", 0, flags) whatever its date.
         * Two non-plan transactions with equal pk and flags therefore compare equal, while
         * occurrences of the same plan are told apart by date.
         */
        constructor(t: MPTransactionBase): this(
            primaryKey = t.primaryKey,
            planPrimaryKey = t.planPrimaryKey ?: "",
            date = if (t.planPrimaryKey != null) t.date.time else 0,
            isVirtual = t.isVirtual,
            isRegistered = t.isRegistered,
            isDetached = t.isDetached
        )
        /**
         * All other fields keep their defaults, so this equals the Key of a non-plan transaction
         * with the same id whose three flags are all false.
         */
        constructor(transactionId: String): this(primaryKey = transactionId)
    }

    /**
     * The arguments reach super in a different order from this parameter list, with
     * awsAccountProvider before accountProvider; keep the order super expects when editing either
     * list.
     */
    constructor(
            executor: IExecutor,
            logger: ILogger,
            eventEmitter: IEventEmitter,
            transactionUsersHelper: MPTransactionUsersHelper,
            accountPathManager: MPAccountPathManager,
            transactionTypeLogic: MPTransactionTypeLogic,
            periodicityLogic: MPPeriodicityLogic,
            commonSettings: MPCommonSettingsBase,
            defaultCurrencyProvider: IDefaultCurrencyProvider,
            formatter: MPNumberFormatter,
            accountProvider: ICurrentAccountProvider,
            awsAccountProvider: IAWSSignInInfoProvider,
            syncDatabase: MPSyncDatabase,
            profilesDatabase: MPSyncProfilesDatabase,
            factoryAttachment: MPImageAttachment.Factory): super(executor,
            logger,
            eventEmitter,
            transactionUsersHelper,
            accountPathManager,
            transactionTypeLogic,
            periodicityLogic,
            commonSettings,
            defaultCurrencyProvider,
            formatter,
            awsAccountProvider,
            accountProvider,
            syncDatabase,
            profilesDatabase,
            factoryAttachment
    )

    /**
     * Private, so it is reached only through Factory.create(periodicity).
     */
    private constructor(
            executor: IExecutor,
            logger: ILogger,
            eventEmitter: IEventEmitter,
            transactionUsersHelper: MPTransactionUsersHelper,
            accountPathManager: MPAccountPathManager,
            transactionTypeLogic: MPTransactionTypeLogic,
            periodicityLogic: MPPeriodicityLogic,
            commonSettings: MPCommonSettingsBase,
            defaultCurrencyProvider: IDefaultCurrencyProvider,
            formatter: MPNumberFormatter,
            accountProvider: ICurrentAccountProvider,
            awsAccountProvider: IAWSSignInInfoProvider,
            syncDatabase: MPSyncDatabase,
            profilesDatabase: MPSyncProfilesDatabase,
            factoryAttachment: MPImageAttachment.Factory,
            periodicity: MPPeriodicity
    ): super(executor,
            logger,
            eventEmitter,
            transactionUsersHelper,
            accountPathManager,
            transactionTypeLogic,
            periodicityLogic,
            commonSettings,
            defaultCurrencyProvider,
            formatter,
            awsAccountProvider,
            accountProvider,
            syncDatabase,
            profilesDatabase,
            factoryAttachment
    ) {
        // Assigned after the super constructor has finished, overriding whatever value the base
        // sets.
        this.periodicity = periodicity
    }

    /**
     * Built from the current fields, so it changes if primaryKey is reassigned, as replace can do.
     */
    override fun key(): Key = Key(this)

    /**
     * May redirect this object to an existing local primaryKey before the base replace runs, so
     * that the base works against that record's key. Online adjustments take the key of a found
     * adjustment, and Saltedge or Plaid imports take the key of a matching online transaction.
     */
    @Throws(MPInternalException::class)
    override fun replace(context: MPSyncContext,
                         userID: String,
                         syncAction: Int,
                         version: Int,
                         info: IMPObject.ReplacementInfo?) {
        // The cast fails if info is null or is another ReplacementInfo subtype, so sync callers
        // must always pass a TransactionReplacementInfo.
        val transactionInfo: TransactionReplacementInfo = info as TransactionReplacementInfo

        // The online-adjustment branch and the imported branch exclude each other; an online
        // adjustment is never checked against existOnlineTransaction.
        if (isOnlineAdjustment(transactionInfo.balanceLogic)) {
            logger.d(tag(), "{replace} handle OnlineAdjustment $primaryKey")
            // An add always qualifies here; an edit qualifies only when no existing
            // transaction was found.
            if ((transactionInfo.existTransaction == null && syncAction == MPSyncItem.SyncActionEdit) || syncAction == MPSyncItem.SyncActionAdd) {
                // The key is reused only when an online balance is found; otherwise the incoming
                // key is kept and only a log line is written.
                if (getOnlineBalance(transactionInfo.balanceLogic) != null) {
                    // Reuse the primary key of an already existing online adjustment
                    if (transactionInfo.adjustments.isNotEmpty()) {
                        logger.d(tag(), "{replace} found exist OnlineAdjustment for balance adjustment pk $balanceAdjasmentPK")
                        logger.d(tag(), "{replace} replace OnlineAdjustment $primaryKey to ${(transactionInfo.adjustments[0] as MPTransaction).primaryKey}")
                        // Only the first adjustment in the list is used, even if several are
                        // supplied.
                        primaryKey = (transactionInfo.adjustments[0] as MPTransaction).primaryKey
                    }
                } else {
                    logger.d(tag(), "{replace} online balance for OnlineAdjustment is null")
                }
            }
        } else if (transactionClassType == MPTransactionBase.TransactionClassTypeImported) {
            // Read once into a local; the version 1 check further down reads the property again.
            val importType: Int = this.importType
            if (importType == MPTransactionBase.TransactionImportTypeSaltedge || importType == MPTransactionBase.TransactionImportTypePlaid) {
                // Acts only when an online transaction with the same import was found under a
                // different primary key; with equal keys nothing needs changing.
                if (transactionInfo.existOnlineTransaction != null && primaryKey != transactionInfo.existOnlineTransaction.primaryKey) {
                    logger.d(tag(), "{replace} found exist transaction for importId=$importId")
                    // Any single matching balance key is enough, because the conditions are joined
                    // with OR. For example, an equal cashFlowPrimaryKey with different assets and
                    // liabilities keys still counts as the same transaction.
                    if (cashFlowPrimaryKey == transactionInfo.existOnlineTransaction.cashFlowPrimaryKey ||
                            secondCashFlowPrimaryKey == transactionInfo.existOnlineTransaction.secondCashFlowPrimaryKey ||
                            assetsPrimaryKey == transactionInfo.existOnlineTransaction.assetsPrimaryKey ||
                            liabilitiesPrimaryKey == transactionInfo.existOnlineTransaction.liabilitiesPrimaryKey) {
                        logger.d(tag(), "{replace} transactions form sync and from database have the same balance")
                        logger.d(tag(), "{replace} replace $primaryKey to ${transactionInfo.existOnlineTransaction.primaryKey}")
                        // From here on, the sync copy replaces the existing imported row instead
                        // of standing beside it under a separate key.
                        primaryKey = transactionInfo.existOnlineTransaction.primaryKey
                    }
                }
            }
        }

        // The replacement info is consumed here and the base replace receives null, so it works
        // only from this object's fields, including any primaryKey set above.
        super.replace(context, userID, syncAction, version, null)

        // Runs after the base replace, so it sees importType and importId as the base replace
        // leaves them.
        if (version == 1) {
            // Writes to standard output through Kotlin's print, not through the logger used
            // elsewhere in this method.
            print("old object version / check for convert import id")
            // TextUtils.isEmpty is true for both null and "", so the conversion needs a Saltedge
            // import with a real import id.
            if (importType == MPTransactionBase.TransactionImportTypeSaltedge && !TextUtils.isEmpty(importId)) {
                // A new empty ArrayList is passed each time, so nothing gathered by that argument
                // is kept after the call.
                transactionInfo.importIdManager.convertImportIdFromSync(this, ArrayList(), executor)
            }
        }
    }
}
