/*
 * Lets the user pick an app theme from a fixed list and reports on exit whether it changed. init
 * records the starting theme and builds the RecyclerView with ListViewAdapter and a divider
 * decoration that asks the adapter where to draw. It then scrolls to the current entry. A tap on a
 * row reaches onClick, which maps the view to a list position and has themeManager store and apply
 * that theme at once; the checkmark follows the current theme whenever rows are bound. Leaving
 * through the back key or the left bar button runs dismiss, where premium state from lockManager
 * decides whether the user may leave with a theme other than theme_0.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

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
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Shows the entries of THEME_LIST. Entries not starting with "theme_" are drawn as section
 * headers, the rest as selectable rows. Without premium, only "theme_0" may be kept when leaving.
 */
public abstract class ThemeListActivityBase extends Hilt_ThemeListActivityBase implements View.OnClickListener {
    // The entries of themeManager.themes, flat: each group's string name, then its theme ids
    private static final String[] THEME_LIST = {"themePackage_default", "theme_0", "themePackage_0", "theme_1", "theme_2", "theme_3",
            "themePackage_1", "theme_4", "theme_5", "theme_6", "themePackage_2", "theme_7", "theme_8", "theme_9"};


    /**
     * Key of a boolean extra in the result Intent. It is false without premium; with premium it is
     * true only when the theme at exit differs from the one recorded in init.
     */
    public final static String RESULT_NEW_THEME_SELECTED = "ThemeListActivity.NewThemeSelected";

    @Inject
    MPThemeManager themeManager;

    @Inject
    ILockManager lockManager;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    /**
     * Set by the unlock button, then read and cleared by updateAfterPurchase to decide whether to
     * revert the theme.
     */
    protected boolean unlockButtonTapped = false;
    /**
     * Theme at the time init ran; dismiss compares the exit theme against it to fill
     * RESULT_NEW_THEME_SELECTED.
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
        // The adapter is registered as this decoration's draw callback below, so
        // drawDividerForPosition decides which rows get a divider.
        MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(itemDecoration);
        mListViewAdapter = new ListViewAdapter();
        itemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        // Index into THEME_LIST, counting header entries too; for example, theme_4 sits at index
        // 7, after three headers and four earlier themes.
        int selectedPosition = Arrays.asList(THEME_LIST).indexOf(themeManager.getCurrentTheme());
        mListView.smoothScrollToPosition(selectedPosition);

        // Runs when billing validation reports back. The unlock button is shown only while premium
        // is not unlocked, and the lambda returns Unit.INSTANCE because the callback is a Kotlin
        // function type.
        billingManager.subscribeToValidation(() -> {
            if (!lockManager.isPremiumUnlocked()) {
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
        // Rebinds every row so each holder reapplies theme colors and the checkmark.
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        dismiss();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        actionBarViewHolder.setRightBarButtonTextSize(15.0f);
        actionBarViewHolder.setRightBarButtonTypeface(Typeface.create(getString(R.string.font_family_medium), Typeface.NORMAL));
        actionBarViewHolder.setRightBarButtonTextColor(ContextCompat.getColor(this, R.color.unlock_button_text));
        actionBarViewHolder.setRightBarButtonBackground(themeManager.drawableForButton(ContextCompat.getColor(this, R.color.unlock_button)));
        // Same visibility rule as the validation callback in init, applied when the bar is first
        // configured.
        if (Boolean.FALSE.equals(lockManager.isPremiumUnlocked())) {
            actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        } else {
            actionBarViewHolder.setRightBarButtonVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // Records that the user asked to unlock, so the next updateAfterPurchase call does not
        // force theme_0.
        unlockButtonTapped = true;
        showFeatureUnavailable(Feature.Themes.INSTANCE, null);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        int position = mListView.getChildAdapterPosition(view);
        // NO_POSITION comes back for a view not currently bound to an adapter position; such
        // clicks are dropped rather than used as an index into THEME_LIST.
        if (position == RecyclerView.NO_POSITION) return;
        themeSelected(position);
    }

    /**
     * Without premium, and unless the unlock button was tapped, falls back to theme_0, reapplies
     * it and closes the screen; in both cases the flag is cleared for the next call. With premium,
     * it stores the current theme again, passing false as the second argument.
     */
    protected void updateAfterPurchase() {
        if (!lockManager.isPremiumUnlocked()) {
            if (!unlockButtonTapped) {
                themeManager.setCurrentThemeName("theme_0",false);
                themeManager.applyCurrentTheme(this, true);
                this.finish();
            }
            unlockButtonTapped = false;
        } else {
            themeManager.setCurrentThemeName(themeManager.getCurrentTheme(),false);
        }
    }

    /**
     * Without premium and with a theme other than theme_0, shows the feature-unavailable prompt
     * and returns without setting a result or finishing, so the screen stays open. Otherwise it
     * finishes with RESULT_OK. For example, with premium, starting on theme_1 and leaving on
     * theme_5 gives true, while leaving on theme_1 gives false.
     */
    private void dismiss() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_NEW_THEME_SELECTED, false);
        if (!lockManager.isPremiumUnlocked()) {
            if (!themeManager.getCurrentTheme().equals("theme_0")) {
                showFeatureUnavailable(Feature.Themes.INSTANCE, null);
                return;
            }
        } else {
            intent.putExtra(RESULT_NEW_THEME_SELECTED, !Objects.equals(currentTheme, themeManager.getCurrentTheme()));
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    private void themeSelected(int position) {
        // The second argument is true only when neither the premium purchase nor the subscription
        // is owned.
        themeManager.setCurrentThemeName(THEME_LIST[position], !billingManager.isPremiumPurchased() && !billingManager.isSubscriptionPurchased());
        themeManager.applyCurrentTheme(this, true);
    }

    /* List View Adapter */

    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        /**
         * View-type values returned by getItemViewType; onCreateViewHolder and onBindViewHolder
         * branch on them.
         */
        private final static int TYPE_SECTION   = 0;
        private final static int TYPE_ROW       = 1;

        private ListViewAdapter() {

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_SECTION) {
                View view = getLayoutInflater().inflate(R.layout.list_section_simple, parent, false);
                return new SimpleListSectionViewHolder(view, themeManager);
            } else {
                View view = getLayoutInflater().inflate(R.layout.list_item_theme, parent, false);
                // Receives the activity, which is the View.OnClickListener whose onClick turns
                // taps into theme choices.
                return new ThemeListItemViewHolder(view, ThemeListActivityBase.this, logger, themeManager);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == TYPE_SECTION) {
                SimpleListSectionViewHolder viewHolder = (SimpleListSectionViewHolder) holder;
                viewHolder.applyCurrentTheme();
                viewHolder.setTitle(themeManager.nameForTheme(THEME_LIST[position]));
            } else {
                ThemeListItemViewHolder viewHolder = (ThemeListItemViewHolder) holder;
                viewHolder.applyCurrentTheme();

                // Recomputed on each bind so the checkmark follows the latest selection; only the
                // row whose index equals the current theme's index gets it.
                int currIndex = Arrays.asList(THEME_LIST).indexOf(themeManager.getCurrentTheme());
                if (currIndex == position) {
                    viewHolder.setCheckbox(themeManager.checkmarkIcon());
                } else {
                    viewHolder.setCheckbox(themeManager.emptyIcon());
                }
                viewHolder.setTitle(themeManager.nameForTheme(THEME_LIST[position]));

            }
        }

        @Override
        public int getItemCount() {
            return THEME_LIST.length;
        }

        @Override
        public int getItemViewType(int position) {
            String item = THEME_LIST[position];
            // Classifies by prefix: "theme_3" is a row, while "themePackage_1" is a header because
            // its sixth character is P, not an underscore.
            if (item.startsWith("theme_")) {
                return TYPE_ROW;
            } else {
                return TYPE_SECTION;
            }
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Draws a divider only between two adjacent rows and never after the last entry; the
            // last-position check also keeps position + 1 inside THEME_LIST. For example, position
            // 3 (theme_1 above theme_2) gets a divider, but position 5 (theme_3 above
            // themePackage_1) does not.
            return position != getItemCount() - 1 && getItemViewType(position) != TYPE_SECTION && getItemViewType(position + 1) != TYPE_SECTION;
        }
    }
}
