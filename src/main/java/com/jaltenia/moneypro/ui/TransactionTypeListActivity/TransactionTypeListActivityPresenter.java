/*
 * Builds the transaction-type picker's rows and decides what the screen returns. The excluded type
 * identifiers come from the launch intent or the restored bundle. Once the view is ready, it sets
 * the title and back button, creates one view model for each type that is not excluded, and passes
 * the list to the view. Each row's handler returns that type's primary key through
 * setResultAndFinish.
 */
package com.jaltenia.moneypro.ui.TransactionTypeListActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltenia.moneypro.MPThemeManager;
import com.jaltenia.moneypro.MVP.MVPBaseCellViewModel;
import com.jaltenia.moneypro.MVP.MVPBasePresenter;
import com.jaltenia.moneypro.R;
import com.jaltenia.moneypro.datamanager.MPTransactionType;
import com.jaltenia.moneypro.datamanager.MPTransactionTypeLogic;
import com.jaltenia.moneypro.datamanager.base.MPLogicType;
import com.jaltenia.moneypro.ui.common.ViewModel.MVPGuideObjectViewModel;

import java.util.ArrayList;
import java.util.List;

public class TransactionTypeListActivityPresenter extends MVPBasePresenter<TransactionTypeListActivityContract.View> implements TransactionTypeListActivityContract.Presenter {

    public static final String PARAM_EXCLUDED_TYPES = "TransactionTypeListActivityPresenter.ExcludedTypes";
    public static final String RESULT = "TransactionTypeListActivityPresenter.Result";

    private List<MVPBaseCellViewModel> viewModels = new ArrayList<>();

    /**
     * Must be non-null before initViewModels runs, since it calls contains on it for every type.
     */
    private List<Integer> mExcludedTypes;

    TransactionTypeListActivityPresenter(Intent data) {
        // Unchecked cast: the extra is expected to be a serializable list of type identifiers.
        mExcludedTypes = (List<Integer>) data.getSerializableExtra(PARAM_EXCLUDED_TYPES);
    }

    TransactionTypeListActivityPresenter(Bundle savedInstanceState) {
        mExcludedTypes = (List<Integer>) savedInstanceState.getSerializable(PARAM_EXCLUDED_TYPES);
    }

    @Override
    public void viewIsReady() {
        super.viewIsReady();

        view.setTitle(getString(R.string.TransactionTypeName));
        actionBarViewModel.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewModel.setLeftBarButtonIcon(MPThemeManager.getInstance().backIcon());
        view.setActionBarViewModel(actionBarViewModel);

        initViewModels();
    }

    @Override
    public void onLeftBarButtonClick() {
        view.finish();
    }

    private void initViewModels() {
        // The view's adapter shares this list object, so a rebuild clears it rather than replacing
        // it.
        viewModels.clear();

        MPTransactionTypeLogic transactionTypeLogic = (MPTransactionTypeLogic) mDataManager.getLogicForKey(MPLogicType.LogicTransactionType);

        // Rows follow the order of typesArray; each identifier is turned into a primary key to
        // fetch the type object from the logic.
        int[] types = MPTransactionType.typesArray();
        for (int typeId: types) {
            MPTransactionType transactionType = transactionTypeLogic.getObject(MPTransactionType.primaryKeyForIdentifier(typeId));
            if (mExcludedTypes.contains(transactionType.identifier)) {
                continue;
            }

            MVPGuideObjectViewModel vm = new MVPGuideObjectViewModel();
            vm.setName(transactionType.name());
            vm.setIcon(transactionType.image());
            // PARENT level makes MVPCategoryListItemViewHolder hide the indent, which it shows
            // only for CHILD.
            vm.setLevel(MVPGuideObjectViewModel.Level.PARENT);
            vm.setHandler(new MVPGuideObjectViewModel.Handler() {
                @Override
                public void onClick(int position) {
                    // The list position skips excluded types, so use the type this row was built for
                    String typePK = MPTransactionType.primaryKeyForIdentifier(typeId);
                    view.setResultAndFinish(typePK);
                }
            });

            viewModels.add(vm);
        }

        view.initList(viewModels);
    }
}
