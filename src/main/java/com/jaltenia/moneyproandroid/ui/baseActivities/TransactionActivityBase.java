package com.jaltenia.moneyproandroid.ui.baseActivities;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.billing.BillingSettingUtils;
import com.jaltenia.moneyproandroid.calculatorKeyboard.GuideObjectFormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.controls.GoalView;
import com.jaltenia.moneyproandroid.controls.MPEditText;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.alerts.IGoalsBadgeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalsInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassTypeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionTypeLogic;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.recyclerView.AttachmentsListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.DatePeriodicityListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.GuideObjectListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeOnItemTouchListener;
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

import onlineBanking.categorization.MPCategorizationManager;

import sync.logic.db.MPSyncProfilesDatabase;

/**
 * This is the shared base for the transaction editing screen. It holds the injected logic objects,
 * the list row holders and the click and text handlers used by concrete subclasses.
 */
public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {

    /**
     * Injected fields cannot be private, because generated injection code assigns them directly
     * from outside the class.
     */
    @Inject
    MPTransactionTypeLogic transactionTypeLogic;
    @Inject
    MPCurrencyLogic currencyLogic;
    @Inject
    MPClassTypeLogic classTypeLogic;
    @Inject
    ICurrentAccountProvider accountProvider;
    @Inject
    MPPayeeLogic payeeLogic;
    @Inject
    public MPCategoryLogic categoryLogic;
    @Inject
    MPTransactionLogic transactionLogic;
    @Inject
    public MPBalanceLogic balanceLogic;
    @Inject
    protected MPCategorizationManager categorizationManager;
    @Inject
    MPAccountPathManager accountPathManager;
    @Inject
    BillingSettingUtils billingSettingUtils;
    @Inject
    MPSyncProfilesDatabase syncProfilesDB;
    @Inject
    MPGoalsInteractor interactor;
    @Inject
    IMPObserverConnector connector;
    @Inject
    MPAnalyticManager analyticManager;
    @Inject
    IGoalsBadgeManager goalsBadgeManager;
    @Inject
    ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;
    @Inject
    TextListItemViewHolder.Factory factoryTextListItemViewHolder;
    @Inject
    FormatAmountListItemViewHolder.Factory factoryFormatAmountListItemViewHolder;
    @Inject
    SplitTotalListItemViewHolder.Factory factorySplitTotalListItemViewHolder;
    @Inject
    CategoryListView.Factory factoryCategoryListView;
    @Inject
    GuideObjectListItemViewHolder.Factory factoryGuideObjectListItemViewHolder;
    @Inject
    GuideObjectFormatAmountListItemViewHolder.Factory factoryGuideObjectFormatAmountListItemViewHolder;
    @Inject
    MPCalculatorKeyboard.Factory factoryCalculator;
    @Inject
    MPImageAttachment.Factory factoryImageAttachment;
    @Inject
    MPTransaction.Factory factoryTransaction;
    @Inject
    GoalView.Factory factoryGoalView;

    private static final String TAG = "TransactionActivity";

    /**
     * These strings are the intent extra keys shared with every caller. Changing a value breaks
     * callers that still use the old key.
     */
    public static final String PARAM_IS_NEW = "TransactionActivity.IsNew";
    public static final String PARAM_TRANSACTION = "TransactionActivity.Transaction";
    public static final String PARAM_TRANSACTION_TYPE = "TransactionActivity.TransactionType";
    public static final String PARAM_BALANCE_PRIMARY_KEY = "TransactionActivity.BalancePrimaryKey";
    public static final String PARAM_CATEGORY_PRIMARY_KEY = "TransactionActivity.CategoryPrimaryKey";
    public static final String PARAM_NEED_DISABLE_EDITING = "TransactionActivity.NeedDisableEditing";
    public static final String PARAM_NEED_DISABLE_CASHFLOW = "TransactionActivity.NeedDisableCashFlow";
    public static final String PARAM_DATE = "TransactionActivity.Date";
    public static final String PARAM_PLANNED_TRANSACTION = "TransactionActivity.PlannedTransaction";
    public static final String PARAM_IS_FROM_REMINDER = "TransactionActivity.IsFromReminder";
    public static final String PARAM_IS_FROM_IMPORT = "TransactionActivity.IsFromImport";
    public static final String PARAM_PRIMARY_KEY = "TransactionActivity.PrimaryKey";
    public static final String PARAM_CREATE_COPY = "TransactionActivity.CreateCopy";
    public static final String PARAM_IS_EDITING = "TransactionActivity.IsEditing";
    public static final String PARAM_OB_TRANSACTION = "TransactionActivity.OBTransaction";
    public static final String PARAM_IS_FOR_SUGGESTED_TRANSACTION = "TransactionActivity.IsForSuggestedTransaction";
    public static final String PARAM_IS_CREATE_NEW_GOAL = "TransactionActivity.CreateNewGoal";
    public static final String PARAM_GOAL_PRIMARY_KEY = "TransactionActivity.GoalPrimaryKey";
    public static final String RESULT = "TransactionActivity.Result";

    /**
     * Row identifiers are stored in listItemIds, and row positions are found with indexOf. Each
     * value must stay unique, or lookups will return the wrong row.
     */
    private static final int assetsListItemId = 5;
    private static final int autoListItemId = 18;
    private static final int cashFlowAmountListItemId = 3;
    private static final int cashFlowListItemId = 0;
    private static final int changeBalanceListItemId = 7;
    private static final int checkNumberListItemId = 15;
    private static final int classTypeListItemId = 17;
    private static final int datePeriodicityListItemId = 11;
    private static final int deleteButtonListItemId = 22;
    private static final int descriptionListItemId = 14;
    private static final int endPeriodicityListItemId = 20;
    private static final int extraPaymentListItemId = 10;
    private static final int interestListItemId = 8;
    private static final int liabilitiesListItemId = 6;
    private static final int paidButtonListItemId = 21;
    private static final int payeeListItemId = 16;
    private static final int periodicityListItemId = 19;
    private static final int principalListItemId = 9;
    private static final int reconcileListItemId = 12;
    private static final int secondCashFlowAmountListItemId = 4;
    private static final int splitListItemId = 1;
    private static final int splitTotalListItemId = 2;
    private static final int transactionMenuListItemId = 13;
    private static final int attachmentsListItemId = 23;
    private static final int ownerListItemId = 24;
    private static final int obWarningListItemId = 25;

    /**
     * Request codes tell apart results from the screens this activity opens. They must not collide
     * with each other or with codes used by subclasses.
     */
    private static final int REQUEST_CODE_CASH_FLOW = 1001;
    private static final int REQUEST_CODE_SECOND_CASH_FLOW = 1002;
    private static final int REQUEST_CODE_ASSETS = 1003;
    private static final int REQUEST_CODE_LIABILITIES = 1004;
    private static final int REQUEST_CODE_CLASS_TYPE = 1005;
    private static final int REQUEST_CODE_PAYEE = 1006;
    private static final int REQUEST_CODE_EDIT_CATEGORY = 1007;
    private static final int REQUEST_CODE_ADD_CATEGORY = 1008;
    private static final int REQUEST_CODE_PERIODICITY = 1009;
    private static final int REQUEST_CODE_END_PERIODICITY = 1010;
    private static final int REQUEST_CODE_IMAGE_FROM_LIBRARY = 1011;
    private static final int REQUEST_CODE_IMAGE_FROM_CAMERA = 1012;
    private static final int REQUEST_CODE_DELETED_IMAGES = 1013;
    protected static final int REQUEST_CODE_SUGGESTED_TRANSACTION = 1014;

    protected boolean isNew;
    protected boolean isEditing;
    private boolean needDisableEditing;
    private boolean needDisableCashFlow;
    private boolean isFromImport;
    private boolean createCopy;
    private boolean isForSuggestedTransaction;
    private boolean isForCreateNewGoal;
    private String goalPrimaryKey;

    protected MPTransaction transaction;
    private MPTransaction plannedTransaction;
    private boolean isPlan;
    /**
     * The split to activate and its list position are kept together. A position of -1 means there
     * is none.
     */
    private MPSplitTransaction splitTransactionForActivate = null;
    private int positionForSplitTransactionForActivate = -1;


    private View containerView;
    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private RecyclerView transactionTypeMenuListView;
    private TransactionTypeListViewAdapter transactionTypeMenuListViewAdapter;
    private boolean isTransactionTypeMenuVisible;

    private GuideObjectListItemViewHolder cashFlowListItem;
    private GuideObjectFormatAmountListItemViewHolder cashFlowAmountListItem;
    private GuideObjectFormatAmountListItemViewHolder secondCashFlowAmountListItem;
    private GuideObjectListItemViewHolder assetsListItem;
    private GuideObjectListItemViewHolder liabilitiesListItem;
    private TransactionMenuListItemViewHolder transactionMenuListItem;
    private TextListItemViewHolder payeeListItem;
    private TextListItemViewHolder descriptionListItem;
    private TextListItemViewHolder checkNumberListItem;
    private TextListItemViewHolder classTypeListItem;
    private SwitchListItemViewHolder autoListItem;
    private SimpleListItemViewHolder periodicityListItem;
    private SimpleListItemViewHolder endPeriodicityListItem;
    private FormatAmountListItemViewHolder extraPaymentListItem;
    private FormatAmountListItemViewHolder interestListItem;
    private FormatAmountListItemViewHolder principalListItem;
    private DatePeriodicityListItemViewHolder datePeriodicityListItem;
    private SimpleCheckMarkListItemViewHolder reconcileListItem;
    private SwitchListItemViewHolder changeBalanceListItem;
    private AttachmentsListItemViewHolder attachmentsListItem;
    private GoalView goalView;

    private SplitTotalListItemViewHolder splitTotalListItem;
    private CategoryListView categoryListView;
    private boolean isCategoryListVisible = false;

    private ButtonListItemViewHolder deleteButtonListItem;
    private ButtonListItemViewHolder paidButtonListItem;
    private TextViewListItemViewHolder obWarningListItem;
    private TextListItemViewHolder ownerListItem;

    private List<Integer> listItemIds = new ArrayList<>();
    private List<Integer> deletedAttachmentsIndex;

    private boolean denyAutomaticChangeSecondSum = false;
    private boolean listItemsCreated = false;
    private boolean isCategorySelectedFirstTime = true;
    private MPSwipeOnItemTouchListener itemTouchListener;

    protected boolean isGoalViewVisible = false;

    /**
     * A null value means no main split has been chosen. savedSum starts at zero.
     */
    protected Integer mainSplitIndex = null;
    protected double savedSum = 0;
    private Integer lastLostFocusSplitIndex = null;

    private MPSplitTransaction splitTransactionForCategorySelect;
    private boolean isBalanceSelectedManually;

    /**
     * A Handler built without arguments binds to the looper of the thread that constructs the
     * activity.
     */
    private final Handler handler = new Handler();

    /**
     * This runs through the handler below, so it executes on the thread that created the activity.
     */
    private final Runnable hideSplitRunnable = new Runnable() {
        @Override
        public void run() {
            // The no-category split is hidden first, and the refresh of the first split row is
            // posted so it happens after that change.
            hideNoCategorySplitIfNeeded();
            mListView.post(() -> mListViewAdapter.notifyItemChanged(firstSplitIndex()));
        }
    };

    private MPImageAttachment tempAttachmentForCamera;

    private final View.OnClickListener titleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The calculator is closed first so it does not stay above the type menu that is about
            // to be toggled.
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();

            View focusedView = getCurrentFocus();
            // Only MPEditText can hide the soft keyboard here. Any other focused view keeps the
            // system keyboard open.
            if (focusedView instanceof MPEditText) {
                MPEditText focusedMPEditText = (MPEditText)focusedView;
                focusedMPEditText.hideSoftKeyboard(TransactionActivityBase.this);
            }

            // The menu is toggled from its current visibility, and the bar buttons are refreshed
            // afterwards so they match the new state.
            setTransactionTypeMenuVisible(!isTransactionTypeMenuVisible, true);
            updateBarButtonsState();
        }
    };

    private final ActionSheetDialog.OnItemSelectListener saveActionSheetDialogOnItemSelectListener = new ActionSheetDialog.OnItemSelectListener() {
        @Override
        public void onItemSelect(ActionSheetDialog actionSheetDialog, ActionSheetDialogItem item) {
            // Tag 1 saves with false and tag 2 saves with true. Any other tag saves nothing, but
            // the screen is still dismissed.
            if (item.getTag() == 1) {
                transactionLogic.updateObject(transaction, false);
                billingSettingUtils.getUsingDays();
            } else if (item.getTag() == 2) {
                transactionLogic.updateObject(transaction, true);
                billingSettingUtils.getUsingDays();
            }
            // This runs after either save path and also when nothing was saved.
            dismiss();
        }
    };

    private final View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The calculator is closed and unfocused before any picker opens, so an amount being
            // typed is not left attached to a hidden field.
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();

            // The cash flow picker can be opened from the row itself or from its inner content and
            // title views. These checks must stay ahead of the others because the same listener is
            // attached to all of these views.
            if (view == cashFlowListItem.itemView ||
                    view == cashFlowListItem.itemView.findViewById(R.id.item_content) ||
                    view == cashFlowAmountListItem.itemView.findViewById(R.id.item_content) ||
                    view == cashFlowAmountListItem.itemView.findViewById(R.id.title)) {
                // transaction type 2 is a transfer
                if (transaction.getTransactionType() == 2) {
                    // A transfer opens the picker with the same first argument as the second cash
                    // flow row, so both sides of a transfer come from one list.
                    showBalanceListActivity(3, false, REQUEST_CODE_CASH_FLOW);
                } else {
                    showBalanceListActivity(0, false, REQUEST_CODE_CASH_FLOW);
                }
            } else if (view == secondCashFlowAmountListItem.itemView.findViewById(R.id.item_content)) {
                showBalanceListActivity(3, false, REQUEST_CODE_SECOND_CASH_FLOW);
            } else if (view == assetsListItem.itemView) {
                showBalanceListActivity(1, true, REQUEST_CODE_ASSETS);
            } else if (view == liabilitiesListItem.itemView) {
                showBalanceListActivity(2, true, REQUEST_CODE_LIABILITIES);
            } else if (view == splitTotalListItem.itemView || view == splitTotalListItem.itemView.findViewById(R.id.item_content)) {
                showCategoryListActivity(REQUEST_CODE_ADD_CATEGORY, "");
            } else if (view == payeeListItem.itemView) {
                showPayeeListActivity();
            } else if (view == classTypeListItem.itemView) {
                showClassTypeListActivity();
            } else if (view == reconcileListItem.itemView) {
                // The cleared flag is flipped first, and the icon is then chosen from the new
                // value, so the icon always matches the transaction.
                transaction.setCleared(!transaction.isCleared());
                if (transaction.isCleared()) {
                    reconcileListItem.setCheckmark(themeManager.transactionStateClearedIcon());
                } else {
                    reconcileListItem.setCheckmark(themeManager.transactionStateUnclearedIcon());
                }
            } else if (view == changeBalanceListItem.itemView) {
                // The flag is flipped on the transaction, and the switch is set from the stored
                // value rather than toggled on its own.
                transaction.setBalanceChange(!transaction.isBalanceChange());
                changeBalanceListItem.setSwitchChecked(transaction.isBalanceChange());
            } else if (view == autoListItem.itemView) {
                autoListItem.setSwitchChecked(transaction.getTransactionClassType() != 2);
            } else if (view == periodicityListItem.itemView) {
                showPeriodicityActivity();
            } else if (view == endPeriodicityListItem.itemView) {
                showEndPeriodicityActivity();
            }
        }
    };

    private final TextWatcher transferAmountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Edits are applied only while the amount item's shouldHandleChanges flag is set. Text
            // written while it is false never reaches the transaction.
            if (cashFlowAmountListItem.shouldHandleChanges) {
                double sum = calculatorKeyboard.getAmountForBalance();
                // Both amount rows share this watcher, so the field currently bound to the
                // calculator decides which sum receives the value.
                if (calculatorKeyboard.getInputField() == cashFlowAmountListItem) {
                    transaction.setSum(sum);
                    // The second sum follows the first only for transfers that are not imported
                    // (import type 0) and only until the user enters a second amount by hand.
                    if (!denyAutomaticChangeSecondSum && transaction.getTransactionType() == 2 && transaction.getImportType() == 0) {
                        if (transaction.getCashFlow(balanceLogic) != null && transaction.getSecondCashFlow(balanceLogic) != null) {
                            // Converts the first amount into the second balance's currency as
                            // secondRate * sum / firstRate. For example, sum 100 with a first rate
                            // of 2 and a second rate of 1 gives a second sum of 50.
                            transaction.setSecondSum(transaction.getSecondCashFlow(balanceLogic).getCurrency().rate * sum / transaction.getCashFlow(balanceLogic).getCurrency().rate);
                        } else {
                            // Without both balances there are no currencies to convert between, so
                            // the second sum mirrors the first one-to-one.
                            transaction.setSecondSum(sum);
                        }
                        // The row refresh is posted rather than run inside the text callback, so
                        // the adapter is not changed while the list may be laying out.
                        mListView.post(() -> mListViewAdapter.notifyItemChanged(listItemIds.indexOf(secondCashFlowAmountListItemId)));
                    }
                }
                if (calculatorKeyboard.getInputField() == secondCashFlowAmountListItem) {
                    transaction.setSecondSum(sum);
                    // Any non-zero amount typed into the second field stops the first field from
                    // overwriting it. Typing zero clears the flag, so automatic conversion resumes
                    // on the next first-field edit.
                    denyAutomaticChangeSecondSum = sum != 0;
                }
            }
        }
    };

}
