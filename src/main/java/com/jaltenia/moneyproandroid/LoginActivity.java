/*
 * Gates the app behind an account password: it picks an account from saved state or the launching
 * intent, else the current one, and shows it in a fixed list with either a four-digit keypad entry
 * or a text password field and login button. Rows are built once in initListItems, and
 * configureListItems picks which of them the adapter shows through listItemIds. Wrong entries show
 * a toast and count attempts; from the third failure a reset dialog is offered if the account
 * allows it. Every successful path (correct password, an account without a password, biometric
 * success, a completed reset) ends in close(), which makes the account current and then either
 * restarts into MainActivity or returns RESULT_OK.
 */
package com.jaltenia.moneyproandroid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.calculatorKeyboard.MPPasswordKeyboard;
import com.jaltenia.moneyproandroid.controls.MPResetPasswordDialogFragment;
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager;
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPFingerprintIconHandler;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.recyclerView.ButtonListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.LogoListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SimplePasswordListItemHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity.AccountListActivity;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class LoginActivity extends Hilt_LoginActivity implements MPBiometricsManager.MPBiometricCallback {

    /**
     * The five ids below serve both as RecyclerView view types and as the entries of listItemIds,
     * so they must stay distinct; onCreateViewHolder maps any id other than 0–3 to the login
     * button row.
     */
    private static final String TAG = "LoginActivity";    private static final int logoListItemId = 0;
    private static final int accountListItemId = 1;
    private static final int simplePasswordListItemId = 2;
    private static final int passwordListItemId = 3;
    private static final int loginButtonListItemId = 4;

    /**
     * Let onActivityResult tell an account pick apart from a finished password reset.
     */
    private static final int REQUEST_CODE_ACCOUNT = 1001;
    private static final int REQUEST_CODE_RESET_PASSWORD = 1002;

    /**
     * Intent extra keys read in init on a fresh launch; EXTRA_NEED_RESTART_APP defaults to false
     * when absent.
     */
    public static final String EXTRA_PRIMARY_KEY = "LoginActivity.PrimaryKey";
    public static final String EXTRA_NEED_RESTART_APP = "LoginActivity.NeedRestartApp";

    /**
     * primaryKey may stay null, and init then falls back to the current account; attemptsCount
     * counts failures for the shown account and is reset when the account changes.
     */
    private String primaryKey = null;
    private int attemptsCount = 0;
    private boolean needRestartApp = false;

    /**
     * Read without null checks by the row, keypad and close logic, so init must have set it first.
     */
    private MPAccountBase account;

    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;

    /**
     * Ordered view types of the visible rows, rebuilt from scratch by configureListItems.
     */
    private List<Integer> listItemIds;

    /**
     * Each holder is created once and returned as-is by onCreateViewHolder, so each row type can
     * appear at most once in the list.
     */
    private LogoListItemViewHolder logoListItem;
    private SimpleListItemViewHolder accountListItem;
    private SimplePasswordListItemHolder simplePasswordListItem;
    private TextListItemViewHolder passwordListItem;
    private ButtonListItemViewHolder loginButtonListItem;

    private MPPasswordKeyboard passwordKeyboard;

    private MPFingerprintIconHandler fingerprintIconHandler;

    @Inject MPAccountManager accountManager;
    @Inject MPBiometricsManager biometricsManager;

    @Inject TextListItemViewHolder.Factory factoryTextListItemViewHolder;
    @Inject ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;

    /**
     * Held so that a new keystroke can cancel the last error message before it times out.
     */
    private Toast errorToast = null;

    @Override
    protected int contentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onSaveInstanceState (Bundle outState) {
        // These keys must match the ones read back in init.
        outState.putString("primaryKey", primaryKey);
        outState.putInt("attemptsCount", attemptsCount);
        outState.putBoolean("needRestartApp", needRestartApp);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        super.init(savedInstanceState);

        // Saved state wins over the intent, so the attempt count survives recreation; only a fresh
        // launch starts it at 0.
        if (savedInstanceState != null) {
            primaryKey = savedInstanceState.getString("primaryKey");
            attemptsCount = savedInstanceState.getInt("attemptsCount");
            needRestartApp = savedInstanceState.getBoolean("needRestartApp");
        } else {
            Intent intent = getIntent();
            primaryKey = intent.getStringExtra(EXTRA_PRIMARY_KEY);
            needRestartApp = intent.getBooleanExtra(EXTRA_NEED_RESTART_APP, false);
            attemptsCount = 0;
        }

        if (primaryKey != null) {
            account = accountManager.fetchAccount(primaryKey);
        }

        // Covers both a null key and a key for which fetchAccount returned null.
        if (account == null) {
            account = accountManager.getCurrent();
        }

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        MPDividerItemDecoration dividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(dividerItemDecoration);

        mListViewAdapter = new ListViewAdapter();
        // The adapter decides through drawDividerForPosition which rows get a divider.
        dividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Create password keyboard
        passwordKeyboard = new MPPasswordKeyboard(layoutInflater.inflate(R.layout.view_password_keyboard, null), themeManager);

        LinearLayout layoutCalculatorKeyboard = findViewById(R.id.layout_calculator_keyboard);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;

        // The keypad's height is 65% of the screen width and it spans the full width; for example,
        // on a 1080×2340 display it is 702 px high and topBound is 2340 − 702 = 1638.
        int keyboardHeight = (int)(deviceWidth * 0.65);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(deviceWidth, keyboardHeight);
        passwordKeyboard.topBound = deviceHeight - keyboardHeight;

        layoutCalculatorKeyboard.addView(passwordKeyboard.view, lp);
        passwordKeyboard.configure(layoutCalculatorKeyboard);
        passwordKeyboard.applyCurrentTheme();

        // initListItems must run after passwordKeyboard exists, because it hands the keypad its
        // click listener; listItemIds stays empty until configureListItems fills it.
        initListItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a non-null returned key switches the account, and the attempt count restarts for
        // the new account before the rows are rebuilt.
        if (requestCode == REQUEST_CODE_ACCOUNT && resultCode == RESULT_OK) {
            final String primaryKey_ = data.getStringExtra("AccountListActivity.AccountPrimaryKey");
            if (primaryKey_ != null) {
                primaryKey = primaryKey_;
                account = accountManager.fetchAccount(primaryKey_);
                attemptsCount = 0;
                configureListItems();
            }
        }

        // A completed password reset counts as a successful login.
        if (requestCode == REQUEST_CODE_RESET_PASSWORD && resultCode == RESULT_OK) {
            close();
        }
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        actionBar.hide();

        // Uses the row holders, so it relies on initListItems having created them.
        logoListItem.applyCurrentTheme();
        accountListItem.applyCurrentTheme();
        passwordListItem.applyCurrentTheme();
        loginButtonListItem.setButtonBackground(themeManager.drawableForButton(themeManager.colorNeutralValue()));
        loginButtonListItem.setButtonTextColor(themeManager.colorNeutralSumText());
    }

    @Override protected void onResume() {
        super.onResume();
        // Shows the biometric prompt on every resume while fingerprint login is enabled for the
        // account.
        startFingerprintAuthIfNeeded();

        // Refreshed on each resume because the account may have changed in onActivityResult.
        if (accountManager.fingerprintAuthenticationEnabled(account)) {
            accountListItem.setDisclosureIndicator(themeManager.getFingerprintIcon());
        } else {
            accountListItem.setDisclosureIndicator(themeManager.disclosureIndicator());
        }

        // After 100 ms, an account with a simple password gets the keypad; any other account hides
        // the keypad and focuses the text field.
        new Handler().postDelayed(() -> {
            if (account.hasPassword() && account.isSimplePassword) {
                passwordKeyboard.show();
            } else {
                passwordKeyboard.hide();
                passwordListItem.requestFocus();
            }
        }, 100);
    }

    @Override
    public void onBackPressed() {
        // disabled back navigation from Login controller
        log("onBackPressed ignored");
    }

    @Override
    protected void loadData() {
        super.loadData();
        configureListItems();
    }

    /**
     * Builds every possible row once; which ones are shown is decided later by configureListItems.
     */
    private void initListItems() {
        listItemIds = new ArrayList<>();

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Logo
        logoListItem = new LogoListItemViewHolder(layoutInflater.inflate(R.layout.list_item_logo, mListView, false), logger, themeManager);

        // Account
        accountListItem = new SimpleListItemViewHolder(layoutInflater.inflate(R.layout.list_item_simple, mListView, false), accountListItemOnClickListener, logger, themeManager);
        ViewGroup.LayoutParams layoutParams = accountListItem.itemView.getLayoutParams();
        final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        // Fixes the row at 56 dp converted to pixels; at a density of 2.75 that gives (int)(56 ×
        // 2.75) = 154 px.
        layoutParams.height = (int) (56 * scale);
        accountListItem.itemView.setLayoutParams(layoutParams);
        accountListItem.setHint(R.string.AccountTitle);
        accountListItem.setHintVisibility(View.VISIBLE);

        // With fingerprint login enabled, the disclosure icon becomes a tappable fingerprint
        // button, and a tap restarts the prompt only when the icon handler reports it available.
        if (accountManager.fingerprintAuthenticationEnabled(account)) {
            accountListItem.setDisclosureIndicatorVisibility(View.VISIBLE);
            accountListItem.setDisclosureIndicator(themeManager.getFingerprintIcon());
            fingerprintIconHandler = new MPFingerprintIconHandler(accountListItem.getDisclosureIndicatorView(), themeManager.disclosureIndicator(), themeManager, logger);
            accountListItem.setDisclosureIndicatorOnClickListener(v -> {
                if (fingerprintIconHandler.isAvailableNow()) {
                    startFingerprintAuthIfNeeded();
                }
            });
        } else {
            accountListItem.setDisclosureIndicator(themeManager.disclosureIndicator());
            accountListItem.setOnClickListener(null);
        }

        // Simple password
        simplePasswordListItem = new SimplePasswordListItemHolder(layoutInflater.inflate(R.layout.list_item_simple_password, mListView, false), this, themeManager);
        simplePasswordListItem.clear();
        // Keypad taps go to the simple-password row, which is built with this activity.
        passwordKeyboard.setClickListener(simplePasswordListItem);

        // Password
        passwordListItem = factoryTextListItemViewHolder.create(layoutInflater.inflate(R.layout.list_item_text, mListView, false), null);
        passwordListItem.setPasswordMode();
        passwordListItem.setHint(R.string.PasswordCellTitle);
        passwordListItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordListItem.setClearButtonVisible(true);
        passwordListItem.setText("");

        passwordListItem.setClearButtonOnClickListener(v -> passwordListItem.setText(""));

        // Any edit to the typed password dismisses a pending error toast.
        passwordListItem.setOnTextChangeListener(text -> {
            if (errorToast != null) {
                errorToast.cancel();
                errorToast = null;
            }
        });

        // The keyboard's Done action checks the password just as the login button does; other
        // actions are left unhandled.
        passwordListItem.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkPassword();
                return true;
            }
            return false;
        });

        // Login button
        loginButtonListItem = factoryButtonListItemViewHolder.create(layoutInflater.inflate(R.layout.list_item_button, mListView, false));
        loginButtonListItem.setButtonText(R.string.LoginButtonTitle);
        loginButtonListItem.setButtonOnClickListener(loginButtonListItemOnClickListener);
    }

    /**
     * Logo and account rows are always shown; for example, an account with a simple password
     * yields [0, 1, 2], while any other yields [0, 1, 3, 4], including an account without a
     * password.
     */
    private void configureListItems() {
        log("configureListItems");
        listItemIds.clear();

        listItemIds.add(logoListItemId);
        listItemIds.add(accountListItemId);

        if (account.hasPassword() && account.isSimplePassword) {
            listItemIds.add(simplePasswordListItemId);
        } else {
            listItemIds.add(passwordListItemId);
            listItemIds.add(loginButtonListItemId);
        }

        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the account list in select mode; the chosen key comes back through onActivityResult
     * under REQUEST_CODE_ACCOUNT.
     */
    private final View.OnClickListener accountListItemOnClickListener = v -> {
        Intent intent = new Intent(LoginActivity.this, AccountListActivity.class);
        intent.putExtra("AccountListActivity.SelectMode", true);
        startActivityForResult(intent, REQUEST_CODE_ACCOUNT);
    };

    private void startFingerprintAuthIfNeeded() {
        if (accountManager.fingerprintAuthenticationEnabled(account)) {
            // Registers this activity first so that onSuccess and onFailure reach it when the
            // prompt finishes.
            biometricsManager.setCallback(this);
            biometricsManager.showBiometricPrompt(this);
        }
    }

    /**
     * Checks only when exactly four characters are entered; a wrong code shows the error, counts
     * an attempt and clears the digits after 100 ms, and a shorter non-empty entry just dismisses
     * the last error.
     */
    public void simplePassTextChanged(String text) {
        if (text.length() == 4) {
            if (account.isEqualPasswords(text)) {
                close();
            } else {
                errorToast = Toast.makeText(this, R.string.ErrorLoginMessage, Toast.LENGTH_LONG);
                errorToast.show();
                addAttempt();
                new Handler().postDelayed(() -> simplePasswordListItem.clear(), 100);
            }
        } else {
            if (!text.isEmpty()) {
                if (errorToast != null) {
                    errorToast.cancel();
                    errorToast = null;
                }
            }
        }
    }

    private final View.OnClickListener loginButtonListItemOnClickListener = v -> checkPassword();

    private void checkPassword() {
        // An account without a password logs in whatever text was typed.
        if (account.hasPassword() && !account.isEqualPasswords(passwordListItem.getText())) {
            errorToast = Toast.makeText(this, R.string.ErrorLoginMessage, Toast.LENGTH_LONG);
            errorToast.show();
            addAttempt();
        } else {
            close();
        }
    }

    private void addAttempt() {
        attemptsCount++;
        // From the third failure onward, each further failure opens a new reset dialog if the
        // account allows password reset; choosing reset starts ResetPasswordActivity for this
        // primaryKey.
        if (attemptsCount >= 3 && account.enableResetPassword) {
            MPResetPasswordDialogFragment resetPasswordDialogFragment = new MPResetPasswordDialogFragment();
            resetPasswordDialogFragment.setPositiveButtonOnClickListener((dialog, which) -> {
                Intent intent = new Intent(this, ResetPasswordActivity.class);
                intent.putExtra("ResetPasswordActivity.PrimaryKey", primaryKey);
                startActivityForResult(intent, REQUEST_CODE_RESET_PASSWORD);
            });
            resetPasswordDialogFragment.show(getSupportFragmentManager(), "MPResetPasswordDialogFragment");
        }
    }

    public void close() {
        // Makes the logged-in account current if it differs from the one already current.
        if (!accountManager.getCurrent().primaryKey.equals(account.primaryKey)) {
            accountManager.setCurrentAccount(account.primaryKey);
        }

        // The restart path opens MainActivity as the root of a fresh task. The other path returns
        // RESULT_OK to the caller.
        if (needRestartApp) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            // These flags clear the existing task so MainActivity starts as its only root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.transition_none, R.anim.transition_out_down);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
            overridePendingTransition(0, R.anim.transition_out_down);
        }
    }

    /**
     * The adapter inflates nothing; it serves the prebuilt holders and reads positions from
     * listItemIds.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == logoListItemId) return logoListItem;
            if (viewType == accountListItemId) return accountListItem;
            if (viewType == simplePasswordListItemId) return simplePasswordListItem;
            if (viewType == passwordListItemId) return passwordListItem;

            return loginButtonListItem;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only the account row depends on data, and its title is taken from the account's name
            // on each bind.
            if (holder == accountListItem) {
                accountListItem.setTitle(account.name);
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
            // Dividers are drawn only under the account row and the text password row.
            return listItemIds.get(position) == accountListItemId || listItemIds.get(position) == passwordListItemId;
        }
    }

    /**
     * MPBiometricsManager.MPBiometricCallback
     */

    @Override
    public void onSuccess() {
        log("success biometric login");
        // A biometric match logs in the same way as a correct password.
        close();
    }

    @Override
    public void onFailure(int recoverableError) {
        log("ERROR: biometric login failure: " + recoverableError);
        // Passes the error code to the icon handler, which was created only if fingerprint login
        // was enabled when the rows were built.
        fingerprintIconHandler.changeState(recoverableError);
    }
}
