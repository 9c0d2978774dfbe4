/*
 * List version of the base activity. During initMVPComponents it finds the RecyclerView, builds an
 * adapter from the subclass configuration and the inherited services, and adds a divider
 * decoration that asks the adapter how to draw. All of this happens inside onCreate before
 * viewIsReady, so the presenter can rely on the list and adapter being set.
 */
package com.jaltenia.moneyproandroid.mvp

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration

abstract class MVPAppCompatListActivity<T : MVPListViewAdapter.IMVPListPresenter<V>, V : IMVPView> :
    MVPAppCompatActivity<T, V>() {
    lateinit var adapter: MVPListViewAdapter
    lateinit var list: RecyclerView

    /**
     * Called once, from createRecyclerView; its view models and holder map seed the adapter.
     */
    abstract fun configureListView(): MVPRecyclerViewConfig

    override fun initMVPComponents() {
        super.initMVPComponents()
        createRecyclerView()
    }

    private fun createRecyclerView() {
        val config = configureListView()
        // The content view must contain a RecyclerView with id list_view.
        list = findViewById<RecyclerView>(R.id.list_view)
        adapter = MVPListViewAdapter(
            config.viewModels,
            config.holders,
            layoutInflater,
            this,
            commonSettings,
            logger,
            themeManager,
            iconManager,
            formatter,
            connectChecker,
            currencyLogic,
            balanceLogic,
            payeeLogic,
            categoryInteractor,
            factoryTransactionType,
            factoryBudgetCategoryBackgroundDrawable
        )
        val dividerItemDecoration = MPDividerItemDecoration(
            this,
            themeManager,
            15,
            15
        )
        list.addItemDecoration(dividerItemDecoration)
        // The cast requires the adapter to implement the decoration's DrawCallback; the decoration
        // then consults it when drawing.
        dividerItemDecoration.setDrawCallback(adapter as MPDividerItemDecoration.DrawCallback)
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Pairs the starting cell view models with holder instances keyed by an Int.
     */
    open class MVPRecyclerViewConfig {
        var viewModels: List<MVPBaseCellViewModel>
        var holders: Map<Int, MVPListViewAdapter.MVPHolderInstance>

        constructor(
            viewModels: List<MVPBaseCellViewModel>,
            holders: Map<Int, MVPListViewAdapter.MVPHolderInstance>
        ) {
            this.viewModels = viewModels
            this.holders = holders
        }
    }
}
