package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import androidx.recyclerview.widget.RecyclerView;
import com.jaltenia.moneyproandroid.calculatorKeyboard.GuideObjectFormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPCalculatorKeyboard;
import com.jaltenia.moneyproandroid.controls.CategoryListView;
import com.jaltenia.moneyproandroid.controls.GoalView;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoal;
import com.jaltenia.moneyproandroid.datamanager.goals.MPGoalsInteractor;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCategoryLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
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

import javax.inject.Inject;

/**
 * Base screen for creating or editing a transaction. The main list, category list and goal view
 * share one container, and the type menu slides over them from above. Hilt fills the injected
 * fields, which therefore cannot be private.
 */
public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {
    protected MPTransaction transaction;
    protected boolean isEditing;
    private boolean isCategorySelectedFirstTime = true;
    private boolean isCategoryListVisible = false;
    protected boolean isGoalViewVisible = false;

    @Inject
    public MPBalanceLogic balanceLogic;
    @Inject
    public MPCategoryLogic categoryLogic;
    @Inject
    IMPObserverConnector connector;
    @Inject
    MPGoalsInteractor interactor;
    // View
    private View containerView;
    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private GoalView goalView;
    private boolean listItemsCreated = false;
    private RecyclerView transactionTypeMenuListView;
    private TransactionTypeListViewAdapter transactionTypeMenuListViewAdapter;
    private boolean isTransactionTypeMenuVisible;
    private CategoryListView categoryListView;
    // View items
    private GuideObjectListItemViewHolder cashFlowListItem;
    private SplitTotalListItemViewHolder splitTotalListItem;
    private GuideObjectFormatAmountListItemViewHolder cashFlowAmountListItem;
    private GuideObjectFormatAmountListItemViewHolder secondCashFlowAmountListItem;
    private GuideObjectListItemViewHolder assetsListItem;
    private GuideObjectListItemViewHolder liabilitiesListItem;
    private SwitchListItemViewHolder changeBalanceListItem;
    private FormatAmountListItemViewHolder interestListItem;
    private FormatAmountListItemViewHolder principalListItem;
    private FormatAmountListItemViewHolder extraPaymentListItem;
    private DatePeriodicityListItemViewHolder datePeriodicityListItem;
    private SimpleCheckMarkListItemViewHolder reconcileListItem;
    private TransactionMenuListItemViewHolder transactionMenuListItem;
    private TextListItemViewHolder descriptionListItem;
    private TextListItemViewHolder checkNumberListItem;
    private TextListItemViewHolder payeeListItem;
    private TextListItemViewHolder classTypeListItem;
    private SwitchListItemViewHolder autoListItem;
    private SimpleListItemViewHolder periodicityListItem;
    private SimpleListItemViewHolder endPeriodicityListItem;
    private TextViewListItemViewHolder obWarningListItem;
    private TextListItemViewHolder ownerListItem;
    private ButtonListItemViewHolder paidButtonListItem;
    private ButtonListItemViewHolder deleteButtonListItem;
    private AttachmentsListItemViewHolder attachmentsListItem;
    // Other
    private boolean createCopy;
    private MPSplitTransaction splitTransactionForActivate = null;
    private String goalPrimaryKey;
    private boolean isForCreateNewGoal;
    /**
     * Boxed so that null can mean no hide is pending for any split.
     */
    private Integer lastLostFocusSplitIndex = null;
    /**
     * Created with the thread's looper when the activity is built, so delayed focus work runs on
     * the UI thread.
     */
    private final Handler handler = new Handler();
    // Hides the empty "no category" split after a delay and refreshes the first split row
    private final Runnable hideSplitRunnable = new Runnable() {
        @Override
        public void run() {
            hideNoCategorySplitIfNeeded();
            // The row refresh is posted to the list, so it runs after hideNoCategorySplitIfNeeded
            // has returned, on a later turn of the message loop.
            mListView.post(() -> mListViewAdapter.notifyItemChanged(firstSplitIndex()));
        }
    };

    @Override
    protected void onDestroy() {
        // The category list is disconnected only if it was created, so an activity destroyed
        // before setup does not touch the connector.
        super.onDestroy();
        if (categoryListView != null) {
            connector.disconnect(categoryListView);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        configureFocusChangeListeners();
        // Every start resets the type menu to hidden, without animation.
        setTransactionTypeMenuVisible(false, false);
        // && binds tighter than ||, so an open category list alone keeps it open on every start.
        // Otherwise it opens on its own only on the first start of a new, non-copied, non-goal
        // transaction of type 0 or 1 whose first split has no category that categoryLogic can
        // find, or that has no splits at all.
        if (!isForCreateNewGoal &&
                isFirstAppear &&
                !isEditing &&
                !createCopy &&
                (transaction.getTransactionType() == 0 || transaction.getTransactionType() == 1) &&
                (transaction.getSplitTransactions().isEmpty() || categoryLogic.getObject(transaction.getSplitTransactions().get(0).categoryPrimaryKey) == null) ||
                isCategoryListVisible) {
            // Set false when the category list opens by itself on start.
            isCategorySelectedFirstTime = false;
            setCategoryListViewVisible(true, false);
        } else {
            setCategoryListViewVisible(false, false);
        }
        updateBarButtonsState();
        if (goalPrimaryKey != null) {
            // A goal replaces the transaction content. Both lists are made invisible and
            // isGoalViewVisible drives the menu fades and the title from here on.
            if (isCategoryListVisible) {
                categoryListView.view.setVisibility(View.INVISIBLE);
            }
            mListView.setVisibility(View.INVISIBLE);
            goalView.getView().setVisibility(View.VISIBLE);
            isGoalViewVisible = true;
            // The goal is fetched only once. Editing binds the fetched goal itself; any other case
            // binds goal.clone_2() instead.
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
        // Cleared last, so the automatic category list and the goal fetch above happen only on the
        // first start.
        isFirstAppear = false;
    }

    @Override
    public void onBackPressed() {
        // Back closes the type menu first, then lets the category list consume it, and only then
        // leaves the screen.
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

    @Override
    public void onCurrencyButtonClick() {
        // Only split amount rows are of interest. The matching split is kept in
        // splitTransactionForActivate.
        super.onCurrencyButtonClick();
        MPCalculatorKeyboard.ClickListener inputField = calculatorKeyboard.getInputField();
        if (inputField == null || !(inputField instanceof GuideObjectFormatAmountListItemViewHolder)) {
            return;
        }
        GuideObjectFormatAmountListItemViewHolder viewHolder = (GuideObjectFormatAmountListItemViewHolder)inputField;
        // There is no break, so the last split equal to the holder's wins. The stored reference is
        // the element from the transaction's own list, not the holder's object.
        for (MPSplitTransaction split : transaction.getSplitTransactions()) {
            if (split.equals(viewHolder.splitTransaction)) {
                splitTransactionForActivate = split;
            }
        }
    }

    /**
     * Rebinds every row; use it after changes that can add or remove rows.
     */
    protected void updateList() {
        mListViewAdapter.notifyDataSetChanged();
    }

    private void setTransactionTypeMenuVisible(boolean show, boolean fromButtonTap) {
        isTransactionTypeMenuVisible = show;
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
                transactionTypeMenuListView.setTranslationY(0 - containerView.getHeight());
                // The menu starts one container height above its place and slides down. It becomes
                // visible at animation start, which is also when the topmost content view fades
                // out.
                transactionTypeMenuListView.animate().setInterpolator(new AccelerateInterpolator()).translationY(0).alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        transactionTypeMenuListView.setVisibility(View.VISIBLE);
                        // Only one content view is faded: the goal view if shown, else the
                        // category list if shown, else the main list. Hiding the menu must restore
                        // the same one.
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
            if (fromButtonTap) {
                // The reverse slide restores content alpha as it starts. Visibility and
                // showFullList are reset only when it ends, so the menu stays drawable while it
                // moves.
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
                // The non-animated hide parks the menu above the container and resets it, so a
                // later tap animation starts from the same state.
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

    private void setCategoryListViewVisible(boolean show, boolean fromButtonTap) {
        isCategoryListVisible = show;
        if (show) {
            if (fromButtonTap) {
                categoryListView.view.setTranslationY(0 - containerView.getHeight());
                categoryListView.view.animate().setInterpolator(new AccelerateInterpolator()).translationY(0).alpha(1).setDuration(500).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        categoryListView.view.setVisibility(View.VISIBLE);
                        // While the type menu is open it already controls the content fade, so the
                        // main list alpha is left alone here and when hiding.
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
                        categoryListView.view.setVisibility(View.INVISIBLE);
                        // The bar buttons are refreshed only after the animated hide finishes. The
                        // non-animated path leaves that to the caller, as onStart does.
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

    @Override
    public void onFocusViewChanged(boolean hasFocus, MPCalculatorKeyboard.ClickListener focusView) {
        // Only split amount rows trigger the delayed refresh or hide.
        if (!(focusView instanceof GuideObjectFormatAmountListItemViewHolder)) {
            return;
        }
        GuideObjectFormatAmountListItemViewHolder holder = (GuideObjectFormatAmountListItemViewHolder)focusView;
        // Stays 0 when no split equals the holder's split, so the first split row is the one
        // refreshed or remembered.
        int index = 0;
        for (MPSplitTransaction split : transaction.getSplitTransactions()) {
            if (split.equals(holder.splitTransaction)) {
                index = transaction.getSplitTransactions().indexOf(split);
                break;
            }
        }
        // Focus returning to the same split within the 200 ms delay cancels the pending hide, so
        // moving focus away and back does not remove the split. This only applies to online
        // transactions.
        if (hasFocus) {
            Integer lastLostFocusSplitIndex = this.lastLostFocusSplitIndex;
            if (lastLostFocusSplitIndex != null
                    && lastLostFocusSplitIndex == index
                    && transaction.isOnlineTransaction(balanceLogic)) {
                this.lastLostFocusSplitIndex = null;
                handler.removeCallbacks(hideSplitRunnable);
            }
        } else {
            // Non-online transactions just redraw the split row after 200 ms. Online ones remember
            // the index and schedule hideSplitRunnable, which the hasFocus branch can cancel.
            if (!transaction.isOnlineTransaction(balanceLogic)) {
                int finalIndex = index;
                handler.postDelayed(() -> mListView.post(() -> mListViewAdapter.notifyItemChanged(firstSplitIndex() + finalIndex)), 200);
            } else {
                lastLostFocusSplitIndex = index;
                handler.postDelayed(hideSplitRunnable, 200);
            }
        }
    }

    private void updateTitle() {
        // Arrows
        if (isTransactionTypeMenuVisible) {
            actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    themeManager.expandLessIcon(), null);
        } else {
            actionBarViewHolder.mTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    themeManager.expandMoreIcon(), null);
        }

        // Goal screens show the goal type name. Only an existing goal loses the arrow and the tap
        // handler; a new goal keeps the ones set above.
        if (isGoalViewVisible) {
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
        // System transactions cannot change type, so the title is neither tappable nor marked with
        // an arrow.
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
        // The theme can be applied before the rows exist. In that case only the action bar,
        // category list and goal view are themed, and the bar buttons are not refreshed.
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
        // Set after applyCurrentTheme so this color overrides the row's themed text color.
        ownerListItem.setTextColor(themeManager.colorBudgetLightText());
        // The paid button uses the planned-state color in planned-only mode and the restore color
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
        // Bold and text size are set after theming so that theming does not undo them.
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
}
