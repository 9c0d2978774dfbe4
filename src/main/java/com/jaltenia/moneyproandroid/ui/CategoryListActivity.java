/*
 * Hosts a CategoryListView for picking a category and returns the chosen primary key to the caller
 * under RESULT. The flow type and the preselected key come from the launching Intent or, after
 * recreation, from the saved state. The flow type configures the list and picks the title. The
 * right bar button toggles editing and the left one returns the original key when not editing.
 * updateBarButtonsState rewrites both buttons and the title, and the list's shown callback also
 * triggers it. When a replacement comes back for a category being removed, references move to the
 * replacement before the old category is deleted.
 */
package com.jaltenia.moneyproandroid.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import onlineBanking.categorization.MPCategorizationManager;

@AndroidEntryPoint
public class CategoryListActivity extends Hilt_CategoryListActivity {
    private CategoryListView categoryListView;

    @Inject
    MPCategorizationManager categorizationManager;

    @Inject
    CategoryInteractor categoryInteractor;

    @Inject
    MPTransactionLogic transactionLogic;

    @Inject
    CategoryListView.Factory factoryCategoryListView;

    /**
     * Intent extra keys read in init; RESULT is the extra under which the chosen primary key is
     * sent back.
     */
    public static final String EXTRA_FLOW_TYPE = "com.jaltenia.moneypro.category_list_activity.flow_type";
    public static final String EXTRA_PRIMARY_KEY = "CategoryListActivity.PrimaryKey";
    public static final String RESULT = "CategoryListActivity.Result";

    /**
     * Defaults to 2 when absent; 2 selects the TransactionType_0 title, and any other value
     * selects TransactionType_1.
     */
    private int flowType;
    /**
     * Can be null when the Intent lacks the extra, and "" after a restore without the key; it is
     * returned as-is by the left button.
     */
    private String selectedPrimaryKey;

    @Override
    protected int contentViewId() {
        return R.layout.activity_category_list;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read back in the restore branch of init.
        outState.putInt("flowType", flowType);
        outState.putString("selectedPrimaryKey", selectedPrimaryKey);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Initial title only; updateBarButtonsState may replace it once the list reports what it
        // shows.
        setCustomTitle(R.string.TransactionType_0);

        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            flowType = intent.getIntExtra(EXTRA_FLOW_TYPE, 2);
            selectedPrimaryKey = intent.getStringExtra(EXTRA_PRIMARY_KEY);
        } else {
            flowType = savedInstanceState.getInt("flowType", 2);
            selectedPrimaryKey = savedInstanceState.getString("selectedPrimaryKey", "");
            // Restored with a false default, though onStart sets it to false regardless.
            isFirstAppear = savedInstanceState.getBoolean("isFirstAppear", false);
        }

        // The list is created on the category_list view, and its flow type is set immediately so
        // that it shows the right set of categories.
        categoryListView = factoryCategoryListView.create(this, findViewById(R.id.category_list));
        categoryListView.setFlowType(flowType);

        // Picking a category ends the screen at once with RESULT_OK and that category's key,
        // without touching selectedPrimaryKey.
        categoryListView.onCategorySelectListener = category -> {
            final Intent intent = new Intent();
            intent.putExtra(RESULT, category.getPrimaryKey());

            setResult(RESULT_OK, intent);
            finish();
        };

        categoryListView.onCategoryShowedListener = category -> updateBarButtonsState();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        categoryListView.applyCurrentTheme();
    }

    @Override
    public void onBackPressed() {
        // The list gets the first chance at the back key, for example to close a shown category;
        // only an unhandled press leaves the screen.
        final boolean handled = categoryListView.onBackPressed();

        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();

        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
    }

    @Override
    public void updateBarButtonsState() {
        if (isEditing) {
            // INVISIBLE rather than GONE keeps the button's space, so the title does not shift
            // while editing.
            actionBarViewHolder.setLeftBarButtonVisibility(View.INVISIBLE);

            actionBarViewHolder.setRightBarButtonText(R.string.DoneButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        } else {
            actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);

            // When a single category is shown the left button reads Cancel with no icon; otherwise
            // it shows the back icon with no text.
            if (categoryListView.isCategoryShowed()) {
                actionBarViewHolder.setLeftBarButtonIcon(null);
                actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
            } else {
                actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
                actionBarViewHolder.setLeftBarButtonText(null);
            }

            actionBarViewHolder.setRightBarButtonText(R.string.EditButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }

        // The title follows the same shown-category check, independent of the editing state.
        if (categoryListView.isCategoryShowed()) {
            setCustomTitle(R.string.CategoryTypeName);
        } else {
            if (flowType == 2) {
                setCustomTitle(R.string.TransactionType_0);
            } else {
                setCustomTitle(R.string.TransactionType_1);
            }
        }
    }

    @Override
    protected void onLeftBarButtonClick(View barButtonView) {
        super.onLeftBarButtonClick(barButtonView);

        // While editing, the left button only gets the base behaviour; otherwise it finishes with
        // the original key, so back-out keeps the prior selection.
        if (!isEditing) {
            Intent intent = new Intent();
            intent.putExtra(RESULT, selectedPrimaryKey);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onRightBarButtonClick(View barButtonView) {
        super.onRightBarButtonClick(barButtonView);

        // The right button works as an Edit/Done toggle; setEditing keeps the base flag and the
        // list in step.
        setEditing(!isEditing);
    }

    @Override
    public void setEditing(boolean editing) {
        super.setEditing(editing);

        // The base state is updated first, then the list, so both agree on the editing mode.
        categoryListView.setEditing(editing);
    }

    @Override
    protected void onStart() {
        super.onStart();

        isFirstAppear = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (categoryListView != null) {
            // categoryListView is assigned only in init, hence the null guard before disconnecting
            // it from the observer connector.
            connector.disconnect(categoryListView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);

        // A replacement category was picked for the category being removed
        if (requestCode == 2000 && responseCode == RESULT_OK) {
            // The replacement key comes back under the picker's result extra; null or empty means
            // nothing was chosen.
            final String replacingPrimaryKey = data.getStringExtra("CategoryPickerActivity.Result");
            if (replacingPrimaryKey != null && !replacingPrimaryKey.isEmpty()) {
                String primaryKey = "";
                // categoryForReplace is set by the list; if it is null, primaryKey stays "" and
                // the replacement is skipped.
                if (categoryListView.categoryForReplace != null) {
                    primaryKey = categoryListView.categoryForReplace.getPrimaryKey();
                }

                // Replacing a category with itself is refused, since the delete below would then
                // remove the chosen category. Example: removing A and picking B moves A's
                // references to B and deletes A, while picking A does nothing.
                if (!primaryKey.isEmpty() && !primaryKey.equals(replacingPrimaryKey)) {
                    // Categorization and transactions are moved over before deletion, so no
                    // reference is left pointing at the removed key.
                    categorizationManager.replaceCategory(primaryKey, replacingPrimaryKey);
                    transactionLogic.replaceTransactionsCategory(primaryKey, replacingPrimaryKey);
                    categoryInteractor.deleteObject(primaryKey);
                }
            }
        }
    }
}
