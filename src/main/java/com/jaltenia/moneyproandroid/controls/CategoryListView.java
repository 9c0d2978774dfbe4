/*
 * Shows a grid of categories for one flow type (outcome, income or any other value for all), with
 * a header that drills down into one parent category's subcategories. The constructor builds the
 * header and the RecyclerView, loads categories from CategoryInteractor, and registers for
 * data-manager events and the categories event channel; both paths end in reload(). reload()
 * fetches categoryList again, rebinds the header category by primary key, copies the visible level
 * into the adapter and asks for this month's budgets, whose plan and fact sums are written onto
 * the categories before the grid is redrawn. In edit mode a trailing cell starts category
 * creation, delete buttons appear, and dragging reorders the adapter copy and the interactor list
 * and saves new index numbers.
 */
package com.jaltenia.moneyproandroid.controls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetInfo;
import com.jaltenia.moneyproandroid.datamanager.budgets.MPBudgetPeriod;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.IBudgetProviderJava;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.domain.usecases.CheckForUseInTransactionsUseCase;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.recyclerView.CategoryItemTouchHelperCallback;
import com.jaltenia.moneyproandroid.recyclerView.CategoryListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPRecyclerView;
import com.jaltenia.moneyproandroid.ui.compose.ActivityLauncherKt;
import com.jaltenia.moneyproandroid.ui.compose.categoryPickerActivity.CategoryPickerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.Unit;

public class CategoryListView implements Observer, View.OnClickListener {
    public static final String TAG = "CategoryListView";

    /**
     * Starts as FLOW_TYPE_OUT. It picks which interactor list is fetched (getOutcome, getIncome,
     * or getCategories for any other value) and whether budgets are requested as income.
     */
    protected int flowType;
    // For Outcomes, Incomes or both types flow of categories
    private List<MPCategory> categoryList;
    private final ProgressBar progressBar;
    private final MPRecyclerView listView;
    private final ListViewAdapter listViewAdapter;
    private final CategoryHeaderViewHolder categoryHeaderViewHolder;
    private final CategoryItemTouchHelperCallback itemTouchHelperCallback;

    /**
     * Assigning this field directly changes only the flag. setEditing also switches drag-and-drop,
     * rebuilds the list and updates the header.
     */
    public boolean isEditing = false;

    public Activity parentActivity;
    public View view;
    public OnCategorySelectListener onCategorySelectListener;
    public OnCategoryShowedListener onCategoryShowedListener;

    private CategoryInteractor categoryInteractor;
    private final CheckForUseInTransactionsUseCase checkForUseInTransactionsUseCase;
    private final MPIconManager iconManager;
    private final ILogger logger;
    private final IBudgetProviderJava budgetProvider;
    private final MPBudgetPeriod.Factory factoryBudgetPeriod;
    private final CategoryListItemViewHolder.Factory factoryCategoryListItemViewHolder;

    /**
     * Runs only when the chosen item's tag is 1. The dialog's tag holds the category that the
     * delete button attached in onCreateViewHolder. The category is flagged deleted before it is
     * passed to deleteObject.
     */
    private final ActionSheetDialog.OnItemSelectListener actionSheetDeleteDialogOnItemSelectListener = (dialog, item) -> {
        if (item.getTag() == 1) {

            MPCategory category = (MPCategory) dialog.getTag();
            category.setDeleted(true);
            categoryInteractor.deleteObject(category);
        }
    };

    /**
     * Set by the replace dialog just before the picker starts, so the category being removed is
     * kept while the picker is open. Nothing in this class clears it.
     */
    public MPCategory categoryForReplace = null;
    public static final int REQUEST_CODE_REPLACE_CATEGORY = 2000;
    private final ActionSheetDialog.OnItemSelectListener actionSheetReplaceDialogOnItemSelectListener = new ActionSheetDialog.OnItemSelectListener() {

        @Override
        public void onItemSelect(ActionSheetDialog dialog, ActionSheetDialogItem item) {

            if (item.getTag() == 1) {

                MPCategory categoryForDelete = (MPCategory) dialog.getTag();
                categoryForReplace = categoryForDelete;

                Intent intent = new Intent(parentActivity, CategoryPickerActivity.class);
                // The picker is given the flow type of the category being removed, under the
                // "CategoryPickerActivity.FlowType" key.
                intent.putExtra("CategoryPickerActivity.FlowType", categoryForReplace.getFlowType());

                // The result is delivered to parentActivity under REQUEST_CODE_REPLACE_CATEGORY,
                // not to this object.
                parentActivity.startActivityForResult(intent, REQUEST_CODE_REPLACE_CATEGORY);
            }
        }
    };

    /**
     * Steps run in this order: fields, header view, grid, drag helper, progress, first load, then
     * the two subscriptions. The adapter and header must exist before tryToLoadCategories()
     * because it calls reloadList().
     */
    public CategoryListView(Activity parentActivity, View view, ILogger logger, IEventProviderJava eventProvider, MPThemeManager themeManager,
                     MPIconManager iconManager, CategoryInteractor categoryInteractor,
                     CheckForUseInTransactionsUseCase checkForUseInTransactionsUseCase,
                     IBudgetProviderJava budgetProvider, IMPObserverConnector connector, MPBudgetPeriod.Factory factoryBudgetPeriod,
                     CategoryListItemViewHolder.Factory factoryCategoryListItemViewHolder,
                     BudgetCategoryBackgroundDrawable.Factory factory) {

        this.categoryInteractor = categoryInteractor;
        this.parentActivity = parentActivity;
        this.view = view;
        this.logger = logger;
        this.budgetProvider = budgetProvider;
        this.factoryBudgetPeriod = factoryBudgetPeriod;
        this.factoryCategoryListItemViewHolder = factoryCategoryListItemViewHolder;
        this.checkForUseInTransactionsUseCase = checkForUseInTransactionsUseCase;
        this.iconManager = iconManager;

        logger.d(TAG, "init");

        flowType = MPCategory.FLOW_TYPE_OUT;
        categoryList = new ArrayList<>();

        LinearLayout contentLayout = view.findViewById(R.id.content);
        progressBar = view.findViewById(R.id.progress_bar);

        // Create category View
        LayoutInflater inflater = (LayoutInflater) parentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View categoryHeaderView = inflater.inflate(R.layout.view_category_header, contentLayout, false);
        categoryHeaderViewHolder = new CategoryHeaderViewHolder(categoryHeaderView, themeManager, iconManager, factory);
        // The back button clears the header category, which returns the grid to the top level.
        categoryHeaderViewHolder.setBackButtonOnClickListener(view1 -> showCategoryHeader(null));
        // A tap on the header opens the category editor only in edit mode. Outside edit mode it
        // does nothing.
        categoryHeaderViewHolder.setCategoryViewOnClickListener(view1 -> {
            if (isEditing) {
                ActivityLauncherKt.startEditCategoryActivity(parentActivity, categoryHeaderViewHolder.getCategory().getPrimaryKey());
            }
        });
        // Index 0 puts the header above the content layout's existing children. It starts hidden
        // until a parent category is opened.
        contentLayout.addView(categoryHeaderViewHolder.view, 0);
        categoryHeaderViewHolder.hide();

        // Create RecyclerView
        DisplayMetrics displayMetrics = new DisplayMetrics();
        parentActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Converts the screen width from pixels to dp. For example, 1080 px at density 2.625 gives
        // 411 dp.
        int SCREEN_WIDTH_DP = (int) (displayMetrics.widthPixels / parentActivity.getResources().getDisplayMetrics().density);
        int needColumnWidth = 100;
        // The integer division already truncates, so 411 / 100 gives 4 columns.
        int spanCount = (int) Math.floor(SCREEN_WIDTH_DP / needColumnWidth);

        listViewAdapter = new ListViewAdapter();
        GridLayoutManager mLayoutManager = new GridLayoutManager(parentActivity, spanCount, RecyclerView.VERTICAL, false);

        listView = view.findViewById(R.id.list_view);
        listView.setLayoutManager(mLayoutManager);
        listView.setAdapter(listViewAdapter);

        // Create ItemTouchHelper
        itemTouchHelperCallback = new CategoryItemTouchHelperCallback(listViewAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(listView);

        // The progress bar stays up if the first fetch returns nothing. It is then hidden by the
        // first accepted event in update().
        showProgress();
        tryToLoadCategories();

        // Registers this object as an Observer. The connected events arrive in update().
        connector.connect(new MPDataManagerEvent("ConnectEvent"), this, true);

        // Category channel events reload the data directly and leave the progress bar unchanged.
        eventProvider.subscribe(MPEventBus.Channel.CategoriesChannel.INSTANCE, event -> {
            reload();
            return Unit.INSTANCE;
        });
    }

    public void applyCurrentTheme() {
        categoryHeaderViewHolder.applyCurrentTheme();
    }

    /**
     * Accepts only "ConnectEvent", "Category.Update" and "Global.Update". It returns early when
     * arg is null or is any other event.
     */
    @Override
    public void update(Observable o, Object arg) {

        MPDataManagerEvent event = (MPDataManagerEvent) arg;
        if (event == null)
            return;

        if (!event.isEvent("ConnectEvent") &&
                !event.isEvent("Category.Update") &&
                !event.isEvent("Global.Update"))
            return;

        logger.d(TAG, "update: " + event.name);

        // Hiding the progress bar here reveals the grid even when the first load found an empty
        // list.
        hideProgress();
        reload();
    }


    /**
     * The tapped position indexes the subcategories while a header category is shown, and
     * categoryList otherwise. This matches what reloadList() copied into the adapter.
     */
    @Override
    public void onClick(View view) {

        logger.d(TAG, "onClick");

        int position = listView.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION)
            return;

        List<MPCategory> currentList = categoryList;
        if (categoryHeaderViewHolder.getCategory() != null) {
            currentList = categoryHeaderViewHolder.getCategory().getSubcategories();
        }

        // Positions at or past the list size can only be the extra "add" cell, which exists only
        // in edit mode. For example, with 5 categories the add cell is position 5, and tapping it
        // creates a category under the header's primary key, or with a null parent at the top
        // level.
        if (position < currentList.size()) {

            MPCategory category = currentList.get(position);
            // A category without subcategories is edited in edit mode and otherwise passed to
            // onCategorySelectListener, which must be set by then. A category with subcategories
            // opens as the new header level.
            if (category.getSubcategories().isEmpty()) {
                if (isEditing) {
                    ActivityLauncherKt.startEditCategoryActivity(parentActivity, category.getPrimaryKey());
                } else {
                    onCategorySelectListener.onCategorySelect(category);
                }
            } else {
                showCategoryHeader(category);
            }
        } else {
            String parentPrimaryKey = null;
            if (categoryHeaderViewHolder.getCategory() != null) {
                parentPrimaryKey = categoryHeaderViewHolder.getCategory().getPrimaryKey();
            }
            ActivityLauncherKt.startCreateCategoryActivity(parentActivity, parentPrimaryKey, flowType);
        }
    }

    /**
     * Returns true when the back press was used to leave a subcategory level. It returns false at
     * the top level so the caller can handle it.
     */
    public boolean onBackPressed() {

        if (categoryHeaderViewHolder.getCategory() != null) {
            showCategoryHeader(null);
            return true;
        }
        return false;
    }

    /**
     * The reload adds or removes the trailing add cell and shows or hides the delete buttons,
     * because getItemCount() and onBindViewHolder() read isEditing.
     */
    public void setEditing(boolean isEditing) {

        this.isEditing = isEditing;
        this.itemTouchHelperCallback.setIsLongPressDragEnabled(isEditing);
        reloadList();
        if (categoryHeaderViewHolder != null) {
            categoryHeaderViewHolder.setEditing(this.isEditing);
        }
    }

    public boolean isCategoryShowed() {
        return categoryHeaderViewHolder.getCategory() != null;
    }

    /**
     * Returns early for the same flow type, so no fetch or budget request happens then.
     */
    public void setFlowType(int flowType) {

        if (this.flowType == flowType)
            return;

        this.flowType = flowType;

        if (flowType == MPCategory.FLOW_TYPE_OUT) {
            categoryList = categoryInteractor.getOutcome();
        } else if (flowType == MPCategory.FLOW_TYPE_IN) {
            categoryList = categoryInteractor.getIncome();
        } else {
            categoryList = categoryInteractor.getCategories();
        }

        // Only top-level categories are searched. The header is set again to the matching object
        // from the new list, because the fetched list may contain different instances. If no match
        // is found, the grid returns to the top level.
        MPCategory category = categoryHeaderViewHolder.getCategory();
        if (category != null) {
            // If currently showing category was removed on changed flowType show first level
            boolean didNotFoundSuchCategory = true;
            for (MPCategory category_ : categoryList) {
                if (category_.getPrimaryKey().equals(category.getPrimaryKey())) {
                    categoryHeaderViewHolder.setCategory(category_);
                    didNotFoundSuchCategory = false;
                }
            }
            if (didNotFoundSuchCategory) {
                showCategoryHeader(null);
            }
        }
        reloadList();
        loadBudgetInfo();
    }

    //Interfaces
    public interface OnCategorySelectListener {
        void onCategorySelect(MPCategory category);
    }

    public interface OnCategoryShowedListener {
        void onCategoryShowed(MPCategory category);
    }

    //Private methods
    private void showProgress() {

        logger.d(TAG, "showProgress");
        progressBar.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void hideProgress() {

        logger.d(TAG, "hideProgress");
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter gets its own ArrayList, so reordering it does not reorder the source list by
     * itself. onItemMove therefore applies each move to both lists.
     */
    private void reloadList() {
        if (listViewAdapter != null) {
            MPCategory category = categoryHeaderViewHolder.getCategory();
            if (category != null) {
                listViewAdapter.currentList = new ArrayList<>(category.getSubcategories());
            } else {
                listViewAdapter.currentList = new ArrayList<>(categoryList);
            }
            listViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches like reload() but shows the grid and requests budgets only when the list is not
     * empty.
     */
    private void tryToLoadCategories() {

        Log.d(TAG, "tryToLoadCategories");

        if (flowType == MPCategory.FLOW_TYPE_OUT) {
            categoryList = categoryInteractor.getOutcome();
        } else if (flowType == MPCategory.FLOW_TYPE_IN) {
            categoryList = categoryInteractor.getIncome();
        } else {
            categoryList = categoryInteractor.getCategories();
        }

        if (!categoryList.isEmpty()) {

            logger.d(TAG, "category list size: " + categoryList.size());
            hideProgress();
            reloadList();
            loadBudgetInfo();
        }
    }
    
    /**
     * Called for data-manager updates and category events. It fetches again for the current
     * flowType, keeps the open header level when its primary key still exists, and then redraws
     * and reloads budgets.
     */
    private void reload() {

        logger.d(TAG, "reload");

        if (flowType == MPCategory.FLOW_TYPE_OUT) {
            categoryList = categoryInteractor.getOutcome();
        } else if (flowType == MPCategory.FLOW_TYPE_IN) {
            categoryList = categoryInteractor.getIncome();
        } else {
            categoryList = categoryInteractor.getCategories();
        }

        MPCategory category = categoryHeaderViewHolder.getCategory();
        if (category != null) {
            // If currently showing category was removed or changed show first level on updated data
            boolean didNotFoundSuchCategory = true;
            for (MPCategory category_ : categoryList) {
                if (category_.getPrimaryKey().equals(category.getPrimaryKey())) {
                    categoryHeaderViewHolder.setCategory(category_);
                    didNotFoundSuchCategory = false;
                }
            }
            if (didNotFoundSuchCategory) {
                showCategoryHeader(null);
            }
        }

        logger.d(TAG, "category list size: " + categoryList.size());
        reloadList();
        loadBudgetInfo();
    }

    /**
     * Builds a per-month period and asks for all budgets between its start and end dates. The
     * income flag is true only for FLOW_TYPE_IN, so the combined flow type is requested as
     * outcome. The results arrive in setBudgetInfo().
     */
    private void loadBudgetInfo() {

        MPBudgetPeriod period = factoryBudgetPeriod.create();
        period.setPeriodicityType(MPBudgetPeriod.BudgetPeriodicityTypePerMonth);
        budgetProvider.budgetsForPeriod(period.getStartDate(), period.getEndDate(), flowType == MPCategory.FLOW_TYPE_IN ?
                true : false, MPBudgetInfo.LoadBudgetTypeAll, items -> {

            setBudgetInfo(items);
            return null;
        });
    }

    /**
     * Every top-level category is reset to 0 plan and 0 fact, then filled from the budget entry
     * with the same primary key. For example, planSum 500 with rolloverSum 120 on a rollover
     * category gives a current plan of 620.
     */
    private void setBudgetInfo(List<? extends MPBudgetInfo> items) {

        logger.d(TAG, "setBudgetInfo");

        for (MPCategory category : categoryList) {
            category.currentBudgetPlanSum = 0.0;
            category.currentBudgetFactSum = 0.0;
            for (MPBudgetInfo budgetInfo : items) {
                if (category.getPrimaryKey().equals(budgetInfo.category.getPrimaryKey())) {
                    category.currentBudgetFactSum = budgetInfo.factSum;
                    category.currentBudgetPlanSum = budgetInfo.planSum;
                    if (category.isRollover()) {
                        category.currentBudgetPlanSum += budgetInfo.rolloverSum();
                    }

                    // Subcategories are reset and matched only against the subItems of their
                    // parent's matching budget entry, not against the whole result.
                    List<MPCategory> subCategories = category.getSubcategories();
                    for (MPCategory subcategory : subCategories) {
                        subcategory.currentBudgetPlanSum = 0.0;
                        subcategory.currentBudgetFactSum = 0.0;
                        for (MPBudgetInfo subBudgetInfo : budgetInfo.subItems) {
                            if (subcategory.getPrimaryKey().equals(subBudgetInfo.category.getPrimaryKey())) {
                                subcategory.currentBudgetFactSum = subBudgetInfo.factSum;
                                subcategory.currentBudgetPlanSum = subBudgetInfo.planSum;

                                if (subcategory.isRollover()) {
                                    subcategory.currentBudgetPlanSum += subBudgetInfo.rolloverSum();
                                }

                                // Stops at the first sub-item that matches, so a duplicate key
                                // later in subItems is ignored.
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Redraws the grid so the cells show the new sums.
        reloadList();
    }

    /**
     * A null category hides the header and shows the top level. The listener is told about null as
     * well.
     */
    private void showCategoryHeader(MPCategory category) {

        categoryHeaderViewHolder.setCategory(category);
        if (category == null) {
            categoryHeaderViewHolder.hide();
        } else {
            categoryHeaderViewHolder.show();
        }

        reloadList();
        if (onCategoryShowedListener != null) {
            onCategoryShowedListener.onCategoryShowed(category);
        }
    }

    /**
     * currentList is the list the grid draws, filled only by reloadList(). It starts empty, so the
     * grid shows nothing until a load.
     */
    private class ListViewAdapter
            extends RecyclerView.Adapter<CategoryListItemViewHolder>
            implements CategoryItemTouchHelperCallback.CategoryItemTouchHelperAdapter {

        private List<MPCategory> currentList = new ArrayList<>();

        @Override
        public CategoryListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = parentActivity.getLayoutInflater();
            View itemView = inflater.inflate(R.layout.list_item_category, parent, false);

            // The holder is created with this CategoryListView as its outer view.
            CategoryListItemViewHolder categoryListItemViewHolder = factoryCategoryListItemViewHolder.create(itemView, CategoryListView.this);
            categoryListItemViewHolder.setDeleteButtonOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The category comes from the button's tag. The async check decides which
                    // sheet is shown.
                    MPCategory category = (MPCategory) view.getTag();
                    checkForUseInTransactionsUseCase.invokeAsync(category, isHas -> {

                        // A category used in transactions gets a sheet whose action opens the
                        // replacement picker. An unused category gets a sheet whose action deletes
                        // it. Both sheets carry the category as their tag for the listeners.
                        if (isHas) {
                            ActionSheetDialogItem[] items = new ActionSheetDialogItem[]{
                                    new ActionSheetDialogItem(3,
                                            parentActivity.getResources().getString(R.string.HasTransactionsWithCategory),
                                            0
                                    ),
                                    new ActionSheetDialogItem(2,
                                            parentActivity.getResources().getString(R.string.ChangeCategoryButtonTitle),
                                            1
                                    )
                            };
                            ActionSheetDialog sheet = ActionSheetDialog.create(parentActivity, items, actionSheetReplaceDialogOnItemSelectListener);
                            sheet.setTag(category);
                            sheet.show();

                        } else {
                            ActionSheetDialogItem[] items = new ActionSheetDialogItem[]{
                                    new ActionSheetDialogItem(2,
                                            parentActivity.getResources().getString(R.string.DeleteShortButtonTitle),
                                            1
                                    )
                            };
                            ActionSheetDialog sheet = ActionSheetDialog.create(parentActivity, items, actionSheetDeleteDialogOnItemSelectListener);
                            sheet.setTag(category);
                            sheet.show();
                        }

                        return Unit.INSTANCE;
                    });
                }
            });

            return categoryListItemViewHolder;
        }

        @Override
        public void onBindViewHolder(final CategoryListItemViewHolder holder, final int position) {

            // A position past the list is the add cell and binds a null category. Its delete
            // button is always hidden.
            MPCategory category = null;
            if (position < currentList.size()) {
                category = currentList.get(position);
            }
            
            holder.applyCurrentTheme();
            holder.setCategory(category, iconManager);

            holder.setTag(category);
            if (isEditing && (category != null)) {
                holder.setDeleteButtonVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the button's space in the layout, so cells keep the same size in
                // and out of edit mode.
                holder.setDeleteButtonVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {

            // In edit mode one extra cell is counted for "add". For example, 5 categories give 6
            // items when editing and 5 otherwise.
            return currentList.size() + (isEditing ? 1 : 0);
        }

        /**
         * groupList is the interactor-backed list (categoryList, or the header's subcategories),
         * while currentList is the adapter's copy. Both lists are moved by remove then add.
         */
        @Override
        public void onItemMove(int fromPosition, int toPosition) {

            List<MPCategory> currentList = this.currentList;
            List<MPCategory> groupList = categoryList;

            MPCategory category = categoryHeaderViewHolder.getCategory();
            if (category != null) {
                groupList = category.getSubcategories();
            }

            // For example, moving from 0 to 2 in [A, B, C, D] gives [B, C, A, D].
            MPCategory movedItemCurrentList = currentList.remove(fromPosition);
            currentList.add(toPosition, movedItemCurrentList);

            MPCategory movedItemGroupList = groupList.remove(fromPosition);
            groupList.add(toPosition, movedItemGroupList);

            notifyItemMoved(fromPosition, toPosition);

            //Set new indexes
            int newIndex = 0;
            for (int destIndex = 0; destIndex < currentList.size(); destIndex++) {

                category = currentList.get(destIndex);
                category.setIndexNumber(newIndex++);
            }

            newIndex = 0;
            for (int destIndex = 0; destIndex < groupList.size(); destIndex++) {

                category = groupList.get(destIndex);
                category.setIndexNumber(newIndex++);
            }

            //Save changes
            categoryInteractor.updateObjectsWithoutNotification(groupList);
        }
    }

    /**
     * Holds every dependency the view needs, so callers supply only the activity and its root
     * view.
     */
    @Singleton
    public static class Factory {

        private final ILogger logger;
        private final IEventProviderJava eventProvider;
        private final MPThemeManager themeManager;
        private final MPIconManager iconManager;
        private final CategoryInteractor categoryInteractor;
        private final CheckForUseInTransactionsUseCase checkForUseInTransactionsUseCase;
        private final IBudgetProviderJava budgetProvider;
        private final IMPObserverConnector connector;
        private final MPBudgetPeriod.Factory factoryBudgetPeriod;
        private final CategoryListItemViewHolder.Factory factoryCategoryListItemViewHolder;
        private final BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable;

        @Inject
        public Factory(ILogger logger, IEventProviderJava eventProvider, MPThemeManager themeManager,
                       MPIconManager iconManager, CategoryInteractor categoryInteractor,
                       CheckForUseInTransactionsUseCase checkForUseInTransactionsUseCase, IBudgetProviderJava budgetProvider,
                       IMPObserverConnector connector, MPBudgetPeriod.Factory factoryBudgetPeriod,
                       CategoryListItemViewHolder.Factory factoryCategoryListItemViewHolder,
                       BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable) {


            this.logger = logger;
            this.eventProvider = eventProvider;
            this.themeManager = themeManager;
            this.iconManager = iconManager;
            this.categoryInteractor = categoryInteractor;
            this.checkForUseInTransactionsUseCase = checkForUseInTransactionsUseCase;
            this.budgetProvider = budgetProvider;
            this.connector = connector;
            this.factoryBudgetPeriod = factoryBudgetPeriod;
            this.factoryCategoryListItemViewHolder = factoryCategoryListItemViewHolder;
            this.factoryBudgetCategoryBackgroundDrawable = factoryBudgetCategoryBackgroundDrawable;
        }

        /**
         * Each call builds a new view that loads immediately and registers its own observer and
         * event subscription.
         */
        public CategoryListView create(Activity activity, View view) {

            return new CategoryListView(activity, view, logger, eventProvider, themeManager, iconManager, categoryInteractor,
                    checkForUseInTransactionsUseCase, budgetProvider, connector, factoryBudgetPeriod,
                    factoryCategoryListItemViewHolder, factoryBudgetCategoryBackgroundDrawable);
        }
    }
}
