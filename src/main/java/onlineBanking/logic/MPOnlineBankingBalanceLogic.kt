/*
 * Provides online-banking operations over the balances held by an MPBalanceLogic. It picks out
 * online-linked balances, deletes pending transactions and certain adjustment transactions for one
 * balance, and finds or recreates a balance's open balance transaction. It also creates balances
 * from fetched online accounts and unlinks them again. Methods ending in Directly write through
 * the database of the MPDatabaseRunnable passed in, and both deletion methods end by having the
 * balance logic recompute the balance sum. Owner user ids tie online balances to the signed-in
 * user; they are set on creation and cleared by clearUserIdsIfNeeded.
 */
package onlineBanking.logic

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher.Empty
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPContext
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import onlineBanking.objects.MPOBAccount
import onlineBanking.utils.OnlineBankingUtils

import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.MPSyncProfileRecord
import sync.logic.db.MPSyncProfilesDatabase

/**
 * The constructor is private, so instances come only from the nested Factory, which pairs the
 * injected services with a caller-supplied MPBalanceLogic.
 */
@TagPrefix(prefix = "OnlineBanking")
class MPOnlineBankingBalanceLogic private constructor(
  private val balanceLogic: MPBalanceLogic,
  private val logger: ILogger,
  private val executor: IExecutor,
  private val awsAccountProvider: IAWSSignInInfoProvider,
  private val dataManager: MPDataManager,
  private val syncProfilesDatabase: MPSyncProfilesDatabase,
  private val accountProvider: ICurrentAccountProvider,
  private val accountSettingsProvider: IAccountSettingsProvider,
  private val transactionFetcher: MPTransactionFetcher
) {
  /**
   * A null balance list is treated as empty, so callers always get a list; the filter keeps only
   * balances flagged as online-linked.
   */
  fun getOnlineBalances(): List<MPBalance> {
    return balanceLogic.balances.orEmpty().filter { it.isOBAccount }
  }

  /**
   * Returns the first online balance whose online account identifier equals accountID, or null
   * when none matches.
   */
  fun getOBAccount(accountID: String): MPBalance? {
    return getOnlineBalances().firstOrNull { it.obAccountIdentifier == accountID }
  }

  fun deletePendingTransactionsDirectly(
    balance: MPBalance,
    saltedgeCategoryLogic: MPOnlineCategoryLogic,
    owner: MPDatabaseRunnable
  ) {
    logger.d(
      tag(this@MPOnlineBankingBalanceLogic),
      "{deletePendingTransactionsDirectly} ${balance.primaryKey}"
    )
    // Fetches the pending transactions of this balance relative to the current time, reading
    // through owner's database.
    val pendingTransactions = transactionFetcher.fetchPendingTransactionForBalance(
      owner.database,
      balance,
      null,
      Date(System.currentTimeMillis())
    )
    pendingTransactions.forEach {
      logger.d(
        tag(this@MPOnlineBankingBalanceLogic),
        "{deletePendingTransactionsDirectly} delete pending transaction: ${it.primaryKey}"
      )
      // Each pending transaction is removed first; then the online category record looked up by
      // its import id is removed too, but only if one exists.
      it.deleteDirectly(owner)
      val onlineCategory =
        saltedgeCategoryLogic.getObject(MPContext(owner.database), it.importId)
      if (onlineCategory != null) {
        logger.d(
          tag(this@MPOnlineBankingBalanceLogic),
          "{deletePendingTransactionsDirectly} delete online category for pending transaction: ${it.importId}"
        )
        onlineCategory.deleteDirectly(owner)
      }
    }
    logger.d(
      tag(this@MPOnlineBankingBalanceLogic),
      "{deletePendingTransactionsDirectly} deleted ${pendingTransactions.size}"
    )
    // The sum is recomputed once, after all deletions, so the stored balance reflects every
    // removed transaction.
    balanceLogic.updateSumForObject(
      balance,
      owner.database
    )
  }

  fun deleteHiddenAdjustmentsDirectly(
    balance: MPBalance,
    owner: MPDatabaseRunnable
  ) {
    logger.d(
      tag(this@MPOnlineBankingBalanceLogic),
      "{deleteHiddenAdjustmentsDirectly} ${balance.primaryKey}"
    )
    val currentDate = Date(System.currentTimeMillis())
    // Orders results by newest date first, then by transaction type and row id, so deletions
    // proceed in a fixed order.
    val sql = " ORDER BY `date` DESC, `transactionType`,`transactions`.`rowid`"
    // Fetches transactions of this balance only, up to now, using the fixed type filters given by
    // the two integer arrays; every other filter is left empty or null.
    val txs =
      transactionFetcher.fetchTransactionsWithParams(
        owner.database,
        null,
        currentDate,
        false,
        false,
        true,
        null,
        Empty.EMPTY_IMPORT_TYPES,
        arrayOf(0, 3),
        arrayOf(8),
        Empty.EMPTY_CLASS_TYPES,
        Empty.EMPTY_PAYEES,
        arrayOf(balance.primaryKey),
        Empty.EMPTY_CATEGORIES,
        0,
        Empty.EMPTY_EXCLUDED_TRANSACTION_TYPES,
        null,
        null,
        sql
      )
    txs.forEach {
      it.deleteDirectly(owner)
    }
    logger.d(
      tag(this@MPOnlineBankingBalanceLogic),
      "{deleteHiddenAdjustmentsDirectly} deleted (${txs.size})"
    )
    // As in the pending deletion, the sum is recomputed only after the whole batch is gone.
    balanceLogic.updateSumForObject(
      balance,
      owner.database
    )
  }

  /**
   * Lists the online account identifiers of every online balance whose bank code equals
   * providerCode; an unknown code gives an empty list.
   */
  fun connectedAccountIds(providerCode: String): List<String> {
    return getOnlineBalances()
      .filter { it.obBankCode == providerCode }
      .map { it.obAccountIdentifier }
  }

  /**
   * Runs on the Default dispatcher, with a throwaway runnable whose run does nothing carrying db
   * so the Directly calls can write through it. If no open balance date exists, the open balance
   * transaction is added, the balance's open balance date is updated, and the date is read again.
   * The result is the first transaction of the open balance type on that date; first throws if
   * none is found.
   */
  suspend fun getOpenBalanceTransactionForBalance(
    balance: MPBalance,
    transactionLogic: MPTransactionLogic,
    db: SQLiteDatabase
  ): MPTransaction = withContext(Dispatchers.Default) {
    var openBalanceDate = transactionLogic.getOpenBalanceTransactionDateForBalance(balance)
    if (openBalanceDate == null) {
      logger.d(tag(this), "No open transaction for balance ${balance.primaryKey}, Restore It")
      val helperRunnable = object : MPDatabaseRunnable() {
        override fun run() = Unit
      }
      helperRunnable.database = db
      transactionLogic.addOpenBalanceTransactionDirectly(balance, helperRunnable)
      balance.autoUpdateOpenBalanceDateDirectly(helperRunnable)
      openBalanceDate = transactionLogic.getOpenBalanceTransactionDateForBalance(balance)
    }

    // Transaction type 7 marks the open balance transaction
    transactionFetcher.fetchFactTransactionForBalance(
      db,
      balance.primaryKey,
      openBalanceDate,
      openBalanceDate
    ).first { it.transactionType == MPTransactionType.TransactionTypeIdentifierOpenBalance }
  }

  /**
   * Follows the same steps as the suspend overload, but runs on the caller's thread, with owner
   * supplying the database for both the restore and the fetch.
   */
  fun getOpenBalanceTransactionForBalance(
    balance: MPBalance,
    transactionLogic: MPTransactionLogic,
    owner: MPDatabaseRunnable
  ): MPTransaction {
    var openBalanceDate = transactionLogic.getOpenBalanceTransactionDateForBalance(balance)
    if (openBalanceDate == null) {
      logger.d(tag(this@MPOnlineBankingBalanceLogic), "No open transaction for balance ${balance.primaryKey}, Restore It")
      transactionLogic.addOpenBalanceTransactionDirectly(balance, owner)
      balance.autoUpdateOpenBalanceDateDirectly(owner)
      openBalanceDate = transactionLogic.getOpenBalanceTransactionDateForBalance(balance)
    }
    return transactionFetcher.fetchFactTransactionForBalance(
      owner.database,
      balance.primaryKey,
      openBalanceDate,
      openBalanceDate
    ).first { it.transactionType == MPTransactionType.TransactionTypeIdentifierOpenBalance }
  }

  /**
   * Builds a new balance from an online account. Its sum starts at 0.0, while loadedSum keeps the
   * balance reported by the account and loadDate records the current time. A missing created date
   * falls back to the epoch, Date(0L).
   */
  fun newObjectByOnlineAccount(account: MPOBAccount): MPBalance {
    logger.d(tag(this@MPOnlineBankingBalanceLogic), "{newObjectByOnlineAccount} start")
    val balance = balanceLogic.createObject()
    balance.name = account.name
    balance.description = account.providerName
    balance.sum = 0.0
    balance.obAccountIdentifier = account.id
    balance.obAccountName = account.name
    balance.obAccountType = account.type
    balance.balanceType = account.balanceType
    balance.currencyKey = account.currencyCode
    balance.obBankCode = account.providerId
    balance.obBankName = account.providerName
    balance.obSource = OnlineBankingUtils.getIdForSource(account.source)
    balance.obCreatedDate = account.createdDate ?: Date(0L)
    balance.loadedSum = account.balance
    balance.loadDate = Date()

    val source = account.source
    val accountID = account.id
    logger.d(tag(this@MPOnlineBankingBalanceLogic), "{newObjectByOnlineAccount} source ($source), account id ($accountID)")

    // The owner user id is set only when a user is signed in; otherwise it is left as created.
    // Either way, the balance is registered through newObject before it is returned.
    val awsUser = awsAccountProvider.currentUser
    if (awsUser != null) {
      logger.d(tag(this@MPOnlineBankingBalanceLogic), "{newObjectByOnlineAccount} set aws user id ${awsUser.userID}")
      balance.obAccountOwnerUserId = awsUser.userID
    } else {
      logger.d(tag(this@MPOnlineBankingBalanceLogic), "{newObjectByOnlineAccount} null aws user")
    }
    balanceLogic.newObject(balance)
    return balance
  }

  /**
   * For example, suppose a signed-in user's id appears on no online balance, and the sync profile
   * of the current account is owned by that same id. Then every online balance has its owner id
   * emptied and saved. Nothing changes when no user is signed in, when there are no online
   * balances, when any balance is already owned by the user, or when the profile owner is missing,
   * empty or NO_OWNER_ID.
   */
  fun clearUserIdsIfNeeded() {
    logger.d(tag(this@MPOnlineBankingBalanceLogic), "{clearUserIdsIfNeeded} start")
    val awsUser = awsAccountProvider.currentUser
    if (awsUser != null) {
      // Copies the list so the loops below iterate over a fixed snapshot.
      val accounts = ArrayList(getOnlineBalances())
      logger.d(tag(this@MPOnlineBankingBalanceLogic), "{clearUserIdsIfNeeded} online balances size: ${accounts.size}")
      if (accounts.isNotEmpty()) {
        for (account in accounts) {
          if (account.obAccountOwnerUserId == awsUser.userID) {
            // If at least once account has this userId it's not needed to clear them
            return
          }
        }
        // The profile is looked up by the current account's primary key; a missing profile gives a
        // null owner id, which TextUtils.isEmpty treats as empty.
        val accountGuid = accountProvider.current.primaryKey
        val profile = syncProfilesDatabase.getProfile(accountGuid)
        val profileOwnerId = profile?.ownerID
        val isCurrentUserAccount = when {
          TextUtils.isEmpty(profileOwnerId) || profileOwnerId == MPSyncProfileRecord.NO_OWNER_ID -> {
            logger.d(tag(this@MPOnlineBankingBalanceLogic), "empty profile owner id")
            false
          }
          else -> {
            profileOwnerId == awsUser.userID
          }
        }
        if (isCurrentUserAccount) {
          logger.d(tag(this@MPOnlineBankingBalanceLogic), "run clear user ids")
          // The current user owns the profile but none of its online balances: clear all owner user ids
          for (account in accounts) {
            account.obAccountOwnerUserId = ""
            balanceLogic.updateObject(account)
          }
        }
      }
    } else {
      logger.d(tag(this@MPOnlineBankingBalanceLogic), "null aws user")
    }
  }

  /**
   * The work is handed to the executor, so this method returns before the balance is actually
   * unlinked.
   */
  fun disableOnlineBankingForBalance(
    balance: MPBalance,
    onlineTransactionLogic: MPOnlineBankingTransactionLogic
  ) {
    logger.d(
        tag(this@MPOnlineBankingBalanceLogic),
        "{disableOnlineBankingForBalance} ${balance.primaryKey}, ${balance.uniqueProviderId()}")
    executor.execute(object : MPDatabaseRunnable() {
      override fun run() {
        // Blocks the executor thread until secure storage is available, then removes the entry
        // stored for this account under its provider id. This must happen before
        // obAccountIdentifier is cleared below, because the identifier is read here.
        runBlocking {
          accountSettingsProvider.secureStorage()
        }.removeFromId(OnlineBankingUtils.providerUID(balance), balance.obAccountIdentifier)
        balance.obAccountIdentifier = ""
        balance.obAccountName = ""
        balance.obAccountType = ""
        balance.obBankName = ""
        balance.obBankCode = ""
        // After unlinking, the balance is no longer calculated and shows a running balance.
        // updateDirectly saves it through this runnable, and afterwards its pending transactions
        // are passed to the online transaction logic to be turned into registered ones.
        balance.isCalculated = false
        balance.showRunningBalance = true
        balance.obAccountOwnerUserId = ""
        balance.obPlaidCursor = ""
        balance.updateDirectly(this)
        onlineTransactionLogic.updateToRegisteredPendingTransactionsForBalance(balance)
      }
    })
  }

  /**
   * Singleton holder of the shared services. Each call to create builds a new
   * MPOnlineBankingBalanceLogic around the given balance logic.
   */
  @Singleton
  class Factory @Inject constructor(
    private val logger: ILogger,
    private val executor: IExecutor,
    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val dataManager: MPDataManager,
    private val syncProfilesDatabase: MPSyncProfilesDatabase,
    private val accountProvider: ICurrentAccountProvider,
    private val accountSettingsProvider: IAccountSettingsProvider,
    private val transactionFetcher: MPTransactionFetcher
  ) {
    fun create(balanceLogic: MPBalanceLogic): MPOnlineBankingBalanceLogic {
      return MPOnlineBankingBalanceLogic(
          balanceLogic,
          logger,
          executor,
          awsAccountProvider,
          dataManager,
          syncProfilesDatabase,
          accountProvider,
          accountSettingsProvider,
          transactionFetcher)
    }
  }
}
