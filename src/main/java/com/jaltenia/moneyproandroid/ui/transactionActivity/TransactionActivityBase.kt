/*
 * Implements the view side of the transaction editor's MVP contract on top of a list-based
 * activity, and forwards most user and lifecycle events to the presenter. initMVPComponents wires
 * the main list, the transaction type menu, the category overlay and the calculator keyboard, and
 * the other members depend on those fields being set. The presenter pushes changes back through
 * the notify and post methods, which refresh the recycler adapter, and through show and hide calls
 * that slide overlays down from above the container while cross-fading whatever layer sits
 * beneath. Child screens are opened with startActivityForResult, and their results come back
 * through onActivityResult to the presenter. Category replacement is the exception: it uses a
 * result launcher, and categoryForReplace holds the category between the launch and the callback.
 */
package com.jaltenia.moneyproandroid.ui.transactionActivity

import android.Manifest
import android.animation.Animator
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.ImageViewer.ImageViewerActivity
import com.jaltenia.moneyproandroid.MPPermissionManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboardFactory
import com.jaltenia.moneyproandroid.controls.MPDatePickerDialogFragment
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener
import com.jaltenia.moneyproandroid.ui.CategoryListActivity
import com.jaltenia.moneyproandroid.ui.EndPeriodicityActivity
import com.jaltenia.moneyproandroid.ui.PeriodicityActivity
import com.jaltenia.moneyproandroid.ui.baseActivities.TransactionActivityBase.ErrorDialogFragment
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPFormatAmountListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPGuideObjectFormatAmountListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTextListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.view.MVPTextView
import com.jaltenia.moneyproandroid.ui.common.view.MVPTransactionTypeList
import com.jaltenia.moneyproandroid.ui.common.view.categoryListView.MVPCategoryListView
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryListViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTransactionTypeListViewModel
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerActivity
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListActivity
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListActivity
import com.jaltenia.moneyproandroid.ui.dialogs.MPErrorDialogManager
import com.jaltenia.moneyproandroid.ui.dialogs.TimePickerDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

@AndroidEntryPoint
abstract class TransactionActivityBase : Hilt_TransactionActivityBase<TransactionActivityContract.Presenter, TransactionActivityContract.View>(),
    TransactionActivityContract.View {
    /**
     * Builds the calculator keyboard from an inflated layout in initMVPComponents; the result is
     * stored in the inherited calculatorKeyboard.
     */
    @Inject
    lateinit var calculatorFactory: MPCalculatorKeyboardFactory

    /**
     * Wraps the category_list view so it gets replace callbacks, theming, back handling and
     * destruction hooks.
     */
    @Inject
    lateinit var factoryCategoryListView: MVPCategoryListView.Factory

    /**
     * Builds the coded error dialogs shown by showErrorWithCode and showErrorDialogWithSendLogs.
     */
    @Inject
    lateinit var errorDialogManager: MPErrorDialogManager

    /**
     * Assigned in initMVPComponents; the overlay show and hide methods read it, so they must not
     * run before initialisation.
     */
    internal lateinit var mTransactionTypeList: MVPTransactionTypeList
    /**
     * Read by applyCurrentTheme, onDestroy and the overlay animations, so touching it before
     * initMVPComponents throws UninitializedPropertyAccessException.
     */
    internal lateinit var mCategoryList: MVPCategoryListView
    /**
     * Its height sets how far overlays travel when they slide in or out of view from above.
     */
    private lateinit var mContainer: View
    private var itemTouchListener: MPSwipeOnItemTouchListener? = null
    private lateinit var mOnlineBankingView: MVPTextView

    /**
     * Holds the category the user asked to replace, from the moment the picker is launched until
     * its result arrives; it is cleared when the pick is cancelled or unresolved.
     */
    private var categoryForReplace: MPCategory? = null
    /**
     * Registered as a field initializer, which meets the requirement that
     * registerForActivityResult runs before the activity is started. The picker returns the chosen
     * category's primary key as a string extra, which is resolved through categoryLogic.
     */
    val pickReplacementCategoryLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val categoryPK = result.data?.getStringExtra("CategoryPickerActivity.Result")
        // Null when the picker was cancelled or returned no intent, so the pending replacement is
        // dropped.
        if (categoryPK != null) {
            val category = categoryLogic.getObject(categoryPK)

            // The returned key may not resolve to a stored category, in which case nothing is
            // replaced.
            if (category != null) {
                // Relies on the onReplaceCategory handler having set categoryForReplace before it
                // launched the picker.
                presenter.replaceCategory(categoryForReplace!!, category)
            } else {
                categoryForReplace = null
            }
        } else {
            categoryForReplace = null
        }
    }

    /**
     * The base activity inflates this layout, and every findViewById in initMVPComponents expects
     * its ids.
     */
    override fun contentViewId(): Int {
        return R.layout.activity_transaction_new
    }

    /**
     * The presenter supplies both the cell view models and the holder types, so the list layout is
     * fully driven by the presenter.
     */
    override fun configureListView(): MVPAppCompatListActivity.MVPRecyclerViewConfig {
        return MVPAppCompatListActivity.MVPRecyclerViewConfig(
            presenter.configureViewModels(),
            presenter.configureHolders(),
        )
    }

    /**
     * Every lateinit view field is assigned here, and the themed, lifecycle and overlay members
     * that follow depend on that.
     */
    override fun initMVPComponents() {
        super.initMVPComponents()

        this.list.setLayoutManager(LinearLayoutManager(this))
        // Attaches swipe handling to the main list right after its layout manager is set.
        itemTouchListener = MPSwipeOnItemTouchListener(this.list)

        mTransactionTypeList = findViewById<View>(R.id.transaction_type_menu_list_view) as MVPTransactionTypeList
        mTransactionTypeList.setLayoutManager(LinearLayoutManager(this))
        mTransactionTypeList.addItemDecoration(
            MPDividerItemDecoration(this, themeManager, 15, 15),
        )
        // The factory binds the category overlay to the layout's category_list view.
        mCategoryList = factoryCategoryListView.create(this, findViewById<View>(R.id.category_list))
        // Receives the primary key of the category to replace; keys that no longer resolve are
        // ignored and no picker opens.
        mCategoryList.setOnReplaceCategory { categoryPK ->
            val category = categoryLogic.getObject(categoryPK)

            if (category != null) {
                categoryForReplace = category
                logger.d(this@TransactionActivityBase.tag(), "startCategoryPickerActivity")
                val intent = Intent(this@TransactionActivityBase, CategoryPickerActivity::class.java)
                // The picker receives the old category's flow type and its own key, so it can
                // offer matching categories and mark or exclude the current one.
                intent.putExtra(
                    "CategoryPickerActivity.FlowType",
                    category.flowType,
                )
                intent.putExtra(
                    "CategoryPickerActivity.CategoryId",
                    category.primaryKey,
                )
                // The choice comes back through pickReplacementCategoryLauncher, not
                // onActivityResult.
                pickReplacementCategoryLauncher.launch(intent)
            }
        }
        mContainer = findViewById<View>(R.id.container)
        mOnlineBankingView = findViewById<View>(R.id.banking) as MVPTextView

        val inflater = layoutInflater
        // Inflated with a null parent, so the keyboard view is not attached to the hierarchy here;
        // the factory receives the detached view.
        val keyboardView = inflater.inflate(R.layout.view_calculator_keyboard, null)
        // The other members null-check calculatorKeyboard before using it, so they tolerate a call
        // before this line runs.
        calculatorKeyboard = calculatorFactory.create(keyboardView, 0)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()

        // The category overlay sits outside the presenter-driven list, so it must be themed on its
        // own after the base theming.
        mCategoryList.applyCurrentTheme()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Every result, including those for the fixed request codes used by the start methods
        // below, goes to the presenter after the base class has seen it.
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleOnActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the category overlay release its own resources once the activity is destroyed.
        mCategoryList.onDestroy()
    }

    override fun onBackPressed() {
        // The presenter is told first, so it can react before super finishes the activity or pops
        // the back stack.
        presenter.handleOnBackPressed()
        super.onBackPressed()
    }

    override fun onFocusViewChanged(
        hasFocus: Boolean,
        viewModelIndex: Int,
    ) {
        presenter.handleOnFocusViewChanged(hasFocus, viewModelIndex)
    }

    override fun onCurrencyButtonClick() {
        presenter.handleOnCalculatorCurrencyButtonClick()
    }

    override fun notifyItemsChanged(viewModels: ArrayList<MVPBaseCellViewModel>) {
        // The notify methods pass the presenter's current view-model list to the adapter together
        // with the affected position or range, so data and change events arrive together.
        adapter.notifyDataSetChanged(viewModels)
    }

    override fun notifyItemChanged(
        viewModels: ArrayList<MVPBaseCellViewModel>?,
        position: Int
    ) {
        adapter.notifyItemChanged(viewModels, position)
    }

    override fun notifyItemRemoved(
        viewModels: ArrayList<MVPBaseCellViewModel>?,
        position: Int
    ) {
        adapter.notifyItemRemoved(viewModels, position)
    }

    override fun notifyItemInserted(
        viewModels: ArrayList<MVPBaseCellViewModel>?,
        position: Int
    ) {
        adapter.notifyItemInserted(viewModels, position)
    }

    override fun notifyItemRangeInserted(
        viewModels: ArrayList<MVPBaseCellViewModel>?,
        startPosition: Int,
        count: Int
    ) {
        adapter.notifyItemRangeInserted(viewModels, startPosition, count)
    }

    override fun notifyItemRangeRemoved(
        viewModels: ArrayList<MVPBaseCellViewModel>?,
        startPosition: Int,
        count: Int
    ) {
        adapter.notifyItemRangeRemoved(viewModels, startPosition, count)
    }

    override fun postItemsChanged(viewModels: ArrayList<MVPBaseCellViewModel>?) {
        // The post variants queue the same adapter updates on the list's message queue. This suits
        // callers running inside a layout or scroll pass, where RecyclerView rejects immediate
        // notifications.
        list.post { adapter.notifyDataSetChanged(viewModels) }
    }

    override fun postItemChanged(
        viewModels: ArrayList<MVPBaseCellViewModel>,
        position: Int
    ) {
        list.post { adapter.notifyItemChanged(viewModels, position) }
    }

    override fun postItemRemoved(
        viewModels: ArrayList<MVPBaseCellViewModel>,
        position: Int
    ) {
        list.post { adapter.notifyItemRemoved(viewModels, position) }
    }

    override fun postItemInserted(
        viewModels: ArrayList<MVPBaseCellViewModel>,
        position: Int
    ) {
        list.post { adapter.notifyItemInserted(viewModels, position) }
    }

    override fun postItemRangeInserted(
        viewModels: ArrayList<MVPBaseCellViewModel>,
        startPosition: Int,
        count: Int
    ) {
        list.post { adapter.notifyItemRangeInserted(viewModels, startPosition, count) }
    }

    override fun postItemRangeRemoved(
        viewModels: ArrayList<MVPBaseCellViewModel>,
        startPosition: Int,
        count: Int
    ) {
        list.post { adapter.notifyItemRangeRemoved(viewModels, startPosition, count) }
    }

    override fun updateCategoryListView(model: MVPCategoryListViewModel?) {
        log("updateCategoryListView")
        mCategoryList.updateWithModel(model)
    }

    override fun updateTransactionTypeListView(model: MVPTransactionTypeListViewModel?) {
        log("updateTransactionTypeListView")
        mTransactionTypeList.updateWithModel(model)
    }

    override fun updateBankingView(model: MVPTextViewModel?) {
        mOnlineBankingView.updateWithModel(model)
    }

    override fun showError(messageId: Int) {
        // The message id is stored on ErrorDialogFragment itself before a no-argument instance is
        // shown.
        ErrorDialogFragment.messageId = messageId
        ErrorDialogFragment().show(getSupportFragmentManager(), "currencyErrorFragment")
    }

    /**
     * Slides the category overlay in from above. With the animation, it starts one container
     * height up (for a 1200 px container, translationY goes from -1200 to 0) and fades to full
     * opacity over 500 ms.
     */
    override fun showCategoryListView(
        withAnimation: Boolean,
        isTransactionTypeMenuVisible: Boolean,
    ) {
        if (withAnimation) {
            mCategoryList.view.translationY = (0 - mContainer.getHeight()).toFloat()

            mCategoryList.view.animate()
                .setInterpolator(AccelerateInterpolator()).translationY(0f).alpha(1f)
                .setDuration(500)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            // Made visible only when the animation starts, so the overlay never
                            // shows at its old position before moving.
                            mCategoryList.view.visibility = View.VISIBLE

                            // When the type menu is open, showTransactionTypeMenu has already
                            // faded the main list, so the list is left alone.
                            if (!isTransactionTypeMenuVisible) {
                                list.animate().alpha(0f).setDuration(300)
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    },
                )
        } else {
            mCategoryList.view.translationY = 0f
            mCategoryList.view.visibility = View.VISIBLE

            if (!isTransactionTypeMenuVisible) {
                list.setAlpha(0f)
            }
        }
    }

    /**
     * Reverses showCategoryListView: the overlay slides up by the container height and fades out
     * in 300 ms, while the main list fades back in over 500 ms unless the type menu still covers
     * it.
     */
    override fun hideCategoryListView(
        withAnimation: Boolean,
        isTransactionTypeMenuVisible: Boolean,
    ) {
        if (withAnimation) {
            mCategoryList.view.animate()
                .setInterpolator(AccelerateInterpolator())
                .translationY((0 - mContainer.getHeight()).toFloat())
                .alpha(0f).setDuration(300)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            if (!isTransactionTypeMenuVisible) {
                                list.animate().alpha(1f).setDuration(500)
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // The overlay becomes INVISIBLE only once it has slid away, which
                            // keeps it drawn during the motion; the bar buttons are refreshed
                            // after that.
                            mCategoryList.view.visibility = View.INVISIBLE
                            updateBarButtonsState()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    },
                )
        } else {
            // The instant path parks the overlay at the same off-screen offset that the animated
            // path ends at, so a later animated show starts from a consistent position.
            mCategoryList.view.translationY = (0 - mContainer.getHeight()).toFloat()
            mCategoryList.view.visibility = View.INVISIBLE

            if (!isTransactionTypeMenuVisible) {
                list.setAlpha(1f)
            }
        }
    }

    /**
     * Returns the overlay's own back handling result, for example when it consumes the press
     * itself.
     */
    override fun categoryListViewOnBackPressed(): Boolean {
        return mCategoryList.onBackPressed()
    }

    /**
     * Back-style close with two steps. If the calculator keyboard is showing, the first call
     * clears and hides it and keeps the screen open. A call with the keyboard hidden or absent
     * finishes the activity.
     */
    override fun finishOrHideKeyboard() {
        if (calculatorKeyboard != null) {
            if (calculatorKeyboard!!.isShown()) {
                calculatorKeyboard!!.clear()
                calculatorKeyboard!!.hide()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Uses the same slide-down pattern as the category overlay. The layer faded out underneath is
     * the category overlay if it is open, and the main list otherwise.
     */
    override fun showTransactionTypeMenu(
        withAnimation: Boolean,
        isCategoryListVisible: Boolean,
    ) {
        if (withAnimation) {
            mTransactionTypeList.translationY = (0 - mContainer.getHeight()).toFloat()

            mTransactionTypeList.animate()
                .setInterpolator(AccelerateInterpolator()).translationY(0f).alpha(1f)
                .setDuration(500)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            mTransactionTypeList.visibility = View.VISIBLE

                            // When the category overlay is open, the main list is already faded by
                            // showCategoryListView, so only the overlay needs fading.
                            if (isCategoryListVisible) {
                                mCategoryList.view.animate().alpha(0f).setDuration(300)
                            } else {
                                list.animate().alpha(0f).setDuration(300)
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    },
                )
        } else {
            mTransactionTypeList.translationY = 0f
            mTransactionTypeList.visibility = View.VISIBLE

            if (isCategoryListVisible) {
                mCategoryList.view.setAlpha(0f)
            } else {
                list.setAlpha(0f)
            }
        }
    }

    /**
     * Mirrors showTransactionTypeMenu: the menu leaves upward in 300 ms and the layer beneath
     * (category overlay or main list) fades back in over 500 ms.
     */
    override fun hideTransactionTypeMenu(
        withAnimation: Boolean,
        isCategoryListVisible: Boolean,
    ) {
        if (withAnimation) {
            mTransactionTypeList.animate()
                .setInterpolator(AccelerateInterpolator())
                .translationY((0 - mContainer.getHeight()).toFloat())
                .alpha(0f).setDuration(300)
                .setListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            if (isCategoryListVisible) {
                                mCategoryList.view.animate().alpha(1f).setDuration(500)
                            } else {
                                list.animate().alpha(1f).setDuration(500)
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Hidden only after it has slid out, as with the category overlay, but
                            // no bar button refresh follows here.
                            mTransactionTypeList.visibility = View.INVISIBLE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    },
                )
        } else {
            mTransactionTypeList.translationY = (0 - mContainer.getHeight()).toFloat()
            mTransactionTypeList.visibility = View.INVISIBLE

            if (isCategoryListVisible) {
                mCategoryList.view.setAlpha(1f)
            } else {
                list.setAlpha(1f)
            }
        }
    }

    /**
     * Unlike the overloads above, no view-model list is passed, so the adapter refreshes this
     * index from the data it already holds.
     */
    override fun postItemChanged(index: Int) {
        adapter.notifyItemChanged(index)
    }

    /**
     * The soft keyboard is hidden first, and the lookup is deferred 500 ms to let the layout
     * settle. If the holder at that position is not laid out, findViewHolderForAdapterPosition
     * returns null and nothing gets focus; only the two amount holder types are handled.
     */
    override fun requestFocusWithCalculatorKeyboard(holderIndex: Int) {
        hideSoftKeyboard()
        list.postDelayed({
            val holder = list.findViewHolderForAdapterPosition(holderIndex)
            if (holder is MVPFormatAmountListItemViewHolder) {
                holder.requestFocus()
            } else if (holder is MVPGuideObjectFormatAmountListItemViewHolder) {
                holder.requestFocus()
            }
        }, 500)
    }

    /**
     * Counterpart for text cells: the calculator is hidden, then after 500 ms the cell's focus is
     * toggled. A focused cell loses focus; an unfocused one is scrolled into view and focused.
     */
    override fun requestFocusWithSoftKeyboard(holderIndex: Int) {
        hideCalculator()
        list.postDelayed({
            val holder = list.findViewHolderForAdapterPosition(holderIndex)
            if (holder is MVPTextListItemViewHolder) {
                if (holder.isFocused) {
                    holder.clearFocus(this)
                } else {
                    list.scrollToPosition(holderIndex)

                    holder.requestFocus(this)
                }
            }
        }, 500)
    }

    /**
     * Hides the keyboard, then drops its focus and clears its pending input; each call is skipped
     * when no keyboard exists.
     */
    override fun hideCalculator() {
        calculatorKeyboard?.hide()
        calculatorKeyboard?.clearFocus()
        calculatorKeyboard?.clear()
    }

    override fun setSubCurrencyPKForCalculatorKeyboard(primaryKey: String?) {
        // The sub-currency is reset only when the key differs from the keyboard's current one.
        // Passing the same key, including null against null, leaves the keyboard untouched.
        if (primaryKey != calculatorKeyboard?.currencyPK) {
            calculatorKeyboard?.setSubCurrency(primaryKey)
        }
    }

    override fun calculate() {
        calculatorKeyboard?.calculate()
    }

    override fun clearFocus() {
        calculatorKeyboard?.clearFocus()
    }

    /**
     * An optional cash-flow key is sent as a one-element BalanceIds array. The calculator is
     * hidden before leaving, and the caller's requestCode routes the result back to the presenter.
     */
    override fun startBalanceListActivity(
        balanceType: Int,
        needDisableOBAccounts: Boolean,
        cashFlowPrimaryKey: String?,
        requestCode: Int,
    ) {
        val intent = Intent(this@TransactionActivityBase,  BalanceListActivity::class.java)

        if (cashFlowPrimaryKey != null) {
            val balanceIds = arrayOfNulls<String>(1)

            balanceIds[0] = cashFlowPrimaryKey
            intent.putExtra("BalanceListActivity.BalanceIds", balanceIds)
        }


        intent.putExtra(
            "BalanceListActivity.NeedDisableAccounts",
            needDisableOBAccounts,
        )

        intent.putExtra("BalanceListActivity.BalanceType", balanceType)

        hideCalculator()

        startActivityForResult(intent, requestCode)
    }

    override fun startCategoryListActivity(
        requestCode: Int,
        flowType: Int,
        categoryPrimaryKey: String?
    ) {
        // The flow type is always sent; a null or empty category key is treated as no
        // preselection.
        val intent = Intent(this@TransactionActivityBase, CategoryListActivity::class.java)
        intent.putExtra("com.jaltenia.moneypro.category_list_activity.flow_type", flowType)
        if (!categoryPrimaryKey.isNullOrEmpty()) {
            intent.putExtra("CategoryListActivity.PrimaryKey", categoryPrimaryKey)
        }
        startActivityForResult(intent, requestCode)
    }

    override fun startPeriodicityActivity(periodicity: MPPeriodicity?) {
        val intent = Intent(this@TransactionActivityBase, PeriodicityActivity::class.java)
        // The periodicity travels as a Serializable extra, and request code 1006 identifies its
        // result in onActivityResult.
        intent.putExtra(
            "PeriodicityActivity.Object",
            periodicity as Serializable,
        )
        startActivityForResult(intent, 1006)
    }

    /**
     * Each image is sent under indexed keys built from its position, with the index itself as its
     * key. For example, two paths give Path0, Path1, PrimaryKey0 = 0 and PrimaryKey1 = 1.
     */
    override fun startPictureViewerActivity(
        startPosition: Int,
        paths: Array<String>,
    ) {
        val intent = Intent(this@TransactionActivityBase, ImageViewerActivity::class.java)
        intent.putExtra(
            "ImageViewerActivity.StartIndex",
            startPosition,
        )
        for (i in paths.indices) {
            intent.putExtra(
                "ImageViewerActivity.Path" + i,
                paths[i],
            )
            intent.putExtra(
                "ImageViewerActivity.PrimaryKey" + i,
                i,
            )
        }

        startActivityForResult(intent, 1007)
    }

    override fun startLibraryActivity() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.setType("image/*")

        startActivityForResult(intent, 1008)
    }

    override fun startCameraActivity(photoUri: Uri?) {
        // The capture is started only when the permission helper returns true; otherwise nothing
        // launches from this call.
        if (MPPermissionManager.requestPermissionIfNeeded(this, Manifest.permission.CAMERA)) {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

            // resolveActivity is null when no app handles image capture, in which case the request
            // is silently skipped.
            if (takePictureIntent.resolveActivity(packageManager) != null) {
                // With EXTRA_OUTPUT set, the camera app writes the photo to photoUri, so the
                // result handler should read the file rather than the returned data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(takePictureIntent, 1009)
            }
        }
    }

    /**
     * An empty or null payee key opens the list with no preselection.
     */
    override fun startPayeeListActivity(payeePrimaryKey: String?) {
        val intent = Intent(this@TransactionActivityBase, PayeeListActivity::class.java)
        if (!payeePrimaryKey.isNullOrEmpty()) {
            intent.putExtra("PayeeListActivity.PayeeId", payeePrimaryKey)
        }
        startActivityForResult(intent, 1010)
    }

    /**
     * An empty or null class type key opens the list with no preselection.
     */
    override fun startClassTypeListActivity(classTypePrimaryKey: String?) {
        val intent = Intent(this@TransactionActivityBase, ClassTypeListActivity::class.java)
        if (!classTypePrimaryKey.isNullOrEmpty()) {
            intent.putExtra(
               "ClassTypeListActivity.ClassTypeId",
                classTypePrimaryKey,
            )
        }
        startActivityForResult(intent, 1011)
    }

    /**
     * Sends both the periodicity and the start date as Serializable extras under request code
     * 1013.
     */
    override fun startEndPeriodicityActivity(
        periodicity: MPPeriodicity?,
        date: Date?
    ) {
        val intent = Intent(this@TransactionActivityBase, EndPeriodicityActivity::class.java)
        intent.putExtra(
            "EndPeriodicityActivity.Object",
            periodicity as Serializable,
        )
        intent.putExtra(
            "EndPeriodicityActivity.StartDate",
            date as Serializable,
        )

        startActivityForResult(intent, 1013)
    }

    /**
     * ACTION_SEND_MULTIPLE carries all attachments as one EXTRA_STREAM list. The user picks the
     * sending app from a chooser titled with the diagnostic-data string.
     */
    override fun startSendEmailActivity(
        userData: String,
        attachments: ArrayList<Uri>,
    ) {
        val sendIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        sendIntent.setType("text/plain")

        sendIntent.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("support@vendor.example"),
        )

        sendIntent.putExtra(
            Intent.EXTRA_SUBJECT,
            "Diagnostic Data",
        )

        sendIntent.putExtra(Intent.EXTRA_TEXT, userData)

        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)

        startActivity(
            Intent.createChooser(
                sendIntent,
                getString(R.string.SendDiagnosticDataButtonTitle),
            ),
        )
    }

    /**
     * The hour and minute limits stay -1 unless date and maxDate fall on the same calendar day.
     * For example, with both on the same day and maxDate at 14:30, the picker gets 14 and 30; with
     * maxDate on a later day it gets -1 for both.
     */
    override fun showTimePickerDialogFragment(
        date: Date,
        maxDate: Date,
        callback: TimePickerDialog.OnTimeSetListener?
    ) {
        val calendar = Calendar.getInstance()
        calendar.time = date

        var max_hour = -1
        var max_min = -1

        if (maxDate != null) {
            val startOfDate = MPDateUtils.startOfDay(date)
            val startOfMaxDate = MPDateUtils.startOfDay(maxDate)

            // Limit the time only when both dates fall on the same day
            if (startOfDate == startOfMaxDate) {
                val maxTimeCalendar = Calendar.getInstance()

                maxTimeCalendar.time = maxDate

                max_hour = maxTimeCalendar.get(Calendar.HOUR_OF_DAY)
                max_min = maxTimeCalendar.get(Calendar.MINUTE)
            }
        }


        val fragment = TimePickerDialogFragment(calendar, 0, 0, max_hour, max_min, callback)

        fragment.show(supportFragmentManager, "timePicker")
    }

    /**
     * The picker opens on date, and the latest selectable day comes from maxDate in epoch
     * milliseconds.
     */
    override fun showDatePickerDialogFragment(
        date: Date,
        maxDate: Date,
        callback: DatePickerDialog.OnDateSetListener?
    ) {
        val calendar = Calendar.getInstance()
        calendar.time = date

        val fragment = MPDatePickerDialogFragment()

        fragment.setCalendar(calendar)
        fragment.setOnDateSetListener(callback)
        if (maxDate != null) {
            fragment.setMaxDate(maxDate.time)
        }

        fragment.show(supportFragmentManager, "datePicker")
    }

    /**
     * Offers the photo library entry first and the camera entry second; the listener receives the
     * selection.
     */
    override fun showImageSourceDialog(callback: ActionSheetDialog.OnItemSelectListener?) {
        val items =
            arrayOf<ActionSheetDialogItem>(
                ActionSheetDialogItem(
                    0,
                    getString(R.string.PhotoLibrarySourceTitle),
                    1,
                ),
                ActionSheetDialogItem(
                    0,
                    getString(R.string.CameraSourceTitle),
                    2,
                ),
            )

        ActionSheetDialog.create(this, items, callback).show()
    }

    /**
     * Offers applying all planned entries or only the current one, with the choice handled by the
     * caller's listener.
     */
    override fun showPlanTransactionDialog(callback: ActionSheetDialog.OnItemSelectListener?) {
        val items =
            arrayOf<ActionSheetDialogItem>(
                ActionSheetDialogItem(0, getString(R.string.ApplyAllPlanButtonTitle), 1),
                ActionSheetDialogItem(0, getString(R.string.ApplyCurrentPlanButtonTitle), 2),
            )

        ActionSheetDialog.create(this, items, callback).show()
    }

    /**
     * A planned transaction gets a single delete entry. Otherwise the sheet offers deleting future
     * entries or only the current plan entry.
     */
    override fun showDeleteDialog(
        isForPlanned: Boolean,
        callback: ActionSheetDialog.OnItemSelectListener?
    ) {
        val items: Array<ActionSheetDialogItem> =
            if (isForPlanned) {
                arrayOf<ActionSheetDialogItem>(
                    ActionSheetDialogItem(
                        2,
                        getString(R.string.DeleteShortButtonTitle),
                        1,
                    ),
                )
            } else {
                arrayOf<ActionSheetDialogItem>(
                    ActionSheetDialogItem(
                        2,
                        getString(R.string.DeleteFutureEnteres),
                        2,
                    ),
                    ActionSheetDialogItem(
                        0,
                        getString(R.string.DeleteCurrentPlanButtonTitle),
                        3,
                    ),
                )
            }

        ActionSheetDialog.create(this, items, callback).show()
    }

    /**
     * The duplicate toggle is added only when isDuplicate is known: true shows the unduplicate
     * title and false shows mark duplicate. The banking category and send-diagnostics entries
     * always follow.
     */
    override fun showOnlineBankingDialog(
        isDuplicate: Boolean?,
        callback: ActionSheetDialog.OnItemSelectListener?
    ) {
        val items = mutableListOf<ActionSheetDialogItem>()

        if (isDuplicate != null) {
            items.add(
                ActionSheetDialogItem(
                    2,
                    getString(
                        if (isDuplicate) R.string.UnduplicateButtonTitle else R.string.MarkDuplicateButtonTitle,
                    ),
                    0,
                ),
            )
        }
        items.add(ActionSheetDialogItem(0, getString(R.string.OBCategorizationBankingCategory), 1))
        items.add(ActionSheetDialogItem(0, getString(R.string.SendDiagnosticDataButtonTitle), 2))

        // Copies the mutable list into the Array form that ActionSheetDialog.create takes.
        val itemsArray = Array(items.size) { i -> items[i] }

        ActionSheetDialog.create(this, itemsArray, callback).show()
    }

    /**
     * Shows the bank-supplied category name in an alert whose single OK button only dismisses it.
     */
    override fun showOnlineCategoryDialog(categoryName: String?) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog
            .setTitle(getString(R.string.OBCategorizationBankingCategory))
            .setMessage(categoryName)
            .setPositiveButton(getString(R.string.OkButtonTitle)) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            .create()
            .show()
    }

    override fun showErrorWithCode(errorCode: Int) {
        errorDialogManager.dialog(errorCode, false).show()
    }

    override fun showErrorDialogWithSendLogs(errorCode: Int) {
        errorDialogManager.dialogWithSendLogs(errorCode).show()
    }

    override fun startLoading() {
        startProgress()
    }

    /**
     * Null when no calculator keyboard exists; otherwise it reports the keyboard's own
     * no-operation state.
     */
    override fun calculatorKeyboardNoOperation(): Boolean? {
        return calculatorKeyboard?.isNoOperation()
    }

    override fun stopLoading() {
        stopProgress()
    }

    /**
     * Returns the transaction date and editing flag to the caller with RESULT_OK, then closes the
     * screen.
     */
    override fun dismiss(
        date: Date?,
        isEditing: Boolean
    ) {
        val intent = Intent()

        intent.putExtra("TransactionActivity.Result", date as Serializable)
        intent.putExtra(
            "TransactionActivity.IsEditing",
            isEditing,
        )
        setResult(RESULT_OK, intent)

        finish()
    }

    override fun hideNoCategorySplit(firstSplitIndex: Int) {
    }

    /**
     * The intent extra key and values that select the create, edit or online edit mode of the
     * transaction screen.
     */
    companion object {
        @kotlin.jvm.JvmField
        val PARAM_MODE: String = "TransactionActivity.Mode"

        @kotlin.jvm.JvmField
        val MODE_CREATE: Int = 0

        @kotlin.jvm.JvmField
        val MODE_EDIT: Int = 1

        @kotlin.jvm.JvmField
        val MODE_ONLINE_EDIT: Int = 2
    }
}
