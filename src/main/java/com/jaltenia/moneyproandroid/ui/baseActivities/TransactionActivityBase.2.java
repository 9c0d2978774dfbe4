package com.jaltenia.moneyproandroid.ui.baseActivities;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.ActionSheetDialog;
import com.jaltenia.moneyproandroid.ActionSheetDialogItem;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.GoalView;
import com.jaltenia.moneyproandroid.controls.MPDatePickerDialogFragment;
import com.jaltenia.moneyproandroid.controls.MPEditText;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPSplitTransaction;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.recyclerView.DatePeriodicityListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.FormatAmountListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public abstract class TransactionActivityBase extends Hilt_TransactionActivityBase {
    @Inject
    public MPBalanceLogic balanceLogic;
    private TextListItemViewHolder checkNumberListItem;
    private DatePeriodicityListItemViewHolder datePeriodicityListItem;
    private TextListItemViewHolder descriptionListItem;
    private FormatAmountListItemViewHolder extraPaymentListItem;
    private GoalView goalView;
    private FormatAmountListItemViewHolder interestListItem;
    protected boolean isEditing;
    private boolean isFromImport;
    private RecyclerView mListView;
    private List<Integer> listItemIds = new ArrayList<>();
    private ListViewAdapter mListViewAdapter;
    private FormatAmountListItemViewHolder principalListItem;
    @Inject
    MPTransactionLogic transactionLogic;
    protected MPTransaction transaction;
    private TransactionTypeListViewAdapter transactionTypeMenuListViewAdapter;

    @Override
    protected int contentViewId() {
        return R.layout.activity_transaction;
    }

    public static class TimePickerDialogFragment extends DialogFragment {

        /**
         * These fields are static and shared by every dialog instance, so a value stays until it
         * is assigned again. They must be set before show() is called.
         */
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
            final int minute = calendar.get(Calendar.MINUTE);

            // Create a new instance of MPTimePickerDialog and return it
            MPTimePickerDialog dialog = new MPTimePickerDialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog, onTimeSetListener, hour, minute, DateFormat.is24HourFormat(getActivity()));
            dialog.minHour = minHour;
            dialog.minMinute = minMinute;
            dialog.maxHour = maxHour;
            dialog.maxMinute = maxMinute;

            return dialog;
        }
    }

    protected boolean isGoalViewVisible = false;

    /**
     * Copies the value of the field being edited on the calculator keyboard into the matching
     * interest, principal or extra-payment field of the transaction, then refreshes the dependent
     * rows.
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
            // With no active calculator field there is nothing to apply, so the transaction is
            // left unchanged.
            if(calculatorKeyboard.getInputField() == null) {
                return;
            }
            double val = calculatorKeyboard.getInputField().getAmountForBalance();

            // These checks compare by identity, so only the exact holder being edited routes its
            // value into the matching field.
            if (calculatorKeyboard.getInputField() == interestListItem) {
                if (transaction.isOnlineTransaction(balanceLogic)) {
                    // On an online transaction the total stays fixed, so a new interest value
                    // comes out of principal. The old interest is added back first, then the new
                    // one is subtracted. For example, principal 900, interest 100 and new interest
                    // 150 give principal 850, and the total stays 1000.
                    transaction.setPrincipal(transaction.getPrincipal() + transaction.getInterest());
                    transaction.setPrincipal(transaction.getPrincipal() - val);
                }
                transaction.setInterest(val);
            }
            if (calculatorKeyboard.getInputField() == principalListItem) {
                transaction.setPrincipal(val);
            }
            if (calculatorKeyboard.getInputField() == extraPaymentListItem) {
                if (transaction.isOnlineTransaction(balanceLogic)) {
                    // Same rebalancing as for interest: the old extra payment is returned to
                    // principal before the new value is taken out. The sum of principal, interest
                    // and extra payment is unchanged.
                    transaction.setPrincipal(transaction.getPrincipal() + transaction.getExtraPayment());
                    transaction.setPrincipal(transaction.getPrincipal() - val);
                }
                transaction.setExtraPayment(val);
            }

            // The first split is kept equal to interest + principal + extra payment. Later splits
            // are left untouched.
            if (!transaction.getSplitTransactions().isEmpty()) {
                ((MPSplitTransaction) transaction.getSplitTransactions().get(0)).sum = transaction.getInterest() + transaction.getPrincipal() + transaction.getExtraPayment();
            }

            // The refresh is posted rather than run inline, so rows 2 and 9 are rebound after the
            // current text-change callback returns.
            mListView.post(() -> {
                mListViewAdapter.notifyItemChanged(listItemIds.indexOf(2));
                mListViewAdapter.notifyItemChanged(listItemIds.indexOf(9));
            });
        }
    };

    /**
     * Opens a date picker seeded with the transaction's date. It writes the picked day back and
     * may switch the class type.
     */
    private final View.OnClickListener dateOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.clearFocus();
            calculatorKeyboard.hide();
            Calendar c = Calendar.getInstance();
            // The picker starts from the transaction's current date. Setting only year, month and
            // day below keeps its time of day.
            c.setTime(transaction.getDate());
            MPDatePickerDialogFragment mpDatePickerDialogFragment = new MPDatePickerDialogFragment();
            mpDatePickerDialogFragment.setCalendar(c);
            mpDatePickerDialogFragment.setOnDateSetListener((view1, year, month, day) -> {
                {
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, day);
                    transaction.setDate(c.getTime());
                    // Class type switches automatically only for new transactions. A registered
                    // one dated after the end of today becomes type 1. A type-1 one moved before
                    // the end of today becomes type 0. A date exactly at the end of today changes
                    // neither.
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
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(11));
                }
            });

            // For type 7 the selectable date is capped at maxDateByTransaction. A null result
            // means there is no cap.
            if(transaction.getTransactionType() == 7) {
                Date date = transactionLogic.maxDateByTransaction(transaction);

                if(date != null) {
                    mpDatePickerDialogFragment.setMaxDate(date.getTime());
                }
            }
            mpDatePickerDialogFragment.show(getSupportFragmentManager(), "datePicker");
        }
    };
    private final View.OnClickListener timeOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.clearFocus();
            calculatorKeyboard.hide();
            Calendar c = Calendar.getInstance();
            c.setTime(transaction.getDate());

            // The listener edits the same Calendar c, so the chosen hour and minute replace only
            // the time and keep the date.
            TimePickerDialogFragment.calendar = c;
            TimePickerDialogFragment.onTimeSetListener = (view1, hourOfDay, minute) -> {
                {
                    c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    c.set(Calendar.MINUTE, minute);
                    transaction.setDate(c.getTime());
                    mListViewAdapter.notifyItemChanged(listItemIds.indexOf(11));
                }
            };

            if(transaction.getTransactionType() == 7) {
                Date date = transactionLogic.maxDateByTransaction(transaction);

                // The hour/minute cap applies only when the transaction already falls on the same
                // day as the max date. On other days any time is allowed.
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
    private final View.OnClickListener periodicityOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();
            View view1 = getCurrentFocus();
            if (view1 instanceof MPEditText) {
                ((MPEditText) view1).hideSoftKeyboard(TransactionActivityBase.this);
            }
            // Periodicity is disabled for 500 ms while the list rebuilds, which absorbs repeated
            // taps.
            datePeriodicityListItem.setPeriodicityClickable(false);
            // Class type follows registration: registered transactions get 1, others get 0.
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
    private final View.OnClickListener transactionMenuDescriptionOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();
            if (descriptionListItem.isFocused()) {
                descriptionListItem.clearFocus(TransactionActivityBase.this);
            } else {
                // The description row is scrolled into view before focus is requested.
                int position = listItemIds.indexOf(14);
                mListView.scrollToPosition(position);
                descriptionListItem.requestFocus(TransactionActivityBase.this);
            }
        }
    };
    private final View.OnClickListener transactionMenuImageOnClickListener = view -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clearFocus();
        // Without a camera feature the source sheet is skipped and the library opens directly.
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
    private final View.OnClickListener transactionMenuCheckNumberOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();
            if (checkNumberListItem.isFocused()) {
                checkNumberListItem.clearFocus(TransactionActivityBase.this);
            } else {
                // The check-number row is scrolled into view first, so it is on screen when focus
                // is requested.
                int position = listItemIds.indexOf(15);
                mListView.scrollToPosition(position);
                checkNumberListItem.requestFocus(TransactionActivityBase.this);
            }
        }
    };
    private final View.OnClickListener transactionMenuPayeeOnClickListener = view -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clear();
        currentItem = null;

        {
            showPayeeListActivity();
        }
    };
    private final View.OnClickListener transactionMenuClassTypeOnClickListener = view -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clearFocus();
        showClassTypeListActivity();
    };
    private final View.OnClickListener pictureViewOnClickListener = view -> {
        calculatorKeyboard.hide();
        calculatorKeyboard.clearFocus();
        showPictureViewerActivity(view.getId());
    };
    private final View.OnClickListener paidButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            handlePaidClick(transaction);
        }
    };
    private final View.OnClickListener deleteButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            calculatorKeyboard.hide();
            calculatorKeyboard.clearFocus();
            ActionSheetDialogItem[] items;
            // When the transaction can be changed directly, only a single delete (tag 1) is
            // offered. Otherwise the choice is tag 2, deleteObject(transaction, false), or tag 3,
            // deleteObject(transaction).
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
            if (item.getTag() == 1) {
                transactionLogic.deleteObject(transaction);
                // Only the single-delete path reports RESULT_OK, and only for an activity opened
                // from import.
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
    private final View.OnClickListener transactionTypeMenuOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The view's tag must hold an Integer, or the cast fails.
            int tag = (int)view.getTag();
            if (isGoalViewVisible) {
                // In goal mode, tag 0 is always allowed. Any other goal type requires the Goals
                // feature.
                if (tag != 0 && !billingManager.isFeatureAvailable(MPBillingManager.Companion.Feature.Goals.INSTANCE)) {
                    showFeatureUnavailable(MPBillingManager.Companion.Feature.Goals.INSTANCE, null);
                    return;
                }
                goalView.changeGoalType(tag);
                setTransactionTypeMenuVisible(false, true);
                updateBarButtonsState();
                transactionTypeMenuListViewAdapter.notifyDataSetChanged();
            } else {
                calculatorKeyboard.hide();
                calculatorKeyboard.clearFocus();
                // Tag -1 expands the menu to the full list and keeps it open. No type change
                // happens.
                if (tag == -1) {
                    transactionTypeMenuListViewAdapter.showFullList = true;
                    transactionTypeMenuListViewAdapter.notifyDataSetChanged();
                } else {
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
        super.onNewIntent(intent);
        startActivity(intent);
        finish();
    }

}
