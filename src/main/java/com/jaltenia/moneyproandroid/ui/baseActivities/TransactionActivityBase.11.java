package com.jaltenia.moneyproandroid.ui.baseActivities;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.GuideObjectFormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPUser;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.recyclerView.AttachmentsListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.DatePeriodicityListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener;
import com.jaltenia.moneyproandroid.recyclerView.SimpleCheckMarkListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SplitTotalListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SwitchListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TransactionMenuListItemViewHolder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {

    protected MPTransaction transaction;
    /**
     * Index in getSplitTransactions() of the split that swipe-removal never deletes. Null means
     * there is none.
     */
    protected Integer mainSplitIndex = null;

    @Inject public MPBalanceLogic balanceLogic;
    @Inject public MPCategoryLogic categoryLogic;
    @Inject MPClassTypeLogic classTypeLogic;
    @Inject MPPayeeLogic payeeLogic;
    @Inject MPCurrencyLogic currencyLogic;

    /**
     * The split whose category is being chosen. It is set just before the category list opens.
     */
    private MPSplitTransaction splitTransactionForCategorySelect;
    private RecyclerView mListView;
    private boolean needDisableCashFlow;
    private boolean needDisableEditing;
    private ListViewAdapter mListViewAdapter;

    private boolean isForSuggestedTransaction;

    private boolean isFromImport;

    /**
     * One entry per list row, holding that row's type code. The adapter's view type and binding
     * both come from it, so rows and entries must be added and removed together.
     */
    private List<Integer> listItemIds = new ArrayList<>();

    private GuideObjectListItemViewHolder assetsListItem;
    private GuideObjectListItemViewHolder liabilitiesListItem;
    private SwitchListItemViewHolder changeBalanceListItem;
    private FormatAmountListItemViewHolder interestListItem;
    private FormatAmountListItemViewHolder principalListItem;
    private FormatAmountListItemViewHolder extraPaymentListItem;
    private SwitchListItemViewHolder autoListItem;
    private DatePeriodicityListItemViewHolder datePeriodicityListItem;
    private SimpleListItemViewHolder periodicityListItem;
    private SimpleListItemViewHolder endPeriodicityListItem;
    private SimpleCheckMarkListItemViewHolder reconcileListItem;
    private TextListItemViewHolder descriptionListItem;
    private TextListItemViewHolder checkNumberListItem;
    private TextListItemViewHolder payeeListItem;
    private TextListItemViewHolder classTypeListItem;
    private TextListItemViewHolder ownerListItem;
    private TransactionMenuListItemViewHolder transactionMenuListItem;


    private AttachmentsListItemViewHolder attachmentsListItem;

    private SplitTotalListItemViewHolder splitTotalListItem;
    private GuideObjectFormatAmountListItemViewHolder cashFlowAmountListItem;
    private GuideObjectFormatAmountListItemViewHolder secondCashFlowAmountListItem;

    private GuideObjectListItemViewHolder cashFlowListItem;

    private MPSwipeOnItemTouchListener itemTouchListener;

    /**
     * Hides and unfocuses the calculator keyboard before opening the viewer, and passes the tapped
     * view's id.
     */
    private final View.OnClickListener pictureViewOnClickListener = v -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clearFocus();
        showPictureViewerActivity(v.getId());
    };

    /**
     * Binds rows by type code, decides where dividers go, and decides whether split rows offer the
     * swipe menu.
     */
    private class ListViewAdapter extends RecyclerView.Adapter
            implements MPDividerItemDecoration.DrawCallback, MPSwipeOnItemTouchListener.MPSwipeOnItemTouchListenerAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // When editing is off, the whole row is disabled first on every bind, before any
            // per-row setup.
            if (needDisableEditing) {
                enableViews(viewHolder.itemView, false);
            }

            int viewType = listItemIds.get(position);
            switch (viewType) {
                case 0:
                    cashFlowListItem.configure(transaction.availableCashFlow(balanceLogic), iconManager);
                    if (transaction.isPending()) {
                        cashFlowListItem.setDisabled(true);
                    } else {
                        // && binds tighter than ||. The row is locked when an online transaction's
                        // cash flow is the same object as its online balance, or for any online
                        // adjustment.
                        cashFlowListItem.setDisabled(transaction.isOnlineTransaction(balanceLogic) && transaction.getCashFlow(balanceLogic) == transaction.getOnlineBalance(balanceLogic) || transaction.isOnlineAdjustment(balanceLogic));
                    }
                    break;
                case 1:
                    final GuideObjectFormatAmountListItemViewHolder assetsAmountListItem = (GuideObjectFormatAmountListItemViewHolder) viewHolder;
                    assetsAmountListItem.applyCurrentTheme();
                    assetsAmountListItem.setDisabled(transaction.isPending());
                    int startPosition = -1;
                    for (int i = 0; i < listItemIds.size(); i++) {
                        if (listItemIds.get(i) == 1) {
                            startPosition = i;
                            break;
                        }
                    }
                    // Split rows (type 1) sit next to each other in listItemIds, so a split's
                    // index is its row position minus the first type-1 position. For example, if
                    // the first split row is at position 3, the row at position 5 binds split
                    // index 2.
                    MPSplitTransaction splitTransaction = (MPSplitTransaction) transaction.getSplitTransactions().get(position - startPosition);
                    MPCategory category = categoryLogic.getObject(splitTransaction.categoryPrimaryKey);
                    if (category == null) {
                        category = splitTransaction.getCategory();
                    }
                    assetsAmountListItem.splitTransaction = splitTransaction;
                    assetsAmountListItem.configureCurrency(transaction.getCurrency(balanceLogic).primaryKey);
                    if (assetsAmountListItem.getSubCurrencyPK() == null) {
                        double desiredSum = splitTransaction.sum;
                        assetsAmountListItem.configure(category, desiredSum);
                    } else {
                        MPCurrency balanceCurrency = currencyLogic.getObject(assetsAmountListItem.getSubCurrencyPK());
                        MPCurrency currency = currencyLogic.getObject(assetsAmountListItem.getBalanceCurrencyPK());
                        // The amount is converted between the two currencies of the row: sum times
                        // the rate of the sub-currency key, divided by the rate of the
                        // balance-currency key. For example, a sum of 100 with rates 2 and 4 shows
                        // 50.
                        double desiredSum = splitTransaction.sum * balanceCurrency.rate / currency.rate;
                        assetsAmountListItem.configure(category, desiredSum);
                    }
                    // Tapping the row drops keyboard input and remembers which split the category
                    // picker is for.
                    assetsAmountListItem.setOnClickListener(v -> {
                        calculatorKeyboard.hide();
                        calculatorKeyboard.clear();
                        calculatorKeyboard.clearFocus();
                        currentItem = null;
                        splitTransactionForCategorySelect = splitTransaction;
                        showCategoryListActivity(1007, splitTransaction.categoryPrimaryKey);
                    });
                    assetsAmountListItem.clearMenuItems();
                    if (category != null) {
                        assetsAmountListItem.setPlaceholder(getString(transaction.isOnlineTransaction(balanceLogic) ? R.string.NoCategoryBudget : R.string.CategoryTypeName));
                    } else {
                        assetsAmountListItem.setPlaceholder(getString(R.string.NoCategoryBudget));
                    }
                    MPSwipeListItemViewHolder.SwipeMenuItem removeMenuItem = new MPSwipeListItemViewHolder.SwipeMenuItem(themeManager.trashIcon(), v -> {
                        calculatorKeyboard.hide();
                        calculatorKeyboard.clearFocus();
                        // The position is looked up again when the click happens, because the
                        // position captured at bind time is out of date once earlier rows are
                        // removed. A result of -1 means the view has no adapter position, so the
                        // tap is ignored.
                        int currentPosition = mListView.getChildAdapterPosition(v);
                        if (currentPosition == -1) {
                            return;
                        }
                        int startPosition1 = -1;
                        for (int i = 0; i < listItemIds.size(); i++) {
                            if (listItemIds.get(i) == 1) {
                                startPosition1 = i;
                                break;
                            }
                        }
                        if (startPosition1 != -1) {
                            int splitTransactionIndex = currentPosition - startPosition1;

                            if (mainSplitIndex != null && mainSplitIndex > splitTransactionIndex) {
                                mainSplitIndex--;
                            }

                            // The main split is never removed. Its category is cleared and its row
                            // is bound again instead.
                            if ((mainSplitIndex != null) && (splitTransactionIndex == mainSplitIndex)) {
                                MPSplitTransaction mainSplit = (MPSplitTransaction) transaction.getSplitTransactions().get(mainSplitIndex);
                                mainSplit.setCategory(null);

                                int changedPosition = startPosition1 + mainSplitIndex;
                                mListViewAdapter.notifyItemChanged(changedPosition);
                            } else {
                                // After a removal, every remaining split gets its index reset to
                                // its list position, so index keeps matching the order in
                                // getSplitTransactions().
                                transaction.getSplitTransactions().remove(splitTransactionIndex);
                                for (int i = 0; i < transaction.getSplitTransactions().size(); i++) {
                                    MPSplitTransaction t = (MPSplitTransaction) transaction.getSplitTransactions().get(i);
                                    t.index = i;
                                }
                                if (assetsAmountListItem.isHasFocus()) {
                                    calculatorKeyboard.hide();
                                    calculatorKeyboard.clearFocus();
                                }
                                // listItemIds must shrink before notifyItemRemoved so the
                                // adapter's row count already matches. The total row (type 2) is
                                // looked up only after the removal, because the positions have
                                // shifted.
                                listItemIds.remove(currentPosition);
                                notifyItemRemoved(currentPosition);
                                recalculateSplitSums();
                                int totalPosition = listItemIds.indexOf(2);
                                mListViewAdapter.notifyItemChanged(totalPosition);
                            }
                        }
                        // No row stays swiped open after a removal attempt.
                        itemTouchListener.position = -1;
                    });
                    assetsAmountListItem.addMenuItem(removeMenuItem);
                    // Swipe buttons show only on the row currently swiped open, and only when
                    // needShowMenu allows removal.
                    assetsAmountListItem.setButtonsViewVisible(((position == itemTouchListener.position) && needShowMenu()));

                    // && binds tighter than ||. An online adjustment locks the amount of every
                    // split, while an online transaction locks only the main split. When locked,
                    // tapping the amount opens the category picker instead of the keyboard.
                    if (transaction.isOnlineAdjustment(balanceLogic) || (transaction.isOnlineTransaction(balanceLogic)) && (mainSplitIndex != null && (transaction.getSplitTransactions().indexOf(splitTransaction) == mainSplitIndex))) {
                        assetsAmountListItem.setAmountDisabled(true);
                        assetsAmountListItem.addAmountOnClickListener(v -> {
                            calculatorKeyboard.hide();
                            calculatorKeyboard.clear();
                            calculatorKeyboard.clearFocus();
                            currentItem = null;
                            splitTransactionForCategorySelect = splitTransaction;
                            showCategoryListActivity(1007, splitTransaction.categoryPrimaryKey);
                        });
                    } else {
                        assetsAmountListItem.setAmountDisabled(false);
                        assetsAmountListItem.addAmountOnClickListener(null);
                        configureCalcKeyboardInputField(assetsAmountListItem, transaction.getCurrency(balanceLogic).primaryKey);
                    }

                    // Type 6 hides split amounts and adds no sum watcher, so split sums are not
                    // edited from these rows.
                    if (transaction.getTransactionType() == 6) {
                        assetsAmountListItem.setAmountVisibility(View.GONE);
                    } else {
                        assetsAmountListItem.setAmountVisibility(View.VISIBLE);
                        assetsAmountListItem.addAmountTextChangedListener(new SplitSumTextWatcher(splitTransaction));
                    }
                    break;
                case 2:
                    if (transaction.getTransactionType() == 6) {
                        // For type 6, the total is built from interest, principal and extra
                        // payment rather than from the splits, and no splits can be added.
                        double[] sumArray = {transaction.getInterest(), transaction.getPrincipal(), transaction.getExtraPayment()};
                        splitTotalListItem.configure(sumArray, transaction.getCashFlow(balanceLogic));
                        splitTotalListItem.setAddButtonVisibility(View.INVISIBLE);
                        splitTotalListItem.setOnClickListener(null);
                    } else {
                        // The total holds one entry per split, in list order.
                        double[] sumArray = new double[transaction.getSplitTransactions().size()];
                        for (int i = 0; i < transaction.getSplitTransactions().size(); i++) {
                            sumArray[i] = ((MPSplitTransaction) transaction.getSplitTransactions().get(i)).sum;
                        }
                        splitTotalListItem.configure(sumArray, transaction.getCashFlow(balanceLogic));
                        splitTotalListItem.setAddButtonVisibility(View.VISIBLE);
                        splitTotalListItem.setOnClickListener(itemOnClickListener);
                    }
                    splitTotalListItem.setDisabled(transaction.isPending());
                    break;
                case 3:
                    MPBalance balance = transaction.getCashFlow(balanceLogic);
                    viewHolder.itemView.setAlpha(1);

                    // When there is no regular cash flow, the OB cash flow is used. With neither,
                    // the row falls back to the transaction's currency.
                    if (balance == null) {
                        balance = transaction.getOBCashFlow(balanceLogic);
                    }

                    if (balance == null) {
                        cashFlowAmountListItem.configureCurrency(transaction.getCurrency(balanceLogic).primaryKey);
                    } else {
                        cashFlowAmountListItem.configureCurrency(balance.getCurrencyKey());
                    }
                    // When a sub-currency is set, configure is skipped and the row keeps its
                    // earlier contents.
                    if (cashFlowAmountListItem.getSubCurrencyPK() == null) {
                        cashFlowAmountListItem.configure(balance, transaction.getSum());
                    }

                    if (transaction.isPending()) {
                        cashFlowAmountListItem.setDisabled(true);
                    } else if (isFromImport && needDisableCashFlow && !transaction.isImportIncomeTransfer(balanceLogic)) {
                        cashFlowAmountListItem.setDisabled(true);
                    } else if (transaction.isOnlineTransaction(balanceLogic) && transaction.getCashFlow(balanceLogic) == transaction.getOnlineBalance(balanceLogic) || transaction.isOnlineAdjustment(balanceLogic)) {
                        // For type 2, an income-type transaction keeps the online cash flow
                        // editable. Other types lock it.
                        if (transaction.getTransactionType() == 2) {
                            cashFlowAmountListItem.setDisabled(!transaction.isIncomeType());
                            cashFlowAmountListItem.setAmountDisabled(!transaction.isIncomeType());
                        } else {
                            cashFlowAmountListItem.setDisabled(true);
                            cashFlowAmountListItem.setAmountDisabled(true);
                        }
                    } else {
                        cashFlowAmountListItem.setDisabled(false);
                        cashFlowAmountListItem.setAmountDisabled(false);
                    }
                    // The click listener follows whatever enabled state the branches above left on
                    // the row, so a disabled row opens no picker.
                    if (cashFlowAmountListItem.itemView.isEnabled()) {
                        cashFlowAmountListItem.setOnClickListener(itemOnClickListener);
                    } else {
                        cashFlowAmountListItem.setOnClickListener(null);
                    }
                    break;
                case 4:
                    MPBalance secondBalance = transaction.getSecondCashFlow(balanceLogic);
                    viewHolder.itemView.setAlpha(1);

                    if (secondBalance == null) {
                        secondBalance = transaction.getOBSecondCashFlow(balanceLogic);
                    }
                    if (secondBalance == null) {
                        secondCashFlowAmountListItem.configureCurrency(transaction.getCurrency(balanceLogic).primaryKey);
                    } else {
                        secondCashFlowAmountListItem.configureCurrency(secondBalance.getCurrencyKey());
                    }

                    secondCashFlowAmountListItem.configure(secondBalance, transaction.getSecondSum());

                    if (transaction.isPending()) {
                        secondCashFlowAmountListItem.setDisabled(true);
                    } else if (isFromImport && needDisableCashFlow && transaction.isImportIncomeTransfer(balanceLogic)) {
                        secondCashFlowAmountListItem.setDisabled(true);
                    } else if (transaction.isOnlineTransaction(balanceLogic) && transaction.getSecondCashFlowPrimaryKey().equals(transaction.getOnlineBalance(balanceLogic).primaryKey) || transaction.isOnlineAdjustment(balanceLogic)) {
                        secondCashFlowAmountListItem.setDisabled(true);
                        secondCashFlowAmountListItem.setAmountDisabled(true);
                    } else {
                        secondCashFlowAmountListItem.setDisabled(false);
                        secondCashFlowAmountListItem.setAmountDisabled(false);
                    }
                    if (secondCashFlowAmountListItem.itemView.isEnabled()) {
                        secondCashFlowAmountListItem.setOnClickListener(itemOnClickListener);
                    } else {
                        secondCashFlowAmountListItem.setOnClickListener(null);
                    }
                    break;
                case 5:
                    assetsListItem.configureBalance(transaction.getAssets(balanceLogic));
                    assetsListItem.setDisabled(transaction.isPending());
                    break;
                case 6:
                    liabilitiesListItem.configureBalance(transaction.getLiabilities(balanceLogic));
                    if (transaction.isPending()) {
                        liabilitiesListItem.setDisabled(true);
                    } else if (transaction.isOnlineTransaction(balanceLogic) && transaction.getLiabilities(balanceLogic) == transaction.getOnlineBalance(balanceLogic) || transaction.isOnlineAdjustment(balanceLogic)) {
                        if (transaction.getTransactionType() == 2) {
                            liabilitiesListItem.setDisabled(!transaction.isIncomeType());
                        } else {
                            liabilitiesListItem.setDisabled(true);
                        }
                    } else {
                        liabilitiesListItem.setDisabled(false);
                    }
                    break;
                case 7:
                    changeBalanceListItem.setSwitchChecked(transaction.isBalanceChange());
                    if (transaction.getTransactionType() == 3) {
                        changeBalanceListItem.setTitle(R.string.ChangeBalanceAssetsCell);
                    } else if (transaction.getTransactionType() == 4) {
                        changeBalanceListItem.setTitle(R.string.ChangeBalanceSaleAssetsCell);
                    } else if (transaction.getTransactionType() == 5) {
                        changeBalanceListItem.setTitle(R.string.ChangeBalanceLiabilitiesCell);
                    }
                    if (transaction.isPending()) {
                        changeBalanceListItem.setDisabled(true);
                    } else if (transaction.isOnlineTransaction(balanceLogic) && transaction.getTransactionType() == 6) {
                        // For an online type 6 transaction, the switch is locked only when the
                        // liabilities balance is an OB account.
                        changeBalanceListItem.setDisabled(transaction.getLiabilities(balanceLogic) != null && transaction.getLiabilities(balanceLogic).isOBAccount());
                    } else {
                        changeBalanceListItem.setDisabled(false);
                    }
                    break;
                case 8:
                    interestListItem.configureCurrency(transaction.getCurrency(balanceLogic).primaryKey);
                    interestListItem.setAmount(transaction.getInterest());
                    // When this row is the one stored in currentItem, it takes focus once.
                    // currentItem is then cleared so later binds don't steal focus.
                    if (interestListItem == currentItem) {
                        interestListItem.requestFocus();
                        currentItem = null;
                    }
                    interestListItem.setDisabled(transaction.isPending());
                    break;
                case 9:
                    principalListItem.configureCurrency(transaction.getCurrency(balanceLogic).primaryKey);
                    principalListItem.setAmount(transaction.getPrincipal());
                    if (principalListItem == currentItem) {
                        principalListItem.requestFocus();
                        currentItem = null;
                    }
                    if (transaction.isPending()) {
                        principalListItem.setAmountDisabled(true);
                        principalListItem.setDisabled(true);
                    } else if (transaction.isOnlineTransaction(balanceLogic) && transaction.getLiabilities(balanceLogic) != null && transaction.getLiabilities(balanceLogic) == transaction.getOnlineBalance(balanceLogic)) {
                        principalListItem.setAmountDisabled(true);
                        principalListItem.setDisabled(true);
                    } else if (transaction.isOnlineTransaction(balanceLogic) && transaction.getCashFlow(balanceLogic) != null && transaction.getCashFlow(balanceLogic) == transaction.getOnlineBalance(balanceLogic)) {
                        principalListItem.setAmountDisabled(true);
                        principalListItem.setDisabled(true);
                    } else {
                        principalListItem.setAmountDisabled(false);
                        principalListItem.setDisabled(false);
                    }
                    break;
                case 10:
                    extraPaymentListItem.configureCurrency(transaction.getCurrency(balanceLogic).primaryKey);
                    extraPaymentListItem.setAmount(transaction.getExtraPayment());
                    if (extraPaymentListItem == currentItem) {
                        extraPaymentListItem.requestFocus();
                        currentItem = null;
                    }
                    extraPaymentListItem.setDisabled(transaction.isPending());
                    break;
                case 11:
                    datePeriodicityListItem.setTransaction(transaction);
                    datePeriodicityListItem.setDisabled(transaction.isOnlineTransaction(balanceLogic));
                    // Periodicity can't be opened in planned-only mode or for a suggested
                    // transaction.
                    datePeriodicityListItem.setPeriodicityClickable(!isOnlyPlannedMode() && !isForSuggestedTransaction);
                    break;
                case 12:
                    if (transaction.isCleared()) {
                        reconcileListItem.setCheckmark(themeManager.transactionStateClearedIcon());
                    } else {
                        reconcileListItem.setCheckmark(themeManager.transactionStateUnclearedIcon());
                    }
                    break;
                case 13:
                    transactionMenuListItem.configure(!transaction.getDescription().isEmpty(), !attachments().isEmpty(), !transaction.getCheckNumber().isEmpty(), !transaction.getPayeePrimaryKey().isEmpty(), !transaction.getClassTypePrimaryKey().isEmpty());
                    transactionMenuListItem.setImageButtonVisibility(transaction.isRegistered() ? View.VISIBLE : View.GONE);
                    if (transaction.isPending()) {
                        transactionMenuListItem.itemView.setEnabled(false);
                        transactionMenuListItem.itemView.setAlpha(0.5f);
                        transactionMenuListItem.setButtonsEnabled(false);
                    }
                    break;
                case 14:
                    descriptionListItem.setText(transaction.getDescription());
                    if (transaction.isPending()) {
                        descriptionListItem.itemView.setEnabled(false);
                        descriptionListItem.itemView.setAlpha(0.5f);
                        descriptionListItem.setTextEditable(false);
                    }
                    break;
                case 15:
                    checkNumberListItem.setText(transaction.getCheckNumber());
                    if (transaction.isPending()) {
                        checkNumberListItem.itemView.setEnabled(false);
                        checkNumberListItem.itemView.setAlpha(0.5f);
                        checkNumberListItem.setTextEditable(false);
                    }
                    break;
                case 16:
                    MPPayee payee = transaction.getPayee(payeeLogic);
                    if (payee != null) {
                        payeeListItem.setText(payee.name);
                    }
                    if (transaction.isPending()) {
                        payeeListItem.itemView.setEnabled(false);
                        payeeListItem.itemView.setAlpha(0.5f);
                    }
                    break;
                case 17:
                    MPClassType classType = transaction.getClassType(classTypeLogic);
                    if (classType != null) {
                        classTypeListItem.setText(classType.name);
                    }
                    if (transaction.isPending()) {
                        classTypeListItem.itemView.setEnabled(false);
                        classTypeListItem.itemView.setAlpha(0.5f);
                    }
                    break;
                case 18:
                    // The switch is checked only when the transaction class type is 2.
                    autoListItem.setSwitchChecked(transaction.getTransactionClassType() == 2);
                    if (transaction.isPending() || isOnlyPlannedMode()) {
                        autoListItem.itemView.setEnabled(false);
                        autoListItem.itemView.setAlpha(0.5f);
                    } else {
                        autoListItem.itemView.setEnabled(true);
                        autoListItem.itemView.setAlpha(1f);
                    }
                    break;
                case 19:
                    periodicityListItem.setDetail(transaction.getPeriodicity().description(TransactionActivityBase.this));
                    if (transaction.isPending()) {
                        periodicityListItem.itemView.setEnabled(false);
                        periodicityListItem.itemView.setAlpha(0.5f);
                    }
                    break;
                case 20:
                    String date;
                    // Without an end date, the row shows the PeriodicityItem_1 text instead of a
                    // date.
                    if (transaction.getPeriodicity().endDate != null) {
                        date = DateFormat.getDateFormat(TransactionActivityBase.this).format(transaction.getPeriodicity().endDate);
                    } else {
                        date = getString(R.string.PeriodicityItem_1);
                    }

                    endPeriodicityListItem.setDetail(date);
                    if (transaction.isPending()) {
                        endPeriodicityListItem.itemView.setEnabled(false);
                        endPeriodicityListItem.itemView.setAlpha(0.5f);
                    }
                    break;
                case 23:
                    attachmentsListItem.configure(attachments(), pictureViewOnClickListener);
                    if (transaction.isPending()) {
                        attachmentsListItem.itemView.setEnabled(false);
                        attachmentsListItem.itemView.setAlpha(0.5f);
                    }
                    break;
                case 24:
                    MPUser user = transaction.getUser();
                    if (user != null) {
                        ownerListItem.setText(user.name);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            if (position == listItemIds.size() - 1) {
                return false;
            }
            // No divider is drawn above or below the menu row (13), and none below rows 21 to 25.
            // position + 1 stays in range because the last position has already returned.
            if (listItemIds.get(position) == 13 || listItemIds.get(position + 1) == 13) {
                return false;
            }
            if (listItemIds.get(position) == 21 || listItemIds.get(position) == 22) {
                return false;
            }

            if (listItemIds.get(position) == 23) {
                return false;
            }

            if (listItemIds.get(position) == 24) {
                return false;
            }
            return listItemIds.get(position) != 25;
        }

        @Override
        public boolean needShowMenu() {
            // A regular transaction with a single split offers no swipe menu, so its last split
            // cannot be removed. Online transactions always offer it.
            return ((transaction.getSplitTransactions().size() > 1) || (transaction.isOnlineTransaction(balanceLogic)));
        }
    }

    /**
     * Error dialog with a single OK button, which only dismisses it.
     */
    public static class ErrorDialogFragment extends DialogFragment {

        /**
         * Static, so it is shared by every instance. It must be set before the dialog is shown,
         * and it is read again whenever the dialog is created.
         */
        public static int messageId;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            builder.setMessage(messageId)
                    .setTitle(R.string.ErrorDialogTitle)
                    .setPositiveButton(R.string.OkButtonTitle, (dialog, which) -> {
                    });

            return builder.create();
        }
    }

}
