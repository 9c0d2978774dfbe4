/*
 * Presents the list of duplicate online-banking transactions for one account. At construction it
 * reads the provider id, account id and balance key from the data source. On each resume it
 * fetches the provider and then the duplicate transactions. Database work turns them into online
 * transactions with detected types, and the presenter then builds one row view model per
 * transaction for the view. The viewModels list and obTransactions are filled by that load and
 * share the same order, so a row position indexes both.
 */
package onlineBanking.ui.duplicateTransactionListActivity

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.base.IMPExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTransactionListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel
import com.jaltenia.moneyproandroid.ui.onlineBanking.duplicateTransactionListActivity.DuplicateTransactionListContract
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import onlineBanking.backend.objects.SETransaction
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineBankingProviderManager
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.logic.MPOnlineCategoryLogic
import onlineBanking.logic.saltedge.SETransactionManager
import onlineBanking.objects.MPOBProvider
import onlineBanking.objects.MPOBTransaction

@TagPrefix(prefix = "OnlineBanking")
class DuplicateTransactionListPresenter
(
    source: IMVPDataSource,
    logger: ILogger,
    @param:ApplicationContext private val applicationContext: Context,
    private val executor: IMPExecutor,
    val balanceLogic: MPBalanceLogic,
    private val bankingLogic: MPOnlineBankingLogic,
    val onlineTransactionLogic: MPOnlineBankingTransactionLogic,
    val saltedgeCategoryLogic: MPOnlineCategoryLogic,
    private val amountWidthManager: MPAmountWidthManager,
    private val themeManager: MPThemeManager,

    ) : MVPBasePresenter<DuplicateTransactionListContract.View>(source, logger),
    DuplicateTransactionListContract.Presenter {
    // Nullable because source.getString may return null; resume closes the screen when providerId
    // is null or empty, and accountId is forced non-null with !! once loading starts.
    private val providerId: String?
    private val accountId: String?
    private val balancePK: String
    // Assigned only in onProviderFetched, just before startLoadTransactions, so loading must not
    // start before the provider fetch succeeds.
    private lateinit var provider: MPOBProvider
    // Stays null until the first load's database step assigns it; each load replaces the whole
    // list.
    private var obTransactions: MutableList<MPOBTransaction>? = null
    // configureViewModels hands out this same instance, so it is cleared and refilled in place
    // rather than reassigned.
    private val viewModels = ArrayList<MVPTransactionListItemViewModel>()

    // Lifecycle
    override fun tagPrefix(): String {
        // Same prefix as the class's @TagPrefix annotation.
        return "OnlineBanking"
    }

    override fun viewIsReady() {
        super.viewIsReady()
        // The view can be absent, so every view call in this class is guarded or forced.
        if (view != null) {
            val title = applicationContext!!.getString(R.string.DuplicateTransactionsTitle)
            view!!.setTitle(title)
        }
        // Only a back button shows; the right button has no icon and stays invisible.
        actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())
        actionBarViewModel.setRightBarButtonIcon(null)
        actionBarViewModel.setRightBarButtonVisibility(View.INVISIBLE)
        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE)
        if (view != null) view!!.setActionBarViewModel(actionBarViewModel)
    }

    override fun configureHolders(): MutableMap<Int, MVPListViewAdapter.MVPHolderInstance> {
        val holders: MutableMap<Int, MVPListViewAdapter.MVPHolderInstance> = HashMap()
        // One holder type, keyed by TYPE_ROW, which createViewModels sets on every row.
        holders[TYPE_ROW] = MVPListViewAdapter.MVPHolderInstance(
            MVPTransactionListItemViewHolder::class,
            R.layout.list_item_transaction
        )
        return holders
    }

    override fun configureViewModels(): ArrayList<MVPBaseCellViewModel> {
        // The element type is erased at runtime, so the list is returned without copying and the
        // cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        return viewModels as ArrayList<MVPBaseCellViewModel>
    }

    override fun onLeftBarButtonClick() {
        view!!.finish()
    }

    // Private methods
    private fun startLoadTransactions() {
        logger.d(tag(this), "startLoadTransactions")
        if (view != null) view!!.showProgressBar()
        // Clearing here keeps a reload on each resume from appending rows to those built by an
        // earlier load.
        viewModels.clear()
        bankingLogic.fetchDuplicateTransactions(provider, accountId!!,
            object : SETransactionManager.FetchTransactionCallback {
                override fun onFetched(transactionData: MutableList<SETransaction>) {
                    logger.d(tag(this), "loaded " + transactionData.size)
                    // The balance and the account's last online transaction date are loaded, the
                    // duplicates are converted using that date, and then each converted
                    // transaction gets its type detected against the balance.
                    executor.execute(object : MPDatabaseRunnable() {
                        override fun run() {
                            val balance = balanceLogic.getObject(balancePK)
                            val lastTransactionDate: Date? =
                                onlineTransactionLogic.fetchLastOnlineTransactionDateForAccount(
                                    accountId,
                                    false
                                )
                            obTransactions =
                                onlineTransactionLogic.generateOBTransactionsWithDuplicates(
                                    transactionData, accountId, provider.getCode(),
                                    lastTransactionDate
                                )
                            for (obTransaction in obTransactions!!) {
                                saltedgeCategoryLogic.detectTransactionType(
                                    obTransaction, balance,
                                    onlineTransactionLogic, balanceLogic, this
                                )
                            }
                        }
                    }, true, object : MPRunnable<Boolean?>() {
                        override fun run() {
                            // A loaded but empty list shows the empty title; otherwise rows are
                            // built from obTransactions and shown.
                            if (obTransactions != null && obTransactions!!.size == 0) {
                                if (view != null) view!!.showEmptyTitle()
                            } else {
                                createViewModels()
                                if (view != null) view!!.showTransactions(viewModels)
                            }
                        }
                    })
                }

                // A failed fetch shows the same empty title as a fetch with no results.
                override fun onFailure(error: MPFailure) {
                    logger.d(tag(this), "load failed")
                    if (view != null) view!!.showEmptyTitle()
                }
            })
    }


    internal fun createViewModels() {
        // One width is measured across all transactions and passed to every row, so with three
        // transactions all three rows share one amount width.
        val amountWith = amountWidthManager.measureTransactionsAmountWidth(this.transactions(), null)
        for (i in obTransactions!!.indices) {
            val viewModel = MVPTransactionListItemViewModel(
                obTransactions!![i].transaction, amountWith, false
            )
            viewModel.setType(TYPE_ROW)
            viewModel.setHandler(object : MVPTransactionListItemViewModel.Handler {
                override fun onClick(position: Int) {
                    if (view != null) {
                        // Rows are built one per obTransactions element in the same order. So
                        // position 2 pairs viewModels[2] with obTransactions[2].
                        val mPTransaction: MPTransaction = viewModels[position].getTransaction()
                        view!!.startTransactionActivity(mPTransaction, obTransactions!![position])
                    }
                }

                override fun onCategoryIconClick(position: Int) {
                    TODO("not implemented")
                }

                override fun onButtonClick(btnIndex: Int, position: Int) {
                    TODO("not implemented")
                }
            })
            viewModels.add(viewModel)
        }
    }

    // Extracts the MPTransaction of each online transaction, keeping the list order.
    private fun transactions(): ArrayList<MPTransaction> {
        val transactions = ArrayList<MPTransaction>()
        for (obTransaction in obTransactions!!) {
            transactions.add(obTransaction.transaction)
        }
        return transactions
    }

    // Lifecycle
    override fun resume() {
        super.resume()
        // TextUtils.isEmpty is true for both null and "".
        if (TextUtils.isEmpty(providerId)) {
            if (view != null) view!!.finish()
            return
        }
        // The provider is fetched again on every resume, and the transaction load starts only in
        // its success callback.
        bankingLogic.providerManager.fetchProviderForUID(providerId!!,
            object : MPOnlineBankingProviderManager.FetchProviderCallback {
                override fun onProviderFetched(provider: MPOBProvider) {
                    this@DuplicateTransactionListPresenter.provider = provider
                    startLoadTransactions()
                }

                // Without a provider nothing can be loaded, so the screen closes.
                override fun onFailure(error: MPFailure) {
                    if (view != null) view!!.finish()
                }
            })
    }

    companion object {
        /**
         * Keys for the three values read from the data source in init.
         */
        const val PARAM_PROVIDER_ID: String = "DuplicateTransactionListPresenter.ProviderId"
        const val PARAM_ACCOUNT_ID: String = "DuplicateTransactionListPresenter.AccountId"
        const val PARAM_BALANCE_PK: String = "DuplicateTransactionListPresenter.BalancePK"

        /**
         * View type for transaction rows, matched between configureHolders and each view model.
         */
        const val TYPE_ROW = 0
    }

    // Assigns the three constructor-derived vals, which have no initializers of their own.
    // balancePK is non-null, so a missing key is replaced by an empty string before any use.
    init {
        this.providerId = source.getString(PARAM_PROVIDER_ID)
        this.accountId = source.getString(PARAM_ACCOUNT_ID)
        // balancePK is later passed to balanceLogic.getObject inside the database step.
        this.balancePK = source.getString(PARAM_BALANCE_PK) ?: ""
    }
}
