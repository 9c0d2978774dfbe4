/*
 * Shows a single-level list of pickable rows in a RecyclerView and returns the picked value to the
 * calling activity. The presenter, built through the injected presenterFactory, pushes cell view
 * models into initList. The inner adapter renders them and, on tap, passes the row position to
 * that model's handler. The handler is expected to call back into setResultAndFinish, which packs
 * the string under the presenter's RESULT key and closes the screen. init must run before
 * initList, because only init creates the adapter.
 */
package com.jaltenia.moneyproandroid.ui.transactionTypeListActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration
import com.jaltenia.moneyproandroid.hilt.mvp.TransactionTypeListPresenterFactory
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPCategoryListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPCategoryViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TransactionTypeListActivity: Hilt_TransactionTypeListActivity<TransactionTypeListActivityContract.Presenter, TransactionTypeListActivityContract.View>(), TransactionTypeListActivityContract.View {
    /**
     * Null until init runs; initList dereferences it with !!, so it must not be called earlier.
     */
    private var mListViewAdapter: ListViewAdapter? = null

    @Inject
    override lateinit var presenterFactory: TransactionTypeListPresenterFactory

    override fun contentViewId(): Int {
        return R.layout.activity_category_picker
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        val listView: RecyclerView = findViewById(R.id.list_view)
        mListViewAdapter = ListViewAdapter()

        val dividerItemDecoration = MPDividerItemDecoration(
            this,
            themeManager,
            15,
            15
        )

        listView.addItemDecoration(dividerItemDecoration)
        // The adapter decides for each row whether the decoration draws a divider, and here every
        // row gets one.
        dividerItemDecoration.setDrawCallback(mListViewAdapter)

        listView.adapter = mListViewAdapter
        listView.layoutManager = LinearLayoutManager(this)
    }

    override fun onLeftBarButtonClick(v: View?) {
        super.onLeftBarButtonClick(v)
        presenter.onLeftBarButtonClick()
    }

    /**
     * The result string goes back with RESULT_OK under the presenter's RESULT key, which is where
     * callers must read it.
     */
    override fun setResultAndFinish(result: String) {
        val intent = Intent()
        intent.putExtra(TransactionTypeListActivityPresenter.RESULT, result)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Replaces the whole list and triggers a full rebind with no item-level diffing, so passing
     * the same list again simply redraws it.
     */
    override fun initList(viewModels: List<MVPBaseCellViewModel>) {
        mListViewAdapter!!.setViewModels(viewModels)
        mListViewAdapter!!.notifyDataSetChanged()
    }

    private inner class ListViewAdapter : RecyclerView.Adapter<MVPCategoryListItemViewHolder>(),
        MPDividerItemDecoration.DrawCallback {
        /**
         * Starts empty, so getItemCount returns 0 until initList supplies data.
         */
        private var viewModels: List<MVPBaseCellViewModel> = ArrayList()
        fun getViewModels(): List<MVPBaseCellViewModel> {
            return viewModels
        }

        fun setViewModels(viewModels: List<MVPBaseCellViewModel>) {
            this.viewModels = viewModels
        }

        /**
         * viewType is ignored: every row uses the same layout and holder, whatever getItemViewType
         * returns.
         */
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MVPCategoryListItemViewHolder {
            val view: View =
                layoutInflater.inflate(R.layout.list_item_filter, parent, false)
            val viewHolder = MVPCategoryListItemViewHolder(
                view,
                null,
                logger,
                themeManager,
                balanceLogic
            )

            return viewHolder
        }

        public override fun onBindViewHolder(holder: MVPCategoryListItemViewHolder, position: Int) {
            // Every element must be an MVPCategoryViewModel, or this cast throws
            // ClassCastException.
            val viewModel = viewModels[position] as MVPCategoryViewModel
            holder.initWithViewModel(viewModel, position)
            holder.applyCurrentTheme()
            holder.setOnClickListener {
                // The model is looked up again at click time, so if initList has replaced the list
                // since binding, the tap goes to whichever model now sits at that position.
                val viewModel: MVPCategoryViewModel = viewModels[position] as MVPCategoryViewModel
                viewModel.handler.onClick(position)
            }
        }

        public override fun getItemCount(): Int {
            return viewModels.size
        }

        public override fun getItemViewType(position: Int): Int {
            return viewModels[position].type
        }

        override fun drawDividerForPosition(position: Int): Boolean {
            return true
        }
    }
}
