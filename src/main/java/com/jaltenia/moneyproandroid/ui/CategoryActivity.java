package com.jaltenia.moneyproandroid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPGuideEditViewHolder;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Activity for adding and editing flow categories and subcategories.
 * To edit an existing category pass its primary key in PARAM_PRIMARY_KEY.
 * To create a new category set PARAM_IS_EDITING to false and pass its type in PARAM_OBJECT_TYPE,
 * and, for a subcategory, the parent's primary key in PARAM_PARENT_PRIMARY_KEY.
 */
@AndroidEntryPoint
public class CategoryActivity extends Hilt_CategoryActivity implements View.OnClickListener {
    // Input parameters
    // String: primary key of category to edit
    public static final String PARAM_PRIMARY_KEY = "com.jaltenia.moneypro.balance_activity.primary_key";
    // int: new category type. It will be used only if PARAM_IS_EDITING is false
    public static final String PARAM_OBJECT_TYPE = "com.jaltenia.moneypro.balance_activity.object_type";
    // String: parentCategoryUUID. It will be used only if PARAM_IS_EDITING is false
    public static final String PARAM_PARENT_PRIMARY_KEY = "com.jaltenia.moneypro.balance_activity.parent_primary_key";
    // Boolean: if you want to create or edit category.
    public static final String PARAM_IS_EDITING = "com.jaltenia.moneypro.balance_activity.is_editing";

    private RecyclerView mListView;
    private MPGuideEditViewHolder mGuideViewHolder;
    private ListViewAdapter mListViewAdapter;

    /**
     * Request codes tell the three results apart in onActivityResult, so they must stay distinct.
     */
    private final static int REQUEST_CODE_ICON_MANAGER = 1001;
    private final static int REQUEST_CODE_PARENT_CATEGORY = 1002;
    private final static int REQUEST_CODE_BALANCE = 1003;

    // In editing mode keeps a copy of the object from the category logic
    private MPCategory category;
    private boolean isParentCategory; // Category has subcategories

    private List<Integer> listItemIds;
    /**
     * These ids double as RecyclerView view types. Each maps to one prebuilt holder, so an id may
     * appear at most once in listItemIds.
     */
    private final static int parentCategoryListItemId = 0;
    private final static int balanceListItemId = 1;
    private GuideObjectListItemViewHolder parentCategoryListItem;
    private GuideObjectListItemViewHolder balanceListItem;

    @Inject
    MPCategoryLogic categoryLogic;
    @Inject
    MPBalanceLogic balanceLogic;
    @Inject
    GuideObjectListItemViewHolder.Factory factoryGuideObjectListItemViewHolder;

    @Override
    protected int contentViewId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Input parameters
        isEditing = getIntent().getBooleanExtra(PARAM_IS_EDITING, true);

        if (isEditing) {
            // We are editing an existing category
            String primaryKey = getIntent().getStringExtra(PARAM_PRIMARY_KEY);
            if (primaryKey == null || primaryKey.isEmpty()) {
                log("WARNING! no primary key for editing category");
                finish(); // Too bad, we can do nothing...
                return;
            }
            // If you are editing existing object from the DB - we have no choice - we must copy it,
            // because editing mode has two mode: "SAVE" and "CANCEL", and it's very important to have
            // original version of object, in case if user clicks to button "CANCEL".
            MPCategory originalObject = categoryLogic.getObject(primaryKey);
            if (originalObject == null) {
                log("WARNING! no category with primary key " + primaryKey);
                finish(); // Too bad, we can do nothing...
                return;
            }
            // Decides whether the parent and cash flow rows are shown at all (see
            // configureListItems).
            isParentCategory = originalObject.subcategories.size() > 0;

            // Edits go to this fresh copy until Save. Cancel only finishes, so the stored object
            // stays untouched.
            category = originalObject.copy(categoryLogic.createObject());
        } else {
            // We will create new object, so we don't need to have separate and reference to original version
            int categoryType = getIntent().getIntExtra(PARAM_OBJECT_TYPE, 2);
            category = categoryLogic.createObject();
            category.setFlowType(categoryType);
            category.setImageName(category.defaultImageName());

            String parentPrimaryKey = getIntent().getStringExtra(PARAM_PARENT_PRIMARY_KEY);
            if (parentPrimaryKey != null) {
                category.setParentPrimaryKey(parentPrimaryKey);
            }

            isParentCategory = false;
        }

        // Initialize activity controls
        // Guide name text edit view
        mGuideViewHolder = new MPGuideEditViewHolder(findViewById(R.id.guide_edit_view));
        mGuideViewHolder.icon.setOnClickListener(v -> {
            Intent intent = new Intent(CategoryActivity.this, IconManagerActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ICON_MANAGER);
        });
        mGuideViewHolder.name.setHint(R.string.GuideNameTitle);
        mGuideViewHolder.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke writes the name into the working copy and re-evaluates whether
                // Save is enabled.
                category.setName(s.toString());
                updateBarButtonsState();
            }
        });

        // List of the parent category and default cash flow items
        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // Draw custom divider with themeManager
        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);
        // MPDividerItemDecoration.DrawCallback provides params which cell should draw line, and which not.
        mListViewAdapter = new ListViewAdapter();
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        // Must run before loadData, which configures these holders and fills listItemIds.
        initListItems();
        // Load data from category object
        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGuideViewHolder.name.showSoftKeyboard(this);
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // category is still null if init returned early before assigning it.
        if ((category != null) && category.isCustomImage()) {
            mGuideViewHolder.icon.setImageDrawable(null);
            mGuideViewHolder.icon.setBackground(category.image(themeManager, iconManager));
        } else {
            mGuideViewHolder.icon.setBackground(themeManager.backgroundCircleDrawable());
        }
        // Text field
        mGuideViewHolder.name.setTextColor(themeManager.colorTint());
        mGuideViewHolder.name.setHintTextColor(themeManager.colorPlaceholder());
        mGuideViewHolder.name.setBackground(themeManager.backgroundRectRoundedDrawable());
        mGuideViewHolder.separator.setBackgroundColor(themeManager.colorTableViewCellSeparator());

        parentCategoryListItem.applyCurrentTheme();
        balanceListItem.applyCurrentTheme();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        this.actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        this.actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        this.actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        this.actionBarViewHolder.setRightBarButtonText(R.string.SaveButtonTitle);
        this.actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }

    @Override
    public void updateBarButtonsState() {
         // Save is enabled only for a non-empty name. Whitespace-only text counts as non-empty.
         this.actionBarViewHolder.setRightBarButtonEnabled(mGuideViewHolder.name.getText().length() > 0);
    }

    @Override
    protected void onLeftBarButtonClick(@NonNull View view) {
        // Nothing is written back; the changes held by the copy are simply dropped.
        finish();
    }

    @Override
    protected void onRightBarButtonClick(@NonNull View view) {
        saveData();

        // Parent handling runs only when a parent key is set; an empty key means a top-level
        // category.
        if (!category.getParentPrimaryKey().isEmpty()) {
            // If the selected parent category has no subcategories yet, it is turned into a subcategory
            // of a new parent category that takes its name, icon and place in the list
            MPCategory parentCategory = categoryLogic.getObject(category.getParentPrimaryKey());
            // Example: parent "Food" at index 3 with no subcategories. A new "Food" is created at
            // index 3, the old one becomes its subcategory at index 0, and this category gets
            // index 1.
            if (parentCategory.subcategories.isEmpty()) {
                MPCategory newParentCategory = categoryLogic.createObject();
                newParentCategory.setName(parentCategory.getName());
                newParentCategory.setImageName(parentCategory.getImageName());
                newParentCategory.setFlowType(parentCategory.getFlowType());
                newParentCategory.setIndexNumber(parentCategory.getIndexNumber()); // Put in the list as the old category
                // The new parent is stored first so its primary key exists before the other two
                // categories point to it.
                categoryLogic.newObject(newParentCategory);

                parentCategory.setParentPrimaryKey(newParentCategory.primaryKey);
                parentCategory.setIndexNumber(0); // Put as subcategory of the new category
                categoryLogic.updateObject(parentCategory);

                category.setParentPrimaryKey(newParentCategory.primaryKey);
                category.setIndexNumber(1);
            } else {
                if (!isEditing) { // If object is a new one - we need set index to subCategory
                    category.setIndexNumber(parentCategory.subcategories.size()-1);
                }
            }
        }

        // Checks is you need add object to the DB or update existing
        if (isEditing) {
            // The copy's values are applied onto the stored object, so the object held by the
            // logic keeps its identity.
            MPCategory updatedCategory = categoryLogic.getObject(category.primaryKey);
            updatedCategory.updateFromCopy(category);
            categoryLogic.updateObject(updatedCategory);
        } else {
            // A top-level category of flow type 2 appends to the outcome list, any other type to
            // the income list. For example, 5 existing outcome categories give index 5.
            if (!category.getParentPrimaryKey().isEmpty()) {
                // Subcategory index was already set above
            } else if (category.getFlowType() == 2) {
                category.setIndexNumber(categoryLogic.outcome.size());
            } else {
                category.setIndexNumber(categoryLogic.income.size());
            }
            categoryLogic.newObject(category);
        }
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle result from IconPickerManager
        if (requestCode == REQUEST_CODE_ICON_MANAGER && resultCode == Activity.RESULT_OK) {
            // The key must match the one IconManagerActivity uses for its result.
            category.setImageName(data.getStringExtra("IconManagerActivity.Result"));
            // Custom images fill the background with no foreground drawable. Built-in icons are
            // drawn over the theme circle.
            if (category.isCustomImage()) {
                mGuideViewHolder.icon.setImageDrawable(null);
                mGuideViewHolder.icon.setBackground(category.image(themeManager, iconManager));
            } else {
                mGuideViewHolder.icon.setImageDrawable(category.image(themeManager, iconManager));
                mGuideViewHolder.icon.setBackground(themeManager.backgroundCircleDrawable());
            }
        }

        // Handle result from "Select parent category" activity
        if (requestCode == REQUEST_CODE_PARENT_CATEGORY && resultCode == Activity.RESULT_OK) {
            String parentCategoryPrimaryKey = data.getStringExtra("CategoryPickerActivity.Result");
            // A returned key that is not available clears the parent to "" instead of keeping a
            // stale key. The same pattern is used for the cash flow below.
            if (categoryLogic.isObjectAvailable(parentCategoryPrimaryKey)) {
                MPCategory parentCategory = categoryLogic.getObject(parentCategoryPrimaryKey);
                parentCategoryListItem.configure(parentCategory, iconManager);
                category.setParentPrimaryKey(parentCategoryPrimaryKey);
            } else {
                parentCategoryListItem.configure(null, iconManager);
                category.setParentPrimaryKey("");
            }
        }

        // Handle result from "Select default cashflow" activity
        if (requestCode == REQUEST_CODE_BALANCE && resultCode == Activity.RESULT_OK) {
            String balancePrimaryKey = data.getStringExtra("BalanceListActivity.Result");
            if (balanceLogic.isObjectAvailable(balancePrimaryKey)) {
                MPBalance balance = balanceLogic.getObject(balancePrimaryKey);
                balanceListItem.configure(balance, iconManager);
                category.setDefaultCashFlowPrimaryKey(balancePrimaryKey);
            } else {
                balanceListItem.configure(null, iconManager);
                category.setDefaultCashFlowPrimaryKey("");
            }
        }
    }

    @Override
    protected void loadData() {
        // Flow type 0 gets the generic title. Types 1 and 2 map to TransactionType_1 and
        // TransactionType_0; any other value leaves the title unchanged.
        switch (category.getFlowType()) {
            case 0:
                setCustomTitle(R.string.SelectCategoryTitle);
                break;
            case 1:
                setCustomTitle(R.string.TransactionType_1);
                break;
            case 2:
                setCustomTitle(R.string.TransactionType_0);
                break;
        }

        if (category.isCustomImage()) {
            mGuideViewHolder.icon.setImageDrawable(null);
            mGuideViewHolder.icon.setBackground(category.image(themeManager, iconManager));
        } else {
            mGuideViewHolder.icon.setImageDrawable(category.image(themeManager, iconManager));
            mGuideViewHolder.icon.setBackground(themeManager.backgroundCircleDrawable());
        }

        // Guide name view
        mGuideViewHolder.name.setText(category.getName());
        // Puts the cursor at the end of the loaded name.
        mGuideViewHolder.name.setSelection(mGuideViewHolder.name.getText().length());

        // Show the list items that apply to this category
        configureListItems();
    }

    @Override
    protected void saveData() {

    }

    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        public ListViewAdapter() {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Hands back the single prebuilt holder for the view type. Only types 0 and 1 are
            // handled.
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == parentCategoryListItemId) {
                viewHolder = parentCategoryListItem;
            }
            if (viewType == balanceListItemId) {
                viewHolder = balanceListItem;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return listItemIds.size();
        }

        @Override
        public int getItemViewType(int position) {
            return listItemIds.get(position);
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            return true;
        }
    }

    private void initListItems() {
        listItemIds = new ArrayList<>();

        // Both rows are inflated against mListView for layout params but not attached. The
        // activity is passed as their click listener and dispatches in onClick.
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        parentCategoryListItem = factoryGuideObjectListItemViewHolder
                .create(inflater.inflate(R.layout.list_item_guide_object, mListView, false), this);
        parentCategoryListItem.setPlaceholder(getString(R.string.CategoryTypeName));
        parentCategoryListItem.setClearButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentCategoryListItem.configure(null, iconManager);
                category.setParentPrimaryKey("");
            }
        });
        balanceListItem = factoryGuideObjectListItemViewHolder
                .create(inflater.inflate(R.layout.list_item_guide_object, mListView, false), this);
        balanceListItem.setPlaceholder(getString(R.string.CashFlowCellName));
        balanceListItem.setClearButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                balanceListItem.configure(null, iconManager);
                category.setDefaultCashFlowPrimaryKey("");
            }
        });
    }

    private void configureListItems() {
        listItemIds.clear();
        // A category that has subcategories shows neither row, so it cannot be given a parent or a
        // default cash flow here.
        if (!isParentCategory) {
            listItemIds.add(parentCategoryListItemId);
            listItemIds.add(balanceListItemId);
            mGuideViewHolder.separator.setVisibility(View.VISIBLE);
        } else {
            mGuideViewHolder.separator.setVisibility(View.INVISIBLE);
        }

        // For a parent category both rows are reset to empty even though they are hidden.
        if (isParentCategory || !categoryLogic.isObjectAvailable(category.getParentPrimaryKey())) {
            parentCategoryListItem.configure(null, iconManager);
        } else {
            MPCategory parentCategory = categoryLogic.getObject(category.getParentPrimaryKey());
            parentCategoryListItem.configure(parentCategory, iconManager);
        }

        if (isParentCategory || !balanceLogic.isObjectAvailable(category.getDefaultCashFlowPrimaryKey())) {
            balanceListItem.configure(null, iconManager);
        } else {
            MPBalance balance = balanceLogic.getObject(category.getDefaultCashFlowPrimaryKey());
            balanceListItem.configure(balance, iconManager);
        }
        // A full refresh is used because the row count can switch between 0 and 2.
        mListViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Rows are matched by identity against the holders' itemViews.
        if (v == parentCategoryListItem.itemView) {
            Intent intent = new Intent(this, CategoryPickerActivity.class);
            intent.putExtra("com.jaltenia.moneypro.category_picker_activity.flow_type", category.getFlowType());
            // Subcategories are hidden in the picker, so only top-level categories can be chosen
            // as the parent.
            intent.putExtra("com.jaltenia.moneypro.category_picker_activity.show_subcategories", false);
            intent.putExtra("CategoryPickerActivity.PrimaryKey", category.primaryKey);
            startActivityForResult(intent, REQUEST_CODE_PARENT_CATEGORY);
        } else if (v == balanceListItem.itemView) {
            Intent intent = new Intent(this, BalanceListActivity.class);
            intent.putExtra("com.jaltenia.moneypro.balance_list_activity.select_balance_type", 0);
            startActivityForResult(intent, REQUEST_CODE_BALANCE);
        }
    }
}
