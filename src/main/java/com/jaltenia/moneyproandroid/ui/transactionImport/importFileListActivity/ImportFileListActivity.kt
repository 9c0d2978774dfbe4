/*
 * Hosts the import file picker screen as the view half of an MVP pair. The presenter from the
 * injected factory decides what to show and calls showProgressBar, showInfo or showFiles, and each
 * of these leaves exactly one of the progress bar, the info text or the file list visible. The
 * presenter turns row taps and swipe actions into calls to the dialog and navigation methods here.
 * The info screen reuses this same activity, with a mode extra that the new presenter reads.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.hilt.mvp.ImportFileListPresenterFactory
import com.jaltenia.moneyproandroid.mvp.MVPAppCompatListActivity
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.errorDialogs.MPErrorDialogFragment
import com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity.ChooseColumnTypeActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.importTransactionListActivity.ImportTransactionListActivity

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class ImportFileListActivity : Hilt_ImportFileListActivity<ImportFileListContract.Presenter, ImportFileListContract.View>(), ImportFileListContract.View {

    /**
     * Set in init; applyCurrentTheme, showInfo and showFiles use !! on the two views, so they
     * depend on init having run first.
     */
    private var mProgressBar: ProgressBar? = null
    private var mInfo: TextView? = null
    @Inject override lateinit var presenterFactory: ImportFileListPresenterFactory

    override fun contentViewId(): Int {
        return R.layout.activity_import_file_list
    }

    override fun configureListView(): MVPAppCompatListActivity.MVPRecyclerViewConfig {
        // The adapter is backed by the presenter's own viewModels list, so the presenter's later
        // in-place changes show up once showFiles notifies the adapter.
        return MVPAppCompatListActivity.MVPRecyclerViewConfig(presenter!!.configureViewModels(), presenter!!.configureHolders())
    }

    override fun initMVPComponents() {
        super.initMVPComponents()
        // Attaches a swipe touch listener so rows can reveal the swipe items the presenter gives
        // them, such as the trash action.
        list.addOnItemTouchListener(MPSwipeOnItemTouchListener())
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)

        mProgressBar = findViewById<ProgressBar>(R.id.progress_bar)
        mInfo = findViewById<TextView>(R.id.info)
    }

    override fun applyCurrentTheme() {
        super.applyCurrentTheme()
        mInfo!!.setTextColor(themeManager.colorTint())
    }

    override fun setTitle(title: String) {
        setCustomTitle(title)
    }

    /**
     * Uses safe calls, unlike showInfo and showFiles, so it skips the bar or the text if either
     * was not found.
     */
    override fun showProgressBar() {
        mProgressBar?.setVisibility(View.VISIBLE)

        mInfo?.setVisibility(View.GONE)

        list.setVisibility(View.GONE)
    }

    override fun showInfo(info: String) {
        mProgressBar!!.setVisibility(View.GONE)
        mInfo!!.setVisibility(View.VISIBLE)
        list.setVisibility(View.GONE)
        mInfo!!.setText(info)
    }

    override fun showFiles(viewModels: ArrayList<MVPBaseCellViewModel>) {
        mProgressBar!!.setVisibility(View.GONE)
        mInfo!!.setVisibility(View.GONE)
        list.setVisibility(View.VISIBLE)
        adapter.notifyDataSetChanged(viewModels)
    }

    override fun showDialog(items: Array<ActionSheetDialogItem>, actionSheetDialogOnItemSelectListener: ActionSheetDialog.OnItemSelectListener) {
        ActionSheetDialog.create(this, items, actionSheetDialogOnItemSelectListener).show()
    }

    override fun showErrorDialog() {
        val errorDialogFragment = MPErrorDialogFragment()
        errorDialogFragment.setTitle(getString(R.string.ErrorDialogTitle))
        errorDialogFragment.setMessage(getString(R.string.GetCurrencyRateError))
        errorDialogFragment.show(supportFragmentManager, "MPErrorDialogFragment")
    }

    override fun startInfoActivity() {
        // Relaunches this same activity; with the MODE.INFO extra, the new presenter shows the
        // no-data help text instead of scanning for files.
        val intent = Intent(this, ImportFileListActivity::class.java)
        intent.putExtra(ImportFileListPresenter.PARAM_MODE, ImportFileListPresenter.MODE.INFO)
        startActivity(intent)
    }

    override fun startChooseColumnActivity() {
        val intent = Intent(this, ChooseColumnTypeActivity::class.java)
        startActivityForResult(intent, 0)
    }

    override fun startImportTransactionListActivity() {
        val intent = Intent(this, ImportTransactionListActivity::class.java)
        // Always tags the import as OFX, under the key "ImportFileListActivity.ImportType", for
        // every non-CSV file the presenter routes here.
        intent.putExtra("ImportFileListActivity.ImportType", MPImportManager.ImportType.OFX)
        startActivity(intent)
    }
}
