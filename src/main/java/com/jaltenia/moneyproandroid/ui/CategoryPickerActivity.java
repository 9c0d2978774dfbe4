/*
 * Shows a flat list of categories of one flow type and lets the user pick one. The pick either
 * returns the chosen key to the caller or, in replace mode, moves categorization and transactions
 * from an excluded category to the chosen one and deletes the old category. init reads the intent
 * extras, wires the RecyclerView to an adapter over categoryList and registers this activity with
 * the observer connector. update rebuilds categoryList in place from categoryLogic and refreshes
 * the adapter. The adapter and onClick share that list, so an adapter position is always an index
 * into categoryList.
 */
package com.jaltenia.moneyproandroid.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.recyclerView.CategoryPickerListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import onlineBanking.categorization.MPCategorizationManager;

@AndroidEntryPoint
public class CategoryPickerActivity extends Hilt_CategoryPickerActivity implements Observer,  View.OnClickListener {

	/**
	 * This result key holds the chosen primaryKey with RESULT_OK, or an empty string with
	 * RESULT_CANCELED when the left button cancels.
	 */
	public final static String RESULT = "CategoryPickerActivity.Result";
	public final static String EXTRA_FOR_REPLACE = "CategoryPickerActivity.IsForReplace";
    /**
     * This category is hidden from the list, together with its subcategories. In replace mode it
     * is the category whose data is moved and which is then deleted.
     */
    public final static String EXTRA_PRIMARY_KEY = "CategoryPickerActivity.PrimaryKey";
    public final static String EXTRA_FLOW_TYPE = "com.jaltenia.moneypro.category_picker_activity.flow_type"; //int: 2 = outcome, 1 = income, other = all
    public final static String EXTRA_SHOW_SUBCATEGORIES = "com.jaltenia.moneypro.category_picker_activity.show_subcategories"; //boolean

	private RecyclerView mListView;
	private ListViewAdapter mListViewAdapter;

	/**
	 * When EXTRA_PRIMARY_KEY is absent, categoryIdForDelete is null; String.equals(null) is false,
	 * so nothing is filtered out.
	 */
	private boolean isForReplace = false;
	private int flowType;
	private boolean showSubcategories;
    private String categoryIdForDelete;

	private List<MPCategory> categoryList;

	@Inject MPCategoryLogic categoryLogic;
    @Inject IMPObserverConnector connector;
	@Inject MPCategorizationManager categorizationManager;
	@Inject MPTransactionLogic transactionLogic;

	@Override
	protected int contentViewId() {
		return R.layout.activity_theme_list;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		setCustomTitle(R.string.SelectCategoryTitle);
		categoryList = new ArrayList<>();
		Intent intent = getIntent();
		this.isForReplace = intent.getBooleanExtra(EXTRA_FOR_REPLACE, false);
		// A missing flow-type extra defaults to 2, so the outcome list is shown.
		this.flowType = intent.getIntExtra(EXTRA_FLOW_TYPE, 2);
        this.showSubcategories = intent.getBooleanExtra(EXTRA_SHOW_SUBCATEGORIES, true);
		this.categoryIdForDelete = intent.getStringExtra(EXTRA_PRIMARY_KEY);

		mListView = findViewById(R.id.list_view);
		mListView.setLayoutManager(new LinearLayoutManager(this));
		RecyclerView.ItemDecoration itemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
		mListView.addItemDecoration(itemDecoration);
		mListViewAdapter = new ListViewAdapter();
		mListView.setAdapter(mListViewAdapter);

		// Registering this activity as the observer is what fills the list: init leaves
		// categoryList empty, and update is the only place that fills it.
		connector.connect(new MPDataManagerEvent("ConnectEvent"), this, true);
	}

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
    }

    @Override
    public void updateBarButtonsState() {
        actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
    }

	@Override
	protected void onLeftBarButtonClick(View view) {
		super.onLeftBarButtonClick(view);

        // While isEditing is set, only the base handling runs and the activity stays open.
        if (!isEditing) {
            Intent intent = new Intent();
            intent.putExtra(RESULT, "");
            setResult(RESULT_CANCELED, intent);
            finish();
        }
	}

	/**
	 * The source list is chosen from flowType: 2 gives outcome, 1 gives income, and any other
	 * value, for example 0, gives all. Each subcategory is added right after its parent, so the
	 * list is flat with each parent above its children. When the parent is the excluded category,
	 * its whole group is skipped.
	 */
	@Override
	public void update(Observable o, Object arg) {
        List<MPCategory> list;
        if (this.flowType == 2) {
            list = categoryLogic.outcome;
        } else if (this.flowType == 1) {
            list = categoryLogic.income;
        } else {
            list = categoryLogic.all;
        }

        categoryList.clear();
        for (MPCategory category : list) {
            if (!category.primaryKey.equals(categoryIdForDelete)) {

                categoryList.add(category);

                if (showSubcategories) {
                    for (MPCategory subcategory : category.subcategories) {
                        if (!subcategory.primaryKey.equals(categoryIdForDelete)) {
                            categoryList.add(subcategory);
                        }
                    }
                }
            }
        }
		// categoryList is cleared and refilled in place, so the adapter keeps the same list object
		// and only needs a full refresh.
		mListViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		int position = mListView.getChildAdapterPosition(view);
		if (position != RecyclerView.NO_POSITION) {
			MPCategory category = categoryList.get(position);

			// A row is selectable when its category canBeUsed, or when subcategories are hidden.
			// For example, a parent with canBeUsed false is a non-clickable section header while
			// subcategories are shown, but becomes a normal pick when they are hidden.
			boolean isRealCategory = category.canBeUsed() || !showSubcategories;
			if (isRealCategory) {
				String categoryId = category.primaryKey;
				if (isForReplace) {
					// Categorization rules and transactions are moved to categoryId before the old
					// category is deleted. No result is set in this branch, so the caller gets the
					// activity's default result.
					startProgress();
					categorizationManager.replaceCategory(categoryIdForDelete, categoryId);
					transactionLogic.replaceTransactionsCategory(categoryIdForDelete, categoryId);
					categoryLogic.deleteObject(categoryIdForDelete);
					stopProgress();
				} else {
					Intent intent = new Intent();
					intent.putExtra(RESULT, categoryId);
					setResult(RESULT_OK, intent);
				}
                // Both branches close the picker once a selectable row is tapped; taps on section
                // rows and on rows with no position do nothing.
                finish();
			}
		}
	}

	private class ListViewAdapter extends RecyclerView.Adapter<CategoryPickerListItemViewHolder> {

        private static final int TYPE_SECTION = 0;
        private static final int TYPE_ROW = 1;

        @Override
        public CategoryPickerListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Both view types inflate the same layout. They differ only in the listener: section
            // rows get null, and other rows get the activity, whose onClick does the picking.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
            if (viewType == TYPE_SECTION) {
                View constructView = inflater.inflate(R.layout.list_item_category_picker, parent, false);
                return new CategoryPickerListItemViewHolder(constructView, null, themeManager);
            } else {
                View constructView = inflater.inflate(R.layout.list_item_category_picker, parent, false);
                return new CategoryPickerListItemViewHolder(constructView, CategoryPickerActivity.this, themeManager);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // This applies the same test as onClick: a row is a section only when its category
            // cannot be used and subcategories are shown. Otherwise it is a clickable row.
            return !categoryList.get(position).canBeUsed() && showSubcategories ? TYPE_SECTION : TYPE_ROW;
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryPickerListItemViewHolder holder, int position) {
            MPCategory category = categoryList.get(position);
            holder.applyCurrentTheme();
            holder.configure(category, iconManager);
        }

        @Override
        public int getItemCount() {
            // The count comes straight from categoryList, so the list is empty until the first
            // update call.
            return categoryList.size();
        }
    }
}
