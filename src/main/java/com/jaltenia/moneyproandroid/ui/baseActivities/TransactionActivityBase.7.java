package com.jaltenia.moneyproandroid.ui.baseActivities;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.controls.GoalView;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.alerts.IGoalsBadgeManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;

import javax.inject.Inject;

public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase
{
    @Inject IGoalsBadgeManager goalsBadgeManager;
    @Inject
    public MPBalanceLogic balanceLogic;
    @Inject MPAnalyticManager analyticManager;
    @Inject MPTransactionTypeLogic transactionTypeLogic;

    protected MPTransaction transaction;

    private boolean isCategoryListVisible = false;
    private boolean isCategorySelectedFirstTime = true;
    protected boolean isGoalViewVisible = false;

    private RecyclerView mListView;
    private CategoryListView categoryListView;

    private GoalView goalView;

    private void changeTransactionType(int transactionTypeId) {

        // Id 100 only switches the screen to the goal view and returns, so the transaction and its
        // type are left unchanged.
        if (transactionTypeId == 100) {
            goalsBadgeManager.setGoalsClicked();
            if (isCategoryListVisible) {
                categoryListView.view.setVisibility(View.INVISIBLE);
            }
            mListView.setVisibility(View.INVISIBLE);

            // The goal view is made visible while fully transparent. This method never raises its
            // alpha.
            goalView.getView().setAlpha(0);
            goalView.getView().setVisibility(View.VISIBLE);

            isGoalViewVisible = true;
            analyticManager.eventGoalsNew();
            return;
        } else if (isGoalViewVisible) {
            if (isCategoryListVisible) {
                categoryListView.view.setVisibility(View.VISIBLE);
            }
            goalView.getView().setVisibility(View.INVISIBLE);

            mListView.setAlpha(0);
            mListView.setVisibility(View.VISIBLE);

            isGoalViewVisible = false;
        }

        MPTransactionType transactionType = transactionTypeLogic.getObject(MPTransactionType.primaryKeyForIdentifier(transactionTypeId));

        // Migration runs only when the type really changes. Picking the current type again leaves
        // accounts, sums and splits as they are.
        if (transaction.getTransactionType() != transactionType.identifier) {
            // Sums are refreshed and splits dropped before any sum is read below, so each target
            // type rebuilds at most one split from the carried sum.
            transaction.updateSum();
            transaction.clearSplitTransactions();

            if (transaction.isOnlineTransaction(balanceLogic)) {
                MPBalance firstCashFlowItemFormerTransaction = null;
                boolean isSecondFlowItem = false;
                double firstSum = 0;
                switch (transaction.getTransactionType()) {
                    case 0:
                    case 1:
                    case 3:
                    case 4: {
                        firstCashFlowItemFormerTransaction = transaction.getCashFlow(balanceLogic);
                        // This flag records which slot the kept account must go into once the
                        // fields are cleared. A former type 1 or 4 puts it in the second slot if
                        // the new type is 2.
                        isSecondFlowItem = transaction.getTransactionType() == 1 || transaction.getTransactionType() == 4;
                        firstSum = transaction.getSum();
                        break;
                    }
                    //Transferion between two online accounts changed to regular transfer
                    case 2: {
                        if (transaction.getCashFlow(balanceLogic) != null && transaction.getCashFlow(balanceLogic).isOBAccount()) {
                            firstCashFlowItemFormerTransaction = transaction.getCashFlow(balanceLogic);
                            firstSum = transaction.getSum();
                        } else {
                            firstCashFlowItemFormerTransaction = transaction.getSecondCashFlow(balanceLogic);
                            firstSum = transaction.getSecondSum();
                            isSecondFlowItem = true;
                        }
                        break;
                    }
                    case 5: {
                        firstSum = transaction.getSum();
                        // Unlike case 2 and case 6, this branch has no null check on the cash
                        // flow, so it expects a former type 5 to always carry one.
                        if (transaction.getCashFlow(balanceLogic).isOBAccount()) {
                            firstCashFlowItemFormerTransaction = transaction.getCashFlow(balanceLogic);
                            isSecondFlowItem = true;
                        } else {
                            firstCashFlowItemFormerTransaction = transaction.getLiabilities(balanceLogic);
                        }

                        break;
                    }
                    case 6: {
                        // For a former type 6 the carried amount is the whole payment. For
                        // example, principal 100, interest 5 and extra 20 give 125. If the new
                        // type is also 6, that 125 becomes the principal, and interest and extra
                        // are 0.
                        firstSum = transaction.getPrincipal() + transaction.getInterest() + transaction.getExtraPayment();
                        if (transaction.getCashFlow(balanceLogic) != null && transaction.getCashFlow(balanceLogic).isOBAccount()) {
                            firstCashFlowItemFormerTransaction = transaction.getCashFlow(balanceLogic);
                        } else {
                            firstCashFlowItemFormerTransaction = transaction.getLiabilities(balanceLogic);
                            isSecondFlowItem = true;
                        }
                    }
                }
                // Everything worth keeping was captured above, so every account slot and amount is
                // reset. The next switch then fills only the fields the new type uses.
                transaction.setCashFlow(null);
                transaction.setSecondCashFlow(null);
                transaction.setLiabilities(null);
                transaction.setAssets(null);
                transaction.setOBCashFlow(null);
                transaction.setOBSecondCashFlow(null);

                transaction.setSum(0);
                transaction.setSecondSum(0);
                transaction.setObSum(0);
                transaction.setObSecondSum(0);
                transaction.setPrincipal(0);
                transaction.setExtraPayment(0);
                transaction.setInterest(0);
                //To regular
                switch (transactionTypeId) {
                    case 0:
                    case 1:
                    case 3:
                    case 4: {
                        transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.sum = firstSum;
                        transaction.addSplit(split);
                        break;
                    }
                    case 2: {
                        if (isSecondFlowItem) {
                            transaction.setSecondCashFlow(firstCashFlowItemFormerTransaction);
                            transaction.setSecondSum(firstSum);
                        } else {
                            transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                            transaction.setSum(firstSum);
                        }
                        break;
                    }
                    case 5: {
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.sum = firstSum;
                        transaction.addSplit(split);
                        if (isSecondFlowItem) {
                            transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        } else {
                            transaction.setLiabilities(firstCashFlowItemFormerTransaction);
                        }
                        break;
                    }
                    case 6: {
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.sum = firstSum;
                        transaction.addSplit(split);
                        transaction.setPrincipal(firstSum);
                        if (isSecondFlowItem) {
                            transaction.setLiabilities(firstCashFlowItemFormerTransaction);
                        } else {
                            transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        }
                        break;
                    }
                }
            } else {
                MPBalance firstCashFlowItemFormerTransaction = null;
                double firstSum = 0;
                // If a former transfer has no first account, the amount lives in the second slot,
                // so that slot's account and sum are carried instead.
                if (transaction.getTransactionType() == 2 && transaction.getCashFlow(balanceLogic) == null) {
                    firstCashFlowItemFormerTransaction = transaction.getSecondCashFlow(balanceLogic);
                    firstSum = transaction.getSecondSum();
                } else {
                    firstCashFlowItemFormerTransaction = transaction.getCashFlow(balanceLogic);
                    firstSum = transaction.getSum();
                }
                // On this path only the second slot is reset. Other accounts and amounts stay
                // unless the next switch overwrites them.
                transaction.setSecondCashFlow(null);
                transaction.setSecondSum(0);

                switch (transactionTypeId) {
                    case 0:
                    case 1: {
                        // Nothing in this file changes this flag, so it stays true here and the
                        // carried amount always becomes a split.
                        if (isCategorySelectedFirstTime) {
                            MPSplitTransaction split = new MPSplitTransaction();
                            split.sum = firstSum;
                            transaction.addSplit(split);
                            transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        }
                        break;
                    }
                    case 2: {
                        // The transaction still has its former type here, because the new type is
                        // stored only after migration.
                        if (transaction.isIncome()) {
                            transaction.setSecondCashFlow(firstCashFlowItemFormerTransaction);
                            transaction.setCashFlow(null);
                            transaction.setSecondSum(firstSum);
                            transaction.setSum(0);
                        }
                        break;
                    }
                    case 3:
                    case 4:
                    case 5: {
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.sum = firstSum;
                        transaction.addSplit(split);
                        transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        break;
                    }
                    case 6: {
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.sum = firstSum;
                        transaction.addSplit(split);
                        transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        transaction.setPrincipal(firstSum);
                        break;
                    }
                }

                // The former type is still in effect here. For an imported income transfer, the
                // first slot gets the account that now sits in the second slot.
                if (transaction.getTransactionType() == 2 && transaction.isImportIncomeTransfer(balanceLogic)) {
                    transaction.setCashFlow(transaction.getSecondCashFlow(balanceLogic));
                }
            }
        }

        transaction.setTransactionType(transactionType.identifier);

        // Items are rebuilt after the new type is stored, because what they show depends on it.
        configureListItems();

        if (isCategoryListVisible) {
            // Only types 0 and 1 keep the category list open. Any other type closes it, and a
            // missing cash flow is filled from the balance logic's substitute before the items are
            // rebuilt again.
            if (transaction.getTransactionType() != 0 && transaction.getTransactionType() != 1) {
                setCategoryListViewVisible(false, false);

                if (transaction.getCashFlow(balanceLogic) == null) {
                    MPBalance substituteObject = balanceLogic.substituteObjectForCategory(null);
                    transaction.setCashFlow(substituteObject);
                    configureListItems();
                }
            } else {
                // The list is told 1 for an income type and 2 for any other.
                categoryListView.setFlowType(transactionType.isIncome() ? 1 : 2);
            }
        }
    }

    private void showError(int errorMessage) {
        // The message travels through a static field, so it must be set before the fragment builds
        // its dialog.
        TransactionActivityBase.ErrorDialogFragment.messageId = errorMessage;

        TransactionActivityBase.ErrorDialogFragment currencyError = new TransactionActivityBase.ErrorDialogFragment();
        currencyError.show(getSupportFragmentManager(), "currencyErrorFragment");
    }

    public static class ErrorDialogFragment extends DialogFragment {

        public static int messageId = 0;


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            builder.setMessage(messageId)
                    .setTitle(R.string.ErrorDialogTitle)
                    .setPositiveButton(R.string.OkButtonTitle, (dialog, id) -> {
                    });

            return builder.create();

        }
    }
}
