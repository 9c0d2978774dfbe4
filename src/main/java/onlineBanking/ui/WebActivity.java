/*
 * Hosts a bank-connection session for one provider. init reads parameters from the saved state or
 * the launch intent and derives the provider source from providerUID. It then opens Plaid Link
 * with loadUrl as its token, sends loadUrl to an external browser, or loads it into the WebView
 * through SEWebTools. Redirects that come back through onNewIntent are routed by source to the
 * Plaid or SEWebTools handlers, and Plaid Link results arrive in onActivityResult. Successful
 * outcomes store the connection in secure storage, then either open AccountListActivity, whose
 * result is passed on, or end in finishWithProvider, which returns providerUID.
 */
package onlineBanking.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.jaltenia.moneyproandroid.MPApplication;
import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.controls.MPBankingProgressView;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;
import com.jaltenia.moneyproandroid.datamanager.base.IMPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage;
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix;
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter;
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListActivity;
import com.plaid.link.Plaid;
import com.plaid.link.configuration.LinkTokenConfiguration;
import com.plaid.link.result.LinkResultHandler;

import javax.inject.Inject;

import kotlin.Unit;

import onlineBanking.backend.objects.OBSEConnection;
import onlineBanking.logic.MPOnlineBankingConnectionManager;
import onlineBanking.logic.MPOnlineBankingLogic;
import onlineBanking.logic.MPOnlineBankingRefreshManager;
import onlineBanking.objects.MPOBProvider;
import onlineBanking.ui.dialogActivity.DialogActivity;
import onlineBanking.utils.OnlineBankingUtils;
import onlineBanking.utils.SEWebTools;

import org.json.JSONException;
import org.json.JSONObject;

import promo.MPPromoManager;

import sync.logic.MPSyncLogic;

/**
 * Each instance runs one session whose kind comes from EXTRA_SESSION_TYPE. The parameter fields
 * are filled in init and written back in onSaveInstanceState, so a recreated activity resumes with
 * the same values.
 */
@TagPrefix(prefix = "OnlineBanking")
public class WebActivity extends Hilt_WebActivity {


    /**
     * Any other request code reaching onActivityResult is passed to the Plaid result handler, so
     * these two and SEWebTools.FILE_CHOOSER_RESULT_CODE must not collide with it.
     */
    private final static int REQUEST_CODE_ACCOUNTS = 1000;
    /**
     * Used only for the external browser launch. Its result is acted on two seconds later, so a
     * redirect arriving through onNewIntent can cancel that finish.
     */
    private final static int REQUEST_CODE_BROWSER = 1001;

    // Extras
    public static final String EXTRA_PROVIDER_UID = "WebActivity.ProviderUID";
    public static final String EXTRA_PROVIDER_NAME = "WebActivity.ProviderName";
    /**
     * When true and the source is not Plaid, the page opens in an external browser instead of the
     * WebView.
     */
    public static final String EXTRA_IS_NEED_OPEN_IN_BROWSER = "WebActivity.IsNeedOpenInBrowser";
    /**
     * Uses the AccountListActivity balance key string, and showAccountsActivity forwards the value
     * under that same key.
     */
    public static final String EXTRA_BALANCE_PK = "AccountListActivity.BalanceId";
    public static final String EXTRA_SESSION_TYPE = "WebActivity.Type";
    /**
     * For the Plaid source this holds the Link token rather than a URL. Otherwise it is the page
     * opened in the browser or the WebView.
     */
    public static final String EXTRA_LOAD_URL = "WebActivity.LoadUrl";
    public static final String EXTRA_IS_FROM_PROMO = "WebActivity.IsFromPromo";


    /**
     * Integer session kinds 0 to 4, also used as an annotation on sessionType. Values come from
     * EXTRA_SESSION_TYPE and default to TYPE_CONNECT when absent.
     */
    public @interface SessionType {
        int TYPE_CONNECT = 0;
        int TYPE_RECONNECT = 1;

        /**
         * A Plaid refresh finishes with RESULT_OK without creating an item. A refresh reaching
         * handleSuccessConnect also finishes directly.
         */
        int TYPE_REFRESH = 2;

        /**
         * On the SEWebTools success paths this opens AccountListActivity instead of finishing. The
         * Plaid result handler finishes it with RESULT_OK.
         */
        int TYPE_RECONNECT_FOR_NEW_PROFILE = 3;
        /**
         * On success this also re-maps account ids through
         * updateAccountIdsAfterConnectionRemovedJava. With Plaid it may switch to another
         * institution's UID.
         */
        int TYPE_RECONNECT_FOR_DELETED_CONNECTION = 4;
    }

    @Inject
    MPOnlineBankingLogic bankingLogic;

    @Inject
    IAccountSettingsProvider accountSettingsProvider;

    @Inject
    MPApplication application;

    @Inject
    MPSyncLogic syncLogic;

    @Inject
    IMPDataManager dataManager;

    @Inject
    MPPromoManager promoManager;

    @Inject
    IEventEmitter eventEmitter;


    /**
     * Looked up in init only when the source is not Plaid, and left null otherwise.
     */
    private WebView mWebView;
    private MPBankingProgressView mBankingProgressView;
    private MPSecureStorage secureStorage;
    /**
     * Created in init for every source. It drives the WebView page, parses redirects and takes
     * file chooser results.
     */
    private SEWebTools saltedgeWebTools;
    private String providerUID;
    private String providerName;
    /**
     * Derived once in init from the first part of providerUID. It selects the Plaid or web path,
     * and it is the fallback when a redirect names no valid provider.
     */
    private MPOBProvider.Source providerSource;
    private String balancePrimaryKey;
    private boolean isNeedOpenInBrowser;
    /**
     * Set when the instance is constructed and passed to SEWebTools after a redirect. It is not
     * saved, so a recreated activity gets a new value.
     */
    private final Long startTimeMillis = System.currentTimeMillis();
    @SessionType
    private int sessionType = SessionType.TYPE_CONNECT;
    private String loadUrl;
    private boolean isFromPromo;
    /**
     * Cleared by any onNewIntent, even one without a return URI. Once cleared, the delayed finish
     * after a browser return does nothing.
     */
    private boolean needFinish = true;
    /**
     * Guards showAccountsActivity, so AccountListActivity starts at most once per instance even
     * when several success paths reach it.
     */
    private boolean accountsActivityStarted = false;

    /*
    IMPLEMENTATIONS
     */

    @Override
    protected int contentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected String tagPrefix() {
        return "OnlineBanking";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log("onNewIntent");

        // The redirect came back here, so the delayed finish after the browser is skipped
        needFinish = false;
        String action = intent.getAction();
        // The provider and return URI extras take precedence, and the intent's data string is the
        // fallback URI. With no URI at all, handling stops after the log.
        String providerRaw = intent.getStringExtra("OAuthRedirectActivity.PROVIDER");
        String returnUri = intent.getStringExtra("OAuthRedirectActivity.RETURN_URI");
        if (TextUtils.isEmpty(returnUri)) {
            returnUri = intent.getDataString();
        }
        if (TextUtils.isEmpty(returnUri)) {
            log("No return url in intent");
            return;
        }
        Uri uri = Uri.parse(returnUri);

        // An empty provider name, or one valueOf rejects with IllegalArgumentException, leaves
        // source null, so the session's own providerSource decides.
        MPOBProvider.Source source = null;
        if (!TextUtils.isEmpty(providerRaw)) {
            try {
                source = MPOBProvider.Source.valueOf(providerRaw);
            } catch (IllegalArgumentException e) {
                source = null;
            }
        }

        if (source == null) {
            source = providerSource;
        }

        if (MPOBProvider.Source.Plaid == source) {
            handlePlaidReturn(uri);

        } else if (MPOBProvider.Source.SaltedgePartners == source) {
            // SEWebTools gets the raw string rather than the parsed Uri.
            handleSaltEdgeReturn(returnUri);

        } else {
            log("Unknown provider in redirect, action=" + action + ", url=" + returnUri);
        }
    }

    /**
     * Reopens Plaid Link with the same token (loadUrl) when the redirect carries an
     * oauth_state_id. For example, a return URI with ?oauth_state_id=abc and a non-empty loadUrl
     * relaunches Link, whose result reaches onActivityResult. If either value is missing, it only
     * logs.
     */
    private void handlePlaidReturn(Uri uri) {
        if (!TextUtils.isEmpty(uri.getQueryParameter("oauth_state_id"))
                && !TextUtils.isEmpty(loadUrl)) {

            LinkTokenConfiguration next = new LinkTokenConfiguration.Builder()
                    .token(loadUrl)
                    .build();

            Plaid.create(application, next).open(this);
        } else {
            log("Plaid return missing oauth_state_id or link_token");
        }
    }

    /**
     * Parses the data object from the return URL. If there is none, it wraps the raw URL as
     * {"url": returnUriString} so SEWebTools still gets a JSON object, then hands it over with the
     * session context and saltedgeCallback.
     */
    private void handleSaltEdgeReturn(String returnUriString) {
        JSONObject jsonObject = saltedgeWebTools.extractDataObjectFromUrl(returnUriString);
        if (jsonObject == null) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put("url", returnUriString);
            } catch (JSONException e) {
                exception(e);
            }
        }
        saltedgeWebTools.handleAfterRedirect(jsonObject, sessionType, providerUID, startTimeMillis, saltedgeCallback);
    }

    /**
     * Receives SEWebTools outcomes. Every handler except onRedirect, onConnectionReconnectSuccess
     * and onConnectionFetchSuccess finishes at once through finishWithProvider.
     */
    private final SEWebTools.WebViewRedirectListener saltedgeCallback = new SEWebTools.WebViewRedirectListener() {
        @Override
        public void onConnectionRefreshSuccess() {
            log("onConnectionRefreshSuccess");

            finishWithProvider(Activity.RESULT_OK);
        }

        @Override
        public void onConnectionSecretFetchError(String message) {
            log("onConnectionSecretFetchError: " + message);

            finishWithProvider(Activity.RESULT_CANCELED);
        }

        @Override
        public void onConnectionReconnectSuccess() {
            log("onConnectionReconnectSuccess");

            // Replaces the bank page with a blank one before the connection fetch starts. This
            // callback comes on an IO thread, and a WebView takes calls only on the main thread.
            runOnUiThread(() -> mWebView.loadUrl("about:blank"));

            startProgress();
            // Looks up the connection by providerUID and records it as preferred bank, profile
            // provider and connection id before choosing where to go.
            bankingLogic.getConnectionManager().fetchConnectionJava(
                    providerUID,
                    connection -> {
                        log("onFetched");
                        stopProgress();

                        secureStorage.addPreferredBank(providerUID);
                        secureStorage.addProviderUIDForProfile(providerUID);
                        secureStorage.putConnectionIdForProviderUID(connection.getId(), providerUID);

                        // A new-profile session goes on to pick accounts. Other sessions finish,
                        // and a deleted-connection session first re-maps account ids with the same
                        // UID as both old and new.
                        if (sessionType == SessionType.TYPE_RECONNECT_FOR_NEW_PROFILE) {
                            showAccountsActivity();

                        } else {
                            if (sessionType == SessionType.TYPE_RECONNECT_FOR_DELETED_CONNECTION) {
                                bankingLogic.getAccountManager().updateAccountIdsAfterConnectionRemovedJava(providerUID, providerUID);
                            }

                            finishWithProvider(Activity.RESULT_OK);
                        }

                        // Runs after either branch, so the event is pushed after the finish or the
                        // account-list launch has already been requested.
                        eventEmitter.pushEvent(MPOnlineBankingConnectionManager.Event.ConnectionReconnected.INSTANCE);

                        return Unit.INSTANCE;
                    },
                    e -> {
                        stopProgress();
                        finishWithProvider(Activity.RESULT_CANCELED);
                        return Unit.INSTANCE;
                    }
            );
        }

        @Override
        public void onConnectionFetchSuccess(OBSEConnection.Stage stage, String connectionId) {
            log("onConnectionFetchSuccess: " + connectionId);

            handleSuccessConnect(connectionId);
        }

        @Override
        public void onCancelClicked(OBSEConnection.Stage stage, String connectionId) {
            log("onCancelClicked: " + stage);
            // An interactive stage with an id means a connection exists, so it is stored before
            // the cancelled finish.
            if (stage == OBSEConnection.Stage.Interactive
                    && !TextUtils.isEmpty(connectionId)) {
                configureConnection(connectionId);
            }

            finishWithProvider(Activity.RESULT_CANCELED);
        }

        @Override
        public void onRedirect() {
            log("onRedirect");
            // Hides the page while SEWebTools handles the redirect. The activity stays open until
            // another callback ends it.
            mWebView.setVisibility(View.GONE);
            startProgress();
        }

        @Override
        public void onFailure(Throwable throwable) {
            finishWithProvider(Activity.RESULT_CANCELED);
        }
    };

    @Override
    protected void init(Bundle state) {
        startProgress();

        secureStorage = accountSettingsProvider.getSecureStorage();

        // Built before the parameters are read, so it exists even on the Plaid path, where
        // onActivityResult can still route the file chooser code to it.
        saltedgeWebTools = new SEWebTools(this, logger, this.bankingLogic);

        // Saved state wins over the launch intent, so a recreated activity keeps values changed
        // during the session, such as providerUID after a Plaid institution switch.
        if (state != null) {
            providerUID = state.getString(EXTRA_PROVIDER_UID);
            providerName = state.getString(EXTRA_PROVIDER_NAME);
            isNeedOpenInBrowser = state.getBoolean(EXTRA_IS_NEED_OPEN_IN_BROWSER, false);
            balancePrimaryKey = state.getString(EXTRA_BALANCE_PK);
            sessionType = state.getInt(EXTRA_SESSION_TYPE, SessionType.TYPE_CONNECT);
            loadUrl = state.getString(EXTRA_LOAD_URL);
            isFromPromo = state.getBoolean(EXTRA_IS_FROM_PROMO, false);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                providerUID = intent.getStringExtra(EXTRA_PROVIDER_UID);
                providerName = intent.getStringExtra(EXTRA_PROVIDER_NAME);
                isNeedOpenInBrowser = intent.getBooleanExtra(EXTRA_IS_NEED_OPEN_IN_BROWSER, false);
                balancePrimaryKey = intent.getStringExtra(EXTRA_BALANCE_PK);
                sessionType = intent.getIntExtra(EXTRA_SESSION_TYPE, SessionType.TYPE_CONNECT);
                loadUrl = intent.getStringExtra(EXTRA_LOAD_URL);
                isFromPromo = intent.getBooleanExtra(EXTRA_IS_FROM_PROMO, false);
            }
        }

        // loadUrl itself is not logged, only whether it is non-empty.
        log("*** Parameters *** " + "\nproviderUID: " + providerUID + "\nbalancePrimaryKey: " + balancePrimaryKey + "\nsessionType: " + sessionType + "\nloadUrl: " + ((loadUrl != null && !loadUrl.isEmpty()) ? "correct" : "ERROR") + "\nisFromPromo: " + isFromPromo);

        // Only the first part of the split UID picks the source. The institution part matters
        // later, when Plaid builds a new UID with providerUID().
        providerSource = OnlineBankingUtils.Companion.getSourceForName(OnlineBankingUtils.Companion.splitUID(providerUID).getFirst());

        mBankingProgressView = new MPBankingProgressView(
                this.findViewById(R.id.header_banking_progress),
                this.findViewById(R.id.header_banking_progress),
                MPBankingProgressView.STAGE_TRUSTED_PROVIDER);

        // On the Plaid path mWebView stays null and the progress header is hidden as well.
        if (MPOBProvider.Source.Plaid == providerSource) {
            // Actionbar скрыт, отображать webview не будет
            actionBar.hide();
            mBankingProgressView.hide();
        } else {
            mWebView = this.findViewById(R.id.web_view);
            actionBar.hide();
        }

        setTitle(providerName);
        // Runs after providerSource, saltedgeWebTools and, for web sources, mWebView are set,
        // because it reads all three.
        initializeWebView();

        // Registered after Link is opened, and event names are compared as strings. Selecting an
        // institution with no signed-in user shows popup 101; with a user but no GOLD subscription
        // it shows popup 100. The Link session itself is not stopped here.
        Plaid.setLinkEventListener(next -> {
            switch (next.getEventName().toString()) {
                case "SEARCH_INSTITUTION": {
                    if (isFromPromo) promoManager.sendAnalyticIfNeeded("SearchBank");
                    break;
                }
                case "SELECT_INSTITUTION": {
                    if (isFromPromo) promoManager.sendAnalyticIfNeeded("SelectBank");

                    if (awsAccountProvider.getCurrentUser() == null) {
                        showDialogActivity(101);
                    } else if (!billingManager.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)) {
                        showDialogActivity(100);
                    }
                    break;
                }
                default: {
                    break;
                }
            }

            return Unit.INSTANCE;
        });
    }

    @Override
    public void onBackPressed() {
        // Back never steps back through WebView pages. It ends the session as cancelled with
        // providerUID attached.
        finishWithProvider(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // An empty key is skipped, so restoring yields null, the same as an absent intent extra.
        if (balancePrimaryKey != null && !balancePrimaryKey.isEmpty()) {
            outState.putString(EXTRA_BALANCE_PK, balancePrimaryKey);
        }
        outState.putString(EXTRA_PROVIDER_UID, providerUID);
        outState.putString(EXTRA_PROVIDER_NAME, providerName);
        outState.putBoolean(EXTRA_IS_NEED_OPEN_IN_BROWSER, isNeedOpenInBrowser);
        outState.putInt(EXTRA_SESSION_TYPE, sessionType);
        outState.putString(EXTRA_LOAD_URL, loadUrl);
        outState.putBoolean(EXTRA_IS_FROM_PROMO, isFromPromo);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Cancelled status as default
        // Will be replaced upon success
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        log(String.format("onActivityResult with resultCode=%s\ndata is null=%s", resultCode, data == null));
        // Matching is by request code only, so any result from AccountListActivity, cancelled
        // included, is forwarded as is.
        switch (requestCode) {
            case REQUEST_CODE_ACCOUNTS: {
                setResult(resultCode, data);
                finish();
                break;
            }
            case REQUEST_CODE_BROWSER: {
                // Waits 2000 ms so a redirect arriving through onNewIntent can clear needFinish
                // first. For example, if the browser returns at t=0 and a redirect arrives at
                // t=1.5 s, the activity stays open; with no redirect by t=2 s, it finishes with
                // the browser's result.
                new Handler().postDelayed(() -> {
                    if (needFinish) {
                        setResult(resultCode, data);
                        finish();
                    }
                }, 2000L);
                break;
            }
            case SEWebTools.FILE_CHOOSER_RESULT_CODE: {
                saltedgeWebTools.onFileChooserResult(resultCode, data);
                break;
            }
            // Unmatched codes are treated as Plaid Link results only for the Plaid source. For
            // other sources they are ignored.
            default: {
                if (providerSource == MPOBProvider.Source.Plaid) {
                    plaidCallback.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }


    @Override
    public void applyCurrentTheme() {
        super.applyCurrentTheme();

        // Forces a white background, dark status-bar icons, and black title and button text
        // whatever the current theme.
        getWindow().setBackgroundDrawable(themeManager.drawableForBackground(Color.WHITE));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        actionBarViewHolder.mTitleTextView.setTextColor(Color.BLACK);
        actionBarViewHolder.setLeftBarButtonText(R.string.CancelButtonTitle);
        actionBarViewHolder.setLeftBarButtonTextColor(Color.BLACK);

        // The check skips the close button when the theme is applied before init has built the
        // progress view.
        if (mBankingProgressView != null) {
            mBankingProgressView.setCloseButtonOnClickListener(view -> finishWithProvider(RESULT_CANCELED));
        }
    }

    /*
    LOGIC
     */

    private void handleSuccessConnect(String connectionId) {
        log("handleSuccessConnect: " + connectionId);
        // Pushes ConnectionCreated before storing the connection. configureConnection's fetch is
        // asynchronous, so the steps below do not wait for it.
        eventEmitter.pushEvent(MPOnlineBankingConnectionManager.Event.ConnectionCreated.INSTANCE);
        mBankingProgressView.configureStage(MPBankingProgressView.STAGE_PROVIDER);

        configureConnection(connectionId);

        // Connect and new-profile sessions go on to account selection. Reconnect, refresh and
        // deleted-connection sessions finish with RESULT_OK, the last after re-mapping account ids
        // under an unchanged UID.
        if (sessionType == SessionType.TYPE_RECONNECT_FOR_NEW_PROFILE
                || sessionType == SessionType.TYPE_CONNECT) {
            showAccountsActivity();
        } else {
            if (sessionType == SessionType.TYPE_RECONNECT_FOR_DELETED_CONNECTION) {
                bankingLogic.getAccountManager().updateAccountIdsAfterConnectionRemovedJava(providerUID, providerUID);
            }

            finishWithProvider(Activity.RESULT_OK);
        }
    }

    /**
     * Success handler. Reconnect, refresh and new-profile sessions finish at once with RESULT_OK,
     * and any type outside 0 to 4 is ignored, so only connect and deleted-connection sessions go
     * on to use the public token.
     */
    private final LinkResultHandler plaidCallback = new LinkResultHandler(next -> {
        if (sessionType == SessionType.TYPE_RECONNECT
                || sessionType == SessionType.TYPE_REFRESH
                || sessionType == SessionType.TYPE_RECONNECT_FOR_NEW_PROFILE) {
            finishWithProvider(Activity.RESULT_OK);

            return Unit.INSTANCE;
        } else if (sessionType != SessionType.TYPE_CONNECT
                && sessionType != SessionType.TYPE_RECONNECT_FOR_DELETED_CONNECTION) {
            return Unit.INSTANCE;
        }

        String publicToken = next.getPublicToken();
        final String institutionId = next.getMetadata().getInstitution().getId();

        // Builds the UID for the chosen institution from the current source and the institution
        // id.
        String newProviderUID = OnlineBankingUtils.Companion.providerUID(providerSource, institutionId);
        // Example: in a deleted-connection session, picking a different institution gives a
        // different newProviderUID and takes the fetch branch. Picking the same one creates the
        // item directly.
        if (sessionType == SessionType.TYPE_RECONNECT_FOR_DELETED_CONNECTION
                && !providerUID.equals(newProviderUID)) {

            log(String.format("WARNING: user select other Plaid institution (old: %s | %s)", providerUID, newProviderUID));

            // The user picked a different institution than the one of the deleted connection
            providerName = next.getMetadata().getInstitution().getName();

            // Looks up the connection under the old UID. If found, the activity switches to the
            // new UID and opens the account list. If not found, a new item is created. Other
            // errors finish as cancelled.
            bankingLogic.getConnectionManager().fetchConnectionJava(
                    providerUID,
                    connection -> {
                        // Only this success path adopts the new UID. The error path keeps the old
                        // one, which createPlaidItem then uses as the source for the account-id
                        // re-mapping.
                        this.providerUID = newProviderUID;
                        secureStorage.addPreferredBank(newProviderUID);
                        secureStorage.addProviderUIDForProfile(this.providerUID);

                        showAccountsActivity();

                        return Unit.INSTANCE;
                    },
                    e -> {
                        if (e instanceof MPOnlineBankingConnectionManager.ConnectionNotFoundException) {
                            createPlaidItem(publicToken, institutionId, newProviderUID);
                        } else {
                            finishWithProvider(Activity.RESULT_CANCELED);
                        }

                        return Unit.INSTANCE;
                    }
            );
        } else {
            createPlaidItem(publicToken, institutionId, newProviderUID);
        }

        return Unit.INSTANCE;
    }, next -> {
        log("ERROR: " + (next.getError() != null
                ? next.getError().getErrorMessage() : ""));
        finish();

        return Unit.INSTANCE;
    });

    /**
     * Exchanges the public token for a Plaid item. On success it stores newProviderUID as
     * preferred bank and profile provider. A connect session adopts the new UID and opens the
     * account list. The other session reaching here, deleted-connection, maps account ids from the
     * old providerUID to newProviderUID and finishes with RESULT_OK. Any failure finishes as
     * cancelled.
     */
    private void createPlaidItem(String publicToken,
                                 String institutionId,
                                 String newProviderUID) {

        bankingLogic.getConnectionManager().createPlaidItemJava(
                publicToken,
                institutionId,
                next -> {
                    log("createPlaidToken onSuccess");

                    secureStorage.addPreferredBank(newProviderUID);
                    secureStorage.addProviderUIDForProfile(newProviderUID);

                    if (sessionType == SessionType.TYPE_CONNECT) {
                        providerUID = newProviderUID;
                        showAccountsActivity();
                    } else {
                        bankingLogic.getAccountManager().updateAccountIdsAfterConnectionRemovedJava(providerUID, newProviderUID);
                        finishWithProvider(Activity.RESULT_OK);
                    }

                    return Unit.INSTANCE;
                },
                e -> {
                    log("createPlaidToken onError");
                    finishWithProvider(Activity.RESULT_CANCELED);
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Chooses one of three start paths in order. Plaid Link comes first for the Plaid source
     * whatever isNeedOpenInBrowser says, then the external browser, then the in-app WebView
     * through SEWebTools.
     */
    private void initializeWebView() {
        if (providerSource == MPOBProvider.Source.Plaid) {
            log("{initializeWebView} open LinkTokenConfiguration");

            LinkTokenConfiguration linkConfiguration = new LinkTokenConfiguration.Builder()
                    .token(loadUrl)
                    .build();

            Plaid.create(application, linkConfiguration).open(this);

            return;
        }

        if (isNeedOpenInBrowser) {
            log("{initializeWebView} open Browser");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl));
            startActivityForResult(browserIntent, REQUEST_CODE_BROWSER);
            return;
        }

        log("{initializeWebView} initialize SaltedgeWebTools");
        saltedgeWebTools.initializeWithUrl(mWebView, loadUrl, sessionType, providerUID, saltedgeCallback);
    }

    /**
     * Fetches by connection id and source, then records the connection as preferred bank and as
     * the connection id for providerUID; fetch errors are ignored. The profile entry is added
     * right away, before the fetch completes.
     */
    private void configureConnection(String connectionId) {
        bankingLogic.getConnectionManager().fetchConnectionJava(
                connectionId,
                providerSource,
                connection -> {
                    secureStorage.addPreferredBank(providerUID);
                    secureStorage.putConnectionIdForProviderUID(connectionId, providerUID);

                    return Unit.INSTANCE;
                },
                e -> {
                    return Unit.INSTANCE;
                });

        secureStorage.addProviderUIDForProfile(providerUID);
    }

    private void showAccountsActivity() {
        if (accountsActivityStarted) return;

        accountsActivityStarted = true;

        log("{startAccountsActivity} for " + providerUID);
        // AccountListActivity gets the provider UID and the optional balance id. Its result
        // returns under REQUEST_CODE_ACCOUNTS and is forwarded as this activity's result.
        Intent intent = new Intent(this, AccountListActivity.class);
        intent.putExtra("AccountListActivity.ProviderUID", providerUID);

        if (balancePrimaryKey != null && !balancePrimaryKey.isEmpty()) {
            intent.putExtra("AccountListActivity.BalanceId", balancePrimaryKey);
        }

        startActivityForResult(intent, REQUEST_CODE_ACCOUNTS);
    }

    /**
     * popupId goes to DialogActivity as DialogPresenter.DialogType. The dialog opens over this
     * activity, which keeps running.
     */
    private void showDialogActivity(int popupId) {
        log("showDialogActivity " + popupId);
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("DialogPresenter.DialogType", popupId);
        startActivity(intent);
        overridePendingTransition(R.anim.transition_in_up, R.anim.transition_none);
    }

    /**
     * Pushes ConnectionRefreshedByWeb for providerUID even on cancel, then returns providerUID
     * under EXTRA_PROVIDER_UID. That may be the switched UID after a Plaid institution change.
     */
    private void finishWithProvider(int resultCode) {
        eventEmitter.pushEvent(new MPOnlineBankingRefreshManager.RefreshEvent.ConnectionRefreshedByWeb(providerUID));
        Intent data = new Intent();
        data.putExtra(EXTRA_PROVIDER_UID, providerUID);
        setResult(resultCode, data);
        finish();
    }
}
