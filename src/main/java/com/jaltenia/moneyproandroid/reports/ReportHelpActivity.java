/*
 * Shows a scrolling help screen for the reports, with each report as a bold title and a
 * regular-weight description under it. init fills the adapter's string list in title/description
 * pairs. The adapter is also the divider decoration's draw and offset callback, so it turns
 * dividers off and sets the vertical spacing itself. A theme change rebinds every row so the text
 * color follows the theme, and the left bar button closes the screen.
 */
package com.jaltenia.moneyproandroid.reports;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class ReportHelpActivity extends MPAppCompatActivity {
    RecyclerView mListView;
    ListViewAdapter mListViewAdapter;

    @Override
    protected int contentViewId() {
        return R.layout.activity_report_help;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.ReportsPageTitle);
        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is registered below as both callbacks, so for each row this decoration asks
        // the adapter whether to draw a divider and how much space to add.
        MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(itemDecoration);

        mListViewAdapter = new ListViewAdapter();
        itemDecoration.setDrawCallback(mListViewAdapter);
        itemDecoration.setOffsetCallback(mListViewAdapter);

        // The rows below are appended after setAdapter with no notify call; they show because they
        // are added in this same init call, before the list is laid out and reads getItemCount.
        mListView.setAdapter(mListViewAdapter);

        // Entries must stay in title/description pairs, because onBindViewHolder bolds every even
        // position; e.g. index 0 (FactReportTitle) is bold and index 1 (ReportHelp1) is regular.
        mListViewAdapter.descList.add(getString(R.string.FactReportTitle));
        mListViewAdapter.descList.add(getString(R.string.ReportHelp1));

        mListViewAdapter.descList.add(getString(R.string.ReportTypeBalanceName));
        mListViewAdapter.descList.add(getString(R.string.ReportHelp2));

        mListViewAdapter.descList.add(getString(R.string.ReportTypeBudgetName));
        mListViewAdapter.descList.add(getString(R.string.ReportHelp3));

        mListViewAdapter.descList.add(getString(R.string.FutureBalanceReportTitle));
        mListViewAdapter.descList.add(getString(R.string.ReportHelp4));

        mListViewAdapter.descList.add(getString(R.string.BalanceTotalTitle));
        mListViewAdapter.descList.add(getString(R.string.ReportHelp5));

        mListViewAdapter.descList.add(getString(R.string.TransactionsPageTitle));
        mListViewAdapter.descList.add(getString(R.string.ReportHelp6));

        mListViewAdapter.descList.add(getString(R.string.notification_planned_channel_name));
        mListViewAdapter.descList.add(getString(R.string.ReportHelp7));

        // This pair is given as literal text instead of resource ids, but it still takes one even
        // (bold) and one odd (regular) slot like the others.
        mListViewAdapter.descList.add("Debt Balance");
        mListViewAdapter.descList.add("The report shows historical balances for Credit Cards and Other Liabilities  and also offers projected balance for your debt taking into consideration your planned transactions for future periods.");

        mListViewAdapter.descList.add(getString(R.string.IncomeExpenseComparisonTitle));
        mListViewAdapter.descList.add(getString(R.string.ReportHelp9));
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        // The text color is only set in onBindViewHolder, so rebinding every row is what applies
        // the new themeManager.colorTint().
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(this.themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        finish();
    }

    /**
     * Holds the help strings that init writes into descList directly, and also answers the divider
     * decoration's draw and offset callbacks.
     */
    private class ListViewAdapter extends RecyclerView.Adapter<TextViewListItemViewHolder> implements MPDividerItemDecoration.DrawCallback, MPDividerItemDecoration.OffsetCallback {
        List<String> descList;

        ListViewAdapter() {
            descList = new ArrayList<>();
        }

        @Override
        public TextViewListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.list_item_textview, parent, false);
            return new TextViewListItemViewHolder(view, null, themeManager);
        }

        @Override
        public void onBindViewHolder(TextViewListItemViewHolder viewHolder, int position) {
            viewHolder.setText(descList.get(position));
            viewHolder.setGravity(Gravity.LEFT);
            viewHolder.setTextColor(themeManager.colorTint());
            viewHolder.setTextSize(15f);
            viewHolder.setFontFamily(getString(R.string.font_family_regular));
            viewHolder.setBold((position % 2) == 0);
        }

        @Override
        public int getItemCount() {
            return descList.size();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Returns false for every position, so no divider lines are drawn and rows are
            // separated only by the offsets below.
            return false;
        }

        @Override
        public void itemOffsetsForPosition(int position, Rect outRect) {
            // Converts 15 dp to pixels, e.g. 30 px above every row on a density-2.0 screen. Only
            // the last row (index 17 of the 18 entries) also gets 30 px below, which leaves space
            // at the end of the list.
            outRect.top = Math.round(15 * getResources().getDisplayMetrics().density);
            if (position == descList.size() - 1)
                outRect.bottom = Math.round(15 * getResources().getDisplayMetrics().density);
        }
    }
}
