/*
 * Shows a searchable list of online-banking providers and sends a tapped provider to connection,
 * account sign-in or a subscription offer. init reads its options from the launching intent or
 * from saved state, and builds the list with one extra support row at the end. onResume calls the
 * subclass's loadProviders. setProviders and updateView are the hooks a subclass can use to supply
 * the list and show loading. A tap sets the isCheckoutNow guard and stores the provider in a
 * field, and the result and subscription callbacks later reuse that field, so those callbacks rely
 * on onClick having run first.
 */
package onlineBanking.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPEditText;
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.recyclerView.MPDividerItemDecoration;
import com.jaltenia.moneyproandroid.recyclerView.MPOpenSupportListItemViewHolder;
import com.jaltenia.moneyproandroid.ui.billing.SubscriptionsDialogFragment;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.authorization.AWSAuthorizationActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation.AWSRegistrationActivity;
import com.jaltenia.moneyproandroid.ui.compose.aws.auth.resetPassword.AWSResetPasswordActivity;
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.objects.MPOBProvider;
import onlineBanking.recyclerView.OBProviderListItemViewHolder;
import onlineBanking.ui.onlineBankingActivity.OnlineBankingActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import promo.MPPromoManager;

import sync.logic.MPSyncLogic;

/**
 * Abstract base screen: subclasses decide how providers are fetched (loadProviders) and how a
 * chosen provider is connected (handleConnect). The annotation's prefix is the same string that
 * tagPrefix() returns.
 */
@TagPrefix(prefix="OnlineBanking")
/**
 * ProviderSearchActivity activity
 * Screen for searching OB Provider
 *
 */
public abstract class ProviderSearchActivity extends Hilt_ProviderSearchActivity implements View.OnClickListener, SubscriptionsDialogFragment.Listener {
    private static final Logger log = LoggerFactory.getLogger(ProviderSearchActivity.class);

    /**
     * Intent extra and saved-state key. When it is false, init clears the promo tooltip status,
     * and a tooltip-initiated selection does not pass the provider source to the promo manager.
     */
    public static final String EXTRA_IS_FROM_PROMO = "ProviderSearchActivity.IsFromPromo";
    /**
     * When true, the title, colours, dividers, progress tint and row themes switch to the AWS
     * palette instead of the current theme.
     */
    public static final String EXTRA_IS_AWS_THEME = "ProviderSearchActivity.AWSTheme";
    /**
     * Carries a serializable MPOBProvider.Source into providerSource, both from the intent and
     * across recreation.
     */
    public static final String EXTRA_PROVIDER_SOURCE = "ProviderSearchActivity.ProviderSource";
    public static final String EXTRA_IS_FOR_PROVIDER_CHECK = "ProviderSearchActivity.IsTesting";

    /**
     * Request codes that onActivityResult compares against to tell which launched screen has
     * returned.
     */
    private static final int REQUEST_CODE_AWS_REGISTRATION = 1001;
    private static final int REQUEST_CODE_AWS_AUTHORIZATION = 1002;
    private static final int REQUEST_CODE_AWS_RESTORE_PASSWORD = 1003;
    private static final int REQUEST_CODE_ONLINE_BANKING_ACTIVITY = 1004;
    private static final int REQUEST_CODE_CONNECT_FOR_MIGRATION = 1006;

    @Inject MPSyncLogic syncLogic;

    @Inject MPPromoManager promoManager;

    @Inject MPOpenSupportListItemViewHolder.Factory factoryOpenSupportListItemViewHolder;

    /**
     * Balance id passed on to the web, account-list and banking screens only when it is non-null.
     * It is stored under the AccountListActivity.BalanceId key in both the intent and the saved
     * state.
     */
    private String balancePK;

    private MPEditText mSearchField;
    private ImageView mSearchIcon;
    private RelativeLayout mSearchBackground;
    private ImageButton mClearButton;
    private RecyclerView mListView;
    private ListViewAdapter mListViewAdapter;
    private ProgressBar mProgressBar;

    /**
     * Single holder for the trailing support row. It is created once in init and returned by the
     * adapter for every support-type request.
     */
    private MPOpenSupportListItemViewHolder supportListItemViewHolder;

    /**
     * Full provider list that a subclass supplies through setProviders. It may be null, which
     * updateProviders allows for.
     */
    private List<MPOBProvider> providers = new ArrayList<>();
    /**
     * Rows the adapter displays. It is cleared and refilled in place, so the adapter always reads
     * the same list object.
     */
    private List<MPOBProvider> filteredProviders = new ArrayList<>();
    /**
     * Provider from the most recent accepted tap. onActivityResult, handleUnauthorizedUser,
     * startWebActivity and onSubscriptionFragmentInteraction read it, so it is null until a row
     * has been tapped.
     */
    private MPOBProvider provider;
    /**
     * Loading state last applied by updateView, kept so repeated calls with the same value do
     * nothing.
     */
    private boolean isLoadingNow = false;
    private boolean isFromPromo;
    private boolean isAWSTheme;
    protected MPOBProvider.Source providerSource = null;
    /**
     * Guard against double selection: onClick sets it and ignores taps while it is true. onResume,
     * onActivityResult and showGoldSubscriptionDialog clear it.
     */
    protected boolean isCheckoutNow;

    @Inject IEventEmitter eventEmitter;
    @Inject MPBalanceLogic balanceLogic;
    @Inject MPOnlineBankingLogic bankingLogic;

    /**
     * Replaces only the reference. The visible rows change on the next updateProviders call, for
     * example the next edit of the search field.
     */
    protected void setProviders(List<MPOBProvider> providers) {
        this.providers = providers;
    }

    @Override
    protected String tagPrefix() {
        return "OnlineBanking";
    }

    @Override
    protected int contentViewId() {
        return R.layout.activity_bank_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // On recreation the options come from savedInstanceState, otherwise from the launching
        // intent, so the keys must match those written in onSaveInstanceState.
        super.init(savedInstanceState);

        // initialize instance variables
        if (savedInstanceState == null) {
            Intent extras = getIntent();
            balancePK = extras.getStringExtra("AccountListActivity.BalanceId");
            isFromPromo = extras.getBooleanExtra(ProviderSearchActivity.EXTRA_IS_FROM_PROMO, false);
            isAWSTheme = extras.getBooleanExtra(ProviderSearchActivity.EXTRA_IS_AWS_THEME, false);
            providerSource = (MPOBProvider.Source) extras.getSerializableExtra(ProviderSearchActivity.EXTRA_PROVIDER_SOURCE);
        } else {
            balancePK = savedInstanceState.getString("AccountListActivity.BalanceId");
            isFromPromo = savedInstanceState.getBoolean(ProviderSearchActivity.EXTRA_IS_FROM_PROMO, false);
            isAWSTheme = savedInstanceState.getBoolean(ProviderSearchActivity.EXTRA_IS_AWS_THEME, false);
            providerSource = (MPOBProvider.Source) savedInstanceState.getSerializable(ProviderSearchActivity.EXTRA_PROVIDER_SOURCE);
        }

        // The AWS mode uses the select-bank title and the normal mode uses the bank-list title.
        int titleId = isAWSTheme ? R.string.SelectBankTitle : R.string.BankListTitle;
        setCustomTitle(titleId);

        // The promo tooltip status is kept only when the screen was opened from a promo.
        if (!isFromPromo) {
            log("isFromPromo");
            promoManager.clearTooltipStatus();
        }

        //
        // configure widgets
        //
        mListViewAdapter = new ListViewAdapter();

        mListView = findViewById(R.id.list_view);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        {
            // Dividers are inset 15 on each side. The adapter is the draw callback, so no divider
            // is drawn under the support row.
            RecyclerView.ItemDecoration itemDecoration = new MPDividerItemDecoration(
                    this,
                    themeManager,
                    15,
                    15
            );
            if (isAWSTheme) {
                ((MPDividerItemDecoration)itemDecoration).setDividerColor(MPThemeManager.awsColor());
            }
            ((MPDividerItemDecoration)itemDecoration).setDrawCallback(mListViewAdapter);

            mListView.addItemDecoration(itemDecoration);
        }
        mListView.setAdapter(mListViewAdapter);

        mSearchBackground = findViewById(R.id.search_layout);
        mSearchIcon = findViewById(R.id.search_icon);
        mSearchField = findViewById(R.id.search_field);
        // Each edit shows or hides the clear button, refilters the list and sends a search
        // analytic.
        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the button's space reserved, so the field does
                // not change width as text appears.
                if (s.length() != 0) {
                    mClearButton.setVisibility(View.VISIBLE);
                } else {
                    mClearButton.setVisibility(View.INVISIBLE);
                }
                updateProviders();
                promoManager.sendAnalyticIfNeeded("SearchBank");
            }
        });
        mSearchField.setHint(R.string.SearchType);

        mClearButton = findViewById(R.id.clear_button);
        // Clearing the text fires afterTextChanged, which hides the button and refilters down to
        // just the support row.
        mClearButton.setOnClickListener((view) -> mSearchField.setText(""));
        mClearButton.setVisibility(View.INVISIBLE);

        mProgressBar = findViewById(R.id.progress_bar);

        // The row is inflated with the list as layout parent but not attached (false), leaving the
        // RecyclerView to attach it when the adapter returns this holder.
        supportListItemViewHolder = factoryOpenSupportListItemViewHolder.create(
                getLayoutInflater().inflate(R.layout.list_item_open_support, mListView, false),
                this
        );
        if (isAWSTheme) {
            supportListItemViewHolder.applyAWSTheme();
        } else {
            supportListItemViewHolder.applyCurrentTheme();
        }
        // The support row title is formatted with an empty string as its argument.
        supportListItemViewHolder.setTitle(
                getString(R.string.OBBankSearchSupportTextFormat, "")
        );

        // Starts from an empty filtered list, so before any text is typed the adapter shows only
        // the support row.
        filteredProviders = new ArrayList<>();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

        // balancePK is written only when present. The boolean flags and the source, which may be
        // null, are always written under the keys that init reads back.
        if (balancePK != null) {
            outState.putString("AccountListActivity.BalanceId", balancePK);
        }
        // keep the values restored in init
        outState.putBoolean(ProviderSearchActivity.EXTRA_IS_FROM_PROMO, isFromPromo);
        outState.putBoolean(ProviderSearchActivity.EXTRA_IS_AWS_THEME, isAWSTheme);
        outState.putSerializable(ProviderSearchActivity.EXTRA_PROVIDER_SOURCE, providerSource);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The guard is cleared and providers are reloaded on every resume, including each return
        // from a screen launched by this one.
        isCheckoutNow = false;

        // start search providers
        loadProviders();
    }

    @Override
    protected void configureLeftBarButton() {
        super.configureLeftBarButton();

        actionBarViewHolder.setLeftBarButtonVisibility(View.VISIBLE);
        if (isAWSTheme) {
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon(MPThemeManager.awsButtonColors()));
            // The progress bar tint is also set here so that it matches the AWS colour.
            mProgressBar.setIndeterminateTintList(ColorStateList.valueOf(MPThemeManager.awsColor()));
        } else {
            actionBarViewHolder.setLeftBarButtonIcon(themeManager.backIcon());
        }
    }

    /**
     * Catch back button in action bar
     */
    @Override
    protected void onLeftBarButtonClick(View view) {
        // finish only schedules the close, so the tooltip status is still cleared by the next
        // call.
        finish();
        promoManager.clearTooltipStatus();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // Re-sets the hint whenever the theme is reapplied, then colours the search bar for the
        // active mode.
        mSearchField.setHint(R.string.SearchType);

        if (isAWSTheme) {
            getWindow().setBackgroundDrawable(themeManager.drawableForBackground(Color.WHITE));

            // Asks for dark status-bar icons, which stay readable on the white AWS background.
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            if (actionBar != null) {
                actionBar.setBackgroundDrawable(themeManager.getDrawableTinted(R.drawable.bar_shadow, MPThemeManager.awsColor()));

                if (actionBarViewHolder.mTitleTextView != null) {
                    actionBarViewHolder.mTitleTextView.setTextColor(MPThemeManager.awsColor());
                }
                actionBarViewHolder.mLeftBarButton.setTextColor(MPThemeManager.awsColor());
                actionBarViewHolder.mRightBarButton.setTextColor(MPThemeManager.awsColor());
            }

            // An alpha of 25 out of 255 gives a faint black search background, and an alpha of 100
            // gives a half-strength grey for the icons and hint.
            mSearchBackground.setBackground(themeManager.drawableForSimpleButton(ColorUtils.setAlphaComponent(Color.BLACK, 25)));
            mSearchIcon.setImageDrawable(themeManager.searchIcon(ColorUtils.setAlphaComponent(Color.BLACK, 100)));
            mSearchField.setTextColor(MPThemeManager.awsColor());
            mSearchField.setHintTextColor(ColorUtils.setAlphaComponent(Color.BLACK, 100));
            mClearButton.setImageDrawable(themeManager.clearIcon(ColorUtils.setAlphaComponent(Color.BLACK, 100)));
        } else {
            // The normal theme uses an alpha of 76 of 255, a darker tint, behind the search field.
            mSearchBackground.setBackground(themeManager.drawableForSimpleButton(ColorUtils.setAlphaComponent(Color.BLACK, 76)));
            mSearchIcon.setImageDrawable(themeManager.searchIconLight());
            mSearchField.setTextColor(themeManager.colorTint());
            mSearchField.setHintTextColor(themeManager.colorPlaceholder());
            mClearButton.setImageDrawable(themeManager.clearIcon());
        }
    }

    /**
     * Refilter providers when search text changed
     */
    protected void updateProviders() {
        // Nothing is refiltered when the field has no Editable.
        if (mSearchField.getText() == null) {
            return;
        }

        String searchText = mSearchField.getText().toString();

        List<MPOBProvider> newIds = new ArrayList<>();
        // An empty query matches nothing, so only the support row remains. Example: with providers
        // "First Bank" and "Second", the query "BANK" is lowercased to "bank" and matches "first
        // bank" only, giving one provider row plus the support row.
        if (providers != null && !searchText.isEmpty()) {
            for(MPOBProvider provider : providers) {
                boolean include;

                String name = provider.getName();
                name = name.toLowerCase();
                include = name.contains(searchText.toLowerCase());

                if(include){
                    newIds.add(provider);
                }
            }
        }

        // The list is cleared and refilled in place rather than reassigned, because the adapter
        // and onClick read the filteredProviders field directly.
        filteredProviders.clear();
        filteredProviders.addAll(newIds);

        mListViewAdapter.notifyDataSetChanged();
    }

    public void onClick(final View view) {

        promoManager.sendAnalyticIfNeeded("SelectBank");

        // Maps the tapped view back to its adapter position. The result is -1 when the view no
        // longer has a position.
        int providerIndex = mListView.getChildAdapterPosition(view);

        // The bounds check also rejects the support row, whose position equals the list size.
        // Example: with 3 providers the support row is at position 3, and 3 >= 3 returns early.
        if (isCheckoutNow || providerIndex < 0 || providerIndex >= filteredProviders.size()) {
            log("incorrect position: " + providerIndex);
            log("isCheckoutNow: " + isCheckoutNow);
            return;
        }

        // Set before any dialog or launch, so further taps are ignored until a result, a resume or
        // the subscription dialog clears the guard.
        isCheckoutNow = true;

        provider = filteredProviders.get(providerIndex);
        handleProviderSelect(provider);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A returning screen always clears the guard, whatever its result, so the user can pick
        // again.
        isCheckoutNow = false;

        switch (requestCode) {
            // After registration, the flow either moves on to sign-in or checks the Gold
            // subscription and connects the provider chosen earlier.
            case REQUEST_CODE_AWS_REGISTRATION: {
                if (resultCode == Activity.RESULT_OK) {
                    boolean showAuthorization = data.getBooleanExtra("AWSRegistrationScreenModel.ResultNeedInvokeAuthorization", false);
                    if (showAuthorization) {
                        startAWSAuthorizationMasterActivity();
                    } else {
                        promoManager.sendAnalyticIfNeeded("MoneyProAccountSignUp");

                        boolean isGold = billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD);
                        if (isGold) {
                            handleConnect(provider);
                        } else {
                            showGoldSubscriptionDialog();
                        }
                    }
                }
                break;
            }
            // The sign-in result can redirect to registration. Otherwise it follows the same
            // subscription check as registration.
            case REQUEST_CODE_AWS_AUTHORIZATION: {
                if (resultCode == Activity.RESULT_OK) {
                    boolean showRegistration = data.getBooleanExtra("AWSAuthorizationScreenModel.ResultInvokeRegistration", false);
                    if (showRegistration) {
                        startAWSRegistrationMasterActivity();
                    } else {
                        promoManager.sendAnalyticIfNeeded("MoneyProAccountSignIn");

                        boolean isGold = billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD);
                        if (isGold) {
                            handleConnect(provider);
                        } else {
                            showGoldSubscriptionDialog();
                        }
                    }
                }
                break;
            }
            // A successful password reset leads only back to sign-in when the reset screen asks
            // for it.
            case REQUEST_CODE_AWS_RESTORE_PASSWORD: {
                if (resultCode == Activity.RESULT_OK) {
                    boolean showAuthorization = data.getBooleanExtra("AWSResetPasswordActivity.ResultNeedInvokeAuthorization", false);
                    if (showAuthorization) {
                        startAWSAuthorizationMasterActivity();
                    }
                }
                break;
            }
            // A successful banking flow passes its result data up to this screen's caller and
            // closes this screen.
            case REQUEST_CODE_ONLINE_BANKING_ACTIVITY: {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }

                break;
            }
        }
    }

    /**
     * Show subscription screen or connect when provider was selected
     * @param provider OB Provider
     */
    private void handleProviderSelect(MPOBProvider provider) {
        // The provider is saved as preferred before any subscription or sign-in check, so this
        // happens even if the user backs out later.
        bankingLogic.getProviderManager().saveToPreferredProviders(provider.getUniqueId());

        // The order of checks differs by path. A tooltip-initiated connect checks the subscription
        // before sign-in, while a normal tap checks sign-in first. Example: a signed-out user
        // without Gold sees the subscription dialog on the tooltip path but the sign-in handling
        // on the normal path.
        if (promoManager.getTooltipInitiatedConnect()) {
            if (isFromPromo) {
                promoManager.selectProviderSource(provider.getSource());
            }

            boolean isGold = billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD);
            if (isGold) {
                if (awsAccountProvider.getCurrentUser() != null) {
                    handleConnect(provider);
                }
                else {
                    handleUnauthorizedUser();
                }
            } else {
                showGoldSubscriptionDialog();
            }
        } else {
            if (awsAccountProvider.getCurrentUser() != null) {
                boolean isGold = billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD);
                if (isGold) {
                    handleConnect(provider);
                } else {
                    showGoldSubscriptionDialog();
                }
            } else {
                handleUnauthorizedUser();
            }
        }
    }

    private void handleUnauthorizedUser() {
        // Reads the provider field set by onClick. The first two listed sources show the account
        // prompt, while the third opens the banking screen at its registration stage with a
        // slide-up transition. Sources not listed take no action here.
        switch (provider.getSource()) {
            case Plaid:
            case Saltedge:
                showNeedAuthDialog();
                break;
            case SaltedgePartners:
                startOnlineBankingActivity(provider, true);
                overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none);
                break;
        }
    }

    /**
     * Subclass hook that connects the chosen provider. Every caller shown checks the Gold
     * subscription first.
     */
    protected abstract void handleConnect(MPOBProvider provider);

    /**
     * Loads the list of providers
     */
    abstract void loadProviders();

    /**
     * Toggle progress bar visibility
     * @param isLoadingNow whether providers are being loaded
     */
    protected void updateView(boolean isLoadingNow) {
        // Returns early when the requested state is already shown, so repeated calls neither log
        // nor touch visibility.
        if (isLoadingNow == this.isLoadingNow) {
            return;
        }

        this.isLoadingNow = isLoadingNow;
        log("updateView: " + isLoadingNow);

        // Only one of the list and the progress bar is visible at a time, and GONE removes the
        // hidden one from layout.
        if (isLoadingNow) {
            mListView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Start web activity for Open Banking
     * @param providerUid provider OB unique id
     * @param loadUrl url string where needs to load data
     * @param type web activity type
     */
    protected void startWebActivity(String providerUid, String loadUrl, int type) {
        // Reads its name and browser-mode flag from the provider field, so a provider must already
        // have been selected. The type value is passed through unchanged.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("WebActivity.ProviderUID", providerUid);
        intent.putExtra("WebActivity.ProviderName", provider.getName());
        intent.putExtra("WebActivity.IsNeedOpenInBrowser", provider.isNeedOpenInBrowser());
        intent.putExtra("WebActivity.LoadUrl", loadUrl);
        if (balancePK != null) {
            intent.putExtra("AccountListActivity.BalanceId", balancePK);
        }
        intent.putExtra("WebActivity.Type", type);
        startActivity(intent);
    }

    /**
     * Start account list activity for the given provider
     * @param provider OB Provider
     */
    protected void startAccountsActivity(MPOBProvider provider) {
        log("{startAccountsActivity} for " + provider.getUniqueId());

        Intent accountsActivity = new Intent(this, AccountListActivity.class);
        accountsActivity.putExtra("AccountListActivity.ProviderUID", provider.getUniqueId());
        if (balancePK != null) {
            accountsActivity.putExtra("AccountListActivity.BalanceId", balancePK);
        }
        startActivity(accountsActivity);
    }

    protected void startOnlineBankingActivity(MPOBProvider provider, boolean isRegister) {
        // Stops any visible progress before leaving. The result comes back under
        // REQUEST_CODE_ONLINE_BANKING_ACTIVITY and is forwarded to this screen's caller.
        stopProgress();
        Intent obWebViewActivity = new Intent(this, OnlineBankingActivity.class);
        // The stage is 0 when registering and 1 otherwise.
        obWebViewActivity.putExtra("OnlineBankingPresenter.Stage", isRegister ? 0 : 1);
        obWebViewActivity.putExtra("OnlineBankingPresenter.ShowAccount", true);
        obWebViewActivity.putExtra("OnlineBankingPresenter.TrustedProvider", true);
        obWebViewActivity.putExtra("OnlineBankingPresenter.ProviderId", provider.getUniqueId());
        obWebViewActivity.putExtra("OnlineBankingPresenter.Name", provider.getName());
        obWebViewActivity.putExtra("OnlineBankingPresenter.ProviderOAuth", provider.isNeedOpenInBrowser());

        if (balancePK != null) {
            obWebViewActivity.putExtra("OnlineBankingPresenter.BalancePK", balancePK);
        }

        startActivityForResult(obWebViewActivity, REQUEST_CODE_ONLINE_BANKING_ACTIVITY);
    }

    /**
     * Each account screen is launched for a result with the banking-progress flag. The slide-up
     * animation is applied right after the start call so it governs the transition.
     */
    private void startAWSRegistrationMasterActivity() {
        Intent registrationActivity = new Intent(this, AWSRegistrationActivity.class);
        registrationActivity.putExtra("AWSRegistrationScreenModel.ParamBankingProgress", true);
        startActivityForResult(registrationActivity, REQUEST_CODE_AWS_REGISTRATION);
        overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none);
    }

    private void startAWSAuthorizationMasterActivity() {
        Intent authorizationActivity = new Intent(this, AWSAuthorizationActivity.class);
        authorizationActivity.putExtra("AWSRegistrationScreenModel.ParamBankingProgress", true);
        startActivityForResult(authorizationActivity, REQUEST_CODE_AWS_AUTHORIZATION);
        overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none);
    }

    private void startAWSRestorePasswordMasterActivity() {
        Intent resetActivity = new Intent(this, AWSResetPasswordActivity.class);
        resetActivity.putExtra("AWSRegistrationScreenModel.ParamBankingProgress", true);
        startActivityForResult(resetActivity, REQUEST_CODE_AWS_RESTORE_PASSWORD);
        overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none);
    }

    private void showGoldSubscriptionDialog() {
        // Opens the Gold subscription dialog with unlock type 2. Its outcome comes back through
        // onSubscriptionFragmentInteraction.
        SubscriptionsDialogFragment fragment = new SubscriptionsDialogFragment();
        Bundle args = new Bundle();
        args.putInt("SubscriptionsDialogFragment.UnlockType", 2);
        args.putSerializable("SubscriptionsDialogFragment.SubscriptionType", MPBillingManager.SubscriptionType.GOLD);
        fragment.setArguments(args);
        fragment.show(getSupportFragmentManager(), "SubscriptionsDialogFragment");

        // The guard is cleared as soon as the dialog is shown, so dismissing it lets the user
        // choose again without a resume.
        isCheckoutNow = false;
    }

    /**
     * The positive button starts registration. The negative button closes the whole screen, not
     * just the dialog.
     */
    private void showNeedAuthDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        builder.setTitle(R.string.MoneyProAccountTitle);
        builder.setMessage(R.string.OBRequirementsMPADetailText);
        builder.setPositiveButton(R.string.ContinueButtonTitle, (dialog, id) -> startAWSRegistrationMasterActivity());
        builder.setNegativeButton(R.string.CancelButtonTitle, (dialog, id) -> finish());

        Dialog dialog = builder.create();

        dialog.show();
    }

    public void showVersionNotSupportedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        builder.setMessage(R.string.AppVersionIsOutOfDateMessage);
        // Tries the store URL first and falls back to the browser URL when no activity can handle
        // the store link.
        builder.setPositiveButton(R.string.UpdateButtonTitle, (dialog, id) -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(billingManager.getAppUrlInStore()));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(billingManager.getAppUrlForBrowser()));
                startActivity(intent);
            }
        });
        builder.setNegativeButton(R.string.CancelButtonTitle, (dialog, id) -> {});

        Dialog dialog = builder.create();

        dialog.show();
    }

    @Override
    public void onSubscriptionFragmentInteraction() {
        // Acts only when Gold is now purchased; otherwise the selection simply ends.
        boolean isPurchased = billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD);

        if (isPurchased) {
            // On the tooltip path the sign-in state is checked before connecting. A signed-out
            // user gets the account prompt or the registration stage, depending on the provider
            // source.
            if (promoManager.getTooltipInitiatedConnect()) {
                if (awsAccountProvider.getCurrentUser() != null) {
                    handleConnect(provider);
                } else {
                    switch (provider.getSource()) {
                        case Saltedge:
                            showNeedAuthDialog();
                            break;
                        case SaltedgePartners:
                            startOnlineBankingActivity(provider, true);
                            overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none);
                            break;
                    }
                }
            } else {
                handleConnect(provider);
            }
        }
    }

    /**
     * Positions 0 to n-1 show filtered providers and position n is the support row, where n is the
     * size of filteredProviders.
     */
    private class ListViewAdapter extends RecyclerView.Adapter implements MPDividerItemDecoration.DrawCallback {

        private static final int TYPE_PROVIDER = 0;
        private static final int TYPE_SUPPORT = 1;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_SUPPORT) {
                // Returns the single holder built in init instead of inflating a new one.
                return supportListItemViewHolder;
            } else {
                // Provider rows get this activity as click listener, which routes taps to onClick.
                View view = getLayoutInflater().inflate(R.layout.list_item_ob_provider, parent, false);

                return new OBProviderListItemViewHolder(
                        view,
                        ProviderSearchActivity.this,
                        logger,
                        themeManager
                );
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The support row is skipped here because its title and theme were set once in init.
            if (getItemViewType(position) == TYPE_PROVIDER) {
                OBProviderListItemViewHolder obProviderViewHolder = (OBProviderListItemViewHolder) holder;

                obProviderViewHolder.configure(filteredProviders.get(position));

                if (isAWSTheme) {
                    obProviderViewHolder.applyAWSTheme();
                } else {
                    obProviderViewHolder.applyCurrentTheme();
                }

                obProviderViewHolder.setDisclosureIndicatorVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // With no matches the count is 1, so the support row is always shown.
            return filteredProviders.size() + 1; // +1 for Open support invitation row
        }

        @Override
        public int getItemViewType(int position) {
            // The support type is chosen by position alone, so it stays last as the filtered list
            // grows or shrinks.
            if (position == filteredProviders.size()) {
                return TYPE_SUPPORT;
            } else {
                return TYPE_PROVIDER;
            }
        }

        @Override
        public boolean drawDividerForPosition(int pos) {
            // Draws a divider only under provider rows, never under the support row.
            return getItemViewType(pos) == TYPE_PROVIDER;
        }
    }
}
