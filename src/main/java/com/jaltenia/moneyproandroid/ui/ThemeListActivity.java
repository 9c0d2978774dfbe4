/*
 * Shows the selectable themes under their group headers in a RecyclerView, applies a tapped theme
 * at once through the theme manager, and marks the current theme with a checkmark. init snapshots
 * the current theme name, and dismiss compares against that snapshot to set the boolean result
 * extra. Without premium and with a non-default theme, dismiss shows the subscription offer
 * instead of closing. The right bar button opens that offer and sets unlockButtonTapped, which
 * updateAfterPurchase reads to decide whether to revert to theme_0 and close.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Feature;
import com.jaltenia.moneyproandroid.logic.ILockManager;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListSectionViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.ThemeListItemViewHolder;

import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Lists themes and section headers from THEME_LIST. A tap applies the theme at once.
 * The result extra reports whether the theme changed.
 */
public class ThemeListActivity extends Hilt_ThemeListActivity implements View.OnClickListener {
    // The entries of themeManager.themes, flat: each group's string name, then its theme ids
    private static final String[] THEME_LIST = {"themePackage_default", "theme_0", "themePackage_0", "theme_1", "theme_2", "theme_3",
            "themePackage_1", "theme_4", "theme_5", "theme_6", "themePackage_2", "theme_7", "theme_8", "theme_9"};

    /**
     * Intent extra key for the boolean result that dismiss sets.
     */
    public static final String RESULT_NEW_THEME_SELECTED = "ThemeListActivity.NewThemeSelected";

    @Inject
    ILockManager lockManager;

    @Inject
    MPThemeManager themeManager;

    /**
     * True only between a tap on the unlock button and the next updateAfterPurchase without
     * premium, which resets it.
     */
    protected boolean unlockButtonTapped = false;
    private ListViewAdapter mListViewAdapter;
    private RecyclerView mListView;

    /**
     * Theme name when init ran; dismiss compares the theme at close against it.
     */
    private String currentTheme = "";

    @Override
    protected int contentViewId() {
        return R.layout.activity_theme_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        currentTheme = themeManager.getCurrentTheme();

        setCustomTitle(R.string.ThemeManager);

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);

        mListViewAdapter = new ListViewAdapter();
        // The decoration asks the adapter, via drawDividerForPosition, which rows get a divider.
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        // Index of the current theme in the flat list, e.g. theme_4 gives 7, so the list scrolls
        // to that row.
        int position = Arrays.asList(THEME_LIST).indexOf(themeManager.getCurrentTheme());
        mListView.smoothScrollToPosition(position);

        // The callback re-evaluates the unlock button's visibility each time the billing manager
        // reports validation. It returns Unit.INSTANCE because it is a Kotlin function returning
        // Unit.
        billingManager.subscribeToValidation(() -> {
            if (lockManager.isPremiumUnlocked() == false) {
                actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
            } else {
                actionBarViewHolder.setRightBarButtonVisibility(View.INVISIBLE);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
        actionBarViewHolder.setRightBarButtonTextColor(Color.WHITE);
        // Rebinding every row picks up the new theme's colours and moves the checkmark to the
        // newly current theme.
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        // Closing goes through dismiss, like the back key, so the premium check and the result
        // extra apply.
        dismiss();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();

        actionBarViewHolder.setRightBarButtonTextSize(15);
        actionBarViewHolder.setRightBarButtonTypeface(Typeface.create(getString(R.string.font_family_medium), Typeface.NORMAL));
        actionBarViewHolder.setRightBarButtonTextColor(ContextCompat.getColor(this, R.color.unlock_button_text));
        actionBarViewHolder.setRightBarButtonBackground(themeManager.drawableForButton(ContextCompat.getColor(this, R.color.unlock_button)));

        // Shown only while premium is not unlocked; INVISIBLE rather than GONE keeps its space in
        // the bar.
        if (Boolean.FALSE.equals(lockManager.isPremiumUnlocked())) {
            actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        } else {
            actionBarViewHolder.setRightBarButtonVisibility(View.INVISIBLE);
        }

        String buttonTitle = getString(R.string.MoneyProSubscriptionTypePlus).toUpperCase(Locale.getDefault());
        actionBarViewHolder.setRightBarButtonText(buttonTitle);
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // Marks the dialog as opened from this button so that updateAfterPurchase will not reset
        // the theme afterwards.
        unlockButtonTapped = true;
        showFeatureUnavailable(Feature.Themes.INSTANCE, null);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // getChildAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the view has no
        // current adapter position, and such taps are ignored.
        int position = mListView.getChildAdapterPosition(v);
        if (position == -1) {
            return;
        }

        themeSelected(position);
    }

    /**
     * One item per entry of getList(). Entries for which start with "theme_" are selectable rows; all
     * others are section headers.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {
        /**
         * View type constants; getItemViewType picks one from the entry's prefix.
         */
        private static final int TYPE_SECTION = 0;
        private static final int TYPE_ROW = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            if (viewType == TYPE_SECTION) {
                View view = getLayoutInflater().inflate(R.layout.list_section_simple, parent, false);
                viewHolder = new SimpleListSectionViewHolder(view, themeManager);
            } else {
                View view = getLayoutInflater().inflate(R.layout.list_item_theme, parent, false);
                viewHolder = new ThemeListItemViewHolder(view, ThemeListActivity.this, logger, themeManager);
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_SECTION) {
                SimpleListSectionViewHolder sectionViewHolder = (SimpleListSectionViewHolder) holder;
                sectionViewHolder.applyCurrentTheme();
                sectionViewHolder.setTitle(themeManager.nameForTheme(THEME_LIST[position]));
            } else {
                ThemeListItemViewHolder rowViewHolder = (ThemeListItemViewHolder) holder;
                rowViewHolder.applyCurrentTheme();
                // Looked up on every bind, so after notifyDataSetChanged the checkmark follows the
                // theme manager's current theme, not the snapshot in currentTheme.
                int currentThemeIndex = Arrays.asList(THEME_LIST).indexOf(themeManager.getCurrentTheme());
                if (currentThemeIndex == position) {
                    rowViewHolder.setCheckbox(themeManager.checkmarkIcon());
                } else {
                    rowViewHolder.setCheckbox(themeManager.emptyIcon());
                }
                rowViewHolder.setTitle(themeManager.nameForTheme(THEME_LIST[position]));
            }
        }

        @Override
        public int getItemCount() {
            return THEME_LIST.length;
        }

        @Override
        public int getItemViewType(int position) {
            String themeName = THEME_LIST[position];
            // The underscore matters: themePackage_0 starts with theme but not theme_, so position
            // 2 is a section and position 3, theme_1, is a row.
            if (themeName.startsWith("theme_")) {
                return TYPE_ROW;
            } else {
                return TYPE_SECTION;
            }
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Draws only between two consecutive rows. For example, position 3 (theme_1, followed
            // by theme_2) gets a divider, while position 1 (theme_0, followed by themePackage_0)
            // and header position 0 get none.
            int size = getItemCount();
            // The last position is checked first so that position + 1 below stays within
            // THEME_LIST.
            if (position == size - 1) {
                return false;
            } else if (getItemViewType(position) == TYPE_SECTION) {
                return false;
            }

            if (getItemViewType(position + 1) == TYPE_SECTION) {
                return false;
            }

            return true;
        }
    }

    @Override
    public void showFeatureUnavailable(@NonNull MPBillingManager.Companion.Feature feature, Bundle bundle) {
        // Every feature first goes to the superclass. Only Themes also opens the subscription
        // dialog with argument 1, forwarding the bundle when one is given.
        super.showFeatureUnavailable(feature, bundle);
        if (feature == Feature.Themes.INSTANCE) {
            if (bundle != null) {
                showSubscriptionDialog(getSupportFragmentManager(), 1, bundle);
            } else {
                showSubscriptionDialog(getSupportFragmentManager(), 1);
            }
        }
    }

    public void onSubscriptionFragmentInteraction() {
        updateAfterPurchase();
    }

    /**
     * Runs when the subscription dialog reports back through onSubscriptionFragmentInteraction.
     */
    protected void updateAfterPurchase() {
        if (lockManager.isPremiumUnlocked() == false) {
            // Without premium, fall back to the default theme unless the user opened the dialog via the unlock button
            if (unlockButtonTapped == false) {
                // Resets to theme_0, the one theme dismiss lets a user without premium keep,
                // applies it and closes this screen.
                themeManager.setCurrentThemeName("theme_0", false);
                themeManager.applyCurrentTheme(ThemeListActivity.this, true);
                this.finish();
            }

            // Cleared in both paths without premium so that the next dialog result is judged
            // afresh.
            unlockButtonTapped = false;
        } else {
            // With premium, stores the current theme again with false as the second argument, the
            // value themeSelected passes once a purchase or subscription exists.
            themeManager.setCurrentThemeName(themeManager.getCurrentTheme(), false);
        }
    }

    private void dismiss() {
        Intent intent = new Intent();
        // Defaults to false; only the premium branch can set it to true.
        intent.putExtra(RESULT_NEW_THEME_SELECTED, false);

        if (!lockManager.isPremiumUnlocked()) {
            // Without premium, a non-default theme can be previewed but not kept: the subscription
            // offer is shown and the activity stays open.
            if (!themeManager.getCurrentTheme().equals("theme_0")) {
                showFeatureUnavailable(Feature.Themes.INSTANCE, null);
                return;
            }
        } else {
            // For example, opening on theme_1 and closing on theme_5 gives true, while choosing
            // theme_1 again gives false.
            boolean isThemeChanged = !Objects.equals(currentTheme, themeManager.getCurrentTheme());
            intent.putExtra(RESULT_NEW_THEME_SELECTED, isThemeChanged);
        }

        setResult(RESULT_OK, intent);
        this.finish();
    }

    private void themeSelected(int position) {
        // The second argument is true when neither premium nor a subscription has been bought.
        // Applying at once restyles the screen before dismiss enforces the premium rule.
        themeManager.setCurrentThemeName(THEME_LIST[position], !(billingManager.isPremiumPurchased() || billingManager.isSubscriptionPurchased()));
        themeManager.applyCurrentTheme(this, true);
    }
}
