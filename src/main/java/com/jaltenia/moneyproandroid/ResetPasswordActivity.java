/*
 * Lets a user clear the password of an account by entering a text value, an amount and a date,
 * which the account manager checks through canResetAccountPassword. The rows are fixed view
 * holders built once in initListItems, listed by id in configureListItems (run from loadData), and
 * served by ListViewAdapter, whose view types are those same ids. The fields balanceValue,
 * amountValue and dateValue are shared state: row listeners write them, binding reads them to fill
 * the rows, and the reset button reads them for the check. initListItems must run before
 * configureListItems, since it creates listItemIds and every holder. On success the password is
 * set to null, saved in the background, and the success dialog's OK button returns RESULT_OK and
 * finishes.
 */
package com.jaltenia.moneyproandroid;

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
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ResetPasswordActivity extends Hilt_ResetPasswordActivity {

    /**
     * Each id is both a row's entry in listItemIds and its adapter view type, numbered 0 to 4; the
     * ids must stay distinct because onCreateViewHolder picks the holder by them.
     */
    private static final int hintListItemId = 0;
    private static final int balanceListItemId = hintListItemId + 1;
    private static final int amountListItemId = balanceListItemId + 1;
    private static final int dateListItemId = amountListItemId + 1;
    private static final int resetButtonListItemId = dateListItemId + 1;

    /**
     * Intent extra naming the account to reset; if it is absent or fetchAccount returns null, the
     * current account is used instead.
     */
    public static final String EXTRA_PRIMARY_KEY = "ResetPasswordActivity.PrimaryKey";
    public static final String RESULT = "ResetPasswordActivity.Result";

    private TextViewListItemViewHolder hintListItem;

    private TextListItemViewHolder balanceListItem;
    private TextListItemViewHolder amountListItem;
    private TextListItemViewHolder dateListItem;
    private ButtonListItemViewHolder resetButtonListItem;
    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;

    @Inject
    TextListItemViewHolder.Factory factoryTextListItemViewHolder;
    @Inject
    ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;

    @Inject
    MPAccountManager accountManager;

    @Inject
    MPNumberFormatter formatter;

    private MPAccount account;

    private List<Integer> listItemIds;
    /**
     * Saved in onSaveInstanceState so that a recreated activity reloads the same account.
     */
    private String primaryKey = null;

    /**
     * A null value means the field is empty; a null amount is passed as 0.0 to the reset check.
     */
    private String balanceValue = null;
    private Number amountValue = null;
    private Date dateValue = null;

    @Override
    protected int contentViewId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("primaryKey", primaryKey);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // After recreation the fragment manager restores the success dialog, but not its click
        // listener, so it is looked up by the tag used when showing it and the listener is
        // attached again.
        if (savedInstanceState != null) {
            primaryKey = savedInstanceState.getString("primaryKey");
            Fragment resetDialog = getSupportFragmentManager().findFragmentByTag("ResetResultDialogFragment.Success");
            if (resetDialog instanceof ResetResultDialogFragment) {
                ((ResetResultDialogFragment) resetDialog).setPositiveButtonOnClickListener(resetSuccessOnClickListener);
            }
        } else {
            primaryKey = getIntent().getStringExtra(EXTRA_PRIMARY_KEY);
        }
        if (primaryKey != null) {
            account = accountManager.fetchAccount(primaryKey);
        }
        if (account == null) {
            account = accountManager.getCurrent();
        }

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter acts as both draw and offset callback for the divider decoration, so it has
        // to exist before the callbacks are set.
        MPDividerItemDecoration itemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(itemDecoration);
        mListViewAdapter = new ListViewAdapter();
        itemDecoration.setDrawCallback(mListViewAdapter);
        itemDecoration.setOffsetCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        initListItems();
    }

    @Override
    public void appDidBecomeActive() {

    }

    @Override
    public void appDidEnterBackground() {
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        hintListItem.applyCurrentTheme();

        balanceListItem.applyCurrentTheme();
        amountListItem.applyCurrentTheme();
        dateListItem.applyCurrentTheme();
        // The button row is themed through its button background and text colour, not through an
        // applyCurrentTheme call on the holder.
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
        finish();
    }

    @Override
    protected void loadData() {
        super.loadData();
        configureListItems();
    }

    private void initListItems() {

        listItemIds = new ArrayList<>();

        LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The hint row is built directly rather than through the injected factory and has no click
        // listener.
        hintListItem = new TextViewListItemViewHolder(layoutInflater.inflate(R.layout.list_item_textview, mListView, false), null, themeManager);
        hintListItem.setPadding(10, 0, 10, 0);
        hintListItem.setText(R.string.ForgotText);

        balanceListItem = factoryTextListItemViewHolder.create(layoutInflater.inflate(R.layout.list_item_text, mListView, false), null);
        balanceListItem.setHint(R.string.AccountCellTitle);
        balanceListItem.setMultiline(false);
        balanceListItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
        balanceListItem.setClearButtonVisible(true);
        // Clearing resets both the stored value and the shown text, so the next bind also shows an
        // empty field.
        balanceListItem.setClearButtonOnClickListener((v) -> {
            balanceValue = null;
            balanceListItem.setText("");
        });
        // Editing the text down to nothing stores "" rather than null, so only a field never typed
        // in or cleared with the button counts as null on reset.
        balanceListItem.setOnTextChangeListener(text -> {
            balanceValue = text;
        });

        amountListItem = factoryTextListItemViewHolder.create(layoutInflater.inflate(R.layout.list_item_text, mListView, false), null);
        amountListItem.setHint(R.string.SumCellTitle);
        amountListItem.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountListItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
        amountListItem.setClearButtonVisible(true);
        amountListItem.setClearButtonOnClickListener((v) -> {
            amountValue = null;
            amountListItem.setText("");
        });
        amountListItem.setOnTextChangeListener(text -> {
            // Empty text leaves amountValue unchanged, so deleting all digits keeps the last
            // parsed number.
            if (!text.isEmpty()) {
                // In a locale whose decimal separator is ',', the text "12.5" becomes "12,5"
                // before parsing and yields 12.5; text that cannot be parsed is reported through
                // exception(e) and stored as 0.0.
                DecimalFormat df = (DecimalFormat) DecimalFormat.getNumberInstance();
                try {
                    // Accept '.' as the decimal separator regardless of the locale
                    amountValue = df.parse(text.replace(".", Character.toString(df.getDecimalFormatSymbols().getDecimalSeparator())));
                } catch (ParseException e) {
                    exception(e);
                    amountValue = 0.0;
                }
            }
        });

        // The date text cannot be typed into; tapping the row or its text opens the date picker.
        dateListItem = factoryTextListItemViewHolder.create(layoutInflater.inflate(R.layout.list_item_text, mListView, false), dateListItemOnClickListener);
        dateListItem.setHint(R.string.DateItem);
        dateListItem.setTextEditable(false);
        dateListItem.setTextOnClickListener(dateListItemOnClickListener);
        dateListItem.setClearButtonVisible(true);
        dateListItem.setClearButtonOnClickListener((v) -> {
            dateValue = null;
            dateListItem.setText("");
        });

        resetButtonListItem = factoryButtonListItemViewHolder.create(layoutInflater.inflate(R.layout.list_item_button, mListView, false));
        resetButtonListItem.setButtonText(R.string.ResetPassword);
        resetButtonListItem.setButtonOnClickListener(resetButtonListItemOnClickListener);
    }

    /**
     * Rows always come in this order; positions are still found with indexOf, so reordering only
     * needs changes here.
     */
    private void configureListItems() {
        listItemIds.clear();
        listItemIds.add(hintListItemId);
        listItemIds.add(balanceListItemId);
        listItemIds.add(amountListItemId);
        listItemIds.add(dateListItemId);
        listItemIds.add(resetButtonListItemId);
        mListViewAdapter.notifyDataSetChanged();
    }

    private final View.OnClickListener dateListItemOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The picker starts at the stored date, or at today when none is set.
            Calendar calendar = java.util.Calendar.getInstance();

            if (dateValue == null) {
                calendar.setTime(MPDateUtils.today());
            } else {
                calendar.setTime(dateValue);
            }

            MPDatePickerDialogFragment dialogFragment = new MPDatePickerDialogFragment();
            dialogFragment.setCalendar(calendar);
            // Only year, month and day are replaced on the same calendar, so every other field
            // keeps its starting value; then only the date row is rebound.
            dialogFragment.setOnDateSetListener((picker, year, month, dom) -> {

                calendar.set(java.util.Calendar.YEAR, year);
                calendar.set(java.util.Calendar.MONTH, month);
                calendar.set(java.util.Calendar.DAY_OF_MONTH, dom);

                dateValue = calendar.getTime();
                mListViewAdapter.notifyItemChanged(listItemIds.indexOf(dateListItemId));
            });
            dialogFragment.show(getSupportFragmentManager(), "datePicker");
        }
    };

    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback, MPDividerItemDecoration.OffsetCallback {

        // Every row type is backed by a single view holder created up front
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row type appears once in the list, so returning the one prebuilt holder per
            // type is enough; an unknown type yields null.
            if (viewType == hintListItemId) {
                return hintListItem;
            } else if (viewType == balanceListItemId) {
                return balanceListItem;
            } else if (viewType == amountListItemId) {
                return amountListItem;
            } else if (viewType == dateListItemId) {
                return dateListItem;
            } else if (viewType == resetButtonListItemId) {
                return resetButtonListItem;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The hint and button rows need no binding; the three input rows are refilled from the
            // stored values so a rebound row shows the current state.
            if (holder == balanceListItem) {
                if (balanceValue == null) {
                    balanceListItem.setText("");
                } else {
                    balanceListItem.setText(balanceValue);
                }
            } else if (holder == amountListItem) {
                if (amountValue == null) {
                    amountListItem.setText("");
                } else {
                    amountListItem.setText(formatter.formatAmountJava(amountValue.doubleValue(), ""));
                }
            } else if (holder == dateListItem) {
                if (dateValue == null) {
                    dateListItem.setText("");
                } else {
                    // Dates are shown in the default locale's medium style.
                    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
                    dateListItem.setText(df.format(dateValue));
                }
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

        /**
         * No divider is drawn under the hint row or the button row; all other rows get one.
         */
        @Override
        public boolean drawDividerForPosition(int position) {
            if (listItemIds.get(position) == hintListItemId) {
                return false;
            }
            return listItemIds.get(position) != resetButtonListItemId;
        }

        @Override
        public void itemOffsetsForPosition(int position, Rect outRect) {
            // The hint row gets 10 dp of space above and 20 dp below, turned into pixels by the
            // screen density; at density 2.0 that is 20 px and 40 px.
            if (listItemIds.get(position) == hintListItemId) {
                outRect.top = Math.round(10 * getResources().getDisplayMetrics().density);
                outRect.bottom = Math.round(20 * getResources().getDisplayMetrics().density);
            }
        }
    }

    /**
     * Reports success to the caller and closes the screen once OK is pressed on the success
     * dialog.
     */
    private final DialogInterface.OnClickListener resetSuccessOnClickListener = (dialog, which) -> {
        setResult(Activity.RESULT_OK);
        finish();
    };

    private final View.OnClickListener resetButtonListItemOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Account, text value and date must all be set before the manager is asked; the amount
            // defaults to 0.0. On a match the password is cleared and the update starts in the
            // background before the dialog is shown.
            if (account != null && balanceValue != null && dateValue != null && accountManager.canResetAccountPassword(account, balanceValue, (amountValue == null) ? 0.0 : amountValue.doubleValue(), dateValue)) {
                account.setPassword(null);
                accountManager.updateAccountInBackground(account);
                ResetResultDialogFragment resetDialogFragment = new ResetResultDialogFragment();
                resetDialogFragment.setMessage(getString(R.string.ForgotPasswordSuccessful));
                resetDialogFragment.setPositiveButtonOnClickListener(resetSuccessOnClickListener);
                // init looks up this tag after recreation to reattach resetSuccessOnClickListener.
                resetDialogFragment.show(getSupportFragmentManager(), "ResetResultDialogFragment.Success");
            } else {
                // The failure dialog has an empty listener, so OK only dismisses it; its different
                // tag keeps init from attaching the success listener to it.
                ResetResultDialogFragment resetDialogFragment = new ResetResultDialogFragment();
                resetDialogFragment.setMessage(getString(R.string.ForgotMessageTransactionNotFound));
                resetDialogFragment.setPositiveButtonOnClickListener((dialog, which) -> {
                });
                resetDialogFragment.show(getSupportFragmentManager(), "ResetResultDialogFragment");
            }
        }
    };


    /**
     * Shows one message with an OK button. The message survives recreation through the saved state
     * but the listener does not, so the owner must set it again.
     */
    public static class ResetResultDialogFragment extends DialogFragment {
        private DialogInterface.OnClickListener mPositiveButtonOnClickListener;
        private String mMessage;

        public void setMessage(String message) {
            mMessage = message;
        }

        public void setPositiveButtonOnClickListener(DialogInterface.OnClickListener onClickListener) {
            mPositiveButtonOnClickListener = onClickListener;
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString("message", mMessage);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A message given through setMessage takes precedence; the saved one is used only when
            // the fragment is restored without it.
            if (mMessage == null && savedInstanceState != null) {
                mMessage = savedInstanceState.getString("message");
            }
            // The dialog uses the platform's light device-default dialog theme without an action
            // bar.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            builder.setMessage(mMessage)
                    .setPositiveButton(R.string.OkButtonTitle, mPositiveButtonOnClickListener);
            return builder.create();
        }
    }
}
