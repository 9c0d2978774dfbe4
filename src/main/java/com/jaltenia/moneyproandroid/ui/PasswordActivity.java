/*
 * Screen that sets, changes or checks an account password, either a numeric PIN typed on a custom
 * keyboard or a text password, as configured by intent extras. init reads the action and mode,
 * builds both input widgets and picks a starting state. Each submit from Enter/Done or the OK
 * button goes to action(), a state machine that steps through old, new and confirm entries with
 * animated 200 ms transitions. It ends with RESULT_OK carrying either the new password's MD5 hash
 * or the account UID, or with RESULT_CANCELED from the cancel button or back. LOGIN also offers
 * fingerprint login on resume, and any account change event closes the screen.
 */
package com.jaltenia.moneyproandroid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.calculatorKeyboard.MPPasswordKeyboard;
import com.jaltenia.moneyproandroid.calculatorKeyboard.NumericPasswordFieldViewHolder;
import com.jaltenia.moneyproandroid.controls.MPEditText;
import com.jaltenia.moneyproandroid.controls.MPResetPasswordDialogFragment;
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPBiometricsManager;
import com.jaltenia.moneyproandroid.datamanager.biometrics.MPFingerprintIconHandler;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountBase;
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.events.MPEventBus;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowCollector;

public class PasswordActivity extends Hilt_PasswordActivity implements MPBiometricsManager.MPBiometricCallback {
    /**
     * Values for EXTRA_ACTION, checked in init and action(). SET starts by asking for a new
     * password; CHANGE and LOGIN start by verifying the old one.
     */
    public static final int SET_ACTION = 11;
    public static final int CHANGE_ACTION = 12;
    public static final int LOGIN_ACTION = 13;

    /**
     * Values for EXTRA_MODE. SIMPLE shows the numeric field and NOT_SIMPLE shows the text field.
     * The TO_ modes start on the widget of the old password and switch to the other widget once
     * the old one is verified.
     */
    public static final int SIMPLE_PASS_MODE = 1;
    public static final int NOT_SIMPLE_PASS_MODE = 2;
    public static final int TO_NOT_SIMPLE_PASS_MODE = 3;
    public static final int TO_SIMPLE_PASS_MODE = 4;

    /**
     * Shares its key string with PARAM_PASSWORD_HASH: the param carries a known hash in, and this
     * result carries the newly set hash out.
     */
    public static final String RESULT_PASSWORD_HASH = "PasswordActivity.PasswordHash";
    public static final String PARAM_PASSWORD_HASH = "PasswordActivity.PasswordHash";
    public static final String EXTRA_TITLE = "PasswordActivity.Title";
    public static final String EXTRA_MODE = "PasswordActivity.Mode";
    public static final String EXTRA_ACTION = "PasswordActivity.Action";
    public static final String EXTRA_UID = "PasswordActivity.UID";
    public static final String EXTRA_CAUSE_RESET = "PasswordActivity.CauseReset";

    /**
     * Steps of action(): OLD verifies the existing password, NEW captures a candidate, and CONFIRM
     * compares a second entry against it.
     */
    private static final int NEW_PASS_STATE = 1;
    private static final int CONFIRM_PASS_STATE = 2;
    private static final int OLD_PASS_STATE = 3;

    /**
     * Matched in onActivityResult to recognise a return from ResetPasswordActivity.
     */
    private static final int REQUEST_CODE_RESET_PASSWORD = 1001;

    private RelativeLayout inputLayout;
    private MPEditText stringPass;
    private LinearLayout numericPasswordLayout;
    private TextView msg;
    private TextView confirmButton;
    private TextView passTitle;
    private Animation out;
    private Animation entry;
    private int action;

    private int mode;
    private int state;
    private String newPass;
    private String UID;
    private MPAccountBase account;
    private NumericPasswordFieldViewHolder numericPasswordField;
    private MPPasswordKeyboard passwordKeyboard;

    /**
     * Records whether this activity showed the soft keyboard, so showSoftInput and hideSoftInput
     * each act only once per switch.
     */
    private boolean softInput = false;
    @Inject public MPAccountManager accountManager;
    @Inject public IEventProvider eventProvider;
    @Inject public MPBiometricsManager biometricsManager;
    private MPFingerprintIconHandler fingerprintIconHandler;

    /**
     * MPUtils.md5 hash from the caller. In the OLD state it is an alternative to the account's own
     * password check.
     */
    private String profilePasswordHash = null;
    /**
     * Only when true do failed attempts count toward offering a password reset.
     */
    private boolean causeReset;
    private int attemptsCount;

    @Override
    protected int contentViewId() {
        return R.layout.activity_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String title = intent.getStringExtra(EXTRA_TITLE);
        // A missing extra gives -1. An unknown action leaves state at 0, which matches no case in
        // action(), so submits do nothing.
        mode = intent.getIntExtra(EXTRA_MODE, -1);
        action = intent.getIntExtra(EXTRA_ACTION, -1);
        UID = intent.getStringExtra(EXTRA_UID);
        causeReset = intent.getBooleanExtra(EXTRA_CAUSE_RESET, false);
        attemptsCount = 0;

        if (intent.hasExtra(PARAM_PASSWORD_HASH)) {
            profilePasswordHash = intent.getStringExtra(PARAM_PASSWORD_HASH);
        }

        // Without a UID there is no account, so old-password checks rely on profilePasswordHash
        // alone and fingerprint login is never offered.
        if (UID != null)
            account = accountManager.fetchAccount(UID);

        out = AnimationUtils.loadAnimation(this, R.anim.pass_layout_refresh_out);
        entry = AnimationUtils.loadAnimation(this, R.anim.pass_layout_refresh_entry);

        inputLayout = findViewById(R.id.input_layout);
        passTitle = findViewById(R.id.pass_title);
        stringPass = findViewById(R.id.string_pass);
        confirmButton = findViewById(R.id.confirm_button);
        msg = findViewById(R.id.msg);
        passTitle.setText(R.string.AccountPasswordPlaceholder);
        ImageView fingerprintIcon = findViewById(R.id.fingerprint_icon);

        stringPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        stringPass.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A hardware Enter key or the IME Done action both submit. Returning true consumes every
        // editor action.
        stringPass.setOnEditorActionListener((v, actionId, event) -> {
            if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                action(stringPass.getText().toString());
            }
            return true;
        });

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The numeric field gets its digits from passwordKeyboard through the click listener set
        // below.
        numericPasswordLayout = (LinearLayout)findViewById(R.id.simple_input_field);
        numericPasswordField = new NumericPasswordFieldViewHolder(inflater.inflate(R.layout.view_numeric_password, null), this, themeManager);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        numericPasswordLayout.addView(numericPasswordField.view, params);

        passwordKeyboard = new MPPasswordKeyboard(inflater.inflate(R.layout.view_password_keyboard, null), themeManager);
        LinearLayout calculatorKeyboardLayout = findViewById(R.id.layout_calculator_keyboard);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // The keyboard is 70% of the screen width tall. For a 1080 x 2340 screen, that is 756 px,
        // and topBound becomes 2340 - 756 = 1584 px.
        int keyBoardHeight = (int)(screenWidth * 0.7);
        ViewGroup.LayoutParams keyboardParams = new ViewGroup.LayoutParams(screenWidth, keyBoardHeight);
        passwordKeyboard.topBound = screenHeight - keyBoardHeight;
        calculatorKeyboardLayout.addView(passwordKeyboard.view, keyboardParams);
        passwordKeyboard.configure(calculatorKeyboardLayout);
        passwordKeyboard.setClickListener(numericPasswordField);
        passwordKeyboard.applyCurrentTheme();

        confirmButton.setText(R.string.OkButtonTitle);
        // The touch is handled by hand. DOWN dims the text to alpha 200 as press feedback and must
        // return true for UP to arrive. UP submits the text field and restores the tint.
        confirmButton.setOnTouchListener((v, e) -> {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    confirmButton.setTextColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 200));
                    return true;
                }

                case MotionEvent.ACTION_UP: {
                    action(stringPass.getText().toString());
                    confirmButton.setTextColor(themeManager.colorTint());
                    return true;
                }
            }
            return false;
        });

        msg.setText("");

        // SET and CHANGE use fixed titles, while LOGIN shows whatever title the caller passed.
        switch (action) {
            case SET_ACTION:
                setCustomTitle(R.string.ProfileChangePIN);
                state = NEW_PASS_STATE;
                break;
            case CHANGE_ACTION:
                setCustomTitle(R.string.ChangePinCellTitle);
                state = OLD_PASS_STATE;
                break;
            case LOGIN_ACTION:
                setCustomTitle(title);
                state = OLD_PASS_STATE;
                break;
        }

        stringPass.setDenyBackButton(true);
        stringPass.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The OK button shows only while the text field is non-empty; applyCurrentTheme
                // hides it at start.
                confirmButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });
        // The old password is still numeric when switching to a non-simple one
        if (mode == SIMPLE_PASS_MODE || mode == TO_NOT_SIMPLE_PASS_MODE) {
            showSimple();
        } else {
            showNotSimple();
        }

        fingerprintIcon.setImageDrawable(themeManager.getFingerprintIcon());
        fingerprintIcon.setOnClickListener(v -> startFingerprintAuthIfNeeded());
        // The icon is hidden unless there is an account, fingerprint auth is enabled for it, and
        // biometrics are available. A click re-runs the same check as onResume.
        if (account == null || !accountManager.fingerprintAuthenticationEnabled(account) || !biometricsManager.isAvailable()) {
            fingerprintIcon.setVisibility(View.INVISIBLE);
        }
        fingerprintIconHandler = new MPFingerprintIconHandler(fingerprintIcon, null, themeManager, logger);

        // Every account ChangeEvent finishes the screen without setting a result. The continuation
        // runs on the main dispatcher and ignores completion.
        eventProvider.subscribe(MPEventBus.Channel.AccountsEventChannel.INSTANCE).collect(new FlowCollector<MPEventBus.Event>() {
            @Override
            public Object emit(MPEventBus.Event event, Continuation<? super Unit> continuation) {
                if (event instanceof MPAccountManager.Event.ChangeEvent) {
                    finish();
                }
                return Unit.INSTANCE;
            }
        }, new Continuation<Unit>() {
            @NonNull
            @Override
            public CoroutineContext getContext() {
                return Dispatchers.getMain();
            }

            @Override
            public void resumeWith(@NonNull Object o) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful reset returns the same RESULT_OK plus UID as close(), so the caller sees it
        // like a login.
        if (requestCode == REQUEST_CODE_RESET_PASSWORD && resultCode == Activity.RESULT_OK) {
            Intent returnIntent = new Intent();

            if (account != null) {
                returnIntent.putExtra(PasswordActivity.EXTRA_UID, account.primaryKey);
            }

            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-prompts each time the activity resumes, not only on first start.
        startFingerprintAuthIfNeeded();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Hides the soft keyboard and clears softInput so a later showSoftInput can open it again.
        hideSoftInput();
    }

    private void startFingerprintAuthIfNeeded() {
        // Only LOGIN with an account that has fingerprint enabled prompts. Callbacks arrive at
        // onSuccess and onFailure.
        if (action == LOGIN_ACTION && account != null && accountManager.fingerprintAuthenticationEnabled(account)) {
            biometricsManager.setCallback(this);
            biometricsManager.showBiometricPrompt(this);
        }
    }

    public void action(String password) {
        // Each transition uses two nested 200 ms posts on this handler. The first plays the out
        // animation; the second swaps the texts, clears both inputs and plays the entry animation.
        final Handler handler = new Handler();

        //----- Set new pass -----//
        switch (state) {
            case NEW_PASS_STATE: {
                // The state advances at once, so the next submit is treated as the confirmation
                // even if it comes during the animation.
                state = CONFIRM_PASS_STATE;

                handler.postDelayed(() -> {
                    inputLayout.startAnimation(out);
                    handler.postDelayed(() -> {
                        passTitle.setText(R.string.AccountConfirmPasswordPlaceholder);
                        numericPasswordField.clear();
                        stringPass.setText("");
                        inputLayout.startAnimation(entry);
                    }, 200);
                }, 200);
                newPass = password;
            }
            break;
            //----- Confirm new pass -----//
            case CONFIRM_PASS_STATE: {
                // On a match, the MD5 of the new password is returned as RESULT_PASSWORD_HASH. On
                // a mismatch, the flow restarts at NEW with an error message.
                if (newPass.equals(password)) {
                    Intent intent = new Intent();
                    String md5 = MPUtils.md5(newPass);
                    intent.putExtra(RESULT_PASSWORD_HASH, md5);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    state = NEW_PASS_STATE;
                    handler.postDelayed(() -> {
                        inputLayout.startAnimation(out);
                        handler.postDelayed(() -> {
                            // SET shows the generic password placeholder again, while CHANGE shows
                            // the new-password title.
                            passTitle.setText((action==SET_ACTION) ? R.string.AccountPasswordPlaceholder : R.string.AccountNewPassword);
                            msg.setText(R.string.ErrorAccountPasswordConfirmationMessage);
                            numericPasswordField.clear();
                            stringPass.setText("");
                            inputLayout.startAnimation(entry);
                        }, 200);
                    }, 200);
                }
            }
            break;
            //----- Input old pass -----//
            case OLD_PASS_STATE: {
                // The entry is accepted if the account's check passes or if its MD5 equals the
                // supplied hash ignoring case. With neither an account nor a hash, every entry
                // fails.
                if ((account != null && account.isEqualPasswords(password)) || (profilePasswordHash != null && profilePasswordHash.equalsIgnoreCase(MPUtils.md5(password)))) {
                    // LOGIN returns the UID via close(). CHANGE moves on to NEW and, for the TO_
                    // modes, swaps the widget during the transition.
                    if (action == LOGIN_ACTION) {
                        close();
                    } else {
                        state = NEW_PASS_STATE;
                        handler.postDelayed(() -> {
                            passTitle.setText(R.string.AccountNewPassword);
                            msg.setText("");
                            inputLayout.startAnimation(out);
                            handler.postDelayed(() -> {
                                if (mode == TO_SIMPLE_PASS_MODE) {
                                    showSimple();
                                } else if (mode == TO_NOT_SIMPLE_PASS_MODE) {
                                    showNotSimple();
                                }
                                numericPasswordField.clear();
                                stringPass.setText("");
                                inputLayout.startAnimation(entry);
                            }, 200);
                        }, 200);
                    }
                } else {
                    // A failure clears the input after 200 ms and shows an error, and counts
                    // toward a reset only when causeReset is set.
                    if (causeReset) addAttempt();

                    handler.postDelayed(() -> {
                        msg.setText(R.string.ErrorLoginMessage);
                        numericPasswordField.clear();
                        stringPass.setText("");
                    }, 200);
                }
            }
            break;
        }
    }

    /**
     * From the third failure on, if the account allows resets, the dialog appears again on every
     * further failure. For example, failures 1 and 2 show nothing, while 3 and 4 each show it. Its
     * positive button starts ResetPasswordActivity, whose result lands in onActivityResult.
     */
    private void addAttempt() {
        attemptsCount++;

        if (attemptsCount >= 3 && account.enableResetPassword) {
            MPResetPasswordDialogFragment dialogFragment = new MPResetPasswordDialogFragment();
            dialogFragment.setPositiveButtonOnClickListener((dialog, which) -> {
                Intent intent = new Intent(PasswordActivity.this, ResetPasswordActivity.class);
                intent.putExtra("ResetPasswordActivity.PrimaryKey", account.primaryKey);
                startActivityForResult(intent, REQUEST_CODE_RESET_PASSWORD);
            });

            dialogFragment.show(getSupportFragmentManager(), "MPResetPasswordDialogFragment");
        }
    }

    /**
     * Numeric mode hides the text field, shows the PIN field and the custom keyboard, and
     * dismisses the system keyboard.
     */
    public void showSimple() {
        stringPass.setVisibility(View.INVISIBLE);
        numericPasswordLayout.setVisibility(View.VISIBLE);
        passwordKeyboard.show();

        hideSoftInput();
    }

    public void showNotSimple() {
        numericPasswordLayout.setVisibility(View.INVISIBLE);
        stringPass.setVisibility(View.VISIBLE);
        passwordKeyboard.hide();

        showSoftInput();
    }

    /**
     * Focuses the text field and forces the soft keyboard open only when some view holds focus.
     */
    private void showSoftInput() {
        if (!softInput) {
            softInput = true;
            stringPass.requestFocus();
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm && null != getCurrentFocus()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }

    private void hideSoftInput() {
        if (softInput) {
            softInput = false;
            stringPass.clearFocus();
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(stringPass.getWindowToken(), 0);
        }
    }

    /**
     * Returns RESULT_OK with the UID when an account is known; used by both password and biometric
     * login.
     */
    public void close() {
        Intent returnIntent = new Intent();

        if (account != null) {
            returnIntent.putExtra(PasswordActivity.EXTRA_UID, account.primaryKey);
        }

        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        this.stringPass.setTextColor(themeManager.colorTint());
        this.stringPass.setBackgroundColor(ColorUtils.setAlphaComponent(themeManager.colorTint(), 128));
        this.confirmButton.setTextColor(themeManager.colorTint());
        // The button stays hidden until text is typed, via the watcher in init.
        this.confirmButton.setVisibility(View.INVISIBLE);

        this.passTitle.setTextColor(themeManager.colorTint());
        this.msg.setTextColor(themeManager.colorTint());
    }

    @Override
    protected void configureRightBarButton() {
        super.configureRightBarButton();
        actionBarViewHolder.setRightBarButtonVisibility(View.VISIBLE);
        actionBarViewHolder.setRightBarButtonText(R.string.CancelButtonTitle);
    }

    @Override
    protected void onRightBarButtonClick(View view) {
        Intent intent = new Intent();

        // A cancelled SET with a fixed mode reports PASS_TYPE, true for SIMPLE and false for
        // NOT_SIMPLE. Other combinations return no extra.
        if (action == PasswordActivity.SET_ACTION) {
            if (mode == SIMPLE_PASS_MODE || mode == NOT_SIMPLE_PASS_MODE) {
                intent.putExtra("PASS_TYPE", mode == SIMPLE_PASS_MODE);
            }
        }

        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is treated as cancel, so the cancel result and finish happen before the superclass
        // handling.
        onRightBarButtonClick(null);

        super.onBackPressed();
    }

    @Override
    public void onSuccess() {
        // Called by biometricsManager after setCallback in startFingerprintAuthIfNeeded; it
        // finishes like a password login.
        log("success biometric login");
        close();
    }

    @Override
    public void onFailure(int error) {
        log("ERROR: biometric login failure: " + error);
        // The error code goes to the icon handler to update the fingerprint icon's look, and the
        // screen stays open.
        fingerprintIconHandler.changeState(error);
    }
}
