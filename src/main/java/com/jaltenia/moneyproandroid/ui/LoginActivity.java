/*
 * Shows a lock screen that unlocks one account by a four-character simple password typed on a
 * custom keyboard, by a full password typed in a text field, or by a biometric prompt. init
 * restores or reads the account key, the attempt count and the restart flag, builds a RecyclerView
 * whose rows are single pre-built view holders, and attaches the password keyboard; loadData then
 * chooses which rows appear. Every successful path ends in close(), which makes the unlocked
 * account current and then either restarts the main screen or returns RESULT_OK. Repeated failures
 * offer a password reset when the account allows it.
 */
package com.jaltenia.moneyproandroid.ui;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.R;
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
public class LoginActivity extends Hilt_LoginActivity {

    /**
     * Intent extra keys, read in init only when there is no saved instance state.
     */
    public static final String EXTRA_PRIMARY_KEY = "LoginActivity.PrimaryKey";
    public static final String EXTRA_NEED_RESTART_APP = "LoginActivity.NeedRestartApp";

    private static final String TAG = "LoginActivity";

    /**
     * Request codes that let onActivityResult tell the account picker's result apart from the
     * password reset's result.
     */
    private static final int REQUEST_CODE_ACCOUNT = 1001;
    private static final int REQUEST_CODE_RESET_PASSWORD = 1002;

    /**
     * Row ids serve both as entries of listItemIds and as RecyclerView view types, and each id
     * maps to exactly one holder field below.
     */
    private static final int logoListItemId = 0;
    private static final int accountListItemId = 1;
    private static final int simplePasswordListItemId = 2;
    private static final int passwordListItemId = 3;
    private static final int loginButtonListItemId = 4;

    private MPPasswordKeyboard passwordKeyboard;

    @Inject MPAccountManager accountManager;
    @Inject MPBiometricsManager biometricsManager;
    @Inject TextListItemViewHolder.Factory factoryTextListItemViewHolder;
    @Inject ButtonListItemViewHolder.Factory factoryButtonListItemViewHolder;

    private LogoListItemViewHolder logoListItem;
    private SimpleListItemViewHolder accountListItem;
    private SimplePasswordListItemHolder simplePasswordListItem;
    private TextListItemViewHolder passwordListItem;
    private ButtonListItemViewHolder loginButtonListItem;

    private RecyclerView mListView;

    /**
     * Ordered row ids currently shown; configureListItems rebuilds this list and the adapter reads
     * its size and entries.
     */
    private List<Integer> listItemIds;

    private ListViewAdapter mListViewAdapter;

    private MPAccountBase account;
    /**
     * Stays null when the activity was started without a key; close() and the reset flow use the
     * account object or this key.
     */
    private String primaryKey = null;
    /**
     * Failed unlock attempts; it survives recreation through the saved state and is reset to 0
     * when another account is picked.
     */
    private int attemptsCount = 0;
    private boolean needRestartApp = false;

    private MPFingerprintIconHandler fingerprintIconHandler;

    //Errors
    private Toast errorToast = null;


    //- Life circle LoginActivity ------------------------------------------------------------------
    @Override
    protected int contentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in init, or a rotation would lose the attempt
        // count and the chosen account.
        outState.putString("primaryKey", primaryKey);
        outState.putInt("attemptsCount", attemptsCount);
        outState.putBoolean("needRestartApp", needRestartApp);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Saved state takes priority over the intent, so a recreated screen keeps its failures and
        // the account picked earlier.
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

        // If no key was given, or fetching by key returns null, the current account is used
        // instead.
        if (primaryKey != null)
            account = accountManager.fetchAccount(primaryKey);
        if (account == null)
            account = accountManager.getCurrent();

        // ListView
        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is also the divider's draw callback, so drawDividerForPosition decides which
        // rows get a divider.
        MPDividerItemDecoration divider = new MPDividerItemDecoration(this, themeManager, 15, 15);
        mListView.addItemDecoration(divider);
        mListViewAdapter = new ListViewAdapter();
        divider.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        //Keyboard
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; its size comes from the layout params passed to addView
        // below.
        View keyboardView = inflater.inflate(R.layout.view_password_keyboard, null);
        passwordKeyboard = new MPPasswordKeyboard(keyboardView, themeManager);
        LinearLayout keyboardContainer = findViewById(R.id.layout_calculator_keyboard);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = metrics.widthPixels;
        int diplsayHeight = metrics.heightPixels;
        // The keyboard is 65% of the screen width tall, for example 1080 px wide gives 702 px; on
        // a 2340 px high display topBound becomes 2340 - 702 = 1638.
        int height = (int) (displayWidth * 0.65);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(displayWidth, height);

        passwordKeyboard.topBound = diplsayHeight - height;

        keyboardContainer.addView(passwordKeyboard.view, layoutParams);
        passwordKeyboard.configure(keyboardContainer);
        passwordKeyboard.applyCurrentTheme();

        //ListItems
        initListItems();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with a non-null key switches accounts; the attempt count is reset and
        // the rows are rebuilt, because the new account may use the other password style.
        if (requestCode == REQUEST_CODE_ACCOUNT) {
            if (resultCode == Activity.RESULT_OK) {
                // This key must match the extra name that AccountListActivity puts into its
                // result.
                String newPrimaryKey = data.getStringExtra("AccountListActivity.AccountPrimaryKey");
                if (newPrimaryKey != null) {
                    primaryKey = newPrimaryKey;
                    account = accountManager.fetchAccount(newPrimaryKey);
                    attemptsCount = 0;
                    configureListItems();
                }
            }
        }

        // A successful reset counts as authentication, so the screen unlocks without asking for
        // the password again.
        if (requestCode == REQUEST_CODE_RESET_PASSWORD) {
            if (resultCode == Activity.RESULT_OK) {
                //reset success well go in to the app
                close();
            }
        }
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();
        actionBar.hide();

        // The simple password holder is not themed here.
        logoListItem.applyCurrentTheme();
        accountListItem.applyCurrentTheme();
        passwordListItem.applyCurrentTheme();

        loginButtonListItem.setButtonBackground(themeManager.drawableForButton(themeManager.colorNeutralValue()));
        loginButtonListItem.setButtonTextColor(themeManager.colorNeutralSumText());
    }

    @Override
    protected void onResume() {
        super.onResume();

        log("Biometrics: Show Biometric Prompt If Needed after onResume");
        // The biometric prompt is offered on every resume, including when returning from the
        // account picker.
        startFingerprintAuthIfNeeded();

        // The indicator is refreshed on each resume because the account may have changed since
        // initListItems set it.
        if (accountManager.fingerprintAuthenticationEnabled(account)) {
            accountListItem.setDisclosureIndicator(themeManager.getFingerprintIcon());
        } else {
            accountListItem.setDisclosureIndicator(themeManager.disclosureIndicator());
        }

        // After a 100 ms delay the keyboard is shown or hidden; the condition matches
        // configureListItems, so the custom keyboard appears only when the simple password row is
        // in the list, and otherwise the text field takes focus.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (account.hasPassword() && account.isSimplePassword) {
                passwordKeyboard.show();
            } else {
                passwordKeyboard.hide();
                passwordListItem.requestFocus();
            }
        }, 100);
    }

    @Override
    public void onBackPressed () {
        // Back is swallowed, so the lock screen can only be left by unlocking.
        log("onBackPressed ignored");
    }

    @Override
    protected  void loadData() {
        super.loadData();
        // Rows are chosen here rather than in init, after initListItems has created every holder
        // that configureListItems refers to.
        configureListItems();
    }


    //- ListItems ----------------------------------------------------------------------------------
    private void initListItems () {
        // All holders are created once here and reused; the adapter hands out these same instances
        // instead of inflating new ones.
        listItemIds = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View viewLogoListItem = inflater.inflate(R.layout.list_item_logo, mListView, false);
        logoListItem = new LogoListItemViewHolder(viewLogoListItem, logger, themeManager);

        View viewAccountListItem = inflater.inflate(R.layout.list_item_simple, mListView, false);
        accountListItem = new SimpleListItemViewHolder(viewAccountListItem, accountListItemOnClickListener, logger, themeManager);

        ViewGroup.LayoutParams layoutParams = accountListItem.itemView.getLayoutParams();
        Context context = getApplicationContext();
        float scale = context.getResources().getDisplayMetrics().density;
        // Fixes the account row at 56 dp; on a density of 2.75 this is (int)(56 * 2.75) = 154 px.
        layoutParams.height = (int) (56 * scale);
        accountListItem.itemView.setLayoutParams(layoutParams);


        accountListItem.setHint(R.string.AccountTitle);
        accountListItem.setHintVisibility(View.VISIBLE);

        // The fingerprint icon handler exists only when biometrics was enabled for the account at
        // this point; otherwise it stays null.
        boolean isFingerprintAuthenticationEnabled = accountManager.fingerprintAuthenticationEnabled(account);

        if (isFingerprintAuthenticationEnabled) {
            accountListItem.setDisclosureIndicatorVisibility(View.VISIBLE);
            accountListItem.setDisclosureIndicator(themeManager.getFingerprintIcon());

            fingerprintIconHandler = new MPFingerprintIconHandler(
                    accountListItem.getDisclosureIndicatorView(),
                    themeManager.disclosureIndicator(),
                    themeManager,
                    logger);

            // A tap on the fingerprint icon re-opens the prompt only when the icon handler reports
            // it is available at that moment.
            accountListItem.setDisclosureIndicatorOnClickListener((v) -> {
                if (fingerprintIconHandler.isAvailableNow()) {
                    log("Biometrics: Show Biometric Prompt If Needed after User Click");
                    startFingerprintAuthIfNeeded();
                }
            });
        } else {
            accountListItem.setDisclosureIndicator(themeManager.disclosureIndicator());
            accountListItem.setOnClickListener(null);
        }

        View viewSimplePasswordListItem = inflater.inflate(R.layout.list_item_simple_password, mListView, false);
        simplePasswordListItem = new SimplePasswordListItemHolder(viewSimplePasswordListItem, this, themeManager);
        // The holder starts empty and receives this activity; keyboard key presses are routed to
        // this holder.
        simplePasswordListItem.clear();
        passwordKeyboard.setClickListener(simplePasswordListItem);

        View viewPasswordListItem = inflater.inflate(R.layout.list_item_text, mListView, false);

        passwordListItem = factoryTextListItemViewHolder.create(viewPasswordListItem, null);
        passwordListItem.setPasswordMode();
        passwordListItem.setHint(R.string.PasswordCellTitle);
        passwordListItem.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordListItem.setClearButtonVisible(true);
        passwordListItem.setText("");

        // The clear button empties the text, which also fires the text-change listener below.
        passwordListItem.setClearButtonOnClickListener(v -> passwordListItem.setText(""));

        // Any edit to the password dismisses an error toast still on screen.
        passwordListItem.setOnTextChangeListener(s -> {
            if (errorToast != null) {
                errorToast.cancel();
                errorToast = null;
            }
        });

        // The keyboard's Done action runs the same check as the login button; returning true
        // consumes the action.
        passwordListItem.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                checkPassword();
                return true;
            }
            return false;
        });

        View viewLoginButtonListItem = inflater.inflate(R.layout.list_item_button, mListView, false);
        loginButtonListItem = factoryButtonListItemViewHolder.create(viewLoginButtonListItem);

        loginButtonListItem.setButtonText(R.string.LoginButtonTitle);
        loginButtonListItem.setButtonOnClickListener(loginButtonListItemOnClickListener);
    }

    private void configureListItems () {
        log("configureListItems");

        // The order is logo, account, then either the simple password row alone, or the password
        // field followed by the login button.
        listItemIds.clear();
        listItemIds.add(logoListItemId);
        listItemIds.add(accountListItemId);

        // For example, an account with a simple password yields [0, 1, 2]; an account without one,
        // or with a full password, yields [0, 1, 3, 4].
        if (account.hasPassword() && account.isSimplePassword) {
            listItemIds.add(simplePasswordListItemId);
        } else {
            listItemIds.add(passwordListItemId);
            listItemIds.add(loginButtonListItemId);
        }

        mListViewAdapter.notifyDataSetChanged();
    }

    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // A view type is a row id, and the matching pre-built holder is returned; any id not
            // tested here falls through to the login button.
            if (viewType == logoListItemId) {
                return logoListItem;
            }

            if (viewType == accountListItemId) {
                return accountListItem;
            }

            if (viewType == simplePasswordListItemId) {
                return simplePasswordListItem;
            }

            if (viewType ==  passwordListItemId) {
                return passwordListItem;
            }

            return loginButtonListItem;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Only the account row has data to bind; its title is refreshed whenever
            // notifyDataSetChanged runs after the account changes.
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

            // Dividers are drawn only under the account row and the password text row.
            if ((listItemIds.get(position) == accountListItemId) ||
                        (listItemIds.get(position) == passwordListItemId)) {
                return true;
            }
            return false;
        }
    }


    //- ListView events ----------------------------------------------------------------------------
    private final View.OnClickListener accountListItemOnClickListener = view -> {
        // Opens the account list in select mode; the chosen key comes back through
        // onActivityResult under REQUEST_CODE_ACCOUNT.
        Intent intent = new Intent(LoginActivity.this, AccountListActivity.class);
        intent.putExtra("AccountListActivity.SelectMode", true);
        startActivityForResult(intent, REQUEST_CODE_ACCOUNT);
    };

    private void startFingerprintAuthIfNeeded() {
        // Each call installs a new callback on the biometrics manager before showing the prompt.
        if (accountManager.fingerprintAuthenticationEnabled(account)) {
            log("Biometrics: Show Biometric Prompt");
            // On success the screen unlocks; an error code updates the fingerprint icon.
            biometricsManager.setCallback(new MPBiometricsManager.MPBiometricCallback() {
                @Override
                public void onSuccess() {
                    log("Biometrics: Login Success");
                    close();
                }

                @Override
                public void onFailure(int errorCode) {
                    log("Biometrics: ERROR! (code " + errorCode + ")");
                    // The handler is null when fingerprint was not enabled while initListItems
                    // ran.
                    if (fingerprintIconHandler != null) {
                        fingerprintIconHandler.changeState(errorCode);
                    }
                }
            });
            biometricsManager.showBiometricPrompt(LoginActivity.this);
        }
    }

    public void simplePassTextChanged(String text) {
        // The check runs only once four characters are entered; for example "12" just dismisses
        // any error toast, while "1234" either unlocks or counts a failure and clears the field.
        if (text.length() == 4) {
            if (account.isEqualPasswords(text)) {
                close();
            } else {
                errorToast = Toast.makeText(this, R.string.ErrorLoginMessage, Toast.LENGTH_LONG);
                errorToast.show();
                addAttempt();

                Handler handler = new Handler();
                // The field is cleared 100 ms after a failed four-character entry.
                handler.postDelayed(() -> simplePasswordListItem.clear(), 100);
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

    private final View.OnClickListener loginButtonListItemOnClickListener = view -> {
        checkPassword();
    };

    private void checkPassword() {
        // An account without a password unlocks on any input, including an empty field.
        if (account.hasPassword() && (!account.isEqualPasswords(passwordListItem.getText()))) {
            errorToast = Toast.makeText(this, R.string.ErrorLoginMessage, Toast.LENGTH_LONG);
            errorToast.show();
            addAttempt();
        } else {
            close();
        }
    }

    private void addAttempt() {
        // Every failure, from either password style, counts toward the same total.
        attemptsCount++;
        // From the third failure onward, each further failure shows the reset dialog again if the
        // account allows resetting.
        if ((attemptsCount >= 3) && (account.enableResetPassword)) {
            MPResetPasswordDialogFragment dialogFragment = new MPResetPasswordDialogFragment();
            dialogFragment.setPositiveButtonOnClickListener((dialog, which) -> {
                Intent intent = new Intent(LoginActivity.this, ResetPasswordActivity.class);
                // The reset screen receives the key this activity was started with or restored.
                intent.putExtra("ResetPasswordActivity.PrimaryKey", primaryKey);
                startActivityForResult(intent, REQUEST_CODE_RESET_PASSWORD);
            });
            dialogFragment.show(getSupportFragmentManager(), "MPResetPasswordDialogFragment");
        }
    }


    //- Close this -------------------------------------- ------------------------------------------
    public void close() {
        log("Close, with restart = " + needRestartApp);

        // The current account changes only when the unlocked account differs from it.
        MPAccountBase currentAccount = accountManager.getCurrent();

        if (!currentAccount.getPrimaryKey().equals(account.getPrimaryKey())) {
            accountManager.setCurrentAccount(account.getPrimaryKey());
        }

        if (needRestartApp) {
            // Restart path: the main screen opens fresh and this activity finishes; otherwise the
            // caller receives RESULT_OK.
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            // MainActivity starts as the root of a fresh task, replacing the previous back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // The exit animation is applied after starting MainActivity here, but after finish()
            // in the branch below.
            overridePendingTransition(R.anim.transition_none, R.anim.transition_out_down);
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
            overridePendingTransition(0, R.anim.transition_out_down);
        }
    }
}
