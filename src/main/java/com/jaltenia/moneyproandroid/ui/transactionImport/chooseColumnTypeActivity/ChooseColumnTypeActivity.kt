/*
 * Shows one page of a CSV column setup: an info text, a chooser and a list, all filled and
 * switched by the presenter through the View methods. init wires the views and the list adapter,
 * and the presenter then pushes content with initChooser and initList and brackets loading with
 * showProgressBar and hideProgressBar. Moving on is also presenter-driven: nextPage opens another
 * copy of this activity for a given column, prevPage closes this one, and the start methods open
 * the matches, date format or transaction list screens. finishWithError shows a dialog that closes
 * the activity however it is left.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.hilt.mvp.ChooseColumnTypePresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPTextViewListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.view.MVPChooserViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChooserModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewListItemViewModel
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity.ChooseDateTimeFormatActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseMatchesActivity.ChooseMatchesActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListActivity

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable
import java.util.ArrayList

import javax.inject.Inject

@AndroidEntryPoint
class ChooseColumnTypeActivity : Hilt_ChooseColumnTypeActivity<ChooseColumnTypeContract.Presenter, ChooseColumnTypeContract.View>(), ChooseColumnTypeContract.View {
    private lateinit var progressBar: ProgressBar
    private lateinit var info: TextView
    private lateinit var chooser: MVPChooserViewHolder
    private lateinit var list: RecyclerView
    private lateinit var listViewAdapter: ListViewAdapter
    /**
     * Overrides an abstract member of the base class, so it must stay injected; the base class is
     * handed the factory.
     */
    @Inject override lateinit var presenterFactory: ChooseColumnTypePresenterFactory

    override fun contentViewId(): Int {
        return R.layout.activity_choose_column_type
    }

    /**
     * Runs super.init first so that themeManager and the base setup exist before the chooser,
     * decoration and adapter use them.
     */
    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        progressBar = findViewById(R.id.progress_bar)
        info = findViewById(R.id.info)
        chooser = MVPChooserViewHolder(findViewById(R.id.chooser), this, themeManager)
        list = findViewById(R.id.list_view)
        // The adapter is built before the decoration, because the decoration is given it as its
        // draw callback on the next lines.
        listViewAdapter = ListViewAdapter()
        val decoration = MPDividerItemDecoration(this, themeManager, 15, 15)
        decoration.setDrawCallback(listViewAdapter)
        list.addItemDecoration(decoration)
        list.adapter = listViewAdapter
        list.layoutManager = LinearLayoutManager(this)
        info.setText(R.string.CsvInfoText)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        // The info text uses the theme tint at alpha 0x80, which is 128 of 255, so it shows at
        // about half opacity.
        info.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 0x80))
    }

    /**
     * Hides all content and disables the right bar button while work runs, so the page cannot be
     * advanced halfway; hideProgressBar undoes each step.
     */
    override fun showProgressBar() {
        progressBar.setVisibility(View.VISIBLE)
        info.setVisibility(View.GONE)
        // The chooser's root view is looked up by id because the chooser field is a view holder,
        // not a View.
        findViewById<View>(R.id.chooser).setVisibility(View.GONE)
        list.setVisibility(View.GONE)
        actionBarViewHolder.mRightBarButton.setEnabled(false)
    }

    override fun hideProgressBar() {
        progressBar.setVisibility(View.GONE)
        info.setVisibility(View.VISIBLE)
        findViewById<View>(R.id.chooser).setVisibility(View.VISIBLE)
        list.setVisibility(View.VISIBLE)
        actionBarViewHolder.mRightBarButton.setEnabled(true)
    }

    /**
     * Each column gets its own stacked instance of this activity; the value travels under the
     * ColumnIndex extra key, and back navigation simply finishes the top instance.
     */
    override fun nextPage(columnType: Int) {
        val intent = Intent(this, ChooseColumnTypeActivity::class.java)
        intent.putExtra("ChooseColumnTypePresenter.ColumnIndex", columnType)
        startActivity(intent)
    }

    override fun prevPage() {
        finish()
    }

    override fun startImportTransactionListActivity() {
        log("startImportTransactionListActivity")
        val intent = Intent(this, ImportTransactionListActivity::class.java)
        // The cast makes Kotlin pick the Serializable overload of putExtra for the enum value.
        intent.putExtra("ImportFileListActivity.ImportType", MPImportManager.ImportType.CSV as Serializable)
        startActivity(intent)
    }

    override fun startChooseMatchesActivity(columnIndex: Int) {
        log("startChooseMatchesActivity $columnIndex")
        val intent = Intent(this, ChooseMatchesActivity::class.java)
        intent.putExtra("ChooseMatchesPresenter.ColumnIndex", columnIndex)
        startActivity(intent)
    }

    override fun startChooseDateFormatActivity() {
        log("startChooseDateFormatActivity")
        startActivity(Intent(this, ChooseDateTimeFormatActivity::class.java))
    }

    override fun initChooser(model: MVPChooserModel) {
        chooser.updateWithModel(model)
    }

    override fun updateChooser() {
        chooser.invalidate()
    }

    override fun initList(viewModels: List<MVPBaseCellViewModel>) {
        // Replaces the whole list; notifyDataSetChanged then rebinds every row, because no finer
        // change is reported.
        listViewAdapter.viewModels = viewModels
        listViewAdapter.notifyDataSetChanged()
    }

    override fun finishWithError() {
        log("finishWithError")
        val fragment: ErrorDialogFragment = ErrorDialogFragment()
        fragment.show(supportFragmentManager, "ImportErrorFragment")
    }

    override fun requestPermission(permission: String) {
        log("requestPermission $permission")
        // The permission is reported as granted without asking the system
        presenter.onRequestPermissionsResult(true)
    }

    /**
     * A nested class, not inner, so the fragment manager can rebuild it with its no-argument
     * constructor.
     */
    class ErrorDialogFragment : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val activity: FragmentActivity = requireActivity()
            val builder: AlertDialog.Builder = AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar)
            builder.setMessage(R.string.OfxParseError)
                .setTitle(R.string.ErrorDialogTitle)
                .setPositiveButton(R.string.OkButtonTitle, { dialog, id -> activity.finish() })
            builder.setOnDismissListener({ dialog -> activity.finish() })
            val dialog: AlertDialog = builder.create()
            return dialog
        }

        override fun onCancel(dialog: DialogInterface) {
            super.onCancel(dialog)
            activity?.finish()
        }
    }

    /**
     * Rows come from viewModels, and each view model's type picks both the holder and how it is
     * bound: 1 is a text item, 2 is a section header.
     */
    private inner class ListViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), MPDividerItemDecoration.DrawCallback {
        var viewModels: List<MVPBaseCellViewModel> = ArrayList<MVPBaseCellViewModel>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            when (viewType) {
                1 -> {
                    return MVPTextViewListItemViewHolder(inflater.inflate(R.layout.list_item_textview_2, parent, false), themeManager)
                }
                2 -> {
                    return MVPSimpleListSectionViewHolder(inflater.inflate(R.layout.list_section_simple, parent, false), themeManager)
                }
                else -> {
                    // Any other type gets a plain item layout in a section holder;
                    // onBindViewHolder binds nothing for these rows.
                    return MVPSimpleListSectionViewHolder(inflater.inflate(R.layout.list_item_simple, parent, false), themeManager)
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (viewModels.get(position).type) {
                1 -> {
                    // The cast holds only while a type of 1 always comes with an
                    // MVPTextViewListItemViewModel; getItemViewType returns the same type, so the
                    // holder was made by case 1.
                    val textViewHolder: MVPTextViewListItemViewHolder = holder as MVPTextViewListItemViewHolder
                    textViewHolder.initWithViewModel(viewModels.get(position) as MVPTextViewListItemViewModel, position)
                    textViewHolder.setTextSize(16.0f)
                }
                2 -> {
                    val sectionHolder: MVPSimpleListSectionViewHolder = holder as MVPSimpleListSectionViewHolder
                    sectionHolder.initWithViewModel(viewModels.get(position) as MVPSectionCellViewModel, position)
                    sectionHolder.applyCurrentTheme()
                }
                else -> {}
            }
        }

        override fun getItemCount(): Int {
            return viewModels.size
        }

        override fun getItemViewType(position: Int): Int {
            // Returning the view model's own type keeps onCreateViewHolder and onBindViewHolder on
            // the same case for a row.
            return viewModels.get(position).type
        }

        /**
         * The divider decoration asks this for each row, and false is returned for every position.
         */
        override fun drawDividerForPosition(position: Int): Boolean {
            return false
        }
    }
}
