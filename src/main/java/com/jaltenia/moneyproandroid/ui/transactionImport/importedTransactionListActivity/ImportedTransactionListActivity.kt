/*
 * Runs the screen that lists imported transactions, as the view half of a presenter pair. The
 * presenter decides what to show and calls back into this activity to render rows, show a loading
 * state, open action sheets or launch other screens. Rows arrive as a list of cell view models,
 * and the inner adapter draws each one with a simple or a transaction layout chosen by the model's
 * type. Results from the transaction, category and balance screens are passed back into the
 * presenter. Both the back button and a return from the balance list end in the presenter's
 * left-bar-button handler.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.hilt.mvp.ImportedTransactionListPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener
import com.jaltenia.moneyproandroid.ui.CategoryListActivity
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTransactionListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel
import com.jaltenia.moneyproandroid.ui.compose.balanceTransactionListActivity.BalanceTransactionListActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.searchActivity.SearchActivity
import com.jaltenia.moneyproandroid.ui.compose.startCreateTransactionActivity
import com.jaltenia.moneyproandroid.ui.compose.startEditTransactionActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ImportedTransactionListActivity :
    Hilt_ImportedTransactionListActivity<ImportedTransactionListContract.Presenter, ImportedTransactionListContract.View>(),
    ImportedTransactionListContract.View {

    @Inject override lateinit var presenterFactory: ImportedTransactionListPresenterFactory
    /**
     * Builds holders for transaction rows only; the adapter constructs simple-row holders
     * directly.
     */
    @Inject lateinit var factoryMVPTransactionListItemViewHolder: MVPTransactionListItemViewHolder.Factory

    private var mListView: RecyclerView? = null
    private var mListViewAdapter: ListViewAdapter? = null
    private var mProgressBar: ProgressBar? = null

    override fun contentViewId(): Int {
        return R.layout.activity_imported_transaction_list
    }

    override fun customActionBarId(): Int {
        return R.layout.custom_action_bar_2r
    }

    /**
     * super runs first, which normally finishes the activity, and then the presenter is told as
     * though the left bar button was tapped.
     */
    override fun onBackPressed() {
        log("onBackPressed")
        super.onBackPressed()
        presenter.onLeftBarButtonClick()
    }

    /**
     * The adapter is created before it is registered as the divider's draw callback, because the
     * decoration asks it per position whether to draw a divider.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        mProgressBar = findViewById(R.id.progress_bar)
        mListView = findViewById(R.id.list_view)
        mListViewAdapter = ListViewAdapter()
        val dividerItemDecorator = MPDividerItemDecoration(this, themeManager, 15, 15)
        mListView!!.addItemDecoration(dividerItemDecorator)
        dividerItemDecorator.setDrawCallback(mListViewAdapter)
        mListView!!.setAdapter(mListViewAdapter)
        mListView!!.setLayoutManager(LinearLayoutManager(this))
        mListView!!.addOnItemTouchListener(MPSwipeOnItemTouchListener())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log(String.format("onActivityResult with requestCode = %d, result code = %d", requestCode, resultCode))
        super.onActivityResult(requestCode, resultCode, data)
        // Checked before the result code, so returning from the balance list in any way, including
        // cancel, ends the same way as pressing back.
        if (requestCode == REQUEST_CODE_FINISH) {
            presenter.onLeftBarButtonClick()
        }
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_CATEGORY -> if (data != null) {
                    val categoryPK = data.getStringExtra("CategoryListActivity.Result")
                    // An empty key is ignored as well as a missing one, so the presenter only ever
                    // receives a non-empty category key.
                    if (categoryPK != null && !TextUtils.isEmpty(categoryPK)) {
                        presenter.onCategoryListActivityResult(categoryPK)
                    }
                }
            }
        }
    }

    /**
     * Registered as a property initializer, during construction, because AndroidX requires result
     * callers to be registered before the activity reaches STARTED. The result code is not checked
     * here: any returned data is read as the edited transaction, and no data, as on cancel,
     * reports null.
     */
    private val transactionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult -> 
        val data = result.data
        if (data != null) {
            val transaction = data.getSerializableExtra("TransactionActivity.Result") as MPTransaction
            presenter.onTransactionActivityResult(transaction)
        } else {
            presenter.onTransactionActivityResult(null)
        }
    }

    override fun startTransactionActivity() {
        log("startTransactionActivity")
        // No launcher is passed here, unlike the edit path, so creating a transaction leads to no
        // onTransactionActivityResult call from this activity.
        startCreateTransactionActivity(this)
    }

    override fun startTransactionActivity(transaction: MPTransaction) {
        log("startTransactionActivity with transaction")
        // Only the transaction's key is sent, and the result comes back through
        // transactionLauncher.
        startEditTransactionActivity(this, transactionLauncher, transaction.key())
    }

    override fun startBalanceTransactionListActivity(balancePK: String) {
        log("startBalanceTransactionListActivity")
        val intent = Intent(this, BalanceTransactionListActivity::class.java)
        intent.putExtra("BalanceTransactionListActivity.BalanceId", balancePK)
        // Uses REQUEST_CODE_FINISH so that coming back from this screen triggers the
        // left-bar-button handler in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_FINISH)
    }

    override fun startCategoryListActivity(flowType: Int) {
        log("startCategoryListActivity")
        val intent = Intent(this, CategoryListActivity::class.java)
        intent.putExtra("com.jaltenia.moneypro.category_list_activity.flow_type", flowType)
        // The chosen category's key comes back in onActivityResult under REQUEST_CODE_CATEGORY.
        startActivityForResult(intent, REQUEST_CODE_CATEGORY)
    }

    override fun startSearchActivity(balancePK: String) {
        log("startSearchActivity")
        val intent = Intent(this, SearchActivity::class.java)
        intent.putExtra("SearchActivity.BalanceId", balancePK)
        // Started without waiting for a result, so nothing is reported back when search closes.
        startActivity(intent)
    }

    override fun startBalancePageFragment() {
        log("startBalancePageFragment")

        // Brings an existing MainActivity to the front on the balance tab
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("MainActivity.Param.TabIndex", 1)
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task. SINGLE_TOP
        // then delivers the intent to that instance through onNewIntent instead of recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * Replaces the whole row list and hides the spinner. The safe calls make this a no-op before
     * init.
     */
    override fun showTransactions(viewModels: List<MVPBaseCellViewModel>) {
        log("showTransactions " + viewModels.size)
        mListView?.visibility = View.VISIBLE
        mProgressBar?.visibility = View.GONE
        mListViewAdapter?.viewModels = viewModels
        mListViewAdapter?.notifyDataSetChanged()
    }

    override fun updateTransactions() {
        // Redraws every row without swapping the list, for when the models already held have
        // changed.
        mListViewAdapter?.notifyDataSetChanged()
    }

    override fun showDialog(
        items: Array<ActionSheetDialogItem>,
        actionSheetDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener
    ) {
        log("showDialog")
        ActionSheetDialog.create(this, items, actionSheetDialogOnItemSelectListener).show()
    }

    override fun showLoading() {
        log("showLoading")
        // Requires init to have run, since these views are dereferenced with !! here, unlike in
        // showTransactions.
        mListView!!.visibility = View.GONE
        mProgressBar!!.visibility = View.VISIBLE
    }

    /**
     * Also acts as the divider decoration's callback, so the decoration and the rows read the same
     * list.
     */
    private inner class ListViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        MPDividerItemDecoration.DrawCallback {

        /**
         * Starts empty, so the list shows 0 rows until the first showTransactions call replaces
         * it.
         */
        var viewModels: List<MVPBaseCellViewModel> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View type 2 is the simple list item
            if (viewType == 2) {
                val view = layoutInflater.inflate(R.layout.list_item_simple, parent, false)
                return MVPSimpleListItemViewHolder(view, null, logger, themeManager)
            } else {
                val view = layoutInflater.inflate(R.layout.list_item_transaction, parent, false)
                val viewHolder = factoryMVPTransactionListItemViewHolder.create(view)
                return viewHolder
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The type comes from the same model, so each cast matches the holder built in
            // onCreateViewHolder. The theme is reapplied on every bind so that recycled holders
            // pick up the current theme.
            if (getItemViewType(position) == 2) {
                val simpleViewHolder = holder as MVPSimpleListItemViewHolder
                simpleViewHolder.applyCurrentTheme()
                val viewModel = viewModels[position] as MVPSimpleListItemViewModel
                simpleViewHolder.initWithViewModel(viewModel, position)
            } else {
                val transactionViewHolder = holder as MVPTransactionListItemViewHolder
                transactionViewHolder.applyCurrentTheme()
                val viewModel = viewModels[position] as MVPTransactionListItemViewModel
                transactionViewHolder.initWithViewModel(viewModel, position)
            }
        }

        override fun getItemViewType(position: Int): Int {
            // Each model carries its own row type. Here 2 selects the simple layout, and any other
            // value is treated as a transaction row.
            return viewModels[position].type
        }

        override fun getItemCount(): Int {
            return viewModels.size
        }

        override fun drawDividerForPosition(position: Int): Boolean {
            // Divider visibility is a per-row flag on the model rather than a rule based on
            // position.
            return viewModels[position].isDrawDivider
        }
    }

    companion object {

        /**
         * These codes tell apart the two startActivityForResult calls; transaction editing goes
         * through transactionLauncher instead.
         */
        private val REQUEST_CODE_CATEGORY = 1001
        private val REQUEST_CODE_FINISH = 1002
    }
}
