/*
 * Shows a searchable list of online-banking providers and turns what the user does there into
 * navigation to other screens. ProviderSearchScreenModel owns all state and decisions. The
 * activity collects its state (search text, provider list, load failure) into the stateless
 * Content composable, and sends user actions back to the model through method references. One-shot
 * events from the model's activityStartEvents become Intents for four destinations, two of them
 * launched for a result. Previews render Content under both themes in the loading, error, empty,
 * no-match and results states.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.showSupportBottomSheetDialog
import com.jaltenia.moneyproandroid.ui.compose.themes.awsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.Wallpapers
import com.jaltenia.moneyproandroid.datamanager.utils.EMPTY
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.OnlineProviderListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.views.ErrorView
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views.TextWithHyperLink
import com.jaltenia.moneyproandroid.ui.compose.inputFields.SearchInputField
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.OnlineProviderListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.Provider
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.MoneyProTheme
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedListWrapper
import onlineBanking.objects.MPOBProvider
import onlineBanking.ui.WebActivity
import onlineBanking.ui.onlineBankingActivity.OnlineBankingActivity

/**
 * Activity shell for the screen: it only renders the model's state and carries out its navigation
 * events, while closing, retrying and provider clicks are all decided in
 * ProviderSearchScreenModel.
 */
@AndroidEntryPoint
class ProviderSearchActivity : Hilt_ProviderSearchActivity<ProviderSearchScreenModel>() {
    /**
     * Intent extra keys for opening this screen; PARAM_BALANCE_ID has the same string that
     * startWebActivity and startAccountsActivity write, so a balance id travels under one key
     * between these screens.
     */
    companion object {
        const val PARAM_BALANCE_ID = "AccountListActivity.BalanceId"
        const val PARAM_PROVIDER_SOURCE = "ProviderSearchActivity.ProviderSource"
        const val PARAM_IS_AWS_THEME = "ProviderSearchActivity.AWSTheme"
        const val PARAM_IS_FOR_PROVIDER_CHECK = "ProviderSearchActivity.IsCheck"
        const val PARAM_IS_FROM_PROMO = "ProviderSearchActivity.IsFromPromo"
    }

    /**
     * Resolved lazily through viewModels(), so the same model instance survives configuration
     * changes; model(), isAWSTheme() and TopBar all read this one instance.
     */
    private val screenModel: ProviderSearchScreenModel by viewModels()
    /**
     * When OnlineBankingActivity ends with RESULT_OK, its result Intent is passed on as this
     * screen's result and this screen closes; any other result code leaves the user on the search
     * list. Registration runs in a property initializer, before the activity starts, as the
     * Activity Result API requires.
     */
    private val onlineBankingActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, result.data)
            finish()
        }
    }
    /**
     * The sign-in result code and data are ignored: the model is only told that the sign-in flow
     * returned, whether or not it succeeded.
     */
    private val registrationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        screenModel.onSignInResult()
    }

    /**
     * The theme flag comes from the model, so the activity base and the composables agree on one
     * value.
     */
    override fun isAWSTheme(): Boolean = model().themeAWS
    override fun model(): ProviderSearchScreenModel = screenModel

    /**
     * System back goes through the model, the same handler as the app bar close button, instead of
     * finishing the activity directly.
     */
    override fun onBackNavigation() {
        screenModel.onCloseClick()
    }

    @Composable
    override fun Content(model: ProviderSearchScreenModel) {
        // LocalActivity is null only when no Activity hosts the composition; here this activity
        // hosts it, so the non-null assertion holds.
        val activity = LocalActivity.current!!

        // Keyed on Unit, so collection starts once when Content enters composition and restarts
        // only if it leaves and re-enters. Each event is mapped to one start function with the
        // data the event carries.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    is ProviderSearchScreenModel.Event.ToOnlineBankingActivity -> startOnlineBankingActivity(
                        activity,
                        onlineBankingActivityLauncher,
                        event.provider,
                        event.logoState,
                        event.balanceId
                    )
                    // ToSignInActivity carries no data, so it is matched by equality rather than
                    // by an is check.
                    ProviderSearchScreenModel.Event.ToSignInActivity -> startSignInActivity(
                        activity,
                        registrationLauncher
                    )
                    is ProviderSearchScreenModel.Event.ToWebActivity -> startWebActivity(
                        activity,
                        event.provider,
                        event.url,
                        event.sessionType,
                        event.balanceId
                    )
                    is ProviderSearchScreenModel.Event.ToAccountsActivity -> startAccountsActivity(
                        activity,
                        event.providerUID,
                        event.balanceId
                    )
                }
            }
        }

        // Collected with lifecycle awareness, so state updates are read only while the activity is
        // at least STARTED.
        val state = model.state.collectAsStateWithLifecycle()
        // Hands plain values and model callbacks to the stateless top-level Content, the same
        // entry point the previews use.
        Content(
            Modifier.padding(vertical = 8.dp),
            themeAWS = model.themeAWS,
            isForProviderCheck = model.isForProviderCheck,
            searchText = state.value.searchText,
            onSearchTextChanged = model::onSearchTextChanged,
            providers = state.value.providers,
            onProviderSelect = model::onProviderClick,
            onGetSupportClick = {
                showSupportBottomSheetDialog(
                    activity,
                    { model.exportLogs(activity) },
                    { model.exportAnonymizedBackup(activity) }
                ) {
                    // The support sheet built by showSupportBottomSheetDialog is handed to
                    // showBottomSheetDialog to be shown; its two actions export logs or an
                    // anonymized backup through the model.
                    showBottomSheetDialog(it)
                }
            },
            loadFailed = state.value.loadFailed,
            onRetry = model::retryLoading,
        )
    }

    /**
     * Title text and tint both switch on themeAWS; the left button calls the same close handler as
     * system back.
     */
    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(if (screenModel.themeAWS) R.string.SelectBankTitle else R.string.BankListTitle),
            titleColor = if (screenModel.themeAWS) MaterialTheme.awsColors.main else MaterialTheme.moneyProTheme.tint,
            onLeftClick = screenModel::onCloseClick
        )
    }
}

/**
 * Started without a result launcher, so nothing that WebActivity returns reaches this screen. The
 * balance id is added only when it is non-null, so the receiver finds the key missing rather than
 * set to null. The key strings must match the ones WebActivity reads.
 */
fun startWebActivity(
    activity: Activity,
    provider: MPOBProvider,
    url: String,
    @WebActivity.SessionType type: Int,
    balanceId: String?
) {
    val intent = Intent(activity, WebActivity::class.java).apply {
        putExtra("WebActivity.ProviderUID", provider.uniqueId)
        putExtra("WebActivity.ProviderName", provider.name)
        putExtra("WebActivity.IsNeedOpenInBrowser", provider.isNeedOpenInBrowser)
        putExtra("WebActivity.LoadUrl", url)
        if (balanceId != null) {
            putExtra("AccountListActivity.BalanceId", balanceId)
        }
        putExtra("WebActivity.Type", type)
    }
    activity.startActivity(intent)
}

/**
 * Opens the account list for one provider with no result callback; as in startWebActivity, the
 * balance id key is written only when an id is present.
 */
fun startAccountsActivity(activity: Activity, providerUID: String, balanceId: String?) {
    val intent = Intent(activity, AccountListActivity::class.java).apply {
        putExtra("AccountListActivity.ProviderUID", providerUID)
        if (balanceId != null) {
            putExtra("AccountListActivity.BalanceId", balanceId)
        }
    }
    activity.startActivity(intent)
}

/**
 * Launched through the given launcher, so from this screen a RESULT_OK reaches
 * onlineBankingActivityLauncher and closes the search. Stage is 0 when isStageLogo is true and 1
 * otherwise; ShowAccount and TrustedProvider are always true. The balance goes under the
 * OnlineBankingPresenter.BalancePK key, not the AccountListActivity key used by the other
 * starters.
 */
fun startOnlineBankingActivity(
    activity: Activity,
    launcher: ActivityResultLauncher<Intent>,
    bank: MPOBProvider,
    isStageLogo: Boolean,
    balanceId: String?
) {
    val intent = Intent(activity, OnlineBankingActivity::class.java).apply {
        putExtra("OnlineBankingPresenter.Stage", if (isStageLogo) 0 else 1)
        putExtra("OnlineBankingPresenter.ShowAccount", true)
        putExtra("OnlineBankingPresenter.TrustedProvider", true)
        putExtra("OnlineBankingPresenter.ProviderId", bank.uniqueId)
        putExtra("OnlineBankingPresenter.Name", bank.name)
        putExtra("OnlineBankingPresenter.ProviderOAuth", bank.isNeedOpenInBrowser)
        if (balanceId != null) {
            putExtra("OnlineBankingPresenter.BalancePK", balanceId)
        }
    }
    launcher.launch(intent)
    // The custom transition is applied only for the logo stage, after launch() has been called.
    if (isStageLogo) activity.overrideActivityTransition()
}

/**
 * Goes through registrationLauncher so the model hears when sign-in returns; the custom transition
 * is always applied.
 */
fun startSignInActivity(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
    launcher.launch(Intent(activity, SignInActivity::class.java))
    activity.overrideActivityTransition()
}

/**
 * Stateless screen body: every value and callback arrives as a parameter. loadFailed defaults to
 * false and onRetry to a no-op, so callers that never show the error state can leave both out.
 */
@Composable
fun Content(
    modifier: Modifier = Modifier,
    themeAWS: Boolean,
    isForProviderCheck: Boolean,
    searchText: String,
    onSearchTextChanged: (String) -> Unit,
    providers: List<Provider>?,
    onProviderSelect: (String) -> Unit,
    onGetSupportClick: () -> Unit,
    loadFailed: Boolean = false,
    onRetry: () -> Unit = {}
) {
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Stays above the animated area in every state, so the typed query remains visible while
        // the list is loading or after a failure.
        SearchInputField(
            modifier = Modifier
                .padding(horizontal = ListItemsParams.horizontalPadding)
                .padding(bottom = 8.dp),
            themeAWS = themeAWS,
            text = searchText,
            onTextChanged = { onSearchTextChanged(it) }
        )
        // The transition runs only when loadFailed flips; changes to providers inside the list
        // branch do not trigger it.
        AnimatedContent(
            targetState = loadFailed,
            label = "ProviderSearchContent",
        ) { failed ->
            if (failed) {
                ProviderLoadError(
                    themeAWS = themeAWS,
                    onRetry = onRetry
                )
            } else {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    ProviderList(
                        themeAWS = themeAWS,
                        isForProviderCheck = isForProviderCheck,
                        providers = providers,
                        onProviderSelect = onProviderSelect
                    )
                    // The support link is hidden while providers is null (loading). It still shows
                    // for an empty list, so a search with no matches still offers help.
                    if (providers != null) {
                        // The clickable part is supplied separately from the format text; tapping
                        // it calls onGetSupportClick, which the activity turns into the support
                        // sheet.
                        TextWithHyperLink(
                            modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding),
                            themeAWS = themeAWS,
                            text = stringResource(
                                R.string.OBBankSearchSupportTextFormat, ""
                            ),
                            clickableText = stringResource(R.string.OBBankSearchSupportLinkTitle)
                        ) {
                            onGetSupportClick()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Error state: an ErrorView with a try-again link underneath, whose tap calls onRetry.
 */
@Composable
private fun ProviderLoadError(
    themeAWS: Boolean,
    onRetry: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorView(
            modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding),
            isAWSTheme = themeAWS
        )
        TextWithHyperLink(
            modifier = Modifier.padding(8.dp),
            themeAWS = themeAWS,
            text = "",
            clickableText = stringResource(R.string.TryAgainButtonTitle)
        ) {
            onRetry()
        }
    }
}

/**
 * AnimatedListWrapper gets the nullable list directly: while providers is null it shows the
 * LoadingList of provider placeholders, otherwise one row per provider, with a divider under the
 * last row too.
 */
@Composable
private fun ProviderList(
    themeAWS: Boolean,
    isForProviderCheck: Boolean,
    providers: List<Provider>?,
    onProviderSelect: (String) -> Unit
) {
    AnimatedListWrapper(
        items = providers,
        drawDividerForLastItem = true,
        placeholderContent = {
            LoadingList(
                modifier = Modifier.padding(horizontal = ListItemsParams.horizontalPadding),
                6
            ) {
                OnlineProviderListItemPlaceholder(
                    it,
                    themeAWS = themeAWS
                )
            }
        },
    ) { provider, drawDivider ->
        val onClick = if (isForProviderCheck) EMPTY else {
            { onProviderSelect(provider.uid) }
        }
        // In provider-check mode onClick is EMPTY, so tapping a row never reaches
        // onProviderSelect. Otherwise the tap passes provider.uid, the value the model's
        // onProviderClick receives.
        OnlineProviderListItem(
            themeAWS = themeAWS,
            drawDivider = drawDivider,
            provider = provider,
            onClick = onClick
        )
    }
}

/**
 * Preview helper that keeps the search text in local remembered state, so typing in an interactive
 * preview updates the field. Every other callback is a no-op, and the background colour is fixed
 * per theme.
 */
@Composable
private fun ProviderSearchPreview(
    themeAWS: Boolean,
    providers: List<Provider>?,
    searchText: String = "",
    loadFailed: Boolean = false
) {
    var value by remember { mutableStateOf(searchText) }

    MoneyProTheme {
        Content(
            modifier = Modifier
                .background(if (themeAWS) Color.White else Color(0xFF23515B))
                .padding(vertical = 8.dp),
            themeAWS = themeAWS,
            isForProviderCheck = false,
            searchText = value,
            onSearchTextChanged = { value = it },
            providers = providers,
            onProviderSelect = { },
            onGetSupportClick = { },
            loadFailed = loadFailed,
            onRetry = { }
        )
    }
}

/**
 * A null provider list selects the loading placeholders, and the support link stays hidden.
 */
@Preview(showBackground = true)
@Composable
private fun LoadingMoneyProPreview() {
    ProviderSearchPreview(themeAWS = false, providers = null)
}

/**
 * With loadFailed true the error branch is shown and the empty provider list is never read.
 */
@Preview(showBackground = true)
@Composable
private fun ErrorMoneyProPreview() {
    ProviderSearchPreview(themeAWS = false, providers = emptyList(), loadFailed = true)
}

/**
 * An empty list with no query: no rows, but the support link is shown.
 */
@Preview(showBackground = true)
@Composable
private fun EmptyQueryMoneyProPreview() {
    ProviderSearchPreview(themeAWS = false, providers = emptyList())
}

/**
 * Same empty list as the previous preview, now with a query typed in, which is the no-matches
 * case.
 */
@Preview(showBackground = true)
@Composable
private fun NoMatchesMoneyProPreview() {
    ProviderSearchPreview(themeAWS = false, providers = emptyList(), searchText = "Unknown bank")
}

/**
 * Mock providers fill the list with a query in place, showing rows with dividers and the support
 * link below them.
 */
@Preview(showBackground = true)
@Composable
private fun ResultsMoneyProPreview() {
    ProviderSearchPreview(themeAWS = false, providers = MockData.onlineProviders, searchText = "Bank")
}

/**
 * The AWS previews repeat the five MoneyPro states with themeAWS true, which switches the
 * background to white.
 */
@Preview(showBackground = true, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE)
@Composable
private fun LoadingAWSPreview() {
    ProviderSearchPreview(themeAWS = true, providers = null)
}

@Preview(showBackground = true, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE)
@Composable
private fun ErrorAWSPreview() {
    ProviderSearchPreview(themeAWS = true, providers = emptyList(), loadFailed = true)
}

@Preview(showBackground = true, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE)
@Composable
private fun EmptyQueryAWSPreview() {
    ProviderSearchPreview(themeAWS = true, providers = emptyList())
}

@Preview(showBackground = true, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE)
@Composable
private fun NoMatchesAWSPreview() {
    ProviderSearchPreview(themeAWS = true, providers = emptyList(), searchText = "Unknown bank")
}

@Preview(showBackground = true, wallpaper = Wallpapers.GREEN_DOMINATED_EXAMPLE)
@Composable
private fun ResultsAWSPreview() {
    ProviderSearchPreview(themeAWS = true, providers = MockData.onlineProviders, searchText = "Bank")
}
