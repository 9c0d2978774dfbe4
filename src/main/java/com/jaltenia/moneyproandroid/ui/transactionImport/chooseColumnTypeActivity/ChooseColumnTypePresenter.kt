/*
 * Runs one page of a paged CSV import step, where the user assigns a value type to a single
 * column. viewIsReady sets up the action bar. It then calls init, which takes a stored import path
 * if the import manager is not yet initialized and parses the file if needed. loadData then builds
 * a section header, one list row per cell in the column, and a chooser preselected with the
 * column's current type. Pressing Next writes the chosen type to the shared parser. It then opens
 * the next column's page, or on the last column moves on to matches, date format or the
 * transaction list.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseColumnTypeActivity

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.base.MPRunnable
import com.jaltenia.moneyproandroid.logic.MPImportPathManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvParser
import com.jaltenia.moneyproandroid.transactionsImport.csv.MPCsvTransaction
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPChooserModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPTextViewListItemViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ChooseColumnTypePresenter @Inject constructor(source: IMVPDataSource,
                                                    logger: ILogger,
                                                    @ApplicationContext private val applicationContext: Context,
                                                    private val themeManager: MPThemeManager,
                                                    private val importManager: MPImportManager,
                                                    private val pathManager: MPImportPathManager) :
        MVPBasePresenter<ChooseColumnTypeContract.View>(source, logger), ChooseColumnTypeContract.Presenter {

    // MARK: - Presenter
    companion object {
        private const val TAG = "TransactionImport|ChooseColumnTypePresenter"
        /**
         * Argument key for the zero-based column this page edits; when absent, the page edits the
         * first column.
         */
        const val PARAM_COLUMN_INDEX = "ChooseColumnTypePresenter.ColumnIndex"

        /**
         * Item type tags set on the list view models so rows and the section header can be told
         * apart.
         */
        const val TYPE_ROW = 1
        const val TYPE_SECTION = 2
    }

    override fun viewIsReady() {
        super.viewIsReady()
        view?.hideProgressBar()

        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE)
        actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())
        actionBarViewModel.setRightBarButtonText(applicationContext.getString(R.string.NextButtonTitle))
        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE)
        view?.setActionBarViewModel(actionBarViewModel)

        // Without a file path the progress bar stays up and init is never run for this page.
        if (parser.filePath == null) {
            logger.d(TAG, "file path is null")
            view?.showProgressBar()
            return
        }

        init()
    }

    override fun onRightBarButtonClick() {
        // The chosen type goes into the shared parser before any navigation, so later pages and
        // steps see it.
        parser.setValueTypeForIndex(columnIndex, MPCsvTransaction.getTypeForName(chooserModel?.selectedItem, applicationContext))

        // For example, with 3 columns the page for index 2 is the last one, since 2 + 1 == 3;
        // earlier pages open page columnIndex + 1.
        if (columnIndex + 1 == parser.columnCount()) {
            val columnIndexForChooseMatches = columnIndexForChooseMatches()
            // -1 means no column has a type other than UNKNOWN, so the matches step is skipped.
            if (columnIndexForChooseMatches == -1) {
                if (parser.needSelectDateType()) {
                    view?.startChooseDateFormatActivity()
                } else {
                    view?.startImportTransactionListActivity()
                }
            } else {
                view?.startChooseMatchesActivity(columnIndexForChooseMatches)
            }
        } else {
            view?.nextPage(columnIndex + 1)
        }
    }

    override fun onLeftBarButtonClick() {
        view!!.prevPage()
    }

    override fun onRequestPermissionsResult(isGranted: Boolean) {}

    /**
     * Read once at construction; the cast throws if the import manager holds a parser that is not
     * an MPCsvParser.
     */
    private val parser: MPCsvParser = importManager.parser as MPCsvParser
    private val columnIndex: Int = source.getInt(PARAM_COLUMN_INDEX, 0)
    /**
     * Stays null until loadData builds it.
     */
    private var chooserModel: MVPChooserModel? = null
    private val viewModels: ArrayList<MVPBaseCellViewModel> = ArrayList()

    private fun init() {
        logger.d(TAG, "init")

        // Whichever stored path is found, CSV first and then OFX, is cleared as it is read, so it
        // is consumed once, and handed to the import manager.
        if (!importManager.isInitialized) {
            // Each stored path is cleared as it is read, so it is handed to the import manager at
            // most once.
            val path = if (pathManager.pathForCsvImport != null) {
                pathManager.pathForCsvImport.also { pathManager.pathForCsvImport = null }
            } else if (pathManager.pathForOfxImport != null) {
                pathManager.pathForOfxImport.also { pathManager.pathForOfxImport = null }
            } else {
                null
            }

            if (path == null) {
                logger.d(TAG, "file path is null")
                view?.finishWithError()
            } else {
                importManager.initWithFilePath(path)
            }
        }

        // Parsing runs through a callback whose result picks between showing the data and closing
        // with an error; an already parsed file is shown at once.
        if (!importManager.isSuccessParsed()) {
            logger.d(TAG, "file not parsed")
            view?.showProgressBar()

            importManager.startParse(object : MPRunnable<Boolean?>() {
                override fun run() {
                    if (result!!) {
                        loadData()
                    } else {
                        view?.finishWithError()
                    }
                }
            })
        } else {
            loadData()
        }

        // Set right away, even while parsing is still pending; an absent file name gives an empty
        // title.
        view?.setTitle(parser.filePath?.name ?: "")
    }

    private fun loadData() {
        val type = parser.getTypeForIndex(columnIndex)
        if (type == null) {
            view?.finishWithError()
        }

        // Holds the column's cell values, shown as rows below the header.
        val columnDate = parser.getColumnDataForIndex(columnIndex)

        viewModels.clear()
        val model = MVPSectionCellViewModel()
        model.type = (TYPE_SECTION)
        // For example, columnIndex 1 in a 5-column file passes 2 and 5 to the FromTitle format.
        val title = String.format("%s (%s)",
                applicationContext.getString(R.string.ColumnDataTitle),
                applicationContext.getString(R.string.FromTitle,
                        columnIndex + 1, parser.numberOfColumns()))
        model.title = title
        viewModels.add(model)

        for (colHeader in columnDate!!) {
            val viewModel = MVPTextViewListItemViewModel(themeManager)
            viewModel.type = TYPE_ROW
            // Null or empty cells show placeholder text in the tint color at alpha 128 of 255, so
            // they appear dimmed.
            if (TextUtils.isEmpty(colHeader)) {
                viewModel.title = applicationContext.getString(R.string.EmptyTitle)
                viewModel.titleTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
            } else {
                viewModel.title = colHeader!!
                viewModel.titleTextColor = themeManager.colorTint()
            }

            viewModels.add(viewModel)
        }

        view?.hideProgressBar()
        view?.initList(viewModels)

        chooserModel = MVPChooserModel()
        chooserModel?.addItems(MPCsvTransaction.paramNames(applicationContext))
        // When the column has no stored type, the chooser starts with nothing selected.
        if (type != null) {
            chooserModel?.selectedItem = MPCsvTransaction.parameterName(type, applicationContext)
        }
        // Both callbacks change only the chooser's selection and ask the view to redraw it; the
        // parser is updated only on Next.
        chooserModel?.setHolder(object : MVPChooserModel.Holder {
            override fun onTypeSelected(type: String) {
                chooserModel?.selectedItem = type
                view?.updateChooser()
            }

            override fun onClearButtonClick() {
                // -1 clears the selection.
                chooserModel?.selectedIndex = -1
                view?.updateChooser()
            }
        })
        view?.initChooser(chooserModel!!)
    }

    /**
     * Scans columns from index 0 and returns the lowest index whose type is not UNKNOWN, or -1 if
     * none is found.
     */
    private fun columnIndexForChooseMatches(): Int {
        for (i in 0 until parser.columnCount()) {
            // Reference comparison against the enum constant, which matches only that single
            // UNKNOWN instance.
            if (parser.valueTypeForColumnAtIndex(i) !== MPCsvTransaction.CsvParameterType.UNKNOWN) {
                return i
            }
        }

        return -1
    }
}
