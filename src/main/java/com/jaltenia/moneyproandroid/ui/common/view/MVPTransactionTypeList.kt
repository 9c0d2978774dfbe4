/*
 * A RecyclerView that shows transaction types as checkable rows and is driven by a view model
 * passed to updateWithModel. Each constructor installs the inner adapter, which reads the outer
 * model on every count and bind, so model must be assigned before the list lays out. When
 * collapsed, the list shows the first three types plus an expand row. The model's selection,
 * import and online-banking flags decide which row is checked and which rows are disabled. Taps
 * pass the row's identifier to the model's handler.
 */
package com.jaltenia.moneyproandroid.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.recyclerView.TransactionTypeListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionTypeListViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MVPTransactionTypeList : RecyclerView {

    @Inject lateinit var themeManager: MPThemeManager
    @Inject lateinit var logger: ILogger

    /**
     * The adapter reads this in getItemCount and onBindViewHolder, so using it before
     * updateWithModel throws UninitializedPropertyAccessException.
     */
    lateinit var model: MVPTransactionTypeListViewModel

    constructor(context: Context) : super(context) { setAdapter(TransactionTypeListViewAdapter()) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setAdapter(TransactionTypeListViewAdapter())}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { setAdapter(TransactionTypeListViewAdapter())}

    /**
     * Rebinds every row, because the expand state, the selection and the disable rules all come
     * from the model.
     */
    fun updateWithModel(model: MVPTransactionTypeListViewModel) {
        this.model = model
        this.adapter?.notifyDataSetChanged()
    }

    inner class TransactionTypeListViewAdapter : RecyclerView.Adapter<TransactionTypeListItemViewHolder>() {
        // Transaction type identifiers
        val items = intArrayOf(0, 1, 2, 3, 4, 5, 6)

        // Collapsed list shows the first three types plus the expand row (-1)
        private fun currentItems(): IntArray {
            // Example: when collapsed this yields [0, 1, 2, -1], so getItemCount returns 4; when
            // expanded it returns all 7 identifiers.
            return if (model.isExpand) {
                this.items
            } else {
                intArrayOf(this.items[0], this.items[1], this.items[2], -1)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionTypeListItemViewHolder {
            val inflater = this@MVPTransactionTypeList.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            return TransactionTypeListItemViewHolder(inflater.inflate(R.layout.list_item_transaction_type, parent, false), null, logger, themeManager)
        }

        override fun onBindViewHolder(holder: TransactionTypeListItemViewHolder, position: Int) {
            holder.applyCurrentTheme()

            val i = currentItems()[position]
            // The -1 row is the expand row: it shows the model's title and expand icon instead of
            // a type name.
            if (i == -1) {
                holder.setTitle(model.title)
                holder.setTitleLeftIcon(model.expandIcon)
            } else {
                holder.setTitle(MPTransactionType.nameForIdentifier(i, context))
                holder.setTitleLeftIcon(null)
            }

            holder.hideBadge()
            holder.setCheckboxVisibility(View.VISIBLE)
            // The tag keeps the row's identifier, which is -1 for the expand row.
            holder.itemView.tag = i
            // The expand row also reports its tap through onTypeSelect, with -1 as the identifier.
            holder.setOnClickListener {
                model.handler?.onTypeSelect(i)
            }
            // Only the row whose identifier equals model.transactionType gets the checkmark.
            holder.setCheckbox(if (i == model.transactionType) themeManager.checkmarkIcon() else themeManager.emptyIcon())
            // In import mode, type 2 is always enabled; income types are enabled only when
            // importing income, and the other types only when not. The return skips the
            // online-banking rules, and isIncomeForImport must be non-null here.
            if (model.isFromImport) {
                if (i == 2) {
                    holder.setDisabled(false)
                } else if (model.isIncomeForImport!!) {
                    if (MPTransactionType.isIncomeType(i)) {
                        holder.setDisabled(false)
                    } else {
                        holder.setDisabled(true)
                    }
                } else {
                    if (MPTransactionType.isIncomeType(i)) {
                        holder.setDisabled(true)
                    } else {
                        holder.setDisabled(false)
                    }
                }
                return
            }
            // With an income balance, types 1, 2, 4 and 5 are enabled. Otherwise 0, 2, 3 and 6 are
            // enabled, so type 2 stays enabled in both cases.
            if (model.isOnlineBankingMode) {
                if (model.isIncomeForOnlineBalance!!) {
                    when (i) {
                        0, 3, 6 -> {
                            holder.setDisabled(true)
                        }
                        1, 2, 4, 5 -> {
                            holder.setDisabled(false)
                        }
                    }
                } else {
                    when (i) {
                        0, 2, 3, 6 -> {
                            holder.setDisabled(false)
                        }
                        1, 4, 5 -> {
                            holder.setDisabled(true)
                        }
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return currentItems().size
        }
    }
}
