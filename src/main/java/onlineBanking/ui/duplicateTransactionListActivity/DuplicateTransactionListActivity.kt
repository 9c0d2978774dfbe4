/*
 * Screen that lists duplicate transactions for a presenter obtained through the Hilt-injected
 * factory. The presenter supplies the list's view models and holders. It then drives the screen
 * through the contract's view methods, which switch between the progress bar, the empty-state text
 * and the list, and ask to open a transaction for editing.
 */
package onlineBanking.ui.duplicateTransactionListActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.hilt.mvp.DuplicateTransactionListPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.ui.TransactionActivity
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel
import com.jaltenia.moneyproandroid.ui.onlineBanking.duplicateTransactionListActivity.DuplicateTransactionListContract

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import onlineBanking.objects.MPOBTransaction

@AndroidEntryPoint
@TagPrefix(prefix = "OnlineBanking")
class DuplicateTransactionListActivity :
    Hilt_DuplicateTransactionListActivity<DuplicateTransactionListContract.Presenter, DuplicateTransactionListContract.View>(),
    DuplicateTransactionListContract.View {

    override fun contentViewId(): Int {
        return R.layout.activity_duplicate_transaction_list
    }

    override fun configureListView(): MVPAppCompatListActivity.MVPRecyclerViewConfig {
        return MVPAppCompatListActivity.MVPRecyclerViewConfig(presenter.configureViewModels(), presenter.configureHolders())
    }

    @Inject
    override lateinit var presenterFactory: DuplicateTransactionListPresenterFactory

    /**
     * The two optional views are looked up after the base setup; the show methods reach them
     * through safe calls, while the list itself is accessed directly.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        mProgressBar = findViewById(R.id.progress_bar)
        mEmptyTextView = findViewById(R.id.empty_text_view)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        // Alpha 128 out of 255 draws the empty-state text in the tint colour at about half
        // opacity.
        mEmptyTextView?.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
    }

    /**
     * Each show method leaves exactly one of the progress bar, empty text and list visible; this
     * one also hands the new view models to the adapter.
     */
    override fun showTransactions(viewModels: ArrayList<MVPTransactionListItemViewModel>) {
        mProgressBar?.visibility = View.GONE
        mEmptyTextView?.visibility = View.GONE
        list.visibility = View.VISIBLE
        adapter.notifyDataSetChanged(viewModels)
    }

    override fun showEmptyTitle() {
        mProgressBar?.visibility = View.GONE
        mEmptyTextView?.visibility = View.VISIBLE
        list.visibility = View.GONE
    }

    override fun showProgressBar() {
        mProgressBar?.visibility = View.VISIBLE
        mEmptyTextView?.visibility = View.GONE
        list.visibility = View.GONE
    }

    /**
     * Logs the transaction's linked keys and plan data before launching, then opens the
     * transaction screen with both the local and the online-banking transaction attached.
     */
    override fun startTransactionActivity(transaction: MPTransaction, obTransaction: MPOBTransaction) {
        log("startTransactionActivity")
        val primaryKey = transaction.primaryKey
        val cashFlowPrimaryKey = transaction.cashFlowPrimaryKey
        val secondCashFlowPrimaryKey = transaction.secondCashFlowPrimaryKey
        val liabilitiesPrimaryKey = transaction.liabilitiesPrimaryKey
        val assetsPrimaryKey = transaction.assetsPrimaryKey
        val planDate = transaction.planDate
        val planPrimaryKey = transaction.planPrimaryKey
        log("** Diagnostic Data 88198\nTransaction: $primaryKey\ncashFlowPrimaryKey: $cashFlowPrimaryKey\nsecondCashFlowPrimaryKey: $secondCashFlowPrimaryKey\nliabilitiesPrimaryKey: $liabilitiesPrimaryKey\nassetsPrimaryKey: $assetsPrimaryKey\nplanDate: $planDate\nplanPrimaryKey: $planPrimaryKey\n")
        val transactionActivity = Intent(this, TransactionActivity::class.java)
        transactionActivity.putExtra("TransactionActivity.Transaction", transaction)
        transactionActivity.putExtra("TransactionActivity.OBTransaction", obTransaction)
        // These three flags open the transaction as a new entry in editing mode with editing
        // disabled; the receiving screen finds the extras only under these exact string keys.
        transactionActivity.putExtra("TransactionActivity.IsEditing", true)
        transactionActivity.putExtra("TransactionActivity.IsNew", true)
        transactionActivity.putExtra("TransactionActivity.NeedDisableEditing", true)
        startActivity(transactionActivity)
    }

    /**
     * Both views are null until init runs and stay null if the layout lacks those ids.
     */
    private var mProgressBar: ProgressBar? = null
    private var mEmptyTextView: TextView? = null
}
