package com.jaltenia.moneyproandroid.ui.baseActivities;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.controls.GoalView;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener;
import java.util.Date;

import javax.inject.Inject;

/**
 * Base screen for viewing, creating, copying and editing a transaction. The mode is chosen from
 * intent extras on a fresh start, and every edit works on a separate object.
 */
public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {
    @Inject
    MPTransactionLogic transactionLogic;
    @Inject
    public MPBalanceLogic balanceLogic;
    @Inject
    public MPCategoryLogic categoryLogic;
    @Inject
    MPTransaction.Factory factoryTransaction;
    @Inject
    MPCalculatorKeyboard.Factory factoryCalculator;
    @Inject
    CategoryListView.Factory factoryCategoryListView;
    @Inject
    GoalView.Factory factoryGoalView;

    // UI
    private CategoryListView categoryListView;

    private View containerView;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private MPSwipeOnItemTouchListener itemTouchListener;

    // Menu
    private RecyclerView transactionTypeMenuListView;
    private TransactionTypeListViewAdapter transactionTypeMenuListViewAdapter;

    private GoalView goalView;

    // Logic
    protected MPTransaction transaction;
    /**
     * Set only for a suggested transaction that came with a planned counterpart.
     */
    private MPTransaction plannedTransaction;
    /**
     * The amount on the side being entered, taken once when the screen opens.
     */
    protected double savedSum = 0.0;
    protected boolean isEditing;
    protected boolean isNew;
    private boolean isForSuggestedTransaction;
    private boolean isFromImport;
    private boolean createCopy;
    private boolean needDisableCashFlow;
    private boolean needDisableEditing;
    private boolean isForCreateNewGoal;

    private String goalPrimaryKey;

    // Secondary
    private boolean isPlan;

    // Data
    private MPSplitTransaction splitTransactionForActivate = null;
    private boolean isCategorySelectedFirstTime = true;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        containerView = this.findViewById(R.id.container);

        this.mListView = findViewById(R.id.list_view);
        this.mListView.setLayoutManager(new LinearLayoutManager(this));
        // Both lists use 15 and 15 insets. Only the main list's decoration draws through its
        // adapter as a callback.
        MPDividerItemDecoration decoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        this.mListView.addItemDecoration(decoration);
        this.mListViewAdapter = new ListViewAdapter();
        decoration.setDrawCallback(this.mListViewAdapter);

        this.mListView.setAdapter(this.mListViewAdapter);
        // Swipe handling is bound to the same adapter that feeds the main list.
        this.itemTouchListener = new MPSwipeOnItemTouchListener(this.mListView);
        this.itemTouchListener.setAdapter(this.mListViewAdapter);

        this.initListView(this.mListView);

        this.transactionTypeMenuListView = findViewById(R.id.transaction_type_menu_list_view);
        this.transactionTypeMenuListView.setLayoutManager(new LinearLayoutManager(this));
        decoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        this.transactionTypeMenuListView.addItemDecoration(decoration);
        this.transactionTypeMenuListViewAdapter = new TransactionTypeListViewAdapter();
        this.transactionTypeMenuListView.setAdapter(this.transactionTypeMenuListViewAdapter);

        // Category ListView
        this.categoryListView = factoryCategoryListView.create(this,  this.findViewById(R.id.category_list));
        // Does the same as the category extra branch in init, then hides the category list. It
        // also resets isCategorySelectedFirstTime to true.
        this.categoryListView.onCategorySelectListener = category -> {
            isCategorySelectedFirstTime = true;
            MPSplitTransaction split;
            if (!transaction.getSplitTransactions().isEmpty()) {
                split = (MPSplitTransaction) transaction.getSplitTransactions().get(0);
            } else {
                split = new MPSplitTransaction();
                split.transactionsPrimaryKey = transaction.primaryKey;
                split.index = transaction.getSplitTransactions().size();
                transaction.addSplit(split);

                splitTransactionForActivate = split;
            }
            split.setCategory(category);

            // An existing cash flow is kept; only an empty one is filled from the chosen category.
            if (transaction.getCashFlow(balanceLogic) == null) {
                MPBalance balance = balanceLogic.substituteObjectForCategory(category);
                transaction.setCashFlow(balance);
                if (balance != null)
                    transaction.setCleared(!balance.getUseReconcile() || balance.getDefaultCleared());
            }

            configureListItems();

            setCategoryListViewVisible(false, true);
        };

        // Goal View
        this.goalView = factoryGoalView.create(this,  this.findViewById(R.id.goal_view));
        // INVISIBLE keeps the goal view's space in the layout while hiding it.
        goalView.getView().
                setVisibility(View.INVISIBLE);

        this.actionBarViewHolder.mTitleTextView.setOnClickListener(titleOnClickListener);

        // Extras are read only on a fresh start. On recreation nothing here assigns transaction,
        // so unless it was set elsewhere the check below finishes the activity.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // A missing extra means editing. The create/copy branch runs only when the caller
            // passes false explicitly, and it takes precedence over isNew, suggested and goal.
            isEditing = intent.getBooleanExtra("TransactionActivity.IsEditing", true);
            createCopy = intent.getBooleanExtra("TransactionActivity.CreateCopy", false);
            isNew = intent.getBooleanExtra("TransactionActivity.IsNew", false);
            isFromImport = intent.getBooleanExtra("TransactionActivity.IsFromImport", false);
            isForSuggestedTransaction = intent.getBooleanExtra("TransactionActivity.IsForSuggestedTransaction", false);
            needDisableCashFlow = intent.getBooleanExtra("TransactionActivity.NeedDisableCashFlow", false);
            needDisableEditing = intent.getBooleanExtra("TransactionActivity.NeedDisableEditing", false);
            goalPrimaryKey = intent.getStringExtra("TransactionActivity.GoalPrimaryKey");
            isForCreateNewGoal = intent.getBooleanExtra("TransactionActivity.CreateNewGoal", false);

            goalView.setEditing(isEditing);

            if (!isEditing) {
                if (createCopy) {
                    MPTransaction.Key transactionKey = (MPTransaction.Key) intent.getSerializableExtra("TransactionActivity.PrimaryKey");
                    MPTransaction copiedTransaction = this.transactionLogic.getObject(transactionKey);
                    // A virtual transaction stands for an occurrence of a plan, so the plan itself
                    // is copied. Clearing the periodicity end date lets the copy repeat without an
                    // end.
                    if (copiedTransaction.isVirtual()) {
                        MPTransaction planTransaction = this.transactionLogic.getPlanTransaction(copiedTransaction.getPlanPrimaryKey());
                        this.transaction = (MPTransaction)planTransaction.deepCopy().withCleanedPlan();
                        MPPeriodicity periodicity = this.transaction.getPeriodicity();
                        if (periodicity != null)
                            periodicity.endDate = null;
                    } else {
                        this.transaction = (MPTransaction)copiedTransaction.deepCopy().withCleanedPlan();
                    }

                    // A copy always starts today and not pending, whatever the source held.
                    this.transaction.setDate(new Date());
                    this.transaction.setPending(false);
                } else {
                    int transactionType = intent.getIntExtra("TransactionActivity.TransactionType", 0);
                    Date date = (Date) intent.getSerializableExtra("TransactionActivity.Date");
                    String balancePrimaryKey = intent.getStringExtra("TransactionActivity.BalancePrimaryKey");
                    String categoryPrimaryKey = intent.getStringExtra("TransactionActivity.CategoryPrimaryKey");

                    this.transaction = transactionLogic.createObject();
                    this.transaction.setTransactionType(transactionType);

                    if (date != null)
                        this.transaction.setDate(MPDateUtils.currentTimeWithDate(date));
                    else
                        this.transaction.setDate(new Date());
                    // A future date makes this a planned transaction. Class type 1 is one of the
                    // two values isPlan treats as a plan.
                    if (this.transaction.getDate().getTime() > new Date().getTime())
                        this.transaction.setTransactionClassType(1);

                    // The balance decides the transaction's side. Cash sets the cash flow, an
                    // asset switches to type 4, and anything else is taken as a liability with
                    // type 6.
                    if (balancePrimaryKey != null && !balancePrimaryKey.isEmpty()) {
                        MPBalance balance = this.balanceLogic.getObject(balancePrimaryKey);
                        if (balance != null) {
                            if (balance.isCash()) {
                                this.transaction.setCashFlow(balance);
                                // Cleared is true when the balance doesn't use reconciling;
                                // otherwise it follows the balance's default.
                                this.transaction.setCleared(!balance.getUseReconcile() || balance.getDefaultCleared());
                            } else if (balance.isAsset()) {
                                this.transaction.setAssets(balance);
                                changeTransactionType(4);
                            } else {
                                this.transaction.setLiabilities(balance);
                                changeTransactionType(6);
                            }
                        } else {
                            log("null balance from extra");
                        }
                    }

                    // Reuses the first split if one exists. Otherwise it adds one at index size(),
                    // which is 0 here, and remembers it in splitTransactionForActivate.
                    if (categoryPrimaryKey != null) {
                        MPSplitTransaction split;
                        if (!this.transaction.getSplitTransactions().isEmpty()) {
                            split = (MPSplitTransaction) this.transaction.getSplitTransactions().get(0);
                        } else {
                            split = new MPSplitTransaction();
                            split.transactionsPrimaryKey = this.transaction.primaryKey;
                            split.index = this.transaction.getSplitTransactions().size();
                            this.transaction.addSplit(split);

                            splitTransactionForActivate = split;
                        }
                        split.setCategory(this.categoryLogic.getObject(categoryPrimaryKey));

                        // The category's substitute balance is used only when no cash flow was set
                        // from the balance extra.
                        if (this.transaction.getCashFlow(this.balanceLogic) == null) {
                            MPCategory c = this.categoryLogic.getObject(split.categoryPrimaryKey);
                            MPBalance balance = this.balanceLogic.substituteObjectForCategory(c);
                            this.transaction.setCashFlow(balance);
                            if (balance != null)
                                this.transaction.setCleared(!balance.getUseReconcile() || balance.getDefaultCleared());
                        }

                        setCategoryListViewVisible(false, true);
                    }
                }
            } else if (isNew) {
                // The serialized transaction is copied into a fresh factory object rather than
                // used directly.
                this.transaction = factoryTransaction.create();
                MPTransaction copy = (MPTransaction) intent.getSerializableExtra("TransactionActivity.Transaction");
                this.transaction.updateFromCopy(copy);
            } else if (isForSuggestedTransaction) {
                MPTransaction copy = (MPTransaction) intent.getSerializableExtra("TransactionActivity.Transaction");
                MPTransaction plannedCopy = (MPTransaction) intent.getSerializableExtra("TransactionActivity.PlannedTransaction");

                this.transaction = factoryTransaction.create();
                this.transaction.updateFromCopy(copy);

                if (plannedCopy != null) {
                    this.plannedTransaction = factoryTransaction.create();
                    this.plannedTransaction.updateFromCopy(plannedCopy);
                }

                // plannedTransaction is set only when the planned extra was supplied. Without it
                // the transaction stays the plain online copy.
                if (this.plannedTransaction != null) {
                    this.transaction.setPlanDate(this.plannedTransaction.getPlanDate());
                    this.transaction.setPlanPrimaryKey(this.plannedTransaction.getPlanPrimaryKey());

                    MPBalance onlineBalanceOfTransaction = this.transaction.getOnlineBalance(this.balanceLogic);

                    // Returns from init before any of the setup below, including the null check,
                    // list items, data and keyboard.
                    if (onlineBalanceOfTransaction == null) {
                        log("fail: online balance is null");
                        return;
                    }

                    // Find the balance that pairs with the online one and which side the online one takes
                    boolean isUseOnline = false;
                    double sum = this.transaction.getSum();
                    MPBalance completingBalance = null;
                    // Decides, from the online copy's own type, whether the online balance is the
                    // side to keep and which balance completes it. For a transfer entered through
                    // the second cash flow, the amount is the second sum.
                    switch (transaction.getTransactionType()) {
                        case 1:
                            isUseOnline = true;
                            completingBalance = null;
                            break;

                        case 2:
                            if (onlineBalanceOfTransaction.primaryKey.equals(transaction.getCashFlowPrimaryKey())) {
                                isUseOnline = false;
                                completingBalance = this.transaction.availableSecondCashFlow(this.balanceLogic);
                            } else {
                                isUseOnline = true;
                                completingBalance = this.transaction.availableCashFlow(this.balanceLogic);
                                sum = this.transaction.getSecondSum();
                            }
                            break;

                        case 3:
                            if (onlineBalanceOfTransaction.primaryKey.equals(transaction.getCashFlowPrimaryKey())) {
                                isUseOnline = false;
                                completingBalance = this.transaction.getAssets(this.balanceLogic);
                            } else {
                                isUseOnline = true;
                                completingBalance = this.transaction.availableCashFlow(this.balanceLogic);
                            }
                            break;

                        case 4:
                            if (onlineBalanceOfTransaction.primaryKey.equals(transaction.getCashFlowPrimaryKey())) {
                                isUseOnline = true;
                                completingBalance = this.transaction.getAssets(this.balanceLogic);
                            } else {
                                isUseOnline = false;
                                completingBalance = this.transaction.availableCashFlow(this.balanceLogic);
                            }
                            break;

                        case 5:
                            if (onlineBalanceOfTransaction.primaryKey.equals(transaction.getCashFlowPrimaryKey())) {
                                isUseOnline = true;
                                completingBalance = this.transaction.getLiabilities(this.balanceLogic);
                            } else {
                                isUseOnline = false;
                                completingBalance = this.transaction.availableCashFlow(this.balanceLogic);
                            }
                            break;

                        case 6:
                            if (onlineBalanceOfTransaction.primaryKey.equals(transaction.getCashFlowPrimaryKey())) {
                                isUseOnline = false;
                                completingBalance = this.transaction.getLiabilities(this.balanceLogic);
                            } else {
                                isUseOnline = true;
                                completingBalance = this.transaction.availableCashFlow(this.balanceLogic);
                            }
                            break;

                        default:
                            completingBalance = null;
                            break;
                    }
                    // The split is built before the wipe below so it can carry the online sum and
                    // the category of the plan's first split. With no planned splits it has no
                    // category.
                    MPSplitTransaction split = new MPSplitTransaction();
                    split.index = 0;
                    split.primaryKey = this.transaction.primaryKey;
                    split.sum = sum;
                    split.setCategory(this.plannedTransaction.getSplitTransactions().isEmpty() ? null :
                            categoryLogic.getObject(((MPSplitTransaction) this.plannedTransaction.getSplitTransactions().get(0)).categoryPrimaryKey));

                    // Every balance, sum, loan part and split is wiped so the planned type can
                    // rebuild the transaction. The online balance, sum, completing balance and
                    // split must all be captured before this point.
                    this.transaction.setCashFlow(null);
                    this.transaction.setOBCashFlow(null);

                    this.transaction.setSecondCashFlow(null);
                    this.transaction.setOBSecondCashFlow(null);

                    this.transaction.setLiabilities(null);
                    this.transaction.setAssets(null);

                    this.transaction.setSum(0);
                    this.transaction.setObSum(0);

                    this.transaction.setSecondSum(0);
                    this.transaction.setObSecondSum(0);

                    this.transaction.setPrincipal(0f);
                    this.transaction.setExtraPayment(0f);
                    this.transaction.setInterest(0f);

                    this.transaction.clearSplitTransactions();

                    // Rebuilds from the planned type, which can differ from the online copy's type
                    // used in the switch above. Only types 3 to 6 attach the prepared split.
                    switch (this.plannedTransaction.getTransactionType()) {
                        case 0:
                        case 1:
                            this.transaction.setCashFlow(onlineBalanceOfTransaction);
                            changeSumsForSuggested(sum);
                            break;

                        case 2:
                            if (isUseOnline) {
                                this.transaction.setSecondCashFlow(onlineBalanceOfTransaction);
                                this.transaction.setSecondSum(sum);

                                if (this.plannedTransaction.availableCashFlow(this.balanceLogic) != null)
                                    completingBalance = this.plannedTransaction.availableCashFlow(this.balanceLogic);

                                // Online-banking accounts go into the OB fields and others into
                                // the plain ones. Both take the planned second sum.
                                if (completingBalance != null) {
                                    if (completingBalance.isOBAccount()) {
                                        this.transaction.setOBCashFlow(completingBalance);
                                        this.transaction.setObSum(this.plannedTransaction.getSecondSum());

                                    } else {
                                        this.transaction.setCashFlow(completingBalance);
                                        this.transaction.setSum(this.plannedTransaction.getSecondSum());
                                    }
                                }

                            } else {
                                this.transaction.setCashFlow(onlineBalanceOfTransaction);
                                this.transaction.setSum(sum);

                                if (this.plannedTransaction.availableSecondCashFlow(this.balanceLogic) != null)
                                    completingBalance = this.plannedTransaction.availableSecondCashFlow(this.balanceLogic);

                                if (completingBalance != null) {
                                    if (completingBalance.isOBAccount()) {
                                        this.transaction.setOBSecondCashFlow(completingBalance);
                                        this.transaction.setObSecondSum(this.plannedTransaction.getSecondSum());

                                    } else {
                                        this.transaction.setSecondCashFlow(completingBalance);
                                        this.transaction.setSecondSum(this.plannedTransaction.getSecondSum());
                                    }
                                }

                            }
                            break;

                        case 3: {
                            if (isUseOnline)
                                log("fail: online asset");
                            else {
                                this.transaction.setCashFlow(onlineBalanceOfTransaction);
                                this.transaction.setSum(sum);
                                this.transaction.setAssets(this.plannedTransaction.getAssets(this.balanceLogic));
                            }

                            this.transaction.addSplit(split);
                        }

                        break;

                        case 4: {
                            if (isUseOnline) {
                                this.transaction.setCashFlow(onlineBalanceOfTransaction);
                                this.transaction.setSum(sum);
                                this.transaction.setAssets(this.plannedTransaction.getAssets(this.balanceLogic));

                            } else {
                                log("fail: online asset");
                            }

                            this.transaction.addSplit(split);
                        }
                        break;

                        case 5: {
                            if (isUseOnline) {
                                this.transaction.setCashFlow(onlineBalanceOfTransaction);
                                this.transaction.setLiabilities(this.plannedTransaction.getLiabilities(this.balanceLogic));
                            } else {

                                this.transaction.setLiabilities(onlineBalanceOfTransaction);

                                // With no completing balance yet, use the planned liabilities
                                // unless they are the online balance itself; otherwise use the
                                // planned cash flow.
                                if (completingBalance == null) {
                                    if (this.plannedTransaction.getLiabilities(this.balanceLogic) != null &&
                                            !this.plannedTransaction.getLiabilities(this.balanceLogic).primaryKey.equals(onlineBalanceOfTransaction.primaryKey))
                                        completingBalance = this.plannedTransaction.getLiabilities(this.balanceLogic);
                                    else
                                        completingBalance = this.plannedTransaction.availableCashFlow(this.balanceLogic);
                                }

                                if (completingBalance != null) {
                                    if (completingBalance.isOBAccount()) {
                                        this.transaction.setOBCashFlow(completingBalance);
                                    } else {
                                        this.transaction.setCashFlow(completingBalance);
                                    }
                                }
                            }

                            this.transaction.addSplit(split);

                            this.transaction.setSum(sum);
                        }

                        break;

                        case 6: {
                            if (!isUseOnline) {
                                this.transaction.setCashFlow(onlineBalanceOfTransaction);
                                this.transaction.setLiabilities(this.plannedTransaction.getLiabilities(this.balanceLogic));
                            } else {
                                this.transaction.setLiabilities(onlineBalanceOfTransaction);

                                if (completingBalance == null) {
                                    if (this.plannedTransaction.getLiabilities(this.balanceLogic) != null &&
                                            !this.plannedTransaction.getLiabilities(this.balanceLogic).primaryKey.equals(onlineBalanceOfTransaction.primaryKey))
                                        completingBalance = this.plannedTransaction.getLiabilities(this.balanceLogic);
                                    else
                                        completingBalance = this.plannedTransaction.availableCashFlow(this.balanceLogic);
                                }

                                if (completingBalance != null) {
                                    if (completingBalance.isOBAccount()) {
                                        this.transaction.setOBCashFlow(completingBalance);
                                    } else {
                                        this.transaction.setCashFlow(completingBalance);
                                    }
                                }
                            }

                            this.transaction.setPrincipal(this.plannedTransaction.getPrincipal());
                            this.transaction.setInterest(this.plannedTransaction.getInterest());
                            this.transaction.setExtraPayment(this.plannedTransaction.getExtraPayment());

                            // When the plan expected more than the online amount, the shortfall
                            // comes off extra payment first, then principal, then interest.
                            // Example: plan 500 with extra 50, principal 300, interest 150, actual
                            // 420: rest 80, extra becomes 0, rest 30, principal becomes 270,
                            // interest stays 150.
                            if (this.plannedTransaction.getSumForOnlineBalance(this.balanceLogic) > sum) {
                                double rest = this.plannedTransaction.getSumForOnlineBalance(this.balanceLogic) - sum;

                                // Limits come from the planned transaction while subtraction uses
                                // this transaction's values. These match only because they were
                                // copied just above.
                                if (this.plannedTransaction.getExtraPayment() > 0) {
                                    if (rest > this.plannedTransaction.getExtraPayment()) {
                                        rest -= this.plannedTransaction.getExtraPayment();
                                        this.transaction.setExtraPayment(0f);
                                    } else {
                                        this.transaction.setExtraPayment(this.transaction.getExtraPayment() - rest);
                                        rest = 0f;
                                    }
                                }
                                if (rest > 0f) {

                                    if (rest > this.plannedTransaction.getPrincipal()) {
                                        rest -= this.plannedTransaction.getPrincipal();
                                        this.transaction.setPrincipal(0f);
                                    } else {
                                        this.transaction.setPrincipal(this.transaction.getPrincipal() - rest);
                                        rest = 0f;
                                    }
                                }
                                if (rest > 0f) {
                                    this.transaction.setInterest(this.transaction.getInterest() - rest);
                                }

                            } else {
                                // When the online amount meets or exceeds the plan, the surplus
                                // goes to extra payment. Example: plan 500, actual 520, extra 50
                                // becomes 70.
                                this.transaction.setExtraPayment(this.transaction.getExtraPayment() + sum - this.plannedTransaction.getSumForOnlineBalance(this.balanceLogic));
                            }

                            this.transaction.addSplit(split);
                        }
                        break;
                    }

                    // The type is taken from the plan only after the switch, so
                    // changeSumsForSuggested runs while the online copy's type is still set.
                    this.transaction.setTransactionType(this.plannedTransaction.getTransactionType());

                    // Description, check number, attachments and payee are taken from the plan
                    // only when present, so the online values survive otherwise.
                    if (!TextUtils.isEmpty(this.plannedTransaction.getDescription()))
                        this.transaction.setDescription(this.plannedTransaction.getDescription());
                    if (!TextUtils.isEmpty(this.plannedTransaction.getCheckNumber()))
                        this.transaction.setCheckNumber(this.plannedTransaction.getCheckNumber());
                    if (!this.plannedTransaction.allAttachments().isEmpty())
                        this.transaction.tempAttachments = this.plannedTransaction.allAttachments();

                    if (!TextUtils.isEmpty(this.plannedTransaction.getPayeePrimaryKey()))
                        this.transaction.setPayeePrimaryKey(this.plannedTransaction.getPayeePrimaryKey());

                } else {
                    log("null plan transaction from suggested");
                }
            } else if (!TextUtils.isEmpty(goalPrimaryKey)) {
                this.transaction = transactionLogic.createObject();

            } else {

                // the primary key extra can be a String instead of a Key
                if (intent.getSerializableExtra("TransactionActivity.PrimaryKey") instanceof String) {
                    String transactionID = intent.getStringExtra("TransactionActivity.PrimaryKey");
                    this.transaction = this.transactionLogic.getObject(transactionID);
                } else {
                    MPTransaction.Key transactionKey = (MPTransaction.Key) intent.getSerializableExtra("TransactionActivity.PrimaryKey");
                    this.transaction = this.transactionLogic.getObject(transactionKey);
                }

                if (transaction == null) {
                    finish();
                    return;
                }

                // Edits go to a copy in a new object, not to the instance returned by getObject.
                this.transaction = this.transaction.copy(this.transactionLogic.createObject());
                // Class types 1 and 2 both count as a plan.
                this.isPlan = this.transaction.getTransactionClassType() == 1
                        || this.transaction.getTransactionClassType() == 2;

            }

            if (this.isNeedChangeForPlanned()) {
                this.transaction.setTransactionClassType(1);
            }

            // Goal mode switches the type to 100 after all other setup, so it overrides any type
            // set above.
            if (this.isForCreateNewGoal || (!TextUtils.isEmpty(this.goalPrimaryKey) && this.isEditing)) {
                changeTransactionType(100);
            }
        }

        // Covers a failed lookup, a failed suggested setup path and recreation without extras.
        if (this.transaction == null) {
            log("ERROR! No transaction in database");
            finish();
            return;
        }

        // For a transfer entered through the second cash flow, the sum the user sees and edits is
        // the second sum. savedSum keeps that starting value.
        boolean isTransfer = transaction.getTransactionType() == 2;
        boolean isEnterUsingSecond = isTransfer && transaction.getOnlineBalance(balanceLogic) != null
                && transaction.getOnlineBalance(balanceLogic).primaryKey.equals(transaction.getSecondCashFlowPrimaryKey());
        savedSum = isEnterUsingSecond ? transaction.getSecondSum() : transaction.getSum();

        this.initListItems();
        this.loadData();

        // The keyboard is built after data loads and inflated with no parent.
        this.calculatorKeyboard = this.factoryCalculator.create(this.getLayoutInflater().inflate(R.layout.view_calculator_keyboard, null), 0);

        // needDisableEditing disables the main list's views; otherwise they are explicitly
        // enabled.
        if (needDisableEditing) {
            enableViews(mListView, false);
        } else {
            enableViews(mListView, true);
        }
    }

}
