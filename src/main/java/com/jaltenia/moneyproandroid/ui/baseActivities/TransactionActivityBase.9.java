package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltenia.moneyproandroid.ImageViewer.ImageViewerActivity;
import com.jaltenia.moneyproandroid.MPPermissionManager;
import com.jaltenia.moneyproandroid.calculatorKeyboard.GuideObjectFormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.logic.UriUtils;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TransactionMenuListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.CategoryListActivity;
import com.jaltenia.moneyproandroid.ui.EndPeriodicityActivity;
import com.jaltenia.moneyproandroid.ui.PeriodicityActivity;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListActivity;
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListActivity;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Base screen for creating and editing a transaction. The form is a RecyclerView whose rows are
 * driven by listItemIds, and the picker screens are started with request codes 1001 to 1013.
 */
public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {

    private boolean isForSuggestedTransaction;

    protected MPTransaction transaction;
    private MPTransaction plannedTransaction;
    protected boolean isEditing;
    /**
     * When set, the next rebuild focuses the amount row of this split. It is cleared once
     * consumed.
     */
    private MPSplitTransaction splitTransactionForActivate = null;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private MPImageAttachment tempAttachmentForCamera;
    private TransactionMenuListItemViewHolder transactionMenuListItem;
    /**
     * Adapter position of the amount row to focus after the next rebuild. -1 means none.
     */
    private int positionForSplitTransactionForActivate = -1;
    private boolean isPlan;
    /**
     * Positions in transaction.allAttachments() hidden from this screen. attachments() and
     * showPictureViewerActivity both skip these positions.
     */
    private List<Integer> deletedAttachmentsIndex;

    @Inject
    MPClassTypeLogic classTypeLogic;
    @Inject
    public MPBalanceLogic balanceLogic;
    @Inject
    public MPCategoryLogic categoryLogic;
    @Inject
    MPPayeeLogic payeeLogic;
    @Inject
    MPImageAttachment.Factory factoryImageAttachment;

    // Row type ids shown by the list adapter, in display order.
    private List<Integer> listItemIds = new ArrayList<>();

    /**
     * Rebuilds every row id from the transaction state, refreshes the adapter and bar buttons,
     * then focuses one amount row if a target was recorded. The order of adds is the display
     * order, so adapter positions follow from it.
     */
    private void configureListItems() {
        // The keyboard is hidden and unfocused only while it has an input field, before the rows
        // are replaced.
        if (calculatorKeyboard != null && calculatorKeyboard.getInputField() != null) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();
        }
        listItemIds.clear();
        // Row 25 comes first whenever it is shown, so it shifts every later position by one.
        if (isOnlyPlannedMode() || this.transaction.isPending() || isForSuggestedTransaction) {
            listItemIds.add(25);
        }
        switch (this.transaction.getTransactionType()) {
            case 0:
            case 1: {
                listItemIds.add(0);
                for (MPSplitTransaction splitTransaction : this.transaction.getSplitTransactions()) {
                    if (splitTransaction.equals(splitTransactionForActivate)) {
                        // The size before the add is the adapter position this split row will get.
                        // For example, with row 25 shown, type 0 and two splits, the list becomes
                        // 25, 0, 1, 1. The second split is then at position 3.
                        positionForSplitTransactionForActivate = listItemIds.size();
                    }
                    listItemIds.add(1);
                }
                listItemIds.add(2);
                break;
            }
            case 2: {
                listItemIds.add(3);
                listItemIds.add(4);
                break;
            }
            case 3:
            case 4: {
                listItemIds.add(0);
                for (MPSplitTransaction splitTransaction : this.transaction.getSplitTransactions()) {
                    if (splitTransaction.equals(splitTransactionForActivate)) {
                        positionForSplitTransactionForActivate = listItemIds.size();
                    }
                    listItemIds.add(1);
                }
                listItemIds.add(5);
                listItemIds.add(7);
                break;
            }
            case 5: {
                listItemIds.add(0);
                for (MPSplitTransaction splitTransaction : this.transaction.getSplitTransactions()) {
                    if (splitTransaction.equals(splitTransactionForActivate)) {
                        positionForSplitTransactionForActivate = listItemIds.size();
                    }
                    listItemIds.add(1);
                }
                listItemIds.add(6);
                listItemIds.add(7);
                break;
            }
            case 6: {
                listItemIds.add(0);
                for (MPSplitTransaction splitTransaction : this.transaction.getSplitTransactions()) {
                    if (splitTransaction.equals(splitTransactionForActivate)) {
                        positionForSplitTransactionForActivate = listItemIds.size();
                    }
                    listItemIds.add(1);
                }
                listItemIds.add(6);
                listItemIds.add(8);
                listItemIds.add(9);
                listItemIds.add(10);
                listItemIds.add(2);
                break;
            }
            case 7:
            case 8: {
                listItemIds.add(3);
                break;
            }
            default:
                break;
        }

        // System transactions only get rows 11 and 14 here.
        if (this.transaction.isSystem()) {
            listItemIds.add(11);
            listItemIds.add(14);
        } else {
            listItemIds.add(11);
            if (this.transaction.isRegistered()) {
                // The reconcile row 12 is added when the first cash flow's balance uses reconcile.
                // For type 2 only, the second cash flow is checked as a fallback. Row 12 is added
                // at most once.
                MPBalance balance = balanceLogic.getObject(this.transaction.getCashFlowPrimaryKey());
                if (balance != null && balance.getUseReconcile()) {
                    listItemIds.add(12);
                } else if (this.transaction.getTransactionType() == 2) {
                    balance = balanceLogic.getObject(this.transaction.getSecondCashFlowPrimaryKey());
                    if (balance != null && balance.getUseReconcile()) {
                        listItemIds.add(12);
                    }
                }
            } else {
                listItemIds.add(18);
                if (!this.transaction.isDetached()) {
                    listItemIds.add(19);
                }
                if (this.transaction.getPeriodicity().periodicityType != 0 && this.transaction.getPeriodicity().periodicityType != -1) {
                    listItemIds.add(20);
                }
            }
            listItemIds.add(13);
            if (this.transaction.getClassType(classTypeLogic) != null) {
                listItemIds.add(17);
            }
            if (this.transaction.getPayee(payeeLogic) != null) {
                listItemIds.add(16);
            }
            listItemIds.add(15);
            listItemIds.add(14);
        }
        if (!attachments().isEmpty()) {
            listItemIds.add(23);
        }

        if (this.transaction.getUser() != null && isEditing) {
            listItemIds.add(24);
        }

        // Type 7 never gets rows 21 or 22. A registered transaction gets 22 only when isPlan is
        // false.
        if (!this.transaction.isPending() && isEditing && this.transaction.getTransactionType() != 7) {
            if (!this.transaction.isRegistered()) {
                listItemIds.add(21);
            }
            if (!this.transaction.isRegistered() || !isPlan) {
                listItemIds.add(22);
            }
        }

        mListViewAdapter.notifyDataSetChanged();
        updateBarButtonsState();
        // With no split to activate, the amount row that held focus before the rebuild gets the
        // focus again. currentItem is dropped once its position is taken.
        if (positionForSplitTransactionForActivate == -1 && currentItem != null) {
            if (currentItem instanceof GuideObjectFormatAmountListItemViewHolder) {
                positionForSplitTransactionForActivate = ((GuideObjectFormatAmountListItemViewHolder) currentItem).getPosition();
                currentItem = null;
            } else if (currentItem instanceof FormatAmountListItemViewHolder) {
                positionForSplitTransactionForActivate = ((FormatAmountListItemViewHolder) currentItem).getPosition();
                currentItem = null;
            }
        }
        if (positionForSplitTransactionForActivate != -1) {
            final int positionForSplitTransactionForActivate_ = positionForSplitTransactionForActivate;
            // Reset before posting so a later rebuild does not focus the same row again.
            positionForSplitTransactionForActivate = -1;
            splitTransactionForActivate = null;
            // Focus the amount row once the list has laid out the new rows.
            mListView.postDelayed(() -> {
                if (mListView.findViewHolderForAdapterPosition(positionForSplitTransactionForActivate_) instanceof GuideObjectFormatAmountListItemViewHolder) {
                    GuideObjectFormatAmountListItemViewHolder item = (GuideObjectFormatAmountListItemViewHolder) mListView.findViewHolderForAdapterPosition(positionForSplitTransactionForActivate_);
                    if (item != null) item.requestFocus();
                } else if (mListView.findViewHolderForAdapterPosition(positionForSplitTransactionForActivate_) instanceof FormatAmountListItemViewHolder) {
                    FormatAmountListItemViewHolder item = (FormatAmountListItemViewHolder) mListView.findViewHolderForAdapterPosition(positionForSplitTransactionForActivate_);
                    if (item != null) item.requestFocus();
                }
            }, 500);
        }
    }

    /**
     * Builds the same row ids as configureListItems into a local list and swaps them in at the
     * end. Unlike configureListItems, row 25 here does not depend on isForSuggestedTransaction.
     * This method touches neither the keyboard nor the bar buttons. Any position recorded here
     * stays in positionForSplitTransactionForActivate until configureListItems consumes it.
     */
    private void updateListItems() {
        log("updateListItems");
        List<Integer> listItemIds = new ArrayList<>();
        if (TransactionActivityBase.this.isOnlyPlannedMode() || this.transaction.isPending()) {
            listItemIds.add(25);
        }
        switch (this.transaction.getTransactionType()) {
            case 0:
            case 1: {
                listItemIds.add(0);
                for (MPSplitTransaction splitTransaction : this.transaction.getSplitTransactions()) {
                    if (splitTransaction.equals(splitTransactionForActivate)) {
                        positionForSplitTransactionForActivate = listItemIds.size();
                    }
                    listItemIds.add(1);
                }
                listItemIds.add(2);
                break;
            }
            case 2: {
                listItemIds.add(3);
                listItemIds.add(4);
                break;
            }
            case 3:
            case 4: {
                listItemIds.add(0);
                for (MPSplitTransaction splitTransaction : this.transaction.getSplitTransactions()) {
                    if (splitTransaction.equals(splitTransactionForActivate)) {
                        positionForSplitTransactionForActivate = listItemIds.size();
                    }
                    listItemIds.add(1);
                }
                listItemIds.add(5);
                listItemIds.add(7);
                break;
            }
            case 5: {
                listItemIds.add(0);
                for (MPSplitTransaction splitTransaction : this.transaction.getSplitTransactions()) {
                    if (splitTransaction.equals(splitTransactionForActivate)) {
                        positionForSplitTransactionForActivate = listItemIds.size();
                    }
                    listItemIds.add(1);
                }
                listItemIds.add(6);
                listItemIds.add(7);
                break;
            }
            case 6: {
                listItemIds.add(0);
                for (MPSplitTransaction splitTransaction : this.transaction.getSplitTransactions()) {
                    if (splitTransaction.equals(splitTransactionForActivate)) {
                        positionForSplitTransactionForActivate = listItemIds.size();
                    }
                    listItemIds.add(1);
                }
                listItemIds.add(6);
                listItemIds.add(8);
                listItemIds.add(9);
                listItemIds.add(10);
                listItemIds.add(2);
                break;
            }
            case 7:
            case 8: {
                listItemIds.add(3);
                break;
            }
            default:
                break;
        }
        if (this.transaction.isSystem()) {
            listItemIds.add(11);
            listItemIds.add(14);
        } else {
            listItemIds.add(11);
            if (this.transaction.isRegistered()) {
                MPBalance balance = balanceLogic.getObject(this.transaction.getCashFlowPrimaryKey());
                if (balance != null && balance.getUseReconcile()) {
                    listItemIds.add(12);
                } else if (this.transaction.getTransactionType() == 2) {
                    balance = balanceLogic.getObject(this.transaction.getSecondCashFlowPrimaryKey());
                    if (balance != null && balance.getUseReconcile()) {
                        listItemIds.add(12);
                    }
                }
            } else {
                listItemIds.add(18);
                if (!this.transaction.isDetached()) {
                    listItemIds.add(19);
                }
                if (this.transaction.getPeriodicity().periodicityType != 0 && this.transaction.getPeriodicity().periodicityType != -1) {
                    listItemIds.add(20);
                }
            }
            listItemIds.add(13);
            if (this.transaction.getClassType(classTypeLogic) != null) {
                listItemIds.add(17);
            }
            if (this.transaction.getPayee(payeeLogic) != null) {
                listItemIds.add(16);
            }
            listItemIds.add(15);
            listItemIds.add(14);
        }
        if (attachments().size() > 0) {
            listItemIds.add(23);
        }

        if (this.transaction.getUser() != null && isEditing) {
            listItemIds.add(24);
        }
        if (!this.transaction.isPending() && isEditing && this.transaction.getTransactionType() != 7) {
            if (!this.transaction.isRegistered()) {
                listItemIds.add(21);
            }
            if (!this.transaction.isRegistered() || !isPlan) {
                listItemIds.add(22);
            }
        }
        this.listItemIds.clear();
        this.listItemIds.addAll(listItemIds);

        mListViewAdapter.notifyDataSetChanged();
    }

    private void updateTransactionMenuState() {
        // Each getter must return a non-null string, since isEmpty() is called on it directly.
        this.transactionMenuListItem.configure(!transaction.getDescription().isEmpty(),
                !attachments().isEmpty(),
                !transaction.getCheckNumber().isEmpty(),
                !transaction.getPayeePrimaryKey().isEmpty(),
                !transaction.getClassTypePrimaryKey().isEmpty());
        // The image button is shown only for registered transactions.
        this.transactionMenuListItem.setImageButtonVisibility(transaction.isRegistered() ? View.VISIBLE : View.GONE);
    }

    // Attachments of the transaction without the ones marked as deleted.
    private List<MPImageAttachment> attachments() {
        List<MPImageAttachment> filteredAttachments = new ArrayList<>();
        int index = 0;
        for (MPImageAttachment attachment : transaction.allAttachments()) {
            // index counts every attachment, deleted ones included, so it matches the positions
            // stored in deletedAttachmentsIndex.
            if (!deletedAttachmentsIndex.contains(index)) {
                filteredAttachments.add(attachment);
            }
            index++;
        }
        return filteredAttachments;
    }

    private void importImageFromLibrary() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 1011);
    }

    private void importImageFromCamera() {
        // When permission has to be asked for, this returns false and nothing is launched.
        // onRequestPermissionsResult calls this method again when request code 1 comes back
        // granted.
        boolean permissionGranted = MPPermissionManager.requestPermissionIfNeeded(this, Manifest.permission.CAMERA);
        if (permissionGranted) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Nothing happens when no app can handle the capture intent.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // The temp attachment is kept in a field so its file outlives the camera round
                // trip. When it cannot be created, the camera is not started.
                tempAttachmentForCamera = MPImageAttachment.getSystemTempImageAttachment(factoryImageAttachment, this);
                if (tempAttachmentForCamera == null) {
                    return;
                }
                Uri photoURI = UriUtils.INSTANCE.uriForFile(tempAttachmentForCamera.file, this);
                // With EXTRA_OUTPUT, the camera writes the full image into the temp file instead
                // of returning a thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1012);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as from a cancelled request, is ignored. Only the first
        // result is checked.
        if (requestCode == 1 &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            importImageFromCamera();
        }
    }

    private void showBalanceListActivity(int balanceType, boolean needDisableAccounts, int requestCode) {
        Intent intent = new Intent(this, BalanceListActivity.class);
        // Request code 1001 preselects the first cash flow and 1002 the second. Other codes open
        // the list with no preselection.
        if (requestCode == 1001) {
            if (transaction.availableCashFlow(balanceLogic) != null) {
                intent.putExtra("BalanceListActivity.BalanceIds", new String[]{transaction.availableCashFlow(balanceLogic).primaryKey});
            }
        }
        if (requestCode == 1002) {
            if (transaction.availableSecondCashFlow(balanceLogic) != null) {
                intent.putExtra("BalanceListActivity.BalanceIds", new String[]{transaction.availableSecondCashFlow(balanceLogic).primaryKey});
            }
        }
        intent.putExtra("BalanceListActivity.NeedDisableAccounts", needDisableAccounts);
        intent.putExtra("BalanceListActivity.BalanceType", balanceType);

        calculatorKeyboard.hide();
        calculatorKeyboard.clearFocus();
        startActivityForResult(intent, requestCode);
    }

    private void showCategoryListActivity(int requestCode, String categoryID) {
        Intent intent = new Intent(this, CategoryListActivity.class);

        // Flow type 1 is passed for income and 2 for everything else.
        if (transaction.fetchTransactionType().isIncome()) {
            intent.putExtra("com.jaltenia.moneypro.category_list_activity.flow_type", 1);
        } else {
            intent.putExtra("com.jaltenia.moneypro.category_list_activity.flow_type", 2);
        }

        // A null or empty category id opens the list with no preselection.
        if (categoryID != null && !categoryID.isEmpty()) {
            intent.putExtra("CategoryListActivity.PrimaryKey", categoryID);
        }

        if (focusedView != null) {
            focusedView.clearFocus();
        }

        // Cleared so that no view keeps focus while the picker is shown.
        focusedView = null;

        startActivityForResult(intent, requestCode);
    }

    private void showPayeeListActivity() {
        Intent intent = new Intent(this, PayeeListActivity.class);
        // An empty payee key means no payee, so nothing is preselected.
        if (!transaction.getPayeePrimaryKey().isEmpty()) {
            intent.putExtra("PayeeListActivity.PayeeId", transaction.getPayeePrimaryKey());
        }
        startActivityForResult(intent, 1006);
    }

    private void showClassTypeListActivity() {
        Intent intent = new Intent(this, ClassTypeListActivity.class);
        if (!transaction.getClassTypePrimaryKey().isEmpty()) {
            intent.putExtra("ClassTypeListActivity.ClassTypeId", transaction.getClassTypePrimaryKey());
        }
        startActivityForResult(intent, 1005);
    }

    private void showPeriodicityActivity() {
        Intent intent = new Intent(this, PeriodicityActivity.class);
        intent.putExtra("PeriodicityActivity.Object", transaction.getPeriodicity());
        startActivityForResult(intent, 1009);
    }

    private void showEndPeriodicityActivity() {
        Intent intent = new Intent(this, EndPeriodicityActivity.class);
        intent.putExtra("EndPeriodicityActivity.Object", transaction.getPeriodicity());
        intent.putExtra("EndPeriodicityActivity.StartDate", transaction.getDate());
        startActivityForResult(intent, 1010);
    }

    private void showPictureViewerActivity(int index) {
        Intent intent = new Intent(this, ImageViewerActivity.class);
        intent.putExtra("ImageViewerActivity.StartIndex", index);

        // i is the index among all attachments, j the index among the shown ones.
        int i = -1;
        int j = 0;
        for (MPImageAttachment attachment : transaction.allAttachments()) {
            i++;
            if (deletedAttachmentsIndex.contains(i)) {
                continue;
            }
            String path = attachment.file.getAbsolutePath();
            intent.putExtra("ImageViewerActivity.Path" + j, path);
            intent.putExtra("ImageViewerActivity.PrimaryKey" + j, i);
            j++;
        }

        startActivityForResult(intent, 1013);
    }

    /**
     * Applies the state to the whole subtree, children first and then the view itself. Disabled
     * views are drawn at half opacity.
     */
    private void enableViews(View view, boolean enable) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableViews(group.getChildAt(idx), enable);
            }
        }
        view.setEnabled(enable);
        view.setFocusable(enable);
        view.setAlpha(enable ? 1F : 0.5F);
        // Click listeners are removed on disable and not restored on enable, so a re-enabled view
        // needs its listener set again.
        if (!enable) {
            view.setOnClickListener(null);
        }
    }

    protected boolean isOnlyPlannedMode() {
        // Always false for a null transaction or a suggested transaction.
        return transaction != null && transaction.isHasSomeOnlineBalance(balanceLogic) && transaction.isOnlinePlanTransaction(balanceLogic) && !isForSuggestedTransaction;
    }

    // Copies the planned splits and fits them to the new sum: trims them when the sum is
    // smaller, adds an uncategorized split for the difference when it is larger.
    private void changeSumsForSuggested(double newSum) {
        // The sums are compared exactly. Only an equal sum copies the planned splits unchanged.
        if (plannedTransaction.getSum() == newSum) {
            transaction.clearSplitTransactions();
            for (MPSplitTransaction fromTr : plannedTransaction.getSplitTransactions()) {
                MPSplitTransaction split = new MPSplitTransaction();
                split.transactionsPrimaryKey = transaction.primaryKey;
                // Each copied split gets the next index, 0, 1, 2 and so on, in planned order.
                split.index = transaction.getSplitTransactions().size();
                split.setCategory(categoryLogic.getObject(fromTr.categoryPrimaryKey));
                split.sum = fromTr.sum;
                transaction.addSplit(split);
            }
        } else if (plannedTransaction.getSum() > newSum) {
            transaction.clearSplitTransactions();
            for (MPSplitTransaction fromTr : plannedTransaction.getSplitTransactions()) {
                MPSplitTransaction split = new MPSplitTransaction();
                split.transactionsPrimaryKey = transaction.primaryKey;
                split.index = transaction.getSplitTransactions().size();
                split.setCategory(categoryLogic.getObject(fromTr.categoryPrimaryKey));
                split.sum = fromTr.sum;
                transaction.addSplit(split);
            }
            // Splits are kept in order until the new sum runs out. The split that crosses the
            // limit is cut to the remainder, and the ones after it get 0. For example, with splits
            // of 60 and 40 and a new sum of 70, the result is 60 and 10. A third split would get
            // 0.
            double rest = newSum;
            for (MPSplitTransaction s : transaction.getSplitTransactions()) {
                if (rest < 0) {
                    s.sum = 0;
                } else {
                    rest -= s.sum;
                    if (rest < 0) {
                        s.sum += rest;
                    }
                }
            }
        } else {
            // The extra amount goes into one added split with no category. For example, with a
            // planned sum of 100 and a new sum of 130, a split of 30 is appended after the copied
            // ones.
            double diff = newSum - plannedTransaction.getSum();
            transaction.clearSplitTransactions();
            for (MPSplitTransaction fromTr : plannedTransaction.getSplitTransactions()) {
                MPSplitTransaction split = new MPSplitTransaction();
                split.transactionsPrimaryKey = transaction.primaryKey;
                split.index = transaction.getSplitTransactions().size();
                split.setCategory(categoryLogic.getObject(fromTr.categoryPrimaryKey));
                split.sum = fromTr.sum;
                transaction.addSplit(split);
            }
            MPSplitTransaction split = new MPSplitTransaction();
            split.transactionsPrimaryKey = transaction.primaryKey;
            split.sum = diff;
            split.index = transaction.getSplitTransactions().size();
            transaction.addSplit(split);
        }
        // The total is set last, after the splits already add up to newSum.
        transaction.setSum(newSum);
    }
}
