/*
 * Shows the user's preferred and connected online banking providers, and a card for starting a new
 * connection with a chosen data source. The screen then hands control to another activity and
 * closes itself once that activity reports success. onCreate builds ConnectScreenModel from the
 * intent extras through a Hilt creation callback. Content collects the model's navigation events
 * and launches the matching activity through one of four result launchers. The model's state flows
 * feed a stateless Content composable, which shows loading placeholders while a list is null and
 * offers a source picker through a bottom sheet.
 */
package com.jaltenia.moneyproandroid.ui.compose.connectActivity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import com.jaltenia.moneyproandroid.ui.compose.ob.accountListActivity.AccountListActivity
import com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity.ProviderSearchActivity
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest
import onlineBanking.ui.WebActivity
import onlineBanking.ui.onlineBankingActivity.OnlineBankingActivity
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.sp
import com.jaltenia.moneyproandroid.ui.compose.MockData
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.LoadingList
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.AccountBoxNoGroupLoadingItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.OnlineProviderListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.Provider
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme
import onlineBanking.objects.MPOBProvider.Source
import onlineBanking.utils.OnlineBankingUtils

@AndroidEntryPoint
class ConnectActivity : Hilt_ConnectActivity<ConnectScreenModel>() {
    /**
     * Assigned in onCreate, so reading it (directly or through model()) before onCreate has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var model: ConnectScreenModel

    /**
     * Hands the base class the same instance that onCreate obtained from the ViewModelProvider.
     */
    override fun model(): ConnectScreenModel = model

    /**
     * Launcher for AccountListActivity, registered as a property initializer because
     * registerForActivityResult must be called before the activity reaches STARTED. Any result
     * other than RESULT_OK leaves this screen open.
     */
    private val accountsActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.data == null) {
            // An OK result with no data closes the screen without setting a result of its own.
            if (activityResult.resultCode == RESULT_OK) finish()
            return@registerForActivityResult
        }

        // Return result back.
        if (activityResult.resultCode == RESULT_OK) {
            // Forwards the child's intent unchanged, so whoever started this screen receives the
            // account list's data as if it came from here.
            setResult(activityResult.resultCode, activityResult.data)
            finish()
        }
    }

    /**
     * Unlike the account launcher, this one and the next two never copy the child's data. They
     * only close this screen when the child returns RESULT_OK.
     */
    private val webActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Result of OnlineBankingActivity: RESULT_OK closes this screen, and anything else keeps it
     * open for another choice.
     */
    private val onlineActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            finish()
        }
    }

    /**
     * Result of ProviderSearchActivity: RESULT_OK closes this screen, and anything else keeps it
     * open for another choice.
     */
    private val providerSearchActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string rather than null, so the factory always receives
        // a non-null key.
        val balanceId = intent.getStringExtra(PARAM_BALANCE_ID) ?: ""
        val isFromPromo = intent.getBooleanExtra(PARAM_FROM_PROMO_MODE, false)
        val isForMigrate = intent.getBooleanExtra(PARAM_IS_FOR_MIGRATE, false)
        // The creation callback passes the intent values to the assisted factory.
        // ViewModelProvider caches the model by class in viewModelStore, so after a configuration
        // change the existing model is returned and the factory is not called again.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<ConnectScreenModel.Factory> { factory ->
                factory.create(
                    balancePrimaryKey = balanceId,
                    isFromPromo = isFromPromo,
                    isForMigrate = isForMigrate,
                )
            },
        )[ConnectScreenModel::class.java]
    }

    @Composable
    override fun TopBar() {
        // The back action finishes without setting a result.
        MPAppBar(
            title = stringResource(R.string.BankListTitle),
            onLeftClick = { finish() },
        )
    }

    @Composable
    override fun Content(model: ConnectScreenModel) {
        // Keyed on Unit, so collection starts once when Content enters composition and is not
        // restarted by recompositions. Each branch below maps one event type to an explicit intent
        // and launcher.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest {
                when (it) {
                    is ConnectScreenModel.Event.ToAccountListActivity -> {
                        logger.d(tag(), "{startAccountsActivity} for ${it.providerUID}")
                        val intent = Intent(this@ConnectActivity, AccountListActivity::class.java)
                        // Extra keys are string literals here, so they must match exactly what the
                        // receiving activity reads.
                        intent.putExtra("AccountListActivity.ProviderUID", it.providerUID)
                        intent.putExtra("AccountListActivity.BalanceId", it.balancePrimaryKey)
                        accountsActivityResult.launch(intent)
                    }

                    is ConnectScreenModel.Event.ToProviderSearchActivity -> {
                        val intent = Intent(this@ConnectActivity, ProviderSearchActivity::class.java)
                        // The balance id travels under the "AccountListActivity.BalanceId" key
                        // here, as it also does for WebActivity below.
                        intent.putExtra("AccountListActivity.BalanceId", it.balanceId)
                        intent.putExtra("ProviderSearchActivity.AWSTheme", true)
                        intent.putExtra("ProviderSearchActivity.IsFromPromo", it.isFromPromo)
                        // The source chosen on this screen is passed on so the search opens for
                        // the same provider source.
                        intent.putExtra("ProviderSearchActivity.ProviderSource", it.source)
                        providerSearchActivityResult.launch(intent)
                    }

                    is ConnectScreenModel.Event.ToWebActivity -> {
                        val intent = Intent(this@ConnectActivity, WebActivity::class.java)
                        intent.putExtra("WebActivity.LoadUrl", it.url)
                        intent.putExtra("WebActivity.ProviderUID", it.providerUID)
                        intent.putExtra("WebActivity.ProviderName", it.providerName)
                        intent.putExtra("WebActivity.Type", it.sessionType)
                        // Besides the balance key, this carries the URL, provider identity,
                        // session type, promo flag and whether the page should open in a browser.
                        intent.putExtra("AccountListActivity.BalanceId", it.balancePrimaryKey)
                        intent.putExtra("WebActivity.IsFromPromo", it.isFromPromo)
                        intent.putExtra(
                            "WebActivity.IsNeedOpenInBrowser",
                            it.isNeedOpenInBrowser,
                        )
                        webActivityResult.launch(intent)
                    }

                    is ConnectScreenModel.Event.ToOnlineBankingActivity -> {
                        // Stage, ShowAccount and TrustedProvider are fixed values for every launch
                        // from here. Only the provider id, name, OAuth flag and optional balance
                        // key vary with the event.
                        val intent = Intent(this@ConnectActivity, OnlineBankingActivity::class.java)
                        intent.putExtra(
                            "OnlineBankingPresenter.Stage",
                            1,
                        )
                        intent.putExtra(
                            "OnlineBankingPresenter.ShowAccount",
                            true,
                        )
                        intent.putExtra(
                            "OnlineBankingPresenter.TrustedProvider",
                            true,
                        )
                        intent.putExtra("OnlineBankingPresenter.ProviderId", it.providerUID)
                        intent.putExtra("OnlineBankingPresenter.Name", it.providerName)
                        intent.putExtra(
                            "OnlineBankingPresenter.ProviderOAuth",
                            it.isNeedOpenInBrowser,
                        )

                        // With an empty key, the receiver finds no BalancePK extra at all instead
                        // of an empty string.
                        if (it.balancePrimaryKey.isNotEmpty()) {
                            intent.putExtra(
                                "OnlineBankingPresenter.BalancePK",
                                it.balancePrimaryKey,
                            )
                        }
                        onlineActivityResult.launch(intent)
                    }
                }
            }
        }

        // collectAsStateWithLifecycle stops collecting while the activity is below STARTED and
        // resumes with the latest value when it comes back.
        val selectedSource = model.selectedSource.collectAsStateWithLifecycle()
        val connectedProviders = model.connectedProviders.collectAsStateWithLifecycle()
        val preferredProviders = model.preferredProviders.collectAsStateWithLifecycle()
        val modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxSize()
        // hasGold is read with a plain call rather than a collected flow. It therefore only
        // changes on screen when Content recomposes for some other reason.
        Content(
            modifier = modifier,
            hasGold = model.getHasGoldSubscription(),
            selectedSource = selectedSource.value,
            connectedProviders = connectedProviders.value,
            preferredProviders = preferredProviders.value,
            onProviderSelected = model::onProviderSelected,
            onShowBottomSheet = { showBottomSheetDialog(it) },
            onSourceSelected = { model.onProviderSourceSelected(it) },
            onConnectClick = model::onConnectClick,
        )
    }

    companion object {

        /**
         * Intent extra keys that callers must use when starting this activity; all three are
         * optional.
         */
        const val PARAM_BALANCE_ID = "ConnectActivity.BalanceId"
        const val PARAM_FROM_PROMO_MODE = "ConnectActivity.FromPromo"
        const val PARAM_IS_FOR_MIGRATE = "ConnectActivity.IsForMigrate"
    }
}

/**
 * Stateless layout: a null list means that part is still loading, while an empty list means it
 * loaded with nothing to show. Provider rows go in a scrolling column, with ConnectView pinned
 * below it.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier,
    hasGold : Boolean,
    selectedSource: Source?,
    connectedProviders: List<Provider>?,
    preferredProviders: List<Provider>?,
    onProviderSelected: (String) -> Unit,
    onShowBottomSheet: (items: List<BottomSheetItem>) -> Unit,
    onSourceSelected: (Source) -> Unit,
    onConnectClick: () -> Unit,
) {

    Column(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .weight(1f, false)
                .verticalScroll(rememberScrollState()),
        ) {

            // AnimatedContent animates with its default transition whenever the list instance
            // changes, including the switch from the null placeholder to loaded rows.
            AnimatedContent(
                targetState = preferredProviders,
            ) { preferredProviders ->
                preferredProviders?.let {
                    // Here connectedProviders is still the function parameter, because only the
                    // preferred list is shadowed by the lambda. Null connected gives 8dp of bottom
                    // padding, and any connected list, even an empty one, gives 0dp.
                    ProvidersList(
                        modifier = Modifier.padding(bottom = if (connectedProviders == null) 8.dp else 0.dp),
                        providers = preferredProviders,
                        onSelect = onProviderSelected,
                    )
                } ?: run {
                    // The placeholder is one row. Its bottom padding is 0dp only when connected is
                    // a loaded empty list, and 8dp when connected is null or has items.
                    ProvidersListLoading(
                        Modifier
                            .padding(horizontal = ListItemsParams.horizontalPadding)
                            .padding(bottom = if (connectedProviders?.isEmpty() == true) 0.dp else 8.dp),
                        rowsCount = 1,
                    )
                }
            }
            // Within this block the lambda parameter shadows the outer connectedProviders, so each
            // animation frame uses the list it was started with.
            AnimatedContent(
                targetState = connectedProviders,
            ) { connectedProviders ->
                connectedProviders?.let {
                    ProvidersList(
                        providers = connectedProviders,
                        onSelect = onProviderSelected,
                    )
                } ?: run {
                    ProvidersListLoading(
                        Modifier
                            .padding(horizontal = ListItemsParams.horizontalPadding),
                        rowsCount = 1,
                    )
                }
            }
        }

        // ConnectView sits outside the scrolling column, so it is never scrolled away by long
        // provider lists.
        ConnectView(
            modifier = Modifier
                .padding(horizontal = 22.dp)
                .padding(top = 12.dp),
            hasGoldSubscription = hasGold,
            source = selectedSource,
            onShowBottomSheet = onShowBottomSheet,
            onSourceSelected = onSourceSelected,
            onConnectClick = onConnectClick,
        )
    }
}

@PreviewLightDark
@Composable
private fun ContentPreview() {
    // Both lists use the same mock data, and a null source leaves the picker row blank and inert.
    Content(
        hasGold = false,
        selectedSource = null,
        connectedProviders = MockData.onlineProviders,
        preferredProviders = MockData.onlineProviders,
        onProviderSelected = { },
        onShowBottomSheet = { },
        onSourceSelected = { },
        onConnectClick = { },
    )
}

@Composable
private fun ProvidersList(
    modifier: Modifier = Modifier,
    providers: List<Provider>,
    onSelect: (providerUid: String) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // Every provider is composed at once in list order, since this is a plain Column rather
        // than a lazy list. A tap reports only the provider's uid.
        for (provider in providers) {
            OnlineProviderListItem(
                Modifier,
                false,
                provider = provider,
                onClick = {
                    onSelect(provider.uid)
                },
            )
        }
    }
}

@Composable
private fun ProvidersListLoading(
    modifier: Modifier = Modifier,
    rowsCount: Int,
) {
    // rowsCount is passed straight through to LoadingList, with AccountBoxNoGroupLoadingItem as
    // the row content.
    LoadingList(
        modifier,
        rowsCount,
    ) {
        AccountBoxNoGroupLoadingItem()
    }
}

/**
 * Card with three decorative icons, a title, a description, the Connect button and a source picker
 * row. The only local state is whether the picker arrow points up.
 */
@Composable
private fun ConnectView(
    modifier: Modifier = Modifier,
    hasGoldSubscription: Boolean,
    source: Source?,
    onShowBottomSheet: (items: List<BottomSheetItem>) -> Unit,
    onSourceSelected: (Source) -> Unit,
    onConnectClick: () -> Unit,
) {

    val context = LocalContext.current

    val tintColor = MaterialTheme.moneyProTheme.tint

    val textDefaultColor = tintColor
    // Secondary text and the arrow use the theme tint at half opacity, while the title keeps full
    // tint.
    val textMutedColor = tintColor.copy(alpha = 0.5f)

    // Set when the sheet is opened and cleared by either sheet item's action. It only selects
    // which arrow drawable is shown.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .background(MaterialTheme.moneyProTheme.tint.copy(alpha = 0.2f), MaterialTheme.shapes.medium)
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Each tile pairs a drawable with a fixed RGB background, separated by 12dp spacers.
            ConnectIcon(R.drawable.ic_credit_card, Color(217, 85, 72))
            Spacer(modifier = Modifier.width(12.dp))
            ConnectIcon(R.drawable.ic_mortgage, Color(241, 201, 70))
            Spacer(modifier = Modifier.width(12.dp))
            ConnectIcon(R.drawable.ic_money_box, Color(91, 188, 209))
        }

        Text(
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(horizontal = 16.dp),
            text = stringResource(R.string.ConnectDescriptionTitle),
            style = TextStyle(
                color = textDefaultColor,
                fontSize = 17.sp,
            ),
            textAlign = TextAlign.Center
        )

        Text(
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(horizontal = 45.dp),
            text = stringResource(R.string.ConnectDescription) +
                    if (hasGoldSubscription) "" else stringResource(R.string.GoldSubRequired),
            style = TextStyle(
                color = textMutedColor,
                fontSize = 12.sp,
            ),
            textAlign = TextAlign.Center
        )

        Button(
            modifier = Modifier
                .padding(vertical = 10.dp),
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = Color.White
            ),
            onClick = onConnectClick,
        ) {
            Image(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .height(ButtonDefaults.MinHeight / 2),
                painter = painterResource(R.drawable.ic_plaid),
                contentDescription = "",
            )
            Text(
                stringResource(R.string.Connect)
            )
        }

        // Opens a bottom sheet to pick the online banking source
        Row(
            modifier = Modifier
                .padding(horizontal = 45.dp)
                .clip(MaterialTheme.shapes.small)
                .clickable {
                    // With no selected source, a tap does nothing: no sheet opens and the arrow
                    // does not change.
                    source?.let {
                        expanded = true

                        // Two fixed choices, Saltedge then Plaid, each labelled by
                        // OnlineBankingUtils. The checkmark marks whichever one equals the current
                        // source, so exactly one is ticked.
                        val items = listOf(
                            BottomSheetItem(
                                title = OnlineBankingUtils.getSourceDescriptionForRegionalSelect(
                                    Source.Saltedge,
                                    context,
                                ),
                                style = BottomSheetItem.ItemStyle.Default,
                                icon = if (source == Source.Saltedge) BottomSheetItem.Icon.DrawableRes(R.drawable.ic_checkmark) else null,
                            ) {
                                // Selecting reports the source upward and flips the arrow back.
                                // The sheet's own dismissal is left to whoever shows it.
                                onSourceSelected.invoke(Source.Saltedge)
                                expanded = false
                            },
                            BottomSheetItem(
                                title = OnlineBankingUtils.getSourceDescriptionForRegionalSelect(
                                    Source.Plaid,
                                    context,
                                ),
                                style = BottomSheetItem.ItemStyle.Default,
                                icon = if (source == Source.Plaid) BottomSheetItem.Icon.DrawableRes(R.drawable.ic_checkmark) else null,
                            ) {
                                onSourceSelected.invoke(Source.Plaid)
                                expanded = false
                            }
                        )
                        // The items are built fresh on each tap, so the checkmark reflects the
                        // source at the moment of the tap.
                        onShowBottomSheet(items)
                    }
                }
                .padding(vertical = 1.dp)
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 4.dp),
                text = source?.name?.uppercase() ?: "",
                style = TextStyle(
                    color = textMutedColor,
                    fontSize = 12.sp,
                ),
            )

            // Points up while the sheet is considered open, and down otherwise.
            val icon = if (expanded) R.drawable.ic_expand_less else R.drawable.ic_expand_more

            // The arrow change slides and fades vertically, with the old icon sliding out while
            // the new one slides in.
            AnimatedContent(
                targetState = icon,
                transitionSpec = {
                    slideInVertically() + fadeIn() togetherWith
                            slideOutVertically() + fadeOut()
                },
                label = "",
            ) {
                Icon(
                    modifier = Modifier
                        .size(18.dp),
                    painter = painterResource(it),
                    contentDescription = "",
                    tint = textMutedColor,
                )
            }
        }
    }
}

@Composable
private fun ConnectIcon(iconRes: Int, backgroundColor: Color) {
    Box(
        modifier = Modifier
            .size(46.dp)
            .background(backgroundColor, RoundedCornerShape(15.dp))
            .padding(9.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = ""
        )
    }
}

@PreviewLightDark
@Composable
private fun ConnectPreview() {
    // Plaid is selected and there is no gold subscription, so the preview shows the gold-required
    // text and the "PLAID" picker label.
    ConnectView(
        Modifier
            .padding(25.dp)
            .fillMaxWidth(),
        hasGoldSubscription = false,
        source = Source.Plaid,
        onShowBottomSheet = { },
        onSourceSelected = { },
        onConnectClick = { }
    )
}

@PreviewLightDark
@Composable
fun ProvidersListLoadingPreview() {
    // Three placeholder rows, to check how the loading state stacks.
    ProvidersListLoading(
        rowsCount = 3,
    )
}

@PreviewLightDark
@Composable
private fun ProvidersListPreview() {
    // The range 0..5 is inclusive, so the preview shows six Plaid providers named "Provider 0" to
    // "Provider 5".
    ProvidersList(
        Modifier.padding(vertical = 10.dp),
        providers = (0..5).map {
            Provider(
                it.toString(),
                name = "Provider $it",
                Source.Plaid.toString(),
                countryCode = "",
                imageName = ""
            )
        },
        onSelect = {
        },
    )
}
