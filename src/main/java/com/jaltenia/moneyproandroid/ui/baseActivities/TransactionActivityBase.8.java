package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.GuideObjectFormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.recyclerView.AttachmentsListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.DatePeriodicityListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SimpleCheckMarkListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SplitTotalListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SwitchListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TransactionMenuListItemViewHolder;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Shared base for transaction editing screens. It builds each form row holder once and wires row
 * actions to the current transaction.
 */
public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {

    @Inject
    public MPBalanceLogic balanceLogic;

    protected MPTransaction transaction;
    private RecyclerView mListView;
    private List<Integer> listItemIds = new ArrayList<>();
    private boolean listItemsCreated = false;
    private boolean needDisableCashFlow;
    private boolean isForSuggestedTransaction;
    private boolean isFromImport;
    private GuideObjectListItemViewHolder cashFlowListItem;
    private GuideObjectListItemViewHolder assetsListItem;
    private GuideObjectListItemViewHolder liabilitiesListItem;
    private GuideObjectFormatAmountListItemViewHolder cashFlowAmountListItem;
    private GuideObjectFormatAmountListItemViewHolder secondCashFlowAmountListItem;
    private DatePeriodicityListItemViewHolder datePeriodicityListItem;
    private SwitchListItemViewHolder autoListItem;
    private SimpleListItemViewHolder periodicityListItem;
    private SimpleListItemViewHolder endPeriodicityListItem;
    private TextListItemViewHolder payeeListItem;
    private TextListItemViewHolder ownerListItem;
    private TextListItemViewHolder checkNumberListItem;
    private TransactionMenuListItemViewHolder transactionMenuListItem;
    private TextListItemViewHolder descriptionListItem;
    private TextListItemViewHolder classTypeListItem;
    private ButtonListItemViewHolder deleteButtonListItem;
    private ButtonListItemViewHolder paidButtonListItem;
    private SimpleCheckMarkListItemViewHolder reconcileListItem;
    private TextViewListItemViewHolder obWarningListItem;
    private SwitchListItemViewHolder changeBalanceListItem;
    private AttachmentsListItemViewHolder attachmentsListItem;
    private FormatAmountListItemViewHolder interestListItem;
    private FormatAmountListItemViewHolder principalListItem;
    private FormatAmountListItemViewHolder extraPaymentListItem;
    private SplitTotalListItemViewHolder splitTotalListItem;
    private List<Integer> deletedAttachmentsIndex;

    @Inject
    TextListItemViewHolder.Factory factoryTextListItemViewHolder;
    @Inject
    GuideObjectListItemViewHolder.Factory factoryGuideObjectListItemViewHolder;
    @Inject
    ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;
    @Inject
    SplitTotalListItemViewHolder.Factory factorySplitTotalListItemViewHolder;
    @Inject
    GuideObjectFormatAmountListItemViewHolder.Factory factoryGuideObjectFormatAmountListItemViewHolder;
    @Inject
    FormatAmountListItemViewHolder.Factory factoryFormatAmountListItemViewHolder;

    /**
     * Builds every row holder for the form in one pass and resets the row id list. The transaction
     * and mListView must already be set, because both are used here without null checks.
     */
    private void initListItems() {

        listItemIds = new ArrayList<>();

        LayoutInflater inflater = getLayoutInflater();

        cashFlowListItem = new GuideObjectListItemViewHolder(inflater.inflate(R.layout.list_item_guide_object, mListView, false), itemOnClickListener, logger, themeManager);
        cashFlowListItem.setPlaceholder(getString(R.string.CashFlowCellName));
        // The cash flow row is locked in two cases: an imported transaction that must keep the
        // cash flow it already has, or any online transaction or adjustment. These flags are read
        // only here, so set them before this method runs.
        if (isFromImport && needDisableCashFlow && transaction.getCashFlow(balanceLogic) != null) {
            cashFlowListItem.setDisabled(true);
        } else if (transaction.isOnlineTransaction(balanceLogic) || transaction.isOnlineAdjustment(balanceLogic)) {
            cashFlowListItem.setDisabled(true);
        }

        splitTotalListItem = factorySplitTotalListItemViewHolder.create(inflater.inflate(R.layout.list_item_split_total, mListView, false), itemOnClickListener);
        splitTotalListItem.setAddButtonOnClickListener(v -> showCategoryListActivity(1008, ""));

        cashFlowAmountListItem = factoryGuideObjectFormatAmountListItemViewHolder.create(inflater.inflate(R.layout.list_item_guide_object_format_amount, mListView, false), null);
        cashFlowAmountListItem.setPlaceholder(getString(R.string.CashFlowCellName));
        // Both transfer amount rows share one watcher, so an edit in either one runs the same
        // transfer handling.
        cashFlowAmountListItem.addAmountTextChangedListener(transferAmountTextWatcher);

        secondCashFlowAmountListItem = factoryGuideObjectFormatAmountListItemViewHolder.create(inflater.inflate(R.layout.list_item_guide_object_format_amount, mListView, false), null);
        secondCashFlowAmountListItem.setPlaceholder(getString(R.string.SecondCachFlowCellName));
        secondCashFlowAmountListItem.addAmountTextChangedListener(transferAmountTextWatcher);

        assetsListItem = factoryGuideObjectListItemViewHolder.create(inflater.inflate(R.layout.list_item_guide_object, mListView, false), itemOnClickListener);
        assetsListItem.setPlaceholder(getString(R.string.AssetsCellName));

        liabilitiesListItem = factoryGuideObjectListItemViewHolder.create(inflater.inflate(R.layout.list_item_guide_object, mListView, false), itemOnClickListener);
        liabilitiesListItem.setPlaceholder(getString(R.string.LiabilitiesCellName));

        changeBalanceListItem = new SwitchListItemViewHolder(inflater.inflate(R.layout.list_item_switch, mListView, false), itemOnClickListener, logger, themeManager);
        // The switch writes straight to the transaction; nothing is held back until save.
        changeBalanceListItem.setSwitcherOnCheckedChangeListener((buttonView, isChecked) -> transaction.setBalanceChange(isChecked));

        interestListItem = factoryFormatAmountListItemViewHolder.create(inflater.inflate(R.layout.list_item_format_amount, mListView, false), null);
        interestListItem.setTitle(R.string.InterestTitle);
        // Interest, principal and extra payment share one watcher, so an edit in any of them runs
        // the same handling.
        interestListItem.addTextChangedListener(saleLiabilitiesTextWatcher);

        principalListItem = factoryFormatAmountListItemViewHolder.create(inflater.inflate(R.layout.list_item_format_amount, mListView, false), null);
        principalListItem.setTitle(R.string.PrincipalTitle);
        principalListItem.addTextChangedListener(saleLiabilitiesTextWatcher);

        extraPaymentListItem = factoryFormatAmountListItemViewHolder.create(inflater.inflate(R.layout.list_item_format_amount, mListView, false), null);
        extraPaymentListItem.setTitle(R.string.ExtraPaymentTitle);
        extraPaymentListItem.addTextChangedListener(saleLiabilitiesTextWatcher);

        datePeriodicityListItem = new DatePeriodicityListItemViewHolder(inflater.inflate(R.layout.list_item_date_periodicity, mListView, false), null, themeManager);
        datePeriodicityListItem.setDateOnClickListener(dateOnClickListener);
        datePeriodicityListItem.setTimeOnClickListener(timeOnClickListener);
        // In planned-only mode the periodicity part gets no click listener and is also marked not
        // clickable.
        if (isOnlyPlannedMode()) {
            datePeriodicityListItem.setPeriodicityOnClickListener(null);
        } else {
            datePeriodicityListItem.setPeriodicityOnClickListener(periodicityOnClickListener);
        }
        datePeriodicityListItem.setPeriodicityClickable(!isOnlyPlannedMode());

        reconcileListItem = new SimpleCheckMarkListItemViewHolder(inflater.inflate(R.layout.list_item_simple_checkmark, mListView, false), itemOnClickListener, logger, themeManager);
        reconcileListItem.setTitle(R.string.IsClearedCellTitle);

        transactionMenuListItem = new TransactionMenuListItemViewHolder(inflater.inflate(R.layout.list_item_transaction_menu, mListView, false), null, themeManager);
        transactionMenuListItem.setDescriptionButtonOnClickListener(transactionMenuDescriptionOnClickListener);
        transactionMenuListItem.setImageButtonOnClickListener(transactionMenuImageOnClickListener);
        transactionMenuListItem.setCheckNumberButtonOnClickListener(transactionMenuCheckNumberOnClickListener);
        transactionMenuListItem.setPayeeButtonOnClickListener(transactionMenuPayeeOnClickListener);
        transactionMenuListItem.setClassTypeButtonOnClickListener(transactionMenuClassTypeOnClickListener);

        descriptionListItem = factoryTextListItemViewHolder.create(inflater.inflate(R.layout.list_item_text, mListView, false), null);
        descriptionListItem.setTextEditable(true);
        descriptionListItem.setHint(R.string.DescriptionCellTitle);
        // Every text change is written to the transaction at once, and the menu state is refreshed
        // to match.
        descriptionListItem.setOnTextChangeListener(text -> {
            transaction.setDescription(text);
            updateTransactionMenuState();
        });
        descriptionListItem.setClearButtonVisible(false);
        // When the description gains focus, the calculator is cleared and hidden and currentItem
        // is dropped. This keeps calculator input from going to the last amount field while the
        // user types text.
        descriptionListItem.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                focusedView = v;
                calculatorKeyboard.clear();
                calculatorKeyboard.hide();
                currentItem = null;
                descriptionListItem.setMultiline(true);
                descriptionListItem.requestFocus(this);
            }
        });

        checkNumberListItem = factoryTextListItemViewHolder.create(inflater.inflate(R.layout.list_item_text, mListView, false), null);
        checkNumberListItem.setTextEditable(true);
        checkNumberListItem.setMultiline(false);
        checkNumberListItem.setHint(R.string.CheckNumberCellTitle);
        checkNumberListItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Writes the check number through on every change and refreshes the menu state.
        checkNumberListItem.setOnTextChangeListener(text -> {
            transaction.setCheckNumber(text);
            updateTransactionMenuState();
        });
        checkNumberListItem.setClearButtonVisible(false);
        checkNumberListItem.setOnFocusChangeListener(hideController);

        payeeListItem = factoryTextListItemViewHolder.create(inflater.inflate(R.layout.list_item_text, mListView, false), itemOnClickListener);
        payeeListItem.setTextEditable(false);
        payeeListItem.setHint(R.string.PayeeTitle);
        payeeListItem.setTextOnClickListener(v -> {
            calculatorKeyboard.hide();
            calculatorKeyboard.clear();
            currentItem = null;
            showPayeeListActivity();
        });
        payeeListItem.setClearButtonVisible(true);
        // Clearing the payee stores an empty key, then rebuilds the rows and the menu state so the
        // row shows its hint again.
        payeeListItem.setClearButtonOnClickListener(v -> {
            calculatorKeyboard.clear();
            currentItem = null;
            calculatorKeyboard.hide();
            transaction.setPayeePrimaryKey("");
            updateListItems();
            updateTransactionMenuState();
        });

        classTypeListItem = factoryTextListItemViewHolder.create(inflater.inflate(R.layout.list_item_text, mListView, false), itemOnClickListener);
        classTypeListItem.setTextEditable(false);
        classTypeListItem.setHint(R.string.ClassTypeName);
        classTypeListItem.setTextOnClickListener(v -> {
            showClassTypeListActivity();
        });
        classTypeListItem.setClearButtonVisible(true);
        // Clearing the class type stores an empty key and refreshes the rows and menu the same way
        // the payee row does.
        classTypeListItem.setClearButtonOnClickListener(v -> {
            transaction.setClassTypePrimaryKey("");
            updateListItems();
            updateTransactionMenuState();
        });
        classTypeListItem.setOnFocusChangeListener(hideController);

        autoListItem = new SwitchListItemViewHolder(inflater.inflate(R.layout.list_item_switch, mListView, false), itemOnClickListener, logger, themeManager);
        autoListItem.setTitle(R.string.TransactionClassTypeAutomatic);
        // Class type 2 (automatic) only when switched on outside planned-only mode, otherwise 1
        autoListItem.setSwitcherOnCheckedChangeListener((buttonView, isChecked) -> transaction.setTransactionClassType(isChecked && !isOnlyPlannedMode() ? 2 : 1));

        periodicityListItem = new SimpleListItemViewHolder(inflater.inflate(R.layout.list_item_simple, mListView, false), itemOnClickListener, logger, themeManager);
        periodicityListItem.setTitle(R.string.RepeatPeriodicityTitle);

        endPeriodicityListItem = new SimpleListItemViewHolder(inflater.inflate(R.layout.list_item_simple, mListView, false), itemOnClickListener, logger, themeManager);
        endPeriodicityListItem.setTitle(R.string.EndRepeatCellTitle);

        ownerListItem = factoryTextListItemViewHolder.create(inflater.inflate(R.layout.list_item_text, mListView, false), null);
        ownerListItem.setMultiline(false);
        ownerListItem.setTextEditable(false);
        ownerListItem.setHint(R.string.FSOwnerTitle);
        ownerListItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
        ownerListItem.setClearButtonVisible(false);

        // Converts dp to pixels. For example, at density 2.0 a 24 dp top padding becomes 48 px.
        float density = getResources().getDisplayMetrics().density;

        paidButtonListItem = factoryButtonListItemViewHolder.create(inflater.inflate(R.layout.list_item_button, mListView, false));
        paidButtonListItem.setButtonText(R.string.MarkAsPaidButton);
        paidButtonListItem.setButtonOnClickListener(paidButtonOnClickListener);
        // The bottom padding works out to 0 px at any density.
        paidButtonListItem.itemView.setPadding(0, (int) (24 * density), 0, (int) (0 * density));

        deleteButtonListItem = factoryButtonListItemViewHolder.create(inflater.inflate(R.layout.list_item_button, mListView, false));
        deleteButtonListItem.setButtonText(R.string.DeleteShortButtonTitle);
        deleteButtonListItem.setButtonOnClickListener(deleteButtonOnClickListener);
        deleteButtonListItem.itemView.setPadding(0, (int) (24 * density), 0, (int) (8 * density));
        // Delete is hidden for online transactions and adjustments, and for any transaction tied
        // to an online balance.
        deleteButtonListItem.setButtonVisibility(transaction.isOnlineTransaction(balanceLogic) || transaction.isOnlineAdjustment(balanceLogic) || transaction.getOnlineBalance(balanceLogic) != null ? View.GONE : View.VISIBLE);

        attachmentsListItem = new AttachmentsListItemViewHolder(inflater.inflate(R.layout.list_item_attachments, mListView, false), this, logger, themeManager);
        attachmentsListItem.setTitle(R.string.ImagesSectionTitle);

        deletedAttachmentsIndex = new ArrayList<>();

        density = getResources().getDisplayMetrics().density;
        obWarningListItem = new TextViewListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_textview, mListView, false), null, themeManager);
        // Padding is 1 dp on the sides and 5 dp on top and bottom; at density 3.0 that is 3 px and
        // 15 px.
        obWarningListItem.setPadding((int)(1 * density), (int)(5 * density), (int)(1 * density), (int)(5 * density));
        obWarningListItem.setIcon(themeManager.errorIcon(themeManager.colorTint()), 0);

        // Only one warning text is chosen, in this order: pending, then planned-only, then
        // suggested. If none of these applies, no text is set here.
        if (transaction.isPending()) {
            obWarningListItem.setText(R.string.OBTransactionHeaderText);
        } else if (isOnlyPlannedMode()) {
            // Planned-only mode assumes the transaction has an online balance, because its name is
            // read with no null check.
            obWarningListItem.setText(getString(R.string.OnlineBankingPlannedOnlyTitle, transaction.getOnlineBalance(balanceLogic).name));
        } else if (isForSuggestedTransaction) {
            obWarningListItem.setText(getString(R.string.OnlineBankingPlannedEditingLimited));
        }

        // Set last, so the flag is true only once every holder above exists.
        listItemsCreated = true;
    }

    /**
     * Binds the calculator keyboard to the amount fields using the transaction's currency. If
     * there is no transaction or no currency, nothing is bound. The holders must already have been
     * created by initListItems.
     */
    private void configureFocusChangeListeners() {
        if (transaction != null && transaction.getCurrency(balanceLogic) != null) {
            configureCalcKeyboardInputField(cashFlowAmountListItem, transaction.getCurrency(balanceLogic).primaryKey);
            configureCalcKeyboardInputField(secondCashFlowAmountListItem, transaction.getCurrency(balanceLogic).primaryKey);
            configureCalcKeyboardInputField(interestListItem, transaction.getCurrency(balanceLogic).primaryKey);
            configureCalcKeyboardInputField(principalListItem, transaction.getCurrency(balanceLogic).primaryKey);
            configureCalcKeyboardInputField(extraPaymentListItem, transaction.getCurrency(balanceLogic).primaryKey);
        }
    }

    /**
     * Does the same as tapping the payee row: it hides and clears the calculator and drops
     * currentItem before opening the payee list.
     */
    private final View.OnClickListener transactionMenuPayeeOnClickListener = v -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clear();
        currentItem = null;
        showPayeeListActivity();
    };

    /**
     * Hides the calculator and clears its focus before opening the class type list; currentItem is
     * left as it is.
     */
    private final View.OnClickListener transactionMenuClassTypeOnClickListener = v -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clearFocus();
        showClassTypeListActivity();
    };

    /**
     * Passes whatever transaction the field holds at the moment of the click, not the one present
     * when the listener was built.
     */
    private final View.OnClickListener paidButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handlePaidClick(transaction);
        }
    };
}
