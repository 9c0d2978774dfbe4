/*
 * A RecyclerView adapter that builds each row's view holder by reflection and binds it to a cell
 * view model. The view type comes from the view model's type and picks a holder class and layout
 * from the holder map. The inflated row view goes to the first constructor parameter, and the
 * other parameters are filled from the adapter's own dependencies by their declared type. The
 * notify helpers replace the stored list with a copy before firing the matching RecyclerView
 * notification, so item counts already reflect the new data when the RecyclerView asks for them.
 */
package com.jaltenia.moneyproandroid.mvp

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceLogicBase
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration

import kotlin.reflect.KClass
import kotlin.reflect.KParameter
import kotlin.reflect.javaType

import onlineBanking.logic.IConnectChecker

open class MVPListViewAdapter(

    var viewModels: List<MVPBaseCellViewModel>,
    private val holders: Map<Int, MVPHolderInstance>,
    private val layoutInflater: LayoutInflater,
    private val activityContext: Context,

    private val commonSettings: MPCommonSettingsBase,
    private val logger: ILogger,
    private val themeManager: MPThemeManager,
    private val iconManager: MPIconManager,
    private val formatter: MPNumberFormatter,
    private val connectChecker: IConnectChecker,
    private val currencyLogic: MPCurrencyLogic,
    private val balanceLogic: MPBalanceLogic,
    private val payeeLogic: MPPayeeLogic,
    private val categoryInteractor: CategoryInteractor,
    private val factoryTransactionType: MPTransactionType.Factory,
    private val factoryBudgetCategoryDrawable: BudgetCategoryBackgroundDrawable.Factory,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MPDividerItemDecoration.DrawCallback {

    /**
     * Presenters implement this to supply the adapter's two inputs: the cell view models and a
     * holder map keyed by the same ints that the view models return as their type.
     */
    interface IMVPListPresenter<V : IMVPView?> : IMVPPresenter<V> {
        fun configureViewModels(): List<MVPBaseCellViewModel>
        fun configureHolders(): Map<Int, MVPHolderInstance>
    }

    /**
     * Thrown from onCreateViewHolder when a view type has no entry in the holder map.
     */
    class NoHolderForViewTypeException(message: String) : Exception(message)

    /**
     * Pairs a holder class with the layout resource that is inflated for it. The class's first
     * constructor must accept the row view as its first parameter.
     */
    open class MVPHolderInstance(
        var clazz: KClass<*>,
        var layout: Int
    )

    @OptIn(ExperimentalStdlibApi::class)
    override fun onCreateViewHolder(view: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        /**
         * The view type is the view model's type from getItemViewType. For example, type 3 with
         * only types 1 and 2 registered throws with the message "holders [2] don`t contains value
         * for 3".
         */
        val holderInstance = holders[viewType] ?: throw NoHolderForViewTypeException("holders [${holders.size}] don`t contains value for $viewType")
        val constructors = holderInstance.clazz.constructors
        if (constructors.isEmpty()) {
            logger.d(tag(), "no constructors in class ${holderInstance.clazz.simpleName}")
        }
        /**
         * Only the first constructor that reflection returns is used, whatever the class declares.
         */
        val constructor = constructors.toTypedArray()[0]

        val constructorParams = mutableMapOf<KParameter, Any?>()

        if (constructor.parameters.isEmpty()) {
            logger.d(tag(), "no constructors with 1 param in class ${holderInstance.clazz.simpleName}")
        }

        val layoutId = holderInstance.layout
        /**
         * The parent is passed so the layout params resolve, but attachToRoot is false because the
         * RecyclerView attaches the row itself.
         */
        val itemView = layoutInflater.inflate(layoutId, view, false)
        /**
         * The first parameter receives the inflated view whatever its declared type.
         */
        constructorParams[constructor.parameters[0]] = itemView

        // Remaining constructor parameters are resolved by their type
        if (constructor.parameters.size > 1) {
            // The index restarts at 0 after drop(1), so it maps to parameter index + 1. For a
            // holder taking (View, ILogger, Context), index 0 fills parameter 1 with the logger
            // and index 1 fills parameter 2 with the activity context.
            constructor.parameters.drop(1).forEachIndexed { index, kParameter ->
                val type = kParameter.type.javaType
                // Matching is by exact Java type equality, so a parameter declared with an
                // unlisted type, a subtype or a generic type gets null. currencyLogic answers both
                // currency interfaces, and balanceLogic answers both balance types.
                val value = when (type) {
                    ILogger::class.java -> logger
                    MPThemeManager::class.java -> themeManager
                    Context::class.java -> activityContext
                    MPNumberFormatter::class.java -> formatter
                    IDefaultCurrencyProvider::class.java -> currencyLogic
                    MPBalanceLogicBase::class.java -> balanceLogic
                    MPIconManager::class.java -> iconManager
                    IConnectChecker::class.java -> connectChecker
                    ICurrencyProvider::class.java -> currencyLogic
                    MPCommonSettingsBase::class.java -> commonSettings
                    BudgetCategoryBackgroundDrawable.Factory::class.java -> factoryBudgetCategoryDrawable
                    MPBalanceLogic::class.java -> balanceLogic
                    MPPayeeLogic::class.java -> payeeLogic
                    CategoryInteractor::class.java -> categoryInteractor
                    MPTransactionType.Factory::class.java -> factoryTransactionType

                    else -> null
                }

                constructorParams[constructor.parameters[index + 1]] = value
            }
        }

        /**
         * Every parameter is passed explicitly, including the ones set to null, so constructor
         * default values are not applied.
         */
        return constructor.callBy(constructorParams) as RecyclerView.ViewHolder
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders that don't implement the list-item interface, and positions past the list, are
        // left unbound.
        if (position < viewModels.size && holder is IMVPBaseListItemViewHolder<*>) {
            @Suppress("UNCHECKED_CAST")
            val cellHolder = holder as IMVPBaseListItemViewHolder<MVPBaseCellViewModel>
            cellHolder.initWithViewModel(viewModels[position], position)
            // The theme is applied after the view model so that it styles the content that was
            // just set.
            cellHolder.applyCurrentTheme()
        }
    }

    override fun drawDividerForPosition(position: Int): Boolean {
        // An out-of-range position logs a warning and falls back to drawing the divider.
        return viewModels.getOrNull(position)?.isDrawDivider ?: run {
            logger.d(tag(), "WARNING: drawDividerForPosition | Index out of bounds | return default value" + " (" + position + "/" + viewModels.size)
            true
        }
    }

    override fun getItemViewType(position: Int): Int {
        // An empty list reports type 0 instead of throwing, while any other out-of-range position
        // throws.
        if (viewModels.isEmpty()) {
            return 0
        }
        val viewModel = viewModels.getOrNull(position)
            ?: throw IndexOutOfBoundsException("getItemViewType: pos=" + position + " size=" + viewModels.size)
        return viewModel.type
    }

    fun notifyDataSetChanged(viewModels: List<MVPBaseCellViewModel>) {
        logger.d(tag(), "notifyDataSetChanged/ " + viewModels.size)
        // A copy is stored, so later changes to the caller's list don't affect what the adapter
        // reports until the next notify call.
        this.viewModels = ArrayList(viewModels)
        notifyDataSetChanged()
    }

    /**
     * Each helper below swaps in the new list and then fires only the matching fine-grained
     * notification. The positions passed must describe the difference between the old list and the
     * new one.
     */
    fun notifyItemChanged(viewModels: List<MVPBaseCellViewModel>, position: Int) {
        logger.d(tag(), "notifyItemChanged/ " + viewModels.size + "/ " + position)
        this.viewModels = ArrayList(viewModels)
        notifyItemChanged(position)
    }

    fun notifyItemRemoved(viewModels: List<MVPBaseCellViewModel>, position: Int) {
        logger.d(tag(), "notifyItemRemoved/ " + viewModels.size + "/ " + position)
        this.viewModels = ArrayList(viewModels)
        notifyItemRemoved(position)
    }

    fun notifyItemInserted(viewModels: List<MVPBaseCellViewModel>, position: Int) {
        logger.d(tag(), "notifyItemInserted/ " + viewModels.size + "/ " + position)
        this.viewModels = ArrayList(viewModels)
        notifyItemInserted(position)
    }

    /**
     * For example, adding 2 rows at position 5 to a 10-row list passes the 12-item list with
     * startPosition 5 and count 2.
     */
    fun notifyItemRangeInserted(viewModels: List<MVPBaseCellViewModel>, startPosition: Int, count: Int) {
        logger.d(tag(), "notifyItemRangeInserted/ " + viewModels.size + "/ " + startPosition + "/ " + count)
        this.viewModels = ArrayList(viewModels)
        notifyItemRangeInserted(startPosition, count)
    }

    /**
     * startPosition and count refer to positions in the old list that are now gone, so the new
     * list must be count items shorter.
     */
    fun notifyItemRangeRemoved(viewModels: List<MVPBaseCellViewModel>, startPosition: Int, count: Int) {
        logger.d(tag(), "notifyItemRangeRemoved/ " + viewModels.size + "/ " + startPosition + "/ " + count)
        this.viewModels = ArrayList(viewModels)
        notifyItemRangeRemoved(startPosition, count)
    }
}
