/*
 * Shows the signed-in account screen: a user header, the subscription, registered devices, online
 * bank connections, sync and help rows, and sign-out. The activity builds its AWSUserScreenModel
 * through a Hilt assisted factory that receives the paywall flag from the launching intent. The
 * activity's Content then turns the model's flow and LiveData values into Compose state and passes
 * them, with callbacks, to the stateless top-level Content. Navigation requested by the model
 * arrives as events, which the Activity extension functions below turn into activity starts.
 * Device and connection removal first open bottom-sheet item lists built by the dialog helpers,
 * and the model is called only from their delete items.
 */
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.ui.compose.startBrowserActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.User
import com.jaltenia.moneyproandroid.ui.compose.aws.UserInfoViewColumn
import com.jaltenia.moneyproandroid.ui.compose.aws.emailConfirmationActivity.AWSEmailConfirmationActivity
import com.jaltenia.moneyproandroid.ui.compose.aws.userSettingsActivity.AWSProfileSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity.SubscriptionSettingsActivity
import com.jaltenia.moneyproandroid.ui.compose.common.ListItemsParams
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.ListItemPlaceholder
import com.jaltenia.moneyproandroid.ui.compose.common.placeholders.SubscriptionListItemPlaceholder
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
 * Supplies the screen model, top bar and content to the Hilt-generated base. Because model is
 * lateinit, calling model() before onCreate has assigned it throws
 * UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class AWSUserActivity : Hilt_AWSUserActivity<AWSUserScreenModel>() {
    companion object {
        // Intent extra telling that this activity was started from the paywall
        const val PARAM_IS_FROM_PAYWALL = "AWSProfileActivity.ParamFromPaywall"
    }

    /**
     * Assigned in onCreate, where the intent is available for the factory argument.
     */
    private lateinit var model: AWSUserScreenModel

    // Callback for the Profile Settings Screen
    private val awsProfileSettingsActivityResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Runs whenever the profile settings screen returns, whatever its result code or data. The
        // launcher is registered as a property initializer, so it exists before the activity
        // starts. The callback can only fire after a launch from the UI, by which time onCreate
        // has set model.
        model.onUserSettingsChanged()
    }

    /**
     * Returns the same instance that onCreate obtained from the ViewModelProvider.
     */
    override fun model(): AWSUserScreenModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing intent and a missing extra both yield false.
        val isFromPaywall: Boolean = intent?.getBooleanExtra(PARAM_IS_FROM_PAYWALL, false) ?: false
        // withCreationCallback passes the paywall flag to AWSUserScreenModel.Factory.create only
        // when the provider first creates the model. Later lookups in the same viewModelStore,
        // such as after a configuration change, return the stored instance without invoking the
        // callback, so the flag from the first creation is kept.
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
        // Keyed on the activity, so the back-click lambda is kept across recompositions instead of
        // being recreated.
        MPAppBar(
            title = stringResource(R.string.MoneyProAccountTitle),
            onLeftClick = remember(this) { { finish() } }
        )
    }

    @Composable
    override fun Content(model: AWSUserScreenModel) {
        // The non-null assertion requires an Activity host; LocalActivity is null otherwise and
        // this line throws.
        val context = LocalActivity.current!!

        // Opens the screens requested by the model
        LaunchedEffect(Unit) {
            // Keyed on Unit, the collector starts once when Content enters composition and is
            // cancelled when it leaves. collectLatest would cancel unfinished handling when a
            // newer event arrives, but both branches only start an activity without suspending.
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    AWSUserScreenModel.Event.ToSubscriptionSettingsActivity -> context.startSubscriptionsSettingsActivity()
                    AWSUserScreenModel.Event.ToEmailConfirmationActivity -> context.startEmailConfirmationActivity()
                }
            }
        }

        // Collected with lifecycle awareness, so collection pauses while the activity is below
        // STARTED; the remaining values come from LiveData.
        val user by model.user.collectAsStateWithLifecycle()
        // Until the LiveData emits, this reads None. When the screen was opened from the paywall,
        // that hides the subscription section.
        val subscriptionState by model.subscriptionState.observeAsState(AWSUserScreenModel.SubscriptionState.None)
        val devices by model.devices.observeAsState()
        val currentDeviceId by model.currentDeviceId.observeAsState("")
        // Stays null until the first emission. On the paywall, null keeps the online banking
        // section visible, while an emitted empty list hides it.
        val connections by model.connections.observeAsState(null)

        // Delegates to the top-level stateless Content overload, which the named arguments select;
        // the return value is just Unit.
        return Content(
            modifier = Modifier.padding(vertical = 8.dp),
            fromPaywall = model.isFromPaywall,
            user = user,
            onUserClick = remember(context, this) { { context.startAWSProfileSettingsActivity(awsProfileSettingsActivityResult) } },
            subscriptionState = subscriptionState,
            onSubscriptionClick = model::onSubscriptionClick,
            onBuySubscriptionClick = model::onBuySubscriptionClick,
            devices = devices,
            currentDeviceId = currentDeviceId,
            onLoadDevicesAgainClick = model::onLoadDevicesAgainClick,
            onDeviceDeleteClick = remember(this, context, model) {
                { device ->
                    showBottomSheetDialog(
                        items = deviceDeleteDialogItems(context, device.name) {
                            // The bottom sheet's remove item invokes this, so a device is deleted
                            // only after the user picks that item.
                            model.onDeleteDevice(device)
                        }
                    )
                }
            },
            connections = connections,
            onConnectionDeleteClick = remember(context, model, this) {
                { connection ->
                    showBottomSheetDialog(
                        items = when (connection.source) {
                            // The when is an exhaustive expression over MPOBProvider.Source, so
                            // adding a source will not compile until it gets a dialog here. This
                            // source gets the plain warning sheet.
                            MPOBProvider.Source.Saltedge -> deleteSaltedgeConnectionDialog(context, providerName = connection.name) {
                                model.onDeleteConnection(connection)
                            }
                            // Both dashboard sources share one builder and differ only in the link
                            // that is shown and opened.
                            MPOBProvider.Source.SaltedgePartners -> deleteDashboardConnectionDialog(
                                context, providerName = connection.name,
                                dashboardLink = "https://www.saltedge.com/dashboard/connections"
                            ) {
                                model.onDeleteConnection(connection)
                            }
                            MPOBProvider.Source.Plaid -> deleteDashboardConnectionDialog(
                                context, providerName = connection.name,
                                dashboardLink = "https://my.plaid.com/"
                            ) {
                                model.onDeleteConnection(connection)
                            }
                        }
                    )
                }
            },
            onConnectClick = remember(context) {
                { context.startConnectActivity() }
            },
            onSignOutClick = model::onSignOut
        )
    }
}

/**
 * Starts the bank-connection flow with the default transition, unlike the two starters below.
 */
fun Activity.startConnectActivity() {
    Intent(this, ConnectActivity::class.java).let(::startActivity)
}

/**
 * Launches through the caller's launcher, so that launcher's result callback fires when the
 * settings screen finishes.
 */
fun Activity.startAWSProfileSettingsActivity(launcher: ActivityResultLauncher<Intent>) {
    Intent(this, AWSProfileSettingsActivity::class.java).let(launcher::launch)
}

/**
 * Starts subscription settings, then calls overrideActivityTransition on this activity.
 */
fun Activity.startSubscriptionsSettingsActivity() {
    Intent(this, SubscriptionSettingsActivity::class.java).let(::startActivity)
    overrideActivityTransition()
}

/**
 * Same pattern as the subscription starter, for email confirmation.
 */
fun Activity.startEmailConfirmationActivity() {
    Intent(this, AWSEmailConfirmationActivity::class.java).let(::startActivity)
    overrideActivityTransition()
}

/**
 * Appends a header naming the device, explanatory text, a Delete-styled remove item and a Cancel
 * item with no click handler. onDelete is wrapped in a lambda here, while the connection builders
 * pass it directly; either way it runs on tap.
 */
fun deviceDeleteDialogItems(context: Context, deviceName: String, onDelete: () -> Unit): List<BottomSheetItem> = buildList {
    add(BottomSheetItem(context.getString(R.string.MPCDeleteDevicesAlertTitle, deviceName), style = BottomSheetItem.ItemStyle.Header))
    add(BottomSheetItem(context.getString(R.string.MPCDeleteDevicesAlertText), style = BottomSheetItem.ItemStyle.Text))
    add(BottomSheetItem(context.getString(R.string.RemoveButtonTitle), style = BottomSheetItem.ItemStyle.Delete, onClick = { onDelete() }))
    add(BottomSheetItem(context.getString(R.string.CancelButtonTitle), style = BottomSheetItem.ItemStyle.Cancel))
}

fun deleteDashboardConnectionDialog(context: Context, providerName: String, dashboardLink: String, onDelete: () -> Unit): List<BottomSheetItem> = buildList {
    // Joins the disconnect warning and the dashboard hint with a single newline into one text
    // item.
    val message = buildString {
        append(context.getString(R.string.OBBankDisconnectWarning))
        append("\n")
        append(context.getString(R.string.PartnersDashboardInfo))
    }
    add(BottomSheetItem(providerName, style = BottomSheetItem.ItemStyle.Header))
    // dashboardLink serves both as the item's link value and as the target that
    // startBrowserActivity opens on tap.
    add(BottomSheetItem(message, dashboardLink, BottomSheetItem.ItemStyle.TextWithLink, onClick = { startBrowserActivity(context, dashboardLink) })
    )
    add(BottomSheetItem(context.getString(R.string.OBDisconnectButtonTitle), style = BottomSheetItem.ItemStyle.Delete, onClick = onDelete))
    add(BottomSheetItem(context.getString(R.string.CancelButtonTitle), style = BottomSheetItem.ItemStyle.Cancel))
}

/**
 * Same item order as the dashboard variant, but the body is the plain warning text with no link.
 */
fun deleteSaltedgeConnectionDialog(context: Context, providerName: String, onDelete: () -> Unit): List<BottomSheetItem> = buildList {
    add(BottomSheetItem(providerName, style = BottomSheetItem.ItemStyle.Header))
    add(BottomSheetItem(context.getString(R.string.OBBankDisconnectWarning), style = BottomSheetItem.ItemStyle.Text))
    add(BottomSheetItem(context.getString(R.string.OBDisconnectButtonTitle), style = BottomSheetItem.ItemStyle.Delete, onClick = onDelete))
    add(BottomSheetItem(context.getString(R.string.CancelButtonTitle), style = BottomSheetItem.ItemStyle.Cancel))
}

/**
 * Stateless: all data and actions come in as parameters, so the preview and the activity drive it
 * the same way. Sync and support rows take no data from here, and the preview supplies
 * LocalSyncState around it.
 */
@Composable
@Suppress("CyclomaticComplexMethod", "LongMethod")
fun Content(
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
    // Shared by the purchase, retry and connect buttons so they get the same vertical spacing and
    // a minimum width of 180 dp.
    val buttonModifier = Modifier
        .padding(vertical = 8.dp)
        .widthIn(min = 180.dp)
    // The whole column scrolls as one, without a lazy list, so every row is composed at once.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Order matters. The 8 dp bottom padding sits outside the clip and the click ripple, while
        // the 4 dp padding sits inside the rounded, clickable area.
        UserInfoViewColumn(
            Modifier
                .padding(bottom = 8.dp)
                .clip(MaterialTheme.shapes.small)
                .clickable { onUserClick() }
                .padding(4.dp),
            false,
            user
        )
        // For example, with fromPaywall true and state None, the section is hidden; Loading or
        // Active shows it. With fromPaywall false, it is always shown.
        AnimatedVisibility(!fromPaywall || subscriptionState !is AWSUserScreenModel.SubscriptionState.None) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                SectionListItem(stringResource(R.string.FSSubscriptionCellTitle))
                // Animates whenever subscriptionState changes to an unequal value. The lambda
                // parameter shadows the outer value, so each branch renders the state it is
                // animating to or from.
                AnimatedContent(
                    targetState = subscriptionState
                ) { subscriptionState ->
                    when (subscriptionState) {
                        is AWSUserScreenModel.SubscriptionState.Active -> {
                            // Only an active subscription is clickable, and tapping it calls
                            // onSubscriptionClick.
                            SubscriptionListItem(subscription = subscriptionState.subscription, onClick = { onSubscriptionClick() })
                        }

                        // Placeholder padded to match list-item insets while the subscription is
                        // loading.
                        AWSUserScreenModel.SubscriptionState.Loading -> {
                            SubscriptionListItemPlaceholder(
                                Modifier
                                    .padding(horizontal = ListItemsParams.horizontalPadding)
                                    .padding(vertical = 8.dp)
                            )
                        }

                        // With no subscription, the section offers a purchase button instead of a
                        // list item.
                        AWSUserScreenModel.SubscriptionState.None -> {
                            Button(
                                modifier = buttonModifier,
                                title = stringResource(R.string.PurchaseButtonTitle),
                                onClick = { onBuySubscriptionClick() }
                            )
                        }
                    }
                }
            }
        }
        SectionListItem(stringResource(R.string.MPCDevicesSectionTitle))
        // devices is passed through as received, null before the first emission. emptyContent
        // offers a retry that calls onLoadDevicesAgainClick.
        AnimatedListWrapper(
            items = devices,
            emptyContent = {
                Button(
                    modifier = buttonModifier,
                    title = stringResource(R.string.TryAgainButtonTitle),
                    onClick = { onLoadDevicesAgainClick() }
                )
            },
            placeholderContent = {
                ListItemPlaceholder(modifier = Modifier, titleWidthFraction = 0.5)
            },
            itemContent = { device, drawDivider ->
                val isCurrentDevice = device.id == currentDeviceId
                DeviceListItem(
                    Modifier,
                    false,
                    drawDivider,
                    device,
                    isCurrentDevice,
                    { onDeviceDeleteClick(device) },
                )
            }
        )
        // On the paywall the section is hidden only when the loaded list is empty
        AnimatedVisibility(!fromPaywall || connections == null || connections.isNotEmpty()) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                SectionListItem(stringResource(R.string.OnlineBankingTitle))
                // Same wrapper pattern as devices; its empty content is a Connect button that
                // calls onConnectClick.
                AnimatedListWrapper(
                    items = connections,
                    emptyContent = {
                        Button(
                            modifier = buttonModifier,
                            title = stringResource(R.string.ConnectTitle),
                            onClick = { onConnectClick() }
                        )
                    },
                    placeholderContent = {
                        ListItemPlaceholder(modifier = Modifier, titleWidthFraction = 0.5)
                    },
                    itemContent = { connection, drawDivider ->
                        OnlineConnectionListItem(
                            connection = connection,
                            onRemoveClick = { onConnectionDeleteClick(connection) },
                            drawDivider = drawDivider,
                        )
                    }
                )
            }
        }
        SectionListItem(stringResource(R.string.DataAndSyncTitle))
        SyncListItem(Modifier, false)
        SectionListItem(stringResource(R.string.HelpMenuItem))
        SupportListItem(Modifier, true)
        // Sign-out goes straight to the callback, and no confirmation sheet is shown at this
        // level.
        DestructiveButton(
            modifier = Modifier.padding(top = 24.dp),
            text = stringResource(R.string.SignOutButtonTitle),
            onClick = onSignOutClick
        )
    }
}

@Preview
@Composable
private fun ContentPreview() {
    // Supplies a fixed LocalSyncState with sync on for the sync row in the preview.
    CompositionLocalProvider(
        LocalSyncState provides SyncUiState(SyncListItemViewModel.SyncState.StateOn, false)
    ) {
        // The Loading state shows the subscription placeholder, and the null lists exercise the
        // not-yet-loaded case of both list sections.
        Content(
            fromPaywall = false,
            user = null,
            onUserClick = {},
            subscriptionState = AWSUserScreenModel.SubscriptionState.Loading,
            onSubscriptionClick = {},
            onBuySubscriptionClick = {},
            devices = null,
            currentDeviceId = null,
            onLoadDevicesAgainClick = {},
            onDeviceDeleteClick = {},
            connections = null,
            onConnectionDeleteClick = {},
            onConnectClick = {},
            onSignOutClick = {}
        )
    }
}
