/*
 * Hosts the CSV import step where the user picks how dates in the file are written: a list shows
 * the values of the date column, and a chooser offers the candidate formats. init finds the views
 * and wires up the RecyclerView, its adapter and its divider decoration. After that, the presenter
 * drives the screen through initList, initChooser and updateChooser, and calls
 * startImportTransactionListActivity to move on. Those view methods dereference the fields with
 * !!, so they depend on init having run first. The inner adapter picks a view holder from each
 * view model's type, using the type constants the presenter assigns.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.hilt.mvp.ChooseTimeDateTimeFormatPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTextViewListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.view.MVPChooserViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChooserModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewListItemViewModel
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChooseDateTimeFormatActivity : Hilt_ChooseDateTimeFormatActivity<ChooseDateTimeFormatActivityContract.Presenter, ChooseDateTimeFormatActivityContract.View>(), ChooseDateTimeFormatActivityContract.View {

    @Inject
    override lateinit var presenterFactory: ChooseTimeDateTimeFormatPresenterFactory

    /**
     * All four stay null until init assigns them; every later access uses !! and throws if that
     * has not happened.
     */
    private var mInfo: TextView? = null
    private var mChooser: MVPChooserViewHolder? = null
    private var mListView: RecyclerView? = null
    private var mListViewAdapter: ListViewAdapter? = null

    override fun contentViewId(): Int {
        return R.layout.activity_choose_column_type
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        val context: Context = this

        mInfo = findViewById(R.id.info)
        mChooser = MVPChooserViewHolder(findViewById(R.id.chooser), context, themeManager)
        mListView = findViewById(R.id.list_view)
        mListViewAdapter = ListViewAdapter()

        // The decoration asks the adapter, through the draw callback, whether to draw a divider at
        // each position; the adapter answers false for all of them, so no dividers appear.
        val itemDecoration = MPDividerItemDecoration(context, themeManager, 15, 15)
        mListView!!.addItemDecoration(itemDecoration)
        itemDecoration.setDrawCallback(mListViewAdapter)
        mListView!!.adapter = mListViewAdapter
        mListView!!.layoutManager = LinearLayoutManager(context)

        mInfo!!.setText(R.string.CsvSelectDateFormatText)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // An alpha of 128 out of 255 draws the hint text at roughly half the opacity of the theme
        // tint.
        mInfo!!.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128))
    }

    override fun startImportTransactionListActivity() {
        val intent = Intent(this, ImportTransactionListActivity::class.java)
        // The receiving activity has to read the same key string to learn that this is a CSV
        // import; this activity is not finished, so Back returns here.
        intent.putExtra("ImportFileListActivity.ImportType", MPImportManager.ImportType.CSV)
        startActivity(intent)
    }

    override fun initChooser(model: MVPChooserModel) {
        mChooser!!.updateWithModel(model)
    }

    override fun updateChooser() {
        // Redraws the chooser from the model the presenter has just changed, such as after a new
        // selection or a cleared one.
        mChooser!!.invalidate()
    }

    override fun initList(viewModels: List<MVPBaseCellViewModel>) {
        // Keeps the presenter's list object itself rather than a copy, so later changes to that
        // list show up here; notifyDataSetChanged then rebinds every row.
        mListViewAdapter!!.viewModels = viewModels
        mListViewAdapter!!.notifyDataSetChanged()
    }

    private inner class ListViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MPDividerItemDecoration.DrawCallback {

        /**
         * Empty until initList runs, so the list shows nothing before the presenter loads data.
         */
        var viewModels: List<MVPBaseCellViewModel> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // viewType comes from getItemViewType, which is the view model's type.
            return when (viewType) {
                ChooseDateTimeFormatActivityPresenter.TYPE_ROW -> {
                    MVPTextViewListItemViewHolder(layoutInflater.inflate(R.layout.list_item_textview_2, parent, false), themeManager)
                }

                ChooseDateTimeFormatActivityPresenter.TYPE_SECTION -> {
                    MVPSimpleListSectionViewHolder(layoutInflater.inflate(R.layout.list_section_simple, parent, false), themeManager)
                }

                else -> {
                    // Types other than row or section get a section holder inflated from the plain
                    // item layout, and onBindViewHolder leaves them unbound.
                    MVPSimpleListSectionViewHolder(layoutInflater.inflate(R.layout.list_item_simple, parent, false), themeManager)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts below rely on onCreateViewHolder having built the matching holder for the
            // same type; if the two mappings drift apart, binding throws ClassCastException.
            when (viewModels[position].type) {
                ChooseDateTimeFormatActivityPresenter.TYPE_ROW -> {
                    val viewHolder = holder as MVPTextViewListItemViewHolder
                    viewHolder.initWithViewModel(viewModels[position] as MVPTextViewListItemViewModel, position)
                    // Set after initWithViewModel so this size is the one shown.
                    viewHolder.setTextSize(16.0f)
                }

                ChooseDateTimeFormatActivityPresenter.TYPE_SECTION -> {
                    val viewHolder = holder as MVPSimpleListSectionViewHolder
                    viewHolder.initWithViewModel(viewModels[position] as MVPSectionCellViewModel, position)
                    viewHolder.applyCurrentTheme()
                }
            }
        }

        override fun getItemCount(): Int {
            return viewModels.size
        }

        override fun getItemViewType(position: Int): Int {
            return viewModels[position].type
        }

        /**
         * Returns false for every position, which turns the decoration's dividers off for the
         * whole list.
         */
        override fun drawDividerForPosition(position: Int): Boolean {
            return false
        }
    }
}
