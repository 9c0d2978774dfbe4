/*
 * Lets the user choose which balance an icon widget shows, then opens the categories configuration
 * screen for that widget. init reads the widget id from saved state or the launch intent and loads
 * the stored balance key. It subscribes to balance events and calls update, which reruns on every
 * such event. update may ask for login, groups visible balances into cash-flow and credit-card
 * sections, and either picks the single balance automatically or shows a list. The choice is
 * written to the widget settings. An OK result from the categories screen becomes this activity's
 * result, while the default result stays CANCELED.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.recyclerView.BalanceListSectionViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.ui.LoginActivity;
import com.jaltenia.moneyproandroid.ui.recyclerView.BalanceListItemViewHolder;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class IWConfigureBalancesActivity extends Hilt_IWConfigureBalancesActivity implements View.OnClickListener {
    /**
     * Used as a key in both the launch intent and saved state; when true, update does not ask for
     * login.
     */
    public final static String EXTRA_IS_BALANCE_CHANGED = "IWConfigureBalancesActivity.IsBalanceChanged";
    private final static String TAG = "IWConfigureBalancesActivity";

    /**
     * Request codes let onActivityResult tell a categories result from a login result.
     */
    private final static int REQUEST_CODE_CATEGORIES = 0;
    private final static int REQUEST_CODE_LOGIN = 1;

    @Inject MPBalanceLogic balanceLogic;
    @Inject BalanceListItemViewHolder.Factory factoryBalanceListItemViewHolder;
    @Inject MPAccountManager accountManager;
    @Inject IconWidgetSettingsHandler iconWidgetSettingsHandler;
    @Inject IEventProviderJava eventProvider;

    /**
     * Stays INVALID until init reads it from saved state or the intent; an invalid id makes init
     * call finish.
     */
    private int currentWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private ArrayList<Object> balanceList;
    private boolean noBalances = false;
    private boolean isBalancesChanged = false;
    /**
     * Adapter position of the checked row, or -1 for none; onBindViewHolder sets it when a row's
     * key matches the stored one, and onClick sets it directly.
     */
    private int currentPosition = -1;
    private String currentBalancePK = null;
    /**
     * update can run many times through balance events, so this flag lets it launch the categories
     * screen on its own at most once.
     */
    private boolean isStartActivityBalance = false;


    /**
     * Adapter over balanceList, which mixes SectionInfo headers and MPBalance rows;
     * getItemViewType chooses the view type with instanceof.
     */
    private class ListViewAdapter
            extends RecyclerView.Adapter
            implements MPDividerItemDecoration.DrawCallback
    {
        private static final int TYPE_SECTION = 0;
        private static final int TYPE_ROW = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) IWConfigureBalancesActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // When the inflater service is unavailable, this returns null rather than a holder.
            if( inflater == null )
                return null;

            if( viewType == TYPE_SECTION )
                return new BalanceListSectionViewHolder(inflater.inflate(R.layout.list_section_balance, parent, false), IWConfigureBalancesActivity.this.themeManager);
            else
                return IWConfigureBalancesActivity.this.factoryBalanceListItemViewHolder.create(inflater.inflate(R.layout.list_item_balance, parent, false), IWConfigureBalancesActivity.this);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if( getItemViewType(position) == TYPE_SECTION ) {

                BalanceListSectionViewHolder sectionViewHolder = (BalanceListSectionViewHolder) holder;
                sectionViewHolder.applyCurrentTheme();

                SectionInfo sectionInfo = (SectionInfo) balanceList.get(position);
                sectionViewHolder.setTitle(sectionInfo.title());
                // Section headers show a title only, so their amount is cleared to null.
                sectionViewHolder.setAmount(null);
            } else if( getItemViewType(position) == TYPE_ROW ) {
                BalanceListItemViewHolder rowViewHolder = (BalanceListItemViewHolder) holder;
                rowViewHolder.applyCurrentTheme();
                MPBalance balance = (MPBalance) balanceList.get(position);
                // A row whose key equals the stored widget key becomes the checked position as it
                // is bound.
                if (balance.getPrimaryKey().equals(currentBalancePK)) {
                    currentPosition = position;
                }
                rowViewHolder.configureBalance(balance);
                // The position tag ties the row view to its index in balanceList.
                rowViewHolder.setTag(position);
                rowViewHolder.setDeleteButtonVisibility(View.GONE);
                rowViewHolder.setReorderVisibility(View.GONE);
                rowViewHolder.setCheckboxVisibility(View.VISIBLE);
                // Only the row at currentPosition gets the theme's checkmark; every other row gets
                // null.
                rowViewHolder.setCheckbox(currentPosition == position? themeManager.checkmarkIcon() : null);
            }
        }

        @Override
        public int getItemCount() {
            return balanceList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // For [cash header, A, B, credit header, C], positions 0 and 3 are sections and 1, 2
            // and 4 are rows.
            if (balanceList.get(position) instanceof SectionInfo)
                return TYPE_SECTION;
            else
                return TYPE_ROW;
        }

        //
        // Divider
        public boolean drawDividerForPosition(int position) {
            // Dividers are drawn under balance rows only, never under section headers.
            return getItemViewType(position) == TYPE_ROW;
        }
    }

    /**
     * Groups balances of one type under a header; update fills items, then copies them into
     * balanceList after the header.
     */
    private class SectionInfo {
        int balanceType;
        ArrayList<MPBalance> items;

        SectionInfo(int balanceType) {
            this.balanceType = balanceType;
            items = new ArrayList<MPBalance>();
        }

        String title() {
            // Types other than cash assets and cash liabilities get an empty title.
            String sectionTitle = "";
            switch (balanceType) {
                case MPBalanceBase.BalanceTypeCashAssets:
                    sectionTitle = IWConfigureBalancesActivity.this.getString(R.string.BalanceCategoryCashFlow);
                    break;
                case MPBalanceBase.BalanceTypeCashLiabilities:
                    sectionTitle = IWConfigureBalancesActivity.this.getString(R.string.BalanceCategoryCreditCard);
                    break;
            }

            return sectionTitle;
        }
    }

    @Override
    protected int contentViewId() {
        return R.layout.widget_icon_configure;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        logger.d(TAG, "started");

        isStartActivityBalance = false;
        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if they press the back button.
        setResult(RESULT_CANCELED);
        // A recreated activity restores the id and flag saved in onSaveInstanceState; a fresh
        // launch reads them from the intent.
        if (savedInstanceState != null) {
            currentWidgetId = savedInstanceState.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            isBalancesChanged = savedInstanceState.getBoolean(EXTRA_IS_BALANCE_CHANGED, false);
        } else {
            // Find the widget id from the intent.
            Intent intent = getIntent();
            currentWidgetId = intent.getIntExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
            isBalancesChanged = intent.getBooleanExtra(EXTRA_IS_BALANCE_CHANGED, false);
        }

        if (currentWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID ) {
            logger.d(TAG, "incorrect widget id");
            finish();
        }

        // Loads the key already saved for this widget, so the matching row shows as checked.
        currentBalancePK = iconWidgetSettingsHandler.getBalancePK(currentWidgetId);

        mListView = findViewById( R.id.list_view );

        setCustomTitle( R.string.SelectBalanceTitle );

        // Each balances event rebuilds the list through update.
        eventProvider.subscribe(
                MPEventBus.Channel.BalancesEventChannel.INSTANCE,
                balancesEvent -> {
                    IWConfigureBalancesActivity.this.update();
                    return null;
                }
        );

        update();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves what init needs to restore this widget's state after recreation.
        outState.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, currentWidgetId);
        outState.putBoolean(EXTRA_IS_BALANCE_CHANGED, isBalancesChanged);
    }

    /**
     * Rebuilds balanceList from the current balances and either shows the list or, with at most
     * one visible balance, selects it automatically.
     */
    private void update() {
        logger.d(TAG, "update");

        // Security
        boolean needLogin = accountManager.getCurrent().hasPassword() && !isBalancesChanged;
        if( needLogin ) {
            Intent intentLogin = new Intent(this, LoginActivity.class);
            startActivityForResult(intentLogin, REQUEST_CODE_LOGIN);
            connector.disconnect(this);
        }

        // Sections by balance type: 0 is cash flow, 1 is credit card
        SectionInfo cashFlowBalances = new SectionInfo(0);
        SectionInfo creditCardBalances = new SectionInfo(1);
        balanceList = new ArrayList<Object>();

        // Iterates over a new list built from the current balances.
        ArrayList<MPBalance> managedObjects = new ArrayList<MPBalance>(balanceLogic.getBalances());

        // Hidden balances and balances of any other type are left out of both sections.
        for (MPBalance balance: managedObjects) {
            switch (balance.getBalanceType()) {
                case MPBalanceBase.BalanceTypeCashAssets:
                    if (!balance.isHidden()) {
                        cashFlowBalances.items.add(balance);
                    }
                    break;
                case MPBalanceBase.BalanceTypeCashLiabilities:
                    if (!balance.isHidden()) {
                        creditCardBalances.items.add(balance);
                    }
                    break;
            }
        }

        // One cash balance and no credit balance gives 1, so noBalances is true and that single
        // balance is stored; with zero balances, no key is stored.
        noBalances = (cashFlowBalances.items.size() + creditCardBalances.items.size()) <= 1;
        if (noBalances) {
            logger.d(TAG, "not enough wallets");
            if (!cashFlowBalances.items.isEmpty()) {
                iconWidgetSettingsHandler.setBalancePK(currentWidgetId, cashFlowBalances.items.get(0).getPrimaryKey());
                logger.d(TAG, iconWidgetSettingsHandler.getBalancePK(currentWidgetId));
            } else if( !creditCardBalances.items.isEmpty() ) {
                iconWidgetSettingsHandler.setBalancePK(currentWidgetId, creditCardBalances.items.get(0).getPrimaryKey());
                logger.d(TAG, iconWidgetSettingsHandler.getBalancePK(currentWidgetId));
            }

            // While login is pending, the categories screen is started from onActivityResult
            // instead.
            if (!needLogin && !isStartActivityBalance) {
                isStartActivityBalance = true;
                logger.d(TAG, "Begin in update");
                startConfigureCategoriesActivity();
            }
        } else {
            // Each header goes before its own items, and empty sections get no header.
            if (!cashFlowBalances.items.isEmpty()) {
                balanceList.add(cashFlowBalances);
                balanceList.addAll(cashFlowBalances.items);
            }

            if (!creditCardBalances.items.isEmpty()) {
                balanceList.add(creditCardBalances);
                balanceList.addAll(creditCardBalances.items);
            }

            mListView.setLayoutManager(new LinearLayoutManager(this));
            MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
            mListView.addItemDecoration(itemDecoration);
            // A new adapter is attached on each rebuild, and it also draws the dividers for the
            // decoration.
            mListViewAdapter = new ListViewAdapter();
            itemDecoration.setDrawCallback(mListViewAdapter);
            mListView.setAdapter(mListViewAdapter);
            mListViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        // NO_POSITION is returned when the view is not currently bound to an adapter item.
        int position = mListView.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION) {

            // Clicks on section headers do nothing.
            if (!(balanceList.get(position) instanceof MPBalance)) {
                return;
            }

            MPBalance balance = (MPBalance) balanceList.get(position);

            // The choice is saved to the widget settings at once, and the list is refreshed to
            // move the checkmark.
            iconWidgetSettingsHandler.setBalancePK(currentWidgetId, balance.getPrimaryKey());
            currentPosition = position;
            mListViewAdapter.notifyDataSetChanged();

            // Delays the launch by 150 ms, giving the list a chance to redraw the new checkmark
            // first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    logger.d(TAG, "Begin in onClick");
                    startConfigureCategoriesActivity();
                }
            }, 150);
        }
    }

    @Override
    public void appDidBecomeActive() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disconnects this activity from the connector when it is destroyed.
        connector.disconnect(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        logger.d(TAG, "onActivityResult");

        switch( requestCode ) {
            case REQUEST_CODE_CATEGORIES: {
                if (resultCode == RESULT_OK) {
                    // An OK result from the categories screen, with its data, is passed on as this
                    // activity's result, which completes widget placement.
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }

                // With no list to pick from, a cancelled categories screen also closes this
                // activity, leaving the result CANCELED.
                if( noBalances )
                    finish();

                break;
            }

            case REQUEST_CODE_LOGIN: {
                // A cancelled login closes the activity with the CANCELED result set in init.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                    break;
                }

                // After a successful login, the automatic selection skipped by update now opens
                // the categories screen.
                if( noBalances ) {
                    logger.d(TAG, "Begin in onClick");
                    startConfigureCategoriesActivity();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebinding on resume refreshes the rows and their checkmark.
        if( mListViewAdapter != null )
            mListViewAdapter.notifyDataSetChanged();
    }

    private void startConfigureCategoriesActivity() {
        logger.d(TAG, "startConfigureCategoriesActivity");

        Intent configIntent = new Intent(this,  IWConfigureCategoriesActivity.class);
        // NO_HISTORY keeps the categories screen out of the back stack once the user leaves it.
        configIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, currentWidgetId);
        startActivityForResult(configIntent, REQUEST_CODE_CATEGORIES);
    }
}
