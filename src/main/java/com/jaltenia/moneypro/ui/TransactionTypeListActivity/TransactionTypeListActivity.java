/*
 * Shows a list of transaction types for the user to pick one. init builds the presenter from the
 * launch intent or from saved state, wires the RecyclerView to the adapter and a divider
 * decoration, then attaches itself to the presenter. The presenter fills the list through initList
 * with one guide-object view model per type. Tapping a row runs that model's handler, which calls
 * setResultAndFinish to return the type's primary key with RESULT_OK. The back bar button goes to
 * the presenter, which finishes without setting a result.
 */
package com.jaltenia.moneypro.ui.TransactionTypeListActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPAppCompatActivity;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPCategoryListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPGuideObjectViewModel;

import java.util.ArrayList;
import java.util.List;

public class TransactionTypeListActivity extends MVPAppCompatActivity implements TransactionTypeListActivityContract.View {

    private TransactionTypeListActivityPresenter presenter;

    @Override
    public IMVPPresenter presenterImpl() {
        return presenter;
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_category_picker;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A null bundle means a fresh launch, so the excluded types come from the intent extra;
        // after recreation they come from the bundle written in onSaveInstanceState under the same
        // key.
        if (savedInstanceState == null) {
            presenter = new TransactionTypeListActivityPresenter(getIntent());
        }
        else {
            presenter = new TransactionTypeListActivityPresenter(savedInstanceState);
        }

        RecyclerView listView = findViewById(R.id.list_view);
        // The adapter must exist before attachView, because initList writes straight into
        // mListViewAdapter.
        mListViewAdapter = new ListViewAdapter();
        MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, 15, 15);
        listView.addItemDecoration(itemDecoration);
        // The decoration asks the adapter, position by position, whether to draw a divider; this
        // adapter says yes for every row.
        itemDecoration.setDrawCallback(mListViewAdapter);
        listView.setAdapter(mListViewAdapter);
        listView.setLayoutManager(new LinearLayoutManager(this));

        presenter.attachView(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The excluded types never change on this screen, so the launch extra is kept as it is.
        outState.putSerializable(TransactionTypeListActivityPresenter.PARAM_EXCLUDED_TYPES, getIntent().getSerializableExtra(TransactionTypeListActivityPresenter.PARAM_EXCLUDED_TYPES));
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        super.onLeftBarButtonClick(v);
        presenter.onLeftBarButtonClick();
    }

    /**
     * The caller reads the chosen type's primary key from the RESULT extra; the back button path
     * finishes without this and leaves the default canceled result.
     */
    @Override
    public void setResultAndFinish(String primaryKey) {
        Intent result = new Intent();
        result.putExtra(TransactionTypeListActivityPresenter.RESULT, primaryKey);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    @Override
    public void initList(List<MVPBaseCellViewModel> viewModels) {
        // The adapter keeps the presenter's own list object, not a copy, so a later rebuild that
        // clears and refills that list shows after the next notify.
        mListViewAdapter.viewModels = viewModels;
        mListViewAdapter.notifyDataSetChanged();
    }

    private ListViewAdapter mListViewAdapter;
    private class ListViewAdapter extends RecyclerView.Adapter<MVPCategoryListItemViewHolder> implements MPDividerItemDecoration.DrawCallback {

        private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

        @NonNull
        @Override
        public MVPCategoryListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.list_item_filter, parent, false);
            // No listener is given here; onBindViewHolder sets a click listener on each bind
            // instead.
            return new MVPCategoryListItemViewHolder(itemView, null);
        }

        @Override
        public void onBindViewHolder(@NonNull final MVPCategoryListItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Every view model is cast to MVPGuideObjectViewModel, so the list may hold only that
            // type.
            holder.initWithViewModel((MVPGuideObjectViewModel) viewModels.get(position), position);
            holder.applyCurrentTheme();
            // The listener captures the position of this bind; a rebind after notifyDataSetChanged
            // replaces it.
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MVPGuideObjectViewModel) viewModels.get(position)).getHandler().onClick(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return viewModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The type is taken from the view model, but onCreateViewHolder ignores it and
            // inflates the same layout for every row.
            return viewModels.get(position).getType();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            return true;
        }
    }
}
