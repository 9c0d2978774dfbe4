package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.MPAppCompatActivity;
import com.jaltenia.moneyproandroid.ui.WhatsNewActivity;

public abstract class AboutActivityBase extends MPAppCompatActivity implements View.OnClickListener {

    private RecyclerView mListView;
    private TextView mTextViewAppName;
    private TextView mTextViewR;
    private TextView mTextViewAppVersion;
    private TextView mTextViewCopyright;

    private ListViewAdapter mListViewAdapter;

    @Override
    protected int contentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.AboutButtonTitle);

        mListView = findViewById(R.id.list_view);
        mTextViewAppName = findViewById(R.id.textViewAppName);
        mTextViewR = findViewById(R.id.textViewR);
        mTextViewAppVersion = findViewById(R.id.textViewAppVersion);
        mTextViewCopyright = findViewById(R.id.textViewCopyright);

        // A layout manager must be set before the RecyclerView can lay out any rows.
        mListView.setLayoutManager(new LinearLayoutManager(this));

        mListView.addItemDecoration(
                new MPDividerItemDecoration(this, themeManager, 15, 15));

        // The adapter is created here, once the activity exists, because its items array calls
        // getString when the adapter is constructed.
        mListViewAdapter = new ListViewAdapter();
        mListView.setAdapter(mListViewAdapter);

        mTextViewAppName.setText(R.string.app_name);
        mTextViewR.setText("\u00AE");
        mTextViewAppVersion.setText(String.format("%s %s.%s", getString(R.string.VersionTitle), "2.11.22", 781));
        mTextViewCopyright.setText(R.string.CopyrightText);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // This relies on init having run first, since these view fields and the adapter are null
        // until init assigns them.
        mTextViewAppName.setTextColor(themeManager.colorTint());
        mTextViewR.setTextColor(themeManager.colorTint());
        mTextViewCopyright.setTextColor(themeManager.colorTint());
        mTextViewAppVersion.setTextColor(themeManager.colorBudgetLightText());

        // Forces every visible row to rebind. onBindViewHolder calls holder.applyCurrentTheme, so
        // the rows pick up the current colors as well.
        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Action bar
     */

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View sender) {
        // Closes only this activity.
        finish();
    }

    @Override
    protected void onRightBarButtonClick(View sender) {
        Intent intent = new Intent(this, WhatsNewActivity.class);
        this.startActivity(intent);
    }

    /**
     * Handle on click by List view
     */

    @Override
    public void onClick(View v) {
        // Yields NO_POSITION when the view is not an attached child or its position is not yet
        // known, for example while a layout is pending; such clicks are ignored.
        int position = mListView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Intent intent;

        // Positions follow the order of the adapter's items array: 0 is the home page row, 1
        // privacy and 2 terms. Any other position does nothing, so a new row needs a matching
        // branch here.
        if (position == 0) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://homepage.example/"));
            this.startActivity(intent);
        } else if (position == 1) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/privacy.html"));
            this.startActivity(intent);
        } else if (position == 2) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vendor.example/terms.html"));
            this.startActivity(intent);
        }
    }

    /**
     * List View Adapter
     */

    private class ListViewAdapter extends RecyclerView.Adapter<SimpleListItemViewHolder> {

        /**
         * Titles are resolved once, when the adapter is built, so they stay fixed for the
         * adapter's lifetime. The array's order defines the row positions that onClick relies on.
         */
        final String[] items = {
                getString(R.string.HomePageCellTitle),
                getString(R.string.PrivacyTitle),
                getString(R.string.TermsTitle)
        };

        @Override
        public SimpleListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.list_item_simple, parent, false);
            // Each holder receives the enclosing activity, which implements View.OnClickListener,
            // together with the activity's logger and theme manager.
            return new SimpleListItemViewHolder(view, AboutActivityBase.this, logger, themeManager);
        }

        @Override
        public void onBindViewHolder(SimpleListItemViewHolder holder, int position) {
            holder.applyCurrentTheme();
            // The position stays within 0..2 because getItemCount reports the array's length.
            holder.setTitle(items[position]);
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }
}
