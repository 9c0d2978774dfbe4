/*
 * Turns one transaction into display state for a list row: title, date subtitle, state colours and
 * icon, owner, amount styling, attachment flag and the swipe actions. configureByTransaction fills
 * the display fields and configureSwipeMenuItems fills the inherited swipeItems. Both read the
 * transaction through the injected balance, category and payee logic, and the row holder later
 * copies these fields onto views. A field that a branch does not set keeps its previous value, so
 * a reused model can hold old text or icons behind a hidden flag. The Factory gives each instance
 * its own image loader while the logic objects are shared.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

open class MVPTransactionListItemViewModel2 constructor(
    val imageLoader: MPImageLoader,
    protected val themeManager: MPThemeManager,
    protected val categoryInteractor: CategoryInteractor,
    protected val balanceLogic: MPBalanceLogic,
    private val payeeLogic: MPPayeeLogic,
    private val factoryTransactionType: MPTransactionType.Factory) : MVPSimpleSwipeViewModel() {

    /**
     * Called by the row holder when the row icon is tapped; Handler below is the counterpart for a
     * tap on the whole row.
     */
    interface IconHandler {
        fun onClick()
    }

    interface Handler {
        fun onClick()
    }

    var subtitleText: String = ""
    var typeIcon: Drawable? = null
    var typeVisible: Boolean = true
    var ownerVisible: Boolean = true
    var ownerText: String = ""
    var amountText: String = ""
    var subtitleTextColor: Int = 0
    var amountWidth: Float = 0.toFloat()
    var ownerTextColor: Int = 0
    var amountTextColor: Int = 0
    var amountBackground: Drawable? = null
    /**
     * The getter is exposed to Java as getHandler_2 instead of the default getHandler name.
     */
    @get:JvmName("getHandler_2")
    var handler: Handler? = null
    var iconHandler: IconHandler? = null
    var paperClipVisible: Boolean = false

    val paperClipDrawable: Drawable
        get() = themeManager.paperClipIcon()

    open fun configureByTransaction(transaction: MPTransactionBase) {
        subtitleTextColor = themeManager.colorTint()
        ownerTextColor = themeManager.colorBudgetLightText()

        // Lets the transaction choose what imageLoader will show, before the holder's update loads
        // it into the icon view.
        transaction.configureImageSource(categoryInteractor, balanceLogic, imageLoader)
        title = titleString(transaction)
        // Shows the month abbreviation and day for dates in the current year and appends the year
        // otherwise; SimpleDateFormat uses the default locale, so month names follow the device
        // language.
        subtitleText = if (MPDateUtils.isCurrentYear(transaction.date)) {
            SimpleDateFormat("LLL d").format(transaction.date)
        } else {
            SimpleDateFormat("LLL d, yyyy").format(transaction.date)
        }
        if (transaction.isRegistered) {
            // Pending registered transactions use the planned colour at alpha 128 of 255, about
            // half transparent; the type icon is hidden but keeps whatever drawable it had.
            subtitleTextColor = if (transaction.isPending) {
                ColorUtils.setAlphaComponent(themeManager.colorTransactionStatePlanned(), 128)
            } else {
                themeManager.colorTransactionStateRegistered()
            }
            typeVisible = false
        } else {
            // The date is compared with the current instant, so an unregistered transaction dated
            // earlier today already counts as overdue.
            if (transaction.date.before(Date())) {
                subtitleTextColor = themeManager.colorTransactionStateOverdue()
                typeIcon = themeManager.transactionStateOverdueSmallIcon()
            } else {
                subtitleTextColor = themeManager.colorTransactionStatePlanned()
                typeIcon = themeManager.transactionStatePlannedSmallIcon()
            }
            typeVisible = true
        }
        // With no user the owner is hidden, but ownerText is left unchanged.
        val user = transaction.user
        if (user != null) {
            ownerVisible = true
            ownerText = user.name
        } else {
            ownerVisible = false
        }
        paperClipVisible = transaction.hasAttachments()
        amountText = transaction.sumString(balanceLogic)

        // A type object is built only to ask whether this code counts as income for the colour
        // choice below.
        val type = factoryTransactionType.create()
        type.identifier = transaction.transactionType

        // Transfers, and splits without any categorized part, use the neutral amount style
        var neutral = transaction.transactionType == 2 || transaction.transactionType == 8 || transaction.transactionType == 7
        // For these codes, any split with a non-null, non-empty category key makes the amount
        // non-neutral, and an empty split list stays neutral. E.g. code 4 with one split keyed
        // null and one with a category key is non-neutral and is then coloured by isIncome.
        if (transaction.transactionType == 3 || transaction.transactionType == 4 || transaction.transactionType == 5 || transaction.transactionType == 6) {
            neutral = true
            for (split in transaction.splitTransactions) {
                if (!TextUtils.isEmpty(split.categoryPrimaryKey)) {
                    neutral = false
                    break
                }
            }
        }

        // Neutral is checked before income, so a neutral code is never coloured positive.
        if (neutral) {
            amountBackground = themeManager.drawableForSimpleButton(themeManager.colorNeutralValue())
            amountTextColor = themeManager.colorNeutralSumText()
        } else if (type.isIncome) {
            amountBackground = themeManager.drawableForSimpleButton(themeManager.colorPositiveValue())
            amountTextColor = themeManager.colorPositiveSumText()
        } else {
            amountBackground = themeManager.drawableForSimpleButton(themeManager.colorNegativeValue())
            amountTextColor = themeManager.colorNegativeSumText()
        }
    }

    /**
     * Rebuilds the swipe actions in a fixed order: cleared, register, reschedule, copy, then
     * delete, or only info for code 7. A null listener drops the cleared, register or reschedule
     * item, but copy and delete for other codes and info for code 7 are forced with !!, so callers
     * must pass those.
     */
    fun configureSwipeMenuItems(transaction: MPTransactionBase, registerListener: View.OnClickListener?, rescheduleListener: View.OnClickListener?, copyListener: View.OnClickListener?, deleteListener: View.OnClickListener?, infoListener: View.OnClickListener?, clearedListener: View.OnClickListener?) {
        swipeItems.clear()
        if (clearedListener != null && transaction.transactionType != 7 && transaction.transactionType != 8) {
            // Reconcile is offered when the first cash flow uses it; codes 2, 5 and 6 fall back to
            // the second cash flow or the liabilities account when the first does not.
            var showReconcile = transaction.getCashFlow(balanceLogic) != null && transaction.getCashFlow(balanceLogic).useReconcile
            if (!showReconcile && transaction.transactionType == 2 && transaction.getSecondCashFlow(balanceLogic) != null) {
                showReconcile = transaction.getSecondCashFlow(balanceLogic).useReconcile
            }
            if (!showReconcile && transaction.transactionType == 5 && transaction.getLiabilities(balanceLogic) != null) {
                showReconcile = transaction.getLiabilities(balanceLogic).useReconcile
            }
            if (!showReconcile && transaction.transactionType == 6 && transaction.getLiabilities(balanceLogic) != null) {
                showReconcile = transaction.getLiabilities(balanceLogic).useReconcile
            }
            // A transaction that is already cleared gets no cleared action.
            if (showReconcile && !transaction.isCleared) {
                swipeItems.add(MVPSimpleSwipeViewModel.SwipeItem(themeManager.transactionStateClearedIcon(), clearedListener))
            }
        }
        if (!transaction.isRegistered()) {
            if (null != registerListener) {
                val iconRegister: Drawable
                // Class type 1 with an online balance gets the register icon tinted in the planned
                // colour; all others get the default icon.
                if (transaction.transactionClassType == 1 && transaction.getOnlineBalance(balanceLogic) != null) {
                    iconRegister = themeManager.transactionStateRegisteredIcon(themeManager.colorTransactionStatePlanned())
                } else {
                    iconRegister = themeManager.transactionStateRegisteredIcon()
                }
                swipeItems.add(MVPSimpleSwipeViewModel.SwipeItem(iconRegister, registerListener))
            }
            if (null != rescheduleListener) {
                val iconReschedule = themeManager.transactionStatePlannedIcon()
                swipeItems.add(MVPSimpleSwipeViewModel.SwipeItem(iconReschedule, rescheduleListener))
            }
        }
        if (transaction.transactionType != 7) {
            val iconCopy = themeManager.copyIcon()
            swipeItems.add(MVPSimpleSwipeViewModel.SwipeItem(iconCopy, copyListener!!))
            // Delete is left out when the transaction has an online balance, unless its class type
            // is 1.
            if (transaction.getOnlineBalance(balanceLogic) == null || transaction.transactionClassType == 1) {
                val icon = themeManager.trashIcon()
                swipeItems.add(MVPSimpleSwipeViewModel.SwipeItem(icon, deleteListener!!))
            }
        } else {
            val icon = themeManager.infoIcon()
            swipeItems.add(MVPSimpleSwipeViewModel.SwipeItem(icon, infoListener!!))
        }
    }

    /**
     * When the computed title is only the transaction type's name, the payee name is returned
     * first, then a non-empty description. Otherwise, or when both are missing,
     * addDescriptionForTitle adds the description to the title.
     */
    private fun titleString(transaction: MPTransactionBase): String {
        var titleString = transaction.titleString(balanceLogic, categoryInteractor)
        if (titleString == transaction.fetchTransactionType().name) {
            if (transaction.getPayee(payeeLogic) != null) {
                return transaction.getPayee(payeeLogic).name
            } else if (!TextUtils.isEmpty(transaction.description)) {
                return transaction.description
            }
        }
        titleString = transaction.addDescriptionForTitle(titleString, payeeLogic)
        return titleString
    }

    class Factory @Inject
    constructor(
            private val factoryImageLoader: MPImageLoader.Factory,
            private val themeManager: MPThemeManager,
            private val categoryInteractor: CategoryInteractor,
            private val balanceLogic: MPBalanceLogic,
            private val payeeLogic: MPPayeeLogic,
            private val factoryTransactionType: MPTransactionType.Factory) {

        // Each model gets a fresh image loader, while the theme and logic objects are shared by
        // every row.
        fun create(): MVPTransactionListItemViewModel2 {
            return MVPTransactionListItemViewModel2(factoryImageLoader.create(), themeManager, categoryInteractor, balanceLogic, payeeLogic, factoryTransactionType)
        }
    }
}
