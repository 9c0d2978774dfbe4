/*
 * The activity is the view half of an MVP screen that matches the columns of an imported CSV file,
 * one column per page. The presenter comes from the injected factory and drives the screen through
 * the contract's View methods. Those methods fill the list, open picker screens and step between
 * pages. Each page is a new instance of this same activity, started with a column index extra;
 * going back finishes the current instance. Pickers are started for a result, and onActivityResult
 * passes the chosen key to presenter.onObjectSelect. The inner adapter draws cell view models
 * whose type selects the row layout.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.hilt.mvp.ChooseMatchesPresenterFactory
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.categoryListActivity.CategoryListActivity
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPChooseObjectListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChooseObjectCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListActivity
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity.ChooseDateTimeFormatActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListActivity
import com.jaltenia.moneyproandroid.ui.transactionTypeListActivity.TransactionTypeListActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject

@AndroidEntryPoint
class ChooseMatchesActivity :
    Hilt_ChooseMatchesActivity<ChooseMatchesContract.Presenter, ChooseMatchesContract.View>(),
    ChooseMatchesContract.View {

    /**
     * Each request code tags one picker screen so onActivityResult can tell which extra holds the
     * answer; the values must stay distinct from each other.
     */
    companion object {
        private const val REQUEST_CODE_BALANCE = 1000
        private const val REQUEST_CODE_PAYEE = 1001
        private const val REQUEST_CODE_CATEGORY = 1002
        private const val REQUEST_CODE_CLASS_TYPE = 1003
        private const val REQUEST_CODE_TRANSACTION_TYPE = 1004
    }

    @Inject
    lateinit var logger: ILogger

    @Inject
    override lateinit var presenterFactory: ChooseMatchesPresenterFactory

    private var mInfo: TextView? = null
    private var mListView: RecyclerView? = null
    private var mListViewAdapter: ListViewAdapter? = null

    override fun contentViewId(): Int {
        return R.layout.activity_choose_matches
    }

    /**
     * Wires the list once: the adapter is both the RecyclerView's adapter and the divider
     * decoration's draw callback, so the decoration asks it per row whether to draw a divider.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        mInfo = findViewById(R.id.info)
        mListView = findViewById(R.id.list_view)
        mListViewAdapter = ListViewAdapter()
        // The same value is passed as both of the decoration's last two arguments.
        val itemLR = 15
        val decoration = MPDividerItemDecoration(this, themeManager, itemLR, itemLR)
        mListView?.addItemDecoration(decoration)
        decoration.setDrawCallback(mListViewAdapter)
        mListView?.setAdapter(mListViewAdapter)

        mListView?.setLayoutManager(LinearLayoutManager(this))
    }

    /**
     * Relies on init having already set mInfo; the !! throws if the theme is applied first.
     */
    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // Info text uses the tint color at half opacity
        mInfo!!.setTextColor(
            ColorUtils.setAlphaComponent(
                themeManager.colorTint(),
                128
            )
        )
    }

    override fun setTitle(title: String) {
        this.setCustomTitle(title)
    }

    /**
     * Pushes a fresh copy of this screen for the given column rather than reusing this one, so the
     * back stack holds one instance per column and prevPage simply pops the current one.
     */
    override fun nextPage(columnIndex: Int) {
        val intent = Intent(this, ChooseMatchesActivity::class.java)
        intent.putExtra("ChooseMatchesPresenter.ColumnIndex", columnIndex)
        startActivity(intent)
    }

    override fun prevPage() {
        this.finish()
    }

    /**
     * Leaves the matching pages and opens the list of transactions to import, tagged as a CSV
     * import.
     */
    override fun startImportTransactionListActivity() {
        val intent = Intent(this, ImportTransactionListActivity::class.java)
        intent.putExtra(
            "ImportFileListActivity.ImportType",
            MPImportManager.ImportType.CSV as Serializable
        )
        startActivity(intent)
    }

    override fun startChooseDateFormatActivity() {
        val intent = Intent(this, ChooseDateTimeFormatActivity::class.java)
        startActivity(intent)
    }

    /**
     * The adapter keeps a reference to the given list, so later updateList calls redraw whatever
     * that same list then contains.
     */
    override fun initList(viewModels: List<MVPBaseCellViewModel>) {
        mListViewAdapter!!.viewModels = viewModels
        mListViewAdapter!!.notifyDataSetChanged()
    }

    /**
     * Redraws every row without swapping the list.
     */
    override fun updateList() {
        mListViewAdapter!!.notifyDataSetChanged()
    }

    override fun startBalanceListActivity() {
        val intent = Intent(this@ChooseMatchesActivity, BalanceListActivity::class.java)
        intent.putExtra("BalanceListActivity.NeedDisableAccounts", true)
        startActivityForResult(intent, REQUEST_CODE_BALANCE)
    }

    override fun startPayeeListActivity() {
        val intent = Intent(this@ChooseMatchesActivity, PayeeListActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_PAYEE)
    }

    /**
     * The flow type comes from the presenter unchanged; the second extra tells the category list
     * it is opened for a CSV import.
     */
    override fun startCategoryListActivity(flowType: Int) {
        val intent = Intent(this@ChooseMatchesActivity, CategoryListActivity::class.java)
        intent.putExtra("CategoryListActivityPresenter.FlowType", flowType)
        intent.putExtra("CategoryListActivityPresenter.ForCsvImport", true)
        startActivityForResult(intent, REQUEST_CODE_CATEGORY)
    }

    override fun startClassTypeListActivity() {
        val intent = Intent(this@ChooseMatchesActivity, ClassTypeListActivity::class.java)
        intent.putExtra("ClassTypeListActivity.ClassTypeId", true)
        startActivityForResult(intent, REQUEST_CODE_CLASS_TYPE)
    }

    override fun startTransactionTypeActivity() {
        val intent = Intent(this@ChooseMatchesActivity, TransactionTypeListActivity::class.java)
        // Transaction types that cannot be chosen for an imported column
        intent.putExtra(
            "TransactionTypeListActivityPresenter.ExcludedTypes", object : ArrayList<Int?>() {
                init {
                    add(8)
                    add(7)
                }
            } as Serializable)
        startActivityForResult(intent, REQUEST_CODE_TRANSACTION_TYPE)
    }

    override fun finishWithError() {
        log("finishWithError")
        val dialog = ErrorDialogFragment(this)
        dialog.show(supportFragmentManager, "ImportErrorFragment")
    }

    /**
     * Any result other than RESULT_OK is ignored, and an unmatched request code leaves the key
     * null, so the presenter is only told when a picker returned OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            var selectedObjectPrimaryKey: String? = null
            when (requestCode) {
                // The balance picker returns an array, and only its first entry is used; a missing
                // intent, a missing array or an empty array all fall back to an empty string, so
                // the presenter is still called.
                REQUEST_CODE_BALANCE -> {
                    selectedObjectPrimaryKey = data?.getStringArrayExtra(
                        "BalanceListActivity.Result"
                    )?.firstOrNull() ?: ""
                }

                // The payee, class type and transaction type pickers each return one string, and
                // category returns a list whose first item is taken; a null string skips the
                // presenter call.
                REQUEST_CODE_PAYEE -> {
                    selectedObjectPrimaryKey = data!!.getStringExtra("PayeeListActivity.Result")
                }

                REQUEST_CODE_CATEGORY -> {
                    selectedObjectPrimaryKey =
                        data!!.getStringArrayListExtra("CategoryListActivityPresenter.Result")?.get(0)
                }

                REQUEST_CODE_CLASS_TYPE -> {
                    selectedObjectPrimaryKey =
                        data!!.getStringExtra("ClassTypeListActivity.Result")
                }

                REQUEST_CODE_TRANSACTION_TYPE -> {
                    selectedObjectPrimaryKey =
                        data!!.getStringExtra("TransactionTypeListActivityPresenter.Result")
                }
            }
            if (selectedObjectPrimaryKey != null) {
                presenter.onObjectSelect(selectedObjectPrimaryKey)
            }
        }
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the activities above
     * it closed and gets this intent itself instead of being created again. Those closed
     * activities include every stacked matching page. The extra asks it to show tab index 1.
     */
    fun startBalancePageFragment() {
        log("startBalancePageFragment")
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("MainActivity.Param.TabIndex", 1)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * Shows the presenter's cell view models. The type of each model picks both the view holder
     * and the binding: type 1 is a choose-object row and type 2 is a section header.
     */
    private inner class ListViewAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        MPDividerItemDecoration.DrawCallback {
        var viewModels: List<MVPBaseCellViewModel> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater =
                getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater

            // An unknown view type falls back to the choose-object row layout.
            when (viewType) {
                1 -> return MVPChooseObjectListItemViewHolder(
                    inflater.inflate(R.layout.list_item_choose_object, parent, false),
                    null, themeManager
                )

                2 -> return MVPSimpleListSectionViewHolder(
                    inflater.inflate(R.layout.list_section_simple, parent, false),
                    themeManager
                )

                else -> return MVPChooseObjectListItemViewHolder(
                    inflater.inflate(R.layout.list_item_choose_object, parent, false),
                    null, themeManager
                )
            }
        }

        /**
         * The holder casts assume getItemViewType and the model's type agree. Models of any other
         * type are left unbound.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val viewType = viewModels[position].type
            when (viewType) {
                1 -> {
                    val itemHolder = holder as MVPChooseObjectListItemViewHolder
                    itemHolder.initWithViewModel(
                        viewModels[position] as MVPChooseObjectCellViewModel,
                        position
                    )
                    itemHolder.applyCurrentTheme()
                }

                2 -> {
                    val sectionHolder = holder as MVPSimpleListSectionViewHolder
                    sectionHolder.initWithViewModel(
                        viewModels[position] as MVPSectionCellViewModel,
                        position
                    )
                    sectionHolder.applyCurrentTheme()
                }
            }
        }

        override fun getItemCount(): Int {
            return viewModels.size
        }

        /**
         * A divider goes only under choose-object rows and never under the last row. For example,
         * with [section, item, item], position 0 gets none (a section), position 1 gets one, and
         * position 2 gets none (the last row).
         */
        override fun drawDividerForPosition(position: Int): Boolean {
            return viewModels[position]
                .type == 1 &&
                    (position != itemCount - 1)
        }

        override fun getItemViewType(position: Int): Int {
            return viewModels[position]
                .type
        }
    }

    /**
     * Error dialog shown by finishWithError; it holds the activity so that OK, dismiss and cancel
     * can each send the user to the main screen's tab 1 via startBalancePageFragment.
     */
    class ErrorDialogFragment(var parent: ChooseMatchesActivity?) : DialogFragment() {
        /**
         * Used by the system when it recreates the fragment (e.g. after a rotation). The screen
         * that showed it is gone then, and the screen made again shows its own error, so it
         * closes itself.
         */
        constructor() : this(null)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (parent == null) {
                dismiss()
            }
        }

        /**
         * Builds a light device-default alert with the parse-error message. Both the OK button and
         * the dismiss listener call back into the activity, and parent is null-checked on each
         * call.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = AlertDialog.Builder(
                requireActivity(),
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar
            )
            builder.setMessage(R.string.OfxParseError)
                .setTitle(R.string.ErrorDialogTitle)
                .setPositiveButton(R.string.OkButtonTitle,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, id: Int ->
                        this.parent?.startBalancePageFragment()
                    })
            builder.setOnDismissListener { dialog: DialogInterface? -> this.parent?.startBalancePageFragment() }

            val dialog = builder.create()
            return dialog
        }

        /**
         * Cancelling (for example with back or an outside tap) also leaves for the main screen, so
         * every exit path of the dialog ends the import flow.
         */
        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            this.parent?.startBalancePageFragment()
        }
    }
}
