/*
 * Finds `.csv`/`.ofx` files in the "Money Pro" folder on external storage and turns each one into
 * a swipe row. The folder scan runs through the data manager, and its result arrives in a callback
 * that either shows the info message or the list. `importFiles` and `viewModels` are parallel
 * lists. Tapping row i opens the column chooser for that file, and deleting row i removes index i
 * from both lists. INFO mode skips the scan entirely.
 */
package com.jaltenia.moneypro.ui.Import.ImportFileListActivity;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPBasePresenter;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneypro.datamanager.base.MPRunnable;
import com.jaltenia.moneypro.datamanager.logs.MPLog;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSimpleSwipeViewModel;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImportFileListPresenter extends MVPBasePresenter<ImportFileListContract.View> implements ImportFileListContract.Presenter {
    /**
     * These type constants are shared with the activity's adapter, which switches on them to pick
     * layouts.
     */
    public static final int TYPE_ROW = 1;
    public static final int TYPE_SECTION = 2;
    /**
     * Key under which the activity reads the mode, from either the saved state or the launching
     * intent.
     */
    public static final String PARAM_MODE = "ImportFileListPresenter.Mode";

    /**
     * Same order and length as `viewModels`, so a row index selects the matching file.
     */
    private List<File> importFiles;
    private MODE currentMode;
    /**
     * This exact list object is passed to the view, so edits here change what the adapter holds.
     */
    private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

    public enum MODE {
        INFO,
        FILES
    }

    ImportFileListPresenter(MODE mode) {
        super();
        currentMode = mode;
    }

    @Override
    public void onRightBarButtonClick() {
        view.startInfoActivity();
    }

    @Override
    public void onLeftBarButtonClick() {
        view.finish();
    }

    @Override
    public void viewIsReady() {
        super.viewIsReady();
        // The first title and a hidden right button are set before scanning. The right button is
        // revealed only when files are found.
        view.setTitle(getString(R.string.OfxImportButtonTitle));

        actionBarViewModel.setLeftBarButtonIcon(MPThemeManager.getInstance().backIcon());
        actionBarViewModel.setRightBarButtonIcon(null);
        actionBarViewModel.setRightBarButtonVisibility(View.INVISIBLE);
        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE);
        view.setActionBarViewModel(actionBarViewModel);

        if (this.currentMode == MODE.INFO) {
            view.showInfo(getString(R.string.OfxImportNoDataAndroid));
        } else  {
            loadImportFiles(new MPRunnable<List<File>>() {
                @Override
                public void run() {
                    // `result` is left unset when the folder is missing or `listFiles` returns
                    // null. That case and an empty folder both fall through to the info message.
                    importFiles = result;
                    // No result when the import folder is missing or unreadable
                    if (result == null || result.size() == 0) {
                        view.showInfo(getString(R.string.OfxImportNoDataAndroid));
                    } else {
                        view.setTitle(getString(R.string.SelectOfxFileTitle));

                        // The info button appears only alongside a non-empty list. Its click opens
                        // the INFO-mode screen.
                        actionBarViewModel.setRightBarButtonVisibility(View.VISIBLE);
                        actionBarViewModel.setRightBarButtonIcon(MPThemeManager.getInstance().infoIcon());

                        new MVPSectionCellViewModel().setTitle(getString(R.string.NewOfxTitle));
                        // Cleared before rebuilding, so running this again replaces the rows
                        // instead of appending duplicates.
                        viewModels.clear();
                        for (File file : result) {
                            viewModels.add(createViewModelForFile(file));
                        }
                        view.showFiles(viewModels);
                    }
                }
            });
        }
    }

    private void loadImportFiles(MPRunnable<List<File>> callback) {
        // The progress state shows while the scan runs. The callback later swaps it for the info
        // message or the list.
        view.showProgressBar();
        // The background runnable writes `callback.result`, and the callback's `run` reads it.
        // Nothing else carries the file list between the two.
        mDataManager.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                File folder = new File(Environment.getExternalStorageDirectory(), "Money Pro");
                if (folder.exists()) {
                    File[] files = folder.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File file, String s) {
                            // Every name the filter examines is logged, including the ones it
                            // rejects.
                            MPLog.d("Import: ", "List file " + s);
                            // The match is a case-sensitive suffix check with no dot required. For
                            // example, "data.csv" and "mycsv" pass, but "data.CSV" does not.
                            if (s.endsWith("csv")) {
                                return true;
                            } else if (s.endsWith("ofx")) {
                                return true;
                            }
                            return false;
                        }
                    });
                    if (files != null) {
                        // The result is copied into an `ArrayList` because `Arrays.asList` returns
                        // a fixed-size list, and the delete handler later calls `remove` on it.
                        ArrayList<File> arrayList = new ArrayList<File>(Arrays.asList(files));
                        callback.result = arrayList;
                    }
                }
            }
        }, callback);
    }

    private MVPSimpleSwipeViewModel createViewModelForFile(File file) {
        MVPSimpleSwipeViewModel viewModel = new MVPSimpleSwipeViewModel();
        // `TYPE_ROW` makes the adapter build a swipe row holder for this model.
        viewModel.setType(TYPE_ROW);
        viewModel.setTitle(file.getName());
        // A single trash button is added, so `btnIndex` in `onButtonClick` can only refer to it.
        viewModel.setBtnDrawables(new ArrayList<Drawable>(){
            { add(MPThemeManager.getInstance().trashIcon()); }
        });

        viewModel.setHandler(new MVPSimpleSwipeViewModel.Handler() {
            @Override
            public void onClick(int rowIndex) {
                // The path comes from the captured `file`, not from `rowIndex`.
                view.startChooseColumnActivity(file.getPath());
            }

            @Override
            public void onButtonClick(int btnIndex, int rowIndex) {
                view.showDialog(new ActionSheetDialogItem[] {
                        new ActionSheetDialogItem(2, getString(R.string.DeleteShortButtonTitle), 1)
                }, new ActionSheetDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(ActionSheetDialog dialog, ActionSheetDialogItem item) {
                        // The file is deleted from disk first, and both lists are trimmed only if
                        // that succeeds. For example, with [a.csv, b.ofx], deleting row 0 leaves
                        // [b.ofx] in both lists. A failed delete leaves the row in place.
                        if (importFiles.get(rowIndex).delete()) {
                            importFiles.remove(rowIndex);
                            viewModels.remove(rowIndex);
                            view.showFiles(viewModels);
                        }
                    }
                });
            }
        });
        return viewModel;
    }
}
