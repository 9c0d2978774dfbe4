/*
 * Quick-entry dialog for an icon widget: it loads the widget's stored balance and category, shows
 * a calculator keyboard with an input field, and on save records one income or expense transaction
 * with a single split. onCreate reads the widget id, fetches both keys from
 * iconWidgetSettingsHandler, then builds the keyboard and input field and links them in
 * addCalculatorToLayout. Tapping the balance icon opens IWDialogBalanceListActivity for a result,
 * and onActivityResult replaces balancePK, the allowed decimal places and the icon.
 * onClickSaveButton uses whatever balancePK holds at that moment.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.domain.model.MPCategory;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import kotlin.Unit;

@AndroidEntryPoint
public class IWDialogTransactionActivity extends Hilt_IWDialogTransactionActivity implements MPCalculatorKeyboard.CalculatorKeyboardSaveButtonListener {

    private static final String TAG = "IWDialogTransactionActivity";

    /**
     * Request code for the balance picker; onActivityResult acts only on this code combined with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_CHANGE_BALANCE 					= 0;


    @Inject
    MPThemeManager themeManager;

    @Inject
    IconWidgetSettingsHandler iconWidgetSettingsHandler;

    @Inject
    MPIconManager iconManager;

    @Inject
    MPCurrencyLogic currencyLogic;

    @Inject
    MPTransactionLogic transactionLogic;

    @Inject
    MPCalculatorKeyboard.Factory factoryCalculatorKeyboard;

    @Inject
    MPBalanceLogic balanceLogic;

    @Inject
    CategoryInteractor categoryInteractor;

    @Inject
    MPBillingManager billingManager;

    @Inject
    ILogger logger;

    /**
     * Widget id from EXTRA_APPWIDGET_ID; the widget's balance, category and balance image are all
     * looked up by it.
     */
    private int widgetID;
    /**
     * Starts as the widget's configured balance and is replaced by the picker's result; the saved
     * transaction uses it.
     */
    private String balancePK;
    private String categoryPK;

    private MPCalculatorKeyboard calculator;
    private LinearLayout calculatorLayout;
    private IWInputFieldListItemViewHolder inputField;
    RelativeLayout inputFieldLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent extra is preferred, with INVALID_APPWIDGET_ID as the fallback when the extra
        // is missing.
        Intent intent = getIntent();
        if (intent != null) {
            widgetID = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        } else if (savedInstanceState != null) {
            widgetID = savedInstanceState.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        } else {
            logger.d(TAG, "widgetID is null");
            finish();
        }

        balancePK = iconWidgetSettingsHandler.getBalancePK(widgetID);
        categoryPK = iconWidgetSettingsHandler.getCategoryPK(widgetID);

        // A transaction needs both keys, so the dialog is closed when either is missing.
        if (balancePK == null || categoryPK == null){
            logger.d(TAG, "balancePK or categoryPK is null");
            finish();
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_icon_dialog_transaction);

        ImageView bg = (ImageView)findViewById(R.id.widget_bg);
        calculatorLayout = (LinearLayout)findViewById(R.id.calculator);
        inputFieldLayout = (RelativeLayout)findViewById(R.id.input_field);

        View calculatorView = getLayoutInflater().inflate(R.layout.view_calculator_keyboard, null);
        calculator = factoryCalculatorKeyboard.create(calculatorView, 2);

        View inputFieldView = getLayoutInflater().inflate(R.layout.list_item_widget_icon_input_field, null);
        inputField = new IWInputFieldListItemViewHolder(inputFieldView, themeManager);
        // Opens the picker with the current key so it can mark that balance; the chosen key comes
        // back through onActivityResult.
        inputField.setBalanceIconOnClickListener(v -> {
            Intent intent1 = new Intent(IWDialogTransactionActivity.this, IWDialogBalanceListActivity.class);
            intent1.putExtra(IWDialogBalanceListActivity.EXTRA_CURRENT_BALANCE_PK, balancePK);

            IWDialogTransactionActivity.this.startActivityForResult(intent1, REQUEST_CODE_CHANGE_BALANCE);
        });

        inputField.applyCurrentTheme();
        inputField.balancePK = balancePK;
        // The first icon comes from the widget settings; later icons come from the picked balance
        // in onActivityResult.
        inputField.configure(iconWidgetSettingsHandler.balanceImage(widgetID));

        addCalculatorToLayout();
        calculator.addSaveButtonListener(this);

        bg.setImageDrawable(themeManager.imageBackground());

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // The keyboard is refreshed each time billing validation reports back; onResume asks
        // billingManager to refresh purchases each time the dialog returns to the foreground.
        billingManager.subscribeToValidation(() -> {
            calculator.update();

            return Unit.INSTANCE;
        });
    }

    /**
     * Limits the fraction digits the keyboard accepts to the decimalPlaces of the balance's
     * currency. Example: a currency with 0 decimal places allows only whole numbers, and a missing
     * balance or currency falls back to 2.
     */
    private void updateFractionPartForCurrentBalance(String balancePK) {

        MPBalance balance = balanceLogic.getObject(balancePK);
        if (balance == null) {
            calculator.setFractionPartMaxCount(2);
            logger.d(TAG,"updateFractionPartForCurrentBalance : balance = null");
            return;
        }

        String currencyPK = balance.getCurrencyKey();
        MPCurrency currency = currencyLogic.getObject(currencyPK);

        if (currency != null) {
            calculator.setFractionPartMaxCount(currency.decimalPlaces);
        } else {
            calculator.setFractionPartMaxCount(2);
        }
    }

    private void addCalculatorToLayout() {
        calculator.setContext(this);
        LinearLayout.LayoutParams calculatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        calculatorLayout.addView(calculator.view, calculatorParams);

        // 40 dp is converted to pixels with the screen density; for example, a density of 2.0
        // gives 80 px.
        float scale = this.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams inputFieldParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(40.f * scale));
        inputFieldLayout.addView(inputField.view, inputFieldParams);

        // The keyboard writes its value into this field; the fraction limit is then set from the
        // starting balance.
        calculator.setInputField(inputField);
        calculator.update();

        updateFractionPartForCurrentBalance(balancePK);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved so that onCreate can recover the widget id from the bundle when there is no
        // intent.
        outState.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        calculator.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();

        billingManager.updatePurchasesJava();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker, for example one closed with its back button, leaves the current
        // balance unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_CHANGE_BALANCE) {
            balancePK = data.getStringExtra(IWDialogBalanceListActivity.EXTRA_CURRENT_BALANCE_PK);

            updateFractionPartForCurrentBalance(balancePK);

            // The icon is reloaded from the picked balance only when a key came back.
            if (balancePK != null) {
                MPBalance balance = balanceLogic.getObject(balancePK);
                inputField.configure(balance.image(themeManager, iconManager));
            }
        }
    }

    @Override
    public void onClickSaveButton(double sum) {
        MPCategory category = categoryInteractor.getObject(categoryPK);

        MPTransaction transaction = transactionLogic.createObject();
        // A flow type of OUT makes an expense; any other flow type makes an income.
        transaction.setTransactionType((category.getFlowType() == MPCategory.FLOW_TYPE_OUT) ? MPTransactionType.TransactionTypeIdentifierExpense : MPTransactionType.TransactionTypeIdentifierIncome);

        // One split carries the whole sum and the category, while the balance is set on the
        // transaction itself.
        MPSplitTransaction split = new MPSplitTransaction();
        transaction.setCashFlowPrimaryKey(balancePK);
        split.categoryPrimaryKey = categoryPK;
        split.setCategory(category);
        split.sum = sum;
        transaction.addSplit(split);

        transactionLogic.newObject(transaction);

        // After newObject receives the assembled transaction, a toast summarises it and the dialog
        // closes.
        MPTransactionToast.show(transaction, getLayoutInflater(), this, themeManager, iconManager, categoryInteractor, balanceLogic);

        finish();
    }
}
