/*
 * Runs one step of a CSV transaction import, where the user picks what kind of data a column
 * holds. A progress bar is shown while the presenter works. The presenter is built from the column
 * index and file path, taken from saved state or the launching intent. It then drives the screen
 * through the contract: it fills the chooser and the list and requests permissions. It also moves
 * on, either to the next column by starting another copy of this activity, or to the date format,
 * matches or transaction list screens. Errors end in a dialog, and every way of closing it
 * finishes the activity.
 */
package com.jaltenia.moneypro.ui.Import.ChooseColumnTypeActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltenia.moneypro.MPPermissionManager;
import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPAppCompatActivity;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.datamanager.logs.MPLog;
import com.jaltenia.moneypro.ui.Import.ChooseDateTimeFormatActivity.ChooseDateTimeFormatActivity;
import com.jaltenia.moneypro.ui.Import.ChooseMatchesActivity.ChooseMatchesActivity;
import com.jaltenia.moneypro.ui.Import.ImportTransactionListActivity.ImportTransactionListActivity;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPSimpleListSectionViewHolder;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPTextViewListItemViewHolder;
import com.jaltenia.moneypro.ui.common.View.MVPChooserViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooserModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTextViewViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseColumnTypeActivity extends MVPAppCompatActivity implements ChooseColumnTypeContract.View {

    /**
     * Prefix for every MPLog.d call in this activity.
     */
    private static final String TAG = "TransactionImport|ChooseColumnTypeActivity";

    private RecyclerView    mListView;
    private ProgressBar     mProgressBar;
    private TextView        mInfo;
    /**
     * Wraps the chooser view from the layout. The presenter fills it through initChooser and
     * refreshes it through updateChooser.
     */
    private MVPChooserViewHolder mChooser;

    private ChooseColumnTypePresenter presenter;

    private ListViewAdapter mListViewAdapter;

    @Override
    public IMVPPresenter presenterImpl() {
        return presenter;
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_choose_column_type;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        MPLog.d(TAG, "init");
        // Init presenter
        if(savedInstanceState != null) {
            // The column index defaults to 0, and the file path is null when the key is absent.
            presenter = new ChooseColumnTypePresenter(
                    savedInstanceState.getInt("ChooseColumnTypePresenter.ColumnIndex", 0),
                    savedInstanceState.getString("ChooseColumnTypePresenter.FilePath"));
        } else {
            presenter = new ChooseColumnTypePresenter(
                    getIntent().getIntExtra("ChooseColumnTypePresenter.ColumnIndex", 0),
                    getIntent().getStringExtra("ChooseColumnTypePresenter.FilePath"));
        }

        // UI
        mProgressBar = findViewById(R.id.progress_bar);
        mInfo = findViewById(R.id.info);
        // The wrapper also gets this activity; showProgressBar and hideProgressBar toggle the raw
        // chooser view by its id.
        mChooser = new MVPChooserViewHolder(findViewById(R.id.chooser), this);

        mListView = (RecyclerView) findViewById(R.id.list_view);
        mListViewAdapter = new ListViewAdapter();
        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        // The info text is fixed and does not depend on the column or file.
        mInfo.setText(R.string.CsvInfoText);

        // Connect presenter and view
        presenter.attachView(this);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // Applies the rest of the theme first, then draws the info text in the theme tint at alpha
        // 128 out of 255, which is roughly half opaque.
        mInfo.setTextColor(ColorUtils.setAlphaComponent(MPThemeManager.getInstance().colorTint(),128));
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        super.onLeftBarButtonClick(v);

        presenter.onLeftBarButtonClick();
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        super.onRightBarButtonClick(v);

        // The base class handles the tap first, and the presenter then decides where to go next.
        presenter.onRightBarButtonClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled; results for any other code are ignored.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Only the first grant result is read, and it is reduced to a single granted
                    // flag. When the array is empty, the presenter is not called.
                    presenter.onRequestPermissionsResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                }
            }
        }
    }

    /*
     * ChooseColumnTypeContract.View
     */
    @Override
    public void showProgressBar() {
        // Hides the info text, chooser and list, and disables the right bar button so the user
        // cannot advance while work runs. hideProgressBar reverses each of these steps.
        mProgressBar.setVisibility(View.VISIBLE);
        mInfo.setVisibility(View.GONE);
        findViewById(R.id.chooser).setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
        mActionBarViewHolder.mRightBarButton.setEnabled(false);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
        mInfo.setVisibility(View.VISIBLE);
        findViewById(R.id.chooser).setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        mActionBarViewHolder.mRightBarButton.setEnabled(true);
    }

    @Override
    public void nextPage(String filePath, int columnIndex) {
        // Starts a new copy of this same activity for the given column, so each column gets its
        // own screen on the stack. prevPage only finishes the current one, which returns to the
        // previous column's screen.
        Intent myIntent = new Intent(ChooseColumnTypeActivity.this, ChooseColumnTypeActivity.class);
        // These keys must match the ones init reads, or the new screen falls back to column 0 and
        // a null path.
        myIntent.putExtra("ChooseColumnTypePresenter.FilePath", filePath);
        myIntent.putExtra("ChooseColumnTypePresenter.ColumnIndex", columnIndex);
        startActivity(myIntent);
    }

    @Override
    public void prevPage() {
        finish();
    }

    @Override
    public void startImportTransactionListActivity() {
        MPLog.d(TAG, "startImportTransactionListActivity");
        // The next screens get no extras from here.
        Intent myIntent = new Intent(ChooseColumnTypeActivity.this, ImportTransactionListActivity.class);
        startActivity(myIntent);
    }

    @Override
    public void startChooseMatchesActivity(int type) {
        MPLog.d(TAG, "startChooseMatchesActivity " + type);
        Intent myIntent = new Intent(ChooseColumnTypeActivity.this, ChooseMatchesActivity.class);
        // The type is passed on for ChooseMatchesActivity to read under this key.
        myIntent.putExtra("ChooseMatchesPresenter.ParamType", type);
        startActivity(myIntent);
    }

    @Override
    public void startChooseDateFormatActivity() {
        MPLog.d(TAG, "startChooseDateFormatActivity");
        Intent myIntent = new Intent(ChooseColumnTypeActivity.this, ChooseDateTimeFormatActivity.class);
        startActivity(myIntent);
    }

    @Override
    public void initChooser(MVPChooserModel model) {
        // Replaces the chooser's content with the presenter's model. updateChooser only redraws
        // the current model.
        mChooser.updateWithModel(model);
    }

    @Override
    public void updateChooser() {
        mChooser.invalidate();
    }

    @Override
    public void initList(List<MVPBaseCellViewModel> items) {
        // The adapter keeps the given list instance, and every row is redrawn.
        mListViewAdapter.viewModels = items;
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishWithError() {
        MPLog.d(TAG, "finishWithError");
        // Shows the error dialog instead of finishing right away. The dialog finishes the activity
        // when it is closed.
        DialogFragment dialog = new ErrorDialogFragment();
        dialog.show(getSupportFragmentManager(), "ImportErrorFragment");
    }

    @Override
    public void requestPermission(String permission) {
        MPLog.d(TAG, "requestPermission " + permission);
        // A true return is passed to the presenter as granted straight away. Otherwise the
        // presenter hears only through onRequestPermissionsResult.
        if(MPPermissionManager.requestPermissionIfNeeded(this, permission)) {
            presenter.onRequestPermissionsResult(true);
        }
    }

    /*
     * ListViewAdapter
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        /**
         * Starts empty, so the list shows nothing until initList runs.
         */
        private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Type 1 is a text row and type 2 is a section header. Any other type gets the simple
            // item layout inside a section holder.
            switch (viewType) {
                case 1:
                    return new MVPTextViewListItemViewHolder(inflater.inflate(R.layout.list_item_textview_2, parent, false));

                case 2:
                    return new MVPSimpleListSectionViewHolder(inflater.inflate(R.layout.list_section_simple, parent, false));

                default:
                    return new MVPSimpleListSectionViewHolder(inflater.inflate(R.layout.list_item_simple, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Only types 1 and 2 are bound with their view models; other rows are left as
            // inflated.
            switch (viewModels.get(position).getType()) {
                case 1:
                    MVPTextViewListItemViewHolder statisticsViewHolder = (MVPTextViewListItemViewHolder) holder;
                    statisticsViewHolder.initWithViewModel((MVPTextViewViewModel) viewModels.get(position), position);
                    statisticsViewHolder.setTextSize(16);
                    break;

                case 2:
                    MVPSimpleListSectionViewHolder sectionViewHolder = (MVPSimpleListSectionViewHolder) holder;
                    sectionViewHolder.initWithViewModel((MVPSectionCellViewModel) viewModels.get(position), position);
                    sectionViewHolder.applyCurrentTheme();
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return viewModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            return viewModels.get(position).getType();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // No dividers are drawn for any row.
            return false;
        }
    }


    public static class ErrorDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            int theme = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                    ? R.style.AppCompatDialogStyle
                                    : android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar;
            // Captured once here; the button and dismiss listeners below use this reference when
            // they run later.
            final Activity activity = getActivity();
            // Below Android M the app's own dialog style is used; on later versions the platform's
            // light dialog theme without an action bar is used.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme);
            builder.setMessage(R.string.OfxParseError)
                    .setTitle(R.string.ErrorDialogTitle)
                    .setPositiveButton(R.string.OkButtonTitle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The OK button, any dismissal and a cancel each finish the activity,
                            // so the import step ends after an error.
                            activity.finish();
                        }
                    });
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    activity.finish();
                }
            });
            // Create the AlertDialog object and return it
            return builder.create();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            Activity activity = getActivity();
            // getActivity is checked here because the fragment may no longer be attached when the
            // cancel arrives.
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
