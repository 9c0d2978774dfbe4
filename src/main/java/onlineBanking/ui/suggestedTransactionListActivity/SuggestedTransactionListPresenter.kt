/*
 * Shows the candidate matches for one planned transaction among recently imported online-banking
 * transactions, and lets the user pick one, skip, or refresh. The planned transaction is loaded in
 * init from the key passed in the source. viewIsReady collects the online accounts that
 * transaction touches and sets up the action bar and search box. Each resume and each completed
 * bank refresh calls selectTransactions, which scores the last 30 days of non-pending imports on a
 * background executor and hands the results back on the main loop. createViewModels turns the
 * suggested list and the remaining, optionally search-filtered, list into section and row cell
 * models, and picking a row finishes with that transaction's key.
 */
package onlineBanking.ui.suggestedTransactionListActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.logic.MPAmountWidthManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter.MVPHolderInstance
import com.jaltenia.moneyproandroid.transactionsImport.common.MPParseUtils
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTransactionListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarRefreshViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSearchViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import onlineBanking.logic.MPOnlineBankingRefreshManager
import sync.logic.auth.IAWSSignInInfoProvider

/**
 * tagPrefix() below returns the same string as this annotation.
 */
@TagPrefix(prefix = "OnlineBanking")
class SuggestedTransactionListPresenter constructor(source: IMVPDataSource, logger: ILogger,
                                                            @ApplicationContext private val applicationContext: Context,
                                                            private val themeManager: MPThemeManager,
                                                            private val executor: IExecutor,
                                                            private val eventProvider: IEventProvider,
                                                            private val transactionLogic: MPTransactionLogic,
                                                            private val balanceLogic: MPBalanceLogic,
                                                            private val payeeLogic: MPPayeeLogic,
                                                            private val classTypeLogic: MPClassTypeLogic,
                                                            private val categoryInteractor: CategoryInteractor,
                                                            private val awsAccountProvider: IAWSSignInInfoProvider,
                                                            private val billingManager: MPBillingManager,
                                                            private val refreshManager: MPOnlineBankingRefreshManager,
                                                            private val amountWidthManager: MPAmountWidthManager,
                                                            private val transactionFetcher: MPTransactionFetcher) :
    MVPBasePresenter<SuggestedTransactionListContract.View>(source, logger),
    SuggestedTransactionListContract.Presenter {

    // Keys shared with the caller and the adapter: the transaction key extra read in init, the
    // result extra set when a row is picked, and the two cell view types registered in
    // configureHolders.
    companion object {
        const val PARAM_TRANSACTION_KEY: String = "SuggestedTransactionListPresenter.TransactionKey"
        const val RESULT: String = "SuggestedTransactionListPresenter.Result"
        const val TYPE_ROW = 0
        const val TYPE_SECTION = 1
    }

    // configureViewModels returns this same instance, so every clear and add here changes what the
    // list shows. Only createViewModels rebuilds it, and selectTransactions clears it when it
    // starts.
    internal val viewModels = ArrayList<MVPBaseCellViewModel>()
    // One action bar model is reused for the whole screen. Its refresh flag is toggled and sent to
    // the view again whenever a refresh starts or ends.
    internal val customActionBarViewModel = MVPActionBarRefreshViewModel()

    // selectTransactions fills these on the background executor. Transactions scoring at least 2.0
    // go to suggestedTransactions, while otherTransactions gets every import that survived
    // filtering, scored or not, so suggested ones also appear in the second list.
    internal val suggestedTransactions = ArrayList<MPTransaction>()
    internal var otherTransactions = ArrayList<MPTransaction>()

    private val searchViewModel: MVPSearchViewModel = MVPSearchViewModel(applicationContext, themeManager)
    // Null means no search is active. A non-null list, even an empty one, takes the place of
    // otherTransactions in the second section.
    private var filteredTransactions: ArrayList<MPTransaction>? = null

    // Holds the planned transaction's accounts that are online-banking accounts, at most four,
    // filled in viewIsReady. selectTransactions fetches imports for each of them.
    private val onlineBalances = ArrayList<MPBalance>()

    // Main-thread scope that holds the refresh-event collector. SupervisorJob keeps one failing
    // child from cancelling the scope, and detachView cancels it.
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    // The transaction the user is matching. It is assigned once in init, and the right bar button
    // deletes it.
    private val plannedTransaction: MPTransaction

    init {
        // The cast throws if the extra is missing or has another type, and a key with no stored
        // transaction throws on the next line. So the presenter never exists without
        // plannedTransaction.
        val transactionKey: MPTransaction.Key = source.getSerializable(PARAM_TRANSACTION_KEY) as MPTransaction.Key
        plannedTransaction = transactionLogic.getObject(transactionKey) ?: throw Exception("No transaction with id ${transactionKey.primaryKey} in db!")

        // collectLatest cancels handling of an earlier event if a newer event arrives before that
        // handling finishes.
        scope.launch {
            eventProvider.subscribe(MPEventBus.Channel.OnlineBankingRefreshChannel).collectLatest { event ->
                when (event) {
                    is MPOnlineBankingRefreshManager.RefreshEvent.Done -> {
                        // A completed refresh stops the spinner and runs the match again, so newly
                        // imported transactions get scored.
                        customActionBarViewModel.isRefreshingNow = false
                        view?.configureCustomActionBar(customActionBarViewModel)
                        selectTransactions()
                    }
                    is MPOnlineBankingRefreshManager.RefreshEvent.ProviderRefreshFailed, is MPOnlineBankingRefreshManager.RefreshEvent.AccountRefreshFailed -> {
                        // A failed provider or account refresh only stops the spinner, and the
                        // current lists stay as they are.
                        customActionBarViewModel.isRefreshingNow = false
                        view?.configureCustomActionBar(customActionBarViewModel)
                    }
                }

            }
        }
    }

    override fun tagPrefix(): String {
        return "OnlineBanking"
    }

    override fun detachView() {
        super.detachView()
        // The screen is gone: its refresh-event collector stops with the scope.
        scope.cancel()
    }

    // This has to run before selectTransactions can do useful work, because it fills
    // onlineBalances. An empty list makes selectTransactions close the screen.
    override fun viewIsReady() {
        super.viewIsReady()

        view?.setTitle(plannedTransaction.getOnlineBalance(balanceLogic).name)

        // Each of the four account slots is added only if it is an online-banking account. A
        // transfer between two online accounts yields two entries, and a single online account
        // yields one.
        val cashFlow = plannedTransaction.getCashFlow(balanceLogic)
        if (cashFlow?.isOBAccount == true)
            onlineBalances.add(cashFlow)

        val secondCashFlow = plannedTransaction.getSecondCashFlow(balanceLogic)
        if (secondCashFlow?.isOBAccount == true)
            onlineBalances.add(secondCashFlow)

        val assets = plannedTransaction.getAssets(balanceLogic)
        if (assets?.isOBAccount == true)
            onlineBalances.add(assets)

        val liabilities = plannedTransaction.getLiabilities(balanceLogic)
        if (liabilities?.isOBAccount == true)
            onlineBalances.add(liabilities)

        val currentUser = awsAccountProvider.currentUser

        val onlineBalance = plannedTransaction.getOnlineBalance(balanceLogic)
        val obUserId = onlineBalance?.obAccountOwnerUserId

        // Configure Custom Action Bar
        customActionBarViewModel.leftBarButtonIcon = themeManager.backIcon()
        customActionBarViewModel.rightBarButtonIcon = null
        customActionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.GetMacVersionSkipButton)

        customActionBarViewModel.rightBarButtonVisibility = View.VISIBLE
        customActionBarViewModel.leftBarButtonVisibility = View.VISIBLE
        // Refresh appears only when fewer than two online accounts are involved and the signed-in
        // user owns the online account. For example, a transfer between two online accounts hides
        // it, and so does having no signed-in user.
        customActionBarViewModel.needShowRefreshButton = onlineBalances.size < 2 && currentUser != null && currentUser.userID == obUserId

        customActionBarViewModel.handler = object : MVPActionBarRefreshViewModel.Handler {
            override fun onRefreshButtonClick() {
                // Refreshing needs the GOLD subscription. Without it the user sees the
                // subscription dialog and nothing is refreshed; on success, completion arrives
                // later through the collector set up in init.
                if (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
                    customActionBarViewModel.isRefreshingNow = true
                    view?.configureCustomActionBar(customActionBarViewModel)
                    refreshManager.refresh(plannedTransaction.getOnlineBalance(balanceLogic).uniqueProviderId(), plannedTransaction.getOnlineBalance(balanceLogic).obAccountIdentifier)
                } else {
                    view?.showGoldSubscriptionDialog()
                }
            }
        }
        view?.configureCustomActionBar(customActionBarViewModel)

        // Configure search box
        searchViewModel.callback = object : MVPSearchViewModel.TextChangeCallback {
            // Every text change filters otherTransactions again and rebuilds all cell models.
            // Clearing the text removes the filter, so the full list comes back.
            override fun onTextChanged(text: String) {
                searchViewModel.fieldText = text
                if (text.isEmpty()) {
                    filteredTransactions = null
                } else {
                    filterTransactions(text)
                }

                createViewModels()
                view?.showTransactions(viewModels)
            }
        }
        view?.updateSearchView(searchViewModel)
    }

    // Maps the two view types set on cell models to their holder classes and layouts. A cell model
    // with any other type has no holder here.
    override fun configureHolders(): MutableMap<Int, MVPHolderInstance> {
        val holders = HashMap<Int, MVPHolderInstance>()
        holders[TYPE_ROW] = MVPHolderInstance(MVPTransactionListItemViewHolder::class, R.layout.list_item_transaction)
        holders[TYPE_SECTION] = MVPHolderInstance(MVPSimpleListSectionViewHolder::class, R.layout.list_section_simple)
        return holders
    }

    override fun configureViewModels(): ArrayList<MVPBaseCellViewModel> {
        return viewModels
    }

    // Starts the same refresh as the button, but without the subscription dialog: users without
    // GOLD get neither a refresh nor a prompt.
    override fun validationComplete() {
        if (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
            customActionBarViewModel.isRefreshingNow = true
            view?.configureCustomActionBar(customActionBarViewModel)
            refreshManager.refresh(plannedTransaction.getOnlineBalance(balanceLogic).uniqueProviderId(), plannedTransaction.getOnlineBalance(balanceLogic).obAccountIdentifier)
        }
    }

    // Rebuilds from scratch. The lists are cleared on the calling thread, refilled on the
    // executor, and shown from the main loop.
    internal fun selectTransactions() {
        logger.d(tag(), "selectTransactions")
        view?.showProgressBar()

        viewModels.clear()
        suggestedTransactions.clear()
        otherTransactions.clear()

        // With no online accounts there is nothing to match against, so the screen closes instead
        // of fetching.
        if (onlineBalances.isEmpty()) {
            logger.d(tag(), "online balances not found")
            view?.finish()
        } else executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                for (balance in onlineBalances) {
                    // The fetch window for each account runs from the start of the day 30 days ago
                    // to the end of today.
                    var importedTransactions = transactionFetcher.fetchOnlineTransactionForBalance(database,
                            balance,
                            MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(Date(System.currentTimeMillis()), -30)),
                            MPDateUtils.endOfDay(Date(System.currentTimeMillis()))) as ArrayList<MPTransaction>

                    val weights = hashMapOf<MPTransaction, Float>()
                    val transactionIterator = importedTransactions.iterator()

                    // accountsSwapped tells whether this balance plays the receiving side of the
                    // planned transaction. Expenses and paid assets are never swapped. A transfer
                    // is swapped when this balance is not its first cash flow, paid liabilities
                    // when it is not the liability account, sale liabilities when it is not the
                    // cash-flow account, and every other type, such as income, is swapped.
                    var accountsSwapped = false
                    when (plannedTransaction.transactionType) {
                        MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset -> {
                            accountsSwapped = false
                        }
                        MPTransactionType.TransactionTypeIdentifierTransfer -> {
                            accountsSwapped = plannedTransaction.getCashFlow(balanceLogic) != balance
                        }
                        MPTransactionType.TransactionTypeIdentifierPaidLiabilities -> {
                            accountsSwapped = balance != plannedTransaction.getLiabilities(balanceLogic)
                        }
                        MPTransactionType.TransactionTypeIdentifierSaleLiabilities -> {
                            accountsSwapped = balance != plannedTransaction.getCashFlow(balanceLogic)
                        }
                        else -> {
                            accountsSwapped = true
                        }
                    }

                    // The swap picks which one-sided types to accept: incoming ones (income, sale
                    // asset) when swapped, outgoing ones (expense, paid asset) otherwise.
                    // Transfers and both liability types are always accepted and checked further
                    // below.
                    val acceptedTypes = if (accountsSwapped)
                        arrayListOf(MPTransactionType.TransactionTypeIdentifierIncome, MPTransactionType.TransactionTypeIdentifierSaleAsset)
                    else
                        arrayListOf(MPTransactionType.TransactionTypeIdentifierExpense, MPTransactionType.TransactionTypeIdentifierPaidAsset)

                    acceptedTypes.add(MPTransactionType.TransactionTypeIdentifierTransfer)
                    acceptedTypes.add(MPTransactionType.TransactionTypeIdentifierSaleLiabilities)
                    acceptedTypes.add(MPTransactionType.TransactionTypeIdentifierPaidLiabilities)

                    while (transactionIterator.hasNext()) {
                        val next = transactionIterator.next()
                        // Pending imports and imports of a type that is not accepted are removed
                        // from the list, so they appear in neither section.
                        if (next.isPending == true) {
                            transactionIterator.remove()
                        } else if (!acceptedTypes.contains(next.transactionType)) {
                            transactionIterator.remove()
                        } else {
                            if (next.transactionType == MPTransactionType.TransactionTypeIdentifierTransfer) {
                                // When the planned transaction is a transfer, both of its
                                // cash-flow sides are compared with the candidate, not only this
                                // balance.
                                val plannedAccountsTwoWays = plannedTransaction.transactionType == MPTransactionType.TransactionTypeIdentifierTransfer
                                if (plannedAccountsTwoWays) {
                                    // Both planned sides are online: a candidate stays if its
                                    // first cash flow matches the planned first or its second
                                    // matches the planned second. It is dropped only when neither
                                    // side matches.
                                    if (plannedTransaction.availableCashFlow(balanceLogic).isOBAccount &&
                                        plannedTransaction.availableSecondCashFlow(balanceLogic).isOBAccount) {
                                        // both accounts are online banking accounts
                                        if ((next.availableCashFlow(balanceLogic) == null || plannedTransaction.cashFlowPrimaryKey != next.availableCashFlow(balanceLogic).getPrimaryKey()) &&
                                                (next.availableSecondCashFlow(balanceLogic) == null || plannedTransaction.secondCashFlowPrimaryKey != next.availableSecondCashFlow(balanceLogic).getPrimaryKey())) {
                                            transactionIterator.remove()
                                            continue
                                        }
                                    } else if (plannedTransaction.availableCashFlow(balanceLogic).isOBAccount){
                                        // Only the planned first side is online: keep a candidate
                                        // that has the same first cash flow and whose second side
                                        // is not online.
                                        if (plannedTransaction.availableCashFlow(balanceLogic) != next.availableCashFlow(balanceLogic) ||
                                            next.availableSecondCashFlow(balanceLogic).isOBAccount) {
                                            transactionIterator.remove()
                                            continue
                                        }
                                    } else {
                                        // Otherwise the planned second side is the online one:
                                        // keep a candidate that has the same second cash flow and
                                        // whose first side is not online.
                                        if (plannedTransaction.availableSecondCashFlow(balanceLogic) != next.availableSecondCashFlow(balanceLogic) ||
                                            next.availableCashFlow(balanceLogic).isOBAccount) {
                                            transactionIterator.remove()
                                            continue
                                        }
                                    }
                                } else if (accountsSwapped) {
                                    // The planned transaction is not a transfer. When swapped, the
                                    // candidate transfer's second cash flow must be this balance;
                                    // when not swapped, its first cash flow must be this balance.
                                    if (balance.getPrimaryKey() != next.secondCashFlowPrimaryKey) {
                                        transactionIterator.remove()
                                        continue
                                    }
                                }
                                else if (balance.getPrimaryKey() != next.cashFlowPrimaryKey) {
                                    transactionIterator.remove()
                                    continue
                                }
                            } else if (next.transactionType == MPTransactionType.TransactionTypeIdentifierPaidLiabilities){
                                // Liability payments are dropped by role. When swapped, drop those
                                // whose liability account is this balance; when not swapped, drop
                                // those whose cash flow is this balance.
                                if (accountsSwapped && (balance.getPrimaryKey() == next.liabilitiesPrimaryKey)) {
                                    transactionIterator.remove()
                                    continue
                                } else if (!accountsSwapped && (balance.getPrimaryKey() == next.cashFlowPrimaryKey)) {
                                    transactionIterator.remove()
                                    continue
                                }
                            } else if (next.transactionType == MPTransactionType.TransactionTypeIdentifierSaleLiabilities){
                                // The mirror rule for liability sales. When swapped, drop
                                // candidates whose cash flow is this balance; when not swapped,
                                // drop those whose liability account is this balance.
                                if (accountsSwapped && (balance.getPrimaryKey() == next.cashFlowPrimaryKey)) {
                                    transactionIterator.remove()
                                    continue
                                } else if (!accountsSwapped && (balance.getPrimaryKey() == next.liabilitiesPrimaryKey)) {
                                    transactionIterator.remove()
                                    continue
                                }
                            }

                            // The score starts at 1.0 when categories line up and at 0.0
                            // otherwise. Categories line up when both have one split with the same
                            // category, when the planned transaction is a transfer and the
                            // candidate is a transfer or an uncategorised single split, or the
                            // reverse with the candidate as the transfer.
                            var weight = 1.0f

                            if((plannedTransaction.splitTransactions.size == 1 && next.splitTransactions.size == 1 &&
                                    plannedTransaction.splitTransactions.get(0).categoryPrimaryKey == next.splitTransactions.get(0).categoryPrimaryKey) ||
                                    (plannedTransaction.transactionType == MPTransactionType.TransactionTypeIdentifierTransfer && (next.transactionType == MPTransactionType.TransactionTypeIdentifierTransfer ||
                                            ((next.splitTransactions.size == 1) && (next.splitTransactions.get(0).categoryPrimaryKey == null))))){
                                weight = 1.0f
                            } else if (next.transactionType == MPTransactionType.TransactionTypeIdentifierTransfer &&
                                    ((plannedTransaction.transactionType == MPTransactionType.TransactionTypeIdentifierTransfer) ||
                                            ((plannedTransaction.splitTransactions.size == 1) && (plannedTransaction.splitTransactions.get(0).categoryPrimaryKey == null)))) {
                                weight = 1.0f
                            } else{
                                weight = 0.0f
                            }


                            // Both descriptions are split into CSV fields. Equal field counts add
                            // 0.5, which is taken back at the first differing field, so only
                            // identical field lists keep the bonus.
                            val next_description = MPParseUtils.csvParse(next.description)
                            val planned_description = MPParseUtils.csvParse(plannedTransaction.description)
                            if (next_description.size == planned_description.size){
                                weight += 0.5f
                                for((next_row, planned_row) in next_description.zip(planned_description)){
                                    if (next_row != planned_row){
                                        weight -= 0.5f
                                        break
                                    }
                                }
                            }

                            // Amount scores only within 10% of the candidate's sum. For a
                            // candidate of 100, a planned 95 differs by 5, within 10, so it adds
                            // 0.5. Exactly 100 adds 1.0, while 85 is outside and skips the date
                            // score as well.
                            if (abs(next.sum - plannedTransaction.sum) <= abs(next.sum/10.0)){
                                if (next.sum == plannedTransaction.sum)
                                    weight += 1.0f
                                else weight += 0.5f

                                // The same day adds 1.0. Otherwise each day apart costs 0.1 up to
                                // ten days, so 3 days apart adds 0.7 and 10 days adds 0.0.
                                if (!MPDateUtils.daysEquals(next.date, plannedTransaction.date, logger)){
                                    if (MPDateUtils.daysCountBetweenDates(next.date, plannedTransaction.date) <=  10){
                                        val score = 1.0f - 0.1f * MPDateUtils.daysCountBetweenDates(next.date, plannedTransaction.date)
                                        weight += score
                                    }
                                } else weight += 1.0f
                            }
                            // The threshold is 2.0. Same category (1.0) plus an exact amount (1.0)
                            // qualifies with no date or description match. A different category
                            // still reaches 2.0 with an exact amount and the same day.
                            if (weight >= 2.0f)
                                weights[next] = weight
                        }
                    }
                    weights.toList().sortedBy { (_, value) -> value }.toMap()
                    for (key in weights.keys) {
                        suggestedTransactions.add(key)
                    }
                    // Appends what is left of this balance's imports after the removals above.
                    // Results build up across all online balances.
                    otherTransactions.addAll(importedTransactions)
                }
                // Results are shown on the main loop. When both lists are empty the view shows its
                // empty title, and the cell models stay cleared.
                executor.executeOnMainLoop(object : MPDatabaseRunnable() {
                    override fun run() {
                        if (suggestedTransactions.size == 0 && otherTransactions.size == 0) {
                            view?.showEmptyTitle()
                            return
                        }

                        createViewModels()
                        view?.showTransactions(viewModels)
                    }
                })

            }
        })
    }

    // Matches substrings, case-sensitively, over otherTransactions only: the amount, the type
    // name, and the category, payee, account and class names. Joined names have no separator, so a
    // query can match across two adjacent names.
    private fun filterTransactions(searchText: String) {
        filteredTransactions = ArrayList()
        for (transaction in otherTransactions) {
            val amountText = transaction.sum.toString()
            val typeText = MPTransactionType.nameForIdentifier(transaction.transactionType, applicationContext)

            var categoryText = ""
            transaction.splitTransactions.forEach { splitTransaction ->
                val key = splitTransaction.categoryPrimaryKey
                // Splits with a missing or empty category key add nothing to the category text.
                if (key?.isNotEmpty() == true) {
                    val category: MPCategory? = categoryInteractor.getObject(key)
                    categoryText += category?.name ?: ""
                }
            }

            val payee: MPPayee? = transaction.getPayee(payeeLogic)
            val payeeText = payee?.name ?: ""

            val cashFlow = transaction.getCashFlow(balanceLogic)
            val cashFlowText = cashFlow?.name ?: ""
            val secondCashFlow = transaction.getSecondCashFlow(balanceLogic)
            val secondCashFlowText = secondCashFlow?.name ?: ""
            val assets = transaction.getAssets(balanceLogic)
            val assetsText = assets?.name ?: ""
            val liabilities = transaction.getLiabilities(balanceLogic)
            val liabilitiesText = liabilities?.name ?: ""
            val accountsText = cashFlowText + secondCashFlowText + assetsText + liabilitiesText

            var classTypeText = ""
            val classType: MPClassType? = transaction.getClassType(classTypeLogic)
            if (classType != null) {
                classTypeText = classType.name ?: ""
            }

            if (amountText.contains(searchText) || typeText.contains(searchText) || categoryText.contains(searchText) ||
                    payeeText.contains(searchText) || accountsText.contains(searchText) || classTypeText.contains(searchText)) {
                filteredTransactions?.add(transaction)
            }
        }

    }

    // Width is measured over both full lists, ignoring the search filter, so amounts keep the same
    // column width while typing.
    internal fun createViewModels() {
        val amountWidth = amountWidthManager.measureTransactionsAmountWidth(suggestedTransactions.plus(otherTransactions), null)

        viewModels.clear()

        // The suggested section gets a header, its rows, and no divider under its last row, so the
        // next header follows directly.
        if (suggestedTransactions.size > 0) {
            val suggestedSectionVM = MVPSectionCellViewModel()
            suggestedSectionVM.type = TYPE_SECTION
            suggestedSectionVM.title = applicationContext.getString(R.string.TransactionListSuggestedSectionTitle)
            suggestedSectionVM.setDrawDivider(false)
            viewModels.add(suggestedSectionVM)

            addViewModelsForTransactions(suggestedTransactions, amountWidth)
            viewModels[viewModels.size - 1].setDrawDivider(false)
        }

        // The second header also shows while a search is active, even with no hits, so an empty
        // result keeps its heading.
        if (otherTransactions.size > 0 || filteredTransactions != null) {
            val otherSectionVM = MVPSectionCellViewModel()
            otherSectionVM.type = TYPE_SECTION
            otherSectionVM.title = applicationContext.getString(R.string.OtherCurrencyGroupTitle)
            otherSectionVM.setDrawDivider(false)
            viewModels.add(otherSectionVM)
        }

        if (filteredTransactions != null) {
            addViewModelsForTransactions(filteredTransactions, amountWidth)
        } else {
            addViewModelsForTransactions(otherTransactions, amountWidth)
        }

        // The last cell of the whole list draws no divider. lastOrNull covers an empty list.
        viewModels.lastOrNull()?.setDrawDivider(false)
    }

    // Each row's click handler keeps its own transaction and finishes with RESULT_OK, putting that
    // transaction's key under RESULT. Clicks on the category icon or a button do nothing.
    private fun addViewModelsForTransactions(transactions: List<MPTransaction>?, amountWidth: Float) {
        transactions?.forEach { transaction ->
            val vm = MVPTransactionListItemViewModel(transaction, amountWidth, false)
            vm.type = TYPE_ROW
            vm.setHandler(object : MVPTransactionListItemViewModel.Handler {
                override fun onClick(position: Int) {
                    val intentResult = Intent()
                    intentResult.putExtra(RESULT, transaction.key())
                    view?.finish(Activity.RESULT_OK, intentResult)
                }

                override fun onCategoryIconClick(position: Int) {
                }

                override fun onButtonClick(btnIndex: Int, position: Int) {
                }
            })
            viewModels.add(vm)
        }
    }

    // Back closes the screen without a result and leaves the planned transaction in place.
    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()
        view?.finish()
    }

    // Skip deletes the planned transaction through transactionLogic before closing.
    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick()
        transactionLogic.deleteObject(plannedTransaction)
        view?.finish()
    }

    // Every resume runs the fetch and scoring again from scratch.
    override fun resume() {
        super.resume()

        selectTransactions()
    }

}
