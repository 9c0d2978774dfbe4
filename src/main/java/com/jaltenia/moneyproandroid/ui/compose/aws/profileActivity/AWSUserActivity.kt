package com.jaltenia.moneyproandroid.ui.compose.aws.profileActivity

import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest
import onlineBanking.objects.MPOBProvider

@AndroidEntryPoint
class AWSUserActivity: Hilt_AWSUserActivity<AWSUserScreenModel>() {
    companion object {
        const val PARAM_IS_FROM_PAYWALL = "AWSProfileActivity.ParamFromPaywall"
    }

    private lateinit var model: AWSUserScreenModel

    override fun model(): AWSUserScreenModel = model

    /**
     * Registered as a property so the launcher exists before the activity starts. The callback
     * runs whatever result code the settings screen returns and has the model reload the user
     * settings.
     */
    private val awsProfileSettingsActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        model.onUserSettingsChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent or extra counts as not coming from the paywall.
        val isFromParwall = intent?.getBooleanExtra(PARAM_IS_FROM_PAYWALL, false) ?: false
        // ViewModelProvider returns the stored instance after recreation, so the creation
        // callback, and with it the paywall flag, is used only the first time the model is built.
        // It must run before anything calls model(), since the lateinit field throws until it is
        // set.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<AWSUserScreenModel.Factory> { factory ->
                factory.create(isFromParwall)
            }
        )[AWSUserScreenModel::class.java]
    }


    @Composable
    override fun Content(model: AWSUserScreenModel) {
        // Throws if this content is composed outside an activity.
        val activity = LocalActivity.current!!

        // Starts collecting once and stays while Content is in composition. collectLatest drops
        // the handler of an earlier event when a newer one arrives.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    AWSUserScreenModel.Event.ToSubscriptionSettingsActivity -> {
                        startSubscriptionsSettingsActivity(activity)
                    }

                    AWSUserScreenModel.Event.ToEmailConfirmationActivity -> {
                        startEmailConfirmationActivity(activity)
                    }
                }
            }
        }

        val user by model.user.observeAsState()
        // These defaults are shown until the LiveData first emits. user and devices stay null
        // until then.
        val subscriptionState by model.subscriptionState.observeAsState(AWSUserScreenModel.SubscriptionState.None)
        val devices by model.devices.observeAsState()
        val currentDeviceId by model.currentDeviceId.observeAsState("")
        val connections by model.connections.observeAsState(null)

        Content(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
            isFromPaywall = model.isFromPaywall,
            user = user,
            onShowUserSignInSettingsClick = {
                startAWSProfileSettingsActivity(activity, awsProfileSettingsActivityResult)
            },
            subscriptionState = subscriptionState,
            onShowSubscriptionSettingsClick = model::onSubscriptionClick,
            onBuySubScriptionClick = model::onBuySubscriptionClick,
            devices = devices,
            currentDeviceId = currentDeviceId,
            onLoadDevicesClick = model::onLoadDevicesAgainClick,
            onDeleteDevice = { device ->
                val list = deviceDeleteDialogItems(activity, device.name) {
                    model.onDeleteDevice(device)
                }
                showBottomSheetDialog(list)
            },
            connections = connections,
            onDeleteConnection = { connection ->
                val list = when (connection.source) {
                    // Every source has its own dialog. Each one gets the callback that deletes the
                    // connection through the model.
                    MPOBProvider.Source.Saltedge -> {
                        deleteSaltedgeConnectionDialog(activity, connection.name) {
                            model.onDeleteConnection(connection)
                        }
                    }

                    MPOBProvider.Source.SaltedgePartners -> {
                        // Dashboard-backed sources pass the provider's dashboard address to the
                        // dialog.
                        deleteDashboardConnectionDialog(
                            activity,
                            connection.name,
                            "https://www.saltedge.com/dashboard/connections"
                        ) {
                            model.onDeleteConnection(connection)
                        }
                    }

                    MPOBProvider.Source.Plaid -> {
                        deleteDashboardConnectionDialog(
                            activity,
                            connection.name,
                            "https://my.plaid.com/"
                        ) {
                            model.onDeleteConnection(connection)
                        }
                    }
                }
                showBottomSheetDialog(list)
            },
            onConnectClick = {
                startConnectActivity(activity)
            },
            onLogOutClick = model::onSignOut
        )
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(R.string.MoneyProAccountTitle),
            onBackClick = { finish() })
    }
}
