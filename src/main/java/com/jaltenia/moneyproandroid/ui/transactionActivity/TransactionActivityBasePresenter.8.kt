package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Context
import android.text.format.DateFormat
import android.view.inputmethod.EditorInfo
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPAttachmentsListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSwitchListViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionMenuListItemViewModel

// Builds the list view models for the check number, payee, class type, attachments,
// automatic transaction, periodicity, end date and balance change rows, and wires their handlers.
abstract class TransactionActivityBasePresenter<V: TransactionActivityContract.View>(
    private val applicationContext: Context,
    private val themeManager: MPThemeManager,
    private val classTypeLogic: MPClassTypeLogic,
    private val payeeLogic: MPPayeeLogic) : MVPBasePresenter<V>(), TransactionActivityContractBase.Presenter<V> {

    /**
     * Positions in transaction().allAttachments() to leave out. Both attachment filters below key
     * on these original positions, so the row's pictures and the viewer's paths stay in the same
     * order.
     */
    private val indexesOfDeletedAttachments = ArrayList<Int>()

    /**
     * Row type 15 is the check number row. Its handlers also update the menu row, type 13.
     */
    private fun configureCheckNumberViewModel(): MVPTextListItemViewModel {

        val viewModel = MVPTextListItemViewModel()

        viewModel.type = 15

        viewModel.text = transaction().checkNumber
        viewModel.textSize = 15.0f

        // Puts the caret after any existing check number.
        viewModel.textSelection = viewModel.text.length
        viewModel.multiline = false
        viewModel.hintText = applicationContext.getString(R.string.CheckNumberCellTitle)
        viewModel.imeOptions = EditorInfo.IME_ACTION_DONE
        viewModel.clearButtonVisibility = false

        viewModel.textHandler = object : MVPTextListItemViewModel.TextHandler {
            override fun onTextChanged(textValue: String) {

                // The check number row (type 15) can already be gone, because losing focus while
                // empty removes it. indexOf returns -1 in that case.
                val checkNumberCellIndex = indexOf(15)
                if (checkNumberCellIndex == -1) {
                    logger.d(this.tag(), "onTextChanged: checkNumber don't found")
                    return
                }

                // Compares against the stored check number before it is overwritten below. The
                // menu row (type 13) is updated only when the text goes from empty to non-empty or
                // back, not on every keystroke.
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
                // Must come after the comparison above, or both branches would always see the new
                // value and neither would fire.
                transaction().checkNumber = textValue

                val newButtonVisibility = textValue.isNotEmpty()
                // The row is reposted only when the clear button's visibility would change, such
                // as on typing the first character or deleting the last one.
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

                // Empties the row, hides the clear button and puts the caret at 0. It also marks
                // the menu row as having no check number.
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

        viewModel.focusHandler = object : MVPTextListItemViewModel.FocusHandler {
            override fun onFocusChanged(focused: Boolean, type: Int) {
                // A check number row left empty is dropped when it loses focus. Its index is
                // checked because the row may no longer be in the list.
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
                    // The payee is cleared first, so the rebuilt menu row reflects that no payee
                    // is set.
                    viewModels[indexOf(13)] = configureTransactionMenuViewModel()
                    view?.notifyItemChanged(viewModels, indexOf(13))

                    // The index is looked up after the menu row is replaced, just before the payee
                    // row is removed.
                    val index = indexOf(16)
                    viewModels.removeAt(index)
                    view?.notifyItemRemoved(viewModels, index)
                }
            }
        }

        return  viewModel
    }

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
                    // Same order as the payee clear: reset the value, rebuild the menu, then
                    // remove this row.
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

                    // Rebuilt at click time, so attachments deleted after this row was built are
                    // excluded. The clicked index refers to this filtered list.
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

    fun configureAutoViewModel(): MVPSwitchListViewModel {
        val viewModel = MVPSwitchListViewModel()
        viewModel.type = 18
        viewModel.title = applicationContext.getString(
            R.string.TransactionClassTypeAutomatic
        )
        viewModel.checked = transaction().isAutomatic

        viewModel.handler = object : MVPSwitchListViewModel.Handler {
            override fun onSwitcherStateChange(checked: Boolean) {
                // Checked stores 2 and unchecked stores 1. The switch's initial state comes from
                // isAutomatic.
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

    fun configureEndPeriodicityModel(): MVPSimpleListItemViewModel {
        val endDate = transaction().periodicity.endDate
        // With no end date, the row shows the PeriodicityItem_1 string instead of a formatted
        // date.
        val endDateSring = if (endDate != null) {
            // Formats the date using the device's locale and date settings.
            DateFormat.getDateFormat(applicationContext).format(endDate)
        } else {
            applicationContext.getString(R.string.PeriodicityItem_1)
        }

        val viewModel = MVPSimpleListItemViewModel(themeManager).apply {
            this.type = 20
            this.title = applicationContext.getString(R.string.EndRepeatCellTitle)
            this.detail = endDateSring

            this.handler = object : MVPSimpleListItemViewModel.Handler {
                override fun onClick() {
                    // The transaction date is passed along with the periodicity so the end date
                    // screen has both.
                    view?.startEndPeriodicityActivity(transaction().periodicity, transaction().date)
                }
            }
        }

        return viewModel
    }

    fun configureChangeBalanceViewModel(): MVPSwitchListViewModel {
        val viewModel = MVPSwitchListViewModel().apply {
            this.type = 6
            this.checked = transaction().isBalanceChange
            // Only transaction types 3, 4 and 5 get a title. Any other type shows an empty title.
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
}
