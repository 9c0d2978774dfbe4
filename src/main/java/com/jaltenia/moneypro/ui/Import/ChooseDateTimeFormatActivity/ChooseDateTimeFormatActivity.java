/*
 * Hosts the date-format step of the CSV import: it shows a list of values and a chooser, and
 * forwards bar-button taps to ChooseDateTimeFormatActivityPresenter, which fills both through the
 * View methods. init builds the views and connects the adapter to the list before it attaches the
 * presenter. That order means the presenter's calls find the list and the chooser already in
 * place. The inner adapter renders the presenter's cell view models and picks a layout from each
 * model's type code.
 */
package com.jaltenia.moneypro.ui.Import.ChooseDateTimeFormatActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPAppCompatActivity;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.ui.Import.ImportTransactionListActivity.ImportTransactionListActivity;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPSimpleListSectionViewHolder;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPTextViewListItemViewHolder;
import com.jaltenia.moneypro.ui.common.View.MVPChooserViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooserModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTextViewViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseDateTimeFormatActivity extends MVPAppCompatActivity
        implements ChooseDateTimeFormatActivityContract.View {

    private ChooseDateTimeFormatActivityPresenter presenter;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;

    private TextView mInfo;
    private MVPChooserViewHolder mChooser;

    @Override
    public IMVPPresenter presenterImpl() {
        return presenter;
    }

    @Override
    protected int contentViewId() {
        // Reuses the column-type screen's layout, which provides the info text, chooser and list
        // views looked up in init.
        return R.layout.activity_choose_column_type;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        presenter = new ChooseDateTimeFormatActivityPresenter();

        mInfo = (TextView) findViewById(R.id.info);

        // The holder wraps the included chooser view; its content arrives later through
        // initChooser.
        mChooser = new MVPChooserViewHolder(findViewById(R.id.chooser), this);

        mListView = (RecyclerView) findViewById(R.id.list_view);
        mListViewAdapter = new ListViewAdapter();

        // The decoration asks the adapter, through the draw callback, whether to draw each
        // divider.
        MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, 15, 15);
        mListView.addItemDecoration(itemDecoration);
        itemDecoration.setDrawCallback(mListViewAdapter);

        mListView.setAdapter(mListViewAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        mInfo.setText(R.string.CsvSelectDateFormatText);

        // Attached after all views exist, since the presenter's later calls to initList and
        // initChooser use mListViewAdapter and mChooser.
        presenter.attachView(this);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // The info text uses the tint colour at alpha 128 of 255, the same half-transparent style
        // used for empty cells.
        mInfo.setTextColor(ColorUtils.setAlphaComponent(MPThemeManager.getInstance().colorTint(), 128));
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        // The base class handles the tap before it is passed on to the presenter.
        super.onLeftBarButtonClick(view);
        presenter.onLeftBarButtonClick();
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        super.onRightBarButtonClick(view);
        presenter.onRightBarButtonClick();
    }

    @Override
    public void startImportTransactionListActivity() {
        // The intent carries no extras, so the next screen gets nothing directly from this
        // activity.
        Intent intent = new Intent(this, ImportTransactionListActivity.class);
        startActivity(intent);
    }

    @Override
    public void initChooser(MVPChooserModel model) {
        mChooser.updateWithModel(model);
    }

    @Override
    public void updateChooser() {
        mChooser.invalidate();
    }

    @Override
    public void initList(List<MVPBaseCellViewModel> viewModels) {
        // Keeps a reference to the presenter's list instead of a copy, so later changes to that
        // list show up after the next notify.
        mListViewAdapter.viewModels = viewModels;
        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter over the presenter's cell view models. Item view types are the models' own type
     * codes, so getItemViewType and onCreateViewHolder must agree with the presenter's TYPE_ROW
     * and TYPE_SECTION.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;

            switch (viewType) {
                case ChooseDateTimeFormatActivityPresenter.TYPE_ROW:
                    viewHolder = new MVPTextViewListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_textview_2, parent, false));
                    break;
                case ChooseDateTimeFormatActivityPresenter.TYPE_SECTION:
                    viewHolder = new MVPSimpleListSectionViewHolder(getLayoutInflater().inflate(R.layout.list_section_simple, parent, false));
                    break;
                // Any other type code still gets a section holder, built from the simple item
                // layout, and onBindViewHolder binds nothing to it.
                default:
                    viewHolder = new MVPSimpleListSectionViewHolder(getLayoutInflater().inflate(R.layout.list_item_simple, parent, false));
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The casts follow the type code: a model tagged TYPE_ROW must be an
            // MVPTextViewViewModel and one tagged TYPE_SECTION an MVPSectionCellViewModel, or a
            // ClassCastException is thrown.
            switch (viewModels.get(position).getType()) {
                case ChooseDateTimeFormatActivityPresenter.TYPE_ROW:
                    ((MVPTextViewListItemViewHolder) holder).initWithViewModel((MVPTextViewViewModel) viewModels.get(position), position);
                    ((MVPTextViewListItemViewHolder) holder).setTextSize(16);
                    break;
                case ChooseDateTimeFormatActivityPresenter.TYPE_SECTION:
                    ((MVPSimpleListSectionViewHolder) holder).initWithViewModel((MVPSectionCellViewModel) viewModels.get(position), position);
                    ((MVPSimpleListSectionViewHolder) holder).applyCurrentTheme();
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

        /**
         * Returns false for every position, so the decoration draws no divider lines.
         */
        @Override
        public boolean drawDividerForPosition(int i) {
            return false;
        }
    }
}
