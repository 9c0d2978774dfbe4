/*
 * Shows a settings screen with three fixed rows: a switch for multi-factor sign-in, a row that
 * opens the recovery code screen, and a hint text. init restores the theme flag, sets up the list
 * and its divider decoration, subscribes to the change observer and builds the three row holders
 * once. loadData then fills listItemIds, and the adapter reads that list for the row count, the
 * view type and where dividers go. Every change notification reruns loadData on the UI thread.
 * Turning the switch off asks for confirmation, then calls the MFA manager and either closes the
 * screen or shows an error.
 */
package com.jaltenia.moneyproandroid.ui.aws.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.SimpleListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.SwitchListItemViewHolder;
import com.jaltenia.moneyproandroid.recyclerView.TextViewListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.compose.aws.mfa.recoveryCodeActivity.AWSMFARecoveryCodeActivity;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.auth.IMFAManager;
import sync.logic.auth.LocalizationForException;

@AndroidEntryPoint
public class AWSMFAActivity extends Hilt_AWSMFAActivity implements Observer {
    /**
     * Intent extra key. When true, the screen uses the fixed AWS colours instead of the app theme,
     * and the flag is passed on to the recovery code screen.
     */
    public static final String PARAM_APPLY_AWS_THEME = "AWSMFAActivity.applyAWSTheme";

    /**
     * Row ids double as RecyclerView view types. getItemViewType returns the id stored in
     * listItemIds, and onCreateViewHolder maps it back to one of the prebuilt holders.
     */
    private static final int mfaListItemId = 0;
    private static final int recoveryKeyListItemId = 1;
    private static final int hintListItemId = 2;

    @Inject
    IMFAManager mfaManager;
    @Inject
    IAWSSignInInfoProvider awsAccountProvider;

    /**
     * Kept across activity recreation under the bundle key "applyAWSTheme", so a restored screen
     * keeps its colours without reading the intent again.
     */
    private boolean applyAWSTheme = false;

    ListViewAdapter mListViewAdapter;
    /**
     * Row ids in display order. The list stays empty until loadData runs with a signed-in user, so
     * nothing is shown before then.
     */
    List<Integer> listItemIds;

    RecyclerView mListView;

    /**
     * Each holder is built once in initListItems and reused as the only view for its row. This
     * works only because each view type appears at most once in the list.
     */
    SwitchListItemViewHolder mfaListItem;
    SimpleListItemViewHolder recoveryKeyListItem;
    TextViewListItemViewHolder hintListItem;

    @Override
    protected int contentViewId() {
        return R.layout.activity_aws_mfa;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("applyAWSTheme", applyAWSTheme);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A fresh start reads the flag from the intent; a recreation reads it from the saved
        // bundle, defaulting to false in both cases.
        if (savedInstanceState == null) {
            applyAWSTheme = getIntent().getBooleanExtra(PARAM_APPLY_AWS_THEME, false);
        } else {
            applyAWSTheme = savedInstanceState.getBoolean("applyAWSTheme", false);
        }

        setCustomTitle(R.string.AWSMFATitle);

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));

        MPDividerItemDecoration mpDividerItemDecoration = new MPDividerItemDecoration(this, themeManager, 15, 15);
        if (applyAWSTheme) {
            mpDividerItemDecoration.setDividerColor(MPThemeManager.awsColor());
        }
        mListView.addItemDecoration(mpDividerItemDecoration);

        mListViewAdapter = new ListViewAdapter();
        // The adapter decides per position whether the decoration draws a divider, so it is
        // registered before the adapter is attached.
        mpDividerItemDecoration.setDrawCallback(mListViewAdapter);
        mListView.setAdapter(mListViewAdapter);

        // Connect to change data observer
        connector.connect(null, this, true);

        // applyCurrentTheme and onCreateViewHolder dereference the holders built here and would
        // fail on null without this call.
        initListItems();
    }

    @Override
    public void update(Observable o, Object arg) {
        // Posted to the UI thread because loadData touches the adapter and views. Any notification
        // rebuilds all rows, whatever its argument.
        runOnUiThread(this::loadData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disconnect from change data observer
        connector.disconnect(this);
    }

    @Override
    public void applyCurrentTheme() {
        // The AWS branch skips the base theming entirely. It sets a white window background, dark
        // status bar icons, and the AWS colour on the bar, title and both buttons. The hint text
        // uses that colour at alpha 200 of 255.
        if (applyAWSTheme) {
            getWindow().setBackgroundDrawable(themeManager.drawableForBackground(Color.WHITE));
            int flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);

            if (actionBar != null) {
                actionBar.setBackgroundDrawable(themeManager.getDrawableTinted(R.drawable.bar_shadow, MPThemeManager.awsColor()));
                if (actionBarViewHolder.mTitleTextView != null) {
                    actionBarViewHolder.mTitleTextView.setTextColor(MPThemeManager.awsColor());
                }
                actionBarViewHolder.mLeftBarButton.setTextColor(MPThemeManager.awsColor());
                actionBarViewHolder.mRightBarButton.setTextColor(MPThemeManager.awsColor());
            }

            // Rerun here so the back icon is redrawn in the AWS button colours after the bar has
            // been restyled.
            configureLeftBarButton();

            mfaListItem.applyAWSTheme();
            recoveryKeyListItem.applyAWSTheme();
            hintListItem.setTextColor(ColorUtils.setAlphaComponent(MPThemeManager.awsColor(), 200));
        } else {
            super.applyCurrentTheme();

            mfaListItem.applyCurrentTheme();
            recoveryKeyListItem.applyCurrentTheme();
            hintListItem.setTextColor(themeManager.colorBudgetLightText());
        }
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        // The left button is forced visible and serves as back, closing the screen through
        // onLeftBarButtonClick.
        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);

        if (applyAWSTheme) {
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon(MPThemeManager.awsButtonColors()));
        } else {
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
        }
    }

    @Override
    protected void onLeftBarButtonClick(View v) {
        finish();
    }

    // Init list items
    private void initListItems() {
        listItemIds = new ArrayList<>();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        float d = getResources().getDisplayMetrics().density;

        // Multi factor authentication
        mfaListItem = new SwitchListItemViewHolder(inflater.inflate(R.layout.list_item_switch, mListView, false), mfaListItemOnClickListener, logger, themeManager);
        mfaListItem.setTitle(R.string.AWSMFATitle);
        // Starts checked. The checked-change listener reacts only to turning off, so switching
        // back on changes nothing beyond the switch state.
        mfaListItem.setSwitchChecked(true);
        mfaListItem.setSwitcherOnCheckedChangeListener(mpcListItemOnCheckedChangeListener);

        // Recovery key
        recoveryKeyListItem = new SimpleListItemViewHolder(inflater.inflate(R.layout.list_item_simple, mListView, false), recoveryKeyListItemOnClickListener, logger, themeManager);
        recoveryKeyListItem.setTitle(R.string.MFARecoveryKey);

        // Hint
        hintListItem = new TextViewListItemViewHolder(inflater.inflate(R.layout.list_item_textview, mListView, false), null, themeManager);
        View hintListItemView = hintListItem.itemView;
        // dp values are converted to pixels with the screen density. For example, at density 2.0
        // the 16 dp sides become 32 px and the 8 dp top and bottom become 16 px; the cast
        // truncates fractions.
        int sidePadding = (int) (16F * d);
        int topBottomPadding = (int) (8F * d);
        hintListItemView.setPadding(sidePadding, topBottomPadding, sidePadding, topBottomPadding);
        hintListItem.setGravity(Gravity.START);
        hintListItem.setTextSize(13F);
        hintListItem.setText(R.string.AWSUseSecurityCodeText);
    }

    @Override
    protected void loadData() {
        super.loadData();

        // Without a signed-in user the rows are left as they were, which on first load means an
        // empty list.
        if (awsAccountProvider.getCurrentUser() == null) {
            return;
        }

        configureListItems();
    }

    // Update list items
    private void configureListItems() {
        // Cleared before re-adding so repeated change notifications do not duplicate rows.
        listItemIds.clear();

        listItemIds.add(mfaListItemId);
        listItemIds.add(recoveryKeyListItemId);
        listItemIds.add(hintListItemId);

        mListViewAdapter.notifyDataSetChanged();
    }

    // Listeners

    // mfaListItem -----------------------------------------------------------------------------------------------------------------------------------------------------------------
    private final CompoundButton.OnCheckedChangeListener mpcListItemOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            // Only unchecking opens the dialog. It cannot be dismissed by back or an outside tap,
            // so the user must pick one of the two buttons. Cancel re-checks the switch; that
            // fires this listener again with true, which does nothing.
            if (!b) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AWSMFAActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                builder.setTitle(R.string.AWSMFATitle);
                builder.setMessage(R.string.MFADisableMessage);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.DisableButtonTitle, (dialog, which) -> {
                    tryToDisableMFA();
                });
                builder.setNegativeButton(R.string.CancelButtonTitle, (dialogInterface, i) -> {
                    AWSMFAActivity.this.mfaListItem.setSwitchChecked(true);
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        }
    };

    private final View.OnClickListener mfaListItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tapping anywhere on the row flips the switch, which goes through the same
            // checked-change listener as a tap on the switch itself.
            AWSMFAActivity.this.mfaListItem.setSwitchChecked(!AWSMFAActivity.this.mfaListItem.getSwitchChecked());
        }
    };

    // recoveryKeyListItem -----------------------------------------------------------------------------------------------------------------------------------------------------------------
    private final View.OnClickListener recoveryKeyListItemOnClickListener = view -> {
        Intent intent = new Intent(AWSMFAActivity.this, AWSMFARecoveryCodeActivity.class);
        // The theme flag is passed under the recovery screen's own extra key.
        intent.putExtra("AWSMFARecoveryCodeActivity.IsAWSTheme", applyAWSTheme);
        startActivity(intent);
    };

    private void tryToDisableMFA() {
        // Show progress dialog
        ProgressDialog progressDialog = new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog);
        progressDialog.setTitle(R.string.AWSMFADisableTitle);
        progressDialog.setMessage(getString(R.string.WaitMessage));
        progressDialog.setCancelable(false);
        // The progress dialog cannot be cancelled and blocks input until one of the two callbacks
        // dismisses it.
        progressDialog.show();

        // Passing false requests disabling. The first lambda handles success and the second
        // handles failure; both return null to satisfy their callback return type.
        mfaManager.updateMFAJava(
                false,
                () -> {
                    progressDialog.dismiss();

                    // On success the screen closes rather than reloading its rows.
                    finish();

                    return null;
                },
                throwable -> {
                    progressDialog.dismiss();

                    AlertDialog.Builder builder = new AlertDialog.Builder(AWSMFAActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
                    builder.setTitle(R.string.ErrorDialogTitle);
                    // The message comes from the exception's mapped string resource, or the given
                    // resource when no mapping exists.
                    builder.setMessage(LocalizationForException.INSTANCE.stringIdOrDefault(throwable, R.string.GetCurrencyRateError));
                    // The OK button has no action of its own; it only closes the dialog.
                    builder.setPositiveButton(R.string.OkButtonTitle, (dialog, which) -> {

                    });

                    AlertDialog dialog = builder.create();

                    dialog.show();

                    return null;
                }
        );
    }

    // Classes

    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Returns the shared prebuilt holder for the view type. An id outside the three known
            // ones yields null.
            RecyclerView.ViewHolder viewHolder = null;
            if (i == mfaListItemId) {
                viewHolder = AWSMFAActivity.this.mfaListItem;
            } else if (i == recoveryKeyListItemId) {
                viewHolder = AWSMFAActivity.this.recoveryKeyListItem;
            } else if (i == hintListItemId) {
                viewHolder = AWSMFAActivity.this.hintListItem;
            }

            return viewHolder;
        }

        /**
         * Intentionally empty: the holders are filled in initListItems and restyled in
         * applyCurrentTheme, not on each bind.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        }

        @Override
        public int getItemCount() {
            return AWSMFAActivity.this.listItemIds.size();
        }

        @Override
        public boolean drawDividerForPosition(int position) {
            // Every row except the hint gets a divider. With the usual order, positions 0 and 1
            // draw one and position 2 does not.
            int itemId = AWSMFAActivity.this.listItemIds.get(position);

            return itemId != hintListItemId;
        }

        @Override
        public int getItemViewType(int position) {
            int itemId = AWSMFAActivity.this.listItemIds.get(position);

            return itemId;
        }
    }
}
