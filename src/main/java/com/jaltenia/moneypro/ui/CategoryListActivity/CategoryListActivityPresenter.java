/*
 * Builds the category picker's rows from the data manager's income or outcome categories and hands
 * them to the view. Once the view is ready, it sets the title and back button, then connects to
 * the data manager as an observer. Each update notification rebuilds the whole list from scratch.
 * Selectable rows get a handler that maps the tapped row position back to a category and returns
 * that category's primary key through the view. destroy disconnects from the data manager.
 */
package com.jaltenia.moneypro.ui.CategoryListActivity;

import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPBasePresenter;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.datamanager.MPCategory;
import com.jaltenia.moneypro.datamanager.MPCategoryLogic;
import com.jaltenia.moneypro.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneypro.datamanager.base.MPLogicType;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPGuideObjectViewModel;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPTextViewViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class CategoryListActivityPresenter extends MVPBasePresenter<CategoryListActivityContract.View>
        implements CategoryListActivityContract.Presenter, Observer {

    /**
     * Holds parents and subcategories in exactly the same order as their rows, without the
     * optional create row. A row position minus that row's offset therefore indexes this list.
     */
    private List<MPCategory>            allCategories = new ArrayList<>();
    /**
     * The view's adapter keeps this very instance, so changes here are changes to the adapter's
     * data.
     */
    private List<MVPBaseCellViewModel>  viewModels = new ArrayList<>();

    private boolean     forCsvImport;
    private int         flowType;

    public static final String RESULT = "CategoryListActivityPresenter.Result";

    public static final String PARAM_FLOW_TYPE = "CategoryListActivityPresenter.FlowType";
    public static final String PARAM_FOR_CSV_IMPORT = "CategoryListActivityPresenter.ForCsvImport";

    /**
     * These row types double as RecyclerView view types. TYPE_CREATE rows are added only when
     * forCsvImport is true.
     */
    public static final int TYPE_CREATE = 0;
    public static final int TYPE_CLICKABLE_ROW = 1;
    public static final int TYPE_ROW = 2;

    CategoryListActivityPresenter(int flowType, boolean forCsvImport) {
        super();

        this.flowType = flowType;
        this.forCsvImport = forCsvImport;
    }

    /*
     * MVPBasePresenter
     */
    @Override
    public void viewIsReady() {
        super.viewIsReady();

        // Setup UI
        view.setTitle(getString(R.string.CategoryTypeName));

        // The back icon set below is used for the left bar button, whose tap reaches
        // onLeftBarButtonClick.
        actionBarViewModel.setLeftBarButtonVisibility(0);
        actionBarViewModel.setLeftBarButtonIcon(MPThemeManager.getInstance().backIcon());

        view.setActionBarViewModel(actionBarViewModel);

        // Data manager
        mDataManager.connect(new MPDataManagerEvent("ConnectEvent"), this, true);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Every notification rebuilds the full list, whatever arg carries.
        initViewModels();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters this observer so no update reaches a destroyed view.
        mDataManager.disconnect(this);
    }

    /*
     * CategoryListActivityContract.Presenter
     */
    @Override
    public void onLeftBarButtonClick() {
        view.finish();
    }

    /*
     * Private part
     */
    private void initViewModels() {
        // Both lists are cleared so a repeated update does not append duplicates. Because the
        // adapter shares viewModels, it sees an empty list until initList notifies it.
        viewModels.clear();
        allCategories.clear();

        if(forCsvImport) {
            // Create new category row
            MVPTextViewViewModel textViewModel = new MVPTextViewViewModel();
            textViewModel.setType(TYPE_CREATE);
            textViewModel.setTitle(getString(R.string.CreateNewTitle));
            textViewModel.setTitleColor(MPThemeManager.getInstance().colorTint());
            viewModels.add(textViewModel);
        }

        // Income or outcome categories, depending on the flow type
        MPCategoryLogic categoryLogic = (MPCategoryLogic) mDataManager.getLogicForKey(MPLogicType.LogicCategory);

        // Flow type 1 picks income. Any other value, including the activity's default of 0, picks
        // outcome.
        List<MPCategory> categories = flowType == 1
                                            ? categoryLogic.income : categoryLogic.outcome;
        for (final MPCategory category : categories) {
            allCategories.add(category);
            MVPGuideObjectViewModel objectViewModel = new MVPGuideObjectViewModel();
            // A parent with subcategories becomes a TYPE_ROW header with no click listener. A
            // parent without subcategories becomes selectable.
            objectViewModel.setType(category.subсategories.size() == 0 ? TYPE_CLICKABLE_ROW : TYPE_ROW);
            objectViewModel.setName(category.name);
            objectViewModel.setIcon(category.image());
            objectViewModel.setLevel(MVPGuideObjectViewModel.Level.PARENT);
            objectViewModel.setHandler(new MVPGuideObjectViewModel.Handler() { // callback

                @Override
                public void onClick(int index) {
                    if(category.subсategories.size() == 0) {
                        // Example: with CSV import on and categories A (no subcategories) and B
                        // (subcategories b1, b2), the rows are [create, A, B, b1, b2] and
                        // allCategories is [A, B, b1, b2]. Tapping b1 at position 3 gives 3 - 1 =
                        // 2, which is b1.
                        int modelIndex = index - (forCsvImport ? 1 : 0);
                        MPCategory cat = allCategories.get(modelIndex);
                        view.setResultAndFinish(cat.primaryKey);
                    }
                }
            });
            viewModels.add(objectViewModel);

            // Subcategories are added directly after their parent in both lists, which keeps
            // allCategories aligned with row order.
            for (final MPCategory subcategory : category.subсategories) {
                allCategories.add(subcategory);
                MVPGuideObjectViewModel subobjectViewModel = new MVPGuideObjectViewModel();
                subobjectViewModel.setType(TYPE_CLICKABLE_ROW);
                subobjectViewModel.setName(subcategory.name);
                subobjectViewModel.setIcon(subcategory.image());
                subobjectViewModel.setLevel(MVPGuideObjectViewModel.Level.CHILD);
                subobjectViewModel.setHandler(new MVPGuideObjectViewModel.Handler() { // callback

                    @Override
                    public void onClick(int index) {
                        int modelIndex = index - (forCsvImport ? 1 : 0);
                        MPCategory cat = allCategories.get(modelIndex);
                        view.setResultAndFinish(cat.primaryKey);
                    }
                });

                viewModels.add(subobjectViewModel);
            }
        }

        // Delivers the same list instance that was just refilled, so the adapter redraws it.
        view.initList(viewModels);
    }
}
