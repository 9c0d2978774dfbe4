package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.controls.GoalView;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import java.util.List;

import javax.inject.Inject;

public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {

    @Inject
    MPTransactionLogic transactionLogic;
    @Inject
    BillingSettingUtils billingSettingUtils;
    @Inject
    public MPBalanceLogic balanceLogic;

    protected boolean isEditing;
    protected boolean isNew;

    private MPTransaction plannedTransaction;

    private boolean isForSuggestedTransaction;
    private List<Integer> deletedAttachmentsIndex;
    protected MPTransaction transaction;

    private boolean isCategoryListVisible = false;
    protected boolean isGoalViewVisible = false;
    private GoalView goalView;
    private CategoryListView categoryListView;
    private boolean isTransactionTypeMenuVisible;

    @Override
    public void updateBarButtonsState() {
        // Panels are checked in a fixed order: goal view, type menu, category list, then the form.
        if (isGoalViewVisible) {
            actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
            actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
            actionBarViewHolder.setRightBarButtonText(R.string.SaveButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            actionBarViewHolder.setRightBarButtonEnabled(goalView.canSave());
        } else if (isTransactionTypeMenuVisible) {
            actionBarViewHolder.setLeftBarButtonVisibility(View.INVISIBLE);
            actionBarViewHolder.setRightBarButtonText(R.string.DoneButtonTitle);
            actionBarViewHolder.setRightBarButtonEnabled(true);
        } else if (isCategoryListVisible) {
            actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
            // While the list is being edited, Cancel and the title are disabled until Done.
            if (categoryListView.isEditing) {
                actionBarViewHolder.setLeftBarButtonVisibility(View.INVISIBLE);
                actionBarViewHolder.setRightBarButtonText(R.string.DoneButtonTitle);
                actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
                actionBarViewHolder.mTitleTextView.setEnabled(false);
            } else {
                actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
                actionBarViewHolder.setRightBarButtonText(R.string.EditButtonTitle);
                actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                actionBarViewHolder.mTitleTextView.setEnabled(true);
            }
            actionBarViewHolder.setRightBarButtonEnabled(true);
        } else {
            actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
            actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
            actionBarViewHolder.setRightBarButtonText(R.string.SaveButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            // With no transaction, Save stays enabled and the method returns before updateTitle().
            if (transaction == null) {
                actionBarViewHolder.setRightBarButtonEnabled(true);
                return;
            }
            int type = transaction.getTransactionType();
            boolean valid = true;
            // Save is enabled only when the accounts required by the transaction type are set
            switch (type) {
                case 0:
                case 1: {
                    valid = transaction.getCashFlow(balanceLogic) != null;
                } break;
                case 2: {
                    // Both sides need a cash flow, regular or OB, and an online transaction
                    // satisfies either side. Types outside 0 to 6 stay valid.
                    valid = transaction.getCashFlow(balanceLogic) != null || transaction.getOBCashFlow(balanceLogic) != null || transaction.isOnlineTransaction(balanceLogic);
                    valid = valid && (transaction.getSecondCashFlow(balanceLogic) != null || transaction.getOBSecondCashFlow(balanceLogic) != null || transaction.isOnlineTransaction(balanceLogic));
                } break;
                case 3:
                case 4: {
                    valid = transaction.getAssets(balanceLogic) != null;
                    // Types 3 and 4 need both an asset and a cash flow.
                    valid = valid && transaction.getCashFlow(balanceLogic) != null;
                } break;
                case 5:
                case 6: {
                    valid = transaction.getLiabilities(balanceLogic) != null;
                    // Types 5 and 6 need a liability plus either kind of cash flow.
                    valid = valid && (transaction.getCashFlow(balanceLogic) != null || transaction.getOBCashFlow(balanceLogic) != null);
                } break;
            }
            actionBarViewHolder.setRightBarButtonEnabled(valid);
        }
        updateTitle();
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        // Unsaved attachments are discarded and no result is set.
        transaction.clearTempAttachments();
        finish();
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // Runs before the attachment cleanup and every branch below, so each path works on the
        // keyboard's final result.
        calculatorKeyboard.calculate();

        int i = 0;
        // The index counts positions in allAttachments() including removed items, so stored
        // indices keep matching the list as it was when shown. This runs whatever panel is open.
        for (MPImageAttachment attachment : transaction.allAttachments()) {
            if (deletedAttachmentsIndex.contains(i))
                transaction.removeAttachment(attachment);
            i++;
        }

        // The type menu's Done only closes the menu; nothing is saved.
        if (isTransactionTypeMenuVisible) {
            setTransactionTypeMenuVisible(false, true);
            updateBarButtonsState();
        } else if (isGoalViewVisible) {
            goalView.save(isEditing);
            finish();
        } else if (isCategoryListVisible) {
            categoryListView.setEditing(!categoryListView.isEditing);
            updateBarButtonsState();
        } else {
            if (isNew) {
                Intent resultIntent = new Intent();
                transaction.updateSum();
                // A new transaction is not persisted here; the caller receives the whole object,
                // with its sum refreshed first.
                resultIntent.putExtra("TransactionActivity.Result", transaction);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            } else if (isForSuggestedTransaction) {
                transactionLogic.updateObject(transaction);
                // The edited transaction is stored before the planned one it came from is deleted.
                transactionLogic.deleteObject(plannedTransaction, true);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // Temporary attachments are kept before any branch, including the plan dialog
                // below.
                transaction.saveTempAttachments();
                if (!isEditing) {
                    transactionLogic.newObject(transaction);
                    dismiss();
                    return;
                } else if (!transactionLogic.canChangeObjectOrNeedUserAction(transaction)) {
                    // Items 1 and 2 choose between all plan occurrences and the current one; the
                    // listener finishes the save, so this path returns without dismissing.
                    ActionSheetDialog dialog = ActionSheetDialog.create(this, new ActionSheetDialogItem[]{
                            new ActionSheetDialogItem(0, getString(R.string.ApplyAllPlanButtonTitle), 1),
                            new ActionSheetDialogItem(0, getString(R.string.ApplyCurrentPlanButtonTitle), 2)
                    }, saveActionSheetDialogOnItemSelectListener);
                    dialog.show();
                    return;
                }

                billingSettingUtils.getUsingDays();
                dismiss();
            }
        }
    }

    /**
     * The caller gets the transaction date and whether it was an edit.
     */
    protected void dismiss() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("TransactionActivity.Result", transaction.getDate());
        resultIntent.putExtra("TransactionActivity.IsEditing", isEditing);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
