/*
 * Lets the user clear an account's password after checking details they enter against that
 * account: a free text held in balanceValue, an optional amount and a date. These are passed to
 * MPAccountManager.canResetAccountPassword. The account comes from the saved state or the intent
 * extra, and falls back to the current account. A RecyclerView shows five holders built once in
 * initListItems, one per id in listItemIds. Each row's listeners write into balanceValue,
 * amountValue or dateValue, and onBindViewHolder reads those values back. On success the password
 * is set to null, the account is saved in the background, and the dialog's OK ends the activity
 * with RESULT_OK.
 */
package com.jaltenia.moneyproandroid.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPDatePickerDialogFragment;
import com.jaltenia.moneyproandroid.datamanager.MPAccount;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ResetPasswordActivity extends Hilt_ResetPasswordActivity {

    /**
     * Intent extra with the primary key of the account to reset; when it is absent or fetchAccount
     * finds nothing, init uses the current account instead.
     */
    public static final String EXTRA_PRIMARY_KEY = "ResetPasswordActivity.PrimaryKey";
    public static final String RESULT = "ResetPasswordActivity.Result";

    /**
     * View-type ids for the five rows, also stored as entries in listItemIds; configureListItems
     * adds them in this order, so each id's adapter position equals its value.
     */
    private static final int hintListItemId = 0;
    private static final int balanceListItemId = 1;
    private static final int amountListItemId = 2;
    private static final int dateListItemId = 3;
    private static final int resetButtonListItemId = 4;

    /**
     * Message dialog with one OK button, used for both the success and the failure result. The
     * message is kept in the saved bundle across recreation but the click listener is not, so init
     * re-attaches the success listener to a recreated dialog.
     */
    public static class ResetResultDialogFragment extends DialogFragment {
        private String mMessage;
        private DialogInterface.OnClickListener mPositiveButtonOnClickListener;

        public void setMessage(String message) {
            mMessage = message;
        }

        public void setPositiveButtonOnClickListener(DialogInterface.OnClickListener positiveButtonOnClickListener) {
            mPositiveButtonOnClickListener = positiveButtonOnClickListener;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment rebuilt by the fragment manager never has setMessage called on it, so its
            // text must come from the bundle.
            if (savedInstanceState != null) {
                mMessage = savedInstanceState.getString("message");
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString("message", mMessage);
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            builder.setMessage(mMessage)
                    .setPositiveButton(R.string.OkButtonTitle, mPositiveButtonOnClickListener);
            return builder.create();
        }
    }

    @Inject
    ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;
    @Inject
    TextListItemViewHolder.Factory factoryTextListItemViewHolder;

    @Inject
    MPAccountManager accountManager;
    @Inject
    MPNumberFormatter formatter;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private TextViewListItemViewHolder hintListItem;
    private TextListItemViewHolder balanceListItem, amountListItem, dateListItem;
    private ButtonListItemViewHolder resetButtonListItem;

    /**
     * Saved in onSaveInstanceState so that the same account is fetched again after recreation.
     */
    private String primaryKey = null;
    private MPAccount account;
    /**
     * Values mirrored from the three input rows; null means the field is empty or was cleared.
     */
    private String balanceValue = null;
    private Number amountValue = null;
    private Date dateValue = null;

    /**
     * Ordered view-type ids the adapter shows; created empty in initListItems and filled by
     * configureListItems.
     */
    private List<Integer> listItemIds;

    private final View.OnClickListener dateListItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker starts at the chosen date, or at today when no date has been picked yet.
            final Calendar calendar = Calendar.getInstance();
            if (dateValue == null)
                calendar.setTime(MPDateUtils.today());
            else
                calendar.setTime(dateValue);
            MPDatePickerDialogFragment datePickerFragment = new MPDatePickerDialogFragment();
            datePickerFragment.setCalendar(calendar);
            // Only year, month and day are overwritten on the same Calendar, so the time of day of
            // the earlier value, or of today, carries over into dateValue.
            datePickerFragment.setOnDateSetListener((view, year, month, dayOfMonth) -> {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                dateValue = calendar.getTime();
                // Rebinds only the date row, looking up its position through listItemIds.
                mListViewAdapter.notifyItemChanged(listItemIds.indexOf(dateListItemId));
            });
            datePickerFragment.show(getSupportFragmentManager(), "datePicker");
        }
    };

    /**
     * Success action kept in a field so that init can attach it again to a recreated dialog; it
     * returns RESULT_OK and closes the screen.
     */
    private final DialogInterface.OnClickListener resetSuccessOnClickListener = (dialog, which) -> {
        setResult(Activity.RESULT_OK);
        finish();
    };
    private final View.OnClickListener resetButtonListItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A reset needs an account, balance text and a date, and a missing amount is passed as
            // 0. Any null among these, or a rejected check, leads to the failure message.
            if (account != null && balanceValue != null && dateValue != null && accountManager.canResetAccountPassword(account, balanceValue, (amountValue == null ? 0d : amountValue.doubleValue()), dateValue)) {
                // Clearing the password is the reset itself; the save is started before the dialog
                // is shown.
                account.setPassword(null);
                accountManager.updateAccountInBackground(account);
                ResetResultDialogFragment resultDialog = new ResetResultDialogFragment();
                resultDialog.setMessage(getString(R.string.ForgotPasswordSuccessful));
                resultDialog.setPositiveButtonOnClickListener(resetSuccessOnClickListener);
                resultDialog.show(getSupportFragmentManager(), "ResetResultDialogFragment");
            } else {
                ResetResultDialogFragment resultDialog = new ResetResultDialogFragment();
                resultDialog.setMessage(getString(R.string.ForgotMessageTransactionNotFound));
                // On failure OK only dismisses the dialog and the user stays on the form.
                resultDialog.setPositiveButtonOnClickListener((dialog, which) -> {

                });
                resultDialog.show(getSupportFragmentManager(), "ResetResultDialogFragment");
            }
        }
    };

    /**
     * Adapter over the prebuilt holders: it neither inflates nor recycles views per position, and
     * each view type maps to its single holder. It also tells the divider decoration where to draw
     * and how much space to add.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback,
            MPDividerItemDecoration.OffsetCallback {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Hands back the holder built in initListItems for that type; this relies on each type
            // appearing only once in listItemIds.
            if (viewType == hintListItemId)
                return hintListItem;
            else if (viewType == balanceListItemId)
                return balanceListItem;
            else if (viewType == amountListItemId)
                return amountListItem;
            else if (viewType == dateListItemId)
                return dateListItem;
            else if (viewType == resetButtonListItemId)
                return resetButtonListItem;
            else
                return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Only the three input rows are bound; the hint and the button keep what initListItems
            // set. A null value binds as empty text.
            if (holder == balanceListItem) {
                if (balanceValue == null)
                    balanceListItem.setText("");
                else
                    balanceListItem.setText(balanceValue);
            } else if (holder == amountListItem) {
                if (amountValue == null)
                    amountListItem.setText("");
                else
                    amountListItem.setText(formatter.formatAmountJava(amountValue.doubleValue(), ""));
            } else if (holder == dateListItem) {
                if (dateValue == null)
                    dateListItem.setText("");
                else
                    dateListItem.setText(SimpleDateFormat.getDateInstance(DateFormat.MEDIUM).format(dateValue));
            }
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
            // Neither the hint nor the reset button gets a divider; the three input rows do.
            if (listItemIds.get(position) == hintListItemId)
                return false;

            return listItemIds.get(position) != resetButtonListItemId;
        }

        @Override
        public void itemOffsetsForPosition(int position, Rect offset) {
            if (listItemIds.get(position) == hintListItemId) {
                // Gives the hint row 10 dp above and 20 dp below; at a density of 2.0 that is 20
                // and 40 pixels.
                offset.top = Math.round(10 * getResources().getDisplayMetrics().density);
                offset.bottom = Math.round(20 * getResources().getDisplayMetrics().density);
            }
        }
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("primaryKey", primaryKey);
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);

        if (savedInstanceState != null) {
            // The saved key wins over the intent extra so that recreation keeps the same account.
            primaryKey = savedInstanceState.getString("primaryKey");
            // A recreated success dialog gets its OK action back.
            ResetResultDialogFragment resultDialog = (ResetResultDialogFragment) getSupportFragmentManager().findFragmentByTag("ResetResultDialogFragment");
            // The success dialog is recognised only by its message text, since that is all the
            // fragment restores.
            if (resultDialog != null && getString(R.string.ForgotPasswordSuccessful).equals(resultDialog.mMessage)) {
                resultDialog.setPositiveButtonOnClickListener(resetSuccessOnClickListener);
            }
        } else
            primaryKey = getIntent().getStringExtra(EXTRA_PRIMARY_KEY);

        // Falls back to the current account when there is no key or fetchAccount returns null.
        if (primaryKey != null)
            account = accountManager.fetchAccount(primaryKey);
        if (account == null)
            account = accountManager.getCurrent();

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this,
                themeManager, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);
        mListViewAdapter = new ListViewAdapter();
        // The adapter serves as both the draw and the offset callback of the decoration.
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        dividerItemDecoration.setOffsetCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        // Holders are built after the adapter exists; the list stays empty until loadData calls
        // configureListItems.
        initListItems();
    }

    public void appDidBecomeActive() {

    }

    public void appDidEnterBackground() {

    }

    /**
     * Restyles each prebuilt holder, so it needs initListItems to have run first.
     */
    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        hintListItem.applyCurrentTheme();
        balanceListItem.applyCurrentTheme();
        amountListItem.applyCurrentTheme();
        dateListItem.applyCurrentTheme();
        // Reset button takes the neutral colour for its background and its text.
        resetButtonListItem.setButtonBackground(themeManager.drawableForButton(themeManager.colorNeutralValue()));
        resetButtonListItem.setButtonTextColor(themeManager.colorNeutralSumText());
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        // Back closes the screen without setting a result.
        finish();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Rebuilds the row list on each load; it needs listItemIds, which initListItems creates.
        configureListItems();
    }

    private void initListItems() {
        listItemIds = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        hintListItem = new TextViewListItemViewHolder(inflater.inflate(R.layout.list_item_textview, mListView, false), null, themeManager);
        hintListItem.setPadding(10, 0 ,10 , 0);
        hintListItem.setText(R.string.ForgotText);

        balanceListItem = factoryTextListItemViewHolder.create(inflater.inflate(R.layout.list_item_text, mListView, false), null);
        balanceListItem.setHint(R.string.AccountCellTitle);
        balanceListItem.setMultiline(false);
        balanceListItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
        balanceListItem.setClearButtonVisible(true);
        // Clearing sets the stored value to null as well as the text, and the text listener keeps
        // balanceValue equal to what is typed.
        balanceListItem.setClearButtonOnClickListener(view -> {
            balanceValue = null;
            balanceListItem.setText("");
        });
        balanceListItem.setOnTextChangeListener(value -> {
            balanceValue = value;
        });

        amountListItem = factoryTextListItemViewHolder.create(inflater.inflate(R.layout.list_item_text, mListView, false), null);
        amountListItem.setHint(R.string.SumCellTitle);
        // Signed decimal keyboard, so negative and fractional amounts can be entered.
        amountListItem.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        amountListItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
        amountListItem.setClearButtonVisible(true);
        amountListItem.setClearButtonOnClickListener(view -> {
            amountValue = null;
            amountListItem.setText("");
        });
        amountListItem.setOnTextChangeListener(text -> {
            // Empty text leaves amountValue as it was; only the clear button sets it to null.
            if (!text.isEmpty()) {
                // Uses the default locale's number format; where the separator is ',', the text
                // "12.5" becomes "12,5" and parses to 12.5.
                DecimalFormat format = (DecimalFormat) DecimalFormat.getNumberInstance();
                try {
                    // Accept '.' as the decimal separator regardless of locale
                    amountValue = format.parse(text.replace(".",
                            Character.toString(format.getDecimalFormatSymbols().getDecimalSeparator())));
                } catch (ParseException e) {
                    // Text that fails to parse is reported and treated as an amount of 0.
                    exception(e);
                    amountValue = 0d;
                }
            }
        });

        // Date row cannot be typed into; tapping the row or its text opens the picker.
        dateListItem = factoryTextListItemViewHolder.create(inflater.inflate(R.layout.list_item_text, mListView, false), dateListItemOnClickListener);
        dateListItem.setHint(R.string.DateItem);
        dateListItem.setTextEditable(false);
        dateListItem.setTextOnClickListener(dateListItemOnClickListener);
        dateListItem.setClearButtonVisible(true);
        dateListItem.setClearButtonOnClickListener((view) -> {
            dateValue = null;
            dateListItem.setText("");
        });

        resetButtonListItem = factoryButtonListItemViewHolder.create(inflater.inflate(R.layout.list_item_button, mListView, false));
        resetButtonListItem.setButtonText(R.string.ResetPassword);
        // This listener does the check and shows the result dialog.
        resetButtonListItem.setButtonOnClickListener(resetButtonListItemOnClickListener);
    }

    private void configureListItems() {
        // Cleared first so that repeated loads do not add duplicate rows; a full notify follows
        // because the whole list is rebuilt.
        listItemIds.clear();
        listItemIds.add(hintListItemId);
        listItemIds.add(balanceListItemId);
        listItemIds.add(amountListItemId);
        listItemIds.add(dateListItemId);
        listItemIds.add(resetButtonListItemId);

        mListViewAdapter.notifyDataSetChanged();
    }
}
