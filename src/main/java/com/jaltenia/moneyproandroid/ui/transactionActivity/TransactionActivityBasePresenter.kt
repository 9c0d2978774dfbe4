/*
 * Builds and keeps up to date the list of row view models for a screen that edits one transaction,
 * and turns row edits and picker results into changes on that transaction. Subclasses supply the
 * transaction through transaction() and decide how balances and the class type are applied.
 * createModels lays out the rows for the current transaction type, and updateViewModels swaps them
 * into the shared viewModels list through the executor before asking the view to redraw and focus
 * a row. Row handlers write edits straight into the transaction and patch single rows, which they
 * find with indexOf(type); that lookup returns the first row of a type, so each row type is kept
 * once except split rows. The title bar switches between three modes: normal, transaction type
 * menu and category list. The back and right bar buttons read the same two visibility flags.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPAttachmentsListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPButtonListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPDatePeriodicityListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPFormatAmountListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPGuideObjectFormatAmountListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPGuideObjectListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleCheckMarkListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSplitTotalListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSwitchListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTextListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTextViewListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTransactionMenuListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryListViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionTypeListViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import onlineBanking.categorization.MPCategorizationManager

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPAttachmentsListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDatePeriodicityListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFormatAmountListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectFormatAmountViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleCheckMarkListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSplitTotalListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSwitchListViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionMenuListItemViewModel
import java.io.IOException
import java.io.InputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * Generic over the concrete view so subclasses get typed access to it. The view is still cast to
 * TransactionActivityContract.View in places where only the base contract is known. The
 * constructor only stores its collaborators; rows are built later, when configureViewModels or
 * updateViewModels is called.
 */
abstract class TransactionActivityBasePresenter<V: TransactionActivityContract.View>(
    source: IMVPDataSource,
    logger: ILogger,
    @ApplicationContext protected val applicationContext: Context,
    protected val themeManager: MPThemeManager,
    protected val transactionLogic: MPTransactionLogic,
    protected val categorizationManager: MPCategorizationManager,
    protected val categoryLogic: MPCategoryLogic,
    protected val balanceLogic: MPBalanceLogic,
    private val iconManager: MPIconManager,
    private val classTypeLogic: MPClassTypeLogic,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val executor: IExecutor,
    private val payeeLogic: MPPayeeLogic,
    private val formatter: MPNumberFormatter,
    private val accountPathManager: MPAccountPathManager,
    private val factoryAttachment: MPImageAttachment.Factory
) : MVPBasePresenter<V>(source, logger), TransactionActivityContractBase.Presenter<V>
{
    /**
     * true once the user has entered a non-zero second sum; the second sum is then
     * no longer derived from the first one
     */
    private var denyAutomaticChangeSecondSum: Boolean = false

    /**
     * Holds the file the camera app is asked to write into. It is set when the user picks the
     * camera in the image source dialog, and the REQUEST_CODE_IMAGE_FROM_CAMERA branch reads it
     * back to build the temporary attachment. While it is null, a camera result is ignored.
     */
    private var tempAttachmentForCamera: MPImageAttachment? = null

    /**
     * The list the adapter shows. updateViewModels clears and refills this same instance, and
     * handlers replace, insert or remove single entries in it, then tell the view the position
     * that changed. Row positions are never stored for long; they are looked up again with indexOf
     * each time.
     */
    val viewModels: ArrayList<MVPBaseCellViewModel> = ArrayList()

    /**
     * Shared with the view through updateCategoryListView. The right bar button flips its
     * isEditing flag while the category list is open, and configureActionBar reads that flag to
     * pick the Edit or Done button.
     */
    private val categoryListViewModel = MVPCategoryListViewModel()

    /**
     * Backs the drop-down list of transaction types opened from the title. Its handler and
     * selected type are filled in configureTransactionTypeListView.
     */
    protected val transactionTypeListViewModel = MVPTransactionTypeListViewModel(applicationContext, themeManager)

    /**
     * Set to true in each balance-picker branch once a picked balance is accepted. This class only
     * ever sets it to true and never reads it back.
     */
    protected var isBalanceSelectedManually: Boolean = false

    /**
     * Changed only through changeTransactionTypeListVisibility. It decides what the back button,
     * the right bar button and configureActionBar do, and it has priority over the category list
     * in each of them.
     */
    protected var isTransactionTypeMenuVisible: Boolean = false

    /**
     * Changed only through changeCategoryListVisibility. While it is true, the right bar button
     * toggles category editing instead of saving, and afterChangeTransactionType either refreshes
     * the list or closes it.
     */
    protected var isCategoryListVisible: Boolean = false

    /**
     * Starts true and is set to true again whenever a category is picked from the list. Back press
     * hides the category list only while it is true. commonChangeTransactionType also checks it
     * before moving the sum into a new first split for types 0 and 1.
     */
    protected var isCategorySelectedFirstTime: Boolean = true

    /**
     * Row position of the split whose category is being picked. The split row's click sets it, and
     * the REQUEST_CODE_EDIT_CATEGORY branch turns it back into a split index and then resets it to
     * -1. The value -1 means no split is waiting for a category.
     */
    protected var splitModelIndexForCategorySelect: Int = -1

    /**
     * Row to focus with the calculator keyboard after the next rebuild or currency pick; -1 means
     * none. requestFocusIfNeeded reads it but does not reset it. changeTransactionType and the
     * category-edit result are the paths that set it to -1.
     */
    protected var modelIndexForRequestFocus: Int = -1

    /**
     * Row whose amount was last edited or whose cash flow row was last clicked.
     * handleOnCalculatorCurrencyButtonClick copies it into modelIndexForRequestFocus, so the same
     * row gets focus back after the currency list returns.
     */
    protected var focusedModelIndex: Int = -1

    /**
     * Positions in transaction().allAttachments() that the picture viewer reported as deleted.
     * They are hidden from the attachments row and from currentAttachmentsSize right away. The
     * attachments themselves are only removed from the transaction when the right bar button is
     * pressed. Repeated positions are harmless because every check uses contains.
     */
    private val indexesOfDeletedAttachments = ArrayList<Int>()

    /**
     * Bound to the main looper, so delayed work posted from any thread touches viewModels and the
     * view on the UI thread.
     */
    protected val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Pixels per dp, used to turn dp sizes into pixel paddings for the online banking warning row.
     * For example, at density 2.0, 8 dp becomes 16 px.
     */
    protected val density = applicationContext.resources.displayMetrics.density

    /**
     * actionBarViewModel must exist before the last call, because
     * changeTransactionTypeListVisibility ends in updateTitle, which writes into it. The type menu
     * is hidden without animation, so the screen opens in normal mode with a configured title.
     */
    override fun viewIsReady() {
        super.viewIsReady()
        actionBarViewModel = MVPActionBarViewModel()
        updateCategoryListView()
        updateTransactionTypeListView()
        changeTransactionTypeListVisibility(false, false)
    }

    /**
     * Maps each row type id to the holder class and layout the adapter inflates for it. All 26
     * TYPE_ constants have an entry, and several types share one holder and layout. A new row type
     * needs an entry here, or the adapter has nothing to inflate for it.
     */
    override fun configureHolders(): Map<Int, MVPListViewAdapter.MVPHolderInstance> {
        logger.d(tag(), "configureHolders")
        val result = HashMap<Int, MVPListViewAdapter.MVPHolderInstance>();

        // Cash flow, assets and liabilities rows share the plain guide-object row;
        // configureCashFlowModel fills all three, told apart only by their type.
        result[TYPE_CASH_FLOW] = MVPListViewAdapter.MVPHolderInstance(
            MVPGuideObjectListItemViewHolder::class,
            R.layout.list_item_guide_object
        )
        result[TYPE_ASSETS] = MVPListViewAdapter.MVPHolderInstance(
            MVPGuideObjectListItemViewHolder::class,
            R.layout.list_item_guide_object
        )
        result[TYPE_LIABILITY] = MVPListViewAdapter.MVPHolderInstance(
            MVPGuideObjectListItemViewHolder::class,
            R.layout.list_item_guide_object
        )

        // The two transfer amount rows and every split row use the guide-object-with-amount
        // layout; configureCashFlowAmountViewModel and configureSplitViewModel build them.
        result[TYPE_CASH_FLOW_AMOUNT] = MVPListViewAdapter.MVPHolderInstance(
            MVPGuideObjectFormatAmountListItemViewHolder::class,
            R.layout.list_item_guide_object_format_amount
        )
        result[TYPE_SECOND_CASH_FLOW_AMOUNT] = MVPListViewAdapter.MVPHolderInstance(
            MVPGuideObjectFormatAmountListItemViewHolder::class,
            R.layout.list_item_guide_object_format_amount
        )

        result[TYPE_SPLIT] = MVPListViewAdapter.MVPHolderInstance(
            MVPGuideObjectFormatAmountListItemViewHolder::class,
            R.layout.list_item_guide_object_format_amount
        )
        result[TYPE_SPLIT_TOTAL] = MVPListViewAdapter.MVPHolderInstance(
            MVPSplitTotalListItemViewHolder::class,
            R.layout.list_item_split_total
        )

        // Both switch rows (change balance and automatic) share one layout; only the title and the
        // handler differ.
        result[TYPE_CHANGE_BALANCE] = MVPListViewAdapter.MVPHolderInstance(
            MVPSwitchListItemViewHolder::class,
            R.layout.list_item_switch
        )

        result[TYPE_AUTO] = MVPListViewAdapter.MVPHolderInstance(
            MVPSwitchListItemViewHolder::class,
            R.layout.list_item_switch
        )

        // Interest, principal and extra payment rows use the plain amount layout; only transaction
        // type 6 creates them.
        result[TYPE_INTEREST_AMOUNT] = MVPListViewAdapter.MVPHolderInstance(
            MVPFormatAmountListItemViewHolder::class,
            R.layout.list_item_format_amount
        )
        result[TYPE_PRINCIPAL_AMOUNT] = MVPListViewAdapter.MVPHolderInstance(
            MVPFormatAmountListItemViewHolder::class,
            R.layout.list_item_format_amount
        )
        result[TYPE_EXTRA_AMOUNT] = MVPListViewAdapter.MVPHolderInstance(
            MVPFormatAmountListItemViewHolder::class,
            R.layout.list_item_format_amount
        )
        // One row carries the date, the time and the periodicity state button;
        // configureDateTimeViewModel builds it.
        result[TYPE_DATE_PERIODICITY] = MVPListViewAdapter.MVPHolderInstance(
            MVPDatePeriodicityListItemViewHolder::class,
            R.layout.list_item_date_periodicity
        )

        result[TYPE_RECONCILE] = MVPListViewAdapter.MVPHolderInstance(
            MVPSimpleCheckMarkListItemViewHolder::class,
            R.layout.list_item_simple_checkmark
        )

        result[TYPE_TRANSACTION_MENU] = MVPListViewAdapter.MVPHolderInstance(
            MVPTransactionMenuListItemViewHolder::class,
            R.layout.list_item_transaction_menu
        )
        result[TYPE_DESCRIPTION] = MVPListViewAdapter.MVPHolderInstance(
            MVPTextListItemViewHolder::class,
            R.layout.list_item_text
        )
        result[TYPE_CHECK_NUMBER] = MVPListViewAdapter.MVPHolderInstance(
            MVPTextListItemViewHolder::class,
            R.layout.list_item_text
        )
        result[TYPE_PAYEE] = MVPListViewAdapter.MVPHolderInstance(
            MVPTextListItemViewHolder::class,
            R.layout.list_item_text
        )
        result[TYPE_CLASS_TYPE] = MVPListViewAdapter.MVPHolderInstance(
            MVPTextListItemViewHolder::class,
            R.layout.list_item_text
        )

        result[TYPE_PERIODICITY] = MVPListViewAdapter.MVPHolderInstance(
            MVPSimpleListItemViewHolder::class,
            R.layout.list_item_simple
        )
        result[TYPE_END_PERIODICITY] = MVPListViewAdapter.MVPHolderInstance(
            MVPSimpleListItemViewHolder::class,
            R.layout.list_item_simple
        )
        result[TYPE_DELETE_BUTTON] = MVPListViewAdapter.MVPHolderInstance(
            MVPButtonListItemViewHolder::class,
            R.layout.list_item_button
        )
        result[TYPE_PAID_BUTTON] = MVPListViewAdapter.MVPHolderInstance(
            MVPButtonListItemViewHolder::class,
            R.layout.list_item_button
        )
        result[TYPE_ATTACHMENTS] = MVPListViewAdapter.MVPHolderInstance(
            MVPAttachmentsListItemViewHolder::class,
            R.layout.list_item_attachments
        )
        result[TYPE_ONLINE_BANKING_WARNING] = MVPListViewAdapter.MVPHolderInstance(
            MVPTextViewListItemViewHolder::class,
            R.layout.list_item_textview
        )
        result[TYPE_OWNER] = MVPListViewAdapter.MVPHolderInstance(
            MVPTextListItemViewHolder::class,
            R.layout.list_item_text
        )
        return result
    }

    /**
     * Builds rows lazily the first time the adapter asks. If the executor runs the rebuild later,
     * this call returns the still-empty list, and the rows reach the adapter through
     * postItemsChanged instead.
     */
    override fun configureViewModels(): List<MVPBaseCellViewModel> {
        if (viewModels.isEmpty()) {
            updateViewModels(false)
        }
        return viewModels
    }

    /**
     * Closes the calculator and soft keyboard when the screen pauses, so neither stays open over
     * another screen.
     */
    override fun pause() {
        super.pause()
        (view as TransactionActivityContract.View?)?.hideCalculator()
        (view as TransactionActivityContract.View?)?.hideSoftKeyboard()
    }

    /**
     * The left button cancels the edit. Temporary attachments added during this edit are dropped
     * before the screen finishes, so images picked but not saved are not kept on the transaction.
     */
    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()
        transaction().clearTempAttachments()
        (view as TransactionActivityContract.View?)?.finish()
    }

    /**
     * TYPE_ values are the row type ids stored in MVPBaseCellViewModel.type and used as holder
     * keys. REQUEST_CODE_ values are the request codes of the picker screens. Most of the code
     * below uses the bare numbers rather than these names, so a changed constant value must be
     * matched in those literals.
     */
    companion object {
        const val TYPE_CASH_FLOW = 1
        const val TYPE_CASH_FLOW_AMOUNT = 2
        const val TYPE_SECOND_CASH_FLOW_AMOUNT = 3
        const val TYPE_ASSETS = 4
        const val TYPE_LIABILITY = 5
        const val TYPE_CHANGE_BALANCE = 6
        const val TYPE_SPLIT = 7
        const val TYPE_SPLIT_TOTAL = 8
        const val TYPE_INTEREST_AMOUNT = 9
        const val TYPE_PRINCIPAL_AMOUNT = 10
        const val TYPE_EXTRA_AMOUNT = 11
        const val TYPE_DATE_PERIODICITY = 12
        const val TYPE_TRANSACTION_MENU = 13
        const val TYPE_DESCRIPTION = 14
        const val TYPE_CHECK_NUMBER = 15
        const val TYPE_PAYEE = 16
        const val TYPE_CLASS_TYPE = 17
        const val TYPE_AUTO = 18
        const val TYPE_PERIODICITY = 19
        const val TYPE_END_PERIODICITY = 20
        const val TYPE_RECONCILE = 21
        const val TYPE_PAID_BUTTON = 22
        const val TYPE_DELETE_BUTTON = 23
        const val TYPE_ATTACHMENTS = 24
        const val TYPE_ONLINE_BANKING_WARNING = 25
        const val TYPE_OWNER = 26

        /**
         * The branches of handleOnActivityResult match on these values as plain numbers, except
         * the calculator currency code.
         */
        const val REQUEST_CODE_CASH_FLOW = 1000
        const val REQUEST_CODE_SECOND_CASH_FLOW = 1001
        const val REQUEST_CODE_ASSETS = 1002
        const val REQUEST_CODE_LIABILITIES = 1003
        const val REQUEST_CODE_EDIT_CATEGORY = 1004
        const val REQUEST_CODE_ADD_CATEGORY = 1005
        const val REQUEST_CODE_PERIODICITY = 1006
        const val REQUEST_CODE_DELETED_IMAGES = 1007
        const val REQUEST_CODE_IMAGE_FROM_LIBRARY = 1008
        const val REQUEST_CODE_IMAGE_FROM_CAMERA = 1009
        const val REQUEST_CODE_PAYEE = 1010
        const val REQUEST_CODE_CLASS_TYPE = 1011
        const val REQUEST_CODE_SUGGESTED_TRANSACTION = 1012
        const val REQUEST_CODE_END_PERIODICITY = 1013
        const val REQUEST_CODE_PICK_CATEGORY_FOR_REPLACE = 1014

        private const val CONFIGURE_IN_BACKGROUND = false

    }

    /**
     * Handler() without an argument binds to the looper of the thread that creates the presenter.
     * Only handleOnFocusViewChanged uses it, to post its delayed redraw.
     */
    private val mHandler = Handler()

    /**
     * Commits pending sums first: updateSum on the transaction, then calculate on the view, which
     * evaluates any open calculator input. Attachments marked deleted are then removed in every
     * mode. The rest depends on the mode: close the type menu, toggle category editing, or keep
     * the temporary attachments as part of the save.
     */
    override fun onRightBarButtonClick() {
        super.onRightBarButtonClick()

        transaction().updateSum()
        view?.calculate()

        // Each attachment whose position is in indexesOfDeletedAttachments is removed from the
        // transaction. The positions are matched against allAttachments() as it is at this moment.
        for ((index, attachment) in transaction().allAttachments().withIndex()) {
            if (indexesOfDeletedAttachments.contains(index)) {
                transaction().removeAttachment(attachment)
            }
        }

        // The right button means Done in the type menu and Edit/Done in the category list. Only in
        // normal mode does it reach saveTempAttachments.
        if (isTransactionTypeMenuVisible) {
            changeTransactionTypeListVisibility(false, true)
            updateTitle()
        } else if (isCategoryListVisible) {
            categoryListViewModel.isEditing = !categoryListViewModel.isEditing
            view?.updateCategoryListView(categoryListViewModel)
            updateTitle()
        } else {
            transaction().saveTempAttachments()
        }
    }

    override fun handleOnFocusViewChanged(hasFocus: Boolean, viewModelIndex: Int) {
        // Split rows are rebuilt from their split transaction once they lose focus
        if (viewModels[viewModelIndex].type == 7) {
            // Turns a row position into a position in splitTransactions. For example, with the
            // first split at row 1, row 3 is split 2.
            val index = viewModelIndex - firstSplitIndex()

            if (!hasFocus) {
                // A fresh model replaces the row with the split's stored sum and category. The
                // redraw is delayed 200 ms so it happens after the focus change has settled in the
                // list.
                val viewModel = configureSplitViewModel(transaction().splitTransactions[index])
                viewModels[viewModelIndex] = viewModel
                mHandler.postDelayed({ view?.notifyItemChanged(viewModels, viewModelIndex) }, 200)
            }
        }
    }

    // Handles the results of the screens started for selecting balances, categories, payees,
    // class types, periodicities, currencies and attachments.
    override fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Logs each result, then dispatches on the request code. Most branches act only on
        // RESULT_OK. Several of them exit the whole method with return when data is missing or a
        // currency check fails.
        getLogger().d(tag(this), "handleOnActivityResult $requestCode / $resultCode")

        when (requestCode) {
            // The currency list returns a currency key that is applied to the calculator keyboard.
            // The row saved by handleOnCalculatorCurrencyButtonClick then gets focus again. This
            // branch does not check resultCode.
            MPCalculatorKeyboard.CHANGE_CURRENCY_REQUEST_CODE -> {
                if (data != null) {
                    val cashFlowPk = data.getStringExtra("CurrencyListActivity.Result")
                    if (cashFlowPk != null) {
                        getView()?.setSubCurrencyPKForCalculatorKeyboard(cashFlowPk)
                        requestFocusIfNeeded()
                    }
                }
            }
            // End-of-repeat result. data is unwrapped with !!, so an OK result must carry an
            // intent. The periodicity is replaced, possibly by null, and row 20 is rebuilt in
            // place.
            1013 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val endPeriodicity: MPPeriodicity? = data!!.getSerializableExtra("EndPeriodicityActivity.Result") as MPPeriodicity?
                    transaction().periodicity = endPeriodicity
                    viewModels.set(
                        indexOf(20),
                        configureEndPeriodicityModel()
                    )
                    getView()?.notifyItemChanged(viewModels, indexOf(20))
                }
            }
            // Repeat result. The new periodicity replaces row 19 in place. Row 20 is then added or
            // removed so that it exists exactly when periodicityType is neither 0 nor -1, the same
            // rule createModels uses. For example, a change from type 0 to another type inserts
            // row 20 right below row 19.
            1006 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val periodicityK: MPPeriodicity? = if (data != null) data.getSerializableExtra("PeriodicityActivity.Result") as MPPeriodicity? else null
                    if (periodicityK != null) {
                        transaction().periodicity = periodicityK
                        viewModels.set(
                            indexOf(19),
                            configurePeriodicityViewModel()
                        )
                        getView()?.notifyItemChanged(
                            viewModels,
                            indexOf(19)
                        )

                        val indexOfEndPeriodicity = indexOf(20)
                        if (indexOfEndPeriodicity == -1) {
                            if (transaction().periodicity.periodicityType != 0 &&
                                transaction().periodicity.periodicityType != -1
                            ) {
                                viewModels.add(indexOf(19) + 1, configureEndPeriodicityModel())
                                getView()?.notifyItemInserted(viewModels, indexOf(20))
                            }
                        } else {
                            if (transaction().periodicity.periodicityType == 0 ||
                                transaction().periodicity.periodicityType == -1
                            ) {
                                viewModels.removeAt(indexOfEndPeriodicity)
                                getView()?.notifyItemRemoved(viewModels, indexOfEndPeriodicity)
                            }
                        }
                    }
                }
            }
            // Category picked for an existing split. The split is found from the saved row
            // position; for example, first split at row 1 and saved row 2 give split 1. A category
            // that is no longer available leaves the split with an empty category key. The rows
            // are then rebuilt with focus on that split, even when no key came back.
            1004 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val categoryPk: String? = data?.getStringExtra("CategoryListActivity.Result")
                    if (!categoryPk.isNullOrEmpty()) {
                        val splitModelIndex = splitModelIndexForCategorySelect
                        if (splitModelIndex != -1) {
                            val splitIndex = splitModelIndex - firstSplitIndex()
                            val split = transaction().splitTransactions.getOrNull(splitIndex)
                            var selectedCategoryPk = ""
                            if (!categoryLogic.isObjectAvailable(categoryPk)) {
                                getLogger().d(tag(this), "selected category not available now")
                            } else {
                                selectedCategoryPk = categoryPk
                            }
                            if (split != null) {
                                split.categoryPrimaryKey = selectedCategoryPk
                            } else {
                                getLogger().d(tag(this), "split not available | index: $splitIndex")
                            }
                            modelIndexForRequestFocus = splitModelIndexForCategorySelect
                        }
                    }
                    splitModelIndexForCategorySelect = -1
                    updateViewModels(true)
                }
            }
            // Category picked for a new split. The view loses focus first so a pending amount edit
            // does not apply to the wrong row. A missing key ends the whole method. The new split
            // is appended, and its future row is computed from the current rows: with splits at
            // rows 1 and 2, the new split (index 2) will be row 3 after the rebuild.
            1005 -> {
                if (resultCode == Activity.RESULT_OK) {
                    getView()?.clearFocus()
                    if (data != null) {
                        val categoryPk = data.getStringExtra("CategoryListActivity.Result") ?: return
                        if (categoryLogic.isObjectAvailable(categoryPk)) {
                            val split = MPSplitTransaction()
                            split.transactionsPrimaryKey = transaction().primaryKey
                            split.categoryPrimaryKey = categoryPk
                            split.index = transaction().splitTransactions.size
                            transaction().addSplit(split)
                            modelIndexForRequestFocus = firstSplitIndex() + split.index
                        }
                        updateViewModels(true)
                    }
                }
            }
            // Payee result. A missing or unavailable payee clears the key. Row 16 is inserted
            // right under the menu when absent and rebuilt when present, even if the payee is now
            // cleared. The menu row is rebuilt afterwards so its payee flag follows the
            // transaction.
            1010 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val payeePrimaryKey = data?.getStringExtra("PayeeListActivity.Result")
                    if (payeePrimaryKey != null && payeeLogic.isObjectAvailable(payeePrimaryKey)) {
                        transaction().payeePrimaryKey = payeePrimaryKey
                    } else {
                        transaction().payeePrimaryKey = ""
                    }

                    if  (indexOf(16) == -1) {
                        val insertIndex = findIndexToInsert(16)
                        viewModels.add(insertIndex, configurePayeeViewModel())
                        getView()?.notifyItemInserted(viewModels, insertIndex)
                    } else {
                        viewModels.set(indexOf(16), configurePayeeViewModel())
                        getView()?.notifyItemChanged(viewModels, indexOf(16))
                    }
                    viewModels.set(indexOf(13), configureTransactionMenuViewModel())
                    getView()?.notifyItemChanged(viewModels, indexOf(13))
                }
            }
            // Class type result, handled the same way as the payee: clear on missing or
            // unavailable, insert or refresh row 17, then rebuild the menu row for its
            // classTypeExist flag.
            1011 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val classTypePk: String? = data?.getStringExtra("ClassTypeListActivity.Result")

                    if (classTypePk != null && classTypeLogic.isObjectAvailable(classTypePk)) {
                        transaction().classTypePrimaryKey = classTypePk
                    } else {
                        transaction().classTypePrimaryKey = ""
                    }

                    if  (indexOf(17) == -1) {
                        val insertIndex = findIndexToInsert(17)
                        viewModels.add(insertIndex, configureClassTypeViewModel())
                        getView()?.notifyItemInserted(viewModels, insertIndex)
                    } else {
                        viewModels.set(indexOf(17), configureClassTypeViewModel())
                        getView()?.notifyItemChanged(viewModels, indexOf(17))
                    }
                    viewModels.set(indexOf(13), configureTransactionMenuViewModel())
                    getView()?.notifyItemChanged(viewModels, indexOf(13))
                }
            }
            // Image picked from the library. The content URI is opened through the content
            // resolver; a missing URI or stream returns without changes. A temporary attachment is
            // made from the stream, and an IOException is logged instead of shown. On success the
            // menu's image flag is refreshed, and the attachments row is inserted or rebuilt.
            1008 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val uri = data?.data
                    var stream: InputStream? = null
                    try {
                        if (uri != null ) {
                            stream  = applicationContext.contentResolver.openInputStream(uri)
                        }

                        if (stream == null) {
                            return
                        }
                        val tempAttachment= MPImageAttachment.createTempImageAttachment(stream, accountPathManager, factoryAttachment)
                        stream.close()

                        if (tempAttachment != null) {
                            transaction().tempAttachments.add(tempAttachment)

                            viewModels.set(indexOf(13), configureTransactionMenuViewModel())
                            getView()?.notifyItemChanged(viewModels, indexOf(13))

                            if  (indexOf(24) == -1) {
                                val insertIndex = findIndexToInsert(24)
                                viewModels.add(insertIndex, configureAttachmentsViewModel())
                                getView()?.notifyItemInserted(viewModels, insertIndex)
                            } else {
                                viewModels.set(indexOf(24), configureAttachmentsViewModel())
                                getView()?.notifyItemChanged(viewModels, indexOf(24))
                            }
                        }
                    } catch (exception: IOException) {
                        getLogger().exception(tag(this), exception)
                    }
                }
            }
            // Photo taken with the camera. The temporary attachment is built from the file handed
            // to the camera app in onImageButtonClick. The attachments row is inserted or rebuilt
            // before the menu row is refreshed.
            1009 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (tempAttachmentForCamera != null) {
                        val tempAttachment= MPImageAttachment.createTempImageAttachment(tempAttachmentForCamera!!.file, accountPathManager, factoryAttachment)

                        transaction().tempAttachments.add(tempAttachment)

                        if  (indexOf(24) == -1) {
                            val insertIndex = findIndexToInsert(24)
                            viewModels.add(insertIndex, configureAttachmentsViewModel())
                            getView()?.notifyItemInserted(viewModels, insertIndex)
                        } else {
                            viewModels.set(indexOf(24), configureAttachmentsViewModel())
                            getView()?.notifyItemChanged(viewModels, indexOf(24))
                        }

                        viewModels.set(indexOf(13), configureTransactionMenuViewModel())
                        getView()?.notifyItemChanged(viewModels, indexOf(13))

                    }
                }
            }
            // The picture viewer returns the positions it deleted, and data is unwrapped with !!.
            // The positions are added to indexesOfDeletedAttachments. When no attachment is left
            // after those marks, the attachments row is removed; otherwise it is rebuilt with the
            // remaining images.
            1007 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val deleted = data!!.getIntegerArrayListExtra("deleted")
                    if (deleted != null) {
                        indexesOfDeletedAttachments.addAll(deleted)
                        viewModels.set(indexOf(13), configureTransactionMenuViewModel())
                        getView()?.notifyItemChanged(viewModels, indexOf(13))

                        if (currentAttachmentsSize() == 0) {
                            if (indexOf(24) != -1) {
                                val attachmentIndex = indexOf(24)
                                viewModels.removeAt(attachmentIndex)

                                getView()?.notifyItemRemoved(viewModels, attachmentIndex)
                            }
                        } else {
                            viewModels.set(indexOf(24), configureAttachmentsViewModel())
                            getView()?.notifyItemChanged(viewModels, indexOf(24))
                        }
                    }
                }
            }

            // First cash flow result. Both first-flow keys are cleared before anything else, so a
            // missing or unavailable pick leaves no first cash flow. A currency mismatch with the
            // assets (types 3 and 4) or liabilities (types 5 and 6) shows an error and returns
            // before any rebuild.
            1000 -> {
                if (resultCode == Activity.RESULT_OK) {
                    var selectedBalance: MPBalance? = null
                    transaction().cashFlowPrimaryKey = ""
                    transaction().obCashFlowPrimaryKey = ""
                    var balancePk: String? = null
                    if (data != null) {
                        balancePk = data.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull()
                    }
                    if (balancePk != null && balanceLogic.isObjectAvailable(balancePk)) {
                        selectedBalance = balanceLogic.getObject(balancePk)
                        if (null == selectedBalance) return


                        // For type 2 the first amount row immediately takes the new balance's
                        // currency, so the calculator formats the amount in that currency before
                        // the full rebuild.
                        if (transaction().transactionType == 2) {
                            val sumIndex = indexOf(2)
                            if (sumIndex != -1) {
                                (viewModels[sumIndex] as MVPGuideObjectFormatAmountViewModel).currencyPK = 
                                    selectedBalance.currencyKey!!
                                
                                getView()?.notifyItemChanged(viewModels, sumIndex)
                            }
                        }

                        if (transaction().transactionType == 3 ||
                            transaction().transactionType == 4) {
                            val assets = transaction().getAssets(balanceLogic)

                            if (assets != null &&
                                (selectedBalance.currencyKey != assets.currencyKey)
                            ) {
                                // show error
                                getView()?.showError(R.string.TransactionErrorAssetsCurrencyText)
                                return
                            }
                        }

                        if (transaction().transactionType == 5 ||
                            transaction().transactionType == 6) {
                            val liabilities = transaction().getLiabilities(balanceLogic)
                            if (liabilities != null &&
                                (selectedBalance.currencyKey != liabilities.currencyKey)) {
                                // show error
                                getView()?.showError(R.string.TransactionErrorLiabilitiesCurrencyText)
                                return
                            }
                        }

                        // Once the checks pass, the subclass applies the balance. The transaction
                        // is then marked cleared when the balance does not use reconcile or clears
                        // by default: useReconcile false gives cleared, and useReconcile true with
                        // defaultCleared false gives uncleared.
                        isBalanceSelectedManually = true
                        setCashFlow(selectedBalance)

                        transaction().setCleared(!selectedBalance.useReconcile || selectedBalance.defaultCleared)
                    }

                    // For type 2, while the user has not typed a second sum, the first sum is
                    // derived from the second. For example, secondSum 100 with a first flow rate
                    // of 1.0 and a second flow rate of 0.5 gives sum 200. Without both balances
                    // the amount is copied one to one.
                    if (!denyAutomaticChangeSecondSum &&
                        transaction().transactionType == 2) {
                        val cf = transaction().availableCashFlow(balanceLogic)
                        val scf = transaction().availableSecondCashFlow(balanceLogic)
                        if (cf != null && scf != null) {
                            transaction().sum = transaction().secondSum * cf.currency.rate / scf.currency.rate
                        } else {
                            transaction().sum = transaction().secondSum
                        }

                        modelIndexForRequestFocus = indexOf(2)
                    }

                    // The class type is checked again against the new balances before the rows are
                    // rebuilt with focus and Save is enabled or disabled by updateTitle.
                    changeClassTypeIfNeeded()

                    updateViewModels(true)

                    updateTitle()
                }
            }
            // Second cash flow result, mirroring the first. Both second-flow keys are cleared
            // first. For type 2 the second sum follows the first: each side falls back to its
            // getOB flow when the regular one is missing. For example, sum 200 with a second rate
            // of 0.5 and a first rate of 1.0 gives secondSum 100. Focus then goes to row 3.
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    var pk: String? = null
                    transaction().secondCashFlowPrimaryKey = ""
                    transaction().obSecondCashFlowPrimaryKey = ""
                    if (data != null) {
                        pk = data.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull()
                    }

                    if (pk != null && balanceLogic.isObjectAvailable(pk)) {
                        val selectedBalance = balanceLogic.getObject(pk)
                        isBalanceSelectedManually = true
                        if (selectedBalance != null) {
                            setSecondCashFlow(selectedBalance)
                        }
                    }

                    if (!denyAutomaticChangeSecondSum &&
                        transaction().transactionType == 2) {
                        var cf = transaction().getCashFlow(balanceLogic)
                        if (cf == null) {
                            cf = transaction().getOBCashFlow(balanceLogic)
                        }

                        var scf = transaction().getSecondCashFlow(balanceLogic)
                        if (scf == null) {
                            scf = transaction().getOBSecondCashFlow(balanceLogic)
                        }

                        if (cf != null && scf != null) {
                            transaction().secondSum = transaction().sum * scf.currency.rate / cf.currency.rate
                        } else {
                            transaction().secondSum = transaction().sum
                        }
                    }

                    changeClassTypeIfNeeded()

                    modelIndexForRequestFocus = indexOf(3)
                    updateViewModels(true)
                    updateTitle()
                }
            }
            // Assets result. A missing key ends the method. When a first cash flow is set, the
            // asset's currency must match it, or an error is shown and nothing changes. An
            // unavailable key clears the assets, and the rows are rebuilt without focus.
            1002 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val assetsPk = data.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull() ?: return
                    if (balanceLogic.isObjectAvailable(assetsPk)) {
                        val cashFlow = transaction().getCashFlow(balanceLogic)
                        if (cashFlow != null) {
                            val selectedBalance = balanceLogic.getObject(assetsPk)
                            if (selectedBalance?.currencyKey != cashFlow.currencyKey) {
                                // show error
                                getView()?.showError(R.string.TransactionErrorAssetsCurrencyText)
                                return
                            }
                        }
                        isBalanceSelectedManually = true
                        transaction().assetsPrimaryKey = assetsPk
                    } else {
                        transaction().assetsPrimaryKey = ""
                    }
                    changeClassTypeIfNeeded()
                    updateViewModels(false)
                    updateTitle()
                }
            }
            // Liabilities result, handled like assets. A missing key becomes an empty key that
            // goes through the same availability check. A currency mismatch with the first cash
            // flow shows an error and leaves the transaction unchanged.
            1003 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val liabilitiesPk = data?.getStringArrayExtra("BalanceListActivity.Result")?.firstOrNull() ?: ""
                    if (balanceLogic.isObjectAvailable(liabilitiesPk)) {
                        val cashFlow = transaction().getCashFlow(balanceLogic)
                        if (cashFlow != null) {
                            val selectedBalance = balanceLogic.getObject(liabilitiesPk)
                            if (selectedBalance?.currencyKey != cashFlow.currencyKey) {
                                // show error
                                getView()?.showError(R.string.TransactionErrorLiabilitiesCurrencyText)
                                return
                            }
                        }
                        isBalanceSelectedManually = true
                        transaction().liabilitiesPrimaryKey = liabilitiesPk
                    } else {
                        transaction().liabilitiesPrimaryKey = ""
                    }
                    changeClassTypeIfNeeded()
                    updateViewModels(false)
                    updateTitle()
                }
            }
        }
    }

    /**
     * The calculator's currency button opens the currency list. The edited row is stored so the
     * CHANGE_CURRENCY_REQUEST_CODE branch can focus it again, and focusedModelIndex is cleared
     * until the next edit.
     */
    override fun handleOnCalculatorCurrencyButtonClick() {
        modelIndexForRequestFocus = focusedModelIndex
        focusedModelIndex = -1
    }

    /**
     * Back closes layers in order: the type menu first, then anything the category list view
     * handles itself, then the category list while isCategorySelectedFirstTime is true. Only if
     * none of these applies is finishOrHideKeyboard called.
     */
    override fun handleOnBackPressed() {
        if (isTransactionTypeMenuVisible) {
            changeTransactionTypeListVisibility(false, true)
            updateTitle()
            return
        }

        if (isCategoryListVisible) {
            view?.let {
                if (it.categoryListViewOnBackPressed()) {
                    return
                }

                if (isCategorySelectedFirstTime) {
                    changeCategoryListVisibility(false, true)
                    return
                }
            }
        }

        view?.finishOrHideKeyboard()

    }

    /**
     * Moves everything from one category to another: categorization rules first, then
     * transactions, and only then the old category is deleted, so nothing still points to a
     * deleted key. The same key on both sides does nothing. The category being replaced must be
     * non-null with a key, since the keys are unwrapped with !!.
     */
    override fun replaceCategory(categoryForReplace: MPCategory?, replacementCategory: MPCategory) {
        val primaryKey = categoryForReplace?.primaryKey
        val replacementPrimaryKey = replacementCategory.primaryKey
        if (primaryKey == replacementPrimaryKey) {
            return
        }

        categorizationManager.replaceCategory(primaryKey!!, replacementPrimaryKey!!)
        transactionLogic.replaceTransactionsCategory(primaryKey, replacementPrimaryKey)
        categoryLogic.deleteObject(primaryKey)
    }

    /**
     * Recomputes the title bar for the current mode and pushes it to the view; call it after any
     * change to the visibility flags, the transaction type or the balances.
     */
    protected fun updateTitle() {
        configureActionBar()
        view?.setActionBarViewModel(actionBarViewModel)
    }

    /**
     * The type menu and category list branches change only buttons and the drawable, so the title
     * text and click listener set last in normal mode stay as they were. In category mode, editing
     * hides Cancel, shows a bold Done and disables the title.
     */
    open fun configureActionBar() {
        if (isTransactionTypeMenuVisible) {
            //isTransactionTypeMenuVisible
            actionBarViewModel.titleRightDrawable = themeManager.expandLessIcon()
            actionBarViewModel.leftBarButtonVisibility = View.INVISIBLE
            actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.DoneButtonTitle)
            actionBarViewModel.isRightBarButtonEnabled = true

        } else if (isCategoryListVisible) {
            //isCategoryListVisible
            actionBarViewModel.leftBarButtonText = applicationContext.getString(R.string.CancelButtonTitle)
            actionBarViewModel.titleRightDrawable = themeManager.expandMoreIcon()
            if (categoryListViewModel.isEditing) {
                actionBarViewModel.leftBarButtonVisibility = View.INVISIBLE
                actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.DoneButtonTitle)
                actionBarViewModel.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD))
                actionBarViewModel.isTitleEnabled = false
            } else {
                actionBarViewModel.leftBarButtonVisibility = View.VISIBLE
                actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.EditButtonTitle)
                actionBarViewModel.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.NORMAL))
                actionBarViewModel.isTitleEnabled = true
            }
            actionBarViewModel.isRightBarButtonEnabled = true

        } else {
            //normal
            actionBarViewModel.titleRightDrawable = themeManager.expandMoreIcon()
            actionBarViewModel.leftBarButtonVisibility = View.VISIBLE
            actionBarViewModel.rightBarButtonVisibility = View.VISIBLE

            actionBarViewModel.leftBarButtonText = applicationContext.getString(R.string.CancelButtonTitle)
            actionBarViewModel.rightBarButtonText = applicationContext.getString(R.string.SaveButtonTitle)
            actionBarViewModel.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD))

            // Save is enabled only when the accounts the transaction type needs are set
            when (transaction().transactionType) {
                // Types 0 and 1 need only a regular first cash flow. Type 2 accepts a regular or
                // getOB balance on each side. Types 3 and 4 need assets plus a regular cash flow.
                // Types 5 and 6 need liabilities plus a regular or getOB cash flow. Any other type
                // leaves Save enabled.
                0, 1 -> {
                    actionBarViewModel.isRightBarButtonEnabled = transaction().getCashFlow(balanceLogic) != null
                }

                2 -> {
                    actionBarViewModel.isRightBarButtonEnabled = (transaction().getCashFlow(balanceLogic) != null ||
                            transaction().getOBCashFlow(balanceLogic) != null) &&
                            (transaction().getSecondCashFlow(balanceLogic) != null ||
                            transaction().getOBSecondCashFlow(balanceLogic) != null)
                }

                3, 4 -> {
                    actionBarViewModel.isRightBarButtonEnabled =
                        transaction().getAssets(balanceLogic) != null &&
                                transaction().getCashFlow(balanceLogic) != null
                }

                5, 6 -> {
                    actionBarViewModel.isRightBarButtonEnabled =
                        transaction().getLiabilities(balanceLogic) != null &&
                                (transaction().getCashFlow(balanceLogic) != null || transaction().getOBCashFlow(balanceLogic) != null)
                }
                else -> {
                    actionBarViewModel.isRightBarButtonEnabled = true
                }
            }

            actionBarViewModel.title = MPTransactionType.nameForIdentifier(transaction().transactionType, applicationContext)

            // Tapping the title hides the calculator and keyboard before toggling the type menu,
            // so neither covers the menu.
            actionBarViewModel.setTitleClickListener { _ ->
                view?.hideCalculator()
                view?.hideSoftKeyboard()
                changeTransactionTypeListVisibility(!isTransactionTypeMenuVisible, true)
                updateTitle()
            }
        }
    }

    /**
     * The rebuild runs as an MPDatabaseRunnable on the executor, since createModels reads
     * balances, categories and payees. The same list instance is cleared and refilled so the
     * adapter's reference stays valid. postItemsChanged hands the redraw to the view, and focus is
     * requested only after the new rows are in place.
     */
    protected fun updateViewModels(needRequestFocus: Boolean) {
        logger.d(tag(), "updateViewModels")
        executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                viewModels.clear()
                viewModels.addAll(createModels(needRequestFocus))
                view?.postItemsChanged(viewModels)
                requestFocusIfNeeded()
            }
        })
    }

    /**
     * Returns the full row list for the current transaction type. All layouts share a common tail:
     * date row, then either automatic + repeat (+ end) rows for planned or automatic transactions
     * or a reconcile row, then the menu and the optional class type, payee, check number,
     * description and attachments rows. A type not handled here gets an empty list.
     */
    open fun createModels(needRequestFocus: Boolean): ArrayList<MVPBaseCellViewModel> {
        logger.d(tag(), "createModels")
        var models = ArrayList<MVPBaseCellViewModel>()

        when (transaction().transactionType) {
            // Types 0 and 1 show every split followed by a total row with an add button, so the
            // number of split rows equals splitTransactions.size.
            0, 1 -> {
                models.add(configureCashFlowModel(transaction().availableCashFlow(balanceLogic), 1))
                logger.d("#172", "splitTransactions size: ${transaction().splitTransactions.size}")
                for (split in transaction().splitTransactions) {
                    models.add(configureSplitViewModel(split))
                }

                models.add(configureSplitTotalViewModel())
                models.add(configureDateTimeViewModel())
                if (transaction().isPlanedOrAutomatic) {
                    models.add(configureAutoViewModel())
                    models.add(configurePeriodicityViewModel())

                    if (transaction().periodicity.periodicityType != 0 &&
                            transaction().periodicity.periodicityType != -1) {
                        models.add(configureEndPeriodicityModel())
                    }
                } else if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                    models.add(configureReconcileModel())
                }
                models.add(configureTransactionMenuViewModel())

                if (transaction().getClassType(classTypeLogic) != null) {
                    models.add(configureClassTypeViewModel())
                }

                if (transaction().payeePrimaryKey.isNotEmpty()) {
                    models.add(configurePayeeViewModel())
                }

                if (transaction().checkNumber.isNotEmpty()) {
                    models.add(configureCheckNumberViewModel())
                }

                if (transaction().description.isNotEmpty()) {
                    models.add(configureDescriptionViewModel())
                }

                if (transaction().allAttachments().isNotEmpty()) {
                    models.add(configureAttachmentsViewModel())
                }


                // Default focus for types 0 and 1 is the first split row. It is looked up in the
                // new list, because viewModels still holds the old rows at this point.
                if (needRequestFocus && modelIndexForRequestFocus == -1) {
                    modelIndexForRequestFocus = firstSplitIndex(models)
                    logger.d(tag(), "set modelIndexForRequestFocus $modelIndexForRequestFocus")
                }
            }

            // Type 2 has no split rows: one amount row per balance, row 2 for the first and row 3
            // for the second.
            2 -> {
                models.add(configureCashFlowAmountViewModel(transaction().availableCashFlow(balanceLogic), false))
                models.add(configureCashFlowAmountViewModel(transaction().availableSecondCashFlow(balanceLogic), true))

                models.add(configureDateTimeViewModel())
                if (transaction().isPlanedOrAutomatic) {
                    models.add(configureAutoViewModel())
                    models.add(configurePeriodicityViewModel())

                    if (transaction().periodicity.periodicityType != 0 &&
                            transaction().periodicity.periodicityType != -1) {
                        models.add(configureEndPeriodicityModel())
                    }
                } else if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                    models.add(configureReconcileModel())
                }

                models.add(configureTransactionMenuViewModel())

                if (transaction().getClassType(classTypeLogic) != null) {
                    models.add(configureClassTypeViewModel())
                }

                if (transaction().payeePrimaryKey.isNotEmpty()) {
                    models.add(configurePayeeViewModel())
                }

                if (transaction().checkNumber.isNotEmpty()) {
                    models.add(configureCheckNumberViewModel())
                }

                if (transaction().description.isNotEmpty()) {
                    models.add(configureDescriptionViewModel())
                }

                if (transaction().allAttachments().isNotEmpty()) {
                    models.add(configureAttachmentsViewModel())
                }
            }

            // Types 3 and 4 show exactly one split, the one at index 0, so splitTransactions must
            // not be empty here; commonChangeTransactionType adds one when switching to these
            // types.
            3, 4 -> {
                models.add(configureCashFlowModel(transaction().availableCashFlow(balanceLogic), 1))
                models.add(configureSplitViewModel(transaction().splitTransactions[0]))
                models.add(configureCashFlowModel(transaction().getAssets(balanceLogic), 4))

                models.add(configureChangeBalanceViewModel())

                models.add(configureDateTimeViewModel())
                if (transaction().isPlanedOrAutomatic) {
                    models.add(configureAutoViewModel())
                    models.add(configurePeriodicityViewModel())

                    if (transaction().periodicity.periodicityType != 0 &&
                            transaction().periodicity.periodicityType != -1) {
                        models.add(configureEndPeriodicityModel())
                    }
                } else if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                    models.add(configureReconcileModel())
                }

                models.add(configureTransactionMenuViewModel())

                if (transaction().getClassType(classTypeLogic) != null) {
                    models.add(configureClassTypeViewModel())
                }

                if (transaction().payeePrimaryKey != null && transaction().payeePrimaryKey.isNotEmpty()) {
                    models.add(configurePayeeViewModel())
                }

                if (transaction().checkNumber != null && transaction().checkNumber.isNotEmpty()) {
                    models.add(configureCheckNumberViewModel())
                }

                if (transaction().description != null && transaction().description.isNotEmpty()) {
                    models.add(configureDescriptionViewModel())
                }

                if (transaction().allAttachments().isNotEmpty()) {
                    models.add(configureAttachmentsViewModel())
                }
            }

            // Type 5 uses the same layout as types 3 and 4, with the liabilities row in place of
            // assets.
            5 -> {
                models.add(configureCashFlowModel(transaction().availableCashFlow(balanceLogic), 1))
                models.add(configureSplitViewModel(transaction().splitTransactions[0]))
                models.add(configureCashFlowModel(transaction().getLiabilities(balanceLogic), 5))

                models.add(configureChangeBalanceViewModel())

                models.add(configureDateTimeViewModel())
                if (transaction().isPlanedOrAutomatic) {
                    models.add(configureAutoViewModel())
                    models.add(configurePeriodicityViewModel())

                    if (transaction().periodicity.periodicityType != 0  &&
                            transaction().periodicity.periodicityType != -1) {
                        models.add(configureEndPeriodicityModel())
                    }
                } else if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                    models.add(configureReconcileModel())
                }

                models.add(configureTransactionMenuViewModel())

                if (transaction().getClassType(classTypeLogic) != null) {
                    models.add(configureClassTypeViewModel())
                }

                if (transaction().payeePrimaryKey != null && transaction().payeePrimaryKey.isNotEmpty()) {
                    models.add(configurePayeeViewModel())
                }

                if (transaction().checkNumber != null && transaction().checkNumber.isNotEmpty()) {
                    models.add(configureCheckNumberViewModel())
                }

                if (transaction().description != null && transaction().description.isNotEmpty()) {
                    models.add(configureDescriptionViewModel())
                }

                if (transaction().allAttachments().isNotEmpty()) {
                    models.add(configureAttachmentsViewModel())
                }
            }

            // Type 6 hides the split amount and instead shows interest, principal and extra
            // payment rows, whose sum is shown in the total row.
            6 -> {
                models.add(configureCashFlowModel(transaction().availableCashFlow(balanceLogic), 1))
                models.add(configureSplitViewModel(transaction().splitTransactions[0]))
                models.add(configureCashFlowModel(transaction().getLiabilities(balanceLogic), 5))

                models.add(configureInterestAmountViewModel())
                models.add(configurePrincipalAmountViewModel())
                models.add(configureExtraAmountViewModel())
                models.add(configureSplitTotalViewModel())

                models.add(configureDateTimeViewModel())
                if (transaction().isPlanedOrAutomatic) {
                    models.add(configureAutoViewModel())
                    models.add(configurePeriodicityViewModel())

                    if (transaction().periodicity.periodicityType != 0  &&
                            transaction().periodicity.periodicityType != -1) {
                        models.add(configureEndPeriodicityModel())
                    }
                } else if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                    models.add(configureReconcileModel())
                }

                models.add(configureTransactionMenuViewModel())

                if (transaction().getClassType(classTypeLogic) != null) {
                    models.add(configureClassTypeViewModel())
                }

                if (transaction().payeePrimaryKey != null && transaction().payeePrimaryKey.isNotEmpty()) {
                    models.add(configurePayeeViewModel())
                }

                if (transaction().checkNumber != null && transaction().checkNumber.isNotEmpty()) {
                    models.add(configureCheckNumberViewModel())
                }

                if (transaction().description != null && transaction().description.isNotEmpty()) {
                    models.add(configureDescriptionViewModel())
                }

                if (transaction().allAttachments().isNotEmpty()) {
                    models.add(configureAttachmentsViewModel())
                }
            }
        }

        return models
    }

    private fun updateTransactionTypeListView() {
        configureTransactionTypeListView()
        view?.updateTransactionTypeListView(transactionTypeListViewModel)
    }

    /**
     * Open so subclasses can change the menu. After a type is picked, the handler hides the
     * calculator, updates the list, applies the type through changeTransactionType, closes the
     * menu and refreshes the title, in that order. The final line selects the transaction's
     * current type in the list.
     */
    open fun configureTransactionTypeListView() {
        transactionTypeListViewModel.handler = object : MVPTransactionTypeListViewModel.Handler {
            override fun onTypeSelect(type: Int) {
                view?.hideCalculator()
                // -1 expands the type list instead of selecting a type
                if (type == -1) {
                    transactionTypeListViewModel.isExpand = true
                    view?.updateTransactionTypeListView(transactionTypeListViewModel)
                    return
                }

                transactionTypeListViewModel.transactionType = type
                view?.updateTransactionTypeListView(transactionTypeListViewModel)

                changeTransactionType(type)
                changeTransactionTypeListVisibility(false, true)
                updateTitle()
            }
        }
        transactionTypeListViewModel.transactionType = transaction().transactionType
    }

    /**
     * Income transactions browse flow type 1, others flow type 2, and the list always opens out of
     * edit mode. The select handler writes the category into the first split, creating that split
     * if there is none. It then rebuilds the rows and closes the list.
     */
    private fun updateCategoryListView() {
        logger.d(tag(), "updateCategoryListView")
        categoryListViewModel.flowType = if (transaction().isIncomeType()) 1 else 2
        categoryListViewModel.isEditing = false
        categoryListViewModel.handler = object : MVPCategoryListViewModel.Handler {
            override fun onCategorySelect(category: MPCategory) {
                logger.d(tag(), "onCategorySelect")
                isCategorySelectedFirstTime = true

                val splitTransaction: MPSplitTransaction
                if (transaction().splitTransactions.isNotEmpty()) {
                    splitTransaction = transaction().splitTransactions[0]
                } else {
                    splitTransaction = MPSplitTransaction()
                    splitTransaction.transactionsPrimaryKey = transaction().primaryKey
                    splitTransaction.index = transaction().splitTransactions.size
                    transaction().addSplit(splitTransaction)
                }

                splitTransaction.categoryPrimaryKey = category?.primaryKey

                // Without a first cash flow, the rows are rebuilt now without focus, and a second
                // rebuild is queued through the executor and posted back to the main thread. With
                // a cash flow, row 1 (the first split in the type 0/1 layout) gets focus.
                if (transaction().getCashFlow(balanceLogic) == null) {
                    executor.execute(object : MPDatabaseRunnable() {
                        override fun run() {
                            category ?: return
                            handler.post { updateViewModels(false) }
                        }
                    })
                    updateViewModels(false)
                } else {
                    modelIndexForRequestFocus = 1
                    updateViewModels(true)
                }

                changeCategoryListVisibility(false, true)
            }

            override fun onCategoryShowed(category: MPCategory) {
                // Nothing here
            }
        }

        view?.updateCategoryListView(categoryListViewModel)
    }

    /**
     * Builds the cash flow (1), assets (4) or liabilities (5) row. A null balance shows the type
     * name in the placeholder color. Otherwise the icon comes from the default image when the
     * balance has no image name, from the balance itself when the image is custom, or from the
     * themed image for that name.
     */
    open fun configureCashFlowModel(cashFlow: MPBalance?, type: Int): MVPGuideObjectViewModel {
        val result = MVPGuideObjectViewModel()

        result.type = type

        val title = when (type) {
            1 -> applicationContext.getString(R.string.CashFlowCellName)
            4 -> applicationContext.getString(R.string.AssetsCellName)
            5 -> applicationContext.getString(R.string.LiabilitiesCellName)
            else -> ""
        }

        result.title = title
        result.disclosureIndicatorIcon = themeManager.disclosureIndicator()

        if (cashFlow == null) {
            result.iconVisibility = false
            result.icon = null
            result.titleColor = themeManager.colorPlaceholder()
            result.clearButtonVisibility = false
        } else {
            result.iconVisibility = true
            if (cashFlow.imageName.isNullOrEmpty()) {
                result.icon = themeManager.guideImage(cashFlow.defaultImageName())
            } else if (cashFlow.isCustomImage()) {
                result.icon = cashFlow.image(themeManager, iconManager)
            } else {
                result.icon = themeManager.guideImage(cashFlow.imageName)
            }
            result.title = cashFlow.name
            result.titleColor = themeManager.colorTint();
            result.clearButtonVisibility = false
        }

        // The click only records this row in focusedModelIndex; this handler does not start a
        // picker itself.
        result.handler = object : MVPGuideObjectViewModel.Handler {
            override fun onClick() {
                focusedModelIndex = indexOf(type)
            }
        }

        return result
    }

    /**
     * Builds the amount row for one side of a type 2 transaction: type 3 for the second side, type
     * 2 for the first. The currency comes from the balance, or from the transaction's currency
     * when none is set. The amount shows secondSum or sum to match. Clicking opens the balance
     * list with request code 1001 or 1000.
     */
    open fun configureCashFlowAmountViewModel(cashFlow: MPBalance?, isSecondCashFlow: Boolean): MVPGuideObjectFormatAmountViewModel {
        val result = MVPGuideObjectFormatAmountViewModel()

        result.type = if (isSecondCashFlow) 3 else 2

        result.title = applicationContext.getString(R.string.CashFlowCellName)
        result.currencyPK = (if (cashFlow == null) transaction().getCurrency(balanceLogic) else cashFlow.currency).primaryKey!!

        if (cashFlow == null) {
            result.iconVisibility = false
            result.icon = null
            result.titleColor = themeManager.colorPlaceholder()
        } else {
            result.iconVisibility = true
            if (cashFlow.imageName.isNullOrEmpty()) {
                result.icon = themeManager.guideImage(cashFlow.defaultImageName())
            } else if (cashFlow.isCustomImage()) {
                result.icon = cashFlow.image(themeManager, iconManager)
            } else {
                result.icon = themeManager.guideImage(cashFlow.imageName)
            }
            result.title = cashFlow.name
            result.titleColor = themeManager.colorTint();
        }
        result.amount = if (isSecondCashFlow) transaction().secondSum else transaction().sum

        result.handler = object : MVPGuideObjectFormatAmountViewModel.Handler {
            override fun onClick() {
                view?.startBalanceListActivity(3, false, cashFlow?.primaryKey, if (isSecondCashFlow) 1001 else 1000)
            }

            override fun onSwipeMenuButtonClick(buttonIndex: Int) {
            }

        }

        // Amounts equal to the stored value return early, so the writes below do not repeat when
        // the row reports its own value back. Typing a non-zero second sum turns off automatic
        // following, and typing 0 turns it on again.
        result.amountHandler = object : MVPGuideObjectFormatAmountViewModel.AmountHandler {
            override fun onAmountChanged(amount: Double, position: Int) {
                focusedModelIndex = position

                if (indexOf(3) == position) {
                    if (amount == transaction().secondSum) return
                    transaction().secondSum = amount
                    (viewModels[indexOf(3)] as MVPGuideObjectFormatAmountViewModel).amount = transaction().secondSum
                    denyAutomaticChangeSecondSum = amount != 0.0


                } else {
                    if (amount == transaction().sum) return
                    (viewModels[indexOf(2)] as MVPGuideObjectFormatAmountViewModel).amount = amount
                    transaction().sum = amount

                    // For transfers the second sum follows the first one, converted between the two currencies
                    if (!denyAutomaticChangeSecondSum &&
                            transaction().transactionType == 2 &&
                            transaction().importType == 0) {

                        // The conversion uses only the regular balances. For example, amount 50
                        // with a second rate of 2.0 and a first rate of 1.0 gives secondSum 100.
                        // If either balance is missing, the amount is copied one to one.
                        if (transaction().getCashFlow(balanceLogic) == null || transaction().getSecondCashFlow(balanceLogic) == null) {
                            transaction().secondSum = amount
                        } else {
                            transaction().secondSum = amount * transaction().getSecondCashFlow(balanceLogic)!!.currency.rate / transaction().getCashFlow(balanceLogic)!!.currency.rate
                        }

                        (viewModels[indexOf(3)] as MVPGuideObjectFormatAmountViewModel).amount = transaction().secondSum
                        view?.postItemChanged(viewModels, indexOf(3))
                    }
                }
            }
        }

        return result
    }

    /**
     * Each split row shows the category name and icon, or a placeholder title when the category is
     * not found. The amount uses the transaction's currency and is hidden for type 6. The trash
     * swipe button exists only when there is more than one split, so the last split cannot be
     * swiped away.
     */
    open fun configureSplitViewModel(split: MPSplitTransaction): MVPGuideObjectFormatAmountViewModel {
        val result = MVPGuideObjectFormatAmountViewModel()

        result.type = 7

        result.title = applicationContext.getString(R.string.CategoryTypeName)
        result.titleColor = themeManager.colorPlaceholder()
        result.currencyPK = transaction().getCurrency(balanceLogic).primaryKey
        result.amount = split.sum
        result.amountVisibility = transaction().transactionType != 6

        val category = categoryLogic.getObject(split.categoryPrimaryKey)

        if (category == null) {
            logger.d("#172", "no category for " + split.categoryPrimaryKey)
        } else {
            result.title = category.name
            result.titleColor = themeManager.colorTint()
            result.icon = category.image(themeManager, iconManager)
            result.iconVisibility = true
        }

        if (transaction().splitTransactions.size > 1) {
            result.menuButtonDrawables = arrayOf<Drawable>(themeManager.trashIcon())
        }

        result.handler = object : MVPGuideObjectFormatAmountViewModel.Handler {
            // The split's row position is computed from its position in splitTransactions, so the
            // result branch can find the split again even if the row model is replaced meanwhile.
            override fun onClick() {

                view?.hideCalculator()
                splitModelIndexForCategorySelect = firstSplitIndex() + transaction().splitTransactions.indexOf(split)
                view?.startCategoryListActivity(
                        1004,
                        if (transaction().isIncomeType()) 1 else 2,
                        split.categoryPrimaryKey)
            }

            // The row position is computed before removeSplit, while the split is still in the
            // list. After 500 ms the swipe menus of the remaining split rows are closed. The trash
            // button is removed when one split is left, and the total row is recomputed. For
            // example, splits at rows 1 to 3 minus row 2 leave rows 1 and 2.
            override fun onSwipeMenuButtonClick(buttonIndex: Int) {
                val index = firstSplitIndex() + transaction().splitTransactions.indexOf(split)
                transaction().removeSplit(split)
                viewModels.removeAt(index)
                view?.notifyItemRemoved(viewModels, index)

                handler.postDelayed({
                    (firstSplitIndex()..(firstSplitIndex() + transaction().splitTransactions.size - 1)).forEach {
                        (viewModels[it] as MVPGuideObjectFormatAmountViewModel).menuVisibility = false
                        view?.notifyItemChanged(viewModels, it)
                    }

                    if (transaction().splitTransactions.size == 1) {
                        (viewModels[firstSplitIndex()] as MVPGuideObjectFormatAmountViewModel).menuButtonDrawables = arrayOf<Drawable>()
                        view?.notifyItemChanged(viewModels, firstSplitIndex())
                    }

                    viewModels[indexOf(8)] = configureSplitTotalViewModel()
                    view?.postItemChanged(viewModels, indexOf(8))

                }, 500)
            }
        }

        // An unchanged amount returns early. Otherwise both the row and the split take the new
        // value, and the total row is refreshed only where it exists; types 3 to 5 have none.
        result.amountHandler = object : MVPGuideObjectFormatAmountViewModel.AmountHandler {
            override fun onAmountChanged(amount: Double, position: Int) {
                focusedModelIndex = position

                if (split.sum == amount) {
                    return
                }

                (viewModels[position] as MVPGuideObjectFormatAmountViewModel).amount = amount
                split.sum = amount

                if (indexOf(8) != -1) {
                    viewModels[indexOf(8)] = configureSplitTotalViewModel()
                    view?.postItemChanged(viewModels, indexOf(8))
                }
            }

        }

        return result
    }

    /**
     * Only type 6 creates this row and the next two. Each writes its part into the transaction and
     * its own row, then rebuilds the total row 8, which shows interest + principal + extra
     * payment.
     */
    open fun configureExtraAmountViewModel(): MVPFormatAmountListItemViewModel {

        val extraAmountModel = MVPFormatAmountListItemViewModel()
        extraAmountModel.type = 11
        extraAmountModel.title = applicationContext.getString(R.string.ExtraPaymentTitle)
        extraAmountModel.amount = transaction().extraPayment
        extraAmountModel.currencyPK =
            transaction().getCurrency(balanceLogic).primaryKey

        extraAmountModel.handler = object : MVPFormatAmountListItemViewModel.Handler {
            override fun onAmountChanged(amount: Double) {
                transaction().extraPayment = amount

                val extraVM = viewModels[indexOf(11)] as MVPFormatAmountListItemViewModel
                extraVM.amount = amount

                viewModels[indexOf(8)] =
                    configureSplitTotalViewModel()
                view?.postItemChanged(
                    viewModels,
                    indexOf(8)
                )
            }
        }

        return extraAmountModel
    }

    open fun configurePrincipalAmountViewModel(): MVPFormatAmountListItemViewModel {
        val principalAmountModel = MVPFormatAmountListItemViewModel()
        principalAmountModel.type = 10
        principalAmountModel.title = applicationContext.getString(R.string.PrincipalTitle)
        principalAmountModel.amount = transaction().principal
        principalAmountModel.currencyPK =
            transaction().getCurrency(balanceLogic).primaryKey

        principalAmountModel.handler = object : MVPFormatAmountListItemViewModel.Handler {
            override fun onAmountChanged(amount: Double) {
                transaction().principal = amount

                val principalVM = viewModels[indexOf(10)] as MVPFormatAmountListItemViewModel
                principalVM.amount = amount

                viewModels[indexOf(8)] =
                    configureSplitTotalViewModel()

                view?.postItemChanged(
                    viewModels,
                    indexOf(8)
                )
            }
        }

        return principalAmountModel
    }

    open fun configureInterestAmountViewModel(): MVPFormatAmountListItemViewModel {
        val interestAmountModel = MVPFormatAmountListItemViewModel()
        interestAmountModel.type = 9
        interestAmountModel.title = applicationContext.getString(R.string.InterestTitle)
        interestAmountModel.amount = transaction().interest
        interestAmountModel.currencyPK =
            transaction().getCurrency(balanceLogic).primaryKey

        interestAmountModel.handler = object : MVPFormatAmountListItemViewModel.Handler {
            override fun onAmountChanged(amount: Double) {
                transaction().interest = amount
                val interestVM = viewModels[indexOf(9)] as MVPFormatAmountListItemViewModel
                interestVM.amount = amount

                viewModels[indexOf(8)] =
                    configureSplitTotalViewModel()
                view?.postItemChanged(
                    viewModels,
                    indexOf(8)
                )
            }
        }

        return interestAmountModel
    }

    /**
     * The add button exists only for types 0 and 1. Type 6 totals its three loan parts. Other
     * types add up the split sums, and the title is hidden when there are no splits. For example,
     * splits of 10.5 and 4.5 give 15.0. The amount is formatted with the first balance's currency,
     * or with the default currency when there is no balance.
     */
    open fun configureSplitTotalViewModel(): MVPSplitTotalListItemViewModel {
        val splitTotalModel = MVPSplitTotalListItemViewModel()
        splitTotalModel.type = 8
        splitTotalModel.addButtonVisibility =
            (transaction().transactionType == 0 ||
                    transaction().transactionType == 1)

        var totalSumm = 0.0

        if (transaction().transactionType == 6) {
            totalSumm += transaction().extraPayment
            totalSumm += transaction().interest
            totalSumm += transaction().principal
        } else {
            for (trn in transaction().splitTransactions) {
                totalSumm += trn.sum
            }

            if (transaction().splitTransactions.isEmpty()) {
                splitTotalModel.titleVisibility = false
            } else {
                splitTotalModel.titleVisibility = true
            }
        }

        var currencySymbol: String?
        var decimal: Int
        val balance = transaction().availableCashFlow(balanceLogic)
        if (balance?.currency != null) {
            currencySymbol = balance.currency.symbol
            decimal = balance.currency.decimalPlaces
        } else {
            currencySymbol = defaultCurrencyProvider.getDefaultCurrencySymbol()
            decimal = defaultCurrencyProvider.getDefaultCurrencyDecimalPlaces()
        }

        splitTotalModel.title =
            String.format(
                "%s: %s",
                applicationContext.getString(R.string.InOutcomeTotalTitle).uppercase(),
                formatter.formatAmount(totalSumm, currencySymbol!!, decimal)
            )

        splitTotalModel.handler = object : MVPSplitTotalListItemViewModel.Handler {
            override fun onAddButtonClick() {
                view?.startCategoryListActivity(
                    1005,
                    if (transaction().isIncomeType) 1 else 2,
                    ""
                )
            }
        }

        return splitTotalModel
    }

    /**
     * The date and time use the device's short formats. The state text, icon and colors are paid
     * when the transaction is registered. Otherwise they are overdue when the date is before now,
     * for example yesterday, and planned for now or later. Enabled flags and alpha are set only in
     * the paid branch.
     */
    open fun configureDateTimeViewModel(): MVPDatePeriodicityListItemViewModel {
        val dateTimeModel = MVPDatePeriodicityListItemViewModel()
        dateTimeModel.type = 12
        dateTimeModel.drawDivider = false

        val dateFormater = SimpleDateFormat.getDateInstance(DateFormat.SHORT)
        val timeFormater = SimpleDateFormat.getTimeInstance(DateFormat.SHORT)

        dateTimeModel.dateText = dateFormater.format(transaction().date)
        dateTimeModel.timeText = timeFormater.format(transaction().date)

        dateTimeModel.periodicityVisibility = true

        if (transaction().isRegistered) {
            dateTimeModel.periodicityText =
                applicationContext.getString(R.string.PaidTransactionTitle)

            dateTimeModel.periodicityCompoundDrawablesWithIntrinsicBounds = arrayOf(
                null,
                null,
                themeManager.transactionStateRegisteredIcon(),
                null
            )
            dateTimeModel.dateTextColor = themeManager.colorTransactionStateRegistered()
            dateTimeModel.timeTextColor = themeManager.colorTransactionStateRegistered()
            dateTimeModel.periodicityTextColor = themeManager.colorTransactionStateRegistered()
            dateTimeModel.dateButtonEnabled = true
            dateTimeModel.timeButtonEnabled = true
            dateTimeModel.periodicityEnabled = true
            dateTimeModel.itemAlpha = 1.0f
        } else {
            if (transaction().date.before(Date())) {
                dateTimeModel.periodicityText =
                    applicationContext.getString(R.string.OverdueTransactionTitle)

                dateTimeModel.periodicityCompoundDrawablesWithIntrinsicBounds = arrayOf(
                    null,
                    null,
                    themeManager.transactionStateOverdueIcon(),
                    null
                )
                dateTimeModel.dateTextColor = themeManager.colorTransactionStateOverdue()
                dateTimeModel.timeTextColor = themeManager.colorTransactionStateOverdue()
                dateTimeModel.periodicityTextColor = themeManager.colorTransactionStateOverdue()
            } else {
                dateTimeModel.periodicityText =
                    applicationContext.getString(R.string.PlannedTransactionTitle)

                dateTimeModel.periodicityCompoundDrawablesWithIntrinsicBounds = arrayOf(
                    null,
                    null,
                    themeManager.transactionStatePlannedIcon(),
                    null
                )
                dateTimeModel.dateTextColor = themeManager.colorTransactionStatePlanned()
                dateTimeModel.timeTextColor = themeManager.colorTransactionStatePlanned()
                dateTimeModel.periodicityTextColor = themeManager.colorTransactionStatePlanned()
            }
        }

        dateTimeModel.handler = object : MVPDatePeriodicityListItemViewModel.Handler {
            override fun onDateClick() {
                // A maximum date is looked up only for transaction type 7; otherwise the picker
                // has no upper limit.
                var maxDate: Date? = null
                if (transaction().transactionType == 7) {
                    maxDate = transactionLogic.maxDateByTransaction(transaction())
                }
                view?.hideCalculator()

                view?.showDatePickerDialogFragment(
                    transaction().date,
                    maxDate
                ) { _, year, month, day ->
                    val cal: Calendar = Calendar.getInstance()
                    // Keep the time of day, only the date is picked here
                    cal.setTime(transaction().date)
                    cal.set(Calendar.YEAR, year)
                    cal.set(Calendar.MONTH, month)
                    cal.set(Calendar.DAY_OF_MONTH, day)

                    transaction().date = cal.time
                    viewModels[indexOf(12)] =
                        configureDateTimeViewModel()
                    view?.notifyItemChanged(
                        viewModels,
                        indexOf(12)
                    )
                }
            }

            // Only hour and minute change; the calendar starts from the stored date, so the day
            // stays the same.
            override fun onTimeClick() {
                var maxDate: Date? = null
                if (transaction().transactionType == 7) {
                    maxDate = transactionLogic.maxDateByTransaction(transaction())
                }

                view?.hideCalculator()

                view?.showTimePickerDialogFragment(
                    transaction().date,
                    maxDate
                ) { _, hour, minute ->
                    val cal: Calendar = Calendar.getInstance()
                    cal.setTime(transaction().date)
                    cal.set(Calendar.HOUR_OF_DAY, hour)
                    cal.set(Calendar.MINUTE, minute)

                    transaction().date = cal.time
                    viewModels[indexOf(12)] =
                        configureDateTimeViewModel()
                    view?.notifyItemChanged(
                        viewModels,
                        indexOf(12)
                    )
                }
            }

            // The periodicity button is disabled first so a second tap cannot run the switch
            // twice. The class type then changes: 1 when the transaction is registered, 0
            // otherwise. updateModelsForNewClassType rearranges the rows for the new state.
            override fun onPeriodicityClick() {
                view?.hideCalculator()
                view?.hideSoftKeyboard()
                (viewModels[indexOf(12)] as MVPDatePeriodicityListItemViewModel).periodicityClickable =
                    false
                view?.notifyItemChanged(
                    viewModels,
                    indexOf(12)
                )

                if (transaction().isRegistered) {
                    transaction().transactionClassType = 1
                } else {
                    transaction().transactionClassType = 0
                }

                updateModelsForNewClassType()

                // Make the periodicity button clickable again after a short delay
                handler.postDelayed({
                    (viewModels[indexOf(12)] as MVPDatePeriodicityListItemViewModel).periodicityClickable =
                        true
                    view?.notifyItemChanged(
                        viewModels,
                        indexOf(12)
                    )
                }, 500)
            }
        }

        return dateTimeModel
    }

    /**
     * The reconcile row toggles isCleared on each tap and swaps the cleared or uncleared icon in
     * the row found by type 21, not in the model captured here.
     */
    private fun configureReconcileModel(): MVPSimpleCheckMarkListItemViewModel {
        val model = MVPSimpleCheckMarkListItemViewModel()
        model.type = 21

        model.text = applicationContext.getString(R.string.IsClearedCellTitle)

        if (transaction().isCleared) {
            model.checkmarkDrawable = themeManager.transactionStateClearedIcon()
        } else {
            model.checkmarkDrawable = themeManager.transactionStateUnclearedIcon()
        }

        model.handler = object : MVPSimpleCheckMarkListItemViewModel.Handler {
            override fun onClick() {
                transaction().isCleared = !transaction().isCleared

                if (transaction().isCleared) {
                    (viewModels[indexOf(21)] as MVPSimpleCheckMarkListItemViewModel).checkmarkDrawable =
                        themeManager.transactionStateClearedIcon()
                } else {
                    (viewModels[indexOf(21)] as MVPSimpleCheckMarkListItemViewModel).checkmarkDrawable =
                        themeManager.transactionStateUnclearedIcon()
                }

                view?.postItemChanged(
                    viewModels,
                    indexOf(21)
                )
            }
        }

        return model
    }

    // Row types: 13 is the transaction menu, 14 the description, 15 the check number.
    private fun configureTransactionMenuViewModel(): MVPTransactionMenuListItemViewModel {
        // Each menu flag is true when the matching field is non-empty. Images count only
        // attachments not marked deleted, and the image button is shown only for registered
        // transactions. Callers rebuild this whole model whenever one of those fields changes.
        return MVPTransactionMenuListItemViewModel().apply {
            type = 13
            drawDivider = false
            descriptionExist = transaction().description.count() > 0
            imageExist = currentAttachmentsSize() > 0
            classTypeExist = transaction().classTypePrimaryKey.count() > 0
            checkExist = transaction().checkNumber.count() > 0
            payeeExist = transaction().payeePrimaryKey.count() > 0
            imageButtonVisibility = transaction().isRegistered

            handler = object : MVPTransactionMenuListItemViewModel.Handler {

                // Inserts the description row when missing and then focuses it with the soft
                // keyboard. The row's own focus handler removes it again if the user leaves it
                // empty.
                override fun onDescriptionButtonClick() {
                    if (indexOf(14) == -1) {
                        val indexToInsert = findIndexToInsert(14)
                        viewModels.add(indexToInsert, configureDescriptionViewModel())
                        view?.notifyItemInserted(viewModels, indexToInsert)
                    }
                    view?.requestFocusWithSoftKeyboard(indexOf(14))

                }

                // Devices without a camera go straight to the library. Otherwise a dialog offers
                // both. For the camera, a system temporary attachment is created first, and its
                // file's URI is passed to the camera app, which writes the photo there for the
                // REQUEST_CODE_IMAGE_FROM_CAMERA branch.
                override fun onImageButtonClick() {
                    view?.hideCalculator()

                    val pm: PackageManager = applicationContext.packageManager
                    if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                        view?.startLibraryActivity()
                    } else {
                        // Tag 1 picks an image from the library, tag 2 takes a photo with the camera.
                        view?.showImageSourceDialog { _, item ->
                            if (item!!.tag == 1) {
                                view?.startLibraryActivity()
                            } else if (item.tag == 2) {
                                tempAttachmentForCamera = MPImageAttachment.getSystemTempImageAttachment(factoryAttachment, applicationContext)
                                tempAttachmentForCamera?.let {
                                    val uri = UriUtils.uriForFile(it.file, applicationContext)
                                    view?.startCameraActivity(uri)
                                }
                            }
                        }
                    }
                }

                // Inserts the check number row right under the menu when it is missing, then opens
                // the keyboard on it.
                override fun onCheckButtonClick() {
                    if (indexOf(15) == -1) {
                        val indexToInsert = findIndexToInsert(15)
                        viewModels.add(indexToInsert, configureCheckNumberViewModel())
                        view?.notifyItemInserted(viewModels, indexToInsert)
                    }
                    view?.requestFocusWithSoftKeyboard(indexOf(15))
                }

                override fun onPayeeButtonClick() {
                    view?.startPayeeListActivity(transaction().payeePrimaryKey)
                }

                override fun onClassTypeButtonClick() {
                    view?.startClassTypeListActivity(transaction().classTypePrimaryKey)
                }
            }
        }
    }

    /**
     * The description row is multiline with a clear button that shows only when there is text, and
     * the cursor starts at the end of the text.
     */
    open fun configureDescriptionViewModel(): MVPTextListItemViewModel {
        return MVPTextListItemViewModel().apply {
            type = 14
            text = transaction().description
            textSize = 15.0f
            textSelection = text.length
            hintText = applicationContext.getString(R.string.DescriptionCellTitle)
            multiline = true
            clearButtonVisibility = text.length > 0
            textHandler = object : MVPTextListItemViewModel.TextHandler {
                override fun onTextChanged(text: String) {
                    val transactionMenuIndex = indexOf(13)
                    if (transactionMenuIndex != -1) {
                        // The menu flag changes only when the text crosses between empty and
                        // non-empty. The check compares with the old description, so it must run
                        // before transaction().description is overwritten below.
                        if (text.length == 0 && transaction().description.length > 0) {
                            (viewModels[indexOf(13)] as MVPTransactionMenuListItemViewModel).descriptionExist = false
                            view?.postItemChanged(viewModels, indexOf(13))
                        } else if (text.length > 0 && transaction().description.length == 0) {
                            (viewModels[indexOf(13)] as MVPTransactionMenuListItemViewModel).descriptionExist = true
                            view?.postItemChanged(viewModels, indexOf(13))
                        }
                    }

                    val indexOfDescription = indexOf(14)
                    if (indexOfDescription != -1) {
                        (viewModels[indexOfDescription] as MVPTextListItemViewModel).text = text
                        transaction().description = text

                        // The clear button is redrawn only when its visibility changes, compared
                        // with the value on this model instance, and the cursor is moved to the
                        // end when that happens.
                        val clearVisible = text.length > 0
                        if (clearVisible != this@apply.clearButtonVisibility) {
                            (viewModels[indexOfDescription] as MVPTextListItemViewModel).clearButtonVisibility = clearVisible
                            (viewModels[indexOfDescription] as MVPTextListItemViewModel).textSelection = transaction().description.length
                            view?.postItemChanged(viewModels, indexOfDescription)
                        }
                    }
                }
            }
            buttonHandler = object : MVPTextListItemViewModel.ButtonHandler {
                override fun onClearButtonClick() {
                    transaction().description = ""
                    (viewModels[indexOf(14)] as MVPTextListItemViewModel).text = ""
                    (viewModels[indexOf(14)] as MVPTextListItemViewModel).clearButtonVisibility = false
                    (viewModels[indexOf(14)] as MVPTextListItemViewModel).textSelection = 0
                    view?.notifyItemChanged(viewModels, indexOf(14))

                    if (indexOf(13) != -1) {
                        (viewModels[indexOf(13)] as MVPTransactionMenuListItemViewModel).descriptionExist = false
                        view?.notifyItemChanged(viewModels, indexOf(13))
                    }
                }
            }
            focusHandler = object : MVPTextListItemViewModel.FocusHandler {
                override fun onFocusChanged(hasFocus: Boolean, type: Int) {
                    if (hasFocus) {
                        view?.hideCalculator()
                    }

                    // On losing focus, an empty description row is removed, except for transaction
                    // types 7 and 8, where it stays.
                    if ((transaction().transactionType != 7) && (transaction().transactionType != 8)) {
                        if (!hasFocus && type == 14 && transaction().description.length == 0) {
                            val indexOfDescription = indexOf(14)
                            if (indexOfDescription != -1) {
                                viewModels.removeAt(indexOfDescription)
                                view?.postItemRemoved(viewModels, indexOfDescription)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The check number row is single-line and closes the keyboard with Done. Its clear button
     * starts hidden and is shown by the text handler once text exists.
     */
    private fun configureCheckNumberViewModel(): MVPTextListItemViewModel {

        val viewModel = MVPTextListItemViewModel()

        viewModel.type = 15

        viewModel.text = transaction().checkNumber
        viewModel.textSize = 15.0f

        viewModel.textSelection = viewModel.text.length
        viewModel.multiline = false
        viewModel.hintText = applicationContext.getString(R.string.CheckNumberCellTitle)
        viewModel.imeOptions = EditorInfo.IME_ACTION_DONE
        viewModel.clearButtonVisibility = false

        viewModel.textHandler = object : MVPTextListItemViewModel.TextHandler {
            override fun onTextChanged(textValue: String) {

                val checkNumberCellIndex = indexOf(15)
                if (checkNumberCellIndex == -1) {
                    logger.d(this.tag(), "onTextChanged: checkNumber don't found")
                    return
                }

                // The menu's check flag changes only when the text crosses between empty and
                // non-empty. As in the description row, the comparison reads the old check number,
                // so it must run before the assignment below.
                if (textValue.isEmpty() && transaction().checkNumber.isNotEmpty()) {
                    val menuViewModel = viewModels[indexOf(13)] as MVPTransactionMenuListItemViewModel
                    menuViewModel.checkExist = false

                    view?.postItemChanged(viewModels, indexOf(13))
                } else if (textValue.isNotEmpty() && transaction().checkNumber.isEmpty()) {
                    val menuViewModel = viewModels[indexOf(13)] as MVPTransactionMenuListItemViewModel
                    menuViewModel.checkExist = true

                    view?.postItemChanged(viewModels, indexOf(13))
                }

                val cellViewModel = viewModels[checkNumberCellIndex] as MVPTextListItemViewModel
                cellViewModel.text = textValue
                transaction().checkNumber = textValue

                val newButtonVisibility = textValue.isNotEmpty()
                if (newButtonVisibility != viewModel.clearButtonVisibility) {
                    val cellViewModel = viewModels[checkNumberCellIndex] as MVPTextListItemViewModel
                    cellViewModel.clearButtonVisibility  = newButtonVisibility
                    cellViewModel.textSelection = transaction().checkNumber.length
                    view?.postItemChanged(viewModels, checkNumberCellIndex)
                }
            }
        }
        viewModel.buttonHandler = object: MVPTextListItemViewModel.ButtonHandler {
            override fun onClearButtonClick() {
                transaction().checkNumber = ""

                val checkNumberCellViewModel = viewModels[indexOf(15)] as MVPTextListItemViewModel
                checkNumberCellViewModel.text = ""
                checkNumberCellViewModel.clearButtonVisibility = false
                checkNumberCellViewModel.textSelection = 0
                view?.notifyItemChanged(viewModels, indexOf(15))

                val menuItemViewModel = viewModels[indexOf(13)] as MVPTransactionMenuListItemViewModel
                menuItemViewModel.checkExist = false
                view?.notifyItemChanged(viewModels, indexOf(13))
            }
        }

        // When the check number row loses focus while empty, it is removed, so an opened but
        // unused row disappears.
        viewModel.focusHandler = object : MVPTextListItemViewModel.FocusHandler {
            override fun onFocusChanged(focused: Boolean, type: Int) {
                if (!focused) {
                    if (type == 15) {
                        if (transaction().checkNumber.isEmpty()) {
                            val index = indexOf(15)
                            if (index != -1) {
                                viewModels.removeAt(index)
                                view?.postItemRemoved(viewModels, index)
                            }
                        }
                    }
                }
            }
        }

        return viewModel
    }

    /**
     * Read-only payee row showing the payee's name. Clearing it removes the payee, rebuilds the
     * menu so its payee flag turns off, and removes this row.
     */
    fun configurePayeeViewModel(): MVPTextListItemViewModel {
        val viewModel = MVPTextListItemViewModel().apply {
            this.type = 16
            transaction().getPayee(payeeLogic)?.let { this.text = it.name }
            this.textEditable = false
            this.hintText = applicationContext.getString(R.string.PayeeTitle)
            this.clearButtonVisibility = true
            this.textSize = 15.0f

            this.buttonHandler = object : MVPTextListItemViewModel.ButtonHandler {
                override fun onClearButtonClick() {
                    transaction().setPayee(null)
                    viewModels[indexOf(13)] = configureTransactionMenuViewModel()
                    view?.notifyItemChanged(viewModels, indexOf(13))

                    val index = indexOf(16)
                    viewModels.removeAt(index)
                    view?.notifyItemRemoved(viewModels, index)
                }
            }
        }

        return  viewModel
    }

    /**
     * Read-only class type row, built like the payee row. Clearing removes the class type,
     * rebuilds the menu and removes the row.
     */
    fun configureClassTypeViewModel(): MVPTextListItemViewModel {
        val viewModel = MVPTextListItemViewModel().apply {
            this.type = 17
            transaction().getClassType(classTypeLogic)?.let { this.text = it.name }
            this.textSize = 15.0f
            this.textEditable = false
            this.hintText = applicationContext.getString(R.string.ClassTypeName)
            this.clearButtonVisibility = true

            this.buttonHandler = object : MVPTextListItemViewModel.ButtonHandler {
                override fun onClearButtonClick() {
                    transaction().setClassType(null)
                    viewModels[indexOf(13)] = configureTransactionMenuViewModel()
                    view?.notifyItemChanged(viewModels, indexOf(13))

                    val index = indexOf(17)
                    viewModels.removeAt(index)
                    view?.notifyItemRemoved(viewModels, index)
                }
            }
        }
        return viewModel
    }

    /**
     * Shows only attachments whose positions are not marked deleted. A tap opens the viewer at the
     * tapped index with the paths of that same filtered list, so the index and the paths refer to
     * one list.
     */
    private fun configureAttachmentsViewModel(): MVPAttachmentsListItemViewModel {
        val attachments = transaction()
            .allAttachments()
            .filterIndexed { index, _ -> !indexesOfDeletedAttachments.contains(index) }

        val viewModel = MVPAttachmentsListItemViewModel()
        viewModel.type = 24
        viewModel.attachments = ArrayList(attachments)
        viewModel.handler = object : MVPAttachmentsListItemViewModel.Handler {
            override fun onPictureClick(index: Int?) {
                index?.let {
                    view?.hideCalculator()

                    val attachments = transaction()
                        .allAttachments()
                        .filterIndexed { i, _ -> !indexesOfDeletedAttachments.contains(i) }
                        .map { it.file.absolutePath }

                    view?.startPictureViewerActivity(it, attachments.toTypedArray())
                }
            }
        }

        return viewModel
    }

    /**
     * The automatic switch sets class type 2 when on and 1 when off. Nothing else is rebuilt when
     * it changes.
     */
    fun configureAutoViewModel(): MVPSwitchListViewModel {
        val viewModel = MVPSwitchListViewModel()
        viewModel.type = 18
        viewModel.title = applicationContext.getString(
            R.string.TransactionClassTypeAutomatic
        )
        viewModel.setChecked(transaction().isAutomatic)

        viewModel.handler = object : MVPSwitchListViewModel.Handler {
            override fun onSwitcherStateChange(checked: Boolean) {
                transaction().transactionClassType = if (checked) 2 else 1
            }
        }

        return viewModel
    }

    fun configurePeriodicityViewModel(): MVPSimpleListItemViewModel {
        val viewModel = MVPSimpleListItemViewModel(themeManager).apply {
            this.type = 19
            this.title = applicationContext.getString(R.string.RepeatPeriodicityTitle)
            this.detail = transaction().periodicity.description(applicationContext)

            this.handler = object : MVPSimpleListItemViewModel.Handler {
                override fun onClick() {
                    view?.startPeriodicityActivity(transaction().periodicity)
                }
            }
        }

        return viewModel
    }

    /**
     * The end row shows the end date in the device's date format. Without an end date it shows a
     * fixed resource string. Clicking passes the periodicity and the transaction date to the
     * picker.
     */
    fun configureEndPeriodicityModel(): MVPSimpleListItemViewModel {
        val endDate = transaction().periodicity.endDate
        val endDateSring = if (endDate != null) {
            android.text.format.DateFormat.getDateFormat(applicationContext).format(endDate)
        } else {
            applicationContext.getString(R.string.PeriodicityItem_1)
        }

        val viewModel = MVPSimpleListItemViewModel(themeManager).apply {
            this.type = 20
            this.title = applicationContext.getString(R.string.EndRepeatCellTitle)
            this.detail = endDateSring

            this.handler = object : MVPSimpleListItemViewModel.Handler {
                override fun onClick() {
                    view?.startEndPeriodicityActivity(transaction().periodicity, transaction().date)
                }
            }
        }

        return viewModel
    }

    /**
     * The change-balance switch is titled for types 3, 4 and 5; any other type gets an empty
     * title. It writes isBalanceChange directly.
     */
    fun configureChangeBalanceViewModel(): MVPSwitchListViewModel {
        val viewModel = MVPSwitchListViewModel().apply {
            this.type = 6
            this.setChecked(transaction().isBalanceChange)
            this.title = when (transaction().transactionType) {
                3 -> applicationContext.getString(R.string.ChangeBalanceAssetsCell)
                4 -> applicationContext.getString(R.string.ChangeBalanceSaleAssetsCell)
                5 -> applicationContext.getString(R.string.ChangeBalanceLiabilitiesCell)
                else -> ""
            }

            this.handler = object : MVPSwitchListViewModel.Handler {
                override fun onSwitcherStateChange(checked: Boolean) {
                    transaction().isBalanceChange = checked
                }
            }
        }

        return viewModel
    }

    /**
     * Expected to return the same instance on each call, since handlers write a field through one
     * call and read it back through another.
     */
    abstract fun transaction(): MPTransaction

    /**
     * The online balance name is tinted for its first name.length characters, so the title
     * resource must start with that name. The padding is 1 dp on the sides and 8 dp above and
     * below; at density 2.0 that is 2 px and 16 px. Alpha 128 of 255 gives half-strength text, and
     * 32 gives a faint background.
     */
    override fun configureOnlineBankingWarningViewModel(): MVPTextViewListItemViewModel {
        val authModel = MVPTextViewListItemViewModel(themeManager)

        val onlineBalanceName = transaction().getOnlineBalance(balanceLogic).name
        val warningTitleText = applicationContext.getString(R.string.OnlineBankingPlannedOnlyTitle, onlineBalanceName)

        // The balance name at the start of the title is drawn in the tint color
        val spannableText = SpannableString(warningTitleText)
        spannableText.setSpan(ForegroundColorSpan(themeManager.colorTint()), 0, onlineBalanceName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        authModel.setType(25);

        authModel.setDrawDivider(false)
        authModel.setPadding(density.roundToInt(), (8 * density).roundToInt(), density.roundToInt(), (8 * density).roundToInt())

        authModel.title = spannableText

        authModel.titleTextSize = 13
        authModel.titleTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
        authModel.backgroundColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 32)
        authModel.icon = themeManager.errorIcon(themeManager.colorTint())
        authModel.iconPadding = (6 * density).roundToInt()

        return authModel
    }

    /**
     * Acts only when the type really changes. It clears the focus markers, settles the sum, and
     * drops all splits so the new layout starts from none. It does not set the new type;
     * afterChangeTransactionType does that.
     */
    open fun changeTransactionType(type: Int) {
        val oldType = transaction().transactionType
        if (oldType != type) {
            modelIndexForRequestFocus = -1
            focusedModelIndex = -1

            transaction().updateSum()

            transaction().clearSplitTransactions()
        }
    }

    /**
     * Moves the current amount and balance into the shape the new type needs, so it must run
     * before the type is set. The source is the first balance and sum, unless the current type is
     * 2 with no regular first balance, in which case the second side is used. For example, type 0
     * with sum 40 changed to 6 gives one split of 40, the same cash flow and principal 40.
     */
    protected fun commonChangeTransactionType(type: Int) {
        val flow: MPBalance
        val sum: Double

        if ((transaction().transactionType != 2)
                || (transaction().getCashFlow(balanceLogic) != null)) {
            flow = transaction().availableCashFlow(balanceLogic)
            sum = transaction().sum
        } else {
            flow = transaction().availableSecondCashFlow(balanceLogic)
            sum = transaction().secondSum
        }

        // The second balance and sum are always reset; only the type 2 branch below refills them.
        transaction().setSecondCashFlow(null)
        transaction().secondSum = 0.0

        when (type) {
            0, 1 -> {
                if (isCategorySelectedFirstTime) {
                    val first = MPSplitTransaction()
                    first.sum = sum
                    transaction().addSplit(first)

                    transaction().setCashFlow(flow)
                }
            }
            2 -> {
                if (transaction().isIncomeType) {
                    transaction().setSecondCashFlow(flow)
                    transaction().setCashFlow(null)
                    transaction().secondSum = sum
                    transaction().sum = 0.0
                }
            }
            3, 4, 5 -> {
                val first = MPSplitTransaction()
                first.sum = sum
                transaction().addSplit(first)

                transaction().setCashFlow(flow)
            }

            6 -> {
                val first = MPSplitTransaction()
                first.sum = sum
                transaction().addSplit(first)

                transaction().setCashFlow(flow)

                transaction().principal = sum
            }
        }

        // For a type 2 import income transfer, the second balance is also copied into the first
        // slot.
        if ((transaction().transactionType == 2)
                && (transaction().isImportIncomeTransfer(balanceLogic))) {
            transaction().setCashFlow(transaction().getSecondCashFlow(balanceLogic))
        }
    }

    /**
     * Sets the new type first, because the checks below read it. With the category list open,
     * types 0 and 1 keep the list and refresh its flow type. Other types close it and fill a
     * missing cash flow with a substitute balance. The rows are then rebuilt with focus.
     */
    protected fun afterChangeTransactionType(type: Int) {
        transaction().setTransactionType(type)

        if (isCategoryListVisible) {
            if (transaction().transactionType == 0 || transaction().transactionType == 1) {
                categoryListViewModel.flowType = if (type == 1 || type == 4
                        || type == 5) 1 else 2
                getView()?.updateCategoryListView(categoryListViewModel)
            } else {
                changeCategoryListVisibility(false, false)

                if (transaction().getCashFlow(balanceLogic) == null) {
                    val substitutedFlow = balanceLogic.substituteObjectForCategory(null)
                    transaction().setCashFlow(substitutedFlow)
                }
            }
        }

        updateViewModels(true)
    }

    /**
     * Refreshes the date and menu rows. Registered transactions lose the automatic, repeat and end
     * rows, which createModels places next to each other after the date row, so they are reported
     * as one range of 2 or 3 starting at the automatic row's old position. A reconcile row is then
     * added after the date when a balance uses reconcile.
     */
    override fun updateModelsForNewClassType() {
        logger.d(this.tag(), "changeTransactionClassType")

        viewModels.set(indexOf(12), configureDateTimeViewModel())
        viewModels.set(indexOf(13), configureTransactionMenuViewModel())

        getView()?.notifyItemChanged(viewModels, indexOf(12))
        getView()?.notifyItemChanged(viewModels, indexOf(13))

        if (transaction().isRegistered()) {
            val periodicSectionIndex = indexOf(18)
            viewModels.removeAt(indexOf(18))
            viewModels.removeAt(indexOf(19))

            if (indexOf(20) != -1) {
                viewModels.removeAt(indexOf(20))
                
                getView()?.notifyItemRangeRemoved(viewModels, periodicSectionIndex, 3)
            } else {
                getView()?.notifyItemRangeRemoved(viewModels, periodicSectionIndex, 2)
            }

            if (transaction().isHasSomeReconcileBalance(balanceLogic)) {
                viewModels.add(indexOf(12) + 1, configureReconcileModel())

                getView()?.notifyItemInserted(viewModels, indexOf(21))
            }
        } else {
            // Otherwise temporary attachments are dropped, the attachments and reconcile rows are
            // removed if present, and the automatic, repeat and (for periodicityType other than 0
            // and -1) end rows are inserted in that order after the date row, followed by one full
            // redraw.
            transaction().clearTempAttachments()

            val attachmentListIndex = indexOf(24)
            if (attachmentListIndex != -1) {
                viewModels.removeAt(attachmentListIndex)

                getView()?.notifyItemRemoved(viewModels, attachmentListIndex)
            }

            val reconcileIndex = indexOf(21)
            if (reconcileIndex != -1) {
                viewModels.removeAt(reconcileIndex)

                getView()?.notifyItemRemoved(viewModels, reconcileIndex)
            }

            viewModels.add(indexOf(12) + 1, configureAutoViewModel())
            viewModels.add(indexOf(18) + 1, configurePeriodicityViewModel())
            if (
                transaction().getPeriodicity().periodicityType != 0
                && transaction().getPeriodicity().periodicityType != -1) {
                viewModels.add(indexOf(19) + 1, configureEndPeriodicityModel())
            }

            getView()?.notifyItemsChanged(viewModels)
        }
    }

    /**
     * The view also receives the type menu's state, since the two overlays are shown and hidden in
     * relation to each other. The title is refreshed for the new mode.
     */
    protected fun changeCategoryListVisibility(isVisible: Boolean, withAnimation: Boolean) {
        logger.d(this.tag(), "changeCategoryListVisibility $isVisible")

        isCategoryListVisible = isVisible

        if (isCategoryListVisible) {
            getView()?.showCategoryListView(withAnimation, isTransactionTypeMenuVisible)
        } else {
            getView()?.hideCategoryListView(withAnimation, isTransactionTypeMenuVisible)
        }

        updateTitle()
    }

    /**
     * Mirror of changeCategoryListVisibility for the type menu, passing the category list's state
     * to the view.
     */
    protected fun changeTransactionTypeListVisibility(isVisible: Boolean, withAnimation: Boolean) {
        isTransactionTypeMenuVisible = isVisible

        if (isVisible) {
            getView()?.showTransactionTypeMenu(withAnimation, isCategoryListVisible)
        } else {
            getView()?.hideTransactionTypeMenu(withAnimation, isCategoryListVisible)
        }

        updateTitle()
    }

    /**
     * Focuses the stored row with the calculator keyboard and records it as the focused row. The
     * marker is not reset here, so later rebuilds focus the same row again until another path
     * changes it.
     */
    private fun requestFocusIfNeeded() {
        logger.d(this.tag(), "requestFocusIfNeeded: $modelIndexForRequestFocus")
        if (modelIndexForRequestFocus == -1) {
            return
        }

        focusedModelIndex = modelIndexForRequestFocus
        getView()?.requestFocusWithCalculatorKeyboard(modelIndexForRequestFocus)
    }

    /**
     * Counts attachments whose positions are not marked deleted. For example, 3 attachments with
     * position 1 marked gives 2, and marking 1 twice still gives 2.
     */
    private fun currentAttachmentsSize(): Int {
        val currentAttachments = ArrayList<MPImageAttachment>()
        for ((index, attachment) in transaction().allAttachments().withIndex()) {
            if (indexesOfDeletedAttachments.contains(index)) {
                continue
            }

            currentAttachments.add(attachment)
        }

        return currentAttachments.size
    }

    /**
     * Position of the first split row in viewModels, or -1 when there is none; split rows follow
     * each other, so a split's row is this plus its index in splitTransactions.
     */
    protected fun firstSplitIndex(): Int {
        return viewModels.firstOrNull { it.type == 7 }
                ?.let { viewModels.indexOf(it) }
                ?: -1
    }

    /**
     * Same lookup on a list being built, used by createModels before viewModels is replaced.
     */
    private fun firstSplitIndex(models: ArrayList<MVPBaseCellViewModel>): Int {
        return models.firstOrNull { it.type == 7 }
                ?.let { models.indexOf(it) }
                ?: -1
    }

    /**
     * First row of the given type, or -1. Callers that index viewModels with the result without
     * checking rely on that row being present.
     */
    protected fun indexOf(type: Int): Int {
        return viewModels.firstOrNull {
            it.type == type
        }?.let { viewModels.indexOf(it) } ?: -1
    }

    // Position right after the closest preceding model that is present, falling back to the transaction menu
    private fun findIndexToInsert(type: Int): Int {
        // Types 15, 16 and 17 always go right under the menu, so the latest one inserted sits on
        // top. Description (14) goes after the check number when it is shown, and attachments (24)
        // after the description or check number. For example, with the menu at row 6 and the
        // description at row 8, attachments go to row 9. Other types get -1.
        val indexOfTransactionMenu = indexOf(13)
        val indexOfBottomComponent = indexOf(17)
        val indexOfAttachment = indexOf(16)
        val indexOfCreditHeader = indexOf(15)
        val indexOfValidCredit = indexOf(14)

        return when (type) {
            24 -> {
                when {
                    indexOfValidCredit != -1 -> indexOfValidCredit + 1
                    indexOfCreditHeader != -1 -> indexOfCreditHeader + 1
                    else -> indexOfTransactionMenu + 1
                }
            }

            14 -> {
                when {
                    indexOfCreditHeader != -1 -> indexOfCreditHeader + 1
                    else -> indexOfTransactionMenu + 1
                }
            }

            15, 16, 17 -> {
                indexOfTransactionMenu + 1
            }

            else -> -1
        }
    }

    /**
     * Called by each balance-picker branch after a pick and before the rows are rebuilt.
     */
    abstract fun changeClassTypeIfNeeded()

    /**
     * Called from the first cash flow branch only after the pick has passed the availability and
     * currency checks.
     */
    abstract override fun setCashFlow(balance: MPBalance)

    /**
     * Called from the second cash flow branch with the balance picked there, when it could be
     * loaded.
     */
    abstract override fun setSecondCashFlow(balance: MPBalance)
}
