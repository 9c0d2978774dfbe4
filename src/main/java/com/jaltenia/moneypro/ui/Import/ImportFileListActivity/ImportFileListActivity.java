/*
 * Shows the list of files that can be imported, or an info message, for the import flow. `init`
 * reads the mode and builds the presenter, then wires the list. It attaches the presenter last.
 * From then on the presenter drives the screen: it calls `showProgressBar`, `showInfo` or
 * `showFiles` to pick which of the three states is visible, and it receives the bar-button clicks
 * forwarded from here. Opening the info page starts a second copy of this same activity in INFO
 * mode. Choosing a file hands its path to `ChooseColumnTypeActivity`.
 */
package com.jaltenia.moneypro.ui.Import.ImportFileListActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltenia.moneypro.ActionSheetDialog;
import com.jaltenia.moneypro.ActionSheetDialogItem;
import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPAppCompatActivity;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.RecyclerView.MPSwipeOnItemTouchListener;
import com.jaltenia.moneypro.ui.Import.ChooseColumnTypeActivity.ChooseColumnTypeActivity;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPSimpleListSectionViewHolder;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPSimpleSwipeListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSimpleSwipeViewModel;

import java.util.ArrayList;
import java.util.List;

public class ImportFileListActivity extends MVPAppCompatActivity implements ImportFileListContract.View {
    private ImportFileListContract.Presenter presenter;
    private ProgressBar mProgressBar;
    private TextView mInfo;
    private RecyclerView mListView;
    /**
     * Holds the adapter whose `viewModels` list is replaced with the presenter's own list in
     * `showFiles`.
     */
    private ListViewAdapter mListViewAdapter;

    @Override
    protected int contentViewId() {
        return R.layout.activity_import_file_list;
    }

    @Override
    public IMVPPresenter presenterImpl() {
        return this.presenter;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A saved state takes priority over the launching intent when reading the mode. If neither
        // holds the mode, it stays null.
        ImportFileListPresenter.MODE mode = null;
        if (savedInstanceState != null) {
            mode = (ImportFileListPresenter.MODE) savedInstanceState.getSerializable(ImportFileListPresenter.PARAM_MODE);
        } else {
            mode = (ImportFileListPresenter.MODE) getIntent().getSerializableExtra(ImportFileListPresenter.PARAM_MODE);
        }
        // A null mode still lists files, because the presenter only checks for `MODE.INFO` and
        // treats anything else as the file-listing case.
        presenter = new ImportFileListPresenter(mode);

        mProgressBar = findViewById(R.id.progress_bar);
        mInfo= findViewById(R.id.info);
        mListView = findViewById(R.id.list_view);
        mListViewAdapter = new ListViewAdapter();
        MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, 15, 15);
        mListView.addItemDecoration(itemDecoration);
        // The adapter also serves as the divider callback, and it answers true for every position,
        // so each row gets a divider.
        itemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.addOnItemTouchListener(new MPSwipeOnItemTouchListener());


        // Attached only after the progress bar, info text, list and adapter are set up, because
        // the presenter's calls go straight to the show methods that use these fields.
        presenter.attachView(this);  }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        mInfo.setTextColor(MPThemeManager.getInstance().colorTint());
    }
    @Override
    protected void onLeftBarButtonClick(View view) {
        super.onLeftBarButtonClick(view);
        presenter.onLeftBarButtonClick();
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        super.onRightBarButtonClick(view);
        presenter.onRightBarButtonClick();
    }

    @Override
    public void setTitle(String title) {
        setCustomTitle(title);
    }

    /**
     * Each of the three show methods makes exactly one of progress bar, info text and list visible
     * and hides the other two.
     */
    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
        mInfo.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    @Override
    public void showInfo(String value) {
        mProgressBar.setVisibility(View.GONE);
        mInfo.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mInfo.setText(value);
    }

    @Override
    public void showFiles(List<MVPBaseCellViewModel> viewModels) {
        mProgressBar.setVisibility(View.GONE);
        mInfo.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // The adapter now holds the presenter's list object itself, not a copy. A later removal by
        // the presenter shows up once this method runs `notifyDataSetChanged` again.
        mListViewAdapter.viewModels = viewModels;
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog(ActionSheetDialogItem[] items, ActionSheetDialog.OnItemSelectListener listener) {
        ActionSheetDialog dialog = ActionSheetDialog.create(this, items, listener);
        dialog.show();
    }

    @Override
    public void startInfoActivity() {
        // Opens a new instance of this same screen in INFO mode. That instance only ever shows the
        // info message and does not scan for files.
        Intent intent = new Intent(this, ImportFileListActivity.class);
        intent.putExtra(ImportFileListPresenter.PARAM_MODE, ImportFileListPresenter.MODE.INFO);
        startActivity(intent);
    }

    @Override
    public void startChooseColumnActivity(String path) {
        Intent intent = new Intent(this, ChooseColumnTypeActivity.class);
        // The file path travels under this literal extra key, and the activity is started for a
        // result with request code 0.
        intent.putExtra("ChooseColumnTypePresenter.FilePath", path);
        startActivityForResult(intent, 0);
    }

    /**
     * Builds rows from the presenter's view models, using each model's `getType()` as the
     * RecyclerView view type.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {
        private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // `TYPE_ROW` (1) gives a swipe row and `TYPE_SECTION` (2) gives a section header. Any
            // other value inflates the plain item layout but still wraps it in a section holder.
            switch (viewType){
                case ImportFileListPresenter.TYPE_ROW: {
                    View rowView = inflater.inflate(R.layout.list_item_simple_swipe,parent,false);
                    return new MVPSimpleSwipeListItemViewHolder(rowView, null);
                }
                case ImportFileListPresenter.TYPE_SECTION: {
                    View rowView = inflater.inflate(R.layout.list_section_simple,parent,false);
                    return new MVPSimpleListSectionViewHolder(rowView);
                }
                default: {
                    View rowView = inflater.inflate(R.layout.list_item_simple,parent,false);
                    return new MVPSimpleListSectionViewHolder(rowView);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int type = viewModels.get(position).getType();
            // Only the two known types are bound. A holder built for any other type is left with
            // its inflated defaults.
            switch (type){
                case ImportFileListPresenter.TYPE_ROW: {
                    MVPSimpleSwipeListItemViewHolder holder1 = (MVPSimpleSwipeListItemViewHolder) holder;
                    holder1.initWithViewModel((MVPSimpleSwipeViewModel) viewModels.get(position), position);
                    holder1.applyCurrentTheme();
                } break;
                case ImportFileListPresenter.TYPE_SECTION: {
                    MVPSimpleListSectionViewHolder holder1 = (MVPSimpleListSectionViewHolder) holder;
                    holder1.initWithViewModel((MVPSectionCellViewModel) viewModels.get(position), position);
                    holder1.applyCurrentTheme();
                }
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
            return true;
        }
    }
}
