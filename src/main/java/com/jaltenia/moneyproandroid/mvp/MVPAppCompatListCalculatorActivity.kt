/*
 * Abstract base activity that attaches a custom calculator keyboard to a list screen and keeps the
 * focused amount field visible above it. onCreate builds the adapter from configureListView and
 * installs the list touch listener and the window-inset padding. onResume attaches the keyboard
 * view to layout_calculator_keyboard, and onPause removes it again. Whenever the adapter binds an
 * amount view holder, it calls configureCalcKeyboardInputField, which installs a focus listener
 * that shows the keyboard, routes input to that field and scrolls or shrinks the list. Scrolling
 * the list later restores the height stored in initialHeight and hides the keyboard.
 */
package com.jaltenia.moneyproandroid.mvp

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.calculatorKeyboard.GuideObjectFormatAmountListItemViewHolder
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard
import com.jaltenia.moneyproandroid.datamanager.utils.height
import com.jaltenia.moneyproandroid.datamanager.utils.width
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectAmountListItemViewHolder
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFormatAmountListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPGuideObjectFormatAmountViewModel

abstract class MVPAppCompatListCalculatorActivity<T : MVPListViewAdapter.IMVPListPresenter<V>, V : IMVPView> :
    MVPAppCompatListActivity<T, V>(), MPCalculatorKeyboard.CalculatorKeyboardCurrencyButtonListener,
    SubscriptionsDialogFragment.Listener {

    protected var calculatorKeyboard: MPCalculatorKeyboard? = null
    private var calculatorLayout: LinearLayout? = null
    /**
     * Set from the keyboard's inputField on resume and after the subscription dialog, and cleared
     * by hideController.
     */
    private var currentItem: MPCalculatorKeyboard.ClickListener? = null
    /**
     * Single cached params object of the list parent's type, built by getLayoutParams and reused
     * for every resize.
     */
    private var layoutParams: ViewGroup.LayoutParams? = null
    /**
     * List height before any shrinking; 0 means not captured yet, and the touch listener then
     * skips restoring.
     */
    private var initialHeight = 0

    /**
     * Mirrors the latest focus state so the delayed show in the focus listener can be cancelled.
     */
    private var isCalculatorKeyboardShow = false
    private var focusedView: View? = null

    // Scrolling the list restores its original height and hides the calculator keyboard
    private var listViewTouchListener = View.OnTouchListener { _, motionEvent ->
        if (motionEvent.action == MotionEvent.ACTION_MOVE) {
            // Restores the height only when a baseline exists and the list currently differs from
            // it, such as after a shrink.
            if (list.height != initialHeight && initialHeight != 0) {
                getLayoutParams()?.let {
                    it.width = list.width
                    it.height = initialHeight
                    list.layoutParams = it
                }
            }

            calculatorKeyboard?.clearFocus()
            calculatorKeyboard?.hide()
        }
        // Returning false leaves the move event unconsumed, so the RecyclerView still scrolls.
        false
    }

    /**
     * When a view gains focus, remembers it, empties and hides the calculator keyboard and drops
     * the current input item.
     */
    var hideController = View.OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            focusedView = view
            calculatorKeyboard!!.clear()
            calculatorKeyboard!!.hide()
            currentItem = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter is also cast to the draw callback for the item decoration at index 0, so the
        // list must already have that decoration.
        configureListView().let { config ->
            adapter = MVPCalculatorListViewAdapter(config.viewModels, config.holders, layoutInflater)
        }

        (list.getItemDecorationAt(0) as MPDividerItemDecoration).setDrawCallback(adapter as MPDividerItemDecoration.DrawCallback)
        list.adapter = adapter

        if (initialHeight == 0) {
            // If the list has not been measured yet this stays 0, and the focus listener fills it
            // in later.
            initialHeight = list.height
        }

        list.setOnTouchListener(listViewTouchListener)
        calculatorLayout = findViewById(R.id.layout_calculator_keyboard)

        calculatorLayout?.let {
            // Pads the keyboard container by the bottom system-bar inset so keys are not drawn
            // under the navigation bar; the insets are passed on unconsumed.
            ViewCompat.setOnApplyWindowInsetsListener(it) { v, insets ->
                val bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
                v.setPadding(0, 0, 0, bottomInset)
                insets
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The keyboard is re-added on every resume because onPause removes it, and a view that
        // already has a parent cannot be added again.
        addCalculatorToLayout()
        calculatorKeyboard?.update()

        // Restores the field that was receiving input before the pause.
        if (calculatorKeyboard?.inputField != null) {
            currentItem = calculatorKeyboard!!.inputField
        }
    }

    override fun onStart() {
        super.onStart()

        calculatorKeyboard?.setCurrencyButtonListener(this)
    }

    override fun onPause() {
        super.onPause()

        calculatorLayout?.removeView(calculatorKeyboard?.view)
    }

    /**
     * After the subscription dialog, re-links to the keyboard's input field and refreshes the
     * keyboard.
     */
    override fun onSubscriptionFragmentInteraction() {
        currentItem = calculatorKeyboard?.inputField
        calculatorKeyboard?.update()
    }

    /**
     * Hook for subclasses, called on every focus change of a bound amount field with the adapter
     * position of its view model.
     */
    abstract fun onFocusViewChanged(hasFocus: Boolean, viewModelIndex: Int)

    fun configureCalcKeyboardInputField(inputField: MPCalculatorKeyboard.ClickListener, currencyKey: String?, viewModelIndex: Int) {
        // Only these two holder types get a theme refresh; every input field gets its currency
        // configured.
        if (inputField is FormatAmountListItemViewHolder) {
            inputField.applyCurrentTheme()
        } else if (inputField is GuideObjectAmountListItemViewHolder) {
            inputField.applyCurrentTheme()
        }
        inputField.configureCurrency(currencyKey)
        inputField.setOnFocusChangeListener(View.OnFocusChangeListener { view, hasFocus ->
            if (initialHeight == 0)
                initialHeight = list.height

            // If focus is lost within 300 ms, this flag turns false and the delayed show below
            // does nothing.
            isCalculatorKeyboardShow = hasFocus
            onFocusViewChanged(hasFocus, viewModelIndex)

            if (hasFocus) {
                // The system keyboard is hidden first so it does not cover the calculator
                // keyboard.
                hideSoftKeyboard()
                Handler(Looper.getMainLooper()).postDelayed({
                    calculatorKeyboard?.let {
                        if (isCalculatorKeyboardShow)
                            it.show()
                    }
                }, 300)

                calculatorKeyboard!!.setInputField(inputField)

                // Scroll the field above the keyboard; shrink the list if it cannot scroll far enough
                val locationFrom = IntArray(2)
                // Bottom of the focused field in screen coordinates; for example, bottom 1500 with
                // topBound 1200 gives a scrollDistance of 300.
                view.getLocationOnScreen(locationFrom)
                val offsetFrom = locationFrom[1] + view.height
                val scrollDistance = offsetFrom - calculatorKeyboard!!.topBound
                if (scrollDistance > 0) {
                    val beforeDistance = list.computeVerticalScrollOffset()
                    list.scrollBy(0, scrollDistance.toFloat().toInt())
                    val afterDistance = list.computeVerticalScrollOffset()
                    // If the list scrolled less than needed, for example 100 of 300 at the list
                    // end, it is shrunk. With topBound 1200, height() 2000 and list height 1800,
                    // the new height is 1200 − 200 = 1000.
                    if (afterDistance - beforeDistance < scrollDistance) {
                        getLayoutParams()?.let {
                            it.width = list.width
                            it.height = calculatorKeyboard!!.topBound - (height() - list.height)
                            list.layoutParams = it
                        }
                    }
                }
            } else {
                // Losing focus empties the keyboard's pending input.
                calculatorKeyboard!!.clear()
            }
        })
    }

    fun hideSoftKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the window token of the currently focused view, or of a new View when nothing has
        // focus.
        inputMethodManager.hideSoftInputFromWindow((if (currentFocus == null) View(this) else currentFocus)!!.windowToken, 0)
    }

    private fun addCalculatorToLayout() {
        calculatorKeyboard?.setContext(this)
        // Keyboard height is three quarters of width(); with 1080 that is 810, so topBound becomes
        // height() − 810.
        val params = RecyclerView.LayoutParams(width(), (width() * 0.75).toInt())

        calculatorKeyboard?.topBound = height() - (width() * 0.75).toInt()
        calculatorLayout?.addView(calculatorKeyboard?.view, params)
        calculatorKeyboard?.configure(calculatorLayout)
        // The keyboard starts hidden and appears only when an amount field gains focus.
        calculatorKeyboard?.hide()

    }

    /**
     * Builds params lazily by checking the list's parent type; callers set width and height
     * themselves. Any other parent leaves this null, and then every resize is skipped.
     */
    private fun getLayoutParams(): ViewGroup.LayoutParams? {
        if (layoutParams == null) {
            val parent = list.parent
            if (parent is FrameLayout) {
                layoutParams = FrameLayout.LayoutParams(0, 0)
            } else if (parent is CoordinatorLayout) {
                layoutParams = CoordinatorLayout.LayoutParams(0, 0)
            } else {
                log("Unexpected aws.activity layout")
            }
        }

        return layoutParams
    }

    inner class MVPCalculatorListViewAdapter(viewModels: List<MVPBaseCellViewModel>,
                                             holders: Map<Int, MVPListViewAdapter.MVPHolderInstance>,
                                             layoutInflater: LayoutInflater) :
        MVPListViewAdapter(viewModels,
                holders,
                layoutInflater,
                this@MVPAppCompatListCalculatorActivity,
                this@MVPAppCompatListCalculatorActivity.commonSettings,
                this@MVPAppCompatListCalculatorActivity.logger,
                this@MVPAppCompatListCalculatorActivity.themeManager,
                this@MVPAppCompatListCalculatorActivity.iconManager,
                this@MVPAppCompatListCalculatorActivity.formatter,
                this@MVPAppCompatListCalculatorActivity.connectChecker,
                this@MVPAppCompatListCalculatorActivity.currencyLogic,
                this@MVPAppCompatListCalculatorActivity.balanceLogic,
                this@MVPAppCompatListCalculatorActivity.payeeLogic,
                this@MVPAppCompatListCalculatorActivity.categoryInteractor,
                this@MVPAppCompatListCalculatorActivity.factoryTransactionType,
                this@MVPAppCompatListCalculatorActivity.factoryBudgetCategoryBackgroundDrawable) {
        /**
         * After the default bind, amount holders are wired to the calculator keyboard, with the
         * position passed on as the view model index. The focus listener is installed again on
         * each rebind, replacing the previous one.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is GuideObjectFormatAmountListItemViewHolder) {
                // getOrNull skips positions outside the list. The cast assumes the view model at
                // that position matches the holder type.
                val viewModel = viewModels.getOrNull(position)
                if (viewModel != null) {
                    val guideObj = viewModel as MVPGuideObjectFormatAmountViewModel
                    this@MVPAppCompatListCalculatorActivity.configureCalcKeyboardInputField(holder as MPCalculatorKeyboard.ClickListener, guideObj.currencyPK, position)
                }
            } else if (holder is FormatAmountListItemViewHolder) {
                val viewModel = viewModels.getOrNull(position)
                if (viewModel != null) {
                    val guideObj = viewModel as MVPFormatAmountListItemViewModel
                    this@MVPAppCompatListCalculatorActivity.configureCalcKeyboardInputField(holder as MPCalculatorKeyboard.ClickListener, guideObj.currencyPK, position)
                }
            }
        }
    }

}
