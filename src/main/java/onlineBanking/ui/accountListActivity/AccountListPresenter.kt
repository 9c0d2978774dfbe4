/*
 * Shows the accounts of one online-banking provider as a list, used either to create online
 * balances for several accounts or to link one account to an existing balance. The provider id,
 * name and balance key are read from the data source at construction. viewIsReady fetches the
 * provider on the IO dispatcher, then fetchData loads its accounts, resets selectedIndexes and
 * rebuilds the cell view models on the main thread. Row handlers update selectedIndexes and the
 * action bar, and Done passes the selected accounts that are not yet connected to bankingLogic.
 * Rows only appear after the provider fetch succeeds, which balance-mode clicks depend on because
 * they read the lateinit provider.
 */
package onlineBanking.ui.accountListActivity

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.errors.BaseException
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter.MVPHolderInstance
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPOBAccountListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTextViewListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPOBAccountListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewListItemViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onlineBanking.logic.MPOnlineBankingAccountManager
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineCategoryLogic
import onlineBanking.objects.MPOBAccount
import onlineBanking.objects.MPOBProvider

@TagPrefix(prefix = "OnlineBanking")
class AccountListPresenter(
    source: IMVPDataSource,
    logger: ILogger,
    @ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager,
    private val bankingLogic: MPOnlineBankingLogic,
    private val onlineBalanceLogic: MPOnlineBankingBalanceLogic,
    private val transactionLogic: MPTransactionLogic,
    private val saltedgeCategoryLogic: MPOnlineCategoryLogic,
    private val onlineAccountManager: MPOnlineBankingAccountManager
) : MVPBasePresenter<AccountListContract.View>(source, logger), AccountListContract.Presenter {

    /**
     * The PARAM keys name the values read from the data source, and the TYPE values are the view
     * types shared by configureHolders and the cell view models.
     */
    companion object {
        const val PARAM_PROVIDER_UID = "AccountListPresenter.ProviderUID"
        const val PARAM_PROVIDER_NAME = "AccountListPresenter.ProviderName"
        const val PARAM_BALANCE_PK = "AccountListPresenter.BalancePK"

        const val TYPE_ROW = 1
        const val TYPE_DESCRIPTION = 2
    }

    /**
     * A non-empty balancePK switches the screen into select-for-balance mode, where one tapped
     * account is linked to that balance.
     */
    private var balancePK: String? = source.getString(PARAM_BALANCE_PK)
    private var providerUID: String? = source.getString(PARAM_PROVIDER_UID)
    private var providerName: String? = source.getString(PARAM_PROVIDER_NAME)
    private var obAccounts: ArrayList<MPOBAccount>? = ArrayList()
    /**
     * These are indexes into obAccounts, not adapter positions, which are one higher because of
     * the description row.
     */
    private var selectedIndexes: ArrayList<Int> = arrayListOf()
    /**
     * configureViewModels returns this same list, and configureAccountViewModels rebuilds it in
     * place, so the adapter sees new rows once showAccounts is called.
     */
    private val viewModels: ArrayList<MVPBaseCellViewModel> = arrayListOf()
    private lateinit var provider: MPOBProvider

    override fun tagPrefix(): String = "OnlineBanking|"

    override fun viewIsReady() {
        super.viewIsReady()
        actionBarViewModel.title = providerName
        actionBarViewModel.leftBarButtonText =
            applicationContext.getString(R.string.CancelButtonTitle)
        actionBarViewModel.leftBarButtonVisibility = View.VISIBLE
        // In balance mode only Cancel is shown, because the choice is made by tapping a row.
        if (!isSelectAccountForBalanceMode) {
            actionBarViewModel.rightBarButtonText =
                applicationContext.getString(R.string.DoneButtonTitle)
            actionBarViewModel.rightBarButtonVisibility = View.VISIBLE
            // selectedIndexes also counts connected accounts, so Done is enabled only when new
            // ones are selected: 3 selected with 1 connected gives 2 > 0.
            actionBarViewModel.rightBarButtonEnabled =
                selectedIndexes.size - connectedAccountsSize > 0
        }
        view?.setActionBarViewModel(actionBarViewModel)
        providerUID?.let { providerUID ->
            CoroutineScope(Dispatchers.IO).launch {
                val providerResult = bankingLogic.providerManager.fetchProvider(providerUID)
                if (providerResult.isSuccess) {
                    // A successful result is assumed to carry a non-null provider.
                    provider = providerResult.getOrNull()!!
                    fetchData()
                }
                providerResult.onFailure {
                    // Failures that are not a BaseException are reported with error code 0.
                    val exception = it as? BaseException
                    var errorCode = 0
                    exception?.let { errorCode = exception.code }
                    // The coroutine runs on IO, so the view call is switched to the main thread.
                    withContext(Dispatchers.Main) {
                        view?.finishWithError(errorCode)
                    }
                }
            }
        } ?: kotlin.run {
            logger.d(tag(this), "finish by null provider id")
            // Without a provider id nothing can be fetched, so the screen closes at once with code
            // 600.
            view?.finishWithError(600)
        }
    }

    override fun configureHolders(): MutableMap<Int, MVPHolderInstance> {
        val holders: HashMap<Int, MVPHolderInstance> = hashMapOf()
        holders[TYPE_DESCRIPTION] = MVPHolderInstance(MVPTextViewListItemViewHolder::class, R.layout.list_item_textview)
        holders[TYPE_ROW] = MVPHolderInstance(MVPOBAccountListItemViewHolder::class, R.layout.list_item_ob_account)
        return holders
    }

    override fun configureViewModels(): ArrayList<MVPBaseCellViewModel> {
        return viewModels
    }

    /**
     * True only when balancePK is non-null and non-empty.
     */
    private val isSelectAccountForBalanceMode: Boolean
        get() = balancePK != null && balancePK?.isNotEmpty() == true

    /**
     * In balance mode this does nothing, leaving the action bar as viewIsReady set it.
     */
    internal fun updateRightButton() {
        if (!isSelectAccountForBalanceMode) {
            actionBarViewModel.rightBarButtonText =
                applicationContext.getString(R.string.DoneButtonTitle)
            actionBarViewModel.rightBarButtonVisibility = View.VISIBLE
            actionBarViewModel.rightBarButtonEnabled =
                selectedIndexes.size - connectedAccountsSize > 0
            view?.setActionBarViewModel(actionBarViewModel)
        }
    }

    private fun fetchData() {
        CoroutineScope(Dispatchers.IO).launch {
            val accountsResult = bankingLogic.accountManager.fetchAccounts(providerUID = providerUID!!)
            if (accountsResult.isSuccess) {
                obAccounts = ArrayList(accountsResult.getOrNull()!!)
                // The selection is reset on every fetch, and outside balance mode every account
                // starts selected, connected ones included.
                selectedIndexes.clear()
                if (!isSelectAccountForBalanceMode)
                    selectedIndexes.addAll(accountsResult.getOrNull()!!.indices)
                // View models and the view are only touched on the main thread.
                withContext(Dispatchers.Main) {
                    configureAccountViewModels()
                    updateRightButton()
                    view?.showAccounts()
                }
            }
            accountsResult.onFailure {
                val exception = it as? BaseException
                var errorCode = 0
                exception?.let { errorCode = exception.code }
                withContext(Dispatchers.Main) {
                    view?.finishWithError(errorCode)
                }
            }
        }
    }

    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()
        view?.returnToMainActivity()
    }

    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick()
        // Done is turned off first, so it shows as disabled while the balances are requested.
        actionBarViewModel.rightBarButtonEnabled = false
        view?.setActionBarViewModel(actionBarViewModel)
        // Keeps accounts that are both selected and not yet connected: with indexes 0, 1 and 2
        // selected and account 1 connected, accounts 0 and 2 are passed on.
        val selectedAccounts = obAccounts
            ?.filterIndexed { index, account ->
                selectedIndexes.contains(index) &&
                        !onlineAccountManager.isAccountConnected(account)
            }
        // If obAccounts is null, no balances are created, but the screen still returns to the main
        // activity.
        selectedAccounts?.let {bankingLogic.createOnlineBalances(it)}
        view?.returnToMainActivity()
    }

    internal fun configureAccountViewModels() {
        // Clearing first keeps repeated fetches from appending a second copy of every row.
        viewModels.clear()

        // The description row takes adapter position 0, which shifts each account row down by one.
        val viewModel = MVPTextViewListItemViewModel(themeManager)
        if (isSelectAccountForBalanceMode) {
            viewModel.title =
                applicationContext.getString(R.string.SelectOnlineAccountsFooterText_3)
        } else {
            viewModel.title = applicationContext.getString(
                R.string.SelectOnlineAccountsFooterText_1,
                applicationContext.getString(
                    R.string.BalancePageTitle
                )
            ) +
                    " " +
                    applicationContext.getString(
                        R.string.SelectOnlineAccountsFooterText_2
                    )
        }
        viewModel.type = TYPE_DESCRIPTION
        // Uses the theme tint at alpha 128 out of 255, about half opacity.
        viewModel.titleTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
        viewModel.titleTextSize = 14
        viewModel.titleTextGravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        viewModel.setPadding(25, 25, 25, 25)
        viewModels.add(viewModel)

        obAccounts!!.forEach { obAccount ->
            val cellViewModel = MVPOBAccountListItemViewModel(obAccount)
            cellViewModel.type = TYPE_ROW

            // Connected accounts get no handler, so this presenter reacts to no taps on their
            // rows.
            if (!onlineAccountManager.isAccountConnected(obAccount))
                cellViewModel.handler = object :
                    MVPOBAccountListItemViewModel.Handler {

                    // Row positions are shifted by one because of the description row on top
                    override fun onClick(position: Int) {
                        if (isSelectAccountForBalanceMode) {
                            // position - 1 maps the adapter position back to an obAccounts index,
                            // so the second row, at position 2, is account 1.
                            val account = obAccounts?.get(position - 1)
                            if (account != null && balancePK != null) {
                                // Links the account to the balance, starts a refresh of that
                                // provider and account, then returns to the balance activity with
                                // the same key.
                                onlineBalanceLogic.setOnlineDataForBalance(
                                    balancePK!!,
                                    account,
                                    provider.source,
                                    transactionLogic,
                                    saltedgeCategoryLogic
                                )
                                bankingLogic.refreshManager.refresh(
                                    provider.uniqueId,
                                    account.id
                                )
                                cellViewModel.disclosureIndicatorVisible =
                                    !cellViewModel.disclosureIndicatorVisible
                                view?.returnToBalanceActivity(balancePK!!)
                            }
                        } else {
                            // Toggling the indicator marks the row, and the cell's isChecked then
                            // decides whether its index is added to or removed from the selection
                            // before Done is re-evaluated.
                            cellViewModel.disclosureIndicatorVisible =
                                !cellViewModel.disclosureIndicatorVisible
                            if (cellViewModel.isChecked)
                                selectedIndexes.add(position - 1)
                            else
                                selectedIndexes.remove(position - 1)
                            updateRightButton()
                            view?.showAccounts()
                        }
                    }
                }

            // The starting indicator reflects the selection, so outside balance mode every row
            // starts marked and in balance mode none does.
            cellViewModel.disclosureIndicatorVisible =
                selectedIndexes.contains(obAccounts!!.indexOf(obAccount))

            viewModels.add(cellViewModel)
        }
    }

    /**
     * Number of loaded accounts that are already connected, or 0 when obAccounts is null;
     * viewIsReady and updateRightButton subtract it from the selection size.
     */
    private val connectedAccountsSize: Int
        get() = obAccounts?.filter { obAccount ->
            onlineAccountManager.isAccountConnected(obAccount)
        }?.size ?: 0
}
