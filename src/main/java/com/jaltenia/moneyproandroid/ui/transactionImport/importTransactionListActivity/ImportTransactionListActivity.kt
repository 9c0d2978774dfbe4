/*
 * Shows a list of transactions to import and lets a presenter drive it through the View methods.
 * showLoading hides the list and disables both bar buttons; showTransactions shows the list again,
 * re-enables the buttons and replaces the adapter's view models. When the transaction editor or
 * the category picker returns, its result goes back to the presenter. finishWithError ends the
 * screen through a dialog, and the adapter picks each row's layout from its view model's type.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.hilt.mvp.ImportTransactionListPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener
import com.jaltenia.moneyproandroid.ui.CategoryListActivity
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTransactionListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTransactionListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionListItemViewModel
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.startImportEditTransactionActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.importedTransactionListActivity.ImportedTransactionListActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import javax.inject.Inject

@AndroidEntryPoint
class ImportTransactionListActivity : Hilt_ImportTransactionListActivity<ImportTransactionListContract.Presenter, ImportTransactionListContract.View>(), ImportTransactionListContract.View {

    companion object {

        const val IMPORT_TYPE = "ImportFileListActivity.ImportType"
        /**
         * Matched in onActivityResult so that only results from the category picker are forwarded.
         */
        private const val REQUEST_CODE_CATEGORY = 1001
    }

    /**
     * Injected here and exposed as an override of the base class property.
     */
    @Inject
    override lateinit var presenterFactory: ImportTransactionListPresenterFactory

    /**
     * Used by the adapter to build every row that is not a section header.
     */
    @Inject
    lateinit var factoryMVPTransactionListItemViewHolder: MVPTransactionListItemViewHolder.Factory

    private lateinit var mListView: RecyclerView
    private lateinit var mProgressBar: ProgressBar
    /**
     * Also serves as the divider decoration's draw callback, so that divider choices follow the
     * same view model list.
     */
    private lateinit var mListViewAdapter: ListViewAdapter

    /**
     * Created as a field initializer, so it is registered before the activity starts, as the
     * Activity Result API requires. A cancelled edit or a missing extra gives null, and nothing
     * reaches the presenter.
     */
    private val transactionLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        val transaction = data?.getSerializableExtra("TransactionActivity.Result") as MPTransaction?
        if (transaction != null) {
            presenter.onTransactionActivityResult(transaction)
        }
    }

    /**
     * Back goes to the presenter exactly like the left bar button, so it does not finish the
     * activity by default.
     */
    override fun onBackPressed() {
        log("onBackPressed")
        presenter.onLeftBarButtonClick()
    }

    override fun contentViewId(): Int {
        return R.layout.activity_import_transaction_list
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        mProgressBar = findViewById(R.id.progress_bar)

        mListView = findViewById(R.id.list_view)
        // The adapter must exist before the decoration's draw callback is set on the next lines.
        mListViewAdapter = ListViewAdapter()
        val dividerItemDecoration = MPDividerItemDecoration(this, themeManager, 15, 15)
        mListView.addItemDecoration(dividerItemDecoration)
        // Lets the decoration ask the adapter, for each position, whether to draw a divider.
        dividerItemDecoration.setDrawCallback(mListViewAdapter)
        mListView.setAdapter(mListViewAdapter)
        mListView.setLayoutManager(LinearLayoutManager(this))
        mListView.addOnItemTouchListener(MPSwipeOnItemTouchListener())

        setCustomTitle(R.string.TransactionsPageTitle)
    }

    /**
     * Only an OK result for REQUEST_CODE_CATEGORY with a non-empty category key reaches the
     * presenter. Anything else, including null data, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CATEGORY) {
            if (data != null) {
                val categoryPK = data.getStringExtra("CategoryListActivity.Result")
                if (categoryPK != null && !TextUtils.isEmpty(categoryPK)) {
                    presenter.onCategoryListActivityResult(categoryPK)
                }
            }
        }
    }

    /**
     * Undoes showLoading. The whole list is swapped and fully redrawn, so the passed list becomes
     * the adapter's backing list.
     */
    override fun showTransactions(viewModels: List<MVPBaseCellViewModel>) {
        mListView.visibility = View.VISIBLE
        mProgressBar.visibility = View.GONE
        actionBarViewHolder.setRightBarButtonEnabled(true)
        actionBarViewHolder.setLeftBarButtonEnabled(true)

        mListViewAdapter.viewModels = viewModels
        mListViewAdapter.notifyDataSetChanged()
    }

    /**
     * Keeps the current list and rebinds every row, so changes made to the existing view model
     * objects become visible.
     */
    override fun updateTransactions() {
        mListViewAdapter.notifyDataSetChanged()
    }

    override fun showDialog(items: Array<ActionSheetDialogItem>, actionSheetDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener) {
        ActionSheetDialog.create(
            this, items, actionSheetDialogOnItemSelectListener
        ).show()
    }

    override fun startTransactionActivity(transaction: MPTransaction) {
        // Uses transactionLauncher, so the edited transaction comes back through the callback
        // registered above.
        startImportEditTransactionActivity(this, transactionLauncher, transaction)
    }

    override fun startCategoryListActivity(flowType: Int) {
        val intent = Intent(this, CategoryListActivity::class.java)
        intent.putExtra("com.jaltenia.moneypro.category_list_activity.flow_type", flowType)
        // The result arrives in onActivityResult under REQUEST_CODE_CATEGORY.
        startActivityForResult(intent, REQUEST_CODE_CATEGORY)
    }

    override fun startBalancePageFragment() {
        val intent = Intent(this, MainActivity::class.java)
        // Tab index 1 is the balance page
        intent.putExtra("MainActivity.Param.TabIndex", 1)
        // With CLEAR_TOP plus SINGLE_TOP, a MainActivity already in the task is brought forward,
        // the activities above it are cleared, and that instance receives the intent instead of a
        // new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    override fun startImportedTransactionListActivity(balancePK: String) {
        val intent = Intent(this, ImportedTransactionListActivity::class.java)
        // The balance key is passed on, so the next screen can show the transactions imported into
        // that balance.
        intent.putExtra("ImportTransactionListCsvPresenter.BalancePrimaryKey", balancePK)
        startActivity(intent)
    }

    /**
     * Disabling both bar buttons stops navigation while data loads, and showTransactions turns
     * them back on.
     */
    override fun showLoading() {
        mListView.visibility = View.GONE
        mProgressBar.visibility = View.VISIBLE
        actionBarViewHolder.setRightBarButtonEnabled(false)
        actionBarViewHolder.setLeftBarButtonEnabled(false)
    }

    /**
     * Does not finish directly. The dialog finishes the activity through its OK button, dismissal
     * or cancel.
     */
    override fun finishWithError() {
        log("finishWithError")

        ErrorDialogFragment().show(supportFragmentManager, "ImportErrorFragment")
    }

    /**
     * A nested class, not an inner one, so the fragment manager can recreate it without a
     * reference to the activity.
     */
    class ErrorDialogFragment : DialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Captured once, so the button and dismiss lambdas finish the activity that showed the
            // dialog.
            val activity: FragmentActivity = requireActivity()
            val builder: AlertDialog.Builder = AlertDialog.Builder(
                activity,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar
            )
            builder.setMessage(R.string.OfxParseError)
                .setTitle(R.string.ErrorDialogTitle)
                .setPositiveButton(R.string.OkButtonTitle) { _, _ -> activity.finish() }
            builder.setOnDismissListener { activity.finish() }

            return builder.create()
        }

        /**
         * Covers cancelling by back or an outside touch. The safe call handles the fragment having
         * no activity.
         */
        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            activity?.finish()
        }
    }

    /**
     * An inner class, so it can reach the activity's layoutInflater, themeManager and injected
     * holder factory.
     */
    private inner class ListViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        MPDividerItemDecoration.DrawCallback {
        /**
         * Starts empty, so the item count is 0 until showTransactions sets real data.
         */
        var viewModels: List<MVPBaseCellViewModel> = ArrayList()
        /**
         * View type 2 is a section header, and any other type gets a transaction row from the
         * injected factory.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // View type 2 is a section header row
            if (viewType == 2) {
                return MVPTransactionListSectionViewHolder(
                    layoutInflater.inflate(
                        R.layout.list_section_transaction,
                        parent,
                        false
                    ), themeManager
                )
            }
            return factoryMVPTransactionListItemViewHolder.create(
                layoutInflater.inflate(
                    R.layout.list_item_transaction,
                    parent,
                    false
                )
            )
        }

        /**
         * Each cast depends on the view model's type matching its class. A type 2 model must be an
         * MVPSectionCellViewModel, or the cast throws.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (getItemViewType(position) == 2) {
                val sectionViewHolder = holder as MVPTransactionListSectionViewHolder
                sectionViewHolder.applyCurrentTheme()
                sectionViewHolder.initWithViewModel(
                    viewModels[position] as MVPSectionCellViewModel,
                    position
                )
            } else {
                val transactionViewHolder = holder as MVPTransactionListItemViewHolder
                transactionViewHolder.applyCurrentTheme()
                transactionViewHolder.initWithViewModel(
                    viewModels[position] as MVPTransactionListItemViewModel,
                    position
                )
            }
        }

        /**
         * The row type comes straight from the view model, which links onCreateViewHolder and
         * onBindViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return viewModels[position].type
        }

        override fun getItemCount(): Int {
            return viewModels.size
        }

        /**
         * Whether a divider is drawn below a row is decided by that row's view model.
         */
        override fun drawDividerForPosition(position: Int): Boolean {
            return viewModels[position].isDrawDivider
        }
    }
}
