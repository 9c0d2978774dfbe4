/*
 * Lists importable statement files from the folder given by MPUtils.externalFilePath and sends a
 * chosen file to the right next step. In info mode, viewIsReady shows the help text at once;
 * otherwise it scans the folder on the executor, rebuilds the shared viewModels list and hands it
 * to the view. Each row has a swipe delete action that removes the file from disk and its row from
 * the list. Each row also has a tap handler that loads the file into the import manager and opens
 * column choice for CSV or the transaction list for other types. resume clears the import manager
 * each time the screen comes back.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity

import android.content.Context
import android.view.View

import com.jaltenia.moneyproandroid.ActionSheetDialog
import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleSwipeListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleSwipeViewModel

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.io.FilenameFilter
import java.io.Serializable
import java.util.Locale

/**
 * source supplies the launch parameters; PARAM_MODE is read from it only once, during
 * construction.
 */
class ImportFileListPresenter(source: IMVPDataSource,
                              logger: ILogger,
                              @param:ApplicationContext private val applicationContext: Context,
                              private val themeManager: MPThemeManager,
                              private val executor: IExecutor,
                              private val importManager: MPImportManager) : MVPBasePresenter<ImportFileListContract.View>(source, logger), ImportFileListContract.Presenter {

    /**
     * The same list instance goes to the adapter through configureViewModels, so it is cleared and
     * refilled in place rather than replaced.
     */
    private val viewModels: ArrayList<MVPBaseCellViewModel>

    /**
     * Holds the files from the last scan; it stays null until the load callback runs.
     */
    private var importFiles: List<File>? = null
    private val currentMode: Serializable?

    enum class MODE {
        INFO,
        FILES
    }

    init {
        viewModels = ArrayList<MVPBaseCellViewModel>()

        // Null when the screen opens without the extra, and that counts as file mode, because only
        // MODE.INFO is checked.
        currentMode = source.getSerializable(PARAM_MODE)
    }

    override fun viewIsReady() {
        super.viewIsReady()

        view?.setTitle(applicationContext.getString(R.string.OfxImportButtonTitle))

        actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())
        actionBarViewModel.setRightBarButtonIcon(null)
        actionBarViewModel.setRightBarButtonVisibility(View.INVISIBLE)
        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE)
        view?.setActionBarViewModel(actionBarViewModel)

        // In info mode no scan happens, and the right bar button stays hidden.
        if (currentMode == MODE.INFO) {
            view?.showInfo(applicationContext.getString(R.string.OfxImportNoData_android))
            return
        }

        loadImportFiles(object : MPRunnable<List<File>?>() {
            override fun run() {
                importFiles = result
                // Null covers a storage folder that does not exist, since the job then never sets
                // result; an empty list means no names matched. Both cases show the no-data text.
                if (result != null && !result!!.isEmpty()) {
                    view?.setTitle(applicationContext.getString(R.string.SelectOfxFileTitle))
                    actionBarViewModel.run {
                        // The info button appears only when files were found; clicking it opens
                        // this screen again in info mode.
                        setRightBarButtonVisibility(View.VISIBLE)
                        setRightBarButtonIcon(themeManager.infoIcon())
                    }

                    val header: MVPSectionCellViewModel = MVPSectionCellViewModel()
                    header.setType(TYPE_SECTION)
                    header.setTitle(applicationContext.getString(R.string.NewOfxTitle))

                    // Clearing first stops rows from an earlier fill from piling up when the list
                    // is rebuilt.
                    viewModels.clear()
                    for (file in result!!) {
                        val viewModel = createViewModelForFile(file)
                        viewModels.add(viewModel)
                    }

                    view?.showFiles(viewModels)
                } else {
                    view?.showInfo(applicationContext.getString(R.string.OfxImportNoData_android))
                }
            }
        })
    }

    override fun configureViewModels(): ArrayList<MVPBaseCellViewModel> {
        return viewModels
    }

    /**
     * The keys must match the setType values on the view models: file rows use TYPE_ROW and
     * section headers use TYPE_SECTION.
     */
    override fun configureHolders(): MutableMap<Int, MVPListViewAdapter.MVPHolderInstance> {
        val holders: MutableMap<Int, MVPListViewAdapter.MVPHolderInstance> = HashMap()
        holders.put(TYPE_ROW, MVPListViewAdapter.MVPHolderInstance(MVPSimpleSwipeListItemViewHolder::class, R.layout.list_item_simple_swipe))
        holders.put(TYPE_SECTION, MVPListViewAdapter.MVPHolderInstance(MVPSimpleListSectionViewHolder::class, R.layout.list_section_simple))
        return holders
    }

    override fun onRightBarButtonClick() {
        view?.startInfoActivity()
    }

    override fun resume() {
        super.resume()
        // Runs on every resume, including the return from column choice or the transaction list,
        // so the next tapped file starts from a fresh import state.
        importManager.clear()
    }

    override fun onLeftBarButtonClick() {
        view?.finish()
    }

    private fun loadImportFiles(result: MPRunnable<List<File>?>) {
        // Shown before the job is queued; the callback later replaces it with the list or the info
        // text.
        view?.showProgressBar()

        val executor: IExecutor = executor
        // The job fills result.result on the executor; the same result runnable is passed to
        // execute, and its run then reads that value.
        executor.execute(object : MPDatabaseRunnable() {
            override fun run() {
                val storageDir: File = MPUtils.externalFilePath(applicationContext)
                if (storageDir.exists()) {
                    // Only CSV, OFX and QFX files are offered for import
                    val files: Array<File> = storageDir.listFiles(FilenameFilter { f, s ->
                        logger.d(tag(), "List file $s")
                        // Lowercasing makes the test ignore case, so "bank.OFX" and "bank.ofx"
                        // both pass; every entry's name is logged, whether it is kept or not.
                        s.lowercase(Locale.getDefault()).endsWith("csv") || s.lowercase(Locale.getDefault()).endsWith("ofx") || s.lowercase(Locale.getDefault()).endsWith("qfx")
                    })

                    // Copies the array into a mutable ArrayList.
                    val mutableFileList = ArrayList(listOf(*files))
                    result.result = mutableFileList
                }
            }
        }, true, result)
    }

    private fun createViewModelForFile(file: File): MVPSimpleSwipeViewModel {
        val viewModel: MVPSimpleSwipeViewModel = MVPSimpleSwipeViewModel()
        viewModel.setType(TYPE_ROW)
        viewModel.setTitle(file.getName())
        // delete icon
        viewModel.setSwipeItems(arrayListOf<MVPSimpleSwipeViewModel.SwipeItem>(MVPSimpleSwipeViewModel.SwipeItem(themeManager.trashIcon(), View.OnClickListener { v ->
            view?.showDialog(arrayOf<ActionSheetDialogItem>(ActionSheetDialogItem(2, applicationContext.getString(R.string.DeleteShortButtonTitle), 1)), ActionSheetDialog.OnItemSelectListener { dialog, item ->
                if (file.delete()) {
                    // Any selection deletes, since the sheet holds a single Delete item; if the
                    // file cannot be removed from disk, the row stays and nothing is shown.
                    viewModels.remove(viewModel)
                    view?.showFiles(viewModels)
                }
            })

        })))
        // A tap hands the file path to the import manager; a false return sends the view to the
        // error dialog instead of moving on.
        viewModel.setHandler { position ->
            if (importManager.initWithFilePath(file.getPath())) {
                // The parser type that initWithFilePath chose decides, so "a.csv" and "A.CSV" both
                // go to column choice.
                if (isCsvFile()) {
                    view?.startChooseColumnActivity()
                } else {
                    view?.startImportTransactionListActivity()
                }
            } else {
                view?.showErrorDialog()
            }
        }

        return viewModel
    }

    private fun isCsvFile(): Boolean {
        // Meaningful only after initWithFilePath has succeeded for the tapped file.
        return importManager.importType == MPImportManager.ImportType.CSV
    }

    companion object {

        /**
         * Intent extra key written by ImportFileListActivity.startInfoActivity and read in this
         * presenter's init.
         */
        const val PARAM_MODE: String = "ImportFileListPresenter.Mode"

        const val TYPE_ROW: Int = 1
        const val TYPE_SECTION: Int = 2
    }
}
