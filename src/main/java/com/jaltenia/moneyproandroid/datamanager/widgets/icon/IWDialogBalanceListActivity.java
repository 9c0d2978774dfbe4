/*
 * Shows a dialog-style list of visible balances in a cash-assets section and a liabilities
 * section, and lets the user pick one, returning its primary key as the activity result. onCreate
 * reads the selected key, themes the views and subscribes to balance events. update flattens
 * section headers and their balances into balanceList, and ListViewAdapter reads that list by
 * position for both binding and clicks. onClick moves the checkmark, sets RESULT_OK with the key
 * under EXTRA_CURRENT_BALANCE_PK, and closes the dialog shortly after.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.recyclerView.BalanceListSectionViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class IWDialogBalanceListActivity extends Hilt_IWDialogBalanceListActivity implements View.OnClickListener {

    /**
     * Used for the incoming selected key, for the chosen key in the result intent and for saved
     * instance state.
     */
    public static final String EXTRA_CURRENT_BALANCE_PK = "IWDialogBalanceListActivity.CurrentBalancePK";

    @Inject
    MPThemeManager themeManager;

    @Inject
    IEventProviderJava eventProvider;

    @Inject
    MPBalanceLogic balanceLogic;

    @Inject
    IWBalanceListItemViewHolder.Factory factoryBalanceListItemViewHolder;

    private ImageView bg;
    private RecyclerView mListView;
    private TextView mTitle;
    private ImageButton mBackButton;
    private View mSeparator;
    /**
     * SectionInfo headers, each followed by its MPBalance rows; adapter positions and click
     * positions index straight into this list.
     */
    private ArrayList<Object> balanceList;
    private ListViewAdapter mListViewAdapter;
    /**
     * Key of the balance that gets the checkmark; compared in onBindViewHolder and replaced in
     * onClick.
     */
    private String currentBalancePK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The Hilt base class fills the @Inject fields during super.onCreate, so this call has to
        // come before eventProvider, themeManager or balanceLogic are used.
        super.onCreate(savedInstanceState);

        // The launching intent's extra wins; the saved bundle is read only when there is no
        // intent.
        Intent intent = getIntent();
        if (intent != null) {
            currentBalancePK = intent.getStringExtra(EXTRA_CURRENT_BALANCE_PK);
        } else if (savedInstanceState != null) {
            currentBalancePK = savedInstanceState.getString(EXTRA_CURRENT_BALANCE_PK);
        }

        // A window feature must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_icon_dialog_balance_list);

        bg = (ImageView)findViewById(R.id.widget_bg);
        mListView = (RecyclerView)findViewById(R.id.list_view);
        mTitle = (TextView)findViewById(R.id.action_bar_title);
        mBackButton = (ImageButton)findViewById(R.id.back_button);
        mSeparator = findViewById(R.id.separator);

        // Each message on the balances channel reruns update, which rebuilds the list and the
        // adapter while the dialog is open.
        eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel.INSTANCE, message -> {
            update();
            return null;
        });

        init();
        update();
    }

    private void init() {
        bg.setImageDrawable(themeManager.imageBackground());
        mTitle.setText(R.string.SelectBalanceTitle);
        mTitle.setTextColor(themeManager.colorTint());
        mBackButton.setBackground(themeManager.backIcon());
        mBackButton.setOnClickListener(v -> finish());
        mSeparator.setBackgroundColor(themeManager.colorTableViewCellSeparator());
        Window window = getWindow();
        // Transparent window background, so only the themed image set on bg shows behind the
        // content.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same key as the intent extra; onCreate reads it back only when
        // getIntent() is null.
        outState.putString(EXTRA_CURRENT_BALANCE_PK, currentBalancePK);
        super.onSaveInstanceState(outState);
    }

    private void update() {

        // The order of these two buckets is the order in which the sections appear in the list.
        SectionInfo section1 = new SectionInfo(0);
        SectionInfo section2 = new SectionInfo(1);

        balanceList = new ArrayList<Object>();

        ArrayList<MPBalance> balances = new ArrayList<>(balanceLogic.getBalances());

        // Hidden balances are skipped, and balances of any other type are left out entirely.
        for (MPBalance balance : balances) {
            switch (balance.getBalanceType()) {
                case MPBalanceBase.BalanceTypeCashAssets:
                    if (!balance.isHidden())
                        section1.items.add(balance);
                    break;
                case MPBalanceBase.BalanceTypeCashLiabilities:
                    if (!balance.isHidden())
                        section2.items.add(balance);
                    break;
                default:
                    break;
            }
        }

        // A section with no visible balances adds neither a header nor rows. Example: two visible
        // assets and one liability give [section1, a1, a2, section2, l1], five positions, with
        // headers at 0 and 3.
        if (!section1.items.isEmpty()) {
            balanceList.add(section1);
            balanceList.addAll(section1.items);
        }

        if (!section2.items.isEmpty()) {
            balanceList.add(section2);
            balanceList.addAll(section2.items);
        }

        // A new layout manager, divider decoration and adapter are built on every update; the
        // decoration asks the adapter, position by position, whether to draw a divider.
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration dividerView = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(dividerView);

        mListViewAdapter = new ListViewAdapter();

        dividerView.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // Each row holder receives this activity when it is created, and the clicked view is
        // mapped back to its adapter position, which indexes balanceList directly.
        int pos = mListView.getChildAdapterPosition(v);

        // NO_POSITION means the view is not currently bound to an adapter position.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        Object item = balanceList.get(pos);
        if (item instanceof MPBalance) {
            MPBalance balance = (MPBalance) item;

            // Tapping the balance that is already selected does nothing: no result is set and the
            // dialog stays open.
            if (!currentBalancePK.equals(balance.getPrimaryKey())) {
                currentBalancePK = balance.getPrimaryKey();

                mListViewAdapter.notifyDataSetChanged();

                Intent resultIntent = new Intent();
                resultIntent.putExtra(EXTRA_CURRENT_BALANCE_PK, currentBalancePK);
                // IWDialogTransactionActivity reads this key in onActivityResult to switch the
                // balance it will book to.
                setResult(Activity.RESULT_OK, resultIntent);

                final IWDialogBalanceListActivity finalActivity = this;
                // Finishing 150 ms later lets the rebound rows show the new checkmark before the
                // dialog closes.
                Handler h = new Handler();
                h.postDelayed( () -> {
                    finalActivity.finish();
                }, 150);
            }
        }
    }

    /**
     * Header entry for one section; balanceType picks the title, and items gathers the visible
     * balances before they are copied into balanceList.
     */
    private class SectionInfo {
        int balanceType;
        ArrayList<MPBalance> items;

        SectionInfo(int _balanceType) {
            balanceType = _balanceType;
            items = new ArrayList<MPBalance>();
        }

        /**
         * Compares balanceType with the cash-assets and cash-liabilities constants; any other
         * value yields an empty title.
         */
        String title() {
            switch (balanceType) {
                case MPBalanceBase.BalanceTypeCashAssets:
                    return getString(R.string.BalanceCategoryCashFlow);

                case MPBalanceBase.BalanceTypeCashLiabilities:
                    return getString(R.string.BalanceCategoryCreditCard);

                default:
                    return "";
            }
        }
    }

    /**
     * Picks the view type from the class of each balanceList entry and tells the divider
     * decoration to draw only under balance rows.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {
        private static final int TYPE_SECTION = 0;
        private static final int TYPE_ROW 	   = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (viewType == TYPE_SECTION) {
                BalanceListSectionViewHolder vh = new BalanceListSectionViewHolder(inflater.inflate(R.layout.list_section_balance, parent, false), themeManager);
                return vh;
            } else {
                IWBalanceListItemViewHolder vh = factoryBalanceListItemViewHolder.create(inflater.inflate(R.layout.list_item_balance_widget, parent, false), IWDialogBalanceListActivity.this);
                return vh;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            if (getItemViewType(position) == TYPE_SECTION) {
                BalanceListSectionViewHolder vh = (BalanceListSectionViewHolder)holder;
                vh.applyCurrentTheme();

                SectionInfo section = (SectionInfo) balanceList.get(position);
                vh.setTitle(section.title());
                // Headers here show only a title, so the amount is cleared.
                vh.setAmount(null);
            } else if (getItemViewType(position) == TYPE_ROW) {

                IWBalanceListItemViewHolder vh = (IWBalanceListItemViewHolder)holder;
                vh.applyCurrentTheme();

                MPBalance balance = (MPBalance) balanceList.get(position);

                vh.configureBalance(balance);
                vh.setCheckboxVisibility(View.VISIBLE);

                // Only a row whose key equals currentBalancePK gets the checkmark; passing null
                // clears any checkmark left on a recycled holder.
                if (balance.getPrimaryKey().equals(currentBalancePK)) {
                    vh.setCheckbox(themeManager.checkmarkIcon());
                } else {
                    vh.setCheckbox(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            return balanceList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return (balanceList.get(position) instanceof SectionInfo ? TYPE_SECTION : TYPE_ROW);
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Section headers return false, so no divider is drawn below them.
            if (getItemViewType(position) == TYPE_ROW) {
                return true;
            }
            return false;
        }
    }
}
