/*
 * Shows a list of text, category and filter rows and returns a list of strings to the caller under
 * one extra key. The presenter pushes row view models in through initList. The inner adapter maps
 * each model's type to a view holder, binds it and wires its clicks. Category and filter clicks go
 * back to the row's own handler, while text rows finish the activity directly. init must run
 * before initList, because init creates the adapter that initList fills.
 */
package com.jaltenia.moneyproandroid.ui.categoryListActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.hilt.mvp.CategoryListPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPCategoryListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPFilterListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTextViewListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPFilterViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewListItemViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CategoryListActivity : Hilt_CategoryListActivity<CategoryListActivityContract.Presenter, CategoryListActivityContract.View>(), CategoryListActivityContract.View {

    /**
     * Created in init; because the property is lateinit, any access before that throws.
     */
    private lateinit var mListViewAdapter: ListViewAdapter
    /**
     * Passed into every category and filter view holder that the adapter creates.
     */
    @Inject lateinit var balanceLogic: MPBalanceLogic

    @Inject override lateinit var presenterFactory: CategoryListPresenterFactory

    @LayoutRes
    override fun contentViewId(): Int = R.layout.activity_category_picker

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        val recyclerView = findViewById<RecyclerView>(R.id.list_view)

        mListViewAdapter = ListViewAdapter()
        val itemDecoration = MPDividerItemDecoration(this, themeManager, 15, 15)
        recyclerView.addItemDecoration(itemDecoration)
        // The adapter also serves as the decoration's draw callback, so the decoration can consult
        // drawDividerForPosition for each row.
        itemDecoration.setDrawCallback(mListViewAdapter)

        recyclerView.adapter = mListViewAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun setResultAndFinish(result: ArrayList<String>) {
        val intent = Intent()
        // The text-row click path uses the same key, so the caller reads both kinds of result from
        // one extra.
        intent.putExtra("CategoryListActivityPresenter.Result", result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Replaces the whole list rather than merging it; notifyDataSetChanged then rebinds every
     * visible row, since no narrower change range is known.
     */
    override fun initList(viewModels: List<MVPBaseCellViewModel>) {
        mListViewAdapter.viewModels = viewModels

        mListViewAdapter.notifyDataSetChanged()
    }

    private inner class ListViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MPDividerItemDecoration.DrawCallback {

        /**
         * Starts empty, so the list shows zero rows until initList supplies models.
         */
        var viewModels: List<MVPBaseCellViewModel> = ArrayList()

        // View types: 0 = text row, 1 and 2 = category rows, 3 = filter row
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> {
                    val itemView = layoutInflater.inflate(R.layout.list_item_textview_2, parent, false)
                    MVPTextViewListItemViewHolder(itemView, themeManager)
                }
                1 -> {
                    val itemView = layoutInflater.inflate(R.layout.list_item_filter, parent, false)
                    MVPCategoryListItemViewHolder(itemView, null, logger, themeManager, balanceLogic)
                }
                2 -> {
                    val itemView = layoutInflater.inflate(R.layout.list_item_filter, parent, false)
                    MVPCategoryListItemViewHolder(itemView, null, logger, themeManager, balanceLogic)
                }
                3 -> {
                    val itemView = layoutInflater.inflate(R.layout.list_item_filter, parent, false)
                    MVPFilterListItemViewHolder(itemView, logger, themeManager, balanceLogic)
                }
                else -> {
                    // An unknown type still gets a category holder, but the else branch in
                    // onBindViewHolder leaves that holder unbound.
                    val itemView = layoutInflater.inflate(R.layout.list_item_filter, parent, false)
                    MVPCategoryListItemViewHolder(itemView, null, logger, themeManager, balanceLogic)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The type read here matches getItemViewType, so each cast below fits the holder that
            // onCreateViewHolder made for that type; for example, type 2 creates a category holder
            // and binds it in the 1, 2 branch.
            when (viewModels[position].type) {
                3 -> {
                    val vh = holder as MVPFilterListItemViewHolder
                    vh.initWithViewModel(viewModels[position] as MVPFilterViewModel, position)

                    vh.applyCurrentTheme()

                    // Filter clicks go to the model's handler, which may be null; in that case the
                    // click does nothing.
                    vh.setOnClickListener {
                        (viewModels[position] as MVPFilterViewModel).handler?.onClick(position)
                    }
                }
                0 -> {
                    val vh = holder as MVPTextViewListItemViewHolder
                    vh.initWithViewModel(viewModels[position] as MVPTextViewListItemViewModel, position)
                    vh.setTextSize(16f)

                    // Text rows bypass the presenter and finish at once with an empty list, the
                    // same outcome as setResultAndFinish(ArrayList()).
                    vh.setOnClickListener {
                        val intent = Intent()
                        val categories = ArrayList<String>()
                        intent.putExtra("CategoryListActivityPresenter.Result", categories)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
                // Types 1 and 2 share this binding, so any difference between them has to come
                // from the model itself.
                1, 2 -> {
                    val vh = holder as MVPCategoryListItemViewHolder
                    vh.initWithViewModel(viewModels[position] as MVPCategoryViewModel, position)

                    vh.applyCurrentTheme()

                    vh.setOnClickListener {
                        vh.setCheckbox(themeManager.checkmarkIcon())

                        // Let the checkmark show briefly before handling the selection
                        Handler().postDelayed({ (viewModels[position] as MVPCategoryViewModel).handler.onClick(position) }, 150)
                    }
                }
                else -> return
            }


        }

        override fun getItemCount(): Int {
            return viewModels.size
        }

        /**
         * Returns the model's own type, which drives holder creation; the values 0 to 3 are the
         * ones handled above.
         */
        override fun getItemViewType(position: Int): Int {
            return viewModels[position].type
        }

        /**
         * Answers true for every position, so no row is left out of divider drawing.
         */
        override fun drawDividerForPosition(position: Int): Boolean {
            return true
        }
    }
}
