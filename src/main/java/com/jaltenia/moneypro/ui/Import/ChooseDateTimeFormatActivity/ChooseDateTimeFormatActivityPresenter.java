/*
 * Backs the date-format step of the CSV import by reading the CSV parser, listing the values for
 * the DATE type and offering the parser's date formats in a chooser. viewIsReady sets up the bar
 * buttons, takes the parser from the data manager's CSV logic and calls loadData, which hands the
 * list and the chooser to the view. Nothing is parsed here, so the parser must already hold a file
 * path and its data. Next stores the chosen format on the parser and opens the transaction list;
 * Back just finishes.
 */
package com.jaltenia.moneypro.ui.Import.ChooseDateTimeFormatActivity;

import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;

import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPBasePresenter;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.datamanager.base.MPLogicType;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvLogic;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvParser;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvTransaction;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooserModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTextViewViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseDateTimeFormatActivityPresenter extends MVPBasePresenter<ChooseDateTimeFormatActivityContract.View>
        implements ChooseDateTimeFormatActivityContract.Presenter {

    /**
     * Cell type codes read by ChooseDateTimeFormatActivity's adapter to choose a layout: 1 for a
     * value row, 2 for the header.
     */
    public static final int TYPE_ROW = 1;
    public static final int TYPE_SECTION = 2;

    private MPCsvParser parser;
    private List<String> dateTimeFormats;

    private MVPChooserModel chooserModel;
    private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

    @Override
    public void viewIsReady() {
        super.viewIsReady();

        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewModel.setLeftBarButtonIcon(MPThemeManager.getInstance().backIcon());

        actionBarViewModel.setRightBarButtonText(getString(R.string.NextButtonTitle));
        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE);

        view.setActionBarViewModel(actionBarViewModel);

        parser = ((MPCsvLogic) mDataManager.getLogicForKey(MPLogicType.LogicCsv)).getParser();
        loadData();
        // The title is the file's name, taken from the parser rather than from an intent extra.
        view.setTitle(parser.getFilePath().getName());
    }

    @Override
    public void onRightBarButtonClick() {
        // After a clear the chooser's selected index is -1, and whatever getSelectedItem then
        // returns is passed to setDateFormat unchanged.
        parser.setDateFormat(chooserModel.getSelectedItem());
        view.startImportTransactionListActivity();
    }

    @Override
    public void onLeftBarButtonClick() {
        view.finish();
    }

    private void loadData() {
        dateTimeFormats = parser.getDateFormatArray();

        viewModels.clear();

        MVPSectionCellViewModel sViewModel = new MVPSectionCellViewModel();
        sViewModel.setType(TYPE_SECTION);
        sViewModel.setTitle(getString(R.string.ColumnDataTitle));
        viewModels.add(sViewModel);

        // Rows are the values the parser returns for the DATE parameter type, listed so they can
        // be compared against the formats.
        List<String> rows = parser.getColumnDataForType(MPCsvTransaction.CsvParameterType.DATE);
        for (String item : rows) {
            MVPTextViewViewModel rViewModel = new MVPTextViewViewModel();
            rViewModel.setType(TYPE_ROW);
            // Empty values become a half-opaque EmptyTitle placeholder, in the same style as the
            // column pages.
            if (TextUtils.isEmpty(item)) {
                rViewModel.setTitle(getString(R.string.EmptyTitle));
                rViewModel.setTitleColor(ColorUtils.setAlphaComponent(MPThemeManager.getInstance().colorTint(), 128));
            } else {
                rViewModel.setTitle(item);
                rViewModel.setTitleColor(MPThemeManager.getInstance().colorTint());
            }
            viewModels.add(rViewModel);
        }

        ((ChooseDateTimeFormatActivityContract.View) view).initList(viewModels);

        chooserModel = new MVPChooserModel();
        chooserModel.addItems(dateTimeFormats);
        // The first format is preselected, so getDateFormatArray must return at least one entry;
        // get(0) on an empty list throws IndexOutOfBoundsException.
        chooserModel.setSelectedItem(dateTimeFormats.get(0));
        // Picking or clearing changes only the chooser; the parser receives the format only when
        // Next is tapped.
        chooserModel.setHolder(new MVPChooserModel.Holder() {
            @Override
            public void onTypeSelected(String type) {
                chooserModel.setSelectedItem(type);
                view.updateChooser();
            }

            @Override
            public void onClearButtonClick() {
                chooserModel.setSelectedIndex(-1);
                view.updateChooser();
            }
        });

        view.initChooser(chooserModel);
    }
}
