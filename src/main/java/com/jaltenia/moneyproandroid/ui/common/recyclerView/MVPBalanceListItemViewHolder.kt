/*
 * Shows one balance row of a list by copying values from a view model onto its child views. The
 * child views are looked up once, at construction, usually through Factory. initWithViewModel
 * stores the model and calls update, which sets text, colors, icons, visibility and alpha and
 * routes the delete, banking and row clicks to the model's handler. initWithViewModel has to run
 * before update or getBalance, because both read the lateinit model.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPBaseListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.base.MVPBalanceListItemViewModelBase

import javax.inject.Inject

class MVPBalanceListItemViewHolder constructor(
    itemView: View,
    listener: View.OnClickListener?,
    themeManager: MPThemeManager,
    logger: ILogger,
    private val balanceLogic: MPBalanceLogic
) : MPListItemViewHolder(itemView, listener, logger, themeManager), IMVPBaseListItemViewHolder<MVPBalanceListItemViewModelBase> {
    /**
     * Replaced on each bind; reading it before the first initWithViewModel throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model : MVPBalanceListItemViewModelBase

    private val mDeleteButton: ImageButton

    private val mIcon: ImageView

    private val mAmount: TextView

    private val mRefreshStatus: TextView

    private val mCheckbox: ImageView

    private val mReorder: ImageView

    private val mImportInfo: ImageView

    private val mDisclosureIndicator: ImageView

    private val mBankingButton: ImageButton

    private val mProgressBar: ProgressBar

    private var balance: MPBalance? = null

    override fun initWithViewModel(viewModel: MVPBalanceListItemViewModelBase, position: Int) {
        model = viewModel
        update()
    }

    /**
     * Each visibility flag maps true to VISIBLE and false to GONE, so hidden views take no space
     * in the row.
     */
    override fun update() {
        title = model.title
        model.imageLoader.loadToImageView(mIcon)
        mImportInfo.background = model.importIcon
        mBankingButton.background = model.bankingIcon
        mAmount.text = model.amountText
        mAmount.setTextColor(model.amountTextColor)
        mDeleteButton.visibility = if (model.deleteButtonVisibility) View.VISIBLE else View.GONE
        mImportInfo.visibility = if (model.importInfoVisibility) View.VISIBLE else View.GONE
        mProgressBar.visibility = if (model.progressBarVisibility) View.VISIBLE else View.GONE
        mAmount.visibility = if (model.amountVisibility) View.VISIBLE else View.GONE
        mRefreshStatus.visibility = if (model.refreshStatusVisibility) View.VISIBLE else View.GONE
        mBankingButton.visibility = if (model.bankingButtonVisibility) View.VISIBLE else View.GONE
        mReorder.visibility = if (model.reorderVisibility) View.VISIBLE else View.GONE
        mDisclosureIndicator.visibility = if (model.disclosureIndicatorVisibility) View.VISIBLE else View.GONE

        mBankingButton.isEnabled = model.bankingButtonEnabled
        mRefreshStatus.text = model.refreshStatusText
        this.itemView.alpha = model.itemAlpha

        // Listeners are set again on every update, and the lambdas read model when the click
        // happens, so they follow the latest bound model; a null handler makes the click do
        // nothing.
        mDeleteButton.setOnClickListener { model.handler?.onDeleteButtonClick() }
        mBankingButton.setOnClickListener { model.handler?.onRefreshButtonClick() }
        setOnClickListener { model.handler?.onClick() }
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        mReorder.setImageDrawable(themeManager.reorderIcon())
        // Alpha 128 of 255 makes the status text about half transparent over the theme tint.
        mRefreshStatus.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
        mDisclosureIndicator.setImageDrawable(themeManager.disclosureIndicator())
    }

    /**
     * Looks up the balance by the model's key on every call; the !! throws NullPointerException if
     * balanceLogic returns null for that key.
     */
    fun getBalance() : MPBalance {
        return balanceLogic.getObject(model.balancePK)!!
    }

    /**
     * The listener goes only on the reorder view, so touches elsewhere in the row do not reach it.
     */
    fun attachOnTouchListener(listener: View.OnTouchListener) {
        mReorder.setOnTouchListener(listener)
    }

    /**
     * Holds the shared injected dependencies, so the adapter only has to supply the row view and
     * its click listener.
     */
    class Factory @Inject constructor(
        private val themeManager: MPThemeManager,
        private val logger: ILogger,
        private val balanceLogic: MPBalanceLogic
    ) {
        fun create(itemView: View, l: View.OnClickListener?): MVPBalanceListItemViewHolder{
            return MVPBalanceListItemViewHolder(itemView, l, themeManager, logger, balanceLogic);
        }
    }

    /**
     * Each cast fails at construction if the layout lacks that id or uses a different view type.
     */
    init {
        mDeleteButton = itemView.findViewById<View>(R.id.delete_button) as ImageButton
        mIcon = itemView.findViewById<View>(R.id.icon) as ImageView
        mAmount = itemView.findViewById<View>(R.id.amount) as TextView
        mRefreshStatus = itemView.findViewById<View>(R.id.refresh_status) as TextView
        mCheckbox = itemView.findViewById<View>(R.id.checkbox) as ImageView
        mReorder = itemView.findViewById<View>(R.id.reorder) as ImageView
        mImportInfo = itemView.findViewById<View>(R.id.import_info) as ImageView
        mDisclosureIndicator = itemView.findViewById<View>(R.id.disclosure_indicator) as ImageView
        mBankingButton = itemView.findViewById<View>(R.id.banking_button) as ImageButton
        mProgressBar = itemView.findViewById<View>(R.id.loading_view) as ProgressBar
    }
}
