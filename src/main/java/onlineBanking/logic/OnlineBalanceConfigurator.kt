/*
 * Links a local balance to an online bank account by copying the account's identity and bank
 * details onto the balance record and saving it. configureOnlineBalance first needs an active
 * database and an existing balance, and logs and returns if either is missing. It then fills the
 * online fields and sets the current user id when one is available. For Plaid accounts only, it
 * also resets the pending sum and deletes pending transactions and hidden adjustments before the
 * final save. Each delete helper calls balanceLogic.updateSumForObject after its deletions, so
 * both run before updateObject writes the balance.
 */
package onlineBanking.logic

import android.database.sqlite.SQLiteDatabase
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils
import sync.logic.auth.IAWSUserIdProvider

/**
 * Injected singleton that holds no mutable state of its own; everything it changes lives in the
 * database or on the balance object passed through the calls.
 */
@Singleton
class OnlineBalanceConfigurator @Inject constructor(
    private val logger: ILogger,
    private val awsAccountProvider: IAWSUserIdProvider,
    private val databaseProvider: IDatabaseProvider,
    private val balanceLogic: MPBalanceLogic,
    private val transactionLogic: MPTransactionLogic,
    private val saltedgeCategoryLogic: MPOnlineCategoryLogic,
    private val transactionFetcher: MPTransactionFetcher
) {

    /**
     * Nothing is written when the database or the balance is missing; both cases only log and
     * return.
     */
    fun configureOnlineBalance(balanceId: String, onlineAccount: MPOBAccount) {
        val db = databaseProvider.database
        if (db == null) {
            logger.d(tag(), "{configureOnlineBalance} CANCELED, no active db!")
            return
        }

        val balance: MPBalance? = balanceLogic.getBalance(balanceId)
        if (balance == null) {
            logger.d(tag(), "{configureOnlineBalance} FAILED, no balance with id $balanceId")
            return
        }

        logger.d(tag(), "{configureOnlineBalance} ${onlineAccount.UID} for balance = $balanceId")
        val obSource = onlineAccount.source

        // The owner user id is overwritten only when the provider returns a non-null, non-empty
        // value; otherwise the balance keeps whatever owner it already had.
        val userId = awsAccountProvider.userId
        if (!userId.isNullOrEmpty()) {
            logger.d(tag(), "{configureOnlineBalance} set aws user id = $userId")
            balance.obAccountOwnerUserId = userId
        }

        balance.obAccountIdentifier = onlineAccount.id
        balance.obAccountName = onlineAccount.name
        balance.obAccountType = onlineAccount.type
        balance.obBankName = onlineAccount.providerName
        balance.obBankCode = onlineAccount.providerId
        // The source enum is stored as the id from OnlineBankingUtils.getIdForSource, not as the
        // enum itself.
        balance.obSource = OnlineBankingUtils.getIdForSource(obSource)
        // A missing creation date is stored as the epoch, Date(0), so the field is never null.
        balance.obCreatedDate = onlineAccount.createdDate ?: Date(0)

        // Only Plaid-sourced accounts clear pendingSum and delete pending transactions and hidden
        // adjustments; other sources keep their pending data.
        if (obSource == MPOBProvider.Source.Plaid) {
            balance.pendingSum = 0.0
            deletePendingTransactions(balance, db)
            deleteHiddenAdjustments(balance, db)
        }
        // A single write at the end saves the copied fields together with any pendingSum reset
        // from the Plaid branch.
        balanceLogic.updateObject(balance)
    }

    private fun deletePendingTransactions(balance: MPBalance, db: SQLiteDatabase) {
        logger.d(tag(), "{deletePendingTransactions} start")
        // Fetches the balance's pending transactions, with a null start bound and the current time
        // as the end bound.
        val pendingTransactionList =
            transactionFetcher.fetchPendingTransactionForBalance(db, balance, null, Date())
        for (transaction in pendingTransactionList) {
            logger.d(
                tag(),
                "{deletePendingTransactions} delete pending transaction: " + transaction.primaryKey
            )
            transactionLogic.deleteObject(transaction)
            // The online category is looked up by the deleted transaction's importId and removed
            // only when found, so transactions without one are simply skipped.
            val obTransactionCategory =
                saltedgeCategoryLogic.getObject(
                    MPContext(
                        db
                    ), transaction.importId
                )
            if (obTransactionCategory != null) {
                logger.d(
                    tag(),
                    ("{deletePendingTransactions} delete online category for pending transaction: "
                            + transaction.importId)
                )
                saltedgeCategoryLogic.deleteObject(obTransactionCategory)
            }
        }
        logger.d(tag(), "{deletePendingTransactions} deleted (${pendingTransactionList.size})")
        // Recomputes the balance sum after the deletions; this runs even when nothing was deleted.
        balanceLogic.updateSumForObject(balance, db)
    }

    /**
     * Deletes the balance's uncleared transactions of type 8 (recurring types 0 and 3) up to now
     */
    private fun deleteHiddenAdjustments(balance: MPBalance, db: SQLiteDatabase) {
        logger.d(tag(), "{deleteHiddenAdjustments} ${balance.primaryKey}" )

        // Limited to this balance's primary key, with the current time as the end date, and sorted
        // newest first.
        val adjustmentList = transactionFetcher.fetchTransactionsWithParams(
            db,
            null,
            Date(),
            false,
            false,
            true,
            null,
            MPTransactionFetcher.Empty.EMPTY_IMPORT_TYPES,
            arrayOf(0, 3),
            arrayOf(8),
            MPTransactionFetcher.Empty.EMPTY_CLASS_TYPES,
            MPTransactionFetcher.Empty.EMPTY_PAYEES,
            arrayOf(balance.primaryKey),
            MPTransactionFetcher.Empty.EMPTY_CATEGORIES,
            0,
            MPTransactionFetcher.Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES,
            null,
            null,
            " ORDER BY `date` DESC, `transactionType`,`transactions`.`rowid`"
        )

        // Rows are deleted one at a time through transactionLogic, not with a bulk query.
        for (tr in adjustmentList) {
            transactionLogic.deleteObject(tr)
        }
        logger.d(tag(), "{deleteHiddenAdjustments} deleted (${adjustmentList.size})")
        balanceLogic.updateSumForObject(balance, db)
    }
}
