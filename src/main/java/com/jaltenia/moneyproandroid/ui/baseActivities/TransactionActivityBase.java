/*
 * Drives the screen that creates, copies or edits a single transaction, and that can also switch
 * into a goal editor; subclasses only add handlePaidClick. init reads the intent once and builds
 * the working MPTransaction in the transaction field: a new object, a copy of a stored one, an
 * object passed in the intent, or a suggested match merged with a planned transaction.
 * initListItems then creates the fixed row holders, and configureListItems writes the ordered row
 * ids into listItemIds, which ListViewAdapter uses as view types and binds from transaction. Every
 * edit goes into transaction first and is then shown by notifying the changed row. Pickers are
 * started with request codes, and onActivityResult writes each choice back into transaction before
 * the right bar button saves it, returns it, or closes the menu or category list on top.
 */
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

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.TimePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.jaltenia.moneyproandroid.ImageViewer.ImageViewerActivity;
import com.jaltenia.moneyproandroid.MPPermissionManager;
import com.jaltenia.moneyproandroid.controls.MPDatePickerDialogFragment;
import com.jaltenia.moneyproandroid.datamanager.MPBalance;
import com.jaltenia.moneyproandroid.datamanager.MPUser;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager.Companion.Feature;
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategory;
import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrency;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayee;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPeriodicity;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.logic.UriUtils;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.MPSwipeListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TransactionTypeListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.CategoryListActivity;
import com.jaltenia.moneyproandroid.ui.EndPeriodicityActivity;
import com.jaltenia.moneyproandroid.ui.PeriodicityActivity;
import com.jaltenia.moneyproandroid.ui.compose.balanceListActivity.BalanceListActivity;
import com.jaltenia.moneyproandroid.ui.compose.classTypeListActivity.ClassTypeListActivity;
import com.jaltenia.moneyproandroid.ui.compose.payeeListActivity.PayeeListActivity;
import dagger.hilt.android.AndroidEntryPoint;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

@AndroidEntryPoint
public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {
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

    /**
     * Used for category lookups, for category substitution and for the category replacement done
     * on request code 2000.
     */
    @Inject
    public MPCategoryLogic categoryLogic;

    @Inject
    MPTransactionLogic transactionLogic;

    /**
     * Resolves balance keys for nearly every rule in this class, from validation and row enabling
     * to the online-banking checks.
     */
    @Inject
    public MPBalanceLogic balanceLogic;

    @Inject
    protected MPCategorizationManager categorizationManager;

    /**
     * Passed to MPImageAttachment.createTempImageAttachment whenever an image from the library or
     * the camera is turned into a temporary attachment.
     */
    @Inject
    MPAccountPathManager accountPathManager;

    /**
     * getUsingDays is called after each save path that writes through transactionLogic, and its
     * return value is discarded.
     */
    @Inject
    BillingSettingUtils billingSettingUtils;

    @Inject
    MPSyncProfilesDatabase syncProfilesDB;

    /**
     * Loads the goal for goalPrimaryKey in onStart, once, on the first appearance of the screen.
     */
    @Inject
    MPGoalsInteractor interactor;

    /**
     * onDestroy disconnects categoryListView from this connector.
     */
    @Inject
    IMPObserverConnector connector;

    @Inject
    MPAnalyticManager analyticManager;

    /**
     * Marked as clicked when the type changes to the goal entry 100, and asked whether the goal
     * entry should show a badge.
     */
    @Inject
    IGoalsBadgeManager goalsBadgeManager;

    /**
     * Factories for row holders and models. initListItems creates the fixed rows through them, and
     * ListViewAdapter.onCreateViewHolder creates one split row per split.
     */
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

    /**
     * Used once, at the end of init, to build calculatorKeyboard from a freshly inflated keyboard
     * layout.
     */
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
     * Intent extra keys for callers. init reads the same strings as literals, so changing a
     * constant here does not change what init reads.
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

    /**
     * Result extra. It holds the whole transaction when isNew is set; dismiss puts the transaction
     * date under it instead.
     */
    public static final String RESULT = "TransactionActivity.Result";

    /**
     * Row ids. listItemIds holds them in display order and the adapter returns each one as the
     * view type, so each id maps to one prebuilt holder, except id 1, which repeats once per
     * split. Most code below uses the literal numbers, for example 2 for splitTotalListItemId and
     * 11 for datePeriodicityListItemId.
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
     * Request codes for startActivityForResult. onActivityResult switches on the literal values
     * 1001 to 1014, which match these constants.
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

    /**
     * A RESULT_OK coming back under this code makes onActivityResult finish this activity as well.
     */
    protected static final int REQUEST_CODE_SUGGESTED_TRANSACTION = 1014;

    /**
     * When true, the transaction is rebuilt from a serialized copy in the intent. Saving returns
     * it to the caller under RESULT instead of writing it through transactionLogic.
     */
    protected boolean isNew;


    /**
     * Set from the intent. init and every bind pass the rows through enableViews with false, which
     * dims them and drops their click listeners.
     */
    private boolean needDisableEditing;

    /**
     * Works only together with isFromImport: it locks the cash flow row, or the imported side of a
     * transfer.
     */
    private boolean needDisableCashFlow;

    /**
     * An imported transaction limits the type menu to the income or expense side of its amount.
     * Deleting it also returns RESULT_OK.
     */
    private boolean isFromImport;

    // Other
    private boolean createCopy;

    /**
     * Suggested mode: transaction is fitted to plannedTransaction, and saving updates transaction
     * and deletes the planned one.
     */
    private boolean isForSuggestedTransaction;

    /**
     * Forces the goal editor (type 100) at startup and keeps the title tappable in goal mode.
     */
    private boolean isForCreateNewGoal;

    private String goalPrimaryKey;

    // Logic
    protected MPTransaction transaction;

    /**
     * Set only in suggested mode, from the PlannedTransaction extra. It supplies splits, accounts
     * and texts, and save deletes it.
     */
    private MPTransaction plannedTransaction;

    // Secondary
    private boolean isPlan;

    /**
     * The split whose amount row should take focus after the next configureListItems. That method
     * turns it into positionForSplitTransactionForActivate and then clears both.
     */
    private MPSplitTransaction splitTransactionForActivate = null;

    /**
     * Adapter position to focus after the list is rebuilt; -1 means none. configureListItems
     * consumes it, and onActivityResult 1007 sets it directly.
     */
    private int positionForSplitTransactionForActivate = -1;

    // View
    private View containerView;

    private RecyclerView mListView;

    private ListViewAdapter mListViewAdapter;

    // Menu
    private RecyclerView transactionTypeMenuListView;

    private TransactionTypeListViewAdapter transactionTypeMenuListViewAdapter;

    /**
     * Whether the transaction type menu is open. It decides the bar buttons, the back key and
     * which view fades under the menu.
     */
    private boolean isTransactionTypeMenuVisible;

    // View items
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

    // UI
    private CategoryListView categoryListView;

    /**
     * Whether the category grid covers the row list. onStart reopens it when it was open before.
     */
    private boolean isCategoryListVisible = false;

    private ButtonListItemViewHolder deleteButtonListItem;

    private ButtonListItemViewHolder paidButtonListItem;

    private TextViewListItemViewHolder obWarningListItem;

    private TextListItemViewHolder ownerListItem;

    /**
     * Ordered row ids that back the adapter. It is replaced in initListItems, cleared and refilled
     * by configureListItems, and swapped wholesale by updateListItems.
     */
    private List<Integer> listItemIds = new ArrayList<>();

    /**
     * Indexes into transaction.allAttachments() that the image viewer reported as deleted. Rows
     * hide them through attachments(), and save removes them from the transaction.
     */
    private List<Integer> deletedAttachmentsIndex;

    /**
     * Becomes true once the user types a non-zero second amount of a transfer. From then on
     * neither amount is recomputed from the other through currency rates.
     */
    private boolean denyAutomaticChangeSecondSum = false;

    /**
     * Guards applyCurrentTheme, which can run before initListItems has built the rows.
     */
    private boolean listItemsCreated = false;

    /**
     * Set to true whenever a category is chosen from the grid. A change to type 0 or 1 on an
     * offline transaction adds a split carrying the old amount only while this is true.
     */
    private boolean isCategorySelectedFirstTime = true;

    private MPSwipeOnItemTouchListener itemTouchListener;

    protected boolean isGoalViewVisible = false;

    /**
     * Index in the split list of the split that absorbs the difference between the total and the
     * other splits. When null, recalculateSplitSums and updateSplitForFix change nothing.
     */
    protected Integer mainSplitIndex = null;

    /**
     * Amount captured at the end of init: the second sum when the online balance is the second
     * account of a transfer, the first sum otherwise.
     */
    protected double savedSum = 0;

    /**
     * Split index whose row lost focus on an online transaction. If the same split regains focus
     * within 200 ms, the pending hideSplitRunnable is cancelled.
     */
    private Integer lastLostFocusSplitIndex = null;

    /**
     * The split whose category row was tapped. Request code 1007 writes the chosen category into
     * it.
     */
    private MPSplitTransaction splitTransactionForCategorySelect;

    /**
     * Set when the user picks any balance. After that, choosing a category no longer replaces the
     * cash flow with the category's substitute balance.
     */
    private boolean isBalanceSelectedManually;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper. It runs the
     * 200 ms focus-loss tasks.
     */
    private final Handler handler = new Handler();

    /**
     * Runs 200 ms after a split row of an online transaction loses focus. It drops a zero main
     * split and then refreshes the first split row.
     */
    private final Runnable hideSplitRunnable = new Runnable() {
        @Override
        public void run() {
            hideNoCategorySplitIfNeeded();
            mListView.post(() -> mListViewAdapter.notifyItemChanged(firstSplitIndex()));
        }
    };

    private MPImageAttachment tempAttachmentForCamera;
    /**
     * Absolute path of the file handed to the camera. It goes into the saved instance state so
     * that request 1012 can still find the file after the activity is recreated.
     */
    private String tempCameraFilePath;

    /**
     * Tapping the title closes the calculator and the soft keyboard first, so that neither stays
     * over the sliding menu, then toggles the menu with animation.
     */
    private final View.OnClickListener titleOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();

            View focusedView = getCurrentFocus();
            if (focusedView instanceof MPEditText) {
                MPEditText focusedMPEditText = (MPEditText)focusedView;
                focusedMPEditText.hideSoftKeyboard(TransactionActivityBase.this);
            }

            setTransactionTypeMenuVisible(!isTransactionTypeMenuVisible, true);
            updateBarButtonsState();
        }
    };

    /**
     * Answers the sheet shown when an edited transaction cannot simply be changed. Tag 1 passes
     * false and tag 2 passes true to updateObject, and both then close through dismiss.
     */
    private final ActionSheetDialog.OnItemSelectListener saveActionSheetDialogOnItemSelectListener = new ActionSheetDialog.OnItemSelectListener() {
        @Override
        public void onItemSelect(ActionSheetDialog actionSheetDialog, ActionSheetDialogItem item) {
            if (item.getTag() == 1) {
                transactionLogic.updateObject(transaction, false);
                billingSettingUtils.getUsingDays();
            } else if (item.getTag() == 2) {
                transactionLogic.updateObject(transaction, true);
                billingSettingUtils.getUsingDays();
            }
            dismiss();
        }
    };

    /**
     * One listener shared by the tappable rows. It finds the row by comparing the clicked view
     * with each holder's itemView or a child of it, so a new row must be added to this chain as
     * well.
     */
    private final View.OnClickListener itemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();

            // The cash flow row, or the content or title of the first amount row, opens the
            // balance picker for the first account.
            if (view == cashFlowListItem.itemView ||
                    view == cashFlowListItem.itemView.findViewById(R.id.item_content) ||
                    view == cashFlowAmountListItem.itemView.findViewById(R.id.item_content) ||
                    view == cashFlowAmountListItem.itemView.findViewById(R.id.title)) {
                // transaction type 2 is a transfer
                if (transaction.getTransactionType() == 2) {
                    // For a transfer the picker gets balance type 3, otherwise 0. The picker's
                    // result comes back under request code 1001 in both cases.
                    showBalanceListActivity(3, false, REQUEST_CODE_CASH_FLOW);
                } else {
                    showBalanceListActivity(0, false, REQUEST_CODE_CASH_FLOW);
                }
            } else if (view == secondCashFlowAmountListItem.itemView.findViewById(R.id.item_content)) {
                // Second transfer account: balance type 3, result under request code 1002.
                showBalanceListActivity(3, false, REQUEST_CODE_SECOND_CASH_FLOW);
            } else if (view == assetsListItem.itemView) {
                // Assets and liabilities pickers get types 1 and 2, and needDisableAccounts set to
                // true.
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
                // Flips the cleared flag and swaps the icon right away, without rebinding the row.
                transaction.setCleared(!transaction.isCleared());
                if (transaction.isCleared()) {
                    reconcileListItem.setCheckmark(themeManager.transactionStateClearedIcon());
                } else {
                    reconcileListItem.setCheckmark(themeManager.transactionStateUnclearedIcon());
                }
            } else if (view == changeBalanceListItem.itemView) {
                // Flips the flag and mirrors it on the switch of the same row.
                transaction.setBalanceChange(!transaction.isBalanceChange());
                changeBalanceListItem.setSwitchChecked(transaction.isBalanceChange());
            } else if (view == autoListItem.itemView) {
                // Sets the switch to the opposite of the current automatic state, where class type
                // 2 counts as automatic. This branch writes no class type itself; any class type
                // change comes from the switch listener registered in initListItems.
                autoListItem.setSwitchChecked(transaction.getTransactionClassType() != 2);
            } else if (view == periodicityListItem.itemView) {
                showPeriodicityActivity();
            } else if (view == endPeriodicityListItem.itemView) {
                showEndPeriodicityActivity();
            }
        }
    };

    /**
     * Shared by both amount rows of a transfer. It knows which row is being edited only by
     * comparing the calculator's input field with each holder.
     */
    private final TextWatcher transferAmountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // shouldHandleChanges on the first amount row gates the whole watcher, including edits
            // that come from the second row.
            if (cashFlowAmountListItem.shouldHandleChanges) {
                // The calculator's current value, read once and used for whichever row is active.
                double sum = calculatorKeyboard.getAmountForBalance();
                if (calculatorKeyboard.getInputField() == cashFlowAmountListItem) {
                    transaction.setSum(sum);
                    // The second amount follows the first only for a transfer that is not imported
                    // (import type 0) and not yet overridden by hand.
                    if (!denyAutomaticChangeSecondSum && transaction.getTransactionType() == 2 && transaction.getImportType() == 0) {
                        if (transaction.getCashFlow(balanceLogic) != null && transaction.getSecondCashFlow(balanceLogic) != null) {
                            // Converts through the two currency rates. Example: first sum 100,
                            // first rate 1, second rate 0.9 gives 0.9 * 100 / 1 = 90. Without both
                            // balances, the same number is copied.
                            transaction.setSecondSum(transaction.getSecondCashFlow(balanceLogic).getCurrency().rate * sum / transaction.getCashFlow(balanceLogic).getCurrency().rate);
                        } else {
                            transaction.setSecondSum(sum);
                        }
                        // Posted so that the row refresh runs after the current text change has
                        // finished.
                        mListView.post(() -> mListViewAdapter.notifyItemChanged(listItemIds.indexOf(secondCashFlowAmountListItemId)));
                    }
                }
                if (calculatorKeyboard.getInputField() == secondCashFlowAmountListItem) {
                    transaction.setSecondSum(sum);
                    // A manual non-zero second amount stops automatic updates. Clearing it back to
                    // 0 allows them again.
                    denyAutomaticChangeSecondSum = sum != 0;
                }
            }
        }
    };

    @Override
    protected int contentViewId() {
        return R.layout.activity_transaction;
    }

    /**
     * The time picker reads its settings from static fields, which timeOnClickListener assigns
     * before showing it. A value of -1 means no limit for that bound.
     */
    public static class TimePickerDialogFragment extends DialogFragment {

        public static int maxHour = -1;
        public static int maxMinute = -1;
        public static int minHour = -1;
        public static int minMinute = -1;
        public static TimePickerDialog.OnTimeSetListener onTimeSetListener;
        public static Calendar calendar;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the calendar's time as the default values for the picker
            final int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Starts at the hour and minute of the static calendar, which holds the transaction
            // date.
            final int minute = calendar.get(Calendar.MINUTE);

            // Create a new instance of MPTimePickerDialog and return it
            MPTimePickerDialog dialog = new MPTimePickerDialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog, onTimeSetListener, hour, minute, DateFormat.is24HourFormat(getActivity()));
            // MPTimePickerDialog clamps the chosen time to these bounds; each bound applies only
            // when both its hour and minute differ from -1.
            dialog.minHour = minHour;
            dialog.minMinute = minMinute;
            dialog.maxHour = maxHour;
            dialog.maxMinute = maxMinute;

            return dialog;
        }
    }

    /**
     * Shared by the interest, principal and extra payment rows. It writes the edited value into
     * the field that matches the active input row.
     */
    private final TextWatcher saleLiabilitiesTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Edits made while no input field is active are ignored.
            if(calculatorKeyboard.getInputField() == null) {
                return;
            }
            double val = calculatorKeyboard.getInputField().getAmountForBalance();

            if (calculatorKeyboard.getInputField() == interestListItem) {
                // On an online transaction the total stays fixed, and principal takes up the
                // change. Example: principal 300, interest 50, new interest 70 gives principal 300
                // + 50 - 70 = 280, so the total is still 350.
                if (transaction.isOnlineTransaction(balanceLogic)) {
                    transaction.setPrincipal(transaction.getPrincipal() + transaction.getInterest());
                    transaction.setPrincipal(transaction.getPrincipal() - val);
                }
                transaction.setInterest(val);
            }
            if (calculatorKeyboard.getInputField() == principalListItem) {
                transaction.setPrincipal(val);
            }
            if (calculatorKeyboard.getInputField() == extraPaymentListItem) {
                // The same balancing against principal applies to the extra payment on an online
                // transaction.
                if (transaction.isOnlineTransaction(balanceLogic)) {
                    transaction.setPrincipal(transaction.getPrincipal() + transaction.getExtraPayment());
                    transaction.setPrincipal(transaction.getPrincipal() - val);
                }
                transaction.setExtraPayment(val);
            }

            // The first split always carries the sum of interest, principal and extra payment.
            // Example: 70 + 280 + 0 = 350.
            if (!transaction.getSplitTransactions().isEmpty()) {
                ((MPSplitTransaction) transaction.getSplitTransactions().get(0)).sum = transaction.getInterest() + transaction.getPrincipal() + transaction.getExtraPayment();
            }

            // Refreshes the split total row and the principal row, looked up as ids 2 and 9, after
            // the text change has finished.
            mListView.post(() -> {
                mListViewAdapter.notifyItemChanged(listItemIds.indexOf(2));
                mListViewAdapter.notifyItemChanged(listItemIds.indexOf(9));
            });
        }
    };

    /**
     * Opens the date picker on the transaction date and keeps the time of day, because only year,
     * month and day are replaced.
     */
    private final View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.clearFocus();
            calculatorKeyboard.hide();
            Calendar c = Calendar.getInstance();
            c.setTime(transaction.getDate());
            MPDatePickerDialogFragment mpDatePickerDialogFragment = new MPDatePickerDialogFragment();
            mpDatePickerDialogFragment.setCalendar(c);
            mpDatePickerDialogFragment.setOnDateSetListener((view1, year, month, day) -> {
                {
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, day);
                    transaction.setDate(c.getTime());
                    // Only when creating: a registered transaction moved past the end of today
                    // becomes class type 1, and a class type 1 moved before it becomes class type
                    // 0. updateListItems then swaps the rows that depend on this.
                    if (!isEditing) {
                        Date endOfDay = MPDateUtils.endOfDay(MPDateUtils.today());
                        if (transaction.isRegistered() && transaction.getDate().getTime() > endOfDay.getTime()) {
                            transaction.setTransactionClassType(1);
                            updateListItems();
                        }else if (transaction.getTransactionClassType() == 1 && transaction.getDate().getTime() < endOfDay.getTime()) {
                            transaction.setTransactionClassType(0);
                            updateListItems();
                        }
                    }
                    // Refreshes the date row, id 11, so the new date shows even when class type
                    // did not change.
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(11));
                }
            });

            // Type 7 caps the date at transactionLogic.maxDateByTransaction when that returns a
            // date.
            if(transaction.getTransactionType() == 7) {
                Date date = transactionLogic.maxDateByTransaction(transaction);

                if(date != null) {
                    mpDatePickerDialogFragment.setMaxDate(date.getTime());
                }
            }
            mpDatePickerDialogFragment.show(getSupportFragmentManager(), "datePicker");
        }
    };

    /**
     * Opens the time picker. The listener keeps the date and replaces only hour and minute.
     */
    private final View.OnClickListener timeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.clearFocus();
            calculatorKeyboard.hide();
            Calendar c = Calendar.getInstance();
            c.setTime(transaction.getDate());

            // The dialog fragment reads these statics when it builds its dialog, so they must be
            // assigned before show.
            TimePickerDialogFragment.calendar = c;
            TimePickerDialogFragment.onTimeSetListener = (view1, hourOfDay, minute) -> {
                {
                    c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    c.set(Calendar.MINUTE, minute);
                    transaction.setDate(c.getTime());
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(11));
                }
            };

            // For type 7 the time is capped only when the transaction falls on the same day as the
            // max date. Example: max date 14:30 on the same day caps the picker at 14:30.
            if(transaction.getTransactionType() == 7) {
                Date date = transactionLogic.maxDateByTransaction(transaction);

                if(date != null && MPDateUtils.startOfDay(transaction.getDate()).equals(MPDateUtils.startOfDay(date))) {
                    Calendar maxCalendar = Calendar.getInstance();
                    maxCalendar.setTime(date);
                    TimePickerDialogFragment.maxHour = maxCalendar.get(Calendar.HOUR_OF_DAY);
                    TimePickerDialogFragment.maxMinute = maxCalendar.get(Calendar.MINUTE);
                }
            }
            TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
            timePickerDialogFragment.show(getSupportFragmentManager(), "timePicker");
        }
    };

    /**
     * The periodicity toggle flips the transaction between registered and planned: a registered
     * one becomes class type 1, and anything else becomes 0.
     */
    private final View.OnClickListener periodicityOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();
            View view1 = getCurrentFocus();
            if (view1 instanceof MPEditText) {
                ((MPEditText) view1).hideSoftKeyboard(TransactionActivityBase.this);
            }
            // The toggle is blocked for 500 ms so that a double tap cannot flip the state twice.
            datePeriodicityListItem.setPeriodicityClickable(false);
            if (transaction.isRegistered()) {
                transaction.setTransactionClassType(1);
            } else {
                transaction.setTransactionClassType(0);
            }
            updateListItems();
            Handler handler = new Handler();
            handler.postDelayed(() -> datePeriodicityListItem.setPeriodicityClickable(true), 500);
        }
    };

    /**
     * Toggles focus on the description row. To focus it, the list first scrolls to row 14, so its
     * holder is on screen.
     */
    private final View.OnClickListener transactionMenuDescriptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();
            if (descriptionListItem.isFocused()) {
                descriptionListItem.clearFocus(TransactionActivityBase.this);
            } else {
                int position = listItemIds.indexOf(14);
                mListView.scrollToPosition(position);
                descriptionListItem.requestFocus(TransactionActivityBase.this);
            }
        }
    };

    /**
     * Without a camera feature the library opens directly. Otherwise a sheet offers the library
     * (tag 1) or the camera (tag 2).
     */
    private final View.OnClickListener transactionMenuImageOnClickListener = view -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clearFocus();
        if(!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            importImageFromLibrary();
        } else {
            ActionSheetDialog.create(this, new ActionSheetDialogItem[]{
                    new ActionSheetDialogItem(0,
                            getString(R.string.PhotoLibrarySourceTitle), 1),
                    new ActionSheetDialogItem(0,
                            getString(R.string.CameraSourceTitle), 2)
            }, (dialog, item) -> {
                if(item.getTag() == 1) {
                    importImageFromLibrary();
                } else if(item.getTag() == 2) {
                    importImageFromCamera();
                }
            }).show();
        }
    };

    /**
     * Same toggle as the description button, for the check number row, id 15.
     */
    private final View.OnClickListener transactionMenuCheckNumberOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();
            if (checkNumberListItem.isFocused()) {
                checkNumberListItem.clearFocus(TransactionActivityBase.this);
            } else {
                int position = listItemIds.indexOf(15);
                mListView.scrollToPosition(position);
                checkNumberListItem.requestFocus(TransactionActivityBase.this);
            }
        }
    };

    /**
     * currentItem is cleared so that the rebuild after the payee result does not refocus an amount
     * row.
     */
    private final View.OnClickListener transactionMenuPayeeOnClickListener = v -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clear();
        currentItem = null;
        showPayeeListActivity();
    };

    private final View.OnClickListener transactionMenuClassTypeOnClickListener = v -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clearFocus();
        showClassTypeListActivity();
    };

    /**
     * The tapped view's id is used as the viewer's start index.
     */
    private final View.OnClickListener pictureViewOnClickListener = v -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clearFocus();
        showPictureViewerActivity(v.getId());
    };

    private final View.OnClickListener paidButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handlePaidClick(transaction);
        }
    };

    /**
     * When canChangeObjectOrNeedUserAction returns true, only a plain delete is offered (tag 1).
     * Otherwise there are two choices: tag 2 calls deleteObject with false, and tag 3 calls the
     * one-argument deleteObject.
     */
    private final View.OnClickListener deleteButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();
            ActionSheetDialogItem[] items;
            if (transactionLogic.canChangeObjectOrNeedUserAction(transaction)) {
                items = new ActionSheetDialogItem[] {
                        new ActionSheetDialogItem(2,
                                getString(R.string.DeleteShortButtonTitle), 1)
                };
            } else {
                items = new ActionSheetDialogItem[] {
                        new ActionSheetDialogItem(2,
                                getString(R.string.DeleteFutureEnteres), 2),
                        new ActionSheetDialogItem(0,
                                getString(R.string.DeleteCurrentPlanButtonTitle), 3)
                };
            }
            ActionSheetDialog.create(TransactionActivityBase.this, items, deleteActionSheetDialogOnItemSelectListener).show();
        }
    };

    private final ActionSheetDialog.OnItemSelectListener deleteActionSheetDialogOnItemSelectListener = new ActionSheetDialog.OnItemSelectListener() {
        @Override
        public void onItemSelect(ActionSheetDialog dialog, ActionSheetDialogItem item) {
            // Only the plain delete reports RESULT_OK, and only for an imported transaction. All
            // three choices finish the activity.
            if (item.getTag() == 1) {
                transactionLogic.deleteObject(transaction);
                if(isFromImport) {
                    setResult(RESULT_OK);
                }
                finish();
            } else if (item.getTag() == 2) {
                transactionLogic.deleteObject(transaction, false);
                finish();
            } else if (item.getTag() == 3) {
                transactionLogic.deleteObject(transaction);
                finish();
            }
        }
    };

    /**
     * Each menu row carries its type, goal type or -1 in the view tag, which onBindViewHolder
     * sets.
     */
    private final View.OnClickListener transactionTypeMenuOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int tag = (int)view.getTag();
            if (isGoalViewVisible) {
                // In goal mode, every goal type except 0 needs the Goals feature. Without it, the
                // feature screen opens and the menu stays open.
                if (tag != 0 && !billingManager.isFeatureAvailable(Feature.Goals.INSTANCE)) {
                    showFeatureUnavailable(Feature.Goals.INSTANCE, null);
                    return;
                }
                goalView.changeGoalType(tag);
                setTransactionTypeMenuVisible(false, true);
                updateBarButtonsState();
                transactionTypeMenuListViewAdapter.notifyDataSetChanged();
            } else {
                calculatorKeyboard.hide();
                calculatorKeyboard.clearFocus();
                // Tag -1 is the More row. It expands the menu to the full type list and keeps the
                // menu open.
                if (tag == -1) {
                    transactionTypeMenuListViewAdapter.showFullList = true;
                    transactionTypeMenuListViewAdapter.notifyDataSetChanged();
                } else {
                    // The type changes before the menu closes, so the closing animation fades in
                    // the rows of the new type.
                    changeTransactionType(tag);
                    transactionTypeMenuListViewAdapter.notifyDataSetChanged();
                    setTransactionTypeMenuVisible(false, true);
                    updateBarButtonsState();
                }
                transactionTypeMenuListViewAdapter.notifyDataSetChanged();
            }
        }
    };

    // Relaunches the activity with the new intent instead of reusing this instance
    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is started as a fresh activity, and this instance finishes.
        super.onNewIntent(intent);
        startActivity(intent);
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Only the camera file path is restored from saved state. Everything else comes from the
        // intent below.
        if (savedInstanceState != null) {
            tempCameraFilePath = savedInstanceState.getString("TransactionActivity.TempCameraFile");
        }

        containerView = this.findViewById(R.id.container);

        this.mListView = findViewById(R.id.list_view);
        this.mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration decoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        this.mListView.addItemDecoration(decoration);
        // The adapter also decides where the dividers go and acts as the swipe adapter for split
        // rows.
        this.mListViewAdapter = new ListViewAdapter();
        decoration.setDrawCallback(this.mListViewAdapter);

        this.mListView.setAdapter(this.mListViewAdapter);
        this.itemTouchListener = new MPSwipeOnItemTouchListener(this.mListView);
        this.itemTouchListener.setAdapter(this.mListViewAdapter);

        // Hands the configured list to initListView.
        this.initListView(this.mListView);

        this.transactionTypeMenuListView = findViewById(R.id.transaction_type_menu_list_view);
        this.transactionTypeMenuListView.setLayoutManager(new LinearLayoutManager(this));
        decoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        this.transactionTypeMenuListView.addItemDecoration(decoration);
        this.transactionTypeMenuListViewAdapter = new TransactionTypeListViewAdapter();
        this.transactionTypeMenuListView.setAdapter(this.transactionTypeMenuListViewAdapter);

        // Category ListView
        this.categoryListView = factoryCategoryListView.create(this,  this.findViewById(R.id.category_list));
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

                // Lets configureListItems find this split's row and focus its amount after the
                // rebuild.
                splitTransactionForActivate = split;
            }
            split.setCategory(category);

            // With no cash flow yet, the category's substitute balance fills it. The cleared flag
            // follows the usual rule: cleared unless the balance uses reconcile and does not
            // default to cleared.
            if (transaction.getCashFlow(balanceLogic) == null) {
                MPBalance balance = balanceLogic.substituteObjectForCategory(category);
                transaction.setCashFlow(balance);
                if (balance != null)
                    transaction.setCleared(!balance.getUseReconcile() || balance.getDefaultCleared());
            }

            // Rebuilds the rows before the grid slides away, so the new split row is already in
            // place.
            configureListItems();

            setCategoryListViewVisible(false, true);
        };

        // Goal View
        this.goalView = factoryGoalView.create(this,  this.findViewById(R.id.goal_view));
        // Hidden until the goal type or a goal key shows it.
        goalView.getView().
                setVisibility(View.INVISIBLE);

        this.actionBarViewHolder.mTitleTextView.setOnClickListener(titleOnClickListener);

        // The intent is read only on a fresh start.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // IsEditing defaults to true, so a caller that omits it gets the edit path below.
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

            // Not editing means either copying a stored transaction or creating a new one from the
            // type, date, balance and category extras.
            if (!isEditing) {
                if (createCopy) {
                    MPTransaction.Key transactionKey = (MPTransaction.Key) intent.getSerializableExtra("TransactionActivity.PrimaryKey");
                    MPTransaction copiedTransaction = this.transactionLogic.getObject(transactionKey);
                    // Copying a virtual transaction copies its plan instead, with the plan cleaned
                    // and the periodicity end date removed, so the copy repeats without an end.
                    if (copiedTransaction.isVirtual()) {
                        MPTransaction planTransaction = this.transactionLogic.getPlanTransaction(copiedTransaction.getPlanPrimaryKey());
                        this.transaction = (MPTransaction)planTransaction.deepCopy().withCleanedPlan();
                        MPPeriodicity periodicity = this.transaction.getPeriodicity();
                        if (periodicity != null)
                            periodicity.endDate = null;
                    } else {
                        this.transaction = (MPTransaction)copiedTransaction.deepCopy().withCleanedPlan();
                    }

                    // A copy is dated now and is not pending, whatever the original had.
                    this.transaction.setDate(new Date());
                    this.transaction.setPending(false);
                } else {
                    // A missing type extra gives type 0.
                    int transactionType = intent.getIntExtra("TransactionActivity.TransactionType", 0);
                    Date date = (Date) intent.getSerializableExtra("TransactionActivity.Date");
                    String balancePrimaryKey = intent.getStringExtra("TransactionActivity.BalancePrimaryKey");
                    String categoryPrimaryKey = intent.getStringExtra("TransactionActivity.CategoryPrimaryKey");

                    this.transaction = transactionLogic.createObject();
                    this.transaction.setTransactionType(transactionType);

                    // A date extra goes through MPDateUtils.currentTimeWithDate. Without it, the
                    // current time is used.
                    if (date != null)
                        this.transaction.setDate(MPDateUtils.currentTimeWithDate(date));
                    else
                        this.transaction.setDate(new Date());
                    // A date later than now makes the new transaction class type 1.
                    if (this.transaction.getDate().getTime() > new Date().getTime())
                        this.transaction.setTransactionClassType(1);

                    // The balance extra decides the setup: a cash balance becomes the cash flow,
                    // an asset switches the type to 4, and any other balance is treated as a
                    // liability and switches the type to 6.
                    if (balancePrimaryKey != null && !balancePrimaryKey.isEmpty()) {
                        MPBalance balance = this.balanceLogic.getObject(balancePrimaryKey);
                        if (balance != null) {
                            if (balance.isCash()) {
                                this.transaction.setCashFlow(balance);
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

                    // A category extra sets the first split's category, creating the split if
                    // needed. It also fills a missing cash flow from the category's substitute
                    // balance, as the grid does.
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

                        if (this.transaction.getCashFlow(this.balanceLogic) == null) {
                            MPCategory c = this.categoryLogic.getObject(split.categoryPrimaryKey);
                            MPBalance balance = this.balanceLogic.substituteObjectForCategory(c);
                            this.transaction.setCashFlow(balance);
                            if (balance != null)
                                this.transaction.setCleared(!balance.getUseReconcile() || balance.getDefaultCleared());
                        }

                        // The grid is hidden because a category is already chosen. Without this,
                        // onStart would open it for types 0 and 1.
                        setCategoryListViewVisible(false, true);
                    }
                }
            } else if (isNew) {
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

                // With a planned transaction, the plan date and plan key are taken over, and the
                // accounts are rebuilt around the online balance.
                if (this.plannedTransaction != null) {
                    this.transaction.setPlanDate(this.plannedTransaction.getPlanDate());
                    this.transaction.setPlanPrimaryKey(this.plannedTransaction.getPlanPrimaryKey());

                    MPBalance onlineBalanceOfTransaction = this.transaction.getOnlineBalance(this.balanceLogic);

                    // Without an online balance this path stops before initListItems and loadData
                    // run.
                    if (onlineBalanceOfTransaction == null) {
                        log("fail: online balance is null");
                        return;
                    }

                    // Find the balance that pairs with the online one and which side the online one takes
                    boolean isUseOnline = false;
                    // sum is the amount seen on the online account. For a transfer entered on the
                    // second account, it becomes the second sum.
                    double sum = this.transaction.getSum();
                    MPBalance completingBalance = null;
                    // For each current type this finds which side the online balance is on
                    // (isUseOnline) and the balance that completes the pair. Example: type 2 with
                    // the online balance as second account gives isUseOnline true, the first cash
                    // flow as completing balance, and sum taken from the second sum.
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
                    // The single split carries the matched amount and the first planned split's
                    // category. Only the type 3 to 6 branches below add it.
                    MPSplitTransaction split = new MPSplitTransaction();
                    split.index = 0;
                    split.primaryKey = this.transaction.primaryKey;
                    split.sum = sum;
                    split.setCategory(this.plannedTransaction.getSplitTransactions().isEmpty() ? null :
                            categoryLogic.getObject(((MPSplitTransaction) this.plannedTransaction.getSplitTransactions().get(0)).categoryPrimaryKey));

                    // Every account and amount is cleared, so the branch for the planned type
                    // below starts from an empty transaction.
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

                    // The branch is chosen by the planned type, because the transaction adopts
                    // that type at the end.
                    switch (this.plannedTransaction.getTransactionType()) {
                        case 0:
                        case 1:
                            this.transaction.setCashFlow(onlineBalanceOfTransaction);
                            // Types 0 and 1 keep the online balance as cash flow, and their splits
                            // come from the plan, fitted to the matched amount.
                            changeSumsForSuggested(sum);
                            break;

                        case 2:
                            // For a transfer, the online balance keeps its side. The planned
                            // transaction's opposite account, when it has one, replaces the
                            // completing balance found above.
                            if (isUseOnline) {
                                this.transaction.setSecondCashFlow(onlineBalanceOfTransaction);
                                this.transaction.setSecondSum(sum);

                                if (this.plannedTransaction.availableCashFlow(this.balanceLogic) != null)
                                    completingBalance = this.plannedTransaction.availableCashFlow(this.balanceLogic);

                                if (completingBalance != null) {
                                    // An online-banking account goes into the OB field with the
                                    // planned second sum, and a regular account into the plain
                                    // field.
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
                            // Type 3 only fills the accounts when the online balance is not the
                            // side marked as online; the other case is only logged.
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
                            // Type 4 is the mirror case: accounts are filled only when the online
                            // balance is on the online side.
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
                            // Type 5: when the online balance is on its online side it is the cash
                            // flow, and the liability comes from the plan. Otherwise it is the
                            // liability, and the cash flow is found from the plan.
                            if (isUseOnline) {
                                this.transaction.setCashFlow(onlineBalanceOfTransaction);
                                this.transaction.setLiabilities(this.plannedTransaction.getLiabilities(this.balanceLogic));
                            } else {

                                this.transaction.setLiabilities(onlineBalanceOfTransaction);

                                // With no completing balance, the plan's liability is used if it
                                // differs from the online balance, and the plan's cash flow
                                // otherwise.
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

                        // Type 6 swaps the two cases of type 5, then copies the plan's principal,
                        // interest and extra payment before fitting them to the matched amount.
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

                            // When the matched amount is below the planned amount, the gap is
                            // taken from extra payment first, then principal, then interest.
                            // Example: planned 500, matched 450, extra 30, principal 300 gives
                            // extra 0 and principal 280.
                            if (this.plannedTransaction.getSumForOnlineBalance(this.balanceLogic) > sum) {
                                double rest = this.plannedTransaction.getSumForOnlineBalance(this.balanceLogic) - sum;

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
                                // When the matched amount is larger, the whole excess goes to
                                // extra payment. Example: planned 500, matched 550 adds 50.
                                this.transaction.setExtraPayment(this.transaction.getExtraPayment() + sum - this.plannedTransaction.getSumForOnlineBalance(this.balanceLogic));
                            }

                            this.transaction.addSplit(split);
                        }
                        break;
                    }

                    // The type is set from the plan only after the accounts are filled, so the
                    // type switch above still saw the original type.
                    this.transaction.setTransactionType(this.plannedTransaction.getTransactionType());

                    // Description, check number, attachments and payee come from the plan only
                    // when the plan has them, so the suggested values are kept otherwise.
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
                    // The primary key extra may be a String or an MPTransaction.Key, and each is
                    // looked up with the matching getObject overload.
                    String transactionID = intent.getStringExtra("TransactionActivity.PrimaryKey");
                    this.transaction = this.transactionLogic.getObject(transactionID);
                } else {
                    MPTransaction.Key transactionKey = (MPTransaction.Key) intent.getSerializableExtra("TransactionActivity.PrimaryKey");
                    this.transaction = this.transactionLogic.getObject(transactionKey);
                }

                // A key that finds nothing closes the screen.
                if (transaction == null) {
                    finish();
                    return;
                }

                // Edits are made on the result of transaction.copy onto a newly created object,
                // not on the loaded one.
                this.transaction = this.transaction.copy(this.transactionLogic.createObject());
                // Class types 1 and 2 mark a plan. isPlan is set only on this path.
                this.isPlan = this.transaction.getTransactionClassType() == 1
                        || this.transaction.getTransactionClassType() == 2;

            }

            // A regular transaction touching an online account is forced to class type 1 when
            // creating, or when it already is 1.
            if (this.isNeedChangeForPlanned()) {
                this.transaction.setTransactionClassType(1);
            }

            // Creating a goal, or editing one by key, opens the goal editor through type 100.
            if (this.isForCreateNewGoal || (!TextUtils.isEmpty(this.goalPrimaryKey) && this.isEditing)) {
                changeTransactionType(100);
            }
        }

        if (this.transaction == null) {
            log("ERROR! No transaction in database");
            finish();
            return;
        }

        // isEnterUsingSecond is true only for a transfer whose online balance is the second
        // account.
        boolean isTransfer = transaction.getTransactionType() == 2;
        boolean isEnterUsingSecond = isTransfer && transaction.getOnlineBalance(balanceLogic) != null
                && transaction.getOnlineBalance(balanceLogic).primaryKey.equals(transaction.getSecondCashFlowPrimaryKey());
        savedSum = isEnterUsingSecond ? transaction.getSecondSum() : transaction.getSum();

        // Rows must exist before loadData binds them. The calculator is built afterwards, which is
        // why configureListItems checks it for null.
        this.initListItems();
        this.loadData();

        this.calculatorKeyboard = this.factoryCalculator.create(this.getLayoutInflater().inflate(R.layout.view_calculator_keyboard, null), 0);

        // Both states go through enableViews, so the rows' enabled, focusable and alpha values are
        // set explicitly either way.
        if (needDisableEditing) {
            enableViews(mListView, false);
        } else {
            enableViews(mListView, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when init finished before the category list was created.
        if (categoryListView != null) {
            connector.disconnect(categoryListView);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the amount rows pick up the transaction's current currency.
        configureFocusChangeListeners();
        setTransactionTypeMenuVisible(false, false);
        // The && chain binds tighter than the trailing ||: the grid opens either on the first
        // appearance of a new, non-copied type 0 or 1 transaction without a valid first category,
        // or whenever it was open before.
        if (!isForCreateNewGoal &&
                isFirstAppear &&
                !isEditing &&
                !createCopy &&
                (transaction.getTransactionType() == 0 || transaction.getTransactionType() == 1) &&
                (transaction.getSplitTransactions().isEmpty() || categoryLogic.getObject(transaction.getSplitTransactions().get(0).categoryPrimaryKey) == null) ||
                isCategoryListVisible) {
            // Cleared so that a type change before any category pick does not add an amount split
            // for types 0 and 1.
            isCategorySelectedFirstTime = false;
            setCategoryListViewVisible(true, false);
        } else {
            setCategoryListViewVisible(false, false);
        }
        updateBarButtonsState();
        // A goal key replaces the row list with the goal view. The goal loads once, and only an
        // edit works on the loaded goal itself; other cases get its clone_2 copy.
        if (goalPrimaryKey != null) {
            if (isCategoryListVisible) {
                categoryListView.view.setVisibility(View.INVISIBLE);
            }
            mListView.setVisibility(View.INVISIBLE);
            goalView.getView().setVisibility(View.VISIBLE);
            isGoalViewVisible = true;
            if (isFirstAppear) {
                interactor.get(goalPrimaryKey, goal -> {
                    if (isEditing) {
                        goalView.setGoal(goal);
                    } else {
                        goalView.setGoal(goal.clone_2());
                    }
                    return null;
                });
            }
        }
        // Cleared last, so that every first-appearance check above sees true.
        isFirstAppear = false;
    }

    @Override
    public void onBackPressed() {
        // Back closes the type menu first, then lets the category grid handle back. The activity's
        // default back runs only when neither consumes it.
        if (isTransactionTypeMenuVisible) {
            setTransactionTypeMenuVisible(false, true);
            updateBarButtonsState();
            return;
        } else if (isCategoryListVisible) {
            if (categoryListView.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * When the currency button is pressed on a split amount, that split is marked so its row
     * regains focus after the next rebuild.
     */
    @Override
    public void onCurrencyButtonClick() {
        super.onCurrencyButtonClick();
        MPCalculatorKeyboard.ClickListener inputField = calculatorKeyboard.getInputField();
        if (inputField == null || !(inputField instanceof GuideObjectFormatAmountListItemViewHolder)) {
            return;
        }
        GuideObjectFormatAmountListItemViewHolder viewHolder = (GuideObjectFormatAmountListItemViewHolder)inputField;
        for (MPSplitTransaction split : transaction.getSplitTransactions()) {
            if (split.equals(viewHolder.splitTransaction)) {
                splitTransactionForActivate = split;
            }
        }
    }

    protected void updateList() {
        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the type menu. fromButtonTap chooses between animating and setting the final
     * state at once.
     */
    private void setTransactionTypeMenuVisible(boolean show, boolean fromButtonTap) {
        isTransactionTypeMenuVisible = show;
        // The full type list opens right away when the current type is not one of the main items.
        // Example: a type 5 transaction opens with all seven types.
        if (show) {
            // Full list only when the current type is not one of the main items
            boolean showFullList = true;
            for (int identifier : transactionTypeMenuListViewAdapter.mainItems) {
                if (identifier == transaction.getTransactionType()) {
                    showFullList = false;
                    break;
                }
            }
            transactionTypeMenuListViewAdapter.showFullList = showFullList;
            transactionTypeMenuListViewAdapter.notifyDataSetChanged();
            if (fromButtonTap) {
                // Starts one container height above and slides down over 500 ms, while the view
                // underneath (goal view, category grid or row list) fades out over 300 ms.
                transactionTypeMenuListView.setTranslationY(0 - containerView.getHeight());
                transactionTypeMenuListView.animate().setInterpolator(new AccelerateInterpolator()).translationY(0).alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        transactionTypeMenuListView.setVisibility(View.VISIBLE);
                        if (isGoalViewVisible) {
                            goalView.getView().animate().alpha(0.0f).setDuration(300);
                        } else {
                            if (isCategoryListVisible) {
                                categoryListView.view.animate().alpha(0.0f).setDuration(300);
                            } else {
                                mListView.animate().alpha(0.0f).setDuration(300);
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                // Same end state as the animation, without the motion. onStart uses it.
                transactionTypeMenuListView.setTranslationY(0);
                transactionTypeMenuListView.setVisibility(View.VISIBLE);
                if (isGoalViewVisible) {
                    goalView.getView().setAlpha(0.0f);
                } else {
                    if (isCategoryListVisible) {
                        categoryListView.view.setAlpha(0.0f);
                    } else {
                        mListView.setAlpha(0.0f);
                    }
                }
            }
        } else {
            // Closing slides the menu back up over 300 ms, while the covered view fades back in.
            if (fromButtonTap) {
                transactionTypeMenuListView.animate().setInterpolator(new AccelerateInterpolator()).translationY(0 - containerView.getHeight()).alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        if (isGoalViewVisible) {
                            goalView.getView().animate().alpha(1.0f).setDuration(300);
                        } else {
                            if (isCategoryListVisible) {
                                categoryListView.view.animate().alpha(1.0f).setDuration(500);
                            } else {
                                mListView.animate().alpha(1.0f).setDuration(500);
                            }
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The menu is hidden and collapsed to the main items only when the slide
                        // has ended.
                        transactionTypeMenuListView.setVisibility(View.INVISIBLE);
                        transactionTypeMenuListViewAdapter.showFullList = false;
                        transactionTypeMenuListViewAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                // Instant close, used by onStart: the menu is parked above, hidden and collapsed.
                transactionTypeMenuListView.setTranslationY(0 - containerView.getHeight());
                transactionTypeMenuListView.setVisibility(View.INVISIBLE);
                transactionTypeMenuListViewAdapter.showFullList = false;
                transactionTypeMenuListViewAdapter.notifyDataSetChanged();
                if (isGoalViewVisible) {
                    goalView.getView().setAlpha(1.0f);
                } else {
                    if (isCategoryListVisible) {
                        categoryListView.view.setAlpha(1.0f);
                    } else {
                        mListView.setAlpha(1.0f);
                    }
                }
            }
        }
    }

    /**
     * Same slide pattern as the type menu, for the category grid. The row list fades only when the
     * type menu is not already covering it.
     */
    private void setCategoryListViewVisible(boolean show, boolean fromButtonTap) {
        isCategoryListVisible = show;
        if (show) {
            if (fromButtonTap) {
                categoryListView.view.setTranslationY(0 - containerView.getHeight());
                categoryListView.view.animate().setInterpolator(new AccelerateInterpolator()).translationY(0).alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        categoryListView.view.setVisibility(View.VISIBLE);
                        if (!isTransactionTypeMenuVisible) {
                            mListView.animate().alpha(0.0f).setDuration(300);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                categoryListView.view.setTranslationY(0);
                categoryListView.view.setVisibility(View.VISIBLE);
                if (!isTransactionTypeMenuVisible) {
                    mListView.setAlpha(0.0f);
                }
            }
        } else {
            if (fromButtonTap) {
                categoryListView.view.animate().setInterpolator(new AccelerateInterpolator()).translationY(0 - containerView.getHeight()).alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        if (!isTransactionTypeMenuVisible) {
                            mListView.animate().alpha(1.0f).setDuration(500);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Bar buttons switch back to the row list state only after the grid has
                        // left the screen.
                        categoryListView.view.setVisibility(View.INVISIBLE);
                        updateBarButtonsState();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            } else {
                categoryListView.view.setTranslationY(0 - containerView.getHeight());
                categoryListView.view.setVisibility(View.INVISIBLE);
                if (!isTransactionTypeMenuVisible) {
                    mListView.setAlpha(1.0f);
                }
            }
        }
    }

    /**
     * Handles focus changes of split amount rows only; other inputs return at once.
     */
    @Override
    public void onFocusViewChanged(boolean hasFocus, MPCalculatorKeyboard.ClickListener focusView) {
        if (!(focusView instanceof GuideObjectFormatAmountListItemViewHolder)) {
            return;
        }
        GuideObjectFormatAmountListItemViewHolder holder = (GuideObjectFormatAmountListItemViewHolder)focusView;
        // A holder whose split is not found counts as index 0.
        int index = 0;
        for (MPSplitTransaction split : transaction.getSplitTransactions()) {
            if (split.equals(holder.splitTransaction)) {
                index = transaction.getSplitTransactions().indexOf(split);
                break;
            }
        }
        if (hasFocus) {
            Integer lastLostFocusSplitIndex = this.lastLostFocusSplitIndex;
            // On an online transaction, the same split regaining focus cancels the pending hide.
            if (lastLostFocusSplitIndex != null
                    && lastLostFocusSplitIndex == index
                    && transaction.isOnlineTransaction(balanceLogic)) {
                this.lastLostFocusSplitIndex = null;
                handler.removeCallbacks(hideSplitRunnable);
            }
        } else {
            // An offline split row is refreshed 200 ms after it loses focus. An online one instead
            // schedules hideSplitRunnable, which may remove a zero main split.
            if (!transaction.isOnlineTransaction(balanceLogic)) {
                int finalIndex = index;
                handler.postDelayed(() -> mListView.post(() -> mListViewAdapter.notifyItemChanged(firstSplitIndex() + finalIndex)), 200);
            } else {
                lastLostFocusSplitIndex = index;
                handler.postDelayed(hideSplitRunnable, 200);
            }
        }
    }

    /**
     * Sets the title arrow and text. Goal mode and system transactions remove the arrow and make
     * the title untappable.
     */
    private void updateTitle() {
        // Arrows
        if (isTransactionTypeMenuVisible) {
            // Arrow up while the menu is open, down while closed.
            actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    themeManager.expandLessIcon(), null);
        } else {
            actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    themeManager.expandMoreIcon(), null);
        }

        if (isGoalViewVisible) {
            // In goal mode the title is the goal type's name. While creating a new goal the title
            // stays tappable, so the goal type can still be changed.
            setCustomTitle(MPGoal.Companion.nameForGoalType(goalView.getGoal().getType(), this));
            if (!isForCreateNewGoal) {
                actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        null, null);
                actionBarViewHolder.mTitleTextView.setOnClickListener(null);
                actionBarViewHolder.mTitleTextView.setClickable(false);
            }
            return;
        }

        setCustomTitle(MPTransactionType.nameForIdentifier(transaction.getTransactionType(), getApplicationContext()));
        // A system transaction cannot change type, so its title loses the arrow and the click.
        if (transaction.isSystem()) {
            actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    null, null);
            actionBarViewHolder.mTitleTextView.setOnClickListener(null);
            actionBarViewHolder.mTitleTextView.setClickable(false);
        } else {
            if (isTransactionTypeMenuVisible) {
                actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        themeManager.expandLessIcon(), null);
            } else {
                actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        themeManager.expandMoreIcon(), null);
            }
            // Title
            actionBarViewHolder.mTitleTextView.setOnClickListener(titleOnClickListener);
            // Restores the click, which goal mode or a system transaction may have removed
            // earlier.
            actionBarViewHolder.mTitleTextView.setClickable(true);
        }
        if (isGoalViewVisible) {
            setCustomTitle(MPGoal.Companion.nameForGoalType(goalView.getGoal().getType(), this));
        } else {
            setCustomTitle(MPTransactionType.nameForIdentifier(transaction.getTransactionType(), getApplicationContext()));
        }
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        actionBarViewHolder.mTitleTextView.setTextColor(themeManager.colorsForButton());
        categoryListView.applyCurrentTheme();
        goalView.applyCurrentTheme();
        // Theme changes can arrive before initListItems has run. Only the views that exist by then
        // are themed, and the rows are skipped.
        if (!listItemsCreated) {
            logger.d("TransactionActivity", "applyCurrentTheme started before list items was created");
            return;
        }
        cashFlowListItem.applyCurrentTheme();
        splitTotalListItem.applyCurrentTheme();
        cashFlowAmountListItem.applyCurrentTheme();
        secondCashFlowAmountListItem.applyCurrentTheme();
        assetsListItem.applyCurrentTheme();
        liabilitiesListItem.applyCurrentTheme();
        changeBalanceListItem.applyCurrentTheme();
        interestListItem.applyCurrentTheme();
        principalListItem.applyCurrentTheme();
        extraPaymentListItem.applyCurrentTheme();
        datePeriodicityListItem.applyCurrentTheme();
        reconcileListItem.applyCurrentTheme();
        transactionMenuListItem.applyCurrentTheme();
        descriptionListItem.applyCurrentTheme();
        checkNumberListItem.applyCurrentTheme();
        payeeListItem.applyCurrentTheme();
        classTypeListItem.applyCurrentTheme();
        autoListItem.applyCurrentTheme();
        periodicityListItem.applyCurrentTheme();
        endPeriodicityListItem.applyCurrentTheme();
        ownerListItem.applyCurrentTheme();
        ownerListItem.setTextColor(themeManager.colorBudgetLightText());
        // The paid button uses the planned colour in planned-only mode and the restore colour
        // otherwise.
        if (isOnlyPlannedMode()) {
            paidButtonListItem.setButtonBackground(themeManager.drawableForButton(themeManager.colorTransactionStatePlanned()));
        } else {
            paidButtonListItem.setButtonBackground(themeManager.drawableForButton(themeManager.colorRestoreButton()));
        }
        paidButtonListItem.setButtonTextColor(themeManager.colorRestoreButtonText());
        deleteButtonListItem.setButtonBackground(themeManager.drawableForButton(themeManager.colorDeleteButton()));
        deleteButtonListItem.setButtonTextColor(themeManager.colorDeleteButtonText());
        attachmentsListItem.applyCurrentTheme();
        obWarningListItem.applyCurrentTheme();
        obWarningListItem.setBold(false);
        obWarningListItem.setTextSize(15.0f);

        updateBarButtonsState();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
    }

    /**
     * Sets both bar buttons for the view on top: the goal editor, the type menu, the category grid
     * or the row list. It then refreshes the title.
     */
    @Override
    public void updateBarButtonsState() {
        if (isGoalViewVisible) {
            actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
            actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
            actionBarViewHolder.setRightBarButtonText(R.string.SaveButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            // Goal save stays enabled only while goalView.canSave() is true.
            actionBarViewHolder.setRightBarButtonEnabled(goalView.canSave());
        } else if (isTransactionTypeMenuVisible) {
            actionBarViewHolder.setLeftBarButtonVisibility(View.INVISIBLE);
            actionBarViewHolder.setRightBarButtonText(R.string.DoneButtonTitle);
            actionBarViewHolder.setRightBarButtonEnabled(true);
        } else if (isCategoryListVisible) {
            actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
            // While the grid is being edited, Cancel is hidden and the right button reads Done.
            // The title is disabled so the type menu cannot open over the editing grid.
            if (categoryListView.isEditing) {
                actionBarViewHolder.setLeftBarButtonVisibility(View.INVISIBLE);
                actionBarViewHolder.setRightBarButtonText(R.string.DoneButtonTitle);
                actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
                actionBarViewHolder.mTitleTextView.setEnabled(false);
            } else {
                actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
                actionBarViewHolder.setRightBarButtonText(R.string.EditButtonTitle);
                actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                actionBarViewHolder.mTitleTextView.setEnabled(true);
            }
            actionBarViewHolder.setRightBarButtonEnabled(true);
        } else {
            actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
            actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
            actionBarViewHolder.setRightBarButtonText(R.string.SaveButtonTitle);
            actionBarViewHolder.setRightBarButtonTypeface(Typeface.create("sans-serif", Typeface.BOLD));
            // Before a transaction exists, Save is left enabled and the title is not updated.
            if (transaction == null) {
                actionBarViewHolder.setRightBarButtonEnabled(true);
                return;
            }
            // Save is valid only when the accounts the type needs are present. Types 7, 8 and any
            // other value fall through and stay valid.
            int type = transaction.getTransactionType();
            boolean valid = true;
            // Save is enabled only when the accounts required by the transaction type are set
            switch (type) {
                case 0:
                case 1: {
                    valid = transaction.getCashFlow(balanceLogic) != null;
                } break;
                case 2: {
                    // A transfer needs both sides, and each side may be a regular account, an OB
                    // account or covered by the transaction being online.
                    valid = transaction.getCashFlow(balanceLogic) != null || transaction.getOBCashFlow(balanceLogic) != null || transaction.isOnlineTransaction(balanceLogic);
                    valid = valid && (transaction.getSecondCashFlow(balanceLogic) != null || transaction.getOBSecondCashFlow(balanceLogic) != null || transaction.isOnlineTransaction(balanceLogic));
                } break;
                case 3:
                case 4: {
                    valid = transaction.getAssets(balanceLogic) != null;
                    valid = valid && transaction.getCashFlow(balanceLogic) != null;
                } break;
                case 5:
                case 6: {
                    // Types 5 and 6 need a liability plus a cash flow, which may be an OB account.
                    valid = transaction.getLiabilities(balanceLogic) != null;
                    valid = valid && (transaction.getCashFlow(balanceLogic) != null || transaction.getOBCashFlow(balanceLogic) != null);
                } break;
            }
            actionBarViewHolder.setRightBarButtonEnabled(valid);
        }
        updateTitle();
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        // Cancel drops the attachments added in this session before closing.
        transaction.clearTempAttachments();
        finish();
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // Evaluates any pending calculator expression first, so the saved amounts include it.
        calculatorKeyboard.calculate();

        int i = 0;
        // i counts positions in allAttachments as it stood when the loop started, matching the
        // indexes the viewer reported.
        for (MPImageAttachment attachment : transaction.allAttachments()) {
            if (deletedAttachmentsIndex.contains(i))
                transaction.removeAttachment(attachment);
            i++;
        }

        // The right button also acts as Done for the menu and as Edit or Done for the grid, so
        // those states are handled before any saving.
        if (isTransactionTypeMenuVisible) {
            setTransactionTypeMenuVisible(false, true);
            updateBarButtonsState();
        } else if (isGoalViewVisible) {
            // The goal editor saves on its own, as an edit or as a new goal.
            goalView.save(isEditing);
            finish();
        } else if (isCategoryListVisible) {
            categoryListView.setEditing(!categoryListView.isEditing);
            updateBarButtonsState();
        } else {
            // isNew hands the transaction back to the caller after updateSum, without storing it.
            if (isNew) {
                Intent resultIntent = new Intent();
                transaction.updateSum();
                resultIntent.putExtra("TransactionActivity.Result", transaction);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            } else if (isForSuggestedTransaction) {
                transactionLogic.updateObject(transaction);
                transactionLogic.deleteObject(plannedTransaction, true);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // Attachments are saved before both the new-object path and the edit paths.
                transaction.saveTempAttachments();
                // A new or copied transaction is stored with newObject and the screen closes with
                // its date.
                if (!isEditing) {
                    transactionLogic.newObject(transaction);
                    dismiss();
                    return;
                } else if (!transactionLogic.canChangeObjectOrNeedUserAction(transaction)) {
                    ActionSheetDialog dialog = ActionSheetDialog.create(this, new ActionSheetDialogItem[]{
                            new ActionSheetDialogItem(0, getString(R.string.ApplyAllPlanButtonTitle), 1),
                            new ActionSheetDialogItem(0, getString(R.string.ApplyCurrentPlanButtonTitle), 2)
                    }, saveActionSheetDialogOnItemSelectListener);
                    dialog.show();
                    return;
                }

                billingSettingUtils.getUsingDays();
                dismiss();
            }
        }
    }

    /**
     * Returns RESULT_OK with the transaction date under RESULT and the editing flag, then
     * finishes.
     */
    protected void dismiss() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("TransactionActivity.Result", transaction.getDate());
        resultIntent.putExtra("TransactionActivity.IsEditing", isEditing);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file path across recreation, so request 1012 can still build the
        // attachment.
        outState.putString("TransactionActivity.TempCameraFile", tempCameraFilePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String[] keys;
        super.onActivityResult(requestCode, resultCode, data);
        // The goal editor gets the first chance at every result while it is shown.
        if (isGoalViewVisible && goalView.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        switch (requestCode) {
            // First account of the transfer or cash flow. Both keys are cleared first, so a choice
            // that is not available leaves the account empty.
            case 1001: {
                if (resultCode == Activity.RESULT_OK) {
                    transaction.setCashFlowPrimaryKey("");
                    transaction.setObCashFlowPrimaryKey("");

                    keys = data.getStringArrayExtra("BalanceListActivity.Result");
                    String pk = "";
                    // The picker returns an array of keys, and only the first one is used.
                    if (keys != null && keys.length > 0) {
                        pk = keys[0];
                    }
                    if (balanceLogic.isObjectAvailable(pk)) {
                        MPBalance cashFlow = balanceLogic.getObject(pk);
                        // A transfer's first amount row switches to the chosen balance's currency.
                        if (transaction.getTransactionType() == 2) {
                            cashFlowAmountListItem.configureCurrency(cashFlow.getCurrencyKey());
                        }
                        // For types 3 to 6 the cash flow must share the currency of the asset or
                        // liability already chosen. Otherwise an error shows and the method
                        // returns before storing the key.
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
                        // On an online transaction an OB account goes into the OB key, so the
                        // regular key stays free.
                        if (transaction.isOnlineTransaction(balanceLogic)){
                            if (cashFlow.isOBAccount())
                                transaction.setObCashFlowPrimaryKey(pk);
                            else
                                transaction.setCashFlowPrimaryKey(pk);
                        }else {
                            transaction.setCashFlowPrimaryKey(pk);
                        }
                        transaction.setCleared(!cashFlow.getUseReconcile() || cashFlow.getDefaultCleared());
                    }
                    // Refreshes the cash flow row (id 0), or the first amount row (id 3) when the
                    // layout has no cash flow row.
                    int cashFlowIndex = listItemIds.indexOf(0);
                    if (cashFlowIndex != -1)
                        mListViewAdapter.notifyItemChanged(cashFlowIndex);
                    else {
                        int cashFlowAmountIndex = listItemIds.indexOf(3);
                        if (cashFlowAmountIndex != -1)
                            mListViewAdapter.notifyItemChanged(cashFlowAmountIndex);
                    }
                    // Until the user overrides the second amount, the first sum is recomputed from
                    // the second sum. Example: second sum 90, first rate 1, second rate 0.9 gives
                    // 90 * 1 / 0.9 = 100.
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
                            transaction.setSum(transaction.getSecondSum() * firstBalance.getCurrency().rate / secondBalance.getCurrency().rate);
                        } else {
                            transaction.setSum(transaction.getSecondSum());
                        }
                    }
                    // Choosing an account can turn the transaction into a plan-only one. The
                    // warning row then names the online balance.
                    if (isNeedChangeForPlanned()) {
                        transaction.setTransactionClassType(1);
                        obWarningListItem.setText(getString(R.string.OnlineBankingPlannedOnlyTitle, transaction.getOnlineBalance(balanceLogic).getName()));
                    }
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(3));
                }
            }
            break;
            // Second transfer account. Same clearing and OB split as request 1001, but no currency
            // check against assets or liabilities.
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
                                // Reverse of the 1001 case. Example: first sum 100, first rate 1,
                                // second rate 0.9 gives 100 * 0.9 / 1 = 90.
                                transaction.setSecondSum(transaction.getSum() * secondBalance.getCurrency().rate / firstBalance.getCurrency().rate);
                            } else {
                                transaction.setSecondSum(transaction.getSum());
                            }
                        }
                        mListViewAdapter.notifyItemChanged(listItemIds.indexOf(4));
                    }
                    if (isNeedChangeForPlanned()) {
                        transaction.setTransactionClassType(1);
                        obWarningListItem.setText(getString(R.string.OnlineBankingPlannedOnlyTitle, transaction.getOnlineBalance(balanceLogic).getName()));
                    }
                }
            }
            break;
            // An asset must share the cash flow's currency. An unavailable key clears the asset.
            case 1003: {
                if (resultCode == Activity.RESULT_OK) {
                    keys = data.getStringArrayExtra("BalanceListActivity.Result");
                    String pk = "";
                    if (keys != null && keys.length > 0) {
                        pk = keys[0];
                    }
                    if (balanceLogic.isObjectAvailable(pk)) {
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
                        obWarningListItem.setText(getString(R.string.OnlineBankingPlannedOnlyTitle, transaction.getOnlineBalance(balanceLogic).getName()));
                    }
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(5));
                }
            }
            break;
            // Same rule for a liability, with its own error text.
            case 1004: {
                if (resultCode == Activity.RESULT_OK) {
                    keys = data.getStringArrayExtra("BalanceListActivity.Result");
                    String pk = "";
                    if (keys != null && keys.length > 0) {
                        pk = keys[0];
                    }
                    if (balanceLogic.isObjectAvailable(pk)) {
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
                        obWarningListItem.setText(getString(R.string.OnlineBankingPlannedOnlyTitle, transaction.getOnlineBalance(balanceLogic).getName()));
                    }
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(6));
                }
            }
            break;
            // An unavailable or missing class type clears it. updateListItems adds or removes row
            // 17 to match.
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
            // Same pattern for the payee and row 16.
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
            // A new category for the split whose row was tapped. Its row position is stored so the
            // amount is focused after the rebuild.
            case 1007: {
                if (resultCode == Activity.RESULT_OK) {
                    String categoryPK = data.getStringExtra("CategoryListActivity.Result");
                    if (splitTransactionForCategorySelect != null) {
                        if (categoryPK != null && categoryLogic.isObjectAvailable(categoryPK)) {
                            splitTransactionForCategorySelect.categoryPrimaryKey = categoryPK;
                        } else {
                            splitTransactionForCategorySelect.categoryPrimaryKey = "";
                        }

                        for (MPSplitTransaction split : transaction.getSplitTransactions()) {
                            if (split.equals(splitTransactionForCategorySelect)) {
                                positionForSplitTransactionForActivate = firstSplitIndex() + transaction.getSplitTransactions().indexOf(split);
                            }
                        }
                    }
                    // Until a balance is picked by hand, a new transaction's cash flow follows the
                    // first split's category through the substitute balance.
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
            // Adds a new split with the chosen category at the end and marks it for focus. The
            // calculator is cleared first so no old input field stays active.
            case 1008: {
                if (resultCode == Activity.RESULT_OK) {
                    calculatorKeyboard.clearFocus();
                    String categoryPK = data.getStringExtra("CategoryListActivity.Result");
                    if (categoryPK != null && categoryLogic.isObjectAvailable(categoryPK)) {
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.transactionsPrimaryKey = transaction.primaryKey;
                        split.categoryPrimaryKey = categoryPK;
                        split.index = transaction.getSplitTransactions().size();
                        transaction.addSplit(split);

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
                    // The periodicity result replaces the whole periodicity object.
                    MPPeriodicity periodicity = (MPPeriodicity) data.getSerializableExtra("PeriodicityActivity.Result");
                    transaction.setPeriodicity(periodicity);
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(19));
                }
            }
            break;
            case 1010: {
                if (resultCode == Activity.RESULT_OK) {
                    // The end periodicity screen also returns a whole periodicity object, which
                    // replaces the current one.
                    MPPeriodicity periodicity = (MPPeriodicity) data.getSerializableExtra("EndPeriodicityActivity.Result");
                    transaction.setPeriodicity(periodicity);
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(20));
                }
            }
            break;
            case 1011:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked image is copied into a temporary attachment, and the attachments
                    // row and the menu row are refreshed.
                    Uri uri = data.getData();
                    try {
                        InputStream inputStream = null;
                        if (uri != null) {
                            inputStream = this.getContentResolver().openInputStream(uri);
                        }

                        // A missing URI or stream ends the method before the final plan check
                        // below.
                        if (inputStream == null)
                            return;
                        MPImageAttachment attachment = MPImageAttachment.createTempImageAttachment(inputStream, accountPathManager, factoryImageAttachment);
                        inputStream.close();
                        if (attachment != null) {
                            transaction.tempAttachments.add(attachment);
                            mListViewAdapter.notifyItemChanged(listItemIds.indexOf(23));
                            mListViewAdapter.notifyItemChanged(listItemIds.indexOf(13));
                        }
                    } catch (IOException e) {
                        logger.exception("TransactionActivity", e);
                    }
                }
                break;
            case 1012:
                // The camera wrote into tempCameraFilePath. That file becomes a temporary
                // attachment.
                if (resultCode == Activity.RESULT_OK) {
                    // tempCameraFilePath holds the path of the file passed to the camera.
                    MPImageAttachment attachment = MPImageAttachment.createTempImageAttachment(new File(tempCameraFilePath), accountPathManager,  factoryImageAttachment);
                    if (attachment != null) {
                        transaction.tempAttachments.add(attachment);
                        mListViewAdapter.notifyItemChanged(listItemIds.indexOf(23));
                        mListViewAdapter.notifyItemChanged(listItemIds.indexOf(13));
                    }
                }
                break;
            case 1013:
                if (resultCode == Activity.RESULT_OK) {
                    // Indexes the image viewer reports as deleted. They take effect only on save.
                    ArrayList<Integer> deleted = data.getIntegerArrayListExtra("deleted");
                    if (deleted != null) {
                        deletedAttachmentsIndex.addAll(deleted);
                    }
                }
                break;
            case 1014:
                // When the suggested transaction flow succeeds, this screen closes as well.
                if (resultCode == Activity.RESULT_OK) {
                    finish();
                }
                break;
            case 2000:
                if (resultCode == Activity.RESULT_OK) {

                    // Get id of chosen category
                    String id = data.getStringExtra("CategoryPickerActivity.Result");
                    // An empty or missing category id ends the method before the final plan check
                    // below.
                    if(id == null || id.isEmpty()) return;

                    // Check whether the category was changed
                    String oldId = categoryListView.categoryForReplace != null ? categoryListView.categoryForReplace.primaryKey : "";
                    // A different category replaces the old one in categorization rules and in all
                    // transactions, and then the old category is deleted.
                    if (!oldId.isEmpty() && !oldId.equals(id)) {
                        categorizationManager.replaceCategory(oldId, id);
                        transactionLogic.replaceTransactionsCategory(oldId, id);
                        categoryLogic.deleteObject(oldId);
                    }
                }
                break;
            case MPCalculatorKeyboard.CHANGE_CURRENCY_REQUEST_CODE:
                if (data != null) {
                    String pk = data.getStringExtra("CurrencyListActivity.Result");
                    // Switches the calculator to a sub-currency only when the chosen one differs
                    // from its current currency.
                    if (pk != null && !pk.equals(calculatorKeyboard.getCurrencyPK())) {
                        calculatorKeyboard.setSubCurrency(pk);
                    }
                }
                break;


        }
        // Applied after every result that reaches here, because any change of account can make the
        // plan-only rule hold.
        if (isNeedChangeForPlanned()) {
            transaction.setTransactionClassType(1);
        }
    }

    @Override
    protected void loadData() {
        configureListItems();
    }

    /**
     * Puts the remainder of the total into the main split so the splits add up. Example: total
     * 100, main split 30, other split 50 gives 100 - 30 - 50 = 20, and main becomes 20 + 30 = 50.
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

    /**
     * Writes the fixed amount into the main split and refreshes that row after the current frame.
     */
    private void updateSplitForFix(double fixedSum) {
        if (mainSplitIndex != null) {
            MPSplitTransaction split = transaction.getSplitTransactions().get(mainSplitIndex);
            split.sum = fixedSum;
            mListView.post(() -> mListViewAdapter.notifyItemChanged(firstSplitIndex() + mainSplitIndex));
        }
    }

    /**
     * With more than one split, a main split whose amount is 0 is removed from both the splits and
     * listItemIds. This relies on mainSplitIndex being set in that case.
     */
    private void hideNoCategorySplitIfNeeded() {
        if (transaction.getSplitTransactions().size() > 1) {
            int firstSplitIndex = firstSplitIndex();
            MPSplitTransaction mainSplit = transaction.getSplitTransactions().get(mainSplitIndex);
            if (mainSplit.sum == 0) {
                transaction.getSplitTransactions().remove(mainSplitIndex.intValue());
                listItemIds.remove(mainSplitIndex + firstSplitIndex);
                mListViewAdapter.notifyItemRemoved(firstSplitIndex + mainSplitIndex);
            }
        }
    }

    /**
     * Position of the first split row (id 1), or -1 when the layout has no split rows.
     */
    private int firstSplitIndex() {
        for (int i = 0; i < listItemIds.size(); i++) {
            if (listItemIds.get(i) == 1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Changes the transaction type and moves the existing account and amount to where the new type
     * keeps them. 100 switches to the goal editor instead.
     */
    private void changeTransactionType(int transactionTypeId) {

        // The goal entry shows the goal view at alpha 0 and returns without changing the
        // transaction type; the closing menu animation fades it in.
        if (transactionTypeId == 100) {
            goalsBadgeManager.setGoalsClicked();
            if (isCategoryListVisible) {
                categoryListView.view.setVisibility(View.INVISIBLE);
            }
            mListView.setVisibility(View.INVISIBLE);

            goalView.getView().setAlpha(0);
            goalView.getView().setVisibility(View.VISIBLE);

            isGoalViewVisible = true;
            analyticManager.eventGoalsNew();
            return;
        } else if (isGoalViewVisible) {
            if (isCategoryListVisible) {
                categoryListView.view.setVisibility(View.VISIBLE);
            }
            goalView.getView().setVisibility(View.INVISIBLE);

            mListView.setAlpha(0);
            mListView.setVisibility(View.VISIBLE);

            isGoalViewVisible = false;
        }

        MPTransactionType transactionType = transactionTypeLogic.getObject(MPTransactionType.primaryKeyForIdentifier(transactionTypeId));

        // Accounts and amounts are reshuffled only when the type really changes. Picking the
        // current type only rebuilds the rows.
        if (transaction.getTransactionType() != transactionType.identifier) {
            transaction.updateSum();
            transaction.clearSplitTransactions();

            // Online transaction: the online-side balance and its amount are saved, then every
            // account and amount is cleared, so the new type can rebuild from just that pair.
            if (transaction.isOnlineTransaction(balanceLogic)) {
                MPBalance firstCashFlowItemFormerTransaction = null;
                boolean isSecondFlowItem = false;
                double firstSum = 0;
                // Old type 1 or 4 marks the saved balance as the second side.
                switch (transaction.getTransactionType()) {
                    case 0:
                    case 1:
                    case 3:
                    case 4: {
                        firstCashFlowItemFormerTransaction = transaction.getCashFlow(balanceLogic);
                        isSecondFlowItem = transaction.getTransactionType() == 1 || transaction.getTransactionType() == 4;
                        firstSum = transaction.getSum();
                        break;
                    }
                    //Transferion between two online accounts changed to regular transfer
                    case 2: {
                        // For a transfer, an OB first account stays the first side; otherwise the
                        // second account and second sum are saved as the second side.
                        if (transaction.getCashFlow(balanceLogic) != null && transaction.getCashFlow(balanceLogic).isOBAccount()) {
                            firstCashFlowItemFormerTransaction = transaction.getCashFlow(balanceLogic);
                            firstSum = transaction.getSum();
                        } else {
                            firstCashFlowItemFormerTransaction = transaction.getSecondCashFlow(balanceLogic);
                            firstSum = transaction.getSecondSum();
                            isSecondFlowItem = true;
                        }
                        break;
                    }
                    case 5: {
                        firstSum = transaction.getSum();
                        if (transaction.getCashFlow(balanceLogic).isOBAccount()) {
                            firstCashFlowItemFormerTransaction = transaction.getCashFlow(balanceLogic);
                            isSecondFlowItem = true;
                        } else {
                            firstCashFlowItemFormerTransaction = transaction.getLiabilities(balanceLogic);
                        }

                        break;
                    }
                    case 6: {
                        // A type 6 amount is the total of principal, interest and extra payment.
                        // Example: 280 + 70 + 0 = 350.
                        firstSum = transaction.getPrincipal() + transaction.getInterest() + transaction.getExtraPayment();
                        if (transaction.getCashFlow(balanceLogic) != null && transaction.getCashFlow(balanceLogic).isOBAccount()) {
                            firstCashFlowItemFormerTransaction = transaction.getCashFlow(balanceLogic);
                        } else {
                            firstCashFlowItemFormerTransaction = transaction.getLiabilities(balanceLogic);
                            isSecondFlowItem = true;
                        }
                    }
                }
                transaction.setCashFlow(null);
                transaction.setSecondCashFlow(null);
                transaction.setLiabilities(null);
                transaction.setAssets(null);
                transaction.setOBCashFlow(null);
                transaction.setOBSecondCashFlow(null);

                transaction.setSum(0);
                transaction.setSecondSum(0);
                transaction.setObSum(0);
                transaction.setObSecondSum(0);
                transaction.setPrincipal(0);
                transaction.setExtraPayment(0);
                transaction.setInterest(0);
                //To regular
                switch (transactionTypeId) {
                    // Rebuilds for the new type. Example: old type 1 on online cash flow, amount
                    // 50, changed to type 2, gives a second account and second sum of 50.
                    case 0:
                    case 1:
                    case 3:
                    case 4: {
                        transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.sum = firstSum;
                        transaction.addSplit(split);
                        break;
                    }
                    case 2: {
                        if (isSecondFlowItem) {
                            transaction.setSecondCashFlow(firstCashFlowItemFormerTransaction);
                            transaction.setSecondSum(firstSum);
                        } else {
                            transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                            transaction.setSum(firstSum);
                        }
                        break;
                    }
                    case 5: {
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.sum = firstSum;
                        transaction.addSplit(split);
                        if (isSecondFlowItem) {
                            transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        } else {
                            transaction.setLiabilities(firstCashFlowItemFormerTransaction);
                        }
                        break;
                    }
                    case 6: {
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.sum = firstSum;
                        transaction.addSplit(split);
                        // The whole amount becomes principal when switching to type 6.
                        transaction.setPrincipal(firstSum);
                        if (isSecondFlowItem) {
                            transaction.setLiabilities(firstCashFlowItemFormerTransaction);
                        } else {
                            transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        }
                        break;
                    }
                }
            } else {
                // Offline: only the first account and amount carry over. For a transfer without a
                // first account, the second one is used instead.
                MPBalance firstCashFlowItemFormerTransaction = null;
                double firstSum = 0;
                if (transaction.getTransactionType() == 2 && transaction.getCashFlow(balanceLogic) == null) {
                    firstCashFlowItemFormerTransaction = transaction.getSecondCashFlow(balanceLogic);
                    firstSum = transaction.getSecondSum();
                } else {
                    firstCashFlowItemFormerTransaction = transaction.getCashFlow(balanceLogic);
                    firstSum = transaction.getSum();
                }
                transaction.setSecondCashFlow(null);
                transaction.setSecondSum(0);

                switch (transactionTypeId) {
                    case 0:
                    case 1: {
                        // Types 0 and 1 get a split with the old amount only after a category pick
                        // has set isCategorySelectedFirstTime.
                        if (isCategorySelectedFirstTime) {
                            MPSplitTransaction split = new MPSplitTransaction();
                            split.sum = firstSum;
                            transaction.addSplit(split);
                            transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        }
                        break;
                    }
                    case 2: {
                        // isIncome still reads the old type here, since setTransactionType runs
                        // later. An income changed into a transfer moves its account and amount to
                        // the second side.
                        if (transaction.isIncome()) {
                            transaction.setSecondCashFlow(firstCashFlowItemFormerTransaction);
                            transaction.setCashFlow(null);
                            transaction.setSecondSum(firstSum);
                            transaction.setSum(0);
                        }
                        break;
                    }
                    case 3:
                    case 4:
                    case 5: {
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.sum = firstSum;
                        transaction.addSplit(split);
                        transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        break;
                    }
                    case 6: {
                        MPSplitTransaction split = new MPSplitTransaction();
                        split.sum = firstSum;
                        transaction.addSplit(split);
                        transaction.setCashFlow(firstCashFlowItemFormerTransaction);
                        transaction.setPrincipal(firstSum);
                        break;
                    }
                }

                // getTransactionType still returns the old type here, so this applies when leaving
                // a transfer that is an import income transfer.
                if (transaction.getTransactionType() == 2 && transaction.isImportIncomeTransfer(balanceLogic)) {
                    transaction.setCashFlow(transaction.getSecondCashFlow(balanceLogic));
                }
            }
        }

        // The new type is set last, after the moves above have read the old one.
        transaction.setTransactionType(transactionType.identifier);

        configureListItems();

        // Only types 0 and 1 use the category grid. Other types close it and fill a missing cash
        // flow with the substitute balance for no category.
        if (isCategoryListVisible) {
            if (transaction.getTransactionType() != 0 && transaction.getTransactionType() != 1) {
                setCategoryListViewVisible(false, false);

                if (transaction.getCashFlow(balanceLogic) == null) {
                    MPBalance substituteObject = balanceLogic.substituteObjectForCategory(null);
                    transaction.setCashFlow(substituteObject);
                    configureListItems();
                }
            } else {
                // For 0 and 1 the grid switches to flow type 1 for income and 2 otherwise.
                categoryListView.setFlowType(transactionType.isIncome() ? 1 : 2);
            }
        }
    }

    private void showError(int errorMessage) {
        // The message id goes through a static field, which ErrorDialogFragment reads when it
        // builds its dialog.
        TransactionActivityBase.ErrorDialogFragment.messageId = errorMessage;

        TransactionActivityBase.ErrorDialogFragment currencyError = new TransactionActivityBase.ErrorDialogFragment();
        currencyError.show(getSupportFragmentManager(), "currencyErrorFragment");
    }

    /**
     * Shows the message in the static messageId with a single OK button that only closes the
     * dialog.
     */
    public static class ErrorDialogFragment extends DialogFragment {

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

    /**
     * Builds every fixed row holder once. Split rows are created in onCreateViewHolder, because
     * there can be several.
     */
    private void initListItems() {

        // listItemIds starts empty; configureListItems fills it during loadData.
        listItemIds = new ArrayList<>();

        LayoutInflater inflater = getLayoutInflater();

        cashFlowListItem = new GuideObjectListItemViewHolder(inflater.inflate(R.layout.list_item_guide_object, mListView, false), itemOnClickListener, logger, themeManager);
        cashFlowListItem.setPlaceholder(getString(R.string.CashFlowCellName));
        // The cash flow row is locked for an import with a preset cash flow, and for online
        // transactions and online adjustments.
        if (isFromImport && needDisableCashFlow && transaction.getCashFlow(balanceLogic) != null) {
            cashFlowListItem.setDisabled(true);
        } else if (transaction.isOnlineTransaction(balanceLogic) || transaction.isOnlineAdjustment(balanceLogic)) {
            cashFlowListItem.setDisabled(true);
        }

        splitTotalListItem = factorySplitTotalListItemViewHolder.create(inflater.inflate(R.layout.list_item_split_total, mListView, false), itemOnClickListener);
        // The add button of the split total row opens the category list under request code 1008,
        // which appends a new split.
        splitTotalListItem.setAddButtonOnClickListener(v -> showCategoryListActivity(1008, ""));

        cashFlowAmountListItem = factoryGuideObjectFormatAmountListItemViewHolder.create(inflater.inflate(R.layout.list_item_guide_object_format_amount, mListView, false), null);
        cashFlowAmountListItem.setPlaceholder(getString(R.string.CashFlowCellName));
        // Both transfer amount rows share transferAmountTextWatcher, which tells them apart by the
        // active input field.
        cashFlowAmountListItem.addAmountTextChangedListener(transferAmountTextWatcher);

        secondCashFlowAmountListItem = factoryGuideObjectFormatAmountListItemViewHolder.create(inflater.inflate(R.layout.list_item_guide_object_format_amount, mListView, false), null);
        secondCashFlowAmountListItem.setPlaceholder(getString(R.string.SecondCachFlowCellName));
        secondCashFlowAmountListItem.addAmountTextChangedListener(transferAmountTextWatcher);

        assetsListItem = factoryGuideObjectListItemViewHolder.create(inflater.inflate(R.layout.list_item_guide_object, mListView, false), itemOnClickListener);
        assetsListItem.setPlaceholder(getString(R.string.AssetsCellName));

        liabilitiesListItem = factoryGuideObjectListItemViewHolder.create(inflater.inflate(R.layout.list_item_guide_object, mListView, false), itemOnClickListener);
        liabilitiesListItem.setPlaceholder(getString(R.string.LiabilitiesCellName));

        changeBalanceListItem = new SwitchListItemViewHolder(inflater.inflate(R.layout.list_item_switch, mListView, false), itemOnClickListener, logger, themeManager);
        // The switch listener writes the flag directly, while the row's click handler also flips
        // it.
        changeBalanceListItem.setSwitcherOnCheckedChangeListener((buttonView, isChecked) -> transaction.setBalanceChange(isChecked));

        interestListItem = factoryFormatAmountListItemViewHolder.create(inflater.inflate(R.layout.list_item_format_amount, mListView, false), null);
        interestListItem.setTitle(R.string.InterestTitle);
        // All three loan amount rows share saleLiabilitiesTextWatcher.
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
        // Planned-only mode gets no periodicity listener, and the periodicity part is not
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
        // Each description edit is written to the transaction at once and updates the menu row's
        // markers.
        descriptionListItem.setOnTextChangeListener(text -> {
            transaction.setDescription(text);
            updateTransactionMenuState();
        });
        descriptionListItem.setClearButtonVisible(false);
        // Focusing the description closes the calculator and makes the field multi-line.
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
        // Check number edits are written at once, like the description.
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
        // Clearing the payee empties its key and rebuilds the rows, which removes row 16.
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
        // Clearing the class type removes row 17 the same way.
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

        float density = getResources().getDisplayMetrics().density;

        paidButtonListItem = factoryButtonListItemViewHolder.create(inflater.inflate(R.layout.list_item_button, mListView, false));
        paidButtonListItem.setButtonText(R.string.MarkAsPaidButton);
        paidButtonListItem.setButtonOnClickListener(paidButtonOnClickListener);
        // 24 dp of space above the paid button, converted with the display density.
        paidButtonListItem.itemView.setPadding(0, (int) (24 * density), 0, (int) (0 * density));

        deleteButtonListItem = factoryButtonListItemViewHolder.create(inflater.inflate(R.layout.list_item_button, mListView, false));
        deleteButtonListItem.setButtonText(R.string.DeleteShortButtonTitle);
        deleteButtonListItem.setButtonOnClickListener(deleteButtonOnClickListener);
        deleteButtonListItem.itemView.setPadding(0, (int) (24 * density), 0, (int) (8 * density));
        // Online transactions, online adjustments and transactions with an online balance get no
        // visible delete button.
        deleteButtonListItem.setButtonVisibility(transaction.isOnlineTransaction(balanceLogic) || transaction.isOnlineAdjustment(balanceLogic) || transaction.getOnlineBalance(balanceLogic) != null ? View.GONE : View.VISIBLE);

        attachmentsListItem = new AttachmentsListItemViewHolder(inflater.inflate(R.layout.list_item_attachments, mListView, false), this, logger, themeManager);
        attachmentsListItem.setTitle(R.string.ImagesSectionTitle);

        // Reset here, so each list build starts with no pending deletions.
        deletedAttachmentsIndex = new ArrayList<>();

        density = getResources().getDisplayMetrics().density;
        obWarningListItem = new TextViewListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_textview, mListView, false), null, themeManager);
        obWarningListItem.setPadding((int)(1 * density), (int)(5 * density), (int)(1 * density), (int)(5 * density));
        obWarningListItem.setIcon(themeManager.errorIcon(themeManager.colorTint()), 0);

        // Only one warning text is set, in this order: pending, then planned-only with the online
        // balance's name, then suggested.
        if (transaction.isPending()) {
            obWarningListItem.setText(R.string.OBTransactionHeaderText);
        } else if (isOnlyPlannedMode()) {
            obWarningListItem.setText(getString(R.string.OnlineBankingPlannedOnlyTitle, transaction.getOnlineBalance(balanceLogic).getName()));
        } else if (isForSuggestedTransaction) {
            obWarningListItem.setText(getString(R.string.OnlineBankingPlannedEditingLimited));
        }

        listItemsCreated = true;
    }

    /**
     * Sets up the five amount rows with the transaction currency, and does nothing when there is
     * no transaction or currency.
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
     * Rebuilds listItemIds from the transaction and notifies the whole list, then focuses a
     * pending split or amount row. Example: type 1, two splits, registered, no reconcile, payee,
     * class type or attachments, not editing gives 0, 1, 1, 2, 11, 13, 15, 14.
     */
    private void configureListItems() {
        // An active calculator is closed first, because the rows it is attached to may be rebuilt.
        if (calculatorKeyboard != null && calculatorKeyboard.getInputField() != null) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();
        }
        listItemIds.clear();
        // The warning row (25) goes first for planned-only, pending and suggested transactions.
        if (isOnlyPlannedMode() || this.transaction.isPending() || isForSuggestedTransaction) {
            listItemIds.add(25);
        }
        switch (this.transaction.getTransactionType()) {
            case 0:
            case 1: {
                listItemIds.add(0);
                for (MPSplitTransaction splitTransaction : this.transaction.getSplitTransactions()) {
                    if (splitTransaction.equals(splitTransactionForActivate)) {
                        // The size before adding is the row position of this split, so the pending
                        // split is focused there.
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
            // Types 7 and 8 show only the first amount row.
            case 7:
            case 8: {
                listItemIds.add(3);
                break;
            }
            default:
                break;
        }

        // A system transaction shows only the date and description rows.
        if (this.transaction.isSystem()) {
            listItemIds.add(11);
            listItemIds.add(14);
        } else {
            listItemIds.add(11);
            // A registered transaction gets the reconcile row when its cash flow uses reconcile,
            // or, for a transfer, when its second account does.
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
                // A plan gets the automatic switch, the repeat row unless detached, and the end
                // row when the periodicity type is not 0 or -1.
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
        // attachments() already leaves out the ones marked as deleted.
        if (!attachments().isEmpty()) {
            listItemIds.add(23);
        }

        if (this.transaction.getUser() != null && isEditing) {
            listItemIds.add(24);
        }

        // Paid and delete rows appear only when editing a non-pending transaction that is not type
        // 7. Paid needs an unregistered one; delete needs either unregistered or not a plan.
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
        // Without a pending split, a current amount input is refocused at its own position after
        // the rebuild.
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
            // Both pending markers are cleared before the delayed focus, so a rebuild in the
            // meantime does not repeat it. The 500 ms delay lets the list lay out the new rows.
            final int positionForSplitTransactionForActivate_ = positionForSplitTransactionForActivate;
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
     * Rebuilds the row ids like configureListItems, into a local list that is then copied in.
     * Unlike it, this method adds the warning row only for planned-only or pending transactions,
     * keeps the calculator open, and neither focuses nor updates the bar buttons.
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
        // Same rule as in configureListItems: rows 23, 24, 21 and 22 follow attachments, owner and
        // editing state.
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
        // The field's list object is kept, because other code holds the same reference to it.
        this.listItemIds.clear();
        this.listItemIds.addAll(listItemIds);

        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * The menu row marks which extras already have content. The image button is shown only for
     * registered transactions.
     */
    private void updateTransactionMenuState() {
        this.transactionMenuListItem.configure(!transaction.getDescription().isEmpty(),
                !attachments().isEmpty(),
                !transaction.getCheckNumber().isEmpty(),
                !transaction.getPayeePrimaryKey().isEmpty(),
                !transaction.getClassTypePrimaryKey().isEmpty());
        this.transactionMenuListItem.setImageButtonVisibility(transaction.isRegistered() ? View.VISIBLE : View.GONE);
    }

    // Attachments of the transaction without the ones marked as deleted.
    private List<MPImageAttachment> attachments() {
        // A marked attachment is skipped by its position. Example: with three attachments and
        // index 1 marked, the first and third are returned.
        List<MPImageAttachment> filteredAttachments = new ArrayList<>();
        int index = 0;
        for (MPImageAttachment attachment : transaction.allAttachments()) {
            if (!deletedAttachmentsIndex.contains(index)) {
                filteredAttachments.add(attachment);
            }
            index++;
        }
        return filteredAttachments;
    }

    private void importImageFromLibrary() {
        // Asks any app that can open images to return one under request code 1011.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, 1011);
    }

    private void importImageFromCamera() {
        // When permission is not yet granted nothing starts here. onRequestPermissionsResult
        // retries after a grant for request code 1.
        boolean permissionGranted = MPPermissionManager.requestPermissionIfNeeded(this, Manifest.permission.CAMERA);
        if (permissionGranted) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera intent runs only when some app can handle it, and only when a temporary
            // attachment file could be created.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                tempAttachmentForCamera = MPImageAttachment.getSystemTempImageAttachment(factoryImageAttachment, this);
                if (tempAttachmentForCamera == null) {
                    return;
                }
                tempCameraFilePath = tempAttachmentForCamera.file.getAbsolutePath();
                Uri photoURI = UriUtils.INSTANCE.uriForFile(tempAttachmentForCamera.file, this);
                // The camera writes into the file behind this URI, which request 1012 later reads
                // from tempCameraFilePath.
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
        // Request code 1 with a granted first permission retries the camera import.
        if (requestCode == 1 &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            importImageFromCamera();
        }
    }

    /**
     * Opens the balance picker. For the two cash flow codes, the currently available account is
     * passed as preselected.
     */
    private void showBalanceListActivity(int balanceType, boolean needDisableAccounts, int requestCode) {
        Intent intent = new Intent(this, BalanceListActivity.class);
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

        // The category list gets flow type 1 for income types and 2 for the others.
        if (transaction.fetchTransactionType().isIncome()) {
            intent.putExtra("com.jaltenia.moneypro.category_list_activity.flow_type", 1);
        } else {
            intent.putExtra("com.jaltenia.moneypro.category_list_activity.flow_type", 2);
        }

        if (categoryID != null && !categoryID.isEmpty()) {
            intent.putExtra("CategoryListActivity.PrimaryKey", categoryID);
        }

        // The focused view is cleared before leaving, so no text field keeps focus behind the
        // picker.
        if (focusedView != null) {
            focusedView.clearFocus();
        }

        focusedView = null;

        startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the current payee, if any. The result comes back under request code 1006.
     */
    private void showPayeeListActivity() {
        Intent intent = new Intent(this, PayeeListActivity.class);
        if (!transaction.getPayeePrimaryKey().isEmpty()) {
            intent.putExtra("PayeeListActivity.PayeeId", transaction.getPayeePrimaryKey());
        }
        startActivityForResult(intent, 1006);
    }

    /**
     * Passes the current class type, if any. The result comes back under request code 1005.
     */
    private void showClassTypeListActivity() {
        Intent intent = new Intent(this, ClassTypeListActivity.class);
        if (!transaction.getClassTypePrimaryKey().isEmpty()) {
            intent.putExtra("ClassTypeListActivity.ClassTypeId", transaction.getClassTypePrimaryKey());
        }
        startActivityForResult(intent, 1005);
    }

    /**
     * Sends the current periodicity for editing. The result returns under request code 1009.
     */
    private void showPeriodicityActivity() {
        Intent intent = new Intent(this, PeriodicityActivity.class);
        intent.putExtra("PeriodicityActivity.Object", transaction.getPeriodicity());
        startActivityForResult(intent, 1009);
    }

    /**
     * Also sends the transaction date, so the end picker knows the start. The result returns under
     * request code 1010.
     */
    private void showEndPeriodicityActivity() {
        Intent intent = new Intent(this, EndPeriodicityActivity.class);
        intent.putExtra("EndPeriodicityActivity.Object", transaction.getPeriodicity());
        intent.putExtra("EndPeriodicityActivity.StartDate", transaction.getDate());
        startActivityForResult(intent, 1010);
    }

    /**
     * Passes the path and original index of each attachment not marked as deleted. Example: with
     * A, B, C and B marked, Path0 is A with index 0, and Path1 is C with index 2.
     */
    private void showPictureViewerActivity(int index) {
        Intent intent = new Intent(this, ImageViewerActivity.class);
        intent.putExtra("ImageViewerActivity.StartIndex", index);

        // i is the index among all attachments, j the index among the shown ones.
        int i = -1;
        // j numbers the extras without gaps, while i keeps each attachment's original index.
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
     * Walks the view tree recursively and sets enabled, focusable and alpha (0.5 when disabled).
     * Disabling also drops click listeners, so enabling again does not bring them back.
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
        if (!enable) {
            view.setOnClickListener(null);
        }
    }

    /**
     * Planned-only: the transaction has an online balance and is an online plan transaction,
     * outside suggested mode.
     */
    protected boolean isOnlyPlannedMode() {
        return transaction != null && transaction.isHasSomeOnlineBalance(balanceLogic) && transaction.isOnlinePlanTransaction(balanceLogic) && !isForSuggestedTransaction;
    }

    // Copies the planned splits and fits them to the new sum: trims them when the sum is
    // smaller, adds an uncategorized split for the difference when it is larger.
    private void changeSumsForSuggested(double newSum) {
        // Equal sums copy the planned splits as they are, with categories looked up again by key.
        if (plannedTransaction.getSum() == newSum) {
            transaction.clearSplitTransactions();
            for (MPSplitTransaction fromTr : plannedTransaction.getSplitTransactions()) {
                MPSplitTransaction split = new MPSplitTransaction();
                split.transactionsPrimaryKey = transaction.primaryKey;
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
            // A larger amount keeps the planned splits and adds a split without a category for the
            // difference. Example: planned 100, new 120 adds 20.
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
        // The total is set last, to the new amount, in every case.
        transaction.setSum(newSum);
    }

    /**
     * True for a regular transaction touching an online balance outside suggested mode, when
     * creating or when it is already class type 1. Callers then force class type 1.
     */
    private boolean isNeedChangeForPlanned() {
        return transaction != null && !transaction.isOnlineTransaction(balanceLogic)
                && transaction.isHasSomeOnlineBalance(balanceLogic) && !isForSuggestedTransaction
                && (transaction.getTransactionClassType() == 1 || !isEditing);
    }

    /**
     * Called by the paid button with the working transaction.
     */
    protected abstract void handlePaidClick(MPTransaction transaction);

    /**
     * Saving happens only in onRightBarButtonClick, so this hook does nothing.
     */
    @Override
    protected void saveData() {}

    /**
     * Adapter for the row list. It also tells the divider decoration where to draw and the swipe
     * listener whether split menus show.
     */
    private class ListViewAdapter extends RecyclerView.Adapter
            implements MPDividerItemDecoration.DrawCallback, MPSwipeOnItemTouchListener.MPSwipeOnItemTouchListenerAdapter {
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
            // Every id except 1 returns the same prebuilt holder each time. Each split row gets a
            // new holder, set up with the transaction currency.
            switch (viewType) {
                case 0: {
                    return cashFlowListItem;
                }

                case 1: {
                    GuideObjectFormatAmountListItemViewHolder holder = factoryGuideObjectFormatAmountListItemViewHolder.create(getLayoutInflater().inflate(R.layout.list_item_guide_object_format_amount, mListView, false), null);
                    // Online transactions label split rows as no category budget; others use the
                    // category placeholder.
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

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            // A bind can recreate enabled views, so editing is disabled again on every bind while
            // needDisableEditing holds.
            if (needDisableEditing) {
                enableViews(viewHolder.itemView, false);
            }

            int viewType = listItemIds.get(position);
            switch (viewType) {
                case 0:
                    // Shows the available cash flow. The row is locked when pending, when an
                    // online transaction's cash flow is its online balance, or for an online
                    // adjustment.
                    cashFlowListItem.configure(transaction.availableCashFlow(balanceLogic), iconManager);
                    if (transaction.isPending()) {
                        cashFlowListItem.setDisabled(true);
                    } else {
                        cashFlowListItem.setDisabled(transaction.isOnlineTransaction(balanceLogic) && transaction.getCashFlow(balanceLogic) == transaction.getOnlineBalance(balanceLogic) || transaction.isOnlineAdjustment(balanceLogic));
                    }
                    break;
                case 1:
                    final GuideObjectFormatAmountListItemViewHolder assetsAmountListItem = (GuideObjectFormatAmountListItemViewHolder) viewHolder;
                    assetsAmountListItem.applyCurrentTheme();
                    assetsAmountListItem.setDisabled(transaction.isPending());
                    // The split index is the row position minus the first split row's position.
                    // Example: warning row at 0 and cash flow at 1 put the first split at row 2,
                    // so row 3 shows split 1.
                    int startPosition = -1;
                    for (int i = 0; i < listItemIds.size(); i++) {
                        if (listItemIds.get(i) == 1) {
                            startPosition = i;
                            break;
                        }
                    }
                    MPSplitTransaction splitTransaction = (MPSplitTransaction) transaction.getSplitTransactions().get(position - startPosition);
                    MPCategory category = categoryLogic.getObject(splitTransaction.categoryPrimaryKey);
                    // When the key finds no category, the category object held by the split is
                    // shown.
                    if (category == null) {
                        category = splitTransaction.getCategory();
                    }
                    assetsAmountListItem.splitTransaction = splitTransaction;
                    assetsAmountListItem.configureCurrency(transaction.getCurrency(balanceLogic).primaryKey);
                    // With a sub-currency chosen, the amount is shown converted. Example: split
                    // 100, sub-currency rate 2, balance currency rate 1 shows 100 * 2 / 1 = 200.
                    if (assetsAmountListItem.getSubCurrencyPK() == null) {
                        double desiredSum = splitTransaction.sum;
                        assetsAmountListItem.configure(category, desiredSum);
                    } else {
                        MPCurrency balanceCurrency = currencyLogic.getObject(assetsAmountListItem.getSubCurrencyPK());
                        MPCurrency currency = currencyLogic.getObject(assetsAmountListItem.getBalanceCurrencyPK());
                        double desiredSum = splitTransaction.sum * balanceCurrency.rate / currency.rate;
                        assetsAmountListItem.configure(category, desiredSum);
                    }
                    // Tapping the row opens the category list for this split under request code
                    // 1007.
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
                    // Swipe delete: on the main split it only clears the category. On any other
                    // split it removes the split and its row, renumbers the remaining splits, and
                    // rebalances the main split.
                    MPSwipeListItemViewHolder.SwipeMenuItem removeMenuItem = new MPSwipeListItemViewHolder.SwipeMenuItem(themeManager.trashIcon(), v -> {
                        calculatorKeyboard.hide();
                        calculatorKeyboard.clearFocus();
                        int currentPosition = mListView.getChildAdapterPosition(v);
                        // A row that is already detached has no position, so the tap is ignored.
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

                            if ((mainSplitIndex != null) && (splitTransactionIndex == mainSplitIndex)) {
                                MPSplitTransaction mainSplit = (MPSplitTransaction) transaction.getSplitTransactions().get(mainSplitIndex);
                                mainSplit.setCategory(null);

                                int changedPosition = startPosition1 + mainSplitIndex;
                                mListViewAdapter.notifyItemChanged(changedPosition);
                            } else {
                                // Removing a split before the main one shifts the main split down
                                // by one index.
                                if (mainSplitIndex != null && mainSplitIndex > splitTransactionIndex) {
                                    mainSplitIndex--;
                                }
                                transaction.getSplitTransactions().remove(splitTransactionIndex);
                                for (int i = 0; i < transaction.getSplitTransactions().size(); i++) {
                                    MPSplitTransaction t = (MPSplitTransaction) transaction.getSplitTransactions().get(i);
                                    t.index = i;
                                }
                                if (assetsAmountListItem.isHasFocus()) {
                                    calculatorKeyboard.hide();
                                    calculatorKeyboard.clearFocus();
                                }
                                listItemIds.remove(currentPosition);
                                notifyItemRemoved(currentPosition);
                                recalculateSplitSums();
                                int totalPosition = listItemIds.indexOf(2);
                                mListViewAdapter.notifyItemChanged(totalPosition);
                            }
                        }
                        // Closes the open swipe menu whichever branch ran.
                        itemTouchListener.position = -1;
                    });
                    assetsAmountListItem.addMenuItem(removeMenuItem);
                    // Swipe buttons show only on the row the touch listener marked, and only when
                    // needShowMenu allows it.
                    assetsAmountListItem.setButtonsViewVisible(((position == itemTouchListener.position) && needShowMenu()));

                    // The amount is locked for online adjustments and for the main split of an
                    // online transaction; tapping it opens the category list instead.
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

                    // Type 6 hides split amounts, because the loan rows carry the amounts.
                    if (transaction.getTransactionType() == 6) {
                        assetsAmountListItem.setAmountVisibility(View.GONE);
                    } else {
                        assetsAmountListItem.setAmountVisibility(View.VISIBLE);
                        assetsAmountListItem.addAmountTextChangedListener(new SplitSumTextWatcher(splitTransaction));
                    }
                    break;
                case 2:
                    // For type 6 the total is made from interest, principal and extra payment, and
                    // no splits can be added.
                    if (transaction.getTransactionType() == 6) {
                        double[] sumArray = {transaction.getInterest(), transaction.getPrincipal(), transaction.getExtraPayment()};
                        splitTotalListItem.configure(sumArray, transaction.getCashFlow(balanceLogic));
                        splitTotalListItem.setAddButtonVisibility(View.INVISIBLE);
                        splitTotalListItem.setOnClickListener(null);
                    } else {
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
                    // The first amount row shows the regular first account, else the OB one. With
                    // neither, it uses the transaction currency.
                    MPBalance balance = transaction.getCashFlow(balanceLogic);
                    viewHolder.itemView.setAlpha(1);

                    if (balance == null) {
                        balance = transaction.getOBCashFlow(balanceLogic);
                    }

                    if (balance == null) {
                        cashFlowAmountListItem.configureCurrency(transaction.getCurrency(balanceLogic).primaryKey);
                    } else {
                        cashFlowAmountListItem.configureCurrency(balance.getCurrencyKey());
                    }
                    // The row is configured from the transaction only when no sub-currency is
                    // active, so a conversion being entered is not overwritten.
                    if (cashFlowAmountListItem.getSubCurrencyPK() == null) {
                        cashFlowAmountListItem.configure(balance, transaction.getSum());
                    }

                    if (transaction.isPending()) {
                        cashFlowAmountListItem.setDisabled(true);
                    } else if (isFromImport && needDisableCashFlow && !transaction.isImportIncomeTransfer(balanceLogic)) {
                        cashFlowAmountListItem.setDisabled(true);
                    } else if (transaction.isOnlineTransaction(balanceLogic) && transaction.getCashFlow(balanceLogic) == transaction.getOnlineBalance(balanceLogic) || transaction.isOnlineAdjustment(balanceLogic)) {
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
                    // The row takes clicks only while it is enabled.
                    if (cashFlowAmountListItem.itemView.isEnabled()) {
                        cashFlowAmountListItem.setOnClickListener(itemOnClickListener);
                    } else {
                        cashFlowAmountListItem.setOnClickListener(null);
                    }
                    break;
                case 4:
                    // The second amount row follows the same rules with the second account, and is
                    // always configured from the transaction.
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
                    // The asset row is locked only while pending.
                    assetsListItem.configureBalance(transaction.getAssets(balanceLogic));
                    assetsListItem.setDisabled(transaction.isPending());
                    break;
                case 6:
                    liabilitiesListItem.configureBalance(transaction.getLiabilities(balanceLogic));
                    // The liability row is locked when pending, or when it is the online balance
                    // of an online transaction or an online adjustment, except on an income-type
                    // transfer.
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
                    // The title follows the type, and type 6 keeps whichever title was set before.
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
                        changeBalanceListItem.setDisabled(transaction.getLiabilities(balanceLogic) != null && transaction.getLiabilities(balanceLogic).isOBAccount());
                    } else {
                        changeBalanceListItem.setDisabled(false);
                    }
                    break;
                case 8:
                    interestListItem.configureCurrency(transaction.getCurrency(balanceLogic).primaryKey);
                    interestListItem.setAmount(transaction.getInterest());
                    // An amount row that was current before the rebuild takes focus again once.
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
                    // Principal is locked while pending, and also when the liability or the cash
                    // flow is the online balance of an online transaction.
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
                    // Online transactions cannot change date. The periodicity part is off in
                    // planned-only and suggested modes.
                    datePeriodicityListItem.setDisabled(transaction.isOnlineTransaction(balanceLogic));
                    datePeriodicityListItem.setPeriodicityClickable(!isOnlyPlannedMode() && !isForSuggestedTransaction);
                    break;
                case 12:
                    // The cleared flag picks between the cleared and uncleared icon.
                    if (transaction.isCleared()) {
                        reconcileListItem.setCheckmark(themeManager.transactionStateClearedIcon());
                    } else {
                        reconcileListItem.setCheckmark(themeManager.transactionStateUnclearedIcon());
                    }
                    break;
                case 13:
                    transactionMenuListItem.configure(!transaction.getDescription().isEmpty(), !attachments().isEmpty(), !transaction.getCheckNumber().isEmpty(), !transaction.getPayeePrimaryKey().isEmpty(), !transaction.getClassTypePrimaryKey().isEmpty());
                    transactionMenuListItem.setImageButtonVisibility(transaction.isRegistered() ? View.VISIBLE : View.GONE);
                    // Pending disables the menu row and its buttons and dims it. Nothing
                    // re-enables them in this bind.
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
                        payeeListItem.setText(payee.getName());
                    }
                    if (transaction.isPending()) {
                        payeeListItem.itemView.setEnabled(false);
                        payeeListItem.itemView.setAlpha(0.5f);
                    }
                    break;
                case 17:
                    MPClassType classType = transaction.getClassType(classTypeLogic);
                    if (classType != null) {
                        classTypeListItem.setText(classType.getName());
                    }
                    if (transaction.isPending()) {
                        classTypeListItem.itemView.setEnabled(false);
                        classTypeListItem.itemView.setAlpha(0.5f);
                    }
                    break;
                case 18:
                    // The switch shows class type 2. It is disabled when pending or in
                    // planned-only mode.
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
                    // The repeat row shows the periodicity's own description.
                    periodicityListItem.setDetail(transaction.getPeriodicity().description(TransactionActivityBase.this));
                    if (transaction.isPending()) {
                        periodicityListItem.itemView.setEnabled(false);
                        periodicityListItem.itemView.setAlpha(0.5f);
                    }
                    break;
                case 20:
                    String date;
                    // No end date shows a fixed text instead of a date.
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
                    // The attachments row gets the visible attachments. A tap passes the picture
                    // view to pictureViewOnClickListener.
                    attachmentsListItem.configure(attachments(), pictureViewOnClickListener);
                    if (transaction.isPending()) {
                        attachmentsListItem.itemView.setEnabled(false);
                        attachmentsListItem.itemView.setAlpha(0.5f);
                    }
                    break;
                case 24:
                    MPUser user = transaction.getUser();
                    // The owner row shows the user's name when the transaction has a user.
                    if (user != null) {
                        ownerListItem.setText(user.name);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * No divider after the last row, around the menu row, or below the paid, delete,
         * attachments, owner or warning rows.
         */
        @Override
        public boolean drawDividerForPosition(int position) {
            if (position == listItemIds.size() - 1) {
                return false;
            }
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

        /**
         * Swipe menus show with more than one split, or on any online transaction.
         */
        @Override
        public boolean needShowMenu() {
            return ((transaction.getSplitTransactions().size() > 1) || (transaction.isOnlineTransaction(balanceLogic)));
        }
    }

    /**
     * Adapter for the type menu. It shows goal types in goal mode, otherwise the main or full type
     * list, plus a More row while collapsed.
     */
    private class TransactionTypeListViewAdapter extends RecyclerView.Adapter<TransactionTypeListItemViewHolder> {

        final int[] allItems = {0, 1, 2, 3, 4, 5, 6};

        final int[] mainItems = {0, 1, 2};

        final int[] goalTypes = {0, 1, 2, 3};

        boolean showFullList = false;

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
            // The position past the items is the More row, tagged -1 so the click handler expands
            // the list.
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
                    // Without the Goals feature, goal types other than 0 show a lock unless they
                    // are the current goal type.
                    if (goalType != 0 && !billingManager.isFeatureAvailable(Feature.Goals.INSTANCE)) {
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
                // Imports always allow a transfer. Other types must match the import's income
                // side: income or income-transfer imports allow only income types, others only
                // non-income types.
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
                    // The first branch runs unless the type is 1 or 4, or the online balance is a
                    // type-2 second account, a type-5 cash flow, or the liability of a type 6
                    // whose cash flow is not an OB account.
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
                                // Type 5 stays enabled only when there is no online balance or its
                                // balance type is 1.
                                holder.setDisabled(transaction.getOnlineBalance(balanceLogic) != null && transaction.getOnlineBalance(balanceLogic).getBalanceType() != 1);
                                break;
                        }
                    } else {
                        // The opposite case: types 0 and 3 are disabled, and type 6 follows the
                        // same balance type 1 rule.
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
            // One extra row for More while the list is collapsed and not in goal mode. Example:
            // three main items give four rows.
            return getItems().length + (showFullList || isGoalViewVisible ? 0 : 1);
        }
    }

    /**
     * Watches one split's amount text and writes it into that split. Each bound split row gets its
     * own instance.
     */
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
                // Nothing is written when the split already holds the calculator value. With a
                // split row as input field, only the watcher of that same split continues.
                if (splitTransaction.sum == calculatorKeyboard.getAmountForBalance()) return;
                if (calculatorKeyboard.getInputField() instanceof GuideObjectFormatAmountListItemViewHolder) {
                    GuideObjectFormatAmountListItemViewHolder inputField = (GuideObjectFormatAmountListItemViewHolder) calculatorKeyboard.getInputField();
                    if (!splitTransaction.primaryKey.equals(inputField.splitTransaction.primaryKey))
                        return;
                }
                // Only text that matches the active input field's editable counts, so text set on
                // other rows during binding is ignored.
                if (s.toString().equals(calculatorKeyboard.getInputField().getEditable().toString())) {
                    if (transaction.isOnlineTransaction(balanceLogic) && (transaction.getTransactionType() == 0 || transaction.getTransactionType() == 1)) {
                        // Online types 0 and 1 write only a finished value. The value is capped at
                        // the total and kept from pushing the main split below 0. Example: total
                        // 100, main 70, this split 30 typed as 50 gives main 50.
                        if (!calculatorKeyboard.isNoOperation())
                            return;
                        double newValue = calculatorKeyboard.getAmountForBalance();
                        if (newValue >= transaction.getSum())
                            newValue = transaction.getSum();
                        double difference = newValue - splitTransaction.sum;
                        double mainValue = mainSplitIndex == null ? 0 : transaction.getSplitTransactions().get(mainSplitIndex).sum;
                        mainValue -= difference;
                        // When the main split would go negative, the new value shrinks by that
                        // amount, so the main split ends at 0.
                        if (mainValue < 0) {
                            newValue += mainValue;
                        }
                        splitTransaction.sum = newValue;
                        recalculateSplitSums();
                    } else {
                        // Offline, or on other types, the split takes the calculator value
                        // directly, with no balancing.
                        splitTransaction.sum = calculatorKeyboard.getAmountForBalance();
                    }
                }
            }
            // The split total row refreshes after every change, including ignored ones.
            mListView.post(() -> mListViewAdapter.notifyItemChanged(listItemIds.indexOf(2)));
        }
    }

    /**
     * A time picker that clamps the chosen time between optional bounds, where -1 disables a
     * bound.
     */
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

            // The hour is clamped first and the minutes only on the boundary hour. Example: max
            // 14:30, a choice of 15:10 gives 14:10, and 14:45 gives 14:30.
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

            // The picker is moved only when clamping changed the value. The clamped time is passed
            // on in every case.
            if (newHour != hourOfDay || newMinutes != minute)
                updateTime(newHour, newMinutes);
            super.onTimeChanged(view, newHour, newMinutes);
        }
    }
}
