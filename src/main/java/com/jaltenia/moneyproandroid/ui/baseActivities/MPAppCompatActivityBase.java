package com.jaltenia.moneyproandroid.ui.baseActivities;

import android.app.ProgressDialog;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.controls.SyncMessageDialogFragment;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import java.util.Observer;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import onlineBanking.logic.IConnectChecker;

/**
 * Parent of every View-based screen. onCreate applies the current theme, puts the custom action
 * bar (customActionBarId) in place, sets the content (contentViewId) and then calls, in this
 * order: init, configureLeftBarButton, configureRightBarButton, applyCurrentTheme and loadData.
 * The bar buttons call onLeftBarButtonClick, onRightBarButtonClick and onRightBarButton1Click.
 */
@AndroidEntryPoint
public abstract class MPAppCompatActivityBase extends Hilt_MPAppCompatActivityBase {
    @Inject
    protected ILogger logger;
    @Inject
    protected MPCommonSettingsBase commonSettings;
    @Inject
    protected MPThemeManager themeManager;
    @Inject
    protected MPCurrencyLogic currencyLogic;
    @Inject
    protected MPNumberFormatter formatter;
    @Inject
    protected MPIconManager iconManager;
    @Inject
    protected MPLanguageManager languageManager;
    @Inject
    protected MPBillingManager billingManager;
    @Inject
    protected MPProductIdManager productIdManager;
    @Inject
    protected IMPObserverConnector connector;
    @Inject
    protected ICurrentAccountProvider currentAccountProvider;
    @Inject
    protected MPAppStateManager appStateManager;
    @Inject
    protected MPBalanceLogic balanceLogic;
    @Inject
    protected MPPayeeLogic payeeLogic;
    @Inject
    protected CategoryInteractor categoryInteractor;
    @Inject
    protected MPTransactionType.Factory factoryTransactionType;
    @Inject
    protected IConnectChecker connectChecker;
    @Inject
    protected BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable;

    /**
     * Set by subclasses that listen to data manager events; disconnected in onDestroy.
     */
    protected Observer dataManagerObserver;

    protected MPActionBarViewHolder actionBarViewHolder;
    // The support action bar, for subclasses that hide or tint it
    protected ActionBar actionBar;
    // Screens with an editing mode switch it through setEditing
    protected boolean isEditing;
    // Cleared by the screens that track it once they have been shown
    protected boolean isFirstAppear = true;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are injected at the start of super.onCreate, so the theme is set here, before
        // any view is inflated.
        themeManager.applyCurrentTheme(this, false);
        configureActionBar();
        int contentViewId = contentViewId();
        if (contentViewId != 0) {
            setContentView(contentViewId);
        }
        configureProgressDialog();
        init(savedInstanceState);
        configureLeftBarButton();
        configureRightBarButton();
        applyCurrentTheme();
        loadData();
    }

    @Override
    protected void onDestroy() {
        if (dataManagerObserver != null) {
            connector.disconnect(dataManagerObserver);
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The layout of the screen; 0 leaves the content to the subclass.
     */
    protected int contentViewId() {
        return 0;
    }

    /**
     * The layout of the custom action bar; it holds title, left_button and right_button.
     */
    protected int customActionBarId() {
        return R.layout.custom_action_bar;
    }

    protected void init(Bundle savedInstanceState) {}

    protected void loadData() {}

    private void configureActionBar() {
        actionBar = getSupportActionBar();
        View customView;
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(customActionBarId());
            customView = actionBar.getCustomView();
        } else {
            // Without a window action bar the bar is inflated unattached, so the screens can still
            // configure it.
            customView = LayoutInflater.from(this).inflate(customActionBarId(), null);
        }
        actionBarViewHolder = new MPActionBarViewHolder(customView);
        if (actionBarViewHolder.mLeftBarButton != null) {
            actionBarViewHolder.mLeftBarButton.setOnClickListener(this::onLeftBarButtonClick);
        }
        if (actionBarViewHolder.mRightBarButton != null) {
            actionBarViewHolder.mRightBarButton.setOnClickListener(this::onRightBarButtonClick);
        }
        if (actionBarViewHolder.mRightBarButton1 != null) {
            actionBarViewHolder.mRightBarButton1.setOnClickListener(this::onRightBarButton1Click);
        }
        setCustomTitle(getTitle() != null ? getTitle().toString() : "");
    }

    /**
     * Both buttons start hidden and without text or icon; subclasses show what they need.
     */
    protected void configureLeftBarButton() {
        actionBarViewHolder.setLeftBarButtonText("");
        actionBarViewHolder.setLeftBarButtonIcon(null);
        actionBarViewHolder.setLeftBarButtonVisibility(View.INVISIBLE);
    }

    protected void configureRightBarButton() {
        actionBarViewHolder.setRightBarButtonText("");
        actionBarViewHolder.setRightBarButtonIcon(null);
        actionBarViewHolder.setRightBarButtonVisibility(View.INVISIBLE);
        actionBarViewHolder.setRightBarButton1Visibility(View.GONE);
    }

    /**
     * Sets the editing state and brings the bar buttons in line with it.
     */
    public void setEditing(boolean editing) {
        isEditing = editing;
        updateBarButtonsState();
    }

    /**
     * The bar buttons for the current state; screens with an editing mode override it.
     */
    public void updateBarButtonsState() {}

    /**
     * Stores the edited object; the editing screens override it and call it themselves.
     */
    protected void saveData() {}

    protected void onLeftBarButtonClick(View view) {}

    protected void onRightBarButtonClick(View view) {}

    protected void onRightBarButton1Click(View view) {}

    /**
     * Colours of the window and the action bar from the current theme.
     */
    public void applyCurrentTheme() {
        getWindow().setBackgroundDrawable(themeManager.imageBackground());
        if (actionBarViewHolder.mTitleTextView != null) {
            actionBarViewHolder.mTitleTextView.setTextColor(themeManager.colorTint());
        }
        actionBarViewHolder.setLeftBarButtonTextColor(themeManager.colorTint());
        actionBarViewHolder.setRightBarButtonTextColor(themeManager.colorTint());
    }

    public void setCustomTitle(int titleId) {
        setCustomTitle(getString(titleId));
    }

    public void setCustomTitle(String title) {
        if (actionBarViewHolder != null && actionBarViewHolder.mTitleTextView != null) {
            actionBarViewHolder.mTitleTextView.setText(title);
        }
    }

    public void setTitleEnabled(boolean titleEnabled) {
        if (actionBarViewHolder.mTitleTextView != null) {
            actionBarViewHolder.mTitleTextView.setEnabled(titleEnabled);
        }
    }

    public void setTitleTextColor(ColorStateList titleTextColor) {
        if (actionBarViewHolder.mTitleTextView != null) {
            actionBarViewHolder.mTitleTextView.setTextColor(titleTextColor);
        }
    }

    public void setTitleTextColor(int color) {
        if (actionBarViewHolder.mTitleTextView != null) {
            actionBarViewHolder.mTitleTextView.setTextColor(color);
        }
    }

    /**
     * Called when the user reaches a feature that the current purchase does not unlock. Here it is
     * only logged; the screens that can sell the feature override it and show the subscription
     * dialog.
     */
    public void showFeatureUnavailable(MPBillingManager.Companion.Feature feature, Bundle source) {
        log("showFeatureUnavailable " + feature);
    }

    private void configureProgressDialog() {
        progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setTitle(null);
        progressDialog.setMessage(getString(R.string.WaitMessage));
        progressDialog.setCancelable(false);
    }

    public void startProgress() {
        runOnUiThread(() -> {
            if (!isFinishing()) {
                progressDialog.show();
            }
        });
    }

    public void stopProgress() {
        runOnUiThread(() -> progressDialog.dismiss());
    }

    public void log(String message) {
        logger.d(tag(), message);
    }

    public void exception(Exception e) {
        logger.exception(tag(), e);
    }

    /**
     * An error dialog that shows the code; OK only closes it.
     */
    public void showErrorDialog(int errorCode) {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle(R.string.ErrorDialogTitle)
                .setMessage(getString(R.string.ErrorBackupRestoreDatabaseVersion, String.valueOf(errorCode)))
                .setPositiveButton(R.string.OkButtonTitle, null)
                .show());
    }

    /**
     * Put in front of the class name in log tags; a screen that wants a separator includes it.
     */
    protected String tagPrefix() {
        return "";
    }

    protected String tag() {
        String prefix = tagPrefix();
        return (prefix == null ? "" : prefix) + getClass().getSimpleName();
    }

    //region Sync messages

    public void showSyncMessageRestoreBackup() {
        runOnUiThread(() -> {
            SyncMessageDialogFragment dialogFragment = new SyncMessageDialogFragment();
            dialogFragment.setSyncMessageType(SyncMessageDialogFragment.SYNC_MESSAGE_TYPE_RESTORE_BACKUP);
            dialogFragment.show(getSupportFragmentManager(), "SyncMessageDialogFragment");
        });
    }

    /**
     * When the deleted profile is the open one, the screen closes after the message.
     */
    public void showSyncMessageDeleteProfile(String profileName, boolean profileIsActive) {
        runOnUiThread(() -> {
            SyncMessageDialogFragment dialogFragment = new SyncMessageDialogFragment();
            dialogFragment.setSyncMessageType(SyncMessageDialogFragment.SYNC_MESSAGE_TYPE_PROFILE_DELETED);
            dialogFragment.setProfileName(profileName);
            if (profileIsActive) {
                dialogFragment.setOnDismissListener(dialog -> finish());
            }
            dialogFragment.show(getSupportFragmentManager(), "SyncMessageDialogFragment");
        });
    }

    public void showSyncMessageDeviceLimitPerUser(int devicesLimit, int devicesActual) {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle(R.string.LimitDevicesPerUserErrorTitle)
                .setMessage(getString(R.string.LimitDevicesPerUserErrorMessage, String.valueOf(devicesLimit)))
                .setPositiveButton(R.string.OkButtonTitle, null)
                .show());
    }

    public void showSyncMessageAccountLoadVersionError() {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle(R.string.ErrorDialogTitle)
                .setMessage(getString(R.string.ProfileLoadingError, 10))
                .setPositiveButton(R.string.OkButtonTitle, null)
                .show());
    }

    /**
     * Shows a wait dialog until the transaction is loaded; MPFullAppCompatActivity does it.
     */
    public void showLoadTransactionProgressDialog(MPTransaction.Key transactionKey, String profilePrimaryKey) {}

    //endregion

    /**
     * Views of the custom action bar. Any of them may be missing from a given layout, so every
     * setter skips a missing view.
     */
    public static class MPActionBarViewHolder {
        public final View mView;
        public TextView mTitleTextView;
        public Button mLeftBarButton;
        public Button mRightBarButton;
        /**
         * The second right button, id right_button_1, exists only in the layouts that declare it.
         */
        public Button mRightBarButton1;

        public MPActionBarViewHolder(View view) {
            mView = view;
            mTitleTextView = view.findViewById(R.id.title);
            mLeftBarButton = view.findViewById(R.id.left_button);
            mRightBarButton = view.findViewById(R.id.right_button);
            int rightButton1Id = view.getResources().getIdentifier("right_button_1", "id", view.getContext().getPackageName());
            mRightBarButton1 = rightButton1Id != 0 ? view.findViewById(rightButton1Id) : null;
        }

        public void setLeftBarButtonVisibility(int visibility) {
            if (mLeftBarButton != null) mLeftBarButton.setVisibility(visibility);
        }

        public void setRightBarButtonVisibility(int visibility) {
            if (mRightBarButton != null) mRightBarButton.setVisibility(visibility);
        }

        public void setRightBarButton1Visibility(int visibility) {
            if (mRightBarButton1 != null) mRightBarButton1.setVisibility(visibility);
        }

        public void setLeftBarButtonText(String text) {
            if (mLeftBarButton != null) mLeftBarButton.setText(text);
        }

        public void setLeftBarButtonText(int textId) {
            if (mLeftBarButton != null) mLeftBarButton.setText(textId);
        }

        public void setRightBarButtonText(String text) {
            if (mRightBarButton != null) mRightBarButton.setText(text);
        }

        public void setRightBarButtonText(int textId) {
            if (mRightBarButton != null) mRightBarButton.setText(textId);
        }

        public void setLeftBarButtonIcon(Drawable icon) {
            if (mLeftBarButton != null) mLeftBarButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }

        public void setRightBarButtonIcon(Drawable icon) {
            if (mRightBarButton != null) mRightBarButton.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }

        public void setRightBarButton1Icon(Drawable icon) {
            if (mRightBarButton1 != null) mRightBarButton1.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        }

        public void setLeftBarButtonIconPadding(int left, int top, int right, int bottom) {
            if (mLeftBarButton != null) mLeftBarButton.setPadding(left, top, right, bottom);
        }

        public void setRightBarButtonIconPadding(int left, int top, int right, int bottom) {
            if (mRightBarButton != null) mRightBarButton.setPadding(left, top, right, bottom);
        }

        public void setLeftBarButtonEnabled(boolean enabled) {
            if (mLeftBarButton != null) mLeftBarButton.setEnabled(enabled);
        }

        public void setRightBarButtonEnabled(boolean enabled) {
            if (mRightBarButton != null) mRightBarButton.setEnabled(enabled);
        }

        public void setLeftBarButtonTextColor(int color) {
            if (mLeftBarButton != null) mLeftBarButton.setTextColor(color);
        }

        public void setRightBarButtonTextColor(int color) {
            if (mRightBarButton != null) mRightBarButton.setTextColor(color);
        }

        public void setRightBarButtonTextSize(float size) {
            if (mRightBarButton != null) mRightBarButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }

        public void setRightBarButtonTypeface(Typeface typeface) {
            if (mRightBarButton != null) mRightBarButton.setTypeface(typeface);
        }

        public void setRightBarButtonBackground(Drawable background) {
            if (mRightBarButton != null) mRightBarButton.setBackground(background);
        }
    }
}
