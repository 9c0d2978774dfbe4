/*
 * Shared base for rows that display a balance: its icon, name, coloured and formatted amount, and
 * controls for deleting, reordering, checking and online banking. configureBalance stores the
 * balance and fills in the static content. Subclasses then call the protected configureImportIcon,
 * startLoading and stopLoading to show the import and refresh state. The import check is a suspend
 * call that reads through the executor's read-only database access and depends on configureBalance
 * having set the balance first.
 */
package com.jaltenia.moneyproandroid.recyclerView.base

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.graphics.ColorUtils

import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.recyclerView.MPListItemViewHolder

open class BalanceListItemViewHolderBase(
        itemView: View,
        listener: View.OnClickListener?,
        logger: ILogger,
        themeManager: MPThemeManager,
        private val executor: IExecutor,
        private val iconManager: MPIconManager,
        private val commonSettings: MPCommonSettingsBase,
        private val ofxBalanceLogic: MPOfxBalanceLogic,
        private val formatter: MPNumberFormatter
) :
    MPListItemViewHolder(itemView, listener, logger, themeManager) {
    /**
     * Set only by configureBalance, so reading it earlier (for example from configureImportIcon)
     * throws UninitializedPropertyAccessException.
     */
    lateinit var balance: MPBalance

    /**
     * configureImportIcon hides the import indicator whenever this flag is false.
     */
    private var needShowImportIcon = false
    private val mIcon: ImageView = itemView.findViewById(R.id.icon)
    private val mCheckbox: ImageView = itemView.findViewById(R.id.checkbox)
    private val mReorder: ImageView = itemView.findViewById(R.id.reorder)
    private val mImportInfo: ImageView = itemView.findViewById(R.id.import_info)
    /**
     * Nullable because this view is looked up optionally; the theme code uses a safe call so
     * layouts without it still work.
     */
    private val mDisclosureIndicator: ImageView? = itemView.findViewById(R.id.disclosure_indicator)
    protected val mDeleteButton: ImageButton = itemView.findViewById(R.id.delete_button)
    protected val mAmount: TextView = itemView.findViewById(R.id.amount)
    private val mRefreshStatus: TextView = itemView.findViewById(R.id.refresh_status)
    private val mBankingButton: ImageButton = itemView.findViewById(R.id.banking_button)
    protected val mProgressBar: ProgressBar = itemView.findViewById(R.id.loading_view)

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        mReorder.setImageDrawable(themeManager.reorderIcon())
        mRefreshStatus.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
        mDisclosureIndicator?.setImageDrawable(themeManager.disclosureIndicator())
    }

    open fun configureBalance(value: MPBalance) {
        balance = value
        val imageName = balance.imageName
        // A null or empty image name falls back to the balance's default guide image. Otherwise a
        // custom image comes from the icon manager and a built-in one from the theme.
        if (balance.imageName != null && imageName != "") {
            val isCustomImage = balance.isCustomImage
            if (isCustomImage) {
                mIcon.setImageDrawable(balance.image(themeManager, iconManager))
            } else {
                mIcon.setImageDrawable(themeManager.guideImage(balance.imageName))
            }
        } else {
            mIcon.setImageDrawable(themeManager.guideImage(balance.defaultImageName()))
        }

        setTitle(balance.nameWithDescription)

        // Assets use the positive-value colour and everything else uses the negative-value colour,
        // whatever the sign of the sum.
        val isAsset = balance.isAsset
        if (isAsset) {
            mAmount.setTextColor(themeManager.colorPositiveValue())
        } else {
            mAmount.setTextColor(themeManager.colorNegativeValue())
        }
        // The setting chooses between the always-decimal formatter and the plain one. Both require
        // the balance to have a currency, and the !! operators throw if it is null.
        if (commonSettings.alwaysDisplayDecimalPartForBalance()) {
            mAmount.text = formatter.formatAmountDecimal(
                balance.sum,
                balance.currency?.symbol!!,
                balance.currency!!.decimalPlaces
            )
        } else {
            mAmount.text = formatter.formatAmount(
                balance.sum,
                balance.currency?.symbol!!,
                balance.currency!!.decimalPlaces
            )
        }

        // Hidden balances are drawn at half opacity; the alpha is reset to 1 otherwise because
        // holders are reused for other balances.
        if (balance.isHidden) {
            itemView.alpha = 0.5f
        } else {
            itemView.alpha = 1f
        }
    }

    fun setDeleteButtonVisibility(visibility: Int) {
        mDeleteButton.visibility = visibility
    }

    /**
     * Hides the progress bar as well, so a refresh in progress leaves nothing visible in the
     * banking slot.
     */
    fun disableBankingIcon() {
        mBankingButton.visibility = View.GONE
        mProgressBar.visibility = View.GONE
    }

    fun setDeleteButtonOnClickListener(l: View.OnClickListener?) {
        mDeleteButton.setOnClickListener(l)
    }

    fun setCheckboxVisibility(visibility: Int) {
        mCheckbox.visibility = visibility
    }

    fun setCheckbox(drawable: Drawable?) {
        mCheckbox.setImageDrawable(drawable)
    }

    /**
     * The tag is stored on the delete button only, not on the row, so a delete click handler can
     * read it from the clicked view.
     */
    fun setTag(tag: Any?) {
        mDeleteButton.tag = tag
    }

    fun setReorderVisibility(visibility: Int) {
        mReorder.visibility = visibility
    }

    fun setReorderOnTouchListener(l: View.OnTouchListener?) {
        mReorder.setOnTouchListener(l)
    }

    protected suspend fun configureImportIcon() {
        // The last import date and the stored OFX record for this balance's primary key are
        // fetched together in one read-only database call.
        val (lastImportDate, ofxBalance) = executor.withDatabaseReadOnly {
            Pair(
                balance.getLastImportDate(it),
                ofxBalanceLogic.getObjectByBalancePrimaryKey(balance.primaryKey, it)
            )
        }
        if (!needShowImportIcon) {
            mImportInfo.visibility = View.GONE
            return
        }

        // A warning shows when an OFX record exists, its balance differs from the local sum by
        // MPUtils.fequal, and its balance date is set and nonzero. For example, an OFX balance of
        // 100.00 against a sum of 90.00 with a real date shows the warning. Otherwise the info
        // icon shows if a nonzero last import date exists, else the indicator is hidden.
        if (ofxBalance == null || MPUtils.fequal(
                ofxBalance.ofxBalance,
                balance.sum
            ) || ofxBalance.ofxBalanceDate == null || ofxBalance.ofxBalanceDate.time == 0L
        ) {
            if (lastImportDate == null || lastImportDate.time == 0L) {
                mImportInfo.visibility = View.GONE
            } else {
                mImportInfo.visibility = View.VISIBLE
                mImportInfo.setImageDrawable(themeManager.infoIcon())
            }
        } else {
            mImportInfo.visibility = View.VISIBLE
            mImportInfo.setImageDrawable(themeManager.warningIcon())
        }
    }

    /**
     * The progress bar takes the banking button's place while a refresh runs.
     */
    protected fun startLoading() {
        mProgressBar.visibility = View.VISIBLE
        mBankingButton.visibility = View.GONE
    }

    /**
     * Only the progress bar is hidden here; the banking button stays gone until other code makes
     * it visible again.
     */
    protected fun stopLoading() {
        mProgressBar.visibility = View.GONE
    }
}
