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

@AndroidEntryPoint
class ConnectActivity : BaseActivity<ConnectScreenModel>() {
    /**
     * Assigned in onCreate; calling model() before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: ConnectScreenModel

    override fun model(): ConnectScreenModel = model

    /**
     * Registered as a property initializer because launchers must be registered before the
     * activity reaches STARTED. Only a RESULT_OK closes this screen; any other result leaves the
     * user here.
     */
    private val accountsActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        if (activityResult.data == null) {
            // RESULT_OK without data closes this screen without calling setResult, so the caller
            // gets the default RESULT_CANCELED.
            if (activityResult.resultCode == RESULT_OK) finish()
            return@registerForActivityResult
        }

        // Return result back.
        if (activityResult.resultCode == RESULT_OK) {
            // Passes the account list's result and data through unchanged to whoever started this
            // screen.
            setResult(activityResult.resultCode, activityResult.data)
            finish()
        }
    }

    /**
     * The web, online-banking and provider-search results are never forwarded; RESULT_OK only
     * closes this screen.
     */
    private val webActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            finish()
        }
    }

    private val onlineActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            finish()
        }
    }

    private val providerSearchActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reaches the factory as "" rather than null, so the factory parameter can
        // stay non-null.
        val balanceId = intent.getStringExtra(PARAM_BALANCE_ID) ?: ""
        val isFromPromo = intent.getBooleanExtra(PARAM_FROM_PROMO_MODE, false)
        val isForMigrate = intent.getBooleanExtra(PARAM_IS_FOR_MIGRATE, false)
        // The ViewModelStore keeps one instance across configuration changes, so the creation
        // callback runs only when no instance exists yet. Later intent extras do not reach the
        // model.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<ConnectScreenModel.Factory> { factory ->
                factory.create(
                    balanceId = balanceId,
                    isFromPromo = isFromPromo,
                    isForMigrate = isForMigrate,
                )
            },
        )[ConnectScreenModel::class.java]
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(R.string.BankListTitle),
            onBackClick = { finish() },
        )
    }

    @Composable
    override fun Content(model: ConnectScreenModel) {
        // Keyed on Unit, so collection starts when Content enters composition and is not restarted
        // on recomposition.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest {
                when (it) {
                    is ConnectScreenModel.Event.ToAccountListActivity -> {
                        logger.d(tag, "{startAccountsActivity} for ${it.providerUID}")
                        val intent = Intent(this@ConnectActivity, AccountListActivity::class.java)
                        // These key strings must match the ones the started screen reads. Renaming
                        // one on either side silently drops that value.
                        intent.putExtra("AccountListActivity.ProviderUID", it.providerUID)
                        intent.putExtra("AccountListActivity.BalanceId", it.balancePrimaryKey)
                        accountsActivityResult.launch(intent)
                    }

                    is ConnectScreenModel.Event.ToProviderSearchActivity -> {
                        val intent = Intent(this@ConnectActivity, ProviderSearchActivity::class.java)
                        // The balance id goes out under the "AccountListActivity.BalanceId" key
                        // here and in the web branch, not under a key named for the started
                        // screen.
                        intent.putExtra("AccountListActivity.BalanceId", it.balanceId)
                        intent.putExtra("ProviderSearchActivity.AWSTheme", true)
                        intent.putExtra("ProviderSearchActivity.IsFromPromo", it.isFromPromo)
                        intent.putExtra("ProviderSearchActivity.ProviderSource", it.source)
                        providerSearchActivityResult.launch(intent)
                    }

                    is ConnectScreenModel.Event.ToWebActivity -> {
                        val intent = Intent(this@ConnectActivity, WebActivity::class.java)
                        intent.putExtra("WebActivity.LoadUrl", it.url)
                        intent.putExtra("WebActivity.ProviderUID", it.providerUID)
                        intent.putExtra("WebActivity.ProviderName", it.providerName)
                        intent.putExtra("WebActivity.Type", it.sessionType)
                        intent.putExtra("AccountListActivity.BalanceId", it.balancePrimaryKey)
                        intent.putExtra("WebActivity.IsFromPromo", it.isFromPromo)
                        intent.putExtra(
                            "WebActivity.IsNeedOpenInBrowser",
                            it.isNeedOpenInBrowser,
                        )
                        webActivityResult.launch(intent)
                    }

                    is ConnectScreenModel.Event.ToOnlineBankingActivity -> {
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
                        // The OAuth flag reuses the open-in-browser value from the event.
                        intent.putExtra(
                            "OnlineBankingPresenter.ProviderOAuth",
                            it.isNeedOpenInBrowser,
                        )

                        // The balance key is left out entirely when empty, so the receiver sees it
                        // as absent rather than as "".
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

        val selectedSource = model.selectedSource.collectAsStateWithLifecycle()
        val connectedProviders = model.connectedProviders.collectAsStateWithLifecycle()
        val preferredProviders = model.preferredProviders.collectAsStateWithLifecycle()
        val modifier = Modifier
            .padding(vertical = 8.dp)
            .fillMaxSize()
        Content(
            modifier = modifier,
            hasGoldSubscription = model.hasGoldSubscription,
            selectedSource = selectedSource.value,
            connectedProviders = connectedProviders.value,
            preferredProviders = preferredProviders.value,
            onProviderClicked = model::onProviderSelected,
            onKeywordSearch = { showBottomSheetDialog(it) },
            onProviderSourceSelected = { model.onProviderSourceSelected(it) },
            onConnectClicked = model::onConnectClick,
        )
    }

    companion object {

        /**
         * Extras a caller may set when starting this screen. Absent values default to "" for the
         * balance id and false for both flags.
         */
        const val PARAM_BALANCE_ID = "ConnectActivity.BalanceId"
        const val PARAM_FROM_PROMO_MODE = "ConnectActivity.FromPromo"
        const val PARAM_IS_FOR_MIGRATE = "ConnectActivity.IsForMigrate"
    }
}
