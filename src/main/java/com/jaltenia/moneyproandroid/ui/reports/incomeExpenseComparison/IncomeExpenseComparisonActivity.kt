/*
 * Runs the income-versus-expense comparison report screen. The presenter supplies the list's view
 * models and holders and decides which of three states is shown through the View callbacks:
 * progress bar, report list or empty title. Touch and scroll listeners on the list turn gestures
 * into showSwitcher and hideSwitcher calls. They share the needShow flag, so scrolling down hides
 * the switcher and the next swipe at the top only re-arms it. Any return from the category filter
 * screen calls onSettingsChanged, and onDestroy clears the report.
 */
package com.jaltenia.moneyproandroid.ui.reports.incomeExpenseComparison

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.controls.MPDateRangePicker
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.hilt.mvp.IncomeExpenseComparisonPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPDateRangePickerViewModel
import com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity.CategoryFilterListActivity
import com.jaltenia.moneyproandroid.ui.gestureListeners.OnSwipeTouchListener

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class IncomeExpenseComparisonActivity : Hilt_IncomeExpenseComparisonActivity<IncomeExpenseComparisonContract.Presenter, IncomeExpenseComparisonContract.View>(), IncomeExpenseComparisonContract.View {
    private lateinit var mDateRangePicker: MPDateRangePicker  
    private lateinit var mProgressBar: ProgressBar  
    private lateinit var mEmptyTitle: TextView  

    @Inject
    override lateinit var presenterFactory: IncomeExpenseComparisonPresenterFactory
    /**
     * Shared by both list listeners. The scroll listener sets it to false whenever the first
     * visible item is past position 0, and the next top-of-list swipe sets it back to true instead
     * of showing the switcher.
     */
    var needShow: Boolean = true

    override fun contentViewId(): Int = R.layout.activity_income_expense_comparison

    override fun configureListView(): MVPRecyclerViewConfig = MVPAppCompatListActivity.MVPRecyclerViewConfig(presenter.configureViewModels(), presenter.configureHolders())

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        themeManager.run {
            // An alpha of 128 out of 255 draws the empty-state title at roughly half the opacity
            // of the theme tint. mEmptyTitle is lateinit, so this needs init to have bound it
            // first.
            mEmptyTitle.setTextColor(ColorUtils.setAlphaComponent(colorTint(), 128))
        }
    }

    override fun initMVPComponents() {
        super.initMVPComponents()
        list.setOnTouchListener(object : OnSwipeTouchListener(applicationContext, logger) {

            override fun onSwipeBottom() {
                super.onSwipeBottom()
                // This cast assumes the list uses a LinearLayoutManager. Any other manager throws
                // ClassCastException here.
                val layoutManager =  list.layoutManager as LinearLayoutManager
                // Swipes count only while item 0 is visible. A swipe down in the middle of the
                // list does nothing.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    // After the switcher was hidden by scrolling, the first swipe at the top only re-arms it
                    if (needShow) {
                        presenter.showSwitcher()
                    } else {
                        needShow = true
                    }
                }
            }
        })

        list.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The nullable cast yields null when no layout manager is set, and then the check
                // below skips.
                val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                // For example, scrolling until item 3 is first hides the switcher. At position 0,
                // or -1 for an empty list, nothing happens, so scrolling back to the top never
                // reshows it by itself.
                if (firstVisibleItemPosition != null && firstVisibleItemPosition > 0) {
                    presenter.hideSwitcher()
                    needShow = false
                }
            }
        })
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // Both views are lateinit, and the show methods below touch them, so they require init to
        // have run first.
        mProgressBar = findViewById(R.id.progress_bar)
        mEmptyTitle = findViewById(R.id.empty_title)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearReport()
    }

    /**
     * Request and result codes are ignored: every result, including a cancel, makes the presenter
     * reload its settings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onSettingsChanged()
    }

    override fun configureDatePicker(viewModel: MVPDateRangePickerViewModel) {
        // The picker is looked up here and not in init, so mDateRangePicker stays unset until the
        // presenter calls this method.
        mDateRangePicker = findViewById(R.id.date_range_picker)
        mDateRangePicker.run {
            setType(viewModel.datePickerType)
            setStartDate(viewModel.startDate)
            setEndDate(viewModel.endDate)
            setCallback(viewModel.callback)
        }
    }

    /**
     * showReport, showProgressBar and showEmptyTitle each make exactly one of the three views
     * visible and hide the other two.
     */
    override fun showReport(viewModels: ArrayList<MVPBaseCellViewModel>) {
        mProgressBar.visibility = View.GONE
        list.visibility = View.VISIBLE
        mEmptyTitle.visibility = View.GONE
        adapter.notifyDataSetChanged(viewModels)
    }

    override fun showProgressBar() {
        mProgressBar.visibility = View.VISIBLE
        list.visibility = View.GONE
        mEmptyTitle.visibility = View.GONE
    }

    override fun showEmptyTitle() {
        mProgressBar.visibility = View.GONE
        list.visibility = View.GONE
        mEmptyTitle.visibility = View.VISIBLE
    }

    override fun notifyItemChanged(viewModels: ArrayList<MVPBaseCellViewModel>, position: Int) {
        // Rebinds only the row at position, using the supplied list as the adapter's data.
        adapter.notifyItemChanged(viewModels, position)
    }

    override fun showFilterActivity() {
        val intent = Intent(
                this,
                CategoryFilterListActivity::class.java).apply {
            putExtra(
                    "CategoryFilterListPresenter.ReportType",
                    MPFilterManager.ReportType.IncomeExpenseComparison
            )
        }
        // Request code 1 is not checked when the result comes back in onActivityResult.
        startActivityForResult(intent, 1)
    }
}
