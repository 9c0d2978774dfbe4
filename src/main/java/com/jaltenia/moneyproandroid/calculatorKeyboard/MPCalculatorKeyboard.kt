/*
 * Implements an on-screen calculator keyboard that edits an amount in an attached input field
 * through the ClickListener interface, keeping the value both as a double (currentAmount) and as
 * the typed text (currentAmountStr). Digit, separator, sign and erase presses change both and push
 * the value to the field. An operator press sets currentOperationCode, the next digit or separator
 * moves it to savedOperationCode with the first operand in prevAmount, and calculate applies it.
 * The mode decides which extra button (currency, save or done) is wired and the fraction-digit
 * limit, while companion flags shared by every instance lock multiplication, division, sign and
 * currency outside premium or the trial period. setContext must supply an Activity before any
 * press that vibrates, opens a screen or shows the billing prompt.
 */
package com.jaltenia.moneyproandroid.calculatorKeyboard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Vibrator
import android.provider.Settings
import android.text.Editable
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.view.View.OnTouchListener
import android.widget.Button
import android.widget.ImageButton
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberUtilsJava
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.ILockManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.DecimalFormat
import java.util.Date
import javax.inject.Inject
import kotlin.math.abs

/**
 * Calculator keyboard bound to a view; mode is one of the MODE_ constants and picks the button
 * layout and fraction limit in configureButtons. Instances are built through Factory, and the init
 * block at the end of the class runs configureButtons once the properties are set.
 */
class MPCalculatorKeyboard(
    view: View,
    mode: Int,
    themeManager: MPThemeManager,
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val commonSettings: MPCommonSettings,
    private val currencyLogic: MPCurrencyLogic,
    private val lockManager: ILockManager
) : MPBaseKeyboard(view, themeManager) {

    /**
     * Context used for vibration, starting screens and the billing prompt; it stays null until
     * setContext is called.
     */
    private var mContext: Context? = null

    /**
     * Largest number of digits allowed after the separator; set by mode in configureButtons and by
     * currency decimal places in setInputField.
     */
    private var fractionPartMaxCount = 0

    private var additionBtn: ImageButton? = null
    private var subtractionBtn: ImageButton? = null
    private var multiplicationBtn: ImageButton? = null
    private var divisionBtn: ImageButton? = null
    private var separatorBtn: ImageButton? = null
    private var signBtn: ImageButton? = null
    private var resultBtn: ImageButton? = null
    private lateinit var decimalSeparator: String
    /**
     * Field that currently receives the typed amount; null while no field is attached.
     */
    var inputField: ClickListener? = null
        private set
    /**
     * Set while a keyboard button is pressed, so that a press on a second button is ignored until
     * the first one is released.
     */
    private var someButtonClickedNow = false
    /**
     * Lock-icon button shown in place of the currency button when the premium features are locked.
     */
    private var currencyBtnLocked: ImageButton? = null
    private var currencyBtn: Button? = null
    private var doneBtn: ImageButton? = null
    private var eraseBtn: ImageButton? = null
    private var saveBtn: Button? = null

    companion object{
        /**
         * Operation codes stored in currentOperationCode and savedOperationCode; NONE means no
         * pending operation.
         */
        private const val OPERATION_CODE_NONE: Int = 0
        private const val OPERATION_CODE_ADDITION: Int = 1
        private const val OPERATION_CODE_SUBTRACTION: Int = 2
        private const val OPERATION_CODE_MULTIPLICATION: Int = 3
        private const val OPERATION_CODE_DIVISION: Int = 4

        /**
         * Modes passed to the constructor; any value other than MODE_TRANSACTION or MODE_WIDGET
         * follows the MODE_CURRENCY layout.
         */
        const val MODE_TRANSACTION: Int = 0
        const val MODE_CURRENCY: Int = 1
        const val MODE_WIDGET: Int = 2

        /**
         * Stored in the companion, so one value is shared by all keyboard instances; it is
         * recomputed by update().
         */
        private var isFullVersion: Boolean = false

        /**
         * Days after the first display during which a user without premium still gets the full
         * keyboard.
         */
        private const val NUMBER_OF_WAITING_DAYS: Int = 3

        /**
         * Also shared by all instances, so the first-display handling in show() runs once while
         * the process lives.
         */
        private var isFirstDisplay: Boolean = true

        /**
         * Set by update() when the waiting period is over; show() then opens the billing prompt on
         * the first display.
         */
        private var needDisplayActivity: Boolean = false

        /**
         * Request code used when the currency list is opened for a result; the host activity
         * matches its result against it.
         */
        const val CHANGE_CURRENCY_REQUEST_CODE: Int = 1111
    }

    /**
     * Hilt-injected factory that holds the shared dependencies, so callers only pass the view and
     * the mode.
     */
    class Factory @Inject constructor(
        @ApplicationContext private val applicationContext: Context,
        private val logger: ILogger,
        private val commonSettings: MPCommonSettings,
        private val currencyLogic: MPCurrencyLogic,
        private val lockManager: ILockManager,
        private val themeManager: MPThemeManager,
    ){
        fun create(view: View, mode: Int): MPCalculatorKeyboard {
            return MPCalculatorKeyboard(
                view,
                mode,
                themeManager,
                applicationContext,
                logger,
                commonSettings,
                currencyLogic,
                lockManager
            )
        }
    }

    /**
     * Largest number of digits allowed before the separator.
     */
    private val integerPartMaxCount = 12

    /**
     * Finds the buttons for the current mode, shows or hides the currency, erase, save and done
     * buttons, and sets the fraction limit, then applies theme colors and listeners. In
     * transaction mode the erase_done view acts as erase, and the erase view becomes the locked
     * currency button when not full version. Widget mode gets a save button, and other modes get a
     * done button with 15 fraction digits.
     */
    override fun configureButtons() {
        super.configureButtons()
        additionBtn = view.findViewById(R.id.operation_addition)
        subtractionBtn = view.findViewById(R.id.operation_subtraction)
        multiplicationBtn = view.findViewById(R.id.operation_multiplication)
        divisionBtn = view.findViewById(R.id.operation_division)
        separatorBtn = view.findViewById(R.id.separator)
        signBtn = view.findViewById(R.id.sign)
        resultBtn = view.findViewById(R.id.result)
        val mode = currentMode
        when (mode) {
            MODE_TRANSACTION -> {
                eraseBtn = view.findViewById(R.id.erase_done)

                if (isFullVersion) {
                    currencyBtn = view.findViewById(R.id.currency)
                    currencyBtn?.visibility = View.VISIBLE
                    view.findViewById<View>(R.id.erase).visibility = View.GONE
                } else {
                    currencyBtnLocked = view.findViewById(R.id.erase)
                    currencyBtnLocked?.visibility = View.VISIBLE
                    view.findViewById<View>(R.id.currency).visibility = View.GONE
                }

                fractionPartMaxCount = 2
            }

            MODE_WIDGET -> {
                saveBtn = view.findViewById(R.id.save)
                view.findViewById<View>(R.id.erase_done).visibility = View.GONE
                eraseBtn = view.findViewById(R.id.erase)

                eraseBtn?.visibility = View.VISIBLE
                view.findViewById<View>(R.id.currency).visibility = View.GONE

                fractionPartMaxCount = 2
            }

            else -> {
                doneBtn = view.findViewById(R.id.erase_done)
                eraseBtn = view.findViewById(R.id.erase)

                eraseBtn?.visibility = View.VISIBLE
                view.findViewById<View>(R.id.currency).visibility = View.GONE

                fractionPartMaxCount = 15
            }
        }
        applyCurrentTheme()
        configureOnClickListeners()
    }

    /**
     * Recomputes the shared full-version flag and then reconfigures the buttons so icons and
     * listeners match it. A null premium result counts as locked.
     */
    fun update() {
        isFullVersion = lockManager.isPremiumUnlocked() ?: false
        logger.d(tag(this), "full: $isFullVersion")
        // Without premium the full keyboard stays available until the waiting period after the first display is over
        if (!isFullVersion && commonSettings.calcKeyboardNeedShowStatus()) {
            logger.d(tag(this), "status: need show")
            if (commonSettings.calcKeyboardDisplayDate() == null) {
                logger.d(tag(this), "first time")
                isFullVersion = true
            }
            else{
                // Whole days since the stored first display. For example, a date 4 days and 5
                // hours ago gives 4, which reaches the waiting limit of 3.
                val days: Long = abs(System.currentTimeMillis() - (commonSettings.calcKeyboardDisplayDate()?.time ?: 0L)) / 1000 / 60 / 60 / 24
                logger.d(tag(this), "days: ${days.toInt()}")
                if (days >= NUMBER_OF_WAITING_DAYS.toLong()){
                    logger.d(tag(this), "show now")
                    needDisplayActivity = true
                }
                else {
                    isFullVersion = true
                }
            }
        }
        configureButtons()
    }

    fun setFractionPartMaxCount(fractionPartMaxCount: Int) {
        this.fractionPartMaxCount = fractionPartMaxCount
    }

    /**
     * The currency button's text in full-version transaction mode; otherwise the attached field's
     * balance currency, or null when no field is attached.
     */
    val currencyPK: String?
        get() {
            if (currencyBtn != null) {
                return (currencyBtn?.text).toString()
            }
            return if (inputField != null) inputField?.getBalanceCurrencyPK() else null
        }

    /**
     * Mode fixed at construction; it is declared before the init block so it is set when
     * configureButtons reads it.
     */
    private var currentMode = mode

    /**
     * Sub-currency chosen while no field was attached; setInputField applies it to the next field
     * and clears it.
     */
    var subCurrencyPK: String? = null
        private set


    /**
     * Typed number as a double and as text with the locale separator. The text keeps trailing
     * separators and fraction zeros the double cannot hold, e.g. "2.50" versus 2.5.
     */
    private var currentAmount = 0.0
    private var currentAmountStr = "0"
    /**
     * First operand, kept while the second one is being typed.
     */
    private var prevAmount = 0.0
    /**
     * currentOperationCode holds an operator pressed but not yet followed by input;
     * savedOperationCode holds it once the second operand has started and is what calculate
     * applies.
     */
    private var currentOperationCode = OPERATION_CODE_NONE
    private var savedOperationCode = OPERATION_CODE_NONE
    /**
     * Attaches a field, or detaches the current one when given null. Pending operations are reset
     * and the amount is read from the field. Outside currency mode the fraction limit becomes the
     * currency's decimal places, or 2 when none is found. The string is then rebuilt from the
     * amount and written back with that limit.
     */
    fun setInputField(item: ClickListener?) {
        if (item == null) {
            clearInputField()

            return
        }

        inputField = item
        if (currentMode == MODE_TRANSACTION) {
            if (isFullVersion) {
                // A sub-currency picked while no field was attached is applied to this field now.
                if (subCurrencyPK != null) {
                    inputField?.configureSubCurrency(subCurrencyPK)
                    subCurrencyPK = null

                    updateAmount()
                }

                if (inputField?.getSubCurrencyPK() == null) {
                    currencyBtn?.text = inputField?.getBalanceCurrencyPK()
                } else {
                    currencyBtn?.text = inputField?.getSubCurrencyPK()
                }
            }

            inputField?.setCurrencyFormat(true)
        }

        inputField?.setFocus(true)

        currentOperationCode = OPERATION_CODE_NONE
        savedOperationCode = OPERATION_CODE_NONE
        currentAmount = inputField?.getAmount() ?: 0.0

        if (currentMode != MODE_CURRENCY) {
            val currency = currencyPK?.let { currencyLogic.getObject(it) }
            if (currency != null) {
                fractionPartMaxCount = currency.decimalPlaces
            } else {
                fractionPartMaxCount = 2
            }
        }

        updateAmountStr()

        inputField?.setAmount(currentAmount, fractionPartMaxCount)
    }

    /**
     * JvmName keeps this Java-style getter from clashing with the inputField property getter on
     * the JVM.
     */
    @JvmName("inputFieldOf")
    fun getInputField(): ClickListener? {
        return inputField
    }

    /**
     * Applies any pending operation, detaches the field and drops the save listener; it is used
     * before a currency change.
     */
    fun clear() {
        calculate()

        if (this.inputField != null) {
            clearInputField()
        }

        removeSaveButtonListener()
    }

    /**
     * Restores the field's currency format, removes its sub-currency and takes focus from it
     * before forgetting it.
     */
    private fun clearInputField() {
        if (inputField == null) {
            return
        }

        if (currentMode == MODE_TRANSACTION) {
            inputField?.setCurrencyFormat(true)
        }

        if (inputField?.getSubCurrencyPK() != null) {
            inputField?.configureSubCurrency(null)
        }

        inputField?.setFocus(false)

        inputField?.clearFocus()

        inputField = null
    }

    /**
     * Applies a sub-currency to the attached field and refreshes its amount; with no field
     * attached it is kept for the next setInputField call.
     */
    fun setSubCurrency(subCurrencyPK: String?) {
        if (inputField != null) {
            currencyBtn?.text = subCurrencyPK

            inputField?.configureSubCurrency(subCurrencyPK)

            updateAmount()
        } else {
            this.subCurrencyPK = subCurrencyPK
        }
    }

    /**
     * Wires digits, operators, separator, erase and result for every mode. Multiplication,
     * division, sign and, in transaction mode, the currency button get working listeners only in
     * full version; otherwise they open the billing prompt. The save or done button is wired by
     * mode.
     */
    override fun configureOnClickListeners() {
        super.configureOnClickListeners()
        for (i in digitButtons.indices) {
            digitButtons[i].setOnTouchListener(imageButtonOnTouchListener)
            digitButtons[i].setOnClickListener(DigitOnClickListener(i))
        }

        if (isFullVersion) {
            multiplicationBtn?.setOnTouchListener(imageButtonOnTouchListener)
            divisionBtn?.setOnTouchListener(imageButtonOnTouchListener)
            signBtn?.setOnTouchListener(imageButtonOnTouchListener)
            multiplicationBtn?.setOnClickListener(OperationOnClickListener(OPERATION_CODE_MULTIPLICATION))
            divisionBtn?.setOnClickListener(OperationOnClickListener(OPERATION_CODE_DIVISION))
            signBtn?.setOnClickListener(mSignBtnOnClickListener)

            if (currentMode == MODE_TRANSACTION) {
                currencyBtn?.setOnTouchListener(buttonOnTouchListener)
                currencyBtn?.setOnClickListener(mChangeCurrencyBtnOnClickListener)
            }
        } else {
            multiplicationBtn?.setOnTouchListener(imageButtonOnTouchListener)
            divisionBtn?.setOnTouchListener(imageButtonOnTouchListener)
            signBtn?.setOnTouchListener(imageButtonOnTouchListener)
            multiplicationBtn?.setOnClickListener(mBillingActivityClickListener)
            divisionBtn?.setOnClickListener(mBillingActivityClickListener)
            signBtn?.setOnClickListener(mBillingActivityClickListener)

            if (currentMode == MODE_TRANSACTION) {
                currencyBtnLocked?.setOnClickListener(mBillingActivityClickListener)
            }
        }

        when (currentMode) {
            MODE_TRANSACTION -> {}

            MODE_WIDGET -> {
                saveBtn?.setOnClickListener(mSaveBtnOnClickListener)
                saveBtn?.setOnTouchListener(buttonOnTouchListener)
            }

            else -> {
                doneBtn?.setOnClickListener(mDoneBtnOnClickListener)
                doneBtn?.setOnTouchListener(imageButtonOnTouchListener)
            }
        }

        additionBtn?.setOnTouchListener(imageButtonOnTouchListener)
        subtractionBtn?.setOnTouchListener(imageButtonOnTouchListener)
        separatorBtn?.setOnTouchListener(imageButtonOnTouchListener)
        eraseBtn?.setOnTouchListener(imageButtonOnTouchListener)
        resultBtn?.setOnTouchListener(imageButtonOnTouchListener)

        additionBtn?.setOnClickListener(OperationOnClickListener(OPERATION_CODE_ADDITION))
        subtractionBtn?.setOnClickListener(OperationOnClickListener(OPERATION_CODE_SUBTRACTION))
        separatorBtn?.setOnClickListener(mSeparatorBtnOnClickListener)
        eraseBtn?.setOnClickListener(mEraseBtnOnCLickListener)
        resultBtn?.setOnClickListener(mResultBtnOnClickListener)
    }

    /**
     * Runs the base touch handling, then dims the image while pressed. Returning true on
     * ACTION_DOWN while another button is down consumes the event, so that press produces no
     * click. Returning false otherwise lets the normal click go through.
     */
    private val imageButtonOnTouchListener: OnTouchListener =
        object : OnTouchListener {
            override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
                baseImageButtonOnTouchListener.onTouch(view, motionEvent)

                when (motionEvent?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (someButtonClickedNow) {
                            return true
                        }

                        someButtonClickedNow = true

                        (view as ImageButton).imageAlpha = 128
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        someButtonClickedNow = false

                        (view as ImageButton).imageAlpha = 255
                    }
                }

                return false
            }
        }

    /**
     * Text-button version of the touch handling above: it lowers the text alpha while pressed
     * instead of the image alpha.
     */
    private val buttonOnTouchListener: OnTouchListener = object : OnTouchListener {
        override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
            when (motionEvent?.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (someButtonClickedNow) {
                        return true
                    }

                    someButtonClickedNow = true

                    (view as Button).setTextColor(
                        ColorUtils.setAlphaComponent(
                            themeManager.colorCalculatorOtherText(),
                            128
                        )
                    )
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    someButtonClickedNow = false

                    (view as Button).setTextColor(
                        ColorUtils.setAlphaComponent(
                            themeManager.colorCalculatorOtherText(),
                            255
                        )
                    )
                }
            }

            return false
        }
    }

    /**
     * Flips the sign of a nonzero amount in both the text and the field, e.g. "5" becomes "-5" and
     * currentAmount -5. Zero is left unchanged.
     */
    private val mSignBtnOnClickListener = View.OnClickListener {
        vibrate()

        if (currentAmount != 0.0) {
            currentAmountStr =
                if (currentAmount < 0) {
                    toPositiveValue()
                    currentAmountStr.replace("-", "")
                } else {
                    toNegativeValue()
                    "-$currentAmountStr"
                }
            currentAmount = -currentAmount
        }
    }

    /**
     * Lets the listener react, then finishes any pending operation and detaches the field before
     * opening the currency list for a result. mContext must be an Activity for the list to start.
     */
    private val mChangeCurrencyBtnOnClickListener = View.OnClickListener {
        currencyButtonListener?.onCurrencyButtonClick()


        clear()

        val intent = Intent(mContext, CurrencyListActivity::class.java)
        intent.putExtra(CurrencyListActivity.PARAM_SELECTION_MODE, false)

        (mContext as Activity?)?.startActivityForResult(intent, CHANGE_CURRENCY_REQUEST_CODE)
    }

    private val mSeparatorBtnOnClickListener = View.OnClickListener {
        vibrate()

        // A separator right after an operator starts the second operand at zero.
        if (currentOperationCode != OPERATION_CODE_NONE) {
            savedOperationCode = currentOperationCode
            currentOperationCode = OPERATION_CODE_NONE
            prevAmount = currentAmount
            currentAmount = 0.0

            updateAmountStr()

            updateAmount()
        }

        // addSymbol ignores the separator if the text already has one.
        addSymbol(decimalSeparator)
    }

    /**
     * Dropping currentOperationCode cancels an operator that has no second operand yet, then
     * removes one typed character.
     */
    private val mEraseBtnOnCLickListener = View.OnClickListener {
        vibrate()

        currentOperationCode = OPERATION_CODE_NONE

        deleteLastSymbol()
    }

    /**
     * Applies the saved operation and shows the result. currentOperationCode is not reset here.
     */
    private val mResultBtnOnClickListener = View.OnClickListener {
        vibrate()

        calculate()

        updateAmount()
    }

    private val mBillingActivityClickListener: OnClickListener = OnClickListener {
        startBillingActivity()
    }

    /**
     * calculate runs through clearFocus before the keyboard hides.
     */
    private val mDoneBtnOnClickListener = View.OnClickListener {
        vibrate()

        clearFocus()

        hide()
    }

    /**
     * Finishes any pending operation and reports the field's balance amount, or currentAmount when
     * no field is attached.
     */
    private val mSaveBtnOnClickListener = View.OnClickListener {
        vibrate()

        calculate()

        if (saveButtonListener != null) {
            saveButtonListener!!.onClickSaveButton(this.amountForBalance)
        }
    }

    /**
     * Handles the digit at index number of the digit buttons. With no pending operator the digit
     * is appended if canAppend allows it. After an operator the digit starts the second operand:
     * e.g. 12, "+", "3" gives prevAmount 12, currentAmount 3 and savedOperationCode ADDITION.
     */
    private inner class DigitOnClickListener(var number: Int) : OnClickListener {
        override fun onClick(view: View) {
            vibrate()

            if (currentOperationCode == OPERATION_CODE_NONE) {
                if (canAppend()) {
                    addSymbol(number.toString())
                }
            } else {
                savedOperationCode = currentOperationCode
                currentOperationCode = OPERATION_CODE_NONE
                prevAmount = currentAmount
                currentAmount = number.toDouble()

                updateAmountStr()

                updateAmount()
            }
        }
    }

    /**
     * calculate runs first so chained operators apply the earlier one: 2 "+" 3 "×" shows 5 and
     * then waits for the multiplier.
     */
    private inner class OperationOnClickListener(var operationCode: Int) : OnClickListener {
        override fun onClick(view: View) {
            vibrate()

            calculate()

            currentOperationCode = this.operationCode
        }
    }

    private var currencyButtonListener: CalculatorKeyboardCurrencyButtonListener? = null

    fun setCurrencyButtonListener(currencyButtonListener: CalculatorKeyboardCurrencyButtonListener?) {
        this.currencyButtonListener = currencyButtonListener
    }

    interface CalculatorKeyboardCurrencyButtonListener {
        fun onCurrencyButtonClick()
    }

    /**
     * Decimal separator of the default locale's currency format; used for typing and for choosing
     * the comma or dot icon.
     */
    private fun getSeparator(): String {
        val format = DecimalFormat.getCurrencyInstance()

        return (format as DecimalFormat).decimalFormatSymbols.decimalSeparator.toString()
    }

    /**
     * Checks the digit limits. With separator "." the text "12.3" becomes "12,3" and splits into
     * "12" and "3"; one fraction digit is under a limit of 2, so a digit may be added. A text that
     * ends with the separator splits into one part, and a digit is then always allowed.
     */
    private fun canAppend(): Boolean {
        val amountStr = currentAmountStr.replace(decimalSeparator, ",")

        val components = amountStr.split(Regex(",")).toTypedArray()

        return if (components.size == 1) {
            currentAmountStr.contains(decimalSeparator) || components[0].length < integerPartMaxCount
        } else {
            components[1].length < fractionPartMaxCount
        }
    }

    /**
     * Applies savedOperationCode with prevAmount as the left operand. A result whose absolute
     * value would exceed 1000000000000 is replaced by 1000000000000. Multiplication and division
     * results are rounded to the fraction limit, and dividing by zero gives 0. The text is rebuilt
     * and the saved operation cleared in every case.
     */
    fun calculate() {
        if (savedOperationCode != OPERATION_CODE_NONE) {
            when (savedOperationCode) {
                OPERATION_CODE_ADDITION -> {
                    if (abs(prevAmount + currentAmount) <= 1000000000000.0) {
                        currentAmount += prevAmount
                    } else {
                        currentAmount = 1000000000000.0
                    }

                    updateAmount()
                }

                OPERATION_CODE_SUBTRACTION -> {
                    if (abs(prevAmount - currentAmount) <= 1000000000000.0) {
                        currentAmount = prevAmount - currentAmount
                    } else {
                        currentAmount = 1000000000000.0
                    }

                    updateAmount()
                }

                OPERATION_CODE_MULTIPLICATION -> {
                    if (abs(currentAmount * prevAmount) <= 1000000000000.0) {
                        currentAmount *= prevAmount
                        currentAmount = MPNumberUtilsJava.round(
                            currentAmount, fractionPartMaxCount
                        )
                    } else {
                        currentAmount = 1000000000000.0
                    }

                    updateAmount()
                }

                OPERATION_CODE_DIVISION -> {
                    if (currentAmount == 0.0) {
                        currentAmount = 0.0
                    } else {
                        if (abs(prevAmount / currentAmount) <= 1000000000000.0) {
                            currentAmount = MPNumberUtilsJava.round(
                                prevAmount
                                        / currentAmount, fractionPartMaxCount
                            )
                        } else {
                            currentAmount = 1000000000000.0
                        }
                    }

                    updateAmount()
                }
            }
        } else {
            updateAmount()
        }

        updateAmountStr()

        savedOperationCode = OPERATION_CODE_NONE
    }

    /**
     * Appends a digit or the separator to the text and the field. A zero after the separator only
     * goes to the text and the field, because it does not change the double. A leading zero is
     * replaced, so "0" followed by "7" gives "7".
     */
    private fun addSymbol(symbol: String) {
        if (symbol == decimalSeparator) {
            if (!currentAmountStr.contains(decimalSeparator)) {
                addSeparator()

                currentAmountStr += decimalSeparator
            }
        } else {
            if (currentAmountStr.contains(decimalSeparator) && symbol == "0") {
                addFractalZero()

                currentAmountStr += symbol
            } else {
                if (currentAmount == 0.0 && !currentAmountStr.contains(decimalSeparator)) {
                    currentAmountStr = symbol
                } else {
                    currentAmountStr += symbol
                }

                // Parses with "." as separator; if that fails the text goes through
                // MPNumberUtilsJava.arabicToDouble instead.
                currentAmount = try {
                    currentAmountStr.replace(decimalSeparator, ".").toDouble()
                } catch (e: NumberFormatException) {
                    MPNumberUtilsJava.arabicToDouble(
                        currentAmountStr.replace(
                            decimalSeparator, "."
                        )
                    )
                }

                updateAmount()
            }
        }
    }

    /**
     * Removes the last character and re-derives the amount. A trailing separator is removed from
     * the field and the text is rebuilt from the amount. An empty or lone "-" text becomes 0. At
     * the end a zero amount loses its minus sign in the field.
     */
    private fun deleteLastSymbol() {
        if (currentAmountStr.isEmpty()) {
            return
        }

        var length = currentAmountStr.length - 1

        if (currentAmountStr.substring(currentAmountStr.length - 1) == decimalSeparator) {
            removeSeparator()

            updateAmountStr()

            updateAmount()

            return
        }

        currentAmountStr = currentAmountStr.substring(0, currentAmountStr.length - 1)

        if (currentAmountStr.isEmpty() || currentAmountStr == "-") {
            currentAmount = 0.0

            updateAmountStr()

            updateAmount()
        } else {
            // The new last character decides how the field is refreshed: a separator or a fraction
            // zero must be added back after setAmount.
            val lastChar = currentAmountStr[currentAmountStr.length - 1].toString()

            when (lastChar) {
                decimalSeparator -> {
                    currentAmount = try {
                        currentAmountStr.replace(decimalSeparator, ".").toDouble()
                    } catch (e: NumberFormatException) {
                        MPNumberUtilsJava.arabicToDouble(
                            currentAmountStr.replace(
                                decimalSeparator, "."
                            )
                        )
                    }

                    updateAmount()

                    addSeparator()
                }

                "0" -> {
                    // In transaction and widget modes the text can hold fraction zeros such as
                    // "1.50", which the double and updateAmountStr drop, so they are restored
                    // afterwards.
                    if (currentAmountStr.contains(decimalSeparator) && (currentMode == MODE_TRANSACTION || currentMode == MODE_WIDGET)) {
                        currentAmount = try {
                            currentAmountStr.replace(decimalSeparator, ".").toDouble()
                        } catch (e: NumberFormatException) {
                            MPNumberUtilsJava.arabicToDouble(
                                currentAmountStr.replace(
                                    decimalSeparator, "."
                                )
                            )
                        }

                        updateAmount()

                        updateAmountStr()

                        // restore the trailing fraction zeros dropped by updateAmountStr
                        length -= currentAmountStr.length

                        if (!currentAmountStr.contains(decimalSeparator)) {
                            addSeparator()

                            currentAmountStr += decimalSeparator

                            length--
                        }

                        for (i in 0 until length) {
                            addFractalZero()
                            currentAmountStr += "0"
                        }
                    } else {
                        currentAmount = try {
                            currentAmountStr.replace(decimalSeparator, ".").toDouble()
                        } catch (e: NumberFormatException) {
                            MPNumberUtilsJava.arabicToDouble(
                                currentAmountStr.replace(
                                    decimalSeparator, "."
                                )
                            )
                        }

                        updateAmount()
                    }
                }

                else -> {
                    currentAmount = try {
                        currentAmountStr.replace(decimalSeparator, ".").toDouble()
                    } catch (e: NumberFormatException) {
                        MPNumberUtilsJava.arabicToDouble(
                            currentAmountStr.replace(
                                decimalSeparator, "."
                            )
                        )
                    }

                    updateAmount()
                }
            }
        }

        if (currentAmount == 0.0) {
            toPositiveValue()
        }
    }

    private fun addSeparator() {
        inputField?.addSeparator(decimalSeparator)
    }

    private fun removeSeparator() {
        inputField?.removeSeparator()
    }

    private fun addFractalZero() {
        inputField?.addFractalZero()
    }

    /**
     * Applies any pending operation before the field loses focus, so the field holds the final
     * value.
     */
    fun clearFocus() {
        calculate()

        inputField?.clearFocus()
    }

    fun requestFocus() {
        inputField?.requestFocus()
    }

    private fun toNegativeValue() {
        inputField?.toNegativeValue()
    }

    private fun toPositiveValue() {
        inputField?.toPositiveValue()
    }

    /**
     * Amount as the attached field reports it for the balance; currentAmount when no field is
     * attached.
     */
    val amountForBalance: Double
        get() {
            if (inputField != null) {
                return inputField!!.getAmountForBalance()
            }

            return currentAmount
        }

    fun getAmount(): Double {
        return currentAmount
    }

    /**
     * True only when no operator is waiting and none is saved.
     */
    fun isNoOperation(): Boolean {
        return currentOperationCode == OPERATION_CODE_NONE && savedOperationCode == OPERATION_CODE_NONE
    }

    /**
     * Transaction mode lets the field choose its fraction digits; other modes pass the current
     * fraction limit.
     */
    private fun updateAmount() {
        if (currentMode == MODE_TRANSACTION) {
            inputField?.setAmount(currentAmount)
        } else {
            inputField?.setAmount(currentAmount, fractionPartMaxCount)
        }
    }

    /**
     * Rebuilds the text from the double. Whole values drop any fraction, so 3.0 becomes "3".
     * Others are formatted with at most the fraction limit, so 2.5 with a limit of 2 becomes
     * "2.5", and any "." is swapped for the locale separator.
     */
    private fun updateAmountStr() {
        if (currentAmount.toInt().toDouble() == currentAmount) {
            currentAmountStr = currentAmount.toInt().toString()

            return
        }

        val format = DecimalFormat("#.#")

        format.maximumFractionDigits = fractionPartMaxCount

        currentAmountStr = format.format(currentAmount).toString()

        currentAmountStr = currentAmountStr.replace(".", decimalSeparator)

        if (currentAmountStr.contains(decimalSeparator)) {
            val lastChar =
                currentAmountStr[currentAmountStr.length - 1].toString()

            if (lastChar == "0") {
                currentAmountStr =
                    currentAmountStr.substring(0, currentAmountStr.length - 1)
            }
        }
    }

    /**
     * Vibrates for 20 ms when the device has a vibrator and the haptic feedback setting is not 0;
     * a missing setting counts as enabled.
     */
    private fun vibrate() {
        val v = mContext?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (v.hasVibrator()) {
            val vibrateState = Settings.System.getInt(mContext?.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 1)
            if (vibrateState != 0 ) {
                v.vibrate(20)
            }
        }
    }

    /**
     * Shows the unavailable-feature prompt for the calculator; mContext must be an
     * MPAppCompatActivityBase.
     */
    private fun startBillingActivity() {
        (mContext as MPAppCompatActivityBase?)!!.showFeatureUnavailable(
            MPBillingManager.Companion.Feature.Calc,
            null
        )
    }

    /**
     * Operations the keyboard needs from the attached amount field: separator and fraction zero
     * display, sign changes, amount and currency access, formatting and focus.
     */
    interface ClickListener {
        fun addSeparator(separator: String?)
        fun addFractalZero()
        fun removeSeparator()
        fun clearFocus()
        fun requestFocus()
        fun getAmountForBalance(): Double
        fun configureSubCurrency(subCurrency: String?)
        fun configureCurrency(currency: String?)
        fun setAmount(amount: Double)
        fun setAmount(amount: Double, maxFractionDigitNumber: Int)
        fun toPositiveValue()
        fun toNegativeValue()
        fun getSubCurrencyPK(): String?
        fun getBalanceCurrencyPK(): String?
        fun getAmount(): Double
        fun setOnFocusChangeListener(l: OnFocusChangeListener?)
        fun setCurrencyFormat(currencyFormat: Boolean)

        fun getEditable(): Editable?

        fun setFocus(hasFocus: Boolean)
    }

    /**
     * Receives the amount when the save button is pressed; clear() drops it.
     */
    private var saveButtonListener: CalculatorKeyboardSaveButtonListener? = null

    fun addSaveButtonListener(listener: CalculatorKeyboardSaveButtonListener?) {
        saveButtonListener = listener
    }

    private fun removeSaveButtonListener() {
        saveButtonListener = null
    }

    fun setContext(context: Context?) {
        mContext = context
    }

    interface CalculatorKeyboardSaveButtonListener {
        fun onClickSaveButton(amount: Double)
    }

    /**
     * Colors the buttons from the theme and sets their icons, using lock icons for the locked
     * buttons when not full version. The separator icon is chosen by decimalSeparator, so that
     * field must be set before this runs.
     */
    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        val actionBackgroundColor: Int = themeManager.colorCalculatorAction()
        val digitBackgroundColor: Int = themeManager.colorCalculatorDigit()
        val otherBackgroundColor: Int = themeManager.colorCalculatorOther()
        val otherTextColor: Int = themeManager.colorCalculatorOtherText()

        if (isFullVersion) {
            multiplicationBtn?.setImageDrawable(themeManager.imageCalculatorMultiplication())
            divisionBtn?.setImageDrawable(themeManager.imageCalculatorDivision())
            signBtn?.setImageDrawable(themeManager.imageCalculatorSign())

            if (currentMode == MODE_TRANSACTION) {
                currencyBtn?.setTextColor(otherTextColor)
                currencyBtn?.setBackgroundColor(otherBackgroundColor)
            }
        } else {
            multiplicationBtn?.setImageDrawable(themeManager.lockIcon(themeManager.colorCalculatorActionText()))
            divisionBtn?.setImageDrawable(themeManager.lockIcon(themeManager.colorCalculatorActionText()))
            signBtn?.setImageDrawable(themeManager.lockIcon(themeManager.colorCalculatorOtherText()))

            if (currentMode == MODE_TRANSACTION) {
                currencyBtnLocked?.setImageDrawable(themeManager.lockIcon(themeManager.colorCalculatorOtherText()))
                currencyBtnLocked?.setBackgroundColor(otherBackgroundColor)
            }
        }

        additionBtn?.setBackgroundColor(actionBackgroundColor)
        subtractionBtn?.setBackgroundColor(actionBackgroundColor)
        multiplicationBtn?.setBackgroundColor(actionBackgroundColor)
        divisionBtn?.setBackgroundColor(actionBackgroundColor)

        separatorBtn?.setBackgroundColor(digitBackgroundColor)

        if (decimalSeparator == ",") {
            separatorBtn?.setImageDrawable(themeManager.imageCalculatorComma())
        } else {
            separatorBtn?.setImageDrawable(themeManager.imageCalculatorDot())
        }

        signBtn?.setBackgroundColor(otherBackgroundColor)
        resultBtn?.setBackgroundColor(otherBackgroundColor)
        eraseBtn?.setBackgroundColor(otherBackgroundColor)

        additionBtn?.setImageDrawable(themeManager.imageCalculatorAddition())
        subtractionBtn?.setImageDrawable(themeManager.imageCalculatorSubtraction())
        resultBtn?.setImageDrawable(themeManager.imageCalculatorResult())
        eraseBtn?.setImageDrawable(themeManager.imageCalculatorErase())

        when (currentMode) {
            MODE_TRANSACTION -> {}

            MODE_WIDGET -> {
                saveBtn?.setTextColor(otherTextColor)
                saveBtn?.setBackgroundColor(otherBackgroundColor)
                saveBtn?.setText(R.string.SaveButtonTitle)

                // Shrinks the save title size, starting at 18 and going down one point at a time,
                // until its measured width is at most 118.
                val paint = TextPaint()
                val bounds = Rect()
                val str = applicationContext.getString(R.string.SaveButtonTitle)
                var textSize = 19f

                // shrink the title until it fits the button
                do {
                    textSize--
                    paint.textSize = textSize
                    paint.getTextBounds(str, 0, str.length, bounds)
                } while (bounds.width() > 118)
                saveBtn?.setTextSize(textSize)
            }

            else -> {
                doneBtn?.setImageDrawable(themeManager.imageCalculatorDone())
                doneBtn?.setBackgroundColor(otherBackgroundColor)
            }
        }
    }

    /**
     * On the first display in the process, either shows the billing prompt once the waiting period
     * is over, clearing the show status so it is not shown again, or stores today as the first
     * display date if none is stored.
     */
    override fun show() {
        super.show()
        if (isFirstDisplay) {
            if (needDisplayActivity) {
                commonSettings.setCalcKeyboardNeedShowStatus(false)
                startBillingActivity()
            }
            else if (commonSettings.calcKeyboardDisplayDate() == null) {
                commonSettings.setCalcKeyboardDisplayDate(Date(System.currentTimeMillis()))
            }
            isFirstDisplay = false
        }
    }

    /**
     * Placed after all property initializers, which Kotlin runs in declaration order, so
     * currentMode, the listener objects and decimalSeparator are set before configureButtons reads
     * them.
     */
    init {
        decimalSeparator = getSeparator()
        logger.d(tag(this), "Decimal separator: $decimalSeparator")
        configureButtons()
    }
}
