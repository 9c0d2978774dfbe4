/*
 * Edits one currency chosen by the key in the launching intent. Edits go to a working copy taken
 * from the stored object, which six fixed rows in a RecyclerView read and change: flag, name,
 * rate, favorite, base-currency mark and help. Save calls updateFromCopy to write the copy back
 * into the stored object, then persists it through the currency logic; the back button discards
 * it. init must build the adapter, the keyboard and the rows before loadData, because
 * configureListItems fills the rows and the adapter's id list.
 */
package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.recyclerView.CurrencyFlagListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.CurrencyHelpListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleCheckMarkListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SwitchListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public abstract class CurrencyActivityBase extends Hilt_CurrencyActivityBase {
    /**
     * Intent extra holding the currency's primary key, which init passes to
     * currencyLogic.getObject.
     */
    public static final String EXTRA_CURRENCY = "CurrencyActivity.Currency";

    /**
     * Row ids also serve as RecyclerView view types: getItemViewType returns the id stored at a
     * position, and onCreateViewHolder maps it back to that row's single pre-built holder.
     */
    private static final int flagListItemId = 0;
    private static final int nameListItemId = 1;
    private static final int rateListItemId = 2;
    private static final int isFavoriteListItemId = 3;
    private static final int isDefaultListItemId = 4;
    private static final int helpListItemId = 5;

    @Inject
    FormatAmountListItemViewHolder.Factory factoryFormatAmountListItemViewHolder;
    @Inject
    TextListItemViewHolder.Factory factoryTextListItemViewHolder;

    @Inject
    MPCalculatorKeyboard.Factory factoryCalculatorKeyboard;

    @Inject
    MPCurrencyLogic currencyLogic;

    private ListViewAdapter mListViewAdapter;
    private List<Integer> listItemIds;
    private String currencyKey;
    /**
     * Working copy that every row listener mutates; the stored object changes only in
     * onRightBarButtonClick.
     */
    private MPCurrency currency;
    private boolean isDefault = false;

    private RecyclerView mListView;
    private CurrencyFlagListItemViewHolder flagListItem;
    private TextListItemViewHolder nameListItem;
    private FormatAmountListItemViewHolder rateListItem;
    private SwitchListItemViewHolder isFavoriteListItem;
    private SimpleCheckMarkListItemViewHolder isDefaultListItem;
    private CurrencyHelpListItemViewHolder helpListItem;

    @Override
    protected int contentViewId() {
        return R.layout.activity_currency;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        setCustomTitle(R.string.CurrencyTitle);

        // The currency is read from the intent whenever this instance has none yet.
        if (currency == null) {
            // The object from getObject is copied into a fresh createObject instance, so edits go
            // to the copy until save.
            Intent intent = getIntent();
            currencyKey = intent.getStringExtra(EXTRA_CURRENCY);
            MPCurrency currencyForObject = currencyLogic.getObject(currencyKey);
            currency = currencyForObject.copy(currencyLogic.createObject());
            isDefault = currency.isDefault;
        }

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(
                this,
                themeManager,
                15,
                15
        );
        mListView.addItemDecoration(dividerItemDecoration);

        // The adapter is also the divider's draw callback, so drawDividerForPosition decides per
        // row whether a divider is drawn.
        mListViewAdapter = new ListViewAdapter();
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        initListView(mListView);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View calculatorView = inflater.inflate(R.layout.view_calculator_keyboard, null);

        // The keyboard is created before initListItems, which sets the rate row up as a keyboard
        // input field.
        calculatorKeyboard = factoryCalculatorKeyboard.create(calculatorView, 1);
        // initListItems must run before loadData, because configureListItems writes into
        // listItemIds and the holders that initListItems creates.
        initListItems();
        loadData();

        // After billing validation the keyboard's input field becomes the current item again and
        // the keyboard is refreshed; the callback returns Unit.INSTANCE to satisfy its Kotlin
        // function type.
        billingManager.subscribeToValidation(() -> {
            currentItem = calculatorKeyboard.getInputField();
            calculatorKeyboard.update();

            return Unit.INSTANCE;
        });
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        this.flagListItem.applyCurrentTheme();
        this.nameListItem.applyCurrentTheme();
        this.rateListItem.applyCurrentTheme();
        this.isFavoriteListItem.applyCurrentTheme();
        this.isDefaultListItem.applyCurrentTheme();
        this.helpListItem.applyCurrentTheme();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        this.actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        this.actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();

        this.actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        this.actionBarViewHolder.setRightBarButtonText(getResources().getString(R.string.SaveButtonTitle));
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        // Cancelling writes nothing back, so every edit held in the copy is dropped.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onRightBarButtonClick(View v) {
        // Evaluates any pending keyboard expression before the values are written back.
        calculatorKeyboard.calculate();

        if (currency != null) {
            // The stored object is fetched again by key and overwritten from the copy; a base
            // currency is saved through updateDefaultCurrency with true, any other currency
            // through updateObject.
            MPCurrency currencyModel = currencyLogic.getObject(currencyKey);
            currencyModel.updateFromCopy(currency);

            if (currency.isDefault) {
                currencyLogic.updateDefaultCurrency(currencyModel, true);
            } else {
                currencyLogic.updateObject(currencyModel);
            }
        }

        finish();
    }

    @Override
    protected void loadData() {
        // Replaces the title set in init with the currency symbol.
        setCustomTitle(currency.symbol);

        configureListItems();
    }

    private void initListItems() {
        listItemIds = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        flagListItem = new CurrencyFlagListItemViewHolder(
                inflater.inflate(R.layout.list_item_currency_flag, mListView, false),
                null,
                themeManager
        );

        nameListItem = factoryTextListItemViewHolder.create(inflater.inflate(R.layout.list_item_text, mListView, false), null);
        nameListItem.setHint(R.string.GuideNameTitle);
        nameListItem.setMultiline(false);
        nameListItem.setClearButtonVisible(true);

        // Name edits go straight into the copy, then the bar buttons are refreshed.
        nameListItem.setOnTextChangeListener(s -> {
            currency.name = s;
            updateBarButtonsState();
        });

        // Clears both the model and the field, so the two stay equal.
        nameListItem.setClearButtonOnClickListener(v -> {
            currency.name = "";
            nameListItem.setText("");
        });
        nameListItem.setOnFocusChangeListener(hideController);

        rateListItem = factoryFormatAmountListItemViewHolder.create(inflater.inflate(R.layout.list_item_format_amount, mListView, false), null);
        configureCalcKeyboardInputField(rateListItem, currencyKey);
        rateListItem.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The base currency's rate is fixed, so its rate field never changes the model.
                if (currency.isDefault) {
                    return;
                }

                // Save is enabled only for a positive amount. The rate is stored as the reciprocal
                // of the amount shown: typing 2 stores 0.5, and configureListItems shows 1 / 0.5 =
                // 2 again.
                double amount = rateListItem.getAmountForBalance();
                actionBarViewHolder.setRightBarButtonEnabled(amount > 0);

                currency.rate = 1.0 / amount;
            }
        });

        isFavoriteListItem = new SwitchListItemViewHolder(
                inflater.inflate(R.layout.list_item_switch, mListView, false),
                (v) -> {
                    // Tapping the row flips the flag and moves the switch to match. The listener
                    // set on the switch keeps the flag in step when the switch itself is toggled.
                    currency.isFavorite = !currency.isFavorite;
                    isFavoriteListItem.setSwitchChecked(currency.isFavorite);
                },
                logger,
                themeManager
        );
        isFavoriteListItem.setTitle(getResources().getString(R.string.AddToFavorite));
        isFavoriteListItem.setSwitcherOnCheckedChangeListener((buttonView, isChecked) -> currency.isFavorite = isChecked);

        isDefaultListItem = new SimpleCheckMarkListItemViewHolder(
                inflater.inflate(R.layout.list_item_simple_checkmark, mListView, false),
                (v) -> {
                    // A currency already marked as base ignores the tap, so this row can set the
                    // mark but never clear it.
                    if (currency.isDefault) {
                        return;
                    }

                    currency.isDefault = !currency.isDefault;

                    // configureListItems still titles the rate row with the stored base symbol,
                    // because nothing is saved yet. That is why the next lines overwrite the
                    // amount with 1 and put this currency's own symbol on both sides.
                    configureListItems();

                    rateListItem.setAmount(1.0);
                    rateListItem.setTitle("1" + currency.symbol + " / " + "1" + currency.symbol + ":");
                    // A currency made base is also switched to favorite.
                    isFavoriteListItem.setSwitchChecked(true);
                },
                logger,
                themeManager
        );
        isDefaultListItem.setTitle(R.string.SetAsBaseCurrency);

        helpListItem = new CurrencyHelpListItemViewHolder(
                inflater.inflate(R.layout.list_item_currency_help, mListView, false),
                themeManager
        );
    }

    /**
     * Rebuilds the row order as flag, name, rate, favorite, base mark, help, and pushes the copy's
     * values into the reused holders; notifyDataSetChanged redraws them.
     */
    private void configureListItems() {
        listItemIds.clear();
        listItemIds.add(flagListItemId);

        // The flag image is looked up by the lowercased primary key.
        String currencyCode = currency.getPrimaryKey().toLowerCase();
        flagListItem.setFlag(themeManager.currencyImageRounded(currencyCode, 4));

        listItemIds.add(nameListItemId);
        nameListItem.setText(currency.name);

        listItemIds.add(rateListItemId);
        rateListItem.setTitle("1" + currency.symbol + " / " + "1" + currencyLogic.getDefaultCurrencySymbol() + ":");
        // Shows the amount as 1 / rate and locks the field when this currency is the base.
        rateListItem.setAmount(1 / currency.rate, 15);
        rateListItem.setAmountEditable(!currency.isDefault);

        listItemIds.add(isFavoriteListItemId);
        isFavoriteListItem.setSwitchChecked(currency.isFavorite);

        listItemIds.add(isDefaultListItemId);
        if (currency.isDefault) {
            isDefaultListItem.setCheckmark(themeManager.checkmarkIcon());
        } else {
            isDefaultListItem.setCheckmark(themeManager.emptyIcon());
        }

        listItemIds.add(helpListItemId);

        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Never inflates views: each view type occurs once in listItemIds, so onCreateViewHolder hands
     * back the one pre-built holder for that type, or null for an unknown type.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == flagListItemId) {
                return flagListItem;
            }

            if (viewType == nameListItemId) {
                return nameListItem;
            }

            if (viewType == rateListItemId) {
                return rateListItem;
            }

            if (viewType == isFavoriteListItemId) {
                return isFavoriteListItem;
            }

            if (viewType == isDefaultListItemId) {
                return isDefaultListItem;
            }

            if (viewType == helpListItemId) {
                return helpListItem;
            }

            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder == rateListItem
                    && currentItem == rateListItem) {
                rateListItem.requestFocus();
            }
        }

        @Override
        public int getItemCount() {
            return listItemIds.size();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Rows from the base-currency mark down draw no divider; every row above them does.
            return listItemIds.get(position) != isDefaultListItemId &&
                    listItemIds.get(position) != helpListItemId;
        }

        @Override
        public int getItemViewType(int position) {
            return listItemIds.get(position);
        }
    }

    /**
     * Focus changes need no handling on this screen.
     */
    @Override
    public void onFocusViewChanged(boolean hasFocus, MPCalculatorKeyboard.ClickListener focusListener) {

    }
}
