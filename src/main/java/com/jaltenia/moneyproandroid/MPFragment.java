/*
 * Base fragment that receives shared services through field injection and ties a list of
 * registered interactors to its lifecycle. Subclasses register interactors with add. They are
 * connected in onStart and again in onResume, and disconnected in onPause, onStop, onDestroy and
 * onDetach, so each interactor can see connect and disconnect more than once per cycle. One
 * blocking progress dialog is built in onCreate and shown or dismissed through the injected
 * executor.
 */
package com.jaltenia.moneyproandroid;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.jaltenia.moneyproandroid.controls.BudgetCategoryBackgroundDrawable;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.MPPayeeLogic;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.n.IMPInteractor;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.mvp.IMVPFragmentView;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import onlineBanking.logic.IConnectChecker;

public abstract class MPFragment extends Hilt_MPFragment implements Observer, IMVPFragmentView {
    @Inject
    protected BudgetCategoryBackgroundDrawable.Factory factoryBudgetCategoryBackgroundDrawable;
    @Inject
    protected MPCommonSettingsBase commonSettings;
    @Inject
    protected MPIconManager iconManager;
    @Inject
    protected MPNumberFormatter formatter;
    @Inject
    protected ILogger logger;

    @Inject
    protected IConnectChecker connectChecker;
    @Inject
    protected MPThemeManager themeManager;
    @Inject
    protected MPCurrencyLogic currencyLogic;
    @Inject
    protected MPBalanceLogic balanceLogic;
    @Inject
    protected MPPayeeLogic payeeLogic;
    @Inject
    protected CategoryInteractor categoryInteractor;
    @Inject
    protected MPTransactionType.Factory factoryTransactionType;
    /**
     * Package-private rather than protected, so the injector in this package can write it, while
     * subclasses in other packages cannot reach it.
     */
    @Inject
    IExecutor executor;
    @Inject
    IMPObserverConnector connector;

    /**
     * Null until onCreate runs configureProgressDialog; startProgress, stopProgress and onDetach
     * all rely on it being set.
     */
    private ProgressDialog progressDialog;

    protected MPAppCompatActivityBase.MPActionBarViewHolder actionBarViewHolder;

    public boolean isEditing = false;
    public boolean isCurrent = false;

    /**
     * Only add writes to this list and nothing in this class removes entries, so an interactor
     * stays registered for the fragment's lifetime.
     */
    private final List<IMPInteractor> interactors = new ArrayList<IMPInteractor>();


    public MPFragment() { }

    /**
     * Hook that setEditing calls after it updates isEditing; it is empty here so subclasses can
     * refresh their bar buttons.
     */
    protected void updateBarButtonsState() {}

    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureProgressDialog();
    }

    public void applyCurrentTheme() {
        // Does nothing until configureActionBar has stored a holder; both button colors then get
        // the same tint.
        if (actionBarViewHolder != null) {
            actionBarViewHolder.setLeftBarButtonTextColor(themeManager.colorTint());
            actionBarViewHolder.setRightBarButtonTextColor(themeManager.colorTint());
        }
    }

    public void onInternetConnectivityChanged() {}


    public void onLeftBarButtonClick(View view) {}

    public void onRightBarButtonClick(View view) {}


    @Override
    public void update(Observable observable, Object o) {}

    @Override
    public void onStart() {
        super.onStart();
        // Interactors added after this point are not connected until the next onStart or onResume.
        connectInteractors();
    }

    public void onResume() {
        super.onResume();
        connectInteractors();
    }

    public void onPause() {
        super.onPause();
        disconnectInteractors();
    }

    @Override
    public void onStop() {
        super.onStop();
        disconnectInteractors();
    }

    public void onDestroy() {
        connector.disconnect(this);
        disconnectInteractors();
        super.onDestroy();
    }

    public void onDetach() {
        // onDestroy makes the same two disconnect calls, so when both run, the connector and each
        // interactor are told to disconnect twice.
        connector.disconnect(this);
        disconnectInteractors();
        progressDialog.dismiss();
        super.onDetach();
    }

    private void configureProgressDialog() {
        // Uses the hosting activity as its context, which is available in onCreate. Because the
        // dialog is not cancelable, only stopProgress or onDetach hides it.
        progressDialog = new ProgressDialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setTitle(null);
        progressDialog.setMessage(getString(R.string.WaitMessage));
        progressDialog.setCancelable(false);
    }

    public void startProgress() {
        // Show and dismiss both go through executor.executeOnMainLoop instead of touching the
        // dialog directly.
        executor.executeOnMainLoop(() -> progressDialog.show());
    }

    public void stopProgress() {
        executor.executeOnMainLoop(() -> progressDialog.dismiss());
    }

    public boolean onBackPressed() { return false;  }


    public void onPurchaseValidationComplete(int status) {}

    public void configureActionBar(MPAppCompatActivityBase.MPActionBarViewHolder actionBarViewHolder) {
        this.actionBarViewHolder = actionBarViewHolder;
    }


    protected void setEditing(boolean editing) {
        // isEditing is assigned before the hook runs, so an override of updateBarButtonsState
        // reads the new value.
        this.isEditing = editing;
        updateBarButtonsState();
    }

    /**
     * Duplicates are detected with equals through contains; a repeat is returned without being
     * logged or added. The argument is returned so callers can register it and keep it in one
     * expression.
     */
    public <T extends IMPInteractor> T add(T interactor) {
        if (interactors.contains(interactor)) {
            return interactor;
        }
        logger.d("Changes", "Adding interactor " + interactor);
        interactors.add(interactor);
        return interactor;
    }

    private void connectInteractors() {
        for (IMPInteractor interactor: interactors) {
            interactor.connect();
        }
    }

    private void disconnectInteractors() {
        for (IMPInteractor interactor: interactors) {
            interactor.disconnect();
        }
    }

    /**
     * Keeps the text after the last dot of the class name:
     * com.jaltenia.moneyproandroid.HomeFragment gives HomeFragment. A nested class stays as
     * Outer$Inner, because only dots are split.
     */
    protected String tag() {
        String name = this.getClass().getName();
        String[] parts = name.split("\\.");
        return parts[parts.length - 1];
    }
}
