package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.content.Context
import android.os.Handler
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDatePeriodicityListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFormatAmountListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleCheckMarkListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSplitTotalListItemViewModel
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

abstract class TransactionActivityBasePresenter<V : TransactionActivityContract.View>(
    private val applicationContext: Context,
    protected val themeManager: MPThemeManager,
    private val balanceLogic: MPBalanceLogic,
    private val defaultCurrencyProvider: IDefaultCurrencyProvider,
    private val formatter: MPNumberFormatter,
    protected val handler: Handler
) : MVPBasePresenter<V>(), TransactionActivityContractBase.Presenter<V> {

    open fun configureExtraAmountViewModel(): MVPFormatAmountListItemViewModel {

        val extraAmountModel = MVPFormatAmountListItemViewModel()
        extraAmountModel.type = 11
        extraAmountModel.title = applicationContext.getString(R.string.ExtraPaymentTitle)
        extraAmountModel.amount = transaction().extraPayment
        extraAmountModel.currencyPK =
            transaction().getCurrency(balanceLogic).primaryKey

        extraAmountModel.handler = object : MVPFormatAmountListItemViewModel.Handler {
            override fun onAmountChanged(amount: Double) {
                transaction().setExtraPayment(amount)

                // Rows are found by the same type numbers set on their models (11, 10, 9, 8, 12,
                // 21), so changing a type number means changing it in both places.
                val extraVM = viewModels[indexOf(11)] as MVPFormatAmountListItemViewModel
                // The existing row model is updated in place so a later rebind shows the edited
                // value, not the amount captured when the row was built.
                extraVM.amount = amount

                // The split total is derived from this amount, so row 8 is rebuilt after every
                // edit rather than patched.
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
                transaction().setPrincipal(amount)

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
                transaction().setInterest(amount)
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

    open fun configureSplitTotalViewModel(): MVPSplitTotalListItemViewModel {
        val splitTotalModel = MVPSplitTotalListItemViewModel()
        splitTotalModel.type = 8
        // The add button is shown only for transaction types 0 and 1.
        splitTotalModel.addButtonVisibility =
            (transaction().transactionType == 0 ||
                    transaction().transactionType == 1)

        var totalSumm = 0.0

        // Loan-style transactions (type 6) total their three parts instead of splits, e.g. extra
        // 50 + interest 20 + principal 130 gives 200; the title visibility flag is set only in the
        // else branch and keeps the model's default here.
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
        // The total is shown in the available cash flow's currency when it has one, otherwise in
        // the default currency's symbol and decimal places.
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

    open fun configureDateTimeViewModel(): MVPDatePeriodicityListItemViewModel {
        val dateTimeModel = MVPDatePeriodicityListItemViewModel()
        dateTimeModel.type = 12
        dateTimeModel.drawDivider = false

        // Short date and time styles in the device's default locale.
        val dateFormater = SimpleDateFormat.getDateInstance(DateFormat.SHORT)
        val timeFormater = SimpleDateFormat.getTimeInstance(DateFormat.SHORT)

        dateTimeModel.dateText = dateFormater.format(transaction().date)
        dateTimeModel.timeText = timeFormater.format(transaction().date)

        dateTimeModel.periodicityVisibility = true

        // Registered wins over the date check: a paid transaction in the past is never shown as
        // overdue.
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
            // Only the registered branch sets the enabled flags and alpha; the overdue and planned
            // branches leave the model's defaults.
            dateTimeModel.dateButtonEnabled = true
            dateTimeModel.timeButtonEnabled = true
            dateTimeModel.periodicityEnabled = true
            dateTimeModel.itemAlpha = 1.0f
        } else {
            // Compared with the current moment when the row is built, so a planned transaction
            // stays shown as planned until this row is rebuilt.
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
                var maxDate: Date? = null
                // The picker is capped only for type 7; other types get no upper date limit.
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
                    // The month goes straight into Calendar.MONTH, so the picker must report it
                    // zero-based as Calendar expects.
                    cal.set(Calendar.MONTH, month)
                    cal.set(Calendar.DAY_OF_MONTH, day)

                    transaction().date = cal.time
                    // The whole row is rebuilt because its state text, icon and colours depend on
                    // the date.
                    viewModels[indexOf(12)] =
                        configureDateTimeViewModel()
                    view?.notifyItemChanged(
                        viewModels,
                        indexOf(12)
                    )
                }
            }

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
                    // Starting from the current date keeps the day, seconds and milliseconds; only
                    // hour and minute change.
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

            override fun onPeriodicityClick() {
                view?.hideCalculator()
                view?.hideSoftKeyboard()
                (viewModels[indexOf(12)] as MVPDatePeriodicityListItemViewModel).periodicityClickable =
                    false
                view?.notifyItemChanged(
                    viewModels,
                    indexOf(12)
                )

                // The class type follows the registered flag: 1 when registered, 0 otherwise.
                if (transaction().isRegistered) {
                    transaction().transactionClassType = 1
                } else {
                    transaction().transactionClassType = 0
                }

                // Runs after the class type is set, since the rebuilt rows depend on it.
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
                // Each click flips the cleared flag; the icon is then chosen from the new value,
                // so flag and icon stay in step.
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
}
