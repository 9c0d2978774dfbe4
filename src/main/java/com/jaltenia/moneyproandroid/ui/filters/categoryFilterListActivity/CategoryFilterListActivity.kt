/*
 * Shows the list of filter categories for one report, opened from the report screen, and drives it
 * through a presenter built by the injected factory. The presenter owns the row list; this
 * activity hands that list to the adapter once and then only asks the adapter to refresh it.
 * Tapping a row opens FilterListActivity for the chosen filter type, and any return from it makes
 * the presenter reload the rows and the reset button state.
 */
package com.jaltenia.moneyproandroid.ui.filters.categoryFilterListActivity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.filters.MPFilterManager
import com.jaltenia.moneyproandroid.hilt.mvp.CategoryFilterListPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.ui.filters.filterListActivity.FilterListActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * An activity used to entry point for filter system from report screen.
 * MVP View
 */

@AndroidEntryPoint
class CategoryFilterListActivity: Hilt_CategoryFilterListActivity<CategoryFilterListContract.Presenter, CategoryFilterListContract.View>(), CategoryFilterListContract.View {

    //region === FIELDS ===

    @Inject
    override lateinit var presenterFactory: CategoryFilterListPresenterFactory

    //endregion

    //region === MVPAppCompatListActivity OVERRIDES

    override fun contentViewId() = R.layout.activity_category_filter_list

    override fun configureListView(): MVPRecyclerViewConfig {
        // The presenter returns its own row list here, the same instance it clears and refills
        // later, so the adapter always shows the latest rows.
        return MVPRecyclerViewConfig(presenter.configureViewModels(), presenter.configureHolders())
    }

    override fun initMVPComponents() {
        super.initMVPComponents()

        // Set after super.initMVPComponents(), which this code relies on to have created the list
        // view.
        list.layoutManager = LinearLayoutManager(this)
    }

    override fun onRightBarButtonClick(v: View?) {
        super.onRightBarButtonClick(v)

        // The presenter asks for confirmation before resetting, and updates the bar and rows
        // itself.
        presenter.showResetDialog()
    }

    //endregion

    //region === OnActivityForResult AND FILTER LIST LAUNCHING

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request and result codes are ignored, so every return from a launched screen, even a
        // cancelled one, reloads the categories.
        presenter.onSettingsChanged()
    }

    override fun startFilterListActivity(filterType: MPFilterManager.FilterType) {

        val intent = Intent(this, FilterListActivity::class.java)

        intent.putExtra(FilterListActivity.PARAM_FILTER_TYPE, filterType)

        // Request code 0 is the only one this activity uses, so onActivityResult does not need to
        // tell results apart.
        this@CategoryFilterListActivity.startActivityForResult(intent, 0)
    }
    //endregion

    override fun updateCategories(viewModels: ArrayList<MVPBaseCellViewModel>) {
        // Passes the presenter's refilled list back to the adapter to redraw it.
        adapter.notifyDataSetChanged(viewModels)
    }
}
