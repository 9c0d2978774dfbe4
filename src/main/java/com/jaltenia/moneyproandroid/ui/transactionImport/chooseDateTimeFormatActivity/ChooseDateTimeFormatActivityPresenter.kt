/*
 * Prepares the date-format step of a CSV import from the import manager's parser. On viewIsReady
 * it configures the action bar, then loadData builds a section header plus one row per value in
 * the date column and a chooser holding the parser's date formats, with the first one preselected.
 * The chooser model is shared by the chooser callbacks and the Next handler. Next writes the
 * selected format into the parser and opens the transaction list, and Back finishes the screen.
 */
package com.jaltenia.moneyproandroid.ui.transactionImport.chooseDateTimeFormatActivity

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.graphics.ColorUtils
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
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

class ChooseDateTimeFormatActivityPresenter(
    source: IMVPDataSource,
    logger: ILogger,
    importManager: MPImportManager,
    @ApplicationContext private val applicationContext: Context,
    private val themeManager: MPThemeManager
) : MVPBasePresenter<ChooseDateTimeFormatActivityContract.View>(source, logger), ChooseDateTimeFormatActivityContract.Presenter {

    companion object {
        /**
         * These values serve both as the view model types and as the adapter's view types, so they
         * must stay distinct.
         */
        const val TYPE_ROW = 1
        const val TYPE_SECTION = 2
    }

    /**
     * The cast throws ClassCastException while the presenter is being built if the import manager
     * holds a parser of another class.
     */
    private val parser: MPCsvParser = importManager.parser as MPCsvParser

    private val viewModels = ArrayList<MVPBaseCellViewModel>()
    private var chooserModel: MVPChooserModel? = null
    /**
     * Assigned only in loadData; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dateTimeFormats: ArrayList<String>

    override fun viewIsReady() {
        super.viewIsReady()
        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE)
        actionBarViewModel.setLeftBarButtonIcon(themeManager.backIcon())
        actionBarViewModel.setRightBarButtonText(applicationContext.getString(R.string.NextButtonTitle))
        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE)
        view?.setActionBarViewModel(actionBarViewModel)
        loadData()
        view?.setTitle(parser.filePath.name)
    }

    override fun onRightBarButtonClick() {
        // Passes null if loadData has not run yet, because chooserModel is still unset.
        parser.setDateFormat(chooserModel?.selectedItem)
        view?.startImportTransactionListActivity()
    }

    override fun onLeftBarButtonClick() {
        view?.finish()
    }

    private fun loadData() {
        // Throws if the parser returns a List that is not an ArrayList.
        dateTimeFormats = parser.getDateFormatArray() as ArrayList<String>

        // Clearing first means that if loadData runs again, the rows are rebuilt instead of being
        // added twice.
        viewModels.clear()

        var viewModel: MVPSectionCellViewModel? = MVPSectionCellViewModel()
        viewModel!!.type = TYPE_SECTION
        viewModel!!.setTitle(applicationContext.getString(R.string.ColumnDataTitle))
        viewModels.add(viewModel)

        // Each value becomes one row after the header; a date column with three values gives four
        // items: the header at index 0, then rows 1 to 3.
        val columnsData = parser.getColumnDataForType(MPCsvTransaction.CsvParameterType.DATE)
        for (column in columnsData) {
            val viewModel: MVPTextViewListItemViewModel = MVPTextViewListItemViewModel(themeManager)
            viewModel.type = TYPE_ROW

            // Null or empty cells show the placeholder title at half-opacity tint, so a blank
            // value is still visible but dimmed.
            if (TextUtils.isEmpty(column)) {
                val string = applicationContext.getString(R.string.EmptyTitle)
                viewModel!!.title = string
                viewModel!!.titleTextColor = ColorUtils.setAlphaComponent(themeManager.colorTint(), 128)
            } else {
                viewModel!!.title = column
                viewModel!!.titleTextColor = themeManager.colorTint()
            }

            viewModels.add(viewModel)
        }

        // The view receives this same list instance, not a copy.
        view?.initList(viewModels)

        chooserModel = MVPChooserModel()
        chooserModel!!.addItems(dateTimeFormats)
        // Preselects the first format; this throws IndexOutOfBoundsException if the parser offers
        // no formats.
        chooserModel!!.setSelectedItem(dateTimeFormats[0])
        chooserModel!!.setHolder(object : MVPChooserModel.Holder {
            // Each callback updates the shared model first and then asks the view to redraw it.
            override fun onTypeSelected(format: String) {
                chooserModel?.setSelectedItem(format)
                view?.updateChooser()
            }

            override fun onClearButtonClick() {
                // An index of -1 clears the chooser's selection.
                chooserModel?.setSelectedIndex(-1)
                view?.updateChooser()
            }
        })
        view?.initChooser(chooserModel!!)
    }
}
