package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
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

    private var denyAutomaticChangeSecondSum: Boolean = false
    private var tempAttachmentForCamera: MPImageAttachment? = null

    /**
     * Holds the rows the adapter displays. configureViewModels returns this same instance, so
     * changes made to it show up in the list.
     */
    val viewModels: ArrayList<MVPBaseCellViewModel> = ArrayList()
    private val categoryListViewModel = MVPCategoryListViewModel()
    protected val transactionTypeListViewModel = MVPTransactionTypeListViewModel(applicationContext, themeManager)

    protected var isBalanceSelectedManually: Boolean = false
    protected var isTransactionTypeMenuVisible: Boolean = false
    protected var isCategoryListVisible: Boolean = false
    /**
     * Starts true and is read together with isBalanceSelectedManually when choosing defaults. It
     * is kept per presenter instance.
     */
    protected var isCategorySelectedFirstTime: Boolean = true

    /**
     * A value of -1 means no row is chosen. The split index marks which split row a category pick
     * applies to.
     */
    protected var splitModelIndexForCategorySelect: Int = -1
    /**
     * Row index to focus on the next update, or -1 for none.
     */
    protected var modelIndexForRequestFocus: Int = -1
    /**
     * Row that currently holds focus, or -1 for none.
     */
    protected var focusedModelIndex: Int = -1

    private val indexesOfDeletedAttachments: ArrayList<Int> = ArrayList()

    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
     */
    protected val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Pixels per dp, read once at construction from the application context's display metrics.
     */
    protected val density = applicationContext.resources.displayMetrics.density

    /**
     * Order matters here. The base class sets up first, then the action bar model is created, the
     * category and transaction-type lists are filled, and the type menu always starts hidden.
     */
    override fun viewIsReady() {
        super.viewIsReady()
        actionBarViewModel = MVPActionBarViewModel()
        updateCategoryListView()
        updateTransactionTypeListView()
        changeTransactionTypeListVisibility(false, false)
    }

    /**
     * Returns a new map on every call, with one entry for each TYPE_* constant. A row whose type
     * has no entry here has no holder to display it.
     */
    override fun configureHolders(): Map<Int, MVPListViewAdapter.MVPHolderInstance> {
        logger.d(tag(), "configureHolders")
        val result = HashMap<Int, MVPListViewAdapter.MVPHolderInstance>();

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

        result[TYPE_CHANGE_BALANCE] = MVPListViewAdapter.MVPHolderInstance(
            MVPSwitchListItemViewHolder::class,
            R.layout.list_item_switch
        )

        result[TYPE_AUTO] = MVPListViewAdapter.MVPHolderInstance(
            MVPSwitchListItemViewHolder::class,
            R.layout.list_item_switch
        )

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
     * Builds the rows only on the first call or while the list is still empty, then returns the
     * same list instance. Later refreshes go through updateViewModels, not this method. An empty
     * result from updateViewModels causes a rebuild on every call.
     */
    override fun configureViewModels(): List<MVPBaseCellViewModel> {
        if (viewModels.isEmpty()) {
            updateViewModels(false)
        }
        return viewModels
    }

    /**
     * Hides the calculator and soft keyboard when the screen pauses. The safe cast makes both
     * calls do nothing once the view is detached.
     */
    override fun pause() {
        super.pause()
        (view as TransactionActivityContract.View?)?.hideCalculator()
        (view as TransactionActivityContract.View?)?.hideSoftKeyboard()
    }

    /**
     * Temporary attachments are cleared before finishing, so leaving through this button discards
     * images that were added but not saved.
     */
    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()
        transaction().clearTempAttachments()
        (view as TransactionActivityContract.View?)?.finish()
    }




    /**
     * TYPE_* values are the row view-type keys used by configureHolders. They must stay unique,
     * because the map keeps only the last holder put under a key. Several types share one holder
     * class and layout, such as CASH_FLOW, ASSETS and LIABILITY, yet keep separate ids so each
     * row's role can still be told apart.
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
         * REQUEST_CODE_* values start at 1000 so they never overlap the view-type ids above. Each
         * must differ from every other request code, so a result can be matched to the screen that
         * was opened.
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

}
