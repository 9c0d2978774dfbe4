/*
 * Lets the user pick a category from a CategoryListView and returns its primary key to the caller
 * under RESULT with RESULT_OK. The flow type and a preselected key come from the launching intent
 * on first creation, or from the saved bundle after recreation, and the flow type picks the title.
 * The right bar button toggles editing on both the activity and the list view.
 * updateBarButtonsState, rerun whenever the list reports a shown category, sets button text, icons
 * and title from the editing and shown states, and the list view is disconnected from the
 * connector on destroy.
 */
package com.jaltenia.moneyproandroid;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;

import javax.inject.Inject;

import onlineBanking.categorization.MPCategorizationManager;

public class CategoryListActivity extends Hilt_CategoryListActivity {

    /**
     * Intent extras read in init. The flow type defaults to 2 when absent, and the primary key is
     * handed back unchanged if the user leaves through the left bar button.
     */
    public static final String EXTRA_FLOW_TYPE = "com.jaltenia.moneypro.category_list_activity.flow_type";
    public static final String EXTRA_PRIMARY_KEY = "CategoryListActivity.PrimaryKey";

    /**
     * Result extra key. It carries either a picked category's primaryKey or, on a left-button
     * exit, the key received at launch.
     */
    public static final String RESULT = "CategoryListActivity.Result";

    @Inject MPTransactionLogic transactionLogic;
    @Inject MPCategorizationManager categorizationManager;
    @Inject MPCategoryLogic categoryLogic;
    @Inject CategoryListView.Factory factoryCategoryListView;

    private CategoryListView categoryListView;
    private int flowType;
    private String selectedPrimaryKey;

    @Override
    protected int contentViewId() {
        return R.layout.activity_category_list;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in init. A null selectedPrimaryKey is stored as null
        // but comes back as an empty string, because getString with a default returns the default
        // for a null value.
        outState.putInt("flowType", flowType);
        outState.putString("selectedPrimaryKey", selectedPrimaryKey);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setCustomTitle(R.string.TransactionType_0);

        // A null bundle means first creation, so the intent supplies the values; otherwise the
        // saved state is used even if the intent still carries extras.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            flowType = intent.getIntExtra(EXTRA_FLOW_TYPE, 2);
            selectedPrimaryKey = intent.getStringExtra(EXTRA_PRIMARY_KEY);
        } else {
            flowType = savedInstanceState.getInt("flowType", 2);
            selectedPrimaryKey = savedInstanceState.getString("selectedPrimaryKey", "");
            isFirstAppear = savedInstanceState.getBoolean("isFirstAppear", false);
        }

        // Selecting a category ends the activity with RESULT_OK and that category's primaryKey.
        // Showing a category only refreshes the bar buttons and title.
        categoryListView = factoryCategoryListView.create(this, findViewById(R.id.category_list));
        categoryListView.setFlowType(flowType);
        categoryListView.onCategorySelectListener = category -> {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(RESULT, category.primaryKey);

            setResult(RESULT_OK, resultIntent);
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
        // The list view gets the back press first and returns true when it handled it. Only a
        // false result lets the activity's default back handling run.
        if (categoryListView.onBackPressed())
            return;

        super.onBackPressed();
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
        // Editing hides the left button and shows a bold Done. Otherwise the left button shows
        // Cancel text while a category is shown, or the theme's back icon when none is, and the
        // right button reads Edit in normal weight. The title is CategoryTypeName while a category
        // is shown; otherwise flowType 2 gives TransactionType_0 and every other value gives
        // TransactionType_1.
        if (isEditing) {
            actionBarViewHolder.setLeftBarButtonVisibility(View.INVISIBLE);
            actionBarViewHolder.setRightBarButtonText(R.string.DoneButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        } else {
            actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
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

        if (categoryListView.isCategoryShowed()) {
            setCustomTitle(R.string.CategoryTypeName);
        } else {
            if (flowType == 2)
                setCustomTitle(R.string.TransactionType_0);
            else
                setCustomTitle(R.string.TransactionType_1);
        }
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        super.onLeftBarButtonClick(v);

        // Outside editing, the left button still returns RESULT_OK with the key received at
        // launch, so the caller keeps its prior selection. While editing, the press does nothing
        // beyond the base handling.
        if (!isEditing) {
            Intent intent = new Intent();
            intent.putExtra(RESULT, selectedPrimaryKey);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        super.onRightBarButtonClick(v);

        // Flips the edit mode; the overridden setEditing also passes the new state to the list
        // view.
        setEditing(!isEditing);
    }

    @Override
    public void setEditing(boolean editing) {
        super.setEditing(editing);

        categoryListView.setEditing(editing);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Cleared on every start, whatever value init restored from the bundle.
        isFirstAppear = false;
    }


    /**
     * Lifecycle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // categoryListView is only assigned in init, so the null check skips disconnecting when
        // the list view was never created.
        if (categoryListView != null) {
            connector.disconnect(categoryListView);
        }
    }
}
