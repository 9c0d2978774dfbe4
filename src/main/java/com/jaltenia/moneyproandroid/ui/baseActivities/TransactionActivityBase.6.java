package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.GuideObjectFormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.controls.GoalView;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import onlineBanking.categorization.MPCategorizationManager;

/**
 * Base for the screens that create or edit a transaction. It applies the results of the picker
 * screens, chosen by request code, and keeps the list rows in step with the transaction.
 */
public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {
    @Inject
    protected MPCategorizationManager categorizationManager;
    public @Inject
    MPBalanceLogic balanceLogic;
    public @Inject MPCategoryLogic categoryLogic;
    private TextViewListItemViewHolder obWarningListItem;
    private GuideObjectFormatAmountListItemViewHolder cashFlowAmountListItem;
    private GuideObjectFormatAmountListItemViewHolder secondCashFlowAmountListItem;

    private GoalView goalView;
    private CategoryListView categoryListView;
    protected boolean isGoalViewVisible = false;

    @Inject
    MPPayeeLogic payeeLogic;
    @Inject
    MPClassTypeLogic classTypeLogic;
    @Inject
    MPTransactionLogic transactionLogic;
    @Inject
    MPImageAttachment.Factory factoryImageAttachment;
    @Inject
    MPAccountPathManager accountPathManager;

    private ListViewAdapter mListViewAdapter;
    private MPSplitTransaction splitTransactionForCategorySelect;
    private MPSplitTransaction splitTransactionForActivate = null;
    private int positionForSplitTransactionForActivate = -1;
    /**
     * Position in the split list of the split that takes the unassigned remainder of the sum. Null
     * means no split takes it.
     */
    protected Integer mainSplitIndex = null;
    /**
     * When true, picking a balance leaves the other amount of a type 2 transaction as it is.
     */
    private boolean denyAutomaticChangeSecondSum = false;
    /**
     * Once true, choosing a category no longer replaces the cash flow with the balance linked to
     * that category.
     */
    private boolean isBalanceSelectedManually;
    private MPImageAttachment tempAttachmentForCamera;
    private List<Integer> deletedAttachmentsIndex;
    private RecyclerView mListView;
    /**
     * Holds the row kind id of each list position. indexOf(kind) gives the adapter position of
     * that row, or -1 when that row is not shown.
     */
    private List<Integer> listItemIds = new ArrayList<Integer>();
    protected boolean isEditing;
    protected MPTransaction transaction;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String[] keys;
        super.onActivityResult(requestCode, resultCode, data);
        // The goal view gets the first chance at every result. If it takes the result, nothing
        // below runs, including the planned-only check at the end.
        if (isGoalViewVisible && goalView.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        switch (requestCode) {
            case 1001: {
                if (resultCode == Activity.RESULT_OK) {
                    // Both keys are cleared first so that only one of them, regular or online
                    // banking, holds the new pick. If the pick is not available, both stay empty.
                    transaction.setCashFlowPrimaryKey("");
                    transaction.setObCashFlowPrimaryKey("");

                    keys = data.getStringArrayExtra("BalanceListActivity.Result");
                    String pk = "";
                    if (keys != null && keys.length > 0) {
                        pk = keys[0];
                    }
                    if (balanceLogic.isObjectAvailable(pk)) {
                        MPBalance cashFlow = balanceLogic.getObject(pk);
                        if (transaction.getTransactionType() == 2) {
                            cashFlowAmountListItem.configureCurrency(cashFlow.getCurrencyKey());
                        }
                        // For types 3 and 4, the cash flow must use the same currency as the
                        // assets balance. For types 5 and 6, it must match the liabilities
                        // balance.
                        if (transaction.getTransactionType() == 3 || transaction.getTransactionType() == 4) {
                            MPBalance assets = transaction.getAssets(balanceLogic);
                            if (assets != null && !cashFlow.getCurrencyKey().equals(assets.getCurrencyKey())) {
                                showError(R.string.TransactionErrorAssetsCurrencyText);
                                return;
                            }
                        }
                        if (transaction.getTransactionType() == 5 || transaction.getTransactionType() == 6) {
                            MPBalance liability = transaction.getLiabilities(balanceLogic);
                            if (liability != null && !cashFlow.getCurrencyKey().equals(liability.getCurrencyKey())) {
                                showError(R.string.TransactionErrorLiabilitiesCurrencyText);
                                return;
                            }
                        }
                        isBalanceSelectedManually = true;
                        // In an online transaction, an online banking account goes to the OB key
                        // and any other account goes to the regular key.
                        if (transaction.isOnlineTransaction(balanceLogic)){
                            if (cashFlow.isOBAccount())
                                transaction.setObCashFlowPrimaryKey(pk);
                            else
                                transaction.setCashFlowPrimaryKey(pk);
                        }else {
                            transaction.setCashFlowPrimaryKey(pk);
                        }
                        // Cleared when the balance does not use reconciliation, or when it marks
                        // new entries as cleared by default.
                        transaction.setCleared(!cashFlow.getUseReconcile() || cashFlow.getDefaultCleared());
                    }
                    // Refresh the cash flow row (kind 0). If that row is not shown, refresh the
                    // amount row (kind 3) instead.
                    int cashFlowIndex = listItemIds.indexOf(0);
                    if (cashFlowIndex != -1)
                        mListViewAdapter.notifyItemChanged(cashFlowIndex);
                    else {
                        int cashFlowAmountIndex = listItemIds.indexOf(3);
                        if (cashFlowAmountIndex != -1)
                            mListViewAdapter.notifyItemChanged(cashFlowAmountIndex);
                    }
                    // For type 2, the first amount is derived from the second through the currency
                    // rates. Online banking balances are used when no regular balance is set.
                    if (!denyAutomaticChangeSecondSum && transaction.getTransactionType() == 2) {
                        MPBalance firstBalance = transaction.getCashFlow(balanceLogic);
                        if (firstBalance == null){
                            firstBalance = transaction.getOBCashFlow(balanceLogic);
                        }
                        MPBalance secondBalance = transaction.getSecondCashFlow(balanceLogic);
                        if (secondBalance == null){
                            secondBalance = transaction.getOBSecondCashFlow(balanceLogic);
                        }
                        if (firstBalance != null && secondBalance != null) {
                            // Example: second sum 100, first rate 2, second rate 1 gives a sum of
                            // 100 * 2 / 1 = 200. If either balance is missing, the sum is copied
                            // unchanged.
                            transaction.setSum(transaction.getSecondSum() * firstBalance.getCurrency().rate / secondBalance.getCurrency().rate);
                        } else {
                            transaction.setSum(transaction.getSecondSum());
                        }
                    }
                    // The transaction is forced to class type 1, and the warning row names the
                    // online balance.
                    if (isNeedChangeForPlanned()) {
                        transaction.setTransactionClassType(1);
                        obWarningListItem.setText(getString(R.string.OnlineBankingPlannedOnlyTitle, transaction.getOnlineBalance(balanceLogic).name));
                    }
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(3));
                }
            }
            break;
            case 1002: {
                if (resultCode == Activity.RESULT_OK) {
                    transaction.setSecondCashFlowPrimaryKey("");
                    transaction.setObSecondCashFlowPrimaryKey("");

                    keys = data.getStringArrayExtra("BalanceListActivity.Result");
                    String pk = "";
                    if (keys != null && keys.length > 0) {
                        pk = keys[0];
                    }
                    if (balanceLogic.isObjectAvailable(pk)) {
                        MPBalance cashFlow = balanceLogic.getObject(pk);
                        isBalanceSelectedManually = true;
                        if (transaction.isOnlineTransaction(balanceLogic)){
                            if (cashFlow.isOBAccount())
                                transaction.setObSecondCashFlowPrimaryKey(pk);
                            else
                                transaction.setSecondCashFlowPrimaryKey(pk);
                        }else {
                            transaction.setSecondCashFlowPrimaryKey(pk);
                            // The second amount row's currency is reconfigured only when the pick
                            // is not for an online transaction.
                            if (transaction.getTransactionType() == 2) {
                                secondCashFlowAmountListItem.configureCurrency(cashFlow.getCurrencyKey());
                            }
                        }
                        if (!denyAutomaticChangeSecondSum && transaction.getTransactionType() == 2) {
                            MPBalance firstBalance = transaction.getCashFlow(balanceLogic);
                            if (firstBalance == null){
                                firstBalance = transaction.getOBCashFlow(balanceLogic);
                            }
                            MPBalance secondBalance = transaction.getSecondCashFlow(balanceLogic);
                            if (secondBalance == null){
                                secondBalance = transaction.getOBSecondCashFlow(balanceLogic);
                            }
                            if (firstBalance != null && secondBalance != null) {
                                // This is the reverse of the first-balance case. Example: sum 50,
                                // second rate 3, first rate 1.5 gives 50 * 3 / 1.5 = 100.
                                transaction.setSecondSum(transaction.getSum() * secondBalance.getCurrency().rate / firstBalance.getCurrency().rate);
                            } else {
                                transaction.setSecondSum(transaction.getSum());
                            }
                        }
                        mListViewAdapter.notifyItemChanged(listItemIds.indexOf(4));
                    }
                    if (isNeedChangeForPlanned()) {
                        transaction.setTransactionClassType(1);
                        obWarningListItem.setText(getString(R.string.OnlineBankingPlannedOnlyTitle, transaction.getOnlineBalance(balanceLogic).name));
                    }
                }
            }
            break;
            case 1003: {
                if (resultCode == Activity.RESULT_OK) {
                    keys = data.getStringArrayExtra("BalanceListActivity.Result");
                    String pk = "";
                    if (keys != null && keys.length > 0) {
                        pk = keys[0];
                    }
                    if (balanceLogic.isObjectAvailable(pk)) {
                        // The assets balance must share the cash flow's currency. A pick that is
                        // not available clears the assets key.
                        MPBalance cashFlow = transaction.getCashFlow(balanceLogic);
                        if (cashFlow != null && !balanceLogic.getObject(pk).getCurrencyKey().equals(cashFlow.getCurrencyKey())) {
                            showError(R.string.TransactionErrorAssetsCurrencyText);
                            return;
                        }
                        isBalanceSelectedManually = true;
                        transaction.setAssetsPrimaryKey(pk);
                    } else {
                        transaction.setAssetsPrimaryKey("");
                    }
                    if (isNeedChangeForPlanned()) {
                        transaction.setTransactionClassType(1);
                        obWarningListItem.setText(getString(R.string.OnlineBankingPlannedOnlyTitle, transaction.getOnlineBalance(balanceLogic).name));
                    }
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(5));
                }
            }
            break;
            case 1004: {
                if (resultCode == Activity.RESULT_OK) {
                    keys = data.getStringArrayExtra("BalanceListActivity.Result");
                    String pk = "";
                    if (keys != null && keys.length > 0) {
                        pk = keys[0];
                    }
                    if (balanceLogic.isObjectAvailable(pk)) {
                        // The liabilities balance must share the cash flow's currency. A pick that
                        // is not available clears the liabilities key.
                        MPBalance cashFlow = transaction.getCashFlow(balanceLogic);
                        if (cashFlow != null && !balanceLogic.getObject(pk).getCurrencyKey().equals(cashFlow.getCurrencyKey())) {
                            showError(R.string.TransactionErrorLiabilitiesCurrencyText);
                            return;
                        }
                        isBalanceSelectedManually = true;
                        transaction.setLiabilitiesPrimaryKey(pk);
                    } else {
                        transaction.setLiabilitiesPrimaryKey("");
                    }
                    if (isNeedChangeForPlanned()) {
                        transaction.setTransactionClassType(1);
                        obWarningListItem.setText(getString(R.string.OnlineBankingPlannedOnlyTitle, transaction.getOnlineBalance(balanceLogic).name));
                    }
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(6));
                }
            }
            break;
            case 1005: {
                if (resultCode == Activity.RESULT_OK) {
                    String classTypePK  = data.getStringExtra("ClassTypeListActivity.Result");
                    if (classTypePK != null && classTypeLogic.isObjectAvailable(classTypePK)) {
                        transaction.setClassTypePrimaryKey(classTypePK);
                    } else {
                        transaction.setClassTypePrimaryKey("");
                    }
                    updateListItems();
                }
            }
            break;
            case 1006: {
                if (resultCode == Activity.RESULT_OK) {
                    String payeePK  = data.getStringExtra("PayeeListActivity.Result");
                    if (payeePK != null && payeeLogic.isObjectAvailable(payeePK)) {
                        transaction.setPayeePrimaryKey(payeePK);
                    } else {
                        transaction.setPayeePrimaryKey("");
                    }
                    updateListItems();
                }
            }
            break;
            case 1007: {
                if (resultCode == Activity.RESULT_OK) {
                    String categoryPK = data.getStringExtra("CategoryListActivity.Result");
                    // The category goes to the split the picker was opened for. A missing or
                    // unavailable category leaves that split without a category.
                    if (splitTransactionForCategorySelect != null) {
                        if (categoryPK != null && categoryLogic.isObjectAvailable(categoryPK)) {
                            splitTransactionForCategorySelect.categoryPrimaryKey = categoryPK;
                        } else {
                            splitTransactionForCategorySelect.categoryPrimaryKey = "";
                        }

                        for (MPSplitTransaction split : transaction.getSplitTransactions()) {
                            if (split.equals(splitTransactionForCategorySelect)) {
                                // Row position is the first split row plus the split's place in
                                // the list. If several splits are equal, the last one wins.
                                positionForSplitTransactionForActivate = firstSplitIndex() + transaction.getSplitTransactions().indexOf(split);
                            }
                        }
                    }
                    // Only for a new transaction whose balance was not picked by hand: the cash
                    // flow follows the first split's category. It may be set to null when no
                    // balance is linked to that category.
                    if (!isBalanceSelectedManually && !isEditing && !transaction.getSplitTransactions().isEmpty()) {
                        MPSplitTransaction split = transaction.getSplitTransactions().get(0);
                        MPCategory category = categoryLogic.getObject(split.categoryPrimaryKey);
                        MPBalance sub = balanceLogic.substituteObjectForCategory(category);
                        transaction.setCashFlow(sub);
                        if (sub != null) {
                            transaction.setCleared(!sub.getUseReconcile() || sub.getDefaultCleared());
                        }
                    }
                    configureListItems();
                }
            }
            break;
            case 1008: {
                if (resultCode == Activity.RESULT_OK) {
                    // Keyboard focus is dropped before a split is added, so that no amount field
                    // is still being edited.
                    calculatorKeyboard.clearFocus();
                    String categoryPK = data.getStringExtra("CategoryListActivity.Result");
                    if (categoryPK != null && categoryLogic.isObjectAvailable(categoryPK)) {
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.transactionsPrimaryKey = transaction.primaryKey;
                        split.categoryPrimaryKey = categoryPK;
                        // A new split goes at the end, with index equal to the old count, so
                        // indexes stay 0 to n-1.
                        split.index = transaction.getSplitTransactions().size();
                        transaction.addSplit(split);

                        // Remembered so the newly added split row can be activated after the list
                        // is rebuilt.
                        splitTransactionForActivate = split;
                    }
                    if (!isBalanceSelectedManually && !isEditing && !transaction.getSplitTransactions().isEmpty()) {
                        MPSplitTransaction split = transaction.getSplitTransactions().get(0);
                        MPCategory category = categoryLogic.getObject(split.categoryPrimaryKey);
                        MPBalance sub = balanceLogic.substituteObjectForCategory(category);
                        transaction.setCashFlow(sub);
                        if (sub != null) {
                            transaction.setCleared(!sub.getUseReconcile() || sub.getDefaultCleared());
                        }
                    }
                    updateListItems();
                }
            }
            break;
            case 1009: {
                if (resultCode == Activity.RESULT_OK) {
                    MPPeriodicity periodicity = (MPPeriodicity) data.getSerializableExtra("PeriodicityActivity.Result");
                    transaction.setPeriodicity(periodicity);
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(19));
                }
            }
            break;
            case 1010: {
                if (resultCode == Activity.RESULT_OK) {
                    MPPeriodicity periodicity = (MPPeriodicity) data.getSerializableExtra("EndPeriodicityActivity.Result");
                    transaction.setPeriodicity(periodicity);
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(20));
                }
            }
            break;
            case 1011:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    // The picked image is copied into a temporary attachment, and the stream is
                    // closed only after that. A read failure is logged and nothing is added.
                    try {
                        InputStream inputStream = null;
                        if (uri != null) {
                            inputStream = this.getContentResolver().openInputStream(uri);
                        }

                        if (inputStream == null)
                            return;
                        MPImageAttachment attachment = MPImageAttachment.createTempImageAttachment(inputStream, accountPathManager, factoryImageAttachment);
                        inputStream.close();
                        if (attachment != null) {
                            transaction.tempAttachments.add(attachment);
                            // The rows of kind 23 and 13 show attachments, so both are refreshed.
                            mListViewAdapter.notifyItemChanged(listItemIds.indexOf(23));
                            mListViewAdapter.notifyItemChanged(listItemIds.indexOf(13));
                        }
                    } catch (IOException e) {
                        logger.exception("TransactionActivity", e);
                    }
                }
                break;
            case 1012:
                if (resultCode == Activity.RESULT_OK) {
                    // tempAttachmentForCamera must be set before the camera is launched, or this
                    // line throws.
                    MPImageAttachment attachment = MPImageAttachment.createTempImageAttachment(tempAttachmentForCamera.file, accountPathManager,  factoryImageAttachment);
                    if (attachment != null) {
                        transaction.tempAttachments.add(attachment);
                        mListViewAdapter.notifyItemChanged(listItemIds.indexOf(23));
                        mListViewAdapter.notifyItemChanged(listItemIds.indexOf(13));
                    }
                }
                break;
            case 1013:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<Integer> deleted = data.getIntegerArrayListExtra("deleted");
                    if (deleted != null) {
                        // Indexes deleted in the attachment viewer are collected across calls
                        // rather than replaced.
                        deletedAttachmentsIndex.addAll(deleted);
                    }
                }
                break;
            case 1014:
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            case 2000:
                if (resultCode == Activity.RESULT_OK) {

                    // Get id of chosen category
                    String id = data.getStringExtra("CategoryPickerActivity.Result");
                    if(id == null || id.isEmpty()) return;

                    // Check whether the category was changed
                    String oldId = categoryListView.categoryForReplace != null ? categoryListView.categoryForReplace.primaryKey : "";
                    // Nothing is merged when there was no category to replace or the same one was
                    // picked. The order matters: categorization rules and transactions move to the
                    // new category before the old one is deleted.
                    if (!oldId.isEmpty() && !oldId.equals(id)) {
                        categorizationManager.replaceCategory(oldId, id);
                        transactionLogic.replaceTransactionsCategory(oldId, id);
                        categoryLogic.deleteObject(oldId);
                    }
                }
                break;
            case 1111:
                // The currency result is checked only for data, not for resultCode. It is applied
                // only when it differs from the keyboard's current currency.
                if (data != null) {
                    String pk = data.getStringExtra("CurrencyListActivity.Result");
                    if (pk != null && !pk.equals(calculatorKeyboard.getCurrencyPK())) {
                        calculatorKeyboard.setSubCurrency(pk);
                    }
                }
                break;


        }
        // Runs after every handled request code, so the planned-only rule holds whatever was
        // changed.
        if (isNeedChangeForPlanned()) {
            transaction.setTransactionClassType(1);
        }
    }

    @Override
    protected void loadData() {
        configureListItems();
    }

    /**
     * The main split is set so that all splits add up to the transaction sum. Example: sum 100,
     * main split 30, other split 50 leaves 20 unassigned, so the main split becomes 30 + 20 = 50.
     * Nothing changes when mainSplitIndex is null.
     */
    private void recalculateSplitSums() {
        double sum = transaction.getSum();
        double fixedSum = 0;
        for (MPSplitTransaction split : transaction.getSplitTransactions()) {
            sum -= split.sum;
        }
        fixedSum += sum;
        fixedSum += mainSplitIndex == null ? 0 : transaction.getSplitTransactions().get(mainSplitIndex).sum;
        updateSplitForFix(fixedSum);
    }

    private void updateSplitForFix(double fixedSum) {
        if (mainSplitIndex != null) {
            MPSplitTransaction split = transaction.getSplitTransactions().get(mainSplitIndex);
            split.sum = fixedSum;
            // Posted so the adapter is notified later on the UI thread, outside any layout or bind
            // pass that is running now.
            mListView.post(() -> mListViewAdapter.notifyItemChanged(firstSplitIndex() + mainSplitIndex));
        }
    }

    /**
     * Needs mainSplitIndex to be non-null. Only with more than one split is the main split
     * dropped, and only when its sum is exactly 0.
     */
    private void hideNoCategorySplitIfNeeded() {
        if (transaction.getSplitTransactions().size() > 1) {
            int firstSplitIndex = firstSplitIndex();
            MPSplitTransaction mainSplit = transaction.getSplitTransactions().get(mainSplitIndex);
            if (mainSplit.sum == 0) {
                // intValue() makes this remove by position. Passing the Integer would call
                // remove(Object) instead.
                transaction.getSplitTransactions().remove(mainSplitIndex.intValue());
                // The sum is an int, so this removes by position and not the first row whose kind
                // equals that number.
                listItemIds.remove(mainSplitIndex + firstSplitIndex);
                mListViewAdapter.notifyItemRemoved(firstSplitIndex + mainSplitIndex);
            }
        }
    }

    /**
     * Position of the first split row (kind 1), or -1 when the list has none.
     */
    private int firstSplitIndex() {
        for (int i = 0; i < listItemIds.size(); i++) {
            if (listItemIds.get(i) == 1) {
                return i;
            }
        }
        return -1;
    }
}
