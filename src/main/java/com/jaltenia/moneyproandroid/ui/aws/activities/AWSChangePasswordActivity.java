/*
 * Shows a change-password form as a fixed list of four rows: old password, new password,
 * confirmation and a tip. Text watchers on the three fields copy each edit into a string field.
 * The new password is rated for strength, the confirmation is checked against it, and the Done
 * button is enabled or disabled after every edit. Done sends the old and new passwords to the
 * injected password changer behind a blocking progress dialog. On success a dialog closes the
 * screen when confirmed, and on failure a dialog shows a message chosen from the error.
 */
package com.jaltenia.moneyproandroid.ui.aws.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.PasswordListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import sync.logic.auth.IPasswordChanger;
import sync.logic.auth.LocalizationForException;

@AndroidEntryPoint
public class AWSChangePasswordActivity extends Hilt_AWSChangePasswordActivity {
    /**
     * Rating of the new password: NONE while it is empty, LOW keeps Done disabled, and MEDIUM or
     * HIGH allow it.
     */
    private enum PasswordStrength {
        NONE, LOW, MEDIUM, HIGH
    }

    /**
     * These row ids are also the RecyclerView view types, so they must stay distinct for each row
     * to map to its own holder.
     */
    private static final int oldPasswordListItemId = 0;
    private static final int newPasswordListItemId = 1;
    private static final int confirmationListItemId = 2;
    private static final int tipListItemId = 3;

    /**
     * Filled by Hilt injection and used only by tryToChangePassword.
     */
    @Inject
    IPasswordChanger passwordChanger;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;

    /**
     * Each holder is built once in initListItems and handed out as-is by the adapter, so its field
     * keeps its text for the life of the screen.
     */
    private PasswordListItemViewHolder oldPasswordListItem;
    private PasswordListItemViewHolder newPasswordListItem;
    private PasswordListItemViewHolder confirmationListItem;
    private TextViewListItemViewHolder tipListItem;
    private List<Integer> listItemIds;

    /**
     * Latest text of each field, written by the text watchers. Each is null until its field is
     * first edited, and TextUtils.isEmpty treats that as empty.
     */
    private String oldPasswordString;
    private String newPasswordString;
    private String confirmationString;
    private boolean submitButtonEnabled = false;
    private PasswordStrength passwordStrength = PasswordStrength.NONE;

    @Override
    protected int contentViewId() {
        return R.layout.activity_aws_change_password;
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        super.init(savedInstanceState);

        setCustomTitle(R.string.ChangePinCellTitle);

        mListView = (RecyclerView) findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);
        mListViewAdapter = new ListViewAdapter();
        // The adapter acts as the decoration's draw callback, so it decides for each position
        // whether a divider is drawn.
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        initListItems();
        configureListItems();
        updateSubmitButtonState();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
    }

    @Override
    protected void onLeftBarButtonClick(View view) {
        // Leaves without saving anything typed.
        finish();
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();

        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButtonText(getString(R.string.DoneButtonTitle));
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        // Does not re-check the fields; it relies on updateSubmitButtonState having disabled the
        // button.
        tryToChangePassword();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // The adapter never rebinds these holders, so the theme has to be pushed to each of them
        // directly.
        oldPasswordListItem.applyCurrentTheme();
        newPasswordListItem.applyCurrentTheme();
        confirmationListItem.applyCurrentTheme();
        tipListItem.applyCurrentTheme();
    }

    private void initListItems() {
        listItemIds = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        float density = getResources().getDisplayMetrics().density;

        oldPasswordListItem = new PasswordListItemViewHolder(inflater.inflate(R.layout.list_item_password, mListView, false), themeManager);
        // Only the old-password row hides its toggle button; the other two password rows keep it.
        oldPasswordListItem.toggleButton.setVisibility(View.GONE);
        oldPasswordListItem.editText.setHint(R.string.AccountPasswordPlaceholder);
        oldPasswordListItem.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        oldPasswordListItem.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                oldPasswordString = s.toString();
                updateSubmitButtonState();
            }
        });

        newPasswordListItem = new PasswordListItemViewHolder(inflater.inflate(R.layout.list_item_password, mListView, false), themeManager);
        newPasswordListItem.editText.setHint(R.string.AccountNewPassword);
        newPasswordListItem.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        newPasswordListItem.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                newPasswordString = s.toString();
                checkPasswordStrength(newPasswordString);
                updateSubmitButtonState();
            }
        });

        confirmationListItem = new PasswordListItemViewHolder(inflater.inflate(R.layout.list_item_password, mListView, false), themeManager);
        confirmationListItem.editText.setHint(R.string.AccountConfirmPasswordPlaceholder);
        confirmationListItem.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The confirmation hint only ever shows the mismatch error, so it takes the delete-button
        // colour once, here.
        confirmationListItem.hintLabel.setTextColor(themeManager.colorDeleteButton());
        confirmationListItem.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                confirmationString = s.toString();
                checkConfirmationString();
                updateSubmitButtonState();
            }
        });

        tipListItem = new TextViewListItemViewHolder(getLayoutInflater().inflate(R.layout.list_item_textview, mListView, false), null, themeManager);
        // Pads the tip by 16 dp on the sides, 8 dp on top and nothing at the bottom. For example,
        // density 2.0 gives 32, 16, 32 and 0 pixels.
        tipListItem.itemView.setPadding(
                (int) (16 * density),
                (int) (8 * density),
                (int) (16 * density),
                0);
        tipListItem.setText(R.string.AWSPasswordTips);
    }

    private void configureListItems() {
        // Clearing first keeps a repeated call from adding duplicate rows. Positions 0 to 3 end up
        // holding ids 0 to 3 in display order.
        listItemIds.clear();

        listItemIds.add(oldPasswordListItemId);
        listItemIds.add(newPasswordListItemId);
        listItemIds.add(confirmationListItemId);
        listItemIds.add(tipListItemId);
        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Rates the password from three flags: length of at least 8, at least one uppercase letter,
     * and at least one digit or other character. For example, "Abcdefg1" sets all three and is
     * HIGH; "Abcde1" is MEDIUM because it has length 6 with both kinds; "ABCDEFGH" is MEDIUM
     * because it reaches length 8 and has uppercase; "abcdefgh" and "Ab1" are LOW.
     */
    private void checkPasswordStrength(String password) {
        int m = password.length();
        // An empty password clears the label and resets the rating to NONE. It refreshes the
        // button itself because it returns early.
        if (m == 0) {
            newPasswordListItem.hintLabel.setText("");
            passwordStrength = PasswordStrength.NONE;
            updateSubmitButtonState();
            return;
        }
        int numberUppercaseCases = 0;
        int numberDigits = 0;
        int numberSpecialChars = 0;

        for (int i = 0; i < m; i++) {
            char sChar = password.charAt(i);
            // Compares against ASCII ranges: 97–122 is a–z, 65–90 is A–Z and 48–57 is 0–9. Every
            // other character, including spaces and non-ASCII letters, counts as special.
            if (sChar >= 97 && sChar <= 122) {
                // lowercase letters do not affect the strength
            } else if (sChar >= 65 && sChar <= 90) {
                numberUppercaseCases += 1;
            } else if (sChar >= 48 && sChar <= 57) {
                numberDigits += 1;
            } else {
                numberSpecialChars += 1;
            }
        }

        int minLengthSufficient = m >= 8 ? 1 : 0;
        int hasUpperCase = numberUppercaseCases > 0 ? 1 : 0;
        int hasDigitOrSpecialChar = (numberDigits > 0 || numberSpecialChars > 0) ? 1 : 0;

        if (minLengthSufficient != 0 && hasUpperCase != 0 && hasDigitOrSpecialChar != 0) {
            newPasswordListItem.hintLabel.setText(getString(R.string.AWSPasswordStrength, getString(R.string.AWSPasswordStrengthHigh)));
            newPasswordListItem.hintLabel.setTextColor(themeManager.colorTransactionStateRegistered());
            passwordStrength = PasswordStrength.HIGH;
        }
        else if ((hasUpperCase != 0 && hasDigitOrSpecialChar != 0 && m > 5 && m <= 7) ||
                (minLengthSufficient != 0 && (hasUpperCase != 0 || hasDigitOrSpecialChar != 0))) {
            newPasswordListItem.hintLabel.setText(getString(R.string.AWSPasswordStrength, getString(R.string.AWSPasswordStrengthMedium)));
            newPasswordListItem.hintLabel.setTextColor(themeManager.colorTransactionStateOverdue());
            passwordStrength = PasswordStrength.MEDIUM;
        }
        else if ((minLengthSufficient == 0 && hasUpperCase == 0 && hasDigitOrSpecialChar == 0)) {
            newPasswordListItem.hintLabel.setText(getString(R.string.AWSPasswordStrength, getString(R.string.AWSPasswordStrengthLow)));
            newPasswordListItem.hintLabel.setTextColor(themeManager.colorDeleteButton());
            passwordStrength = PasswordStrength.LOW;
        } else {
            newPasswordListItem.hintLabel.setText(getString(R.string.AWSPasswordStrength, getString(R.string.AWSPasswordStrengthLow)));
            newPasswordListItem.hintLabel.setTextColor(themeManager.colorDeleteButton());
            passwordStrength = PasswordStrength.LOW;
        }
    }

    private void checkConfirmationString() {
        // The error appears only when the confirmation has text and differs from the new password.
        // An empty confirmation clears the hint.
        if (!TextUtils.isEmpty(confirmationString) && !TextUtils.equals(newPasswordString, confirmationString)) {
            confirmationListItem.hintLabel.setText(getString(R.string.ErrorAccountPasswordConfirmationMessage));
        } else {
            confirmationListItem.hintLabel.setText("");
        }
    }

    private void updateSubmitButtonState() {
        // The isEmpty checks come first, so the length call never runs on a null new password.
        // Done is enabled only when every field is filled, the new password has at least 5
        // characters and is rated MEDIUM or HIGH, and the confirmation matches it exactly.
        submitButtonEnabled =
                !TextUtils.isEmpty(oldPasswordString) &&
                !TextUtils.isEmpty(newPasswordString) &&
                !TextUtils.isEmpty(confirmationString) &&
                newPasswordString.length() >= 5 &&
                passwordStrength != PasswordStrength.NONE &&
                passwordStrength != PasswordStrength.LOW &&
                TextUtils.equals(newPasswordString, confirmationString);

        actionBarViewHolder.setRightBarButtonEnabled(submitButtonEnabled);
    }

    private void tryToChangePassword() {
        // Not cancelable, so the form cannot be used again until one of the callbacks dismisses
        // the dialog.
        ProgressDialog progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setTitle(R.string.ChangePinCellTitle);
        progressDialog.setMessage(getString(R.string.WaitMessage));
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Both lambdas return null because the callback types require a return value.
        passwordChanger.changePasswordJava(oldPasswordString, newPasswordString, () -> {
            progressDialog.dismiss();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            alertDialog.setTitle(R.string.ChangePinCellTitle);
            alertDialog.setMessage(R.string.AWSChangePasswordDone);
            // Confirming the success dialog closes the screen.
            alertDialog.setPositiveButton(R.string.OkButtonTitle, (dialog, which) -> finish());
            alertDialog.create().show();
            return null;
        }, t -> {
            progressDialog.dismiss();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            alertDialog.setTitle(R.string.ChangePinCellTitle);
            // The message resource is looked up from the throwable, with GetCurrencyRateError
            // passed as the default id.
            alertDialog.setMessage(LocalizationForException.INSTANCE.stringIdOrDefault(t, R.string.GetCurrencyRateError));
            // Confirming the error dialog only dismisses it, leaving the form filled in for
            // another attempt.
            alertDialog.setPositiveButton(R.string.OkButtonTitle, (dialog, which) -> {});
            alertDialog.create().show();
            return null;
        });
    }

    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        @Override
        public int getItemViewType(int position) {
            // Each position returns its own row id as the view type, so RecyclerView asks
            // onCreateViewHolder once per row instead of reusing one row's holder for another.
            return listItemIds.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Returns the prebuilt holder for the type rather than inflating a new one. An unknown
            // type falls through and returns null.
            RecyclerView.ViewHolder res = null;
            if (viewType == oldPasswordListItemId) {
                res = oldPasswordListItem;
            } else if (viewType == newPasswordListItemId) {
                res = newPasswordListItem;
            } else if (viewType == confirmationListItemId) {
                res = confirmationListItem;
            } else if (viewType == tipListItemId) {
                res = tipListItem;
            }
            return res;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return listItemIds.size();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Every row gets a divider except the tip.
            return listItemIds.get(position) != tipListItemId;
        }
    }
}
