/*
 * Shows the signed-in account screen: the user header, subscription, devices, online bank
 * connections, sync, help and sign-out, all in one vertically scrolling column. The activity
 * builds its AWSUserScreenModel in onCreate with a paywall flag read from the launching intent.
 * Content then observes the model's LiveData values and passes them, with callbacks, into a
 * stateless private Content composable. Navigation events arrive on the model's
 * activityStartEvents flow and become activity launches. Delete taps build BottomSheetItem lists
 * for showBottomSheetDialog, whose Delete item calls back into the model, and any return from the
 * profile settings screen calls onUserSettingsChanged.
 */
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
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.android.tools.screenshot.PreviewTest
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.startBrowserActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import com.jaltenia.moneyproandroid.ui.compose.aws.UserInfoViewColumn
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.profileSettingsActivity.AWSProfileSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.SubscriptionListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem.ItemStyle
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity
import com.jaltenia.moneyproandroid.ui.compose.listItems.Device
import com.jaltenia.moneyproandroid.ui.compose.listItems.DeviceListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.SubscriptionListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.OnlineConnection
import com.jaltenia.moneyproandroid.ui.compose.listItems.ob.OnlineConnectionListItem
import com.jaltenia.moneyproandroid.ui.compose.listItems.sections.SectionListItem
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.LocalSyncState
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SupportListItem
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SyncListItem
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SyncListItemViewModel
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems.SyncUiState
import com.jaltenia.moneyproandroid.ui.compose.views.AnimatedListWrapper
import com.jaltenia.moneyproandroid.ui.compose.views.Button
import com.jaltenia.moneyproandroid.ui.compose.views.DestructiveButton

/**
 * Exposes the model through model() and draws the screen through the Content and TopBar overrides.
 * The model is built by hand in onCreate so that its factory can receive the paywall flag from the
 * intent.
 */
@AndroidEntryPoint
class AWSUserActivity: Hilt_AWSUserActivity<AWSUserScreenModel>() {
    companion object {
        /**
         * Key of a Boolean intent extra; when true, the screen runs in paywall mode, where the
         * subscription and online banking sections hide themselves once they have nothing to show.
         */
        const val PARAM_IS_FROM_PAYWALL = "AWSProfileActivity.ParamFromPaywall"
    }

    /**
     * Assigned once in onCreate; because it is lateinit, reading it through model() before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var model: AWSUserScreenModel

    override fun model(): AWSUserScreenModel = model

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires. The callback ignores the result code and data,
     * so every return from the settings screen, including a plain back press, calls
     * onUserSettingsChanged.
     */
    private val awsProfileSettingsActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        model.onUserSettingsChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent and a missing extra both fall back to false.
        val isFromParwall = intent?.getBooleanExtra(PARAM_IS_FROM_PAYWALL, false) ?: false
        // ViewModelProvider returns the stored instance after a configuration change, so the
        // creation callback and factory.create run only when this viewModelStore has no
        // AWSUserScreenModel yet.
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
        // The !! turns a missing Activity into a NullPointerException instead of silently dropping
        // navigation.
        val activity = LocalActivity.current!!

        // Keyed on Unit, so one collector starts when Content enters composition and lives until
        // it leaves; collectLatest would cancel the handling of an event if a newer one arrived
        // first.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    AWSUserScreenModel.Event.ToSubscriptionSettingsActivity -> {
                        activity.startSubscriptionsSettingsActivity()
                    }

                    AWSUserScreenModel.Event.ToEmailConfirmationActivity -> {
                        activity.startEmailConfirmationActivity()
                    }
                }
            }
        }

        // Only subscriptionState, currentDeviceId and connections get initial values; user and
        // devices stay null until their LiveData emits. Starting connections at null matters,
        // because the paywall check below treats null as not yet known and keeps that section
        // visible.
        val user by model.user.observeAsState()
        val subscriptionState by model.subscriptionState.observeAsState(AWSUserScreenModel.SubscriptionState.None)
        val devices by model.devices.observeAsState()
        val currentDeviceId by model.currentDeviceId.observeAsState("")
        val connections by model.connections.observeAsState(null)

        Content(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp),
            fromPaywall = model.isFromPaywall,
            user = user,
            onUserClick = {
                activity.startAWSProfileSettingsActivity(awsProfileSettingsActivityResult)
            },
            subscriptionState = subscriptionState,
            onSubscriptionClick = model::onSubscriptionClick,
            onBuySubscriptionClick = model::onBuySubscriptionClick,
            devices = devices,
            currentDeviceId = currentDeviceId,
            onLoadDevicesAgainClick = model::onLoadDevicesAgainClick,
            onDeviceDeleteClick = { device ->
                val list = deviceDeleteDialogItems(activity, device.name) {
                    // Runs only when the sheet's Remove item is tapped; building the list itself
                    // deletes nothing.
                    model.onDeleteDevice(device)
                }
                showBottomSheetDialog(list)
            },
            connections = connections,
            onConnectionDeleteClick = { connection ->
                val list = when (connection.source) {
                    // Used as an expression over MPOBProvider.Source with no else branch, so it
                    // must cover every constant, and a newly added source fails to compile until
                    // it gets a sheet here.
                    MPOBProvider.Source.Saltedge -> {
                        deleteSaltedgeConnectionDialog(activity, connection.name) {
                            model.onDeleteConnection(connection)
                        }
                    }

                    MPOBProvider.Source.SaltedgePartners -> {
                        // The URL serves both as the text item's link and as the page opened when
                        // that item is tapped.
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
                activity.startConnectActivity()
            },
            onSignOutClick = model::onSignOut
        )
    }

    /**
     * The left action finishes this activity, returning to whatever launched it.
     */
    @Composable
    override fun TopBar() {
        MPAppBar(
            title = stringResource(R.string.MoneyProAccountTitle),
            onLeftClick = { finish() })
    }
}

/**
 * A plain launch with no result callback and no transition override, unlike the subscription and
 * email confirmation starters below.
 */
private fun Activity.startConnectActivity() {
    startActivity(Intent(this, ConnectActivity::class.java))
}

/**
 * Launched through the registered launcher instead of startActivity, so coming back fires
 * onUserSettingsChanged.
 */
private fun Activity.startAWSProfileSettingsActivity(activityLauncher: ActivityResultLauncher<Intent>) {
    activityLauncher.launch(Intent(this, AWSProfileSettingsActivity::class.java))
}

/**
 * Calls overrideActivityTransition on this same activity right after startActivity, as
 * startEmailConfirmationActivity does.
 */
private fun Activity.startSubscriptionsSettingsActivity() {
    startActivity(Intent(this, SubscriptionSettingsActivity::class.java))
    overrideActivityTransition()
}

private fun Activity.startEmailConfirmationActivity() {
    startActivity(Intent(this, AWSEmailConfirmationActivity::class.java))
    overrideActivityTransition()
}

/**
 * Builds the device delete sheet in fixed order: a header whose string has the device name
 * formatted in, an explanatory text, the Delete-styled Remove item, which is the only one carrying
 * onDelete, and a Cancel item with no onClick of its own.
 */
private fun deviceDeleteDialogItems(
    context: Context,
    deviceName: String,
    onDelete: () -> Unit,
) = buildList<BottomSheetItem> {
    add(
        BottomSheetItem(
            title = context.getString(R.string.MPCDeleteDevicesAlertTitle, deviceName),
            style = ItemStyle.Header,
        )
    )
    add(
        BottomSheetItem(
            title = context.getString(R.string.MPCDeleteDevicesAlertText),
            style = ItemStyle.Text,
        )
    )
    add(
        BottomSheetItem(
            title = context.getString(R.string.RemoveButtonTitle),
            style = ItemStyle.Delete,
            onClick = onDelete,
        )
    )
    add(
        BottomSheetItem(
            title = context.getString(R.string.CancelButtonTitle),
            style = ItemStyle.Cancel,
        )
    )
}

/**
 * Used for the SaltedgePartners and Plaid sources. It has the same header, Delete and Cancel shape
 * as deleteSaltedgeConnectionDialog, but its text item joins the disconnect warning and the
 * dashboard note with a newline. That item is styled TextWithLink and opens dashboardLink in the
 * browser when tapped; for Plaid, both the link and the tap use the URL given at the call site.
 */
private fun deleteDashboardConnectionDialog(
    context: Context,
    providerName: String,
    dashboardLink: String,
    onDelete: () -> Unit,
) = listOf(
    BottomSheetItem(
        title = providerName,
        style = ItemStyle.Header,
    ),
    BottomSheetItem(
        title = buildString {
            append(context.getString(R.string.OBBankDisconnectWarning))
            append("\n")
            append(context.getString(R.string.PartnersDashboardInfo))
        },
        style = ItemStyle.TextWithLink,
        link = dashboardLink,
        onClick = {
            context.startBrowserActivity(dashboardLink)
        },
    ),
    BottomSheetItem(
        title = context.getString(R.string.OBDisconnectButtonTitle),
        style = ItemStyle.Delete,
        onClick = onDelete,
    ),
    BottomSheetItem(
        title = context.getString(R.string.CancelButtonTitle),
        style = ItemStyle.Cancel,
    )
)

/**
 * Same four-item shape as deleteDashboardConnectionDialog, but the middle item is the bare
 * disconnect warning in plain Text style, with no link and no click action.
 */
private fun deleteSaltedgeConnectionDialog(
    context: Context,
    providerName: String,
    onDelete: () -> Unit,
) = listOf(
    BottomSheetItem(
        title = providerName,
        style = ItemStyle.Header,
    ),
    BottomSheetItem(
        title = context.getString(R.string.OBBankDisconnectWarning),
        style = ItemStyle.Text,
    ),
    BottomSheetItem(
        title = context.getString(R.string.OBDisconnectButtonTitle),
        style = ItemStyle.Delete,
        onClick = onDelete,
    ),
    BottomSheetItem(
        title = context.getString(R.string.CancelButtonTitle),
        style = ItemStyle.Cancel,
    )
)

/**
 * Stateless body of the screen: every value comes in as a parameter and every action leaves
 * through a callback, which is what lets ContentPreview render it from sample data alone. Sections
 * are laid out top to bottom in the order they are declared below.
 */
@Composable
private fun Content(
    modifier: Modifier = Modifier,
    fromPaywall: Boolean,
    user: User?,
    onUserClick: () -> Unit,
    subscriptionState: AWSUserScreenModel.SubscriptionState,
    onSubscriptionClick: () -> Unit,
    onBuySubscriptionClick: () -> Unit,
    devices: List<Device>?,
    currentDeviceId: String?,
    onLoadDevicesAgainClick: () -> Unit,
    onDeviceDeleteClick: (Device) -> Unit,
    connections: List<OnlineConnection>?,
    onConnectionDeleteClick: (OnlineConnection) -> Unit,
    onConnectClick: () -> Unit,
    onSignOutClick: () -> Unit,
) {
    // Shared by the purchase, retry and connect buttons so they all keep the same vertical spacing
    // and a width of at least 180dp.
    val buttonModifier = Modifier
        .padding(vertical = 8.dp)
        .widthIn(min = 180.dp)

    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Modifier order matters: the outer bottom padding sits outside the clip, the clip gives
        // the click ripple its rounded shape, and the inner 4dp padding lies inside the touch
        // area.
        UserInfoViewColumn(
            modifier = Modifier
                .padding(bottom = 8.dp)
                .clip(MaterialTheme.shapes.small)
                .clickable(onClick = onUserClick)
                .padding(4.dp),
            isLoading = false,
            user = user,
        )

        // Opened from the paywall, the subscription section is shown only when there is a subscription state to show
        AnimatedVisibility(
            visible = !fromPaywall || subscriptionState !is AWSUserScreenModel.SubscriptionState.None
        ) {
            // Example: opened from the paywall with state None, visible is false and this block
            // stays hidden; once the model reports Loading or Active, it animates in. Outside the
            // paywall it is always shown, including the purchase button for None.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SectionListItem(
                    title = stringResource(R.string.FSSubscriptionCellTitle)
                )

                // Animates between the subscription row, the loading placeholder and the purchase
                // button whenever subscriptionState changes to a new target.
                AnimatedContent(
                    targetState = subscriptionState,
                ) { state ->
                    when (state) {
                        is AWSUserScreenModel.SubscriptionState.Active -> SubscriptionListItem(
                            subscription = state.subscription,
                            onClick = onSubscriptionClick,
                        )

                        AWSUserScreenModel.SubscriptionState.Loading -> SubscriptionListItemPlaceholder(
                            modifier = Modifier
                                .padding(horizontal = ListItemsParams.horizontalPadding)
                                .padding(vertical = 8.dp)
                        )

                        AWSUserScreenModel.SubscriptionState.None -> Button(
                            modifier = buttonModifier,
                            text = stringResource(R.string.PurchaseButtonTitle),
                            onClick = onBuySubscriptionClick,
                        )
                    }
                }
            }
        }

        SectionListItem(
            title = stringResource(R.string.MPCDevicesSectionTitle)
        )
        // The device list comes in nullable. errorContent offers a retry that calls
        // onLoadDevicesAgainClick, and emptyStateTitle is an empty lambda, so no title text is
        // drawn for an empty device list.
        AnimatedListWrapper(
            list = devices,
            errorContent = {
                Button(
                    modifier = buttonModifier,
                    text = stringResource(R.string.TryAgainButtonTitle),
                    onClick = onLoadDevicesAgainClick,
                )
            },
            emptyStateTitle = {},
            itemContent = { device, showDivider ->
                DeviceListItem(
                    isLoading = false,
                    device = device,
                    isCurrent = device.id == currentDeviceId,
                    showDivider = showDivider,
                    onDeleteClick = { onDeviceDeleteClick(device) },
                )
            }
        )

        // Opened from the paywall, online banking is hidden once the connections are known to be empty
        AnimatedVisibility(
            visible = !fromPaywall || connections == null || connections.isNotEmpty()
        ) {
            // Example: opened from the paywall, null connections keep the section shown, an empty
            // list hides it, and a list of two shows it; outside the paywall it is always shown.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                SectionListItem(
                    title = stringResource(R.string.OnlineBankingTitle)
                )

                // Unlike the device list, the error state offers Connect, which opens
                // ConnectActivity, instead of a retry, and an empty list shows a text message.
                AnimatedListWrapper(
                    list = connections,
                    errorContent = {
                        Button(
                            modifier = buttonModifier,
                            text = stringResource(R.string.ConnectTitle),
                            onClick = onConnectClick,
                        )
                    },
                    emptyStateTitle = {
                        Text(text = stringResource(R.string.OBUserActiveBanksListEmpty))
                    },
                    itemContent = { connection, showDivider ->
                        OnlineConnectionListItem(
                            connection = connection,
                            showDivider = showDivider,
                            onDeleteClick = { onConnectionDeleteClick(connection) },
                        )
                    }
                )
            }
        }

        SectionListItem(
            title = stringResource(R.string.DataAndSyncTitle)
        )
        // Takes only showDivider here; ContentPreview provides LocalSyncState around the whole
        // Content.
        SyncListItem(showDivider = false)

        SectionListItem(
            title = stringResource(id = R.string.HelpMenuItem)
        )
        SupportListItem(showDivider = true)

        // Sign-out comes last, after a 24dp gap, and calls onSignOutClick directly with no
        // confirmation sheet, unlike the device and connection deletes.
        DestructiveButton(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(R.string.SignOutButtonTitle),
            onClick = onSignOutClick,
        )
    }
}

/**
 * Screenshot-tested preview in light and dark themes, using ten copies of the sample device and
 * connection. Because currentDeviceId equals Device.sample.id, every device row renders as the
 * current device; with fromPaywall false and state None, the purchase button is shown.
 */
@PreviewTest
@PreviewLightDark
@Composable
private fun ContentPreview() {
    CompositionLocalProvider(
        LocalSyncState provides SyncUiState(
            state = SyncListItemViewModel.SyncState.StateOn,
            hasError = false,
        )
    ) {
        Content(
            fromPaywall = false,
            user = User.sampleUser(),
            onUserClick = {},
            subscriptionState = AWSUserScreenModel.SubscriptionState.None,
            onSubscriptionClick = {},
            onBuySubscriptionClick = {},
            devices = List(10) { Device.sample },
            currentDeviceId = Device.sample.id,
            onLoadDevicesAgainClick = {},
            onDeviceDeleteClick = {},
            connections = List(10) { OnlineConnection.sample },
            onConnectionDeleteClick = {},
            onConnectClick = {},
            onSignOutClick = {},
        )
    }
}
