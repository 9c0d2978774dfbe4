/*
 * Extends the inherited balance editing screen with an online banking account row and with support
 * tools. configureListItems picks the row ids and their order from the balance type and flags.
 * initListItems creates the row, and viewHolderByType hands that same instance to the list for id
 * 8, so initListItems must run first. Tapping the row offers to disconnect a linked balance, opens
 * the connect screen when GOLD is purchased, or otherwise shows the subscription dialog. reconnect
 * fetches a provider and a token off the main thread, and exportLogFile sends two exported files
 * to support.
 */
package com.jaltenia.moneyproandroid.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.recyclerView.OBAccountBalanceListItemViewHolder
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.db.MPSyncProfileRecord

@AndroidEntryPoint
class BalanceActivity : Hilt_BalanceActivity(), SubscriptionsDialogFragment.Listener {
    @Inject lateinit var bankingLogic: MPOnlineBankingLogic
    @Inject lateinit var accountProvider: IAWSSignInInfoProvider
    @Inject lateinit var supportManager: MPFeedbackSupportManager
    @Inject lateinit var export: MPLogExporter

    /**
     * Single holder for the online banking row, built in initListItems and returned for every view
     * type 8. bindHolder recognises it by identity, not by position.
     */
    private var obAccountListItem: OBAccountBalanceListItemViewHolder? = null

    /**
     * Linked balances get a disconnect confirmation. Unlinked balances go to the connect flow,
     * which is gated by the GOLD subscription.
     */
    private val obAccountListItemOnClickListener = View.OnClickListener {
        if (balance.isOBAccount) {
            // The detail account name wins when it is non-empty. For example, detail "" and
            // account "Checking" give "Checking".
            val title = if (balance.obDetailAccountName.isEmpty())
                balance.obAccountName else balance.obDetailAccountName
            setTitle(title)
            val builder = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
            val accountTitle = if (balance.obDetailAccountName.isEmpty())
                balance.obAccountName else balance.obDetailAccountName
            setTitle(accountTitle)
            // Builds the dialog text as the chosen name followed by the bank name in parentheses,
            // for example "Checking (MyBank)".
            val message = String.format("%s (%s)",
                if (balance.obDetailAccountName.isEmpty())
                    balance.obAccountName else balance.obDetailAccountName, balance.obBankName)
            builder.setMessage(message)
            builder.setCancelable(false)
            // After online banking is disabled, the list is rebuilt so the item set follows the
            // balance's changed state.
            builder.setPositiveButton(R.string.OBCleanButtonTitle) { _, _ ->
                onlineBalanceLogic.disableOnlineBankingForBalance(balance, onlineTransactionLogic)
                configureListItems()
            }
            builder.setNegativeButton(R.string.CancelButtonTitle) { _, _ -> }
            builder.create().show()
        }
        else {
            if (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
                val intent = Intent(this, ConnectActivity::class.java)
                // Passes the balance's primary key so the connect screen can act on this balance.
                // The result comes back under REQUEST_CODE_ONLINE_BANKING.
                intent.putExtra("ConnectActivity.BalancePrimaryKey", balance.primaryKey)
                startActivityForResult(intent, REQUEST_CODE_ONLINE_BANKING)
            } else {
                val args = Bundle()
                // Arguments ask for unlock type 0 and the GOLD subscription. This activity
                // implements the dialog's Listener interface.
                args.putInt("SubscriptionsDialogFragment.UnlockType", 0)
                args.putSerializable("SubscriptionsDialogFragment.SubscriptionType", MPBillingManager.SubscriptionType.GOLD)
                val fragment = SubscriptionsDialogFragment()
                fragment.arguments = args

                fragment.show(supportFragmentManager, "SubscriptionsDialogFragment")
            }
        }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        // Safe call, because the holder is null until initListItems has run.
        obAccountListItem?.applyCurrentTheme()
    }

    override fun onRightBarButtonClick(v: View) {
        // Records a usage day before the inherited right-button handling runs.
        billingSettingUtils.addUsingDayIfNeeded()

        super.onRightBarButtonClick(v)
    }

    /**
     * Rebuilds listItemIds from scratch, and the order of the adds is the order of the rows.
     * Example: type 1, not linked, reconcile on, hidden, not editing gives 0,1,2,8,3,4,5,6.
     */
    override fun configureListItems() {
        listItemIds.clear()
        // Item set depends on the balance type; 8 is the online banking account item
        when (balance.balanceType){
            0 -> {
                listItemIds.add(0)
                listItemIds.add(2)
                listItemIds.add(8)
                // Linked accounts leave out items 3 and 4. Item 4 needs useReconcile as well as an
                // unlinked account.
                if (!balance.isOBAccount) {
                    listItemIds.add(3)
                    if (balance.useReconcile) {
                        listItemIds.add(4)
                    }
                }
            }
            1 -> {
                listItemIds.add(0)
                listItemIds.add(1)
                listItemIds.add(2)
                listItemIds.add(8)
                if (!balance.isOBAccount) {
                    listItemIds.add(3)
                    if (balance.useReconcile) {
                        listItemIds.add(4)
                    }
                }
            }
            // Types 2 and 3 get no item 8, so the online banking row never appears for them. Any
            // other type value gets only the trailing items.
            2, 3 -> {
                listItemIds.add(0)
                listItemIds.add(2)
            }
        }

        // Item 5 is always added. Items 6 and 7 follow only for hidden balances and for edit mode.
        listItemIds.add(5)

        if (balance.isHidden) {
            listItemIds.add(6)
        }

        if (isEditing) {
            listItemIds.add(7)
        }
        updateList()
    }

    override fun initListItems() {
        // The row must exist before super.initListItems, in case the inherited setup already asks
        // for view types.
        obAccountListItem = OBAccountBalanceListItemViewHolder(layoutInflater.inflate(R.layout.list_item_ob_account_balance, mListView, false),
            obAccountListItemOnClickListener, logger, themeManager)
        super.initListItems()

        // For a linked balance, amount, debt and currency cannot be edited.
        if (balance.isOBAccount) {
            amountListItem.setDisabled(true)
            debtListItem.setDisabled(true)
            currencyListItem.setDisabled(true)

            val user = accountProvider.currentUser
            val ownerId = balance.obAccountOwnerUserId
            // The row and delete button are locked when nobody is signed in. They are also locked
            // when the balance has a real owner id that differs from the current user. An empty
            // owner id or NO_OWNER_ID counts as unowned.
            if (user == null || (!TextUtils.isEmpty(ownerId) && ownerId != MPSyncProfileRecord.NO_OWNER_ID &&
                        !user.userID.equals(ownerId))) {
                obAccountListItem?.setDisabled(true)
                deleteButtonListItem.setEnabled(false)
            }
        }
    }

    override fun viewHolderByType(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 8) {
            // Throws a NullPointerException if called before initListItems has created the row.
            return obAccountListItem!!
        }
        else {
            return super.viewHolderByType(parent, viewType)
        }
    }

    override fun bindHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.bindHolder(holder, position)

        if (balance != null) {
            // Only the online banking row needs extra binding from the balance, so it is matched
            // by reference.
            if (holder === obAccountListItem) {
                obAccountListItem?.configure(balance)
            }
        }
    }

    override fun onSubscriptionFragmentInteraction() {
        // Puts focus back on the calculator keyboard's input field and refreshes the keyboard
        // after the subscription dialog interaction.
        currentItem = calculatorKeyboard.inputField
        calculatorKeyboard.update()
    }

    override fun reconnect() {
        startProgress()
        val uid = balance.uniqueProviderId()
        // Provider lookup and token creation run on the IO dispatcher. Progress UI is stopped by
        // posting to Main on both success and failure.
        CoroutineScope(Dispatchers.IO).launch {
            bankingLogic.providerManager.fetchProvider(uid)
                .onSuccess { provider ->
                    var token = bankingLogic.connectionManager.createToken(provider, 1)
                    launch(Dispatchers.Main) {
                        stopProgress()
                    }
                    token.getOrNull()?.let { startWebActivity(it, uid, provider.isNeedOpenInBrowser)}
                }
                .onFailure {
                    launch(Dispatchers.Main) {
                        stopProgress()
                    }
                }
        }
    }

    override fun exportLogFile() {
        // Two exports run in sequence: the banking info for this balance, then the general log.
        // Both files go to support together. A missing file or a failed export shows error 1, and
        // an exception in the first step shows error 2.
        log("exportLogFile")
        startProgress()
        lifecycleScope.launch {
            // getOrNull turns a failed banking info export into null, which leads to error dialog
            // 1.
            val balanceInfo = export.bankingInfoForBalance(balance).getOrNull()
            if (balanceInfo == null) {
                log("exportFailed")
                stopProgress()
                showErrorDialog(1)
                return@launch
            }
            log("exportCompleted: $balanceInfo")
            try {

                if (!balanceInfo.exists()) {
                    log("output file don`t exists")
                    stopProgress()
                    showErrorDialog(1)
                    return@launch
                }

                // Both files are shared through the FileProvider authority packageName +
                // ".fileprovider". Every exit path calls stopProgress before it returns or shows
                // an error.
                val balanceInfoFileUri = FileProvider.getUriForFile(
                    this@BalanceActivity,
                    this@BalanceActivity.packageName + ".fileprovider",
                    balanceInfo
                )

                val output = export.export().getOrNull()
                if (output == null) {
                    log("exportFailed")
                    stopProgress()
                    showErrorDialog(1)
                    return@launch
                }
                if (!output.exists()) {
                    log("output file don`t exists")
                    stopProgress()
                    showErrorDialog(1)
                    return@launch
                }

                val logFileUri = FileProvider.getUriForFile(
                    this@BalanceActivity,
                    this@BalanceActivity.packageName + ".fileprovider",
                    output
                )

                // Hands the support screen both URIs in order: balance info first, then the
                // general log.
                supportManager.showSupportActivity(this@BalanceActivity, listOf(balanceInfoFileUri, logFileUri))

                stopProgress()
            } catch (e: Exception) {
                exception(e)
                stopProgress()
                showErrorDialog(2)
            }
        }
    }
}
