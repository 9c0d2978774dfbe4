package com.jaltenia.moneyproandroid.ui.compose.aws.userActivity

import android.os.Bundle
import androidx.activity.compose.LocalActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.common.views.MPAppBar
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest
import onlineBanking.objects.MPOBProvider

@AndroidEntryPoint
class AWSUserActivity : Hilt_AWSUserActivity<AWSUserScreenModel>() {
    companion object {
        // Intent extra telling that this activity was started from the paywall
        const val PARAM_IS_FROM_PAYWALL = "AWSProfileActivity.ParamFromPaywall"
    }

    /**
     * Assigned in onCreate; model() must not be called before then.
     */
    private lateinit var model: AWSUserScreenModel

    // Callback for the Profile Settings Screen
    private val awsProfileSettingsActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Runs for every return from profile settings, whatever the result code, so the model
        // always refreshes.
        model.onUserSettingsChanged()
    }

    override fun model(): AWSUserScreenModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or a null intent both mean the screen was not opened from the paywall.
        val isFromPaywall: Boolean = intent?.getBooleanExtra(PARAM_IS_FROM_PAYWALL, false) ?: false
        // ViewModelProvider returns the instance already in the store, so the factory and
        // isFromPaywall are used only on first creation; a recreated activity keeps the original
        // value.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<AWSUserScreenModel.Factory> { factory ->
                factory.create(isFromPaywall)
            }
        )[AWSUserScreenModel::class.java]
    }

    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(R.string.MoneyProAccountTitle),
            onBackClick = remember(this) { { finish() } }
        )
    }

    @Composable
    override fun Content(model: AWSUserScreenModel) {
        // Assumes the composable is hosted by an activity and throws otherwise.
        val context = LocalActivity.current!!

        // Opens the screens requested by the model
        LaunchedEffect(Unit) {
            // LaunchedEffect(Unit) keeps this collector for the whole composition, and
            // collectLatest cancels handling of an event when a newer one arrives.
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    AWSUserScreenModel.Event.ToSubscriptionSettingsActivity -> context.startSubscriptionsSettingsActivity()
                    AWSUserScreenModel.Event.ToEmailConfirmationActivity -> context.startEmailConfirmationActivity()
                }
            }
        }

        val user by model.user.collectAsStateWithLifecycle()
        // These initial values are shown until the first emission; devices stays null until
        // loaded.
        val subscriptionState by model.subscriptionState.observeAsState(AWSUserScreenModel.SubscriptionState.None)
        val devices by model.devices.observeAsState()
        val currentDeviceId by model.currentDeviceId.observeAsState("")
        val connections by model.connections.observeAsState(null)

        return Content(
            modifier = Modifier.padding(vertical = 8.dp),
            isFromPaywall = model.isFromPaywall(),
            user = user,
            onProfileSettings = remember(context, this) { { context.startAWSProfileSettingsActivity(awsProfileSettingsActivityResult) } },
            subscriptionState = subscriptionState,
            onSubscriptionClick = model::onSubscriptionClick,
            onBuySubscription = model::onBuySubscriptionClick,
            devices = devices,
            currentDeviceId = currentDeviceId,
            onLoadDevicesAgain = model::onLoadDevicesAgainClick,
            onDeviceDelete = remember(this, context, model) {
                { device ->
                    showBottomSheetDialog(
                        items = context.deviceDeleteDialogItems(device.name) {
                            // Deletion runs only from the confirmation dialog item, never directly
                            // on tap.
                            model.onDeleteDevice(device)
                        }
                    )
                }
            },
            connections = connections,
            onConnectionDelete = remember(context, model, this) {
                { connection ->
                    showBottomSheetDialog(
                        items = when (connection.source) {
                            // Saltedge connections use their own dialog; partner and Plaid
                            // connections get a dialog with the provider's dashboard link.
                            MPOBProvider.Source.Saltedge -> context.deleteSaltedgeConnectionDialog(connectionName = connection.name) {
                                // The same model call handles all sources; only the dialog
                                // differs.
                                model.onDeleteConnection(connection)
                            }
                            MPOBProvider.Source.SaltedgePartners -> context.deleteDashboardConnectionDialog(
                                connectionName = connection.name,
                                dashboardLink = "https://www.saltedge.com/dashboard/connections"
                            ) {
                                model.onDeleteConnection(connection)
                            }
                            MPOBProvider.Source.Plaid -> context.deleteDashboardConnectionDialog(
                                connectionName = connection.name,
                                dashboardLink = "https://my.plaid.com/"
                            ) {
                                model.onDeleteConnection(connection)
                            }
                        }
                    )
                }
            },
            onConnect = remember(context) {
                { context.startConnectActivity() }
            },
            onSignOut = model::onSignOut
        )
    }
}
