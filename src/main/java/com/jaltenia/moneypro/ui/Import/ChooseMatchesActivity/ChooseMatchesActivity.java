/*
 * Shows one page of the CSV import's column-matching step: for the column index it was started
 * with, it lists a section header and one row per value, and lets the user pick an existing record
 * for each row. ChooseMatchesPresenter makes the decisions. The activity builds the presenter in
 * init, renders the list it hands over and turns its requests into navigation. A pick opens one of
 * five list screens for a result, and onActivityResult passes the returned primary key back to the
 * presenter. Going forward starts a fresh instance of this activity for the next column, so each
 * column gets its own back-stack entry.
 */
package com.jaltenia.moneypro.ui.Import.ChooseMatchesActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltenia.moneypro.BalanceListActivity;
import com.jaltenia.moneypro.ClassTypeListActivity;
import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.IMVPPresenter;
import com.jaltenia.moneypro.MVP.MVPAppCompatActivity;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.PayeeListActivity;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.RecyclerView.MPDividerItemDecoration;
import com.jaltenia.moneypro.ui.CategoryListActivity.CategoryListActivity;
import com.jaltenia.moneypro.ui.Import.ChooseDateTimeFormatActivity.ChooseDateTimeFormatActivity;
import com.jaltenia.moneypro.ui.Import.ImportTransactionListActivity.ImportTransactionListActivity;
import com.jaltenia.moneypro.ui.TransactionTypeListActivity.TransactionTypeListActivity;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPChooseObjectListItemViewHolder;
import com.jaltenia.moneypro.ui.common.RecyclerView.MVPSimpleListSectionViewHolder;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPChooseObjectCellViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPSectionCellViewModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseMatchesActivity extends MVPAppCompatActivity
        implements ChooseMatchesContract.View {

    private static final String PARAM_POSITION = "ChooseMatchesActivity.Position";

    private ChooseMatchesPresenter presenter;
    private TextView mInfo;
    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;

    /**
     * Request codes let onActivityResult tell which picker screen returned, so each must stay
     * distinct from the others.
     */
    private static final int REQUEST_CODE_BALANCE = 1000;
    private static final int REQUEST_CODE_PAYEE = 1001;
    private static final int REQUEST_CODE_CATEGORY = 1002;
    private static final int REQUEST_CODE_CLASS_TYPE = 1003;
    private static final int REQUEST_CODE_TRANSACTION_TYPE  = 1004;

    @Override
    public IMVPPresenter presenterImpl() {
        return presenter;
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_choose_matches;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The column index comes from the saved state when there is one, otherwise from the
        // launching intent, and falls back to -1 when the extra is absent.
        int tempColumnIndex;
        if (savedInstanceState != null) {
            tempColumnIndex = savedInstanceState.getInt(ChooseMatchesPresenter.PARAM_TYPE, -1);
        } else {
            tempColumnIndex = getIntent().getIntExtra(ChooseMatchesPresenter.PARAM_TYPE, -1);
        }

        presenter = new ChooseMatchesPresenter(tempColumnIndex);

        mInfo = (TextView) findViewById(R.id.info);
        mListView = (RecyclerView) findViewById(R.id.list_view);
        mListViewAdapter = new ListViewAdapter();

        // The decoration asks the adapter, through setDrawCallback below, which rows get a
        // divider.
        MPDividerItemDecoration dividerItemDecoration=new MPDividerItemDecoration(this, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);

        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        // The presenter is attached only after the list, adapter and layout manager are in place,
        // so anything it pushes through initList or updateList has an adapter to reach.
        presenter.attachView(this);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // An alpha of 128 out of 255 draws the info text at about half the theme tint's opacity,
        // the same faded tint the presenter gives unmatched rows.
        mInfo.setTextColor(ColorUtils.setAlphaComponent(MPThemeManager.getInstance().colorTint(), 128));
    }

    @Override
    protected void onLeftBarButtonClick(View leftButton) {
        super.onLeftBarButtonClick(leftButton);

        presenter.onLeftBarButtonClick();
    }

    @Override
    protected void onRightBarButtonClick(View rightButton) {
        super.onRightBarButtonClick(rightButton);

        presenter.onRightBarButtonClick();
    }

    @Override
    public void setTitle(String title) {
        setCustomTitle(title);
    }

    @Override
    public void nextPage(int columnIndex) {
        // Each following column opens a new instance of this screen on top of the current one,
        // carrying only the column index, so prevPage finishing the top instance returns to the
        // previous column.
        Intent intent = new Intent(this, ChooseMatchesActivity.class);
        intent.putExtra(ChooseMatchesPresenter.PARAM_TYPE, columnIndex);
        startActivity(intent);
    }

    @Override
    public void prevPage() {
        finish();
    }

    @Override
    public void startImportTransactionListActivity() {
        startActivity(new Intent(this, ImportTransactionListActivity.class));
    }

    @Override
    public void startChooseDateFormatActivity() {
        startActivity(new Intent(this, ChooseDateTimeFormatActivity.class));
    }

    @Override
    public void initList(List<MVPBaseCellViewModel> data) {
        // The adapter keeps the presenter's own list object rather than a copy, so later edits the
        // presenter makes to those items show up on updateList without handing the list over
        // again.
        mListViewAdapter.viewModels = data;
        mListViewAdapter.notifyDataSetChanged();
    }
    @Override
    public void updateList() {
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void startBalanceListActivity() {
        Intent intent = new Intent(this, BalanceListActivity.class);
        // The result comes back to onActivityResult under REQUEST_CODE_BALANCE, where the key is
        // read from the BalanceListActivity.Result extra.
        intent.putExtra("com.jaltenia.moneypro.balance_list_activity.for_csv_select", true);
        startActivityForResult(intent, REQUEST_CODE_BALANCE);
    }

    @Override
    public void startPayeeListActivity() {
        Intent intent = new Intent(this, PayeeListActivity.class);
        intent.putExtra("PayeeListActivity.ForCsvSelect", true);
        startActivityForResult(intent, REQUEST_CODE_PAYEE);
    }

    @Override
    public void startCategoryListActivity(int type) {
        Intent intent = new Intent(this, CategoryListActivity.class);
        // The type passed here is the presenter's category type entry for the tapped row.
        intent.putExtra("CategoryListActivityPresenter.FlowType", type);
        intent.putExtra("CategoryListActivityPresenter.ForCsvImport", true);
        startActivityForResult(intent, REQUEST_CODE_CATEGORY);
    }

    @Override
    public void startClassTypeListActivity() {
        Intent intent = new Intent(this, ClassTypeListActivity.class);
        intent.putExtra("ClassTypeListActivity.ForCsvSelect", true);
        startActivityForResult(intent, REQUEST_CODE_CLASS_TYPE);
    }

    @Override
    public void startTransactionTypeActivity() {
        Intent intent = new Intent(this, TransactionTypeListActivity.class);
        // Identifiers 8 and 7 are handed to the transaction type list as its excluded list, and
        // the double-brace initializer builds that list as an anonymous ArrayList subclass.
        intent.putExtra("TransactionTypeListActivityPresenter.ExcludedTypes", new ArrayList<Integer>() {{
            add(8);
            add(7);
        }});
        startActivityForResult(intent, REQUEST_CODE_TRANSACTION_TYPE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick returns before the presenter is told, so the tapped row keeps
        // whatever match it had and the presenter's remembered position is left as it was.
        if (resultCode != Activity.RESULT_OK)
            return;

        // Each picker reports its choice under its own extra key. A request code not listed leaves
        // pk null, which the presenter treats as clearing the match and showing the create-new
        // label again.
        String pk = null;
        switch (requestCode) {
            case REQUEST_CODE_BALANCE: {
                pk = data.getStringExtra("BalanceListActivity.Result");
            }
            break;
            case REQUEST_CODE_PAYEE: {
                pk = data.getStringExtra("PayeeListActivity.Result");
            }
            break;
            case REQUEST_CODE_CATEGORY: {
                pk = data.getStringExtra("CategoryListActivityPresenter.Result");
            }
            break;
            case REQUEST_CODE_CLASS_TYPE: {
                pk = data.getStringExtra("ClassTypeListActivity.Result");
            }
            break;
            case REQUEST_CODE_TRANSACTION_TYPE: {
                pk = data.getStringExtra("TransactionTypeListActivityPresenter.Result");
            }
            break;
        }

        presenter.onObjectChoosed(pk);
    }

    /**
     * Adapter over the presenter's mixed list of section and row view models. It also serves as
     * the divider callback, so divider drawing follows the same list.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback  {
        private List<MVPBaseCellViewModel> viewModels;

        ListViewAdapter() {
            viewModels = new ArrayList<>();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder result;

            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // View types are the presenter's TYPE_ROW and TYPE_SECTION constants as returned by
            // getItemViewType, and any other value still gets a row holder.
            switch (viewType) {
                case ChooseMatchesPresenter.TYPE_ROW: {
                    result = new MVPChooseObjectListItemViewHolder(inflater.inflate(R.layout.list_item_choose_object, parent, false), null);
                }
                break;

                case ChooseMatchesPresenter.TYPE_SECTION: {
                    result = new MVPSimpleListSectionViewHolder(inflater.inflate(R.layout.list_section_simple, parent, false));
                }
                break;

                default: {
                    result = new MVPChooseObjectListItemViewHolder(inflater.inflate(R.layout.list_item_choose_object, parent, false), null);
                }
                break;
            }

            return result;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Binding casts the holder and the model to the pair for the type, and a model of any
            // other type is left unbound.
            switch (viewModels.get(position).getType()) {
                case ChooseMatchesPresenter.TYPE_ROW: {
                    MVPChooseObjectListItemViewHolder rowHolder = (MVPChooseObjectListItemViewHolder) holder;
                    rowHolder.initWithViewModel((MVPChooseObjectCellViewModel) viewModels.get(position), position);
                    rowHolder.applyCurrentTheme();
                }
                break;
                case ChooseMatchesPresenter.TYPE_SECTION: {
                    MVPSimpleListSectionViewHolder sectionHolder = (MVPSimpleListSectionViewHolder) holder;
                    sectionHolder.initWithViewModel((MVPSectionCellViewModel) viewModels.get(position), position);
                    sectionHolder.applyCurrentTheme();
                }
                break;
            }
        }

        @Override
        public int getItemCount() {
            return viewModels.size();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Only rows get a divider, and never the last item: for [section, row, row], positions
            // 0 and 2 give false and position 1 gives true.
            return viewModels.get(position).getType() == ChooseMatchesPresenter.TYPE_ROW && position != getItemCount() - 1;
        }

        @Override
        public int getItemViewType(int position) {
            return viewModels.get(position).getType();
        }
    }
}
