/*
 * An abstract screen that creates a new balance or edits a stored one, using a name-and-icon
 * header above a RecyclerView of prebuilt form rows. init reads the intent extras. In edit mode it
 * loads the stored balance by primary key and works on a copy. Otherwise it builds a fresh balance
 * of the requested type in the default currency. Rows appear in the order held by listItemIds, and
 * the abstract configureListItems, exportLogFile and reconnect hooks are left to subclasses.
 * Saving reads the amounts into the balance, then either merges the copy back (adding an
 * adjustment transaction when the rounded sum changed) or stores the new balance with an
 * opening-balance transaction.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.MPGuideEditViewHolder;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Feature;
import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.datamanager.utils.ExtensionsKt;
import com.jaltenia.moneyproandroid.logic.events.IEventProviderJava;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SwitchListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.IconManagerActivity;
import com.jaltenia.moneyproandroid.ui.compose.currencyListActivity.CurrencyListActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import onlineBanking.logic.MPOnlineBankingBalanceLogic;
import onlineBanking.logic.MPOnlineBankingTransactionLogic;
import onlineBanking.ui.WebActivity;

public abstract class BalanceActivityBase extends Hilt_BalanceActivityBase {
    /**
     * Intent extra keys read by init; after a successful edit the primary key is also written back
     * into the result intent.
     */
    public static final String PARAM_PRIMARY_KEY = "com.jaltenia.moneypro.balance_activity.primary_key";
    public static final String PARAM_IS_EDITING = "com.jaltenia.moneypro.balance_activity.is_editing";
    public static final String PARAM_OBJECT_TYPE = "com.jaltenia.moneypro.balance_activity.object_type";

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. The two protected
     * codes serve subclass online-banking flows, and both make onActivityResult reload the balance
     * from storage.
     */
    private static final int REQUEST_CODE_ICON_MANAGER = 1001;
    private static final int REQUEST_CODE_CURRENCY = 1002;

    protected static final int REQUEST_CODE_ONLINE_BANKING = 1003;
    protected static final int REQUEST_CODE_RECONNECT = 1004;

    /**
     * Row ids that double as RecyclerView view types: getItemViewType returns the id stored in
     * listItemIds, and viewHolderByType maps it back to a prebuilt holder. obAccountListItemId has
     * no holder in this class, so viewHolderByType returns null for it.
     */
    protected static final int amountListItemId = 0;
    protected static final int debtListItemId = 1;
    protected static final int currencyListItemId = 2;
    protected static final int reconcileListItemId = 3;
    protected static final int defaultClearedListItemId = 4;
    protected static final int descriptionListItemId = 5;
    protected static final int restoreButtonListItemId = 6;
    protected static final int deleteButtonListItemId = 7;
    protected static final int obAccountListItemId = 8;

    /**
     * Working object behind the form. In edit mode it is a copy of the stored balance, so field
     * changes reach storage only through onRightBarButtonClick.
     */
    protected MPBalance balance;
    /**
     * Ordered row ids; adapter positions are indexes into this list, and indexOf(rowId) turns a
     * row id back into a position for notifyItemChanged.
     */
    protected List<Integer> listItemIds;
    @Inject MPBalance.Factory factoryBalance;
    @Inject IEventProviderJava eventProvider;
    @Inject MPCalculatorKeyboard.Factory factoryCalculatorKeyboard;
    @Inject FormatAmountListItemViewHolder.Factory factoryFormatAmountListItemViewHolder;
    @Inject TextListItemViewHolder.Factory factoryTextListItemViewHolder;
    @Inject ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;
    @Inject IDefaultCurrencyProvider defaultCurrencyProvider;
    @Inject MPBalanceLogic balanceLogic;
    @Inject MPTransactionLogic transactionLogic;
    @Inject protected MPOnlineBankingBalanceLogic onlineBalanceLogic;
    @Inject protected MPOnlineBankingTransactionLogic onlineTransactionLogic;
    /**
     * Row holders are built once in initListItems and returned by viewHolderByType on every create
     * request, so each row type has a single view instance whose state outlives rebinding.
     */
    protected FormatAmountListItemViewHolder amountListItem;
    protected FormatAmountListItemViewHolder debtListItem;
    protected SimpleListItemViewHolder currencyListItem;
    protected SwitchListItemViewHolder reconcileListItem;
    protected SwitchListItemViewHolder defaultClearedListItem;
    protected TextListItemViewHolder descriptionListItem;
    protected ButtonListItemViewHolder restoreButtonListItem;
    protected ButtonListItemViewHolder deleteButtonListItem;
    protected RecyclerView mListView;
    private TextView mOnlineBankingView;
    private ListViewAdapter mListViewAdapter;
    private MPGuideEditViewHolder mGuideViewHolder;

    /**
     * Keyboard input field that was active when the keyboard's currency button was pressed, so it
     * can be reactivated when the sub-currency picker returns.
     */
    private MPCalculatorKeyboard.ClickListener fieldForActivate = null;

    /**
     * Handles the delete action sheet built by the delete button, whose items carry tags 0
     * (informational text), 1 (delete) and 2 (hide). Tag 0 falls through both branches and does
     * nothing.
     */
    private final ActionSheetDialog.OnItemSelectListener actionSheetDialogOnItemSelectListener = new ActionSheetDialog.OnItemSelectListener() {
        @Override
        public void onItemSelect(@NonNull ActionSheetDialog dialog, @NonNull ActionSheetDialogItem item) {
            if (item.getTag() == 1) {
                // Online banking is disabled before the balance is deleted, and transaction types
                // tied to it are restored afterwards.
                if (balance.isOBAccount()) {
                    onlineBalanceLogic.disableOnlineBankingForBalance(balance, onlineTransactionLogic);
                }
                balanceLogic.deleteObject(balance);
                transactionLogic.restoreTransactionTypes(balance);
                BalanceActivityBase.this.finish();
            } else if (item.getTag() == 2) {
                // Hiding reloads the stored object instead of using the edited copy, so only the
                // hidden flag is persisted and unsaved form edits are dropped.
                MPBalance rollbackBalance = balanceLogic.getObject(balance.primaryKey);
                rollbackBalance.hideObject();
                balanceLogic.updateObject(rollbackBalance);

                BalanceActivityBase.this.finish();
            }
        }
    };

    @Override
    protected int contentViewId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        Intent intent = getIntent();

        // A missing extra means editing, so launching for a new balance requires passing false
        // explicitly.
        isEditing = intent.getBooleanExtra(PARAM_IS_EDITING, true);
        if (isEditing) {
            String objectPk = intent.getStringExtra(PARAM_PRIMARY_KEY);
            // Edit mode without a primary key, or with a key that matches no stored balance, logs
            // a warning and closes the screen before any view is set up.
            if (objectPk == null || objectPk.isEmpty()) {
                log("WARNING! no primary key for editing balance");
                this.finish();
                return;
            }
            MPBalance originalBalance = balanceLogic.getObject(objectPk);
            if (originalBalance == null) {
                log("WARNING! no balance with primary key " + objectPk);
                this.finish();
                return;
            }
            // The stored balance is copied into a fresh object from createObject, which leaves the
            // stored balance untouched until save.
            balance = originalBalance.copy(balanceLogic.createObject());
        } else {
            // Type defaults to 2 when the extra is absent; loadData titles type 2 as other asset.
            int objectType = intent.getIntExtra(PARAM_OBJECT_TYPE, 2);
            balance = factoryBalance.create(objectType, defaultCurrencyProvider.getDefaultCurrency());
        }

        if (balance == null) {
            log("WARNING! no balance!");
            this.finish();
            return;
        }

        mOnlineBankingView = findViewById(R.id.banking);
        // The reconnect/diagnostics menu is attached only for online-banking accounts.
        if (balance.isOBAccount()) {
            mOnlineBankingView.setVisibility(View.VISIBLE);
            mOnlineBankingView.setOnClickListener(v -> {
                ActionSheetDialog.create(this,
                        new ActionSheetDialogItem[]{
                                new ActionSheetDialogItem(0, getString(R.string.OBReconnectButtonTitle), 0),
                                new ActionSheetDialogItem(0, getString(R.string.SendDiagnosticDataButtonTitle), 1)
                        },
                        (dialog, item) -> {
                            if (item.getTag() == 0) {
                                // Reconnecting needs the GOLD subscription; without it the banking
                                // feature-unavailable prompt is shown. Sending diagnostics has no
                                // such check.
                                if (billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
                                    reconnect();
                                } else {
                                    showFeatureUnavailable(Feature.Banking.INSTANCE, null);
                                }
                            } else if (item.getTag() == 1) {
                                exportLogFile();
                            }
                        }
                ).show();
            });
        }

        mGuideViewHolder = new MPGuideEditViewHolder(findViewById(R.id.guide_edit_view));
        // The icon opens the icon manager; the chosen image name comes back in onActivityResult
        // under REQUEST_CODE_ICON_MANAGER.
        mGuideViewHolder.icon.setOnClickListener(view -> {
            Intent iconManagerIntent = new Intent(BalanceActivityBase.this, IconManagerActivity.class);
            startActivityForResult(iconManagerIntent, REQUEST_CODE_ICON_MANAGER);
        });

        mGuideViewHolder.name.setHint(R.string.GuideNameTitle);
        mGuideViewHolder.name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable charSequence) {
                // Every edit writes the name straight into the balance and re-evaluates whether
                // Save is enabled.
                balance.setName(charSequence.toString());
                updateBarButtonsState();
            }
        });
        mGuideViewHolder.name.setOnFocusChangeListener(hideController);

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);
        mListViewAdapter = new ListViewAdapter();
        // The adapter acts as the divider callback, which suppresses dividers under the restore
        // and delete buttons.
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        initListView(mListView);

        // Order matters here: the keyboard exists before initListItems passes the amount rows to
        // configureCalcKeyboardInputField, and loadData runs last because it calls
        // configureListItems on those rows.
        calculatorKeyboard = factoryCalculatorKeyboard.create(getLayoutInflater().inflate(R.layout.view_calculator_keyboard, null), 0);
        initListItems();

        loadData();

        // Any event on the balances channel posts update to the main loop, which refreshes the
        // cleared sum and row configuration. Returning null satisfies the callback's return type.
        eventProvider.subscribe(MPEventBus.Channel.BalancesEventChannel.INSTANCE, event -> {
            executor.executeOnMainLoop(BalanceActivityBase.this::update);
            return null;
        });
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // Balance is null only when init closed the screen early, in which case the header and
        // rows were never built.
        if (balance == null) return;

        // Logo
        if (balance.isCustomImage()) {
            mGuideViewHolder.icon.setImageDrawable(null);
            mGuideViewHolder.icon.setBackground(balance.image(themeManager, iconManager));
        } else {
            mGuideViewHolder.icon.setBackground(themeManager.backgroundCircleDrawable());
        }

        // Name
        mGuideViewHolder.name.setTextColor(themeManager.colorTint());
        mGuideViewHolder.name.setHintTextColor(themeManager.colorPlaceholder());
        mGuideViewHolder.name.setBackground(themeManager.backgroundRectRoundedDrawable());

        mGuideViewHolder.separator.setBackgroundColor(themeManager.colorTableViewCellSeparator());

        amountListItem.applyCurrentTheme();
        debtListItem.applyCurrentTheme();
        currencyListItem.applyCurrentTheme();
        reconcileListItem.applyCurrentTheme();
        defaultClearedListItem.applyCurrentTheme();
        descriptionListItem.applyCurrentTheme();
        // The two buttons are colored explicitly rather than through applyCurrentTheme.
        restoreButtonListItem.setButtonBackground(themeManager.drawableForButton(themeManager.colorRestoreButton()));
        restoreButtonListItem.setButtonTextColor(themeManager.colorRestoreButtonText());
        deleteButtonListItem.setButtonBackground(themeManager.drawableForButton(themeManager.colorDeleteButton()));
        deleteButtonListItem.setButtonTextColor(themeManager.colorDeleteButtonText());
        mOnlineBankingView.setTextColor(themeManager.colorTint());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipped while the keyboard holds a sub-currency key. Otherwise a new balance puts focus
        // and the soft keyboard on the name, and an edited one uses pan mode so the keyboard does
        // not resize the layout.
        if (calculatorKeyboard.getSubCurrencyPK() == null || calculatorKeyboard.getSubCurrencyPK().isEmpty() ) {
            if (!isEditing) {
                mGuideViewHolder.name.showSoftKeyboard();
                focusedView = mGuideViewHolder.name;
            } else {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }

        // Keeping currentItem in step with the keyboard's field lets bindHolder request focus on
        // that amount row again when it is rebound.
        if (calculatorKeyboard.getInputField() != null) {
            currentItem = calculatorKeyboard.getInputField();
        }
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();

        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButtonText(R.string.SaveButtonTitle);
        actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
    }

    @Override
    public void updateBarButtonsState() {
        if (balance == null) return;
        // Save stays disabled while the name is null or empty.
        actionBarViewHolder.setRightBarButtonEnabled(balance.getName() != null && !balance.getName().isEmpty());
    }

    @Override
    protected void onLeftBarButtonClick(View barButtonView) {
        finish();
    }

    @Override
    protected void onRightBarButtonClick(View barButtonView) {
        // Save is disabled first so further taps cannot trigger another save before finish.
        actionBarViewHolder.setRightBarButtonEnabled(false);

        saveData();
        if (isEditing) {
            saveBalance();

            MPBalance originalBalance = balanceLogic.getObject(balance.primaryKey);
            // The edited copy is merged into the stored object before the sums are compared.
            balanceLogic.updateObjectFromCopy(originalBalance, balance);
            double originalSum = originalBalance.getSum();
            int originalCurrencyDecimalPlaces = originalBalance.getCurrency().decimalPlaces;
            double editedSum = balance.getSum();
            int editedCurrencyDecimalPlaces = balance.getCurrency().decimalPlaces;
            // Each sum goes through bankersRound with its own currency's decimalPlaces, and an
            // adjustment transaction is added only when the two results differ.
            if (ExtensionsKt.bankersRound(originalSum, originalCurrencyDecimalPlaces) != ExtensionsKt.bankersRound(editedSum, editedCurrencyDecimalPlaces)) {
                transactionLogic.addBalanceAdjustmentTransaction(originalBalance, balance);
            }

            // Only edits return a result, carrying the balance's primary key; a new balance
            // finishes without setting one.
            Intent intent = new Intent();
            intent.putExtra(PARAM_PRIMARY_KEY, balance.primaryKey);
            setResult(Activity.RESULT_OK, intent);
        } else {
            // A new balance is stored first, then given its opening-balance transaction.
            balanceLogic.newObject(balance);
            transactionLogic.addOpenBalanceTransaction(balance);
        }
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_ICON_MANAGER && resultCode == Activity.RESULT_OK) {
            // The icon manager returns the chosen image name under this extra key.
            String imageName = data.getStringExtra("IconManagerActivity.Result");
            balance.setImageName(imageName);

            // Logo
            if (balance.isCustomImage()) {
                mGuideViewHolder.icon.setImageDrawable(null);
                mGuideViewHolder.icon.setBackground(balance.image(themeManager, iconManager));
            } else {
                mGuideViewHolder.icon.setImageDrawable(balance.image(themeManager, iconManager));
                mGuideViewHolder.icon.setBackground(themeManager.backgroundCircleDrawable());
            }
        }

        // On OK the new currency key goes into the balance, both amount rows are reconfigured for
        // it and the currency row is rebound. The keyboard is hidden whether or not a currency was
        // picked.
        if (requestCode == REQUEST_CODE_CURRENCY) {
            if (resultCode == Activity.RESULT_OK) {
                String code = data.getStringExtra("CurrencyListActivity.Result");
                balance.setCurrencyKey(code);
                if (amountListItem != null) {
                    amountListItem.configureCurrency(balance.getCurrencyKey());
                }
                if (debtListItem != null) {
                    debtListItem.configureCurrency(balance.getCurrencyKey());
                }
                mListViewAdapter.notifyItemChanged(listItemIds.indexOf(currencyListItemId));
            }
            calculatorKeyboard.hide();
        }

        // Sub-currency chosen from the calculator keyboard
        if (requestCode == MPCalculatorKeyboard.CHANGE_CURRENCY_REQUEST_CODE) {
            // Reactivates the field that was active before the picker opened, then applies the
            // chosen code as a sub-currency unless it equals the keyboard's main currency.
            if (fieldForActivate != null) {
                calculatorKeyboard.setInputField(fieldForActivate);
            }
            if (data != null) {
                String currencyCode = data.getStringExtra("CurrencyListActivity.Result");
                if (currencyCode != null && !currencyCode.equals(calculatorKeyboard.getCurrencyPK())) {
                    calculatorKeyboard.setSubCurrency(currencyCode);
                }
            }
        }

        if (requestCode == REQUEST_CODE_ONLINE_BANKING || requestCode == REQUEST_CODE_RECONNECT) {
            // After an online-banking or reconnect flow the working object is replaced by the one
            // balanceLogic returns, and the online-banking row is rebound.
            balance = balanceLogic.getObject(balance.primaryKey);
            mListViewAdapter.notifyItemChanged(listItemIds.indexOf(obAccountListItemId));
        }

    }

    protected abstract void exportLogFile();

    protected abstract void reconnect();

    @Override
    public void onFocusViewChanged(boolean focused, @Nullable MPCalculatorKeyboard.ClickListener clickListener) {

    }

    @Override
    protected void loadData() {
        // Types 0 to 3 map to cash flow, credit card, other asset and other liability titles; any
        // other value leaves the title unchanged.
        switch (balance.getBalanceType()) {
            case 0: {
                setCustomTitle(R.string.BalanceTypeCashFlow);
            } break;
            case 1: {
                setCustomTitle(R.string.BalanceTypeCreditCard);
            } break;
            case 2:  {
                setCustomTitle(R.string.BalanceTypeOtherAsset);
            } break;
            case 3:  {
                setCustomTitle(R.string.BalanceTypeOtherLiability);
            } break;
        }

        // Logo
        if (balance.isCustomImage()) {
            mGuideViewHolder.icon.setImageDrawable(null);
            mGuideViewHolder.icon.setBackground(balance.image(themeManager, iconManager));
        } else {
            mGuideViewHolder.icon.setImageDrawable(balance.image(themeManager, iconManager));
            mGuideViewHolder.icon.setBackground(themeManager.backgroundCircleDrawable());
        }

        // Name
        mGuideViewHolder.name.setText(balance.getName());
        // Places the cursor after the loaded name, or at 0 when the field has no text.
        mGuideViewHolder.name.setSelection(mGuideViewHolder.name.getText() != null ? mGuideViewHolder.name.getText().length() : 0);

        configureListItems();
    }

    protected abstract void configureListItems();

    @Override
    protected void saveData() {
        saveBalance();
    }

    @Override
    public void onCurrencyButtonClick() {
        super.onCurrencyButtonClick();

        // Remembers the active amount field so onActivityResult can reactivate it after the
        // sub-currency picker returns.
        fieldForActivate = calculatorKeyboard.getInputField();
    }

    /**
     * Only the cleared sum is taken from storage, so other unsaved edits in the working object
     * survive a balances event. When the stored balance is gone, only the row configuration is
     * rerun.
     */
    private void update() {
        MPBalance actualBalance = balanceLogic.getObject(balance.primaryKey);
        if (actualBalance != null) {
            balance.setClearedSum(actualBalance.getClearedSum());
        }
        configureListItems();
    }

    /**
     * Builds every row holder once. Each is inflated with mListView as layout parent but not
     * attached, since RecyclerView attaches it through viewHolderByType. listItemIds is reset to
     * an empty list here.
     */
    protected void initListItems() {

        // <editor-fold desc="Amount">
        listItemIds = new ArrayList<>();
        amountListItem = factoryFormatAmountListItemViewHolder.create(getLayoutInflater().inflate(R.layout.list_item_format_amount, mListView, false), null);
        configureCalcKeyboardInputField(amountListItem, balance.getCurrencyKey());
        // </editor-fold>

        // <editor-fold desc="Debt">
        debtListItem = factoryFormatAmountListItemViewHolder.create(getLayoutInflater().inflate(R.layout.list_item_format_amount, mListView, false), null);
        debtListItem.setTitle(getString(R.string.CreditCardSumCellTitle));
        configureCalcKeyboardInputField(debtListItem, balance.getCurrencyKey());
        // </editor-fold>

        // <editor-fold desc="Currency">
        currencyListItem = new SimpleListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_simple, mListView, false),
                v -> startActivityForResult(new Intent(BalanceActivityBase.this, CurrencyListActivity.class).putExtra(CurrencyListActivity.PARAM_SELECTION_MODE, false), REQUEST_CODE_CURRENCY), logger, themeManager);
        currencyListItem.setTitle(R.string.OneCurrency);
        // </editor-fold>

        // <editor-fold desc="Reconcile">
        reconcileListItem = new SwitchListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_switch, mListView, false),
                v -> reconcileListItem.setSwitchChecked(!reconcileListItem.getSwitchChecked()), logger, themeManager);
        // Switching reconcile off also clears the default-cleared flag; either way the rows are
        // reconfigured.
        reconcileListItem.setSwitcherOnCheckedChangeListener((buttonView, isChecked) -> {
            balance.setUseReconcile(isChecked);
            configureListItems();
            if (!isChecked) {
                balance.setDefaultCleared(false);
            }
        });
        reconcileListItem.setTitle(R.string.UseReconcileTitle);
        reconcileListItem.setSwitchChecked(balance.getUseReconcile());
        // </editor-fold>

        // <editor-fold desc="Default Cleared">
        defaultClearedListItem = new SwitchListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_switch, mListView, false),
                v -> defaultClearedListItem.setSwitchChecked(!defaultClearedListItem.getSwitchChecked()), logger, themeManager);
        defaultClearedListItem.setSwitcherOnCheckedChangeListener((buttonView, isChecked) -> {
            balance.setDefaultCleared(isChecked);
            configureListItems();
        });
        defaultClearedListItem.setTitle(R.string.DefaultClearedTitle);
        defaultClearedListItem.setSwitchChecked(balance.getDefaultCleared());
        // </editor-fold>

        // <editor-fold desc="Description">
        descriptionListItem = factoryTextListItemViewHolder.create(getLayoutInflater().inflate(R.layout.list_item_text, mListView, false), null);
        descriptionListItem.setHint(R.string.DescriptionCellTitle);
        descriptionListItem.setClearButtonVisible(false);
        // Each change writes the description straight into the working object.
        descriptionListItem.setOnTextChangeListener(description -> {
            balance.setDescription(description);
        });
        descriptionListItem.setOnFocusChangeListener(hideController);
        // </editor-fold>

        // <editor-fold desc="RestoreButton">
        restoreButtonListItem = factoryButtonListItemViewHolder.create(getLayoutInflater().inflate(R.layout.list_item_button, mListView, false));
        restoreButtonListItem.setButtonText(R.string.RestorePurchaseButtonTitle);
        // Restore reloads the stored object, un-hides it via restoreObject and persists it, then
        // closes the screen without saving form edits.
        restoreButtonListItem.setButtonOnClickListener(view -> {
            // Restore
            MPBalance rollbackBalance = balanceLogic.getObject(balance.primaryKey);
            rollbackBalance.restoreObject();
            balanceLogic.updateObject(rollbackBalance);

            // Finish
            finish();
        });
        // </editor-fold>

        // <editor-fold desc="DeleteButton">
        deleteButtonListItem = factoryButtonListItemViewHolder.create(getLayoutInflater().inflate(R.layout.list_item_button, mListView, false));
        deleteButtonListItem.setButtonText(R.string.DeleteShortButtonTitle);
        // An already hidden balance is offered only the informational text and delete. Any other
        // balance also gets hide. The third constructor argument is the tag the shared listener
        // dispatches on.
        deleteButtonListItem.setButtonOnClickListener(view -> {
            ActionSheetDialogItem[] items;
            if (balance.isHidden()) {
                items = new ActionSheetDialogItem[]{
                        new ActionSheetDialogItem(3, getResources().getString(R.string.HasTransactionsWithAccount), 0),
                        new ActionSheetDialogItem(2, getResources().getString(R.string.DeleteShortButtonTitle), 1),
                };
            } else {
                items = new ActionSheetDialogItem[]{
                        new ActionSheetDialogItem(3, getResources().getString(R.string.HasTransactionsWithAccount), 0),
                        new ActionSheetDialogItem(2, getResources().getString(R.string.DeleteShortButtonTitle), 1),
                        new ActionSheetDialogItem(0, getResources().getString(R.string.HideMenuTitle), 2),
                };
            }

            ActionSheetDialog actionSheetDialog = ActionSheetDialog.create(this, items, actionSheetDialogOnItemSelectListener);
            actionSheetDialog.setTag(balance);
            actionSheetDialog.show();
        });
        // </editor-fold>

        mListViewAdapter.notifyDataSetChanged();
    }

    public void saveBalance() {
        // The keyboard's calculate runs before the amounts are read from the rows.
        calculatorKeyboard.calculate();

        // Credit card: the amount item holds the limit, the debt item holds the sum
        if (balance.getBalanceType() == 1) {
            balance.setLimitSum(amountListItem.getAmountForBalance());
            balance.setSum(debtListItem.getAmountForBalance());
        } else {
            balance.setSum(amountListItem.getAmountForBalance());
        }
    }

    /**
     * Same row-to-field mapping as saveBalance, but it reads getAmount and does not call calculate
     * first.
     */
    public void updateBalance() {
        if (balance.getBalanceType() == 1) {
            balance.setLimitSum(amountListItem.getAmount());
            balance.setSum(debtListItem.getAmount());
        } else {
            balance.setSum(amountListItem.getAmount());
        }
    }

    protected void updateList() {
        // Rebinds every row, for subclasses that change listItemIds or row content.
        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a reconnect web session; its result comes back under REQUEST_CODE_RECONNECT, which
     * reloads the balance.
     */
    protected void startWebActivity(String url, String providerUid, boolean isOfficial) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WebActivity.LoadUrl", url);
        intent.putExtra("WebActivity.ProviderUID", providerUid);
        intent.putExtra("WebActivity.IsNeedOpenInBrowser", isOfficial);
        intent.putExtra("WebActivity.Type", WebActivity.SessionType.TYPE_RECONNECT);

        startActivityForResult(intent, REQUEST_CODE_RECONNECT);
    }

    //<editor-fold desc="RecyclerView.Adapter">
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewHolderByType(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return listItemIds.size();
        }

        @Override
        public int getItemViewType(int position) {
            return listItemIds.get(position);
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Dividers are drawn for every row except the restore and delete buttons.
            return (listItemIds.get(position) != restoreButtonListItemId) && (listItemIds.get(position) != deleteButtonListItemId);
        }
    }

    /**
     * Maps a row id to its single prebuilt holder and returns null for any id it does not know,
     * including obAccountListItemId. Subclasses can override it to supply further rows.
     */
    protected RecyclerView.ViewHolder viewHolderByType(ViewGroup parent, int viewType) {
        if (viewType == amountListItemId) {
            return amountListItem;
        } else if (viewType ==  debtListItemId) {
            return debtListItem;
        } else if (viewType ==  currencyListItemId) {
            return currencyListItem;
        } else if (viewType ==  reconcileListItemId) {
            return reconcileListItem;
        } else if (viewType ==  defaultClearedListItemId) {
            return defaultClearedListItem;
        } else if (viewType == descriptionListItemId) {
            return descriptionListItem;
        } else if (viewType ==  restoreButtonListItemId) {
            return restoreButtonListItem;
        } else if (viewType == deleteButtonListItemId) {
            return deleteButtonListItem;
        } else {
            return null;
        }
    }

    /**
     * Fills only the amount, debt, currency and description rows; the switch rows keep the state
     * set in initListItems. For example, a credit card (type 1) shows its limit in the amount row
     * and its sum in the debt row. Types 0, 2 and 3 show the sum in the amount row, and any other
     * type leaves that row's title and amount unchanged.
     */
    protected void bindHolder(RecyclerView.ViewHolder holder, int position) {
        if (balance == null) return;

        if (holder == amountListItem) {
            switch (balance.getBalanceType()) {
                case 0: {
                    amountListItem.setTitle(getString(R.string.BalancePageTitle));
                    amountListItem.setAmount(balance.getSum());
                } break;
                case 1: {
                    amountListItem.setTitle(getString(R.string.CreditCardLimitCellTitle));
                    amountListItem.setAmount(balance.getLimitSum());
                } break;
                case 2:
                case 3: {
                    amountListItem.setTitle(getString(R.string.BalancePageTitle));
                    amountListItem.setAmount(balance.getSum());
                } break;
            }
            // Requesting focus again keeps the active calculator field focused after a rebind.
            if (currentItem == amountListItem) {
                amountListItem.requestFocus();
            }
        } else if (holder == debtListItem){
            debtListItem.setAmount(balance.getSum());
            if (currentItem == debtListItem) {
                debtListItem.requestFocus();
            }
        } else if (holder == currencyListItem) {
            currencyListItem.setDetail(balance.getCurrencyKey());
        } else if (holder == descriptionListItem) {
            descriptionListItem.setText(balance.getDescription());
        }
    }
    //</editor-fold>

}
