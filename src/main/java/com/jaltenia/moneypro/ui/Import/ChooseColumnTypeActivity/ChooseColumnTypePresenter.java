/*
 * Drives one page of the CSV import wizard for a single column: it shows that column's values next
 * to a chooser of parameter types, then records the chosen type on the CSV parser and moves on.
 * viewIsReady calls init directly when a path was given. When no path was given, it requests
 * storage permission, and onRequestPermissionsResult takes the path from the application object
 * before calling init. init parses the file in the background only if the parser has not parsed it
 * yet, and loadData then fills the list and the chooser. The button handlers read parser and
 * chooserModel, which only init and loadData set.
 */
package com.jaltenia.moneypro.ui.Import.ChooseColumnTypeActivity;

import android.Manifest;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.view.View;

import com.jaltenia.moneypro.MPApplication;
import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPBasePresenter;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneypro.datamanager.base.MPLogicType;
import com.jaltenia.moneypro.datamanager.base.MPRunnable;
import com.jaltenia.moneypro.datamanager.logs.MPLog;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvLogic;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvParser;
import com.jaltenia.moneypro.transactionsImport.csv.MPCsvTransaction;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooserModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTextViewViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseColumnTypePresenter extends MVPBasePresenter<ChooseColumnTypeContract.View>
        implements ChooseColumnTypeContract.Presenter {

    private static final String TAG = "TransactionImport|ChooseColumnTypePresenter";

    /**
     * Cell type codes set on the view models built in loadData: 1 marks a value row and 2 the
     * section header.
     */
    public static final int TYPE_ROW = 1;
    public static final int TYPE_SECTION = 2;

    public static final String PARAM_FILE_PATH = "ChooseColumnTypePresenter.FilePath";
    public static final String PARAM_COLUMN_INDEX = "ChooseColumnTypePresenter.ColumnIndex";

    private MVPChooserModel chooserModel;
    private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

    private MPCsvParser parser;
    private String filePath;
    private int columnIndex;

    /**
     * A null path makes viewIsReady go through the permission request instead of loading at once.
     */
    ChooseColumnTypePresenter(int index, String path) {
        MPLog.d(TAG, "ChooseColumnTypePresenter init");
        columnIndex = index;
        filePath = path;
    }

    @Override
    public void viewIsReady() {
        MPLog.d(TAG, "viewIsReady");
        super.viewIsReady();

        // The bar is hidden first and shown again only while waiting for permission or for
        // parsing; loadData hides it once the rows are ready.
        view.hideProgressBar();

        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewModel.setLeftBarButtonIcon(MPThemeManager.getInstance().backIcon());

        actionBarViewModel.setRightBarButtonText(getString(R.string.NextButtonTitle));
        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE);

        view.setActionBarViewModel(actionBarViewModel);

        // A null path means the file's location is not known yet; onRequestPermissionsResult reads
        // it from MPApplication after the permission is granted.
        if (filePath == null) {
            MPLog.d(TAG, "file path is null");
            view.showProgressBar();
            view.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            init();
        }
    }

    @Override
    public void onRightBarButtonClick() {
        // Stores the chooser's current pick as this column's type before any branch runs, so every
        // following step sees it.
        parser.setValueTypeForIndex(columnIndex, MPCsvTransaction.getTypeForName(chooserModel.getSelectedItem()));

        // On the last column, for example columnIndex 4 with 5 columns, look for a typed column;
        // otherwise open the page for columnIndex + 1 with the same file path.
        if (columnIndex + 1 == parser.columnCount()) {
            // -1 means no column has a type other than UNKNOWN, so the matches step is skipped and
            // the date-format step runs only when the parser asks for it.
            int index = columnIndexForChooseMatches();
            if (index == -1) {
                if (parser.needSelectDateType()) {
                    view.startChooseDateFormatActivity();
                } else {
                    view.startImportTransactionListActivity();
                }
            } else {
                view.startChooseMatchesActivity(index);
            }
        } else {
            view.nextPage(filePath, columnIndex + 1);
        }
    }

    @Override
    public void onLeftBarButtonClick() {
        view.prevPage();
    }

    @Override
    public void onRequestPermissionsResult(boolean granted) {
        MPLog.d(TAG, "onRequestPermissionsResult " + granted);
        if (granted) {
            // The path is taken and then cleared on the application object, so only this call
            // consumes it; a null value ends the activity with an error.
            filePath = MPApplication.getInstance().pathForCsvImport;
            MPApplication.getInstance().pathForCsvImport = null;

            if (filePath == null) {
                MPLog.d(TAG, "file path is null");
                view.finishWithError();
                return;
            }
            init();
        } else {
            view.finishWithError();
        }
    }

    private void init() {
        MPLog.d(TAG, "init");
        // The parser is fetched from the data manager's CSV logic on every init rather than
        // created here.
        parser = ((MPCsvLogic) mDataManager.getLogicForKey(MPLogicType.LogicCsv)).getParser();

        File f = new File(filePath);
        // When fileParsed reports the file as done, the list is built at once without showing the
        // progress bar. Otherwise the callback receives the Boolean set in parse and either loads
        // the data or finishes with an error.
        if (!parser.fileParsed(f)) {
            MPLog.d(TAG, "file not parsed");
            view.showProgressBar();
            parse(new MPRunnable<Boolean>() {

                @Override
                public void run() {
                    if (result) {
                        loadData();
                    } else {
                        ((ChooseColumnTypeContract.View) view).finishWithError();
                    }
                }
            });
        } else {
            loadData();
        }

        // The title is set right away from the file name, even while parsing is still pending.
        view.setTitle(f.getName());
    }

    /**
     * The work runnable initialises the parser with filePath and writes parse()'s outcome into the
     * caller's runnable, which execute receives as the completion callback.
     */
    private void parse(MPRunnable<Boolean> result) {
        MPLog.d(TAG, "parse");
        mDataManager.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                parser.initWithFilePath(filePath);
                result.result = parser.parse();
            }
        }, result);
    }

    private void loadData() {
        // Reads the type already assigned to this column so the chooser opens with it preselected.
        MPCsvTransaction.CsvParameterType type = parser.getTypeForIndex(columnIndex);
        List<String> data = parser.getColumnDataForIndex(columnIndex);

        viewModels.clear();

        MVPSectionCellViewModel sViewModel = new MVPSectionCellViewModel();
        sViewModel.setType(TYPE_SECTION);
        // The header joins ColumnDataTitle with FromTitle, formatted from the 1-based column
        // number and numberOfColumns; columnIndex 2 of 5 columns passes 3 and 5.
        sViewModel.setTitle(
                String.format("%s (%s)", getString(R.string.ColumnDataTitle),
                        getString(R.string.FromTitle,
                                columnIndex + 1,
                                parser.numberOfColumns())));
        viewModels.add(sViewModel);

        for (String item : data) {
            MVPTextViewViewModel rViewModel = new MVPTextViewViewModel();
            rViewModel.setType(TYPE_ROW);
            // Empty or null values show the EmptyTitle placeholder in the tint colour at alpha 128
            // of 255, about half opacity, so they stand apart from real values.
            if (TextUtils.isEmpty(item)) {
                rViewModel.setTitle(getString(R.string.EmptyTitle));
                rViewModel.setTitleColor(ColorUtils.setAlphaComponent(MPThemeManager.getInstance().colorTint(), 128));
            } else {
                rViewModel.setTitle(item);
                rViewModel.setTitleColor(MPThemeManager.getInstance().colorTint());
            }
            viewModels.add(rViewModel);
        }

        view.hideProgressBar();

        ((ChooseColumnTypeContract.View) view).initList(viewModels);

        chooserModel = new MVPChooserModel();
        chooserModel.addItems(MPCsvTransaction.paramNames());
        chooserModel.setSelectedItem(MPCsvTransaction.parameterName(type));
        // Selecting or clearing only updates the chooser model and redraws it; the type reaches
        // the parser only when Next is tapped.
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

    /**
     * Returns the index of the first column whose value type is not UNKNOWN, or -1 when every
     * column is UNKNOWN or there are no columns.
     */
    private int columnIndexForChooseMatches() {
        for (int i = 0; i < parser.columnCount(); i++) {
            if (parser.valueTypeForColumnAtIndex(i) != MPCsvTransaction.CsvParameterType.UNKNOWN) {
                return i;
            }
        }
        return -1;
    }
}
