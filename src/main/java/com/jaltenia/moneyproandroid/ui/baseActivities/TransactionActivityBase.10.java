package com.jaltenia.moneyproandroid.ui.baseActivities;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.GuideObjectFormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.controls.GoalView;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.alerts.IGoalsBadgeManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.recyclerView.AttachmentsListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.DatePeriodicityListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener;
import com.jaltenia.moneyproandroid.recyclerView.SimpleCheckMarkListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SplitTotalListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SwitchListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TransactionMenuListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TransactionTypeListItemViewHolder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;

    private SimpleListItemViewHolder periodicityListItem;
    private DatePeriodicityListItemViewHolder datePeriodicityListItem;
    private SimpleListItemViewHolder endPeriodicityListItem;
    private SimpleCheckMarkListItemViewHolder reconcileListItem;

    private SplitTotalListItemViewHolder splitTotalListItem;
    private GuideObjectListItemViewHolder cashFlowListItem;
    private GuideObjectListItemViewHolder assetsListItem;
    private GuideObjectListItemViewHolder liabilitiesListItem;
    private FormatAmountListItemViewHolder interestListItem;
    private FormatAmountListItemViewHolder principalListItem;
    private FormatAmountListItemViewHolder extraPaymentListItem;
    private GuideObjectFormatAmountListItemViewHolder cashFlowAmountListItem;
    private GuideObjectFormatAmountListItemViewHolder secondCashFlowAmountListItem;
    private SwitchListItemViewHolder autoListItem;
    private GoalView goalView;
    private SwitchListItemViewHolder changeBalanceListItem;
    private TransactionMenuListItemViewHolder transactionMenuListItem;

    private TextListItemViewHolder descriptionListItem;
    private TextListItemViewHolder payeeListItem;
    private TextListItemViewHolder checkNumberListItem;
    private TextListItemViewHolder classTypeListItem;
    private TextListItemViewHolder ownerListItem;
    private TextViewListItemViewHolder obWarningListItem;

    private ButtonListItemViewHolder paidButtonListItem;
    private ButtonListItemViewHolder deleteButtonListItem;
    private AttachmentsListItemViewHolder attachmentsListItem;

    /**
     * The order gives the row order, and each value is both the row id and its view type.
     */
    private List<Integer> listItemIds = new ArrayList<>();

    @Inject GuideObjectFormatAmountListItemViewHolder.Factory factoryGuideObjectFormatAmountListItemViewHolder;

    @Inject public MPBalanceLogic balanceLogic;
    @Inject IGoalsBadgeManager goalsBadgeManager;

    protected boolean isEditing;
    private boolean isFromImport;
    private boolean isForSuggestedTransaction;

    protected MPTransaction transaction;
    /**
     * This switches the type menu between goal types and transaction types.
     */
    protected boolean isGoalViewVisible = false;

    /**
     * When this is null there is no main split to absorb changes made to other splits.
     */
    protected Integer mainSplitIndex = null;

    /**
     * This holds only for an existing transaction that is not itself online but touches some
     * online balance, and is not a suggested transaction. It also requires class type 1 or a new
     * (not edited) transaction.
     */
    private boolean isNeedChangeForPlanned() {
        return transaction != null && !transaction.isOnlineTransaction(balanceLogic)
                && transaction.isHasSomeOnlineBalance(balanceLogic) && !isForSuggestedTransaction
                && (transaction.getTransactionClassType() == 1 || !isEditing);
    }

    protected abstract void handlePaidClick(MPTransaction transaction);

    @Override
    protected void saveData() {}

    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback, MPSwipeOnItemTouchListener.MPSwipeOnItemTouchListenerAdapter
    {
        @Override
        public int getItemViewType(int position) {
            return listItemIds.get(position);
        }

        @Override
        public int getItemCount() {
            return listItemIds.size();
        }

        // The view type is the list item id stored in listItemIds
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every id except 1 returns one prebuilt holder, so each of those ids may appear at
            // most once in listItemIds. Id 1 builds a fresh holder for every call. Ids outside
            // 0–25 only log and return null.
            switch (viewType) {
                case 0: {
                    return cashFlowListItem;
                }

                case 1: {
                    GuideObjectFormatAmountListItemViewHolder holder = factoryGuideObjectFormatAmountListItemViewHolder.create(getLayoutInflater().inflate(R.layout.list_item_guide_object_format_amount, mListView, false), null);
                    // The placeholder and currency come from the transaction, so it must be set
                    // before rows of type 1 are created.
                    holder.setPlaceholder(getString(transaction.isOnlineTransaction(balanceLogic) ? R.string.NoCategoryBudget : R.string.CategoryTypeName));
                    configureCalcKeyboardInputField(holder, transaction.getCurrency(balanceLogic).primaryKey);
                    holder.configureCurrency(transaction.getCurrency(balanceLogic).primaryKey);
                    return holder;
                }

                case 3: {
                    return cashFlowAmountListItem;
                }

                case 4: {
                    return secondCashFlowAmountListItem;
                }

                case 5: {
                    return assetsListItem;
                }

                case 6: {
                    return liabilitiesListItem;
                }

                case 7: {
                    return changeBalanceListItem;
                }

                case 8: {
                    return interestListItem;
                }

                case 9: {
                    return principalListItem;
                }

                case 10: {
                    return extraPaymentListItem;
                }

                case 2: {
                    return splitTotalListItem;
                }

                case 11: {
                    return datePeriodicityListItem;
                }

                case 12: {
                    return reconcileListItem;
                }

                case 13: {
                    return transactionMenuListItem;
                }

                case 14: {
                    return descriptionListItem;
                }

                case 15: {
                    return checkNumberListItem;
                }

                case 16: {
                    return payeeListItem;
                }

                case 17: {
                    return classTypeListItem;
                }

                case 18: {
                    return autoListItem;
                }

                case 19: {
                    return periodicityListItem;
                }

                case 20: {
                    return endPeriodicityListItem;
                }

                case 21: {
                    return paidButtonListItem;
                }

                case 22: {
                    return deleteButtonListItem;
                }

                case 23:{
                    return attachmentsListItem;
                }

                case 24: {
                    return ownerListItem;
                }

                case 25: {
                    return obWarningListItem;
                }

                default:
                    log("incorrect view type");
                    break;
            }
            return null;
        }


    }

    private class TransactionTypeListViewAdapter extends RecyclerView.Adapter<TransactionTypeListItemViewHolder> {

        final int[] allItems = {0, 1, 2, 3, 4, 5, 6};

        final int[] mainItems = {0, 1, 2};

        final int[] goalTypes = {0, 1, 2, 3};

        boolean showFullList = false;

        /**
         * While the goal view is shown, the menu lists goal types instead of transaction types,
         * whatever the value of showFullList.
         */
        public int[] getItems() {
            if (isGoalViewVisible)
                return goalTypes;
            return showFullList ? allItems : mainItems;
        }

        @Override
        public TransactionTypeListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TransactionTypeListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_transaction_type, parent, false), null, logger, themeManager);
        }

        @Override
        public void onBindViewHolder(TransactionTypeListItemViewHolder holder, int position) {
            holder.applyCurrentTheme();
            // The row past the last item is the "More" row, tagged -1 instead of a type.
            if (position >= getItems().length) {
                holder.setTitle(R.string.MoreControllerTitle);
                holder.setTitleLeftIcon(themeManager.expandMoreIcon());
                holder.setCheckboxVisibility(View.GONE);
                holder.itemView.setTag(-1);
                holder.setDisabled(false);
                holder.hideBadge();
            } else {
                if (isGoalViewVisible) {
                    int goalType = getItems()[position];
                    holder.setOnClickListener(transactionTypeMenuOnClickListener);
                    holder.setTitle(MPGoal.Companion.nameForGoalType(goalTypes[position], TransactionActivityBase.this));
                    // Without the Goals feature, every goal type but 0 shows a lock, except the
                    // one already selected, which keeps its checkmark.
                    if (goalType != 0 && !billingManager.isFeatureAvailable(MPBillingManager.Companion.Feature.Goals.INSTANCE)) {
                        holder.setTitleRightIcon(null);
                        if (goalView.getGoal().getType() == goalType)
                            holder.setCheckbox(themeManager.checkmarkIcon());
                        else
                            holder.setCheckbox(themeManager.lockIcon(themeManager.colorTint()));
                    } else {
                        if (goalView.getGoal().getType() == goalType)
                            holder.setCheckbox(themeManager.checkmarkIcon());
                        else
                            holder.setCheckbox(themeManager.emptyIcon());
                    }
                    holder.setTitleLeftIcon(null);
                    holder.itemView.setTag(goalType);
                    holder.hideBadge();
                    return;
                }
                int transactionType = getItems()[position];
                // 100 is the goal entry
                if (transactionType == 100) {
                    holder.setTitle(R.string.GoalTitle);
                    if (goalsBadgeManager.needShowGoalsBadge())
                        holder.showBadge();
                    else
                        holder.hideBadge();
                    // The goal entry cannot be picked while editing an existing transaction.
                    holder.setDisabled(isEditing);
                } else {
                    holder.setTitle(MPTransactionType.nameForIdentifier(transactionType, TransactionActivityBase.this));
                    holder.hideBadge();
                }
                holder.setTitleLeftIcon(null);
                holder.setCheckboxVisibility(View.VISIBLE);
                holder.itemView.setTag(transactionType);
                if (transactionType == 100) {
                    if (isGoalViewVisible)
                        holder.setCheckbox(themeManager.checkmarkIcon());
                    else
                        holder.setCheckbox(themeManager.emptyIcon());
                } else if (transaction.getTransactionType() == transactionType && !isGoalViewVisible) {
                    holder.setCheckbox(themeManager.checkmarkIcon());
                } else {
                    holder.setCheckbox(themeManager.emptyIcon());
                }
                // For imported transactions, type 2 is always allowed. Other types are allowed
                // only on the same income side as the transaction.
                if (isFromImport) {
                    if (transactionType == 2) {
                        holder.setDisabled(false);
                    } else {
                        if (transaction.isIncome() || transaction.isImportIncomeTransfer(balanceLogic))
                            holder.setDisabled(!MPTransactionType.isIncomeType(transactionType));
                        else
                            holder.setDisabled(MPTransactionType.isIncomeType(transactionType));
                    }
                } else if (transaction.isOnlineTransaction(balanceLogic)) {
                    MPBalance onlineBalance = transaction.getOnlineBalance(balanceLogic);
                    // This branch runs when the current type is neither 1 nor 4 and the online
                    // balance is not in the role tested for types 2, 5 and 6. Those roles are
                    // second cash flow for 2, cash flow for 5, and liabilities for 6 unless the
                    // cash flow is an OB account. The balances are compared by reference with !=
                    // rather than equals.
                    if (transaction.getTransactionType() != 1
                            && transaction.getTransactionType() != 4
                            && (transaction.getTransactionType() != 2
                            || onlineBalance != transaction.getSecondCashFlow(balanceLogic))
                            && (transaction.getTransactionType() != 5
                            || onlineBalance != transaction.getCashFlow(balanceLogic))
                            && (transaction.getTransactionType() != 6
                            || onlineBalance != transaction.getLiabilities(balanceLogic)
                            || transaction.getCashFlow(balanceLogic) != null && transaction.getCashFlow(balanceLogic).isOBAccount())
                    ) {
                        // Type 5 here, and type 6 in the other branch, stay enabled only when
                        // there is no online balance or its balance type is 1.
                        switch (transactionType) {
                            case 0:
                            case 2:
                            case 3:
                            case 6:
                                holder.setDisabled(false);
                                break;
                            case 1:
                            case 4:
                                holder.setDisabled(true);
                                break;
                            case 5:
                                holder.setDisabled(transaction.getOnlineBalance(balanceLogic) != null && transaction.getOnlineBalance(balanceLogic).getBalanceType() != 1);
                                break;
                        }
                    } else {
                        // The enabled and disabled sets are swapped compared with the branch
                        // above.
                        switch (transactionType) {
                            case 0:
                            case 3:
                                holder.setDisabled(true);
                                break;
                            case 1:
                            case 2:
                            case 4:
                            case 5:
                                holder.setDisabled(false);
                                break;
                            case 6:
                                holder.setDisabled(transaction.getOnlineBalance(balanceLogic) != null && transaction.getOnlineBalance(balanceLogic).getBalanceType() != 1);
                                break;
                        }
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // The collapsed list gets one extra "More" row: 3 main types plus 1 makes 4 rows. The
            // full list has 7 rows and the goal list has 4.
            return getItems().length + (showFullList || isGoalViewVisible ? 0 : 1);
        }
    }

    private class SplitSumTextWatcher implements TextWatcher {
        MPSplitTransaction splitTransaction;

        SplitSumTextWatcher(MPSplitTransaction splitTransaction) {
            this.splitTransaction = splitTransaction;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            if (calculatorKeyboard.getInputField() != null) {
                // This returns early when the split already holds the keyboard amount, so
                // rewriting the text from recalculated sums does not apply the value twice. The
                // doubles are compared exactly.
                if (splitTransaction.sum == calculatorKeyboard.getAmountForBalance()) return;
                // When the active field is a split row, only the watcher of that same split
                // reacts, so other splits' watchers ignore the keystrokes.
                if (calculatorKeyboard.getInputField() instanceof GuideObjectFormatAmountListItemViewHolder) {
                    GuideObjectFormatAmountListItemViewHolder inputField = (GuideObjectFormatAmountListItemViewHolder) calculatorKeyboard.getInputField();
                    if (!splitTransaction.primaryKey.equals(inputField.splitTransaction.primaryKey))
                        return;
                }
                // The change is applied only when this text matches what the active keyboard field
                // shows.
                if (s.toString().equals(calculatorKeyboard.getInputField().getEditable().toString())) {
                    if (transaction.isOnlineTransaction(balanceLogic) && (transaction.getTransactionType() == 0 || transaction.getTransactionType() == 1)) {
                        // While an operation is pending on the calculator, the entry is not taken
                        // as a split amount.
                        if (!calculatorKeyboard.isNoOperation())
                            return;
                        double newValue = calculatorKeyboard.getAmountForBalance();
                        // The entry is capped at the transaction total before being split off from
                        // the main share.
                        if (newValue >= transaction.getSum())
                            newValue = transaction.getSum();
                        // The main split absorbs the change, and this split may only grow by what
                        // the main split still holds. For example, with a sum of 100, main split
                        // at 30, this split at 20 and an entry of 60, the difference is 40 and
                        // main would be -10, so this split becomes 50. With no main split,
                        // mainValue starts at 0, so any increase is undone (20 entered as 60 stays
                        // 20) while decreases go through.
                        double difference = newValue - splitTransaction.sum;
                        double mainValue = mainSplitIndex == null ? 0 : transaction.getSplitTransactions().get(mainSplitIndex).sum;
                        mainValue -= difference;
                        if (mainValue < 0) {
                            newValue += mainValue;
                        }
                        splitTransaction.sum = newValue;
                        recalculateSplitSums();
                    } else {
                        splitTransaction.sum = calculatorKeyboard.getAmountForBalance();
                    }
                }
            }
            // The total row (id 2) is refreshed after every change. It goes through post so the
            // adapter is not notified from inside the text callback.
            mListView.post(() -> mListViewAdapter.notifyItemChanged(listItemIds.indexOf(2)));
        }
    }

    public static class TimePickerDialogFragment extends DialogFragment {

        /**
         * These settings are read from static fields each time the dialog is created, so they must
         * be set before showing it and stay shared across instances.
         */
        public static Calendar calendar;
        public static TimePickerDialog.OnTimeSetListener onTimeSetListener;
        public static int minHour = -1;
        public static int minMinute = -1;
        public static int maxHour = -1;
        public static int maxMinute = -1;

        @Override
        public @NonNull Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            MPTimePickerDialog timePickerDialog = new MPTimePickerDialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog, onTimeSetListener , hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
            timePickerDialog.minHour = minHour;
            timePickerDialog.minMinute = minMinute;
            timePickerDialog.maxHour = maxHour;
            timePickerDialog.maxMinute = maxMinute;
            return timePickerDialog;
        }
    }

    public static class MPTimePickerDialog extends TimePickerDialog {

        int minHour = -1;
        int minMinute = -1;
        int maxHour = -1;
        int maxMinute = -1;

        MPTimePickerDialog(Context context,
                           int themeResId,
                           @Nullable OnTimeSetListener listener,
                           int hourOfDay, int minute,
                           boolean is24HourView) {
            super(context, themeResId, listener, hourOfDay, minute, is24HourView);
        }

        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            int newHour = hourOfDay;
            int newMinutes = minute;

            // A bound applies only when both its hour and minute are set; -1 means unbounded. For
            // example, with a minimum of 9:30, 8:45 becomes 9:45 and 9:10 becomes 9:30. With a
            // maximum of 17:15, 18:00 becomes 17:00 and 17:40 becomes 17:15.
            if (minHour != -1 && minMinute != -1) {
                if (newHour < minHour)
                    newHour = minHour;
                if (newHour == minHour) {
                    if (newMinutes < minMinute)
                        newMinutes = minMinute;
                }
            }
            if (maxHour != -1 && maxMinute != -1) {
                if (newHour > maxHour)
                    newHour = maxHour;
                if (newHour == maxHour) {
                    if (newMinutes > maxMinute)
                        newMinutes = maxMinute;
                }
            }

            // The picker is reset only when clamping changed something, so an in-range time passes
            // through without being rewritten again.
            if (newHour != hourOfDay || newMinutes != minute)
                updateTime(newHour, newMinutes);
            super.onTimeChanged(view, newHour, newMinutes);
        }
    }
}
