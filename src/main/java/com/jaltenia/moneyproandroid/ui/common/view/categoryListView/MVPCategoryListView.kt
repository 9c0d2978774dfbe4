/*
 * Shows a grid of category tiles inside a host activity's view, with a header row that drills into
 * one category's subcategories. Reloads come from the data-manager connection ("ConnectEvent",
 * "Category.Update") and from each emission on the categories channel. A reload copies the
 * categories for the current flow type and checks the header against them. It then rebuilds item
 * view models on the executor and hands them to the adapter on the main loop. Budget sums are
 * fetched on an IO coroutine, written onto the category objects, and followed by another list
 * rebuild. Editing mode adds a trailing create tile, shows delete buttons and enables drag
 * reordering, while deletion and replacement go through action sheets.
 */
package com.jaltenia.moneyproandroid.ui.common.view.categoryListView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable
import com.jaltenia.moneyproandroid.controls.CategoryHeaderViewHolder
import com.jaltenia.moneyproandroid.controls.CategoryListView
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProvider
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic
import com.jaltenia.moneyproandroid.datamanager.utils.density
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.datamanager.utils.width
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.recyclerView.CategoryItemTouchHelperCallback
import com.jaltenia.moneyproandroid.recyclerView.MPRecyclerView
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryListViewModel
import com.jaltenia.moneyproandroid.ui.compose.categoryActivity.CategoryActivity

import java.util.Observable
import java.util.Observer
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Registers itself as a java.util.Observer with the connector, so data-manager events arrive
 * through update(). Instances come from Factory, which gives each one its own MPBudgetPeriod.
 */
class MVPCategoryListView(
    val parentActivity: Activity,
    val view: View,
    private val connector: IMPObserverConnector,
    private val eventProvider: IEventProvider,
    private val executor: IExecutor,
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val iconManager: MPIconManager,
    private val categoryLogic: MPCategoryLogic,
    private val budgetProvider: IBudgetProvider,
    private val budgetPeriod: MPBudgetPeriod,
    private val factoryCategoryItemViewModel: MVPCategoryListItemViewModel.Factory,
    private val factoryCategoryItemViewHolder: MVPCategoryListItemViewHolder.Factory,
    private val factoryBudgetCategoryBackgroundDrawable: BudgetCategoryBackgroundDrawable.Factory,
) : Observer {
    private lateinit var progressBar: ProgressBar
    private lateinit var listView: MPRecyclerView
    private lateinit var listViewAdapter: ListViewAdapter
    private lateinit var categoryHeaderViewHolder: CategoryHeaderViewHolder

    /**
     * Flow type 1 selects income categories, 2 selects outcome categories, and any other value
     * selects all categories. It starts at 2, so an updateWithModel call carrying 2 does not
     * switch lists.
     */
    private var flowType = 2
    /**
     * Holds the top-level categories for the current flow type. setBudgetInfo writes budget sums
     * onto these objects, and onItemMove reorders this list in place while dragging at top level.
     */
    private lateinit var categoryList: ArrayList<MPCategory>
    /**
     * The last list built for display. In editing mode its final element is the create tile built
     * from a null category.
     */
    private lateinit var models: ArrayList<MVPCategoryListItemViewModel>

    /**
     * Created in init around the adapter; setEditing turns its long-press drag on or off.
     */
    private var itemTouchHelperCallback: CategoryItemTouchHelperCallback? = null

    @JvmField
    var isEditing: Boolean = false

    /**
     * Only the latest budget load should apply, so loadBudgetInfo cancels the previous job before
     * starting a new one.
     */
    private var budgetJob: Job? = null
    private var categoriesJob: Job? = null

    var onCategorySelectListener: CategoryListView.OnCategorySelectListener? = null
    var onCategoryShowedListener: CategoryListView.OnCategoryShowedListener? = null
    /**
     * Receives the primary key of a category the user chose to replace; set through
     * setOnReplaceCategory.
     */
    private var onReplaceCategory: ((categoryId: String) -> Unit)? = null

    init {
        progressBar = view.findViewById(R.id.progress_bar)
        listView = view.findViewById(R.id.list_view)
        listViewAdapter = ListViewAdapter()
        flowType = 2
        categoryList = ArrayList()
        models = ArrayList()

        // The header must exist before any reload, because reloadList and
        // hideCategoryHeaderIfNeeded read its category.
        configureCategoryHeaderViewHolder()

        // Column count is the screen width in dp divided by 100 and rounded down. For example,
        // 1080 px at density 2.625 gives about 411 dp, which makes 4 columns.
        val columnWidth = 100.0f
        val screenWidth = parentActivity.width()
        val widthDp = screenWidth / parentActivity.density()
        val spaceColumnCount = Math.floor((widthDp / columnWidth).toDouble()).toInt()
        val layoutManager = GridLayoutManager(parentActivity, spaceColumnCount, GridLayoutManager.VERTICAL, false)
        listView.layoutManager = layoutManager
        listViewAdapter = ListViewAdapter()
        listView.adapter = listViewAdapter
        // The adapter implements CategoryItemTouchHelperAdapter, so drags reported by the touch
        // helper land in ListViewAdapter.onItemMove.
        itemTouchHelperCallback = CategoryItemTouchHelperCallback(listViewAdapter)
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback!!)
        itemTouchHelper.attachToRecyclerView(listView)

        // update() treats "ConnectEvent" as a reload trigger, so connecting with this event gives
        // the first load.
        connector.connect(MPDataManagerEvent("ConnectEvent"), this, true)

        // The list stays hidden until configureModels posts its first result and calls
        // hideProgress.
        showProgress()

        // Each emission on the categories channel triggers a full reload, until onDestroy.
        categoriesJob = CoroutineScope(Dispatchers.Main).launch {
            eventProvider.subscribe(MPEventBus.Channel.CategoriesChannel).collectLatest {
                reload()
            }
        }
    }

    /**
     * The listeners are replaced on every call and forward to the model's handler, which may be
     * null. Editing and flow type change only when they differ from the current values, so
     * repeating the same model causes no reload.
     */
    fun updateWithModel(model: MVPCategoryListViewModel) {
        onCategorySelectListener = CategoryListView.OnCategorySelectListener { category: MPCategory -> model.handler?.onCategorySelect(category) }
        onCategoryShowedListener = CategoryListView.OnCategoryShowedListener { category: MPCategory? -> model.handler?.onCategoryShowed(category) }

        if (isEditing != model.isEditing) {
            setEditing(model.isEditing)
        }
        if (flowType != model.flowType) {
            setFlowType(model.flowType)
        }
    }

    // Observer ---

    override fun update(o: Observable?, arg: Any?) {
        (arg as MPDataManagerEvent?)?.let { event ->
            if (event.isEvent("ConnectEvent") || event.isEvent("Category.Update")) {
                // Only the connect and category-update events cause a reload; other event names
                // are ignored.
                logger.d(tag(this), "update: " + event.name)

                reload()
            }
        }
    }

    // Public methods ---

    fun applyCurrentTheme() {
        categoryHeaderViewHolder.applyCurrentTheme()
    }

    /**
     * Returns true when back was used to leave a drilled-in category and return to the top-level
     * list. Returns false when the list is already at top level.
     */
    fun onBackPressed(): Boolean {
        return if (categoryHeaderViewHolder.category != null) {
            showCategoryHeader(null)
            true
        } else {
            false
        }
    }

    /**
     * True while the header shows a category, meaning the grid lists that category's
     * subcategories.
     */
    fun isCategoryShowed(): Boolean {
        return categoryHeaderViewHolder.category != null
    }

    /**
     * Called when the host activity is destroyed: stops the categories subscription and the
     * data-manager updates, which would otherwise keep this view and its activity alive.
     */
    fun onDestroy() {
        categoriesJob?.cancel()
        connector.disconnect(this)
    }

    // Private methods

    private fun setEditing(isEditing: Boolean) {
        // The field must be set first, because updateModelsForEditing reads it to decide whether
        // to add or remove the create tile.
        this.isEditing = isEditing

        // Long-press dragging, and so reordering through onItemMove, is possible only while
        // editing.
        itemTouchHelperCallback?.setIsLongPressDragEnabled(isEditing)

        updateModelsForEditing()
        categoryHeaderViewHolder.setEditing(this.isEditing)
    }

    /**
     * Does the same work as reload, except that the budget load is started from a
     * Default-dispatcher coroutine. loadBudgetInfo then launches its own IO job.
     */
    private fun setFlowType(type: Int) {
        if (flowType == type) {
            return
        }

        flowType = type
        categoryList = when (flowType) {
            1 -> ArrayList(categoryLogic.income)
            2 -> ArrayList(categoryLogic.outcome)
            else -> ArrayList(categoryLogic.categories)
        }
        // This runs before reloadList, so the list is built from the header's category after the
        // header has been refreshed or cleared.
        hideCategoryHeaderIfNeeded()
        reloadList()
        CoroutineScope(Dispatchers.Default).launch {
            loadBudgetInfo()
        }
    }

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
        listView.visibility = View.GONE
    }

    private fun hideProgress() {
        progressBar.visibility = View.GONE
        listView.visibility = View.VISIBLE
    }

    /**
     * Inflates the header, inserts it at index 0 of the content layout above the list, and starts
     * it hidden. The back button returns to top level. Tapping the header's category opens the
     * edit screen only in editing mode.
     */
    private fun configureCategoryHeaderViewHolder() {
        val viewGroup: LinearLayout = view.findViewById(R.id.content)
        val inflater = view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val customView = inflater.inflate(R.layout.view_category_header, viewGroup, false)
        categoryHeaderViewHolder = CategoryHeaderViewHolder(customView, themeManager, iconManager, factoryBudgetCategoryBackgroundDrawable)
        categoryHeaderViewHolder.setBackButtonOnClickListener { showCategoryHeader(null) }
        categoryHeaderViewHolder.setCategoryViewOnClickListener {
            if (isEditing) {
                startEditCategoryActivity(categoryHeaderViewHolder.category)
            }
        }
        viewGroup.addView(categoryHeaderViewHolder.view, 0)

        categoryHeaderViewHolder.hide()
    }

    /**
     * Shows the header category's subcategories while one is open, otherwise the top-level list.
     */
    private fun reloadList() {
        logger.d(tag(this), "reloadList")

        val category = categoryHeaderViewHolder.category
        if (category != null) {
            val subcategoryList = category.subcategories
            configureModels(subcategoryList)
        } else {
            configureModels(categoryList)
        }
    }

    /**
     * Changes editing mode in place, without rebuilding from categories. Entering editing appends
     * a create tile. Leaving it removes the last element, which is expected to be the tile added
     * earlier.
     */
    private fun updateModelsForEditing() {
        for (model in models) {
            model.mDeleteButtonVisible = isEditing
        }
        if (isEditing) {
            val lastModel = configureModelByCategory(null)
            models.add(lastModel)
        } else {
            models.remove(models.last())
        }
        listViewAdapter.notifyDataSetChanged(models)
    }

    /**
     * Re-reads categories for the current flow type and rebuilds the list. It then starts a budget
     * load, which rebuilds the list again once sums arrive.
     */
    private fun reload() {
        logger.d(tag(this), "reload")

        categoryList = when (flowType) {
            1 -> ArrayList(categoryLogic.income)
            2 -> ArrayList(categoryLogic.outcome)
            else -> ArrayList(categoryLogic.categories)
        }
        hideCategoryHeaderIfNeeded()
        reloadList()
        loadBudgetInfo()
    }

    /**
     * Builds one view model per category on the executor thread. Swapping the list, delete-button
     * visibility, the create tile, hiding the progress bar and notifying the adapter all happen on
     * the main loop.
     */
    private fun configureModels(categories: List<MPCategory>) {
        logger.d(tag(this), "configureModels: " + categories.size)

        executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                val newModels = ArrayList<MVPCategoryListItemViewModel>()
                for (category in categories) {
                    val handler = configureModelByCategory(category)
                    newModels.add(handler)
                }

                executor.executeOnMainLoop(Runnable {
                    // The whole list is replaced. When two builds overlap, the one posted last
                    // decides what is shown.
                    models = newModels
                    for (model in models) {
                        model.mDeleteButtonVisible = isEditing
                    }
                    // isEditing is read when the post runs, not when the build started, so a mode
                    // change in between is still reflected.
                    if (isEditing) {
                        val lastModel = configureModelByCategory(null)
                        models.add(lastModel)
                    }
                    hideProgress()
                    listViewAdapter.notifyDataSetChanged(models)
                })
            }
        })
    }

    /**
     * A null category produces the create tile, whose tap opens category creation and whose delete
     * action does nothing.
     */
    private fun configureModelByCategory(category: MPCategory?): MVPCategoryListItemViewModel {
        return if (category != null) {
            val model = factoryCategoryItemViewModel.create(isEditing, category)
            model.handler = object : MVPCategoryListItemViewModel.Handler {
                override fun onClick() {
                    // A category with subcategories always drills into the header, in either mode.
                    // A leaf opens the edit screen while editing, otherwise it is reported to the
                    // select listener.
                    if (category.subcategories.isEmpty()) {
                        if (isEditing) {
                            startEditCategoryActivity(category)
                        } else {
                            onCategorySelectListener?.onCategorySelect(category)
                        }
                    } else {
                        showCategoryHeader(category)
                    }
                }

                override fun onDeleteButtonClick() {
                    // Checks for transactions asynchronously. With transactions the user is
                    // offered a replacement; without them, a plain delete.
                    categoryLogic.hasTransactions(category.primaryKey, object : MPRunnable<Boolean?>() {
                        override fun run() {
                            if (result as Boolean) {
                                showDeleteCategoryWithTransactionsDialog(category)
                            } else {
                                showDeleteCategoryDialog(category)
                            }
                        }
                    })
                }
            }
            model
        } else {
            val model = factoryCategoryItemViewModel.create(isEditing, null)
            model.handler = object : MVPCategoryListItemViewModel.Handler {
                override fun onClick() {
                    startCreateCategoryActivity()
                }

                override fun onDeleteButtonClick() {}
            }
            model
        }
    }

    /**
     * Requests budgets between the period's start and end dates, passing true for the income flag
     * only when the flow type is 1. The result is applied on the main thread.
     */
    private fun loadBudgetInfo() {
        logger.d(tag(this), "loadBudgetInfo")

        budgetJob?.cancel()
        // The periodicity is set on every load, before the start and end dates are read.
        budgetPeriod.setPeriodicityType(4)
        budgetJob = CoroutineScope(Dispatchers.IO).launch {
            try {
                val budgets = budgetProvider.budgetsForPeriod(
                                    budgetPeriod.getStartDate(),
                                    budgetPeriod.getEndDate(),
                                    flowType == 1,
                                    0
                                )
                // Applied on Main because setBudgetInfo mutates the shared category objects and
                // rebuilds the adapter's models.
                launch(Dispatchers.Main) {
                    setBudgetInfo(budgets)
                }
            } catch (_: CancellationException) { // handle cancellation
                println("Loading was canceled")
            }
        }
    }

    /**
     * Resets each top-level category's sums to 0, then copies fact and plan sums from the budget
     * entry with the same primary key. For a rollover category the plan also gets rolloverSum();
     * for example, plan 500 with rollover 120 shows 620. Categories without a matching entry keep
     * 0 and 0.
     */
    private fun setBudgetInfo(budgetInfoList: List<MPBudgetInfo>) {
        logger.d(tag(this), "setBudgetInfo")

        for (category in categoryList) {
            category.currentBudgetPlanSum = 0.0
            category.currentBudgetFactSum = 0.0
            for (budgetInfo in budgetInfoList) {
                if (category.primaryKey == budgetInfo.category.primaryKey) {
                    category.currentBudgetFactSum = budgetInfo.factSum
                    category.currentBudgetPlanSum = budgetInfo.planSum
                    if (category.rollover) {
                        category.currentBudgetPlanSum += budgetInfo.rolloverSum()
                    }
                    // Subcategories are reset and matched only against their parent's subItems,
                    // and only when the parent has a budget entry. The first matching sub-entry
                    // wins.
                    val subcategoryList = category.subcategories
                    for (subcategory in subcategoryList) {
                        subcategory.currentBudgetPlanSum = 0.0
                        subcategory.currentBudgetFactSum = 0.0
                        for (subBudgetInfo in budgetInfo.subItems) {
                            if (subcategory.primaryKey == subBudgetInfo.category.primaryKey) {
                                subcategory.currentBudgetFactSum = subBudgetInfo.factSum
                                subcategory.currentBudgetPlanSum = subBudgetInfo.planSum
                                if (subcategory.rollover) {
                                    subcategory.currentBudgetPlanSum += subBudgetInfo.rolloverSum()
                                }

                                break
                            }
                        }
                    }
                }
            }
        }
        // Rebuilds the tiles so they show the new sums.
        reloadList()
    }

    /**
     * Passing null returns to the top-level list. The list is rebuilt before the listener hears
     * which category, or null, is now shown.
     */
    private fun showCategoryHeader(category: MPCategory?) {
        logger.d(tag(this), "showCategoryHeader")

        categoryHeaderViewHolder.setCategory(category)
        if (category == null) {
            categoryHeaderViewHolder.hide()
        } else {
            categoryHeaderViewHolder.show()
        }
        reloadList()

        onCategoryShowedListener?.onCategoryShowed(category)
    }

    /**
     * After categoryList is replaced, the header may still hold an old category object. A category
     * with the same primary key replaces it, so subcategories come from the reloaded data. found
     * ends true only when nothing matched, for example after the category was deleted or the flow
     * type changed, and then the header closes.
     */
    private fun hideCategoryHeaderIfNeeded() {
        logger.d(tag(this), "hideCategoryHeaderIfNeeded")

        val category = categoryHeaderViewHolder.category
        if (category != null) {
            var found = true
            for (catagory in categoryList) {
                if (catagory.primaryKey == category.primaryKey) {
                    categoryHeaderViewHolder.setCategory(catagory)
                    found = false
                }
            }
            if (found) {
                showCategoryHeader(null)
            }
        }
    }

    /**
     * Opens CategoryActivity in edit mode for this category's primary key.
     */
    private fun startEditCategoryActivity(category: MPCategory) {
        logger.d(tag(this), "startEditCategoryActivity")

        val intent = Intent(parentActivity, CategoryActivity::class.java)
        intent.putExtra("CategoryActivity.IsEditing", true)
        intent.putExtra("CategoryActivity.CategoryId", category.primaryKey)

        parentActivity.startActivity(intent)
    }

    /**
     * Opens CategoryActivity in create mode for the current flow type. When a category is open in
     * the header, its key is sent as the parent, so the new category becomes its subcategory.
     */
    private fun startCreateCategoryActivity() {
        logger.d(tag(this), "startCreateCategoryActivity")

        val intent = Intent(parentActivity, CategoryActivity::class.java)
        intent.putExtra("CategoryActivity.IsEditing", false)
        intent.putExtra("CategoryActivity.FlowType", flowType)
        if (categoryHeaderViewHolder.category != null) {
            intent.putExtra("CategoryActivity.ParentCategoryId", categoryHeaderViewHolder.category!!.primaryKey)
        }

        parentActivity.startActivity(intent)
    }

    /**
     * The dialog carries the category as its tag, so the shared listener knows which one to
     * delete.
     */
    private fun showDeleteCategoryDialog(category: MPCategory) {
        logger.d(tag(this), "showDeleteCategoryDialog")

        val dialogItem = ActionSheetDialogItem(
                2,
                parentActivity.resources.getString(R.string.DeleteShortButtonTitle),
                1
        )
        val dialog = ActionSheetDialog.create(parentActivity, arrayOf(dialogItem), actionSheetDeleteDialogOnItemSelectListener)
        dialog.setTag(category)
        dialog.show()
    }

    /**
     * Only the item whose tag is 1 leads to replacement in the listener; the tag-0 item only
     * displays text.
     */
    private fun showDeleteCategoryWithTransactionsDialog(category: MPCategory) {
        logger.d(tag(this), "showDeleteCategoryWithTransactionsDialog")

        val disableItem = ActionSheetDialogItem(
            3,
            parentActivity.resources.getString(R.string.HasTransactionsWithCategory),
            0
        )
        val changeItem = ActionSheetDialogItem(
            2,
            parentActivity.resources.getString(R.string.ChangeCategoryButtonTitle),
            1
        )
        val dialog = ActionSheetDialog.create(parentActivity, arrayOf(disableItem, changeItem), actionSheetReplaceDialogOnItemSelectListener)
        dialog.setTag(category)
        dialog.show()
    }

    /**
     * Must be called before the user picks replace in the dialog, otherwise the dialog listener's
     * requireNotNull throws.
     */
    fun setOnReplaceCategory(onCategoryReplace: (categoryId: String) -> Unit) {
        onReplaceCategory = onCategoryReplace
    }

    //  Adapter ---

    private inner class ListViewAdapter : RecyclerView.Adapter<MVPCategoryListItemViewHolder>(), CategoryItemTouchHelperCallback.CategoryItemTouchHelperAdapter {
        /**
         * The adapter keeps its own copy. configureModels rebuilds the models on the
         * executor thread, and that must not change what the adapter reports until the refreshed
         * list is posted to the main loop.
         */
        private var currentModels = ArrayList<MVPCategoryListItemViewModel>()

        /**
         * Takes a copy, so later changes to the caller's list reach the adapter only through
         * another call.
         */
        fun notifyDataSetChanged(models: ArrayList<MVPCategoryListItemViewModel>) {
            currentModels = ArrayList(models)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MVPCategoryListItemViewHolder {
            val view = parentActivity.getLayoutInflater().inflate(R.layout.list_item_category, parent, false)
            return factoryCategoryItemViewHolder.create(view)
        }

        /**
         * A position past the copy's size is logged, and that holder is themed but not configured.
         */
        override fun onBindViewHolder(holder: MVPCategoryListItemViewHolder, position: Int) {
            holder.applyCurrentTheme()
            val model = currentModels.getOrNull(position)
            if (model != null) {
                holder.configureByModel(model)
            } else {
                logger.d(tag(this), "WARNING: index out of bounds " + position + " / " + currentModels.size)
            }
        }

        override fun getItemCount(): Int {
            return currentModels.size
        }

        /**
         * Drags reorder the header's subcategories while one is open, otherwise the top-level
         * list. A position at or past that list's size is ignored, which keeps the trailing create
         * tile fixed. For example, with 5 categories the tile sits at index 5, so a move from 2 to
         * 5 is dropped.
         */
        override fun onItemMove(fromPosition: Int, toPosition: Int) {
            logger.d(tag(this), "onItemMove from " + fromPosition + " to " + toPosition)

            val parentCategory = categoryHeaderViewHolder.category
            var subcategories = if (parentCategory != null) {
                parentCategory.subcategories
            } else {
                categoryList
            }

            if (fromPosition >= subcategories.size || toPosition >= subcategories.size) {
                return
            }
            // Both lists are swapped together so model positions stay aligned with category
            // positions.
            java.util.Collections.swap(currentModels, fromPosition, toPosition)
            java.util.Collections.swap(subcategories, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)

            // Index numbers are rewritten as 0..n-1 in the new order and saved through
            // updateObjectsWithoutNotification.
            for (i in subcategories.indices) {
                val cat = subcategories[i]
                cat.indexNumber = i
            }
            categoryLogic.updateObjectsWithoutNotification(subcategories)
            // Copied back so updateModelsForEditing and later edits see the dragged order.
            models = ArrayList(currentModels)
        }
    }

    class Factory @Inject constructor(
        private val connector: IMPObserverConnector,
        private val eventProvider: IEventProvider,
        private val executor: IExecutor,
        private val logger: ILogger,
        private val iconManager: MPIconManager,
        private val themeManager: MPThemeManager,
        private val categoryLogic: MPCategoryLogic,
        private val budgetProvider: IBudgetProvider,
        private val factoryBudgetPeriod: MPBudgetPeriod.Factory,
        private val factoryCategoryItemViewModel: MVPCategoryListItemViewModel.Factory,
        private val factoryCategoryItemViewHolder: MVPCategoryListItemViewHolder.Factory,
        private val factoryBudgetCategoryBackgroundDrawable: BudgetCategoryBackgroundDrawable.Factory
    ) {
        /**
         * Each call builds a new MPBudgetPeriod, so views created for different activities do not
         * share a period.
         */
        fun create(parentActivity: Activity, view: View): MVPCategoryListView {
            return MVPCategoryListView(
                parentActivity, view, connector, eventProvider, executor, logger, themeManager, iconManager,
                categoryLogic, budgetProvider, factoryBudgetPeriod.create(),
                factoryCategoryItemViewModel, factoryCategoryItemViewHolder, factoryBudgetCategoryBackgroundDrawable)
        }
    }

    // Dialog listeners ---

    private val actionSheetDeleteDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener =
        ActionSheetDialog.OnItemSelectListener { dialog: ActionSheetDialog?, item: ActionSheetDialogItem ->
            if (item.getTag() == 1) {
                // The dialog's tag is the category passed in showDeleteCategoryDialog. It is
                // flagged deleted before being handed to deleteObject.
                val category = dialog!!.getTag() as MPCategory
                category.setDeleted(true)
                categoryLogic.deleteObject(category)
            }
        }

    private val actionSheetReplaceDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener =
        ActionSheetDialog.OnItemSelectListener { dialog: ActionSheetDialog?, item: ActionSheetDialogItem ->
            if (item.getTag() == 1) {
                val category = dialog!!.getTag() as MPCategory
                val onReplaceCategory = onReplaceCategory
                // Throws IllegalArgumentException with this message when no replace callback has
                // been set.
                requireNotNull(onReplaceCategory) { "onReplaceCategory callback is not set!" }
                onReplaceCategory.invoke(category.primaryKey)
            }
        }
}
