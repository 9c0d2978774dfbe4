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
import com.jaltenia.moneyproandroid.ui.compose.themes.getAwsColors
import com.jaltenia.moneyproandroid.ui.compose.themes.getMoneyProTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class ProviderSearchActivity : RootComposeActivity<ProviderSearchScreenModel>() {
    companion object {
        const val PARAM_BALANCE_ID = "AccountListActivity.BalanceId"
        const val PARAM_PROVIDER_SOURCE = "ProviderSearchActivity.ProviderSource"
        const val PARAM_IS_AWS_THEME = "ProviderSearchActivity.AWSTheme"
        const val PARAM_IS_FOR_PROVIDER_CHECK = "ProviderSearchActivity.IsCheck"
        const val PARAM_IS_FROM_PROMO = "ProviderSearchActivity.IsFromPromo"
    }

    private val screenModel: ProviderSearchScreenModel by viewModels()
    /**
     * A cancelled or failed online-banking flow leaves this screen open. Only RESULT_OK passes
     * that flow's data back to the caller and closes the search.
     */
    private val onlineBankingActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, result.data)
            finish()
        }
    }
    /**
     * The result code is ignored, so the model is notified whether sign-in succeeded or was
     * cancelled.
     */
    private val registrationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        screenModel.onSignInResult()
    }

    /**
     * The theme flag is read from the model, so it and the top bar always agree.
     */
    override val isAWSTheme: Boolean get() = model().themeAWS
    override fun model(): ProviderSearchScreenModel = screenModel

    /**
     * System back goes through the same model handler as the app bar's close button, so both exits
     * behave the same way.
     */
    override fun onBackNavigation() {
        screenModel.onCloseClick()
    }

    @Composable
    override fun Content(model: ProviderSearchScreenModel) {
        // Throws if this content is composed without a hosting activity.
        val activity = LocalActivity.current!!

        // Keyed on Unit, the collector starts once and keeps running until Content leaves
        // composition. collectLatest cancels the handling of an event that is still in progress
        // when a newer one arrives.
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

        // Collection pauses while the activity is below STARTED, so background state changes reach
        // the UI only after it becomes visible again.
        val state = model.state.collectAsStateWithLifecycle()
        Content(
            Modifier.padding(vertical = 8.dp),
            themeAWS = model.themeAWS,
            isForProviderCheck = model.isForProviderCheck,
            searchText = state.value.searchText,
            onUserSearchInputChanged = model::onSearchTextChanged,
            banks = state.value.providers,
            onBankClick = model::onProviderClick,
            onSupportClick = {
                showSupportBottomSheetDialog(
                    activity,
                    { model.exportLogs(activity) },
                    { model.exportAnonymizedBackup(activity) }
                ) {
                    showBottomSheetDialog(it)
                }
            },
            showLoadFail = state.value.loadFailed,
            onRetry = model::retryLoading,
        )
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(if (screenModel.themeAWS) R.string.SelectBankTitle else R.string.BankListTitle),
            tintColor = if (screenModel.themeAWS) MaterialTheme.getAwsColors().main else MaterialTheme.getMoneyProTheme().tint,
            onCloseClick = screenModel::onCloseClick
        )
    }
}
