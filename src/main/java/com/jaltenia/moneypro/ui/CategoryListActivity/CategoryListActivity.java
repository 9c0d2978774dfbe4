/*
 * Shows a list of categories for the user to pick one, and returns the chosen category's primary
 * key to the calling activity as its result. The presenter is built from the flow type and the
 * CSV-import flag. These come from the saved state when there is one, otherwise from the launching
 * intent. The activity then attaches itself so the presenter can fill the list through initList.
 * The private adapter turns each cell view model into a row by its type. Taps on selectable rows
 * call the handler the presenter stored in that view model, which ends in setResultAndFinish.
 */
package com.jaltenia.moneypro.ui.CategoryListActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPAppCompatActivity;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPCategoryListItemViewHolder;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPTextViewListItemViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPGuideObjectViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTextViewViewModel;

import java.util.ArrayList;
import java.util.List;

public class CategoryListActivity extends MVPAppCompatActivity implements CategoryListActivityContract.View {

    private CategoryListActivityPresenter presenter;

    /**
     * initList writes into this adapter, so init creates it before the presenter is attached.
     */
    private ListViewAdapter mListViewAdapter;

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

        // Init presenter
        if(savedInstanceState != null) {
            // When the values are missing, the flow type falls back to 0 and the CSV flag to
            // false. 0 is the value of TYPE_CREATE, and the presenter treats it as a request for
            // outcome categories.
            presenter = new CategoryListActivityPresenter(
                    savedInstanceState.getInt(CategoryListActivityPresenter.PARAM_FLOW_TYPE, CategoryListActivityPresenter.TYPE_CREATE),
                    savedInstanceState.getBoolean(CategoryListActivityPresenter.PARAM_FOR_CSV_IMPORT, false));
        } else {
            presenter = new CategoryListActivityPresenter(
                    getIntent().getIntExtra(CategoryListActivityPresenter.PARAM_FLOW_TYPE, CategoryListActivityPresenter.TYPE_CREATE),
                    getIntent().getBooleanExtra(CategoryListActivityPresenter.PARAM_FOR_CSV_IMPORT, false));
        }

        RecyclerView listView = (RecyclerView) findViewById(R.id.list_view);

        mListViewAdapter = new ListViewAdapter();

        // The adapter also acts as the decoration's draw callback. Its drawDividerForPosition
        // returns true, so a divider is drawn for every row.
        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, 15, 15);
        listView.addItemDecoration(dividerItemDecoration);
        dividerItemDecoration.setDrawCallback(mListViewAdapter);

        listView.setAdapter(mListViewAdapter);
        listView.setLayoutManager(new LinearLayoutManager(this));

        // Connect presenter and view
        presenter.attachView(this);
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        super.onLeftBarButtonClick(v);

        // The base class handles the tap first. The presenter then finishes the activity without
        // calling setResult.
        presenter.onLeftBarButtonClick();
    }

    // MVPView
    @Override
    public void setResultAndFinish(String primaryKey) {
        // The key is stored under RESULT with RESULT_OK, and the caller reads it back under the
        // same key.
        Intent returnIntent = new Intent();
        returnIntent.putExtra(CategoryListActivityPresenter.RESULT, primaryKey);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void initList(List<MVPBaseCellViewModel> items) {
        // The adapter keeps the caller's list instance rather than a copy. When the presenter
        // later clears and refills that same list, the adapter's data changes too, and
        // notifyDataSetChanged redraws every row.
        mListViewAdapter.viewModels = items;
        mListViewAdapter.notifyDataSetChanged();
    }

    // ListViewAdapter
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        /**
         * Starts empty, so getItemCount is 0 until initList supplies rows.
         */
        private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType is the cell's getType value, so the presenter's TYPE_ constants pick the
            // layout. Unknown types get the same holder as clickable rows.
            switch (viewType) {
                case CategoryListActivityPresenter.TYPE_CREATE:
                    return new MVPTextViewListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_textview_2, parent, false));

                case CategoryListActivityPresenter.TYPE_CLICKABLE_ROW:
                    return new MVPCategoryListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_filter, parent, false), null);

                case CategoryListActivityPresenter.TYPE_ROW:
                    return new MVPCategoryListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_filter, parent, false));

                default:
                    return new MVPCategoryListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_filter, parent, false), null);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // The casts below hold because getItemViewType returned this same type, so
            // onCreateViewHolder built the matching holder class.
            switch (viewModels.get(position).getType()) {
                case CategoryListActivityPresenter.TYPE_CREATE:
                    MVPTextViewListItemViewHolder createViewHolder = (MVPTextViewListItemViewHolder) holder;
                    createViewHolder.initWithViewModel((MVPTextViewViewModel) viewModels.get(position), position);
                    createViewHolder.setTextSize(16);
                    createViewHolder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The create row returns RESULT_OK with a null key under RESULT. This
                            // lets the caller tell it apart from a picked category, which always
                            // carries a key.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra(CategoryListActivityPresenter.RESULT, (String)null);
                            setResult(Activity.RESULT_OK,returnIntent);
                            finish();
                        }
                    });
                    break;

                case CategoryListActivityPresenter.TYPE_CLICKABLE_ROW:
                    final MVPCategoryListItemViewHolder clickableViewHolder = (MVPCategoryListItemViewHolder) holder;
                    clickableViewHolder.initWithViewModel((MVPGuideObjectViewModel) viewModels.get(position), position);
                    clickableViewHolder.applyCurrentTheme();

                    clickableViewHolder.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The checkmark appears at once. The actual selection runs 150 ms
                            // later, so the mark is visible before the presenter's handler
                            // finishes the activity.
                            clickableViewHolder.setCheckbox(MPThemeManager.getInstance().checkmarkIcon());

                            // This Handler binds to the current thread's looper. Click listeners
                            // run on the main thread, so the delayed run also executes there.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    ((MVPGuideObjectViewModel) viewModels.get(position)).getHandler().onClick(position);
                                }
                            }, 150);
                        }
                    });
                    break;

                // Parent categories that have subcategories are bound without a click listener, so
                // tapping them does nothing.
                case CategoryListActivityPresenter.TYPE_ROW:
                    MVPCategoryListItemViewHolder viewHolder = (MVPCategoryListItemViewHolder) holder;
                    viewHolder.initWithViewModel((MVPGuideObjectViewModel) viewModels.get(position), position);
                    viewHolder.applyCurrentTheme();
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return viewModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Row type comes straight from the view model and matches the values
            // onCreateViewHolder switches on.
            return viewModels.get(position).getType();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            return true;
        }
    }
}
