/*
 * Drives the account profile screen by turning the signed-in user, the subscription, the synced
 * devices and the bank connections into one flat list of cell view models for a recycler adapter.
 * viewIsReady first requires a current user. It then builds the list with progress rows in the
 * device and connection sections, starts loading both on IO coroutines, and registers for data
 * manager events, billing validation and device events. Fetched results are stored in deviceList
 * and connectionList. updateViewModels rebuilds every row, while updateItemsForSection swaps only
 * one section's rows. A failed load turns that section's progress row into an error row after a
 * delay. The needShowConfirmation flag is shared by the click handlers, dismiss and resume, and
 * decides whether the delayed email confirmation screen may still open.
 */
package sync.ui.awsProfileActivity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.jaltenia.moneyproandroid.ActionSheetDialogItem
import com.jaltenia.moneyproandroid.MPThemeManager
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.alerts.IAlertBadgeManager
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.billing.MPCachedPurchase
import com.jaltenia.moneyproandroid.datamanager.billing.MPProductIdManager
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager
import com.jaltenia.moneyproandroid.datamanager.utils.executeWithDelayUIThread
import com.jaltenia.moneyproandroid.datamanager.utils.itemsNotChanged
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.datamanager.utils.MPStringUtils
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.mvp.IMVPDataSource
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import com.jaltenia.moneyproandroid.mvp.MVPBasePresenter
import com.jaltenia.moneyproandroid.mvp.MVPListViewAdapter
import com.jaltenia.moneyproandroid.ui.awsProfileActivity.AWSProfileContract
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPAWSUserListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPButtonListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPProgressBarListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPRemoveButtonListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListItemViewHolder
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPSimpleListSectionViewHolder
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPButtonListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPProgressBarListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPRemoveButtonListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSectionCellViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSimpleListItemViewModel
import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPSubscriptionListItemViewModel
import com.jaltenia.moneyproandroid.ui.recyclerView.MVPSubscriptionListItemViewHolder
import com.jaltenia.moneyproandroid.ui.viewModel.MVPAWSUserListItemViewModel
import com.jaltenia.moneyproandroid.utils.VersionNotSupportedException

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.ArrayList
import java.util.HashMap
import java.util.Observable
import java.util.Observer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.utils.OnlineBankingUtils

import sync.logic.MPAWSUser
import sync.logic.MPDevice
import sync.logic.MPSyncLogic
import sync.logic.MPSyncManager
import sync.logic.MPSyncPurchaseManager
import sync.logic.MPSyncRequestManager
import sync.logic.auth.IAWSSignInInfoProvider

/**
 * Acts as the contract's presenter and as a java.util.Observer; the Observer side receives data
 * manager events only after viewIsReady connects it through connector, and destroy disconnects it
 * again.
 */
class AWSProfilePresenter(source: IMVPDataSource,
                          logger: ILogger,
                          @ApplicationContext private val applicationContext: Context,
                          private val connector: IMPObserverConnector,
                          private val eventProvider: IEventProvider,
                          private val iconManager: MPIconManager,
                          private val alertBadgeManager: IAlertBadgeManager,
                          private val purchaseChecker: IPurchaseChecker,
                          private val billingInfoProvider: IBillingInfoProvider,
                          private val productIdManager: MPProductIdManager,
                          private val themeManager: MPThemeManager,
                          internal val syncLogic: MPSyncLogic,
                          private val awsCurrentAccountProvider: IAWSSignInInfoProvider,
                          private val syncPurchaseManager: MPSyncPurchaseManager,
                          internal val bankingLogic: MPOnlineBankingLogic) :
        MVPBasePresenter<AWSProfileContract.View>(
                source, logger), AWSProfileContract.Presenter, Observer {

    /**
     * Screen density used to turn dp paddings into pixels; for example 48 dp at density 2.0
     * becomes 96 px in configureSignOutModel.
     */
    private var density = applicationContext.resources.displayMetrics.density

    override fun viewIsReady() {
        super.viewIsReady()
        // updateAndCheckUser also builds the first list; without a user it has already asked the
        // view for an error dialog, and the screen closes through dismiss.
        if (updateAndCheckUser()) {
            // A purchased subscription is preferred; otherwise the latest one is shown, possibly
            // expired, and null leaves the subscription section out unless validation is running.
            subscription = if (purchaseChecker.isSubscriptionPurchased()) {
                purchaseChecker.currentSubscription
            } else {
                purchaseChecker.latestSubscription
            }
            configureActionBar()
            updateViewModels()
            loadData()
            // The billing validation flow is collected in a new IO scope; collectLatest cancels an
            // unfinished handler call when a newer value arrives.
            CoroutineScope(Dispatchers.IO).launch {
                billingInfoProvider.validationFlow.collectLatest(validationCollector(this, this@AWSProfilePresenter))
            }
            // Registers this presenter as Observer so update receives sync manager events; destroy
            // must call disconnect with the same instance.
            connector.connect(null, this, true)
            // Device events are collected on the main dispatcher in their own new scope, separate
            // from the IO validation collector.
            CoroutineScope(Dispatchers.Main).launch {
                eventProvider.subscribe(MPEventBus.Channel.DevicesEventChannel).collectLatest(devicesEventCollector(this@AWSProfilePresenter))
            }
        } else {
            dismiss()
        }
    }

    /**
     * Removes the observer registration made in viewIsReady, so no further data manager events
     * reach update.
     */
    override fun destroy() {
        super.destroy()
        connector.disconnect(this)
    }

    companion object {
        /**
         * Matched in handleOnActivityResult; on a match the signed-in user is read again and the
         * list rebuilt.
         */
        const val REQUEST_CODE_PROFILE_SETTINGS = 1000

        /**
         * Passed to showErrorDialog when no signed-in user is available.
         */
        private const val ERROR_NULL_AWS_USER = 100

        /**
         * Row type keys used by configureHolders and indexOf; the three section types share one
         * holder and layout but stay distinct, so indexOf can find each section header by its
         * type.
         */
        private const val TYPE_AWS_USER = 0
        private const val TYPE_SECTION_SUBSCRIPTIONS = 1
        private const val TYPE_SECTION_DEVICES = 2
        private const val TYPE_SECTION_CONNECTIONS = 3
        private const val TYPE_SUBSCRIPTION = 4
        private const val TYPE_ITEM_WITH_REMOVE = 5
        private const val TYPE_PROGRESS_BAR = 6
        private const val TYPE_BUTTON = 7
        private const val TYPE_SUBSCRIPTION_LOADING = 8
    }

    /**
     * Rows in display order: user, optional subscription section, devices section, connections
     * section, sign-out button. updateViewModels refills this list in place, while
     * updateItemsForSection replaces it with a new list, so a reference kept elsewhere can go
     * stale.
     */
    internal var viewModels: ArrayList<MVPBaseCellViewModel> = ArrayList()

    /**
     * Null means not loaded yet or failed, and the section then shows a progress row; a non-null
     * list, even an empty one, shows one row per item. Both lists are written from IO coroutines.
     */
    internal var deviceList: List<MPDevice>? = null
    internal var connectionList: ArrayList<MPOBConnection>? = null

    /**
     * Chosen in viewIsReady and updateSubscription; null hides the subscription section unless
     * billing validation is in process.
     */
    private var subscription: MPCachedPurchase? = null
    /**
     * Set by updateAndCheckUser; configureAWSUserModel dereferences it with !!, so every list
     * build needs it non-null.
     */
    private var user: MPAWSUser? = null

    /**
     * Maps each row type to its view holder class and layout; each type the configure methods put
     * into viewModels has an entry here.
     */
    override fun configureHolders(): MutableMap<Int, MVPListViewAdapter.MVPHolderInstance> {
        val map: MutableMap<Int, MVPListViewAdapter.MVPHolderInstance> = HashMap()
        map[TYPE_AWS_USER] = MVPListViewAdapter.MVPHolderInstance(MVPAWSUserListItemViewHolder::class, R.layout.list_item_aws_user)
        map[TYPE_SECTION_SUBSCRIPTIONS] = MVPListViewAdapter.MVPHolderInstance(MVPSimpleListSectionViewHolder::class, R.layout.list_section_simple)
        map[TYPE_SECTION_DEVICES] = MVPListViewAdapter.MVPHolderInstance(MVPSimpleListSectionViewHolder::class, R.layout.list_section_simple)
        map[TYPE_SECTION_CONNECTIONS] = MVPListViewAdapter.MVPHolderInstance(MVPSimpleListSectionViewHolder::class, R.layout.list_section_simple)
        map[TYPE_SUBSCRIPTION] = MVPListViewAdapter.MVPHolderInstance(MVPSubscriptionListItemViewHolder::class, R.layout.list_item_subscription)
        map[TYPE_ITEM_WITH_REMOVE] = MVPListViewAdapter.MVPHolderInstance(MVPRemoveButtonListItemViewHolder::class, R.layout.list_item_remove_button)
        map[TYPE_PROGRESS_BAR] = MVPListViewAdapter.MVPHolderInstance(MVPProgressBarListItemViewHolder::class, R.layout.list_item_progress_bar)
        map[TYPE_BUTTON] = MVPListViewAdapter.MVPHolderInstance(MVPButtonListItemViewHolder::class, R.layout.list_item_button)
        map[TYPE_SUBSCRIPTION_LOADING] = MVPListViewAdapter.MVPHolderInstance(MVPSimpleListItemViewHolder::class, R.layout.list_item_simple)
        return map
    }

    /**
     * Hands the adapter the live list instance, not a copy.
     */
    override fun configureViewModels(): List<MVPBaseCellViewModel> {
        return viewModels
    }

    /**
     * Sets title, back icon and its visibility on the inherited action bar model, then pushes it
     * to the view if one is attached.
     */
    private fun configureActionBar() {
        actionBarViewModel.title = applicationContext.getString(R.string.MoneyProAccountTitle)
        actionBarViewModel.leftBarButtonIcon = themeManager.backIcon()
        actionBarViewModel.leftBarButtonVisibility = View.VISIBLE
        getView()?.setActionBarViewModel(actionBarViewModel)
    }

    override fun onLeftBarButtonClick() {
        super.onLeftBarButtonClick()
        dismiss()
    }

    /**
     * Back and the left bar button both close the screen through dismiss, which also blocks the
     * pending email confirmation.
     */
    override fun handleBackPressed() {
        dismiss()
    }

    /**
     * Only the profile settings result is handled: the user is read again and the list rebuilt,
     * and a null user then only requests the error dialog because the returned flag is ignored
     * here.
     */
    override fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        if (requestCode == REQUEST_CODE_PROFILE_SETTINGS) {
            updateAndCheckUser()
        }
    }

    /**
     * Re-reads the subscription once the subscriptions dialog reports an interaction, then
     * rebuilds the list.
     */
    override fun handleOnSubscriptionsDialogFragmentInteraction() {
        updateSubscription()
    }

    /**
     * A null argument is ignored, a user update rebuilds the whole list, a sign-out event closes
     * the screen and other events do nothing; a non-null argument of another type makes the cast
     * throw.
     */
    override fun update(o: Observable?, arg: Any?) {
        val event = (arg as MPDataManagerEvent?) ?: return
        if (event.isEvent(MPSyncManager.Events.AWSUserUpdateEvent)) {
            updateViewModels()
        } else if (event.isEvent(MPSyncManager.Events.AWSUserSignOutEvent)) {
            dismiss()
        }
    }

    /**
     * Rebuilds every row from the current fields and notifies the view of the whole list; because
     * the user row dereferences user, this runs only after updateAndCheckUser found a user.
     */
    internal fun updateViewModels() {
        viewModels.clear()
        viewModels.add(configureAWSUserModel())
        // While billing validation runs, a disabled loading row replaces the subscription row even
        // when no subscription is known.
        if (billingInfoProvider.isValidationInProcess) {
            val title = applicationContext.getString(R.string.FSSubscriptionCellTitle)
            viewModels.add(configureSectionModel(TYPE_SECTION_SUBSCRIPTIONS, title))

            viewModels.add(configureSubscriptionProcessingModel())
        } else subscription?.let {
            val title = applicationContext.getString(R.string.FSSubscriptionCellTitle)
            viewModels.add(configureSectionModel(TYPE_SECTION_SUBSCRIPTIONS, title))

            viewModels.add(configureSubscriptionModel(it))
        }

        val devicesTitle = applicationContext.getString(R.string.MPCDevicesSectionTitle)
        viewModels.add(configureSectionModel(TYPE_SECTION_DEVICES, devicesTitle))
        // With a loaded list there is one row per device, and the last row drops its divider; for
        // an empty list that last row is the section header itself, which already draws none.
        deviceList?. let {
            for (device in it) {
                viewModels.add(configureDeviceModel(device))
            }
            viewModels.last().setDrawDivider(false)
        } ?: run {
            // Not loaded or failed: a single progress row directly after the header, the header
            // index + 1 position that loadDevices may later switch to error mode.
            viewModels.add(configureProgressBarModel())
        }

        val connectionsTitle = applicationContext.getString(R.string.OnlineBankingTitle)
        viewModels.add(configureSectionModel(TYPE_SECTION_CONNECTIONS, connectionsTitle))
        // Same layout as devices: connection rows when loaded, otherwise a progress row at the
        // header index + 1 for loadConnections.
        connectionList?.let {
            for (connection in it) {
                viewModels.add(configureConnectionModel(connection))
            }
            viewModels.last().setDrawDivider(false)
        } ?: run {
            viewModels.add(configureProgressBarModel())
        }

        viewModels.add(configureSignOutModel())

        // The view gets the full list rather than a range, since any number of rows may have
        // changed.
        getView()?.notifyItemsChanged(viewModels)
    }

    /**
     * Builds the user row; its click clears needShowConfirmation so the delayed email check in
     * resume does not start while the settings screen is opened.
     */
    private fun configureAWSUserModel(): MVPAWSUserListItemViewModel {
        val viewModel = MVPAWSUserListItemViewModel(user!!, iconManager, alertBadgeManager, themeManager)
        viewModel.type = TYPE_AWS_USER
        viewModel.handler = object: MVPAWSUserListItemViewModel.Handler {
            override fun onClick() {
                needShowConfirmation = false
                getView()?.startAWSProfileSettingsActivity()
            }
        }
        viewModel.setDrawDivider(false)
        return viewModel
    }

    /**
     * Section headers never draw a divider; the type passed in lets indexOf locate this header
     * later.
     */
    private fun configureSectionModel(type: Int, title: String): MVPSectionCellViewModel {
        val viewModel = MVPSectionCellViewModel()
        viewModel.type = type
        viewModel.title = title
        viewModel.setDrawDivider(false)
        return viewModel
    }

    /**
     * A fresh progress row in normal mode; loadDevices and loadConnections expect it directly
     * after its section header.
     */
    private fun configureProgressBarModel(): MVPProgressBarListItemViewModel {
        val viewModel = MVPProgressBarListItemViewModel()
        viewModel.type = TYPE_PROGRESS_BAR
        viewModel.setDrawDivider(false)
        return viewModel
    }

    /**
     * Builds the destructive sign-out button, always the last row.
     */
    private fun configureSignOutModel(): MVPButtonListItemViewModel {
        val viewModel = MVPButtonListItemViewModel()
        viewModel.type = TYPE_BUTTON
        viewModel.setDrawDivider(false)
        viewModel.text = applicationContext.getString(R.string.SignOutButtonTitle)
        viewModel.background = themeManager.drawableForButton(themeManager.colorDeleteButton())
        viewModel.textColor = themeManager.colorDeleteButtonText()
        // Top padding 48 dp and bottom 8 dp converted to pixels; at density 3.0 that is 144 and 24
        // px.
        viewModel.padding = arrayOf(0, (48 * density).toInt(), 0, (8 * density).toInt())
        viewModel.textSize = 13f
        viewModel.handler = object: MVPButtonListItemViewModel.Handler {
            override fun onButtonClick() {
                needShowConfirmation = false
                // Confirming runs signOut; cancelling restores the needShowConfirmation flag
                // cleared just above.
                getView()?.showSignOutDialog(
                        DialogInterface.OnClickListener { inDialog: DialogInterface?, inID: Int -> signOut() },
                        DialogInterface.OnClickListener { inDialog: DialogInterface?, inID: Int -> needShowConfirmation = true }
                )
            }
        }
        return viewModel
    }

    private fun configureAlphaResetItemsModel(): MVPButtonListItemViewModel {
        val viewModel = MVPButtonListItemViewModel()
        viewModel.type = TYPE_BUTTON
        viewModel.setDrawDivider(false)
        viewModel.text = "Reset all items"
        viewModel.background = themeManager.drawableForButton(themeManager.colorDeleteButton())
        viewModel.textColor = themeManager.colorDeleteButtonText()
        viewModel.padding = arrayOf(0, (48 * density).toInt(), 0, (8 * density).toInt())
        viewModel.textSize = 13f
        viewModel.handler = object: MVPButtonListItemViewModel.Handler {
            override fun onButtonClick() {
                getView()?.changeWaitDialogVisibility(true)
                CoroutineScope(Dispatchers.IO).launch {
                    resetAlphaItems(this@AWSProfilePresenter)
                }
            }
        }
        return viewModel
    }

    /**
     * Builds the subscription row from the chosen purchase; title and subtitle come from
     * MPBillingManager.
     */
    private fun configureSubscriptionModel(subscription: MPCachedPurchase): MVPSubscriptionListItemViewModel {
        val viewModel = MVPSubscriptionListItemViewModel()
        viewModel.type = TYPE_SUBSCRIPTION
        viewModel.title = MPBillingManager.getPurchaseTitle(subscription, applicationContext)
        viewModel.subtitle = MPBillingManager.getPurchaseSubtitle(subscription, applicationContext)
        // isInvalid selects the expired label, otherwise the active label.
        val status = applicationContext.getString(if (subscription.isInvalid) R.string.SubscriptionsStateExpired else R.string.SubscriptionsStateActive)
        viewModel.detail = status

        viewModel.setDrawDivider(false)

        viewModel.handler = object: MVPSubscriptionListItemViewModel.Handler {
            override fun onClick() {
                needShowConfirmation = false
                // A purchased subscription from a store other than the current one opens the
                // subscription settings activity; every other case, including no active purchase,
                // shows the subscription dialog for this row's type. currentSubscription!! is
                // evaluated only after isSubscriptionPurchased returned true, thanks to the &&
                // short-circuit.
                if (purchaseChecker.isSubscriptionPurchased() && !productIdManager.isCurrentStorePurchase(purchaseChecker.currentSubscription!!)) {
                    getView()?.startSubscriptionsSettingsActivity()
                } else {
                    getView()?.showSubscriptionDialogFragment(subscription.getSubscriptionType())
                }
            }
        }
        return viewModel
    }

    /**
     * Disabled loading row shown in place of the subscription while billing validation is in
     * process.
     */
    private fun configureSubscriptionProcessingModel(): MVPSimpleListItemViewModel {
        val viewModel = MVPSimpleListItemViewModel(themeManager)
        viewModel.type = TYPE_SUBSCRIPTION_LOADING
        viewModel.isLoading = true
        viewModel.enabled = false
        val title = applicationContext.getString(R.string.FSSubscriptionCellTitle)
        viewModel.title = title
        viewModel.setDrawDivider(false)
        return viewModel
    }

    /**
     * Builds one device row; all devices share the remove-button row type so updateItemsForSection
     * can count them.
     */
    private fun configureDeviceModel(device: MPDevice): MVPRemoveButtonListItemViewModel {
        val viewModel = MVPRemoveButtonListItemViewModel()

        viewModel.type = TYPE_ITEM_WITH_REMOVE

        viewModel.title = device.deviceName
        // The current device shows the capitalized Build.BRAND in its detail and has no remove
        // button; every other device hides the detail and gets one.
        if (device.isCurrent) {
            val detail = applicationContext.getString(R.string.MPCDevicesCurrentTitle, MPStringUtils.capitalize(Build.BRAND))
            viewModel.detail = detail
            viewModel.removeButtonVisible = false
        } else {
            viewModel.detailVisibility = false
            viewModel.removeButtonHandler = object: MVPRemoveButtonListItemViewModel.RemoveButtonHandler {
                override fun onClick() {
                    // Confirming the delete dialog shows the wait dialog and removes the device in
                    // a new IO scope.
                    getView()?.showDeleteDeviceDialog(device, DialogInterface.OnClickListener { dialogInterface: DialogInterface?, i: Int ->
                        getView()?.changeWaitDialogVisibility(true)
                        CoroutineScope(Dispatchers.IO).launch {
                            removeDevice(this@AWSProfilePresenter, device)
                        }
                    })
                }
            }
        }

        return viewModel
    }

    /**
     * Builds one connection row with a remove handler taken from removeConnectionHandler for that
     * connection.
     */
    private fun configureConnectionModel(connection: MPOBConnection): MVPRemoveButtonListItemViewModel {
        val viewModel = MVPRemoveButtonListItemViewModel()

        viewModel.type = TYPE_ITEM_WITH_REMOVE

        viewModel.title = connection.providerName
        // Detail joins the source's display name and the raw status; a source named X with status
        // active gives "X (active)".
        val detail = "${OnlineBankingUtils.getNameForSource(connection.source)} (${connection.status})"
        viewModel.detail = detail
        viewModel.removeButtonHandler = removeConnectionHandler(connection, this)

        return viewModel
    }

    //region Subscriptions
    internal fun updateSubscription() {
        // Same choice as in viewIsReady, purchased subscription first and otherwise the latest,
        // followed by a full rebuild.
        subscription = if (purchaseChecker.isSubscriptionPurchased()) {
            purchaseChecker.currentSubscription
        } else {
            purchaseChecker.latestSubscription
        }
        updateViewModels()
    }
    //endregion

    //region Bank Account
    internal fun deleteDashboardConnectionDialog(bank: String, dashboardLink: String): Array<ActionSheetDialogItem> {
        // The text is the warning, the partners info and the link, each on its own line. Because
        // the link comes last, the span from text length minus link length to the end covers
        // exactly the link; for a 120-character text ending in a 20-character link, the span runs
        // from 100 to 120.
        val fullDashboardLink = applicationContext.getString(R.string.OBBankDisconnectWarning) +
                "\n" + applicationContext.getString(R.string.PartnersDashboardInfo) +
                "\n$dashboardLink"
        val spannableDashboardLink: Spannable = SpannableString(fullDashboardLink)
        // Tapping the linked part opens dashboardLink in the web activity, and the span is drawn
        // in holo blue dark instead of the default link color.
        spannableDashboardLink.setSpan(object : ClickableSpan() {
            override fun onClick(textView: View) {
                getView()?.startWebActivity(dashboardLink)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(applicationContext, android.R.color.holo_blue_dark)
            }
        }, spannableDashboardLink.length - dashboardLink.length, spannableDashboardLink.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Header with the bank name, the linked text, and a destructive disconnect button; the
        // last argument is 1 only for the disconnect item.
        return arrayOf(
                ActionSheetDialogItem(ActionSheetDialogItem.ITEM_STYLE_HEADER, bank, 0),
                ActionSheetDialogItem(ActionSheetDialogItem.ITEM_STYLE_TEXT, spannableDashboardLink, 0),
                ActionSheetDialogItem(ActionSheetDialogItem.ITEM_STYLE_DESTRUCTIVE, applicationContext.getString(R.string.OBDisconnectButtonTitle), 1)
        )
    }

    /**
     * Same three-item sheet without the dashboard link: header, plain warning text, and the
     * disconnect item marked with 1.
     */
    internal fun deleteSaltedgeConnectionDialog(title: String): Array<ActionSheetDialogItem> {
        return arrayOf(
                ActionSheetDialogItem(ActionSheetDialogItem.ITEM_STYLE_HEADER, title, 0),
                ActionSheetDialogItem(ActionSheetDialogItem.ITEM_STYLE_TEXT, applicationContext.getString(R.string.OBBankDisconnectWarning), 0),
                ActionSheetDialogItem(ActionSheetDialogItem.ITEM_STYLE_DESTRUCTIVE, applicationContext.getString(R.string.OBDisconnectButtonTitle), 1)
        )
    }

    //endregion

    //region Sign out
    private fun signOut() {
        // Shows the wait dialog, then signs out in a new IO scope, with both notifications
        // launched as child coroutines on the main thread.
        getView()?.changeWaitDialogVisibility(true)
        CoroutineScope(Dispatchers.IO).launch {
            val onFinished = syncLogic.signOut()

            launch(Dispatchers.Main) {
                notifySignOutStarted(this@AWSProfilePresenter)
            }

            // Stored purchases are deleted only when syncLogic.signOut returned true; the finished
            // notification is launched either way.
            if (onFinished) {
                syncPurchaseManager.getPurchaseDB().deleteAllPurchasesFormDatabase()
            }

            launch(Dispatchers.Main) {
                notifySignOutFinished(this@AWSProfilePresenter)
            }
        }
    }
    //endregion

    //region Other
    private fun dismiss() {
        // Clearing the flag keeps the delayed email check from starting a screen after this one
        // finishes.
        needShowConfirmation = false
        getView()?.finish()
    }

    private fun updateAndCheckUser(): Boolean {
        // Reads the signed-in user; null logs, requests the error dialog with ERROR_NULL_AWS_USER
        // and returns false without touching the list.
        user = awsCurrentAccountProvider.currentUser
        if (user == null) {
            getLogger().d(tag(this), "ERROR: null aws user")
            getView()?.showErrorDialog(ERROR_NULL_AWS_USER)
            return false
        }
        updateViewModels()
        return true
    }

    /**
     * Lets resume post the delayed email check only on its first call.
     */
    private var isFirstAppear = true
    /**
     * Cleared whenever the user leaves through a row, the sign-out button or dismiss, so the
     * delayed check in resume does not start the email confirmation screen afterwards.
     */
    private var needShowConfirmation = true
    override fun resume() {
        super.resume()
        // Every resume reloads devices and connections, on top of the load started in viewIsReady.
        loadData()
        if (isFirstAppear) {
            isFirstAppear = false
            // After 1000 ms the current user is read again; the confirmation screen opens only if
            // a user exists, the flag is still set and the email is not verified.
            Handler(Looper.getMainLooper()).postDelayed({
                val currentUser = awsCurrentAccountProvider.currentUser
                if (currentUser != null && needShowConfirmation && !currentUser.emailVerified) {
                    getView()?.startEmailConfirmationActivity()
                }
            }, 1000)
        }
    }
    //endregion

    //region Devices and Connections
    private fun loadData() {
        // Starts both section loads; each runs in its own IO scope and reports back on its own.
        loadDevices()
        loadConnections()
    }

    internal fun loadDevices() {
        // switches the progress bar of the section to the error state after a short delay
        val errorAction: () -> Boolean = fun (): Boolean {
            // Clears deviceList, finds the progress row at the devices header + 1 and, 1500 ms
            // later, switches it to error mode with a handler from deviceErrorHandler. Returns
            // false when the header or the row is missing, otherwise the postDelayed result.
            deviceList = null
            val sectionPosition = indexOf(TYPE_SECTION_DEVICES) ?: return false
            val errorPosition = sectionPosition + 1
            val progressBar = viewModels.getOrNull(errorPosition) ?: return false
            return Handler(Looper.getMainLooper()).postDelayed({
                // The row captured before the delay is checked when it ends, so only a progress
                // row not already in error mode is switched and redrawn.
                if (progressBar is MVPProgressBarListItemViewModel && !progressBar.isErrorMode) {
                    progressBar.isErrorMode = true
                    progressBar.errorDescription = applicationContext.getString(R.string.ErrorDirectConnectHeader)
                    progressBar.handler = deviceErrorHandler(this)
                    getView()?.notifyItemChanged(viewModels, errorPosition)
                }
            }, 1500L)
        }

        // clear a previous error state so the progress bar is shown while loading again
        val sectionPosition = indexOf(TYPE_SECTION_DEVICES)
        if (sectionPosition != null) {
            val errorPosition = sectionPosition + 1
            val progressBar = viewModels.getOrNull(errorPosition)
            if (progressBar is MVPProgressBarListItemViewModel && progressBar.isErrorMode) {
                progressBar.isErrorMode = false
                getView()?.notifyItemChanged(viewModels, errorPosition)
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            // For a successful fetch with devices, nothing is redrawn when itemsNotChanged reports
            // the same items as the stored list; otherwise a copy is stored and applyDevices runs
            // on the main thread. A success with no devices is handled like an error.
            when (val result = syncLogic.fetchDevices()) {
                is MPSyncRequestManager.RequestDevicesResult.Success -> {
                    val devices = result.devices
                    if (devices.isNotEmpty()) {
                        getLogger().d(tag(this), "loadDevices | onFetched: ${devices.size}")
                        val currentList = deviceList
                        if (currentList != null && devices.itemsNotChanged(currentList)) {
                            getLogger().d(tag(this), "updating the list is not required")
                            return@launch
                        }
                        deviceList = ArrayList(devices)
                        CoroutineScope(Dispatchers.Main).launch {
                            applyDevices(this@AWSProfilePresenter, devices)
                        }
                    } else {
                        errorAction.invoke()
                    }
                }
                is MPSyncRequestManager.RequestDevicesResult.Error -> {
                    // This error type goes to notifyPlatformNotSupported on the main thread
                    // instead of the error row; every other error type switches the row to error
                    // mode.
                    if (result.errorType == "App/PlatformNotSupported") {
                        launch(Dispatchers.Main) {
                            notifyPlatformNotSupported(this@AWSProfilePresenter)
                        }
                    } else {
                        errorAction.invoke()
                    }
                }
            }
        }
    }

    internal fun loadConnections() {
        // switches the progress bar of the section to the error state after a short delay
        val errorAction: (Throwable) -> Unit = fun(_: Throwable) {
            // Clears connectionList and, like the devices version, switches the progress row at
            // the connections header + 1 to error mode, using connectionErrorHandler; a missing
            // header or row ends it early.
            connectionList = null
            val sectionPosition = indexOf(TYPE_SECTION_CONNECTIONS) ?: return
            val errorPosition = sectionPosition + 1
            val progressBar = viewModels.getOrNull(errorPosition) ?: return
            // executeWithDelayUIThread runs the switch 1500 ms later, on the UI thread as its name
            // and the devices version suggest.
            executeWithDelayUIThread(1500L) {
                if (progressBar is MVPProgressBarListItemViewModel && !progressBar.isErrorMode) {
                    progressBar.isErrorMode = true
                    progressBar.errorDescription = applicationContext.getString(R.string.ErrorDirectConnectHeader)
                    progressBar.handler = connectionErrorHandler(this)
                    getView()?.notifyItemChanged(viewModels, errorPosition)
                }
            }
        }

        // clear a previous error state so the progress bar is shown while loading again
        val sectionPosition = indexOf(TYPE_SECTION_CONNECTIONS)
        if (sectionPosition != null) {
            val errorPosition = sectionPosition + 1
            val progressBar = viewModels.getOrNull(errorPosition)
            if (progressBar is MVPProgressBarListItemViewModel && progressBar.isErrorMode) {
                progressBar.isErrorMode = false
                getView()?.notifyItemChanged(viewModels, errorPosition)
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            // Unlike devices, an empty successful result is stored and applied, so the section can
            // end up with no rows.
            bankingLogic.connectionManager.fetchConnections().onSuccess { connections ->
                val currentList = connectionList
                if (currentList != null && connections.itemsNotChanged(currentList)) {
                    getLogger().d(tag(this), "updating the list is not required")
                    return@launch
                }
                connectionList = ArrayList(connections)
                CoroutineScope(Dispatchers.Main).launch {
                    applyConnections(this@AWSProfilePresenter, connections)
                }
            }.onFailure {
                // Any failure starts the error row switch; a VersionNotSupportedException also
                // shows the version dialog.
                errorAction.invoke(it)
                if (it is VersionNotSupportedException) {
                    getView()?.showVersionNotSupportedDialog()
                }
            }
        }
    }

    /**
     * Replaces only one section's rows and notifies the view with range removals and insertions
     * instead of a full rebuild.
     */
    internal fun updateItemsForSection(sectionType: Int, items: List<*>) {
        // Items are cast to MPDevice or MPOBConnection according to the section; any other section
        // type yields no rows.
        val newSectionItems: List<MVPRemoveButtonListItemViewModel> = when(sectionType) {
            TYPE_SECTION_DEVICES -> items.map { (it as MPDevice).let(::configureDeviceModel) }
            TYPE_SECTION_CONNECTIONS -> items.map { (it as MPOBConnection).let(::configureConnectionModel) }
            else -> ArrayList()
        }
        newSectionItems.lastOrNull()?.setDrawDivider(false)

        // A section header missing from the list, for example one removed by an earlier empty
        // update, falls back to a full rebuild.
        val sectionIndex = indexOf(sectionType) ?: run {
            // that section was not set before, set the whole list
            updateViewModels()
            return
        }

        // Works on a copy and passes that copy to the view at each notification; viewModels is
        // swapped only at the end.
        val oldViewModels = ArrayList(viewModels)
        var itemsCount = 0
        // take the count of old items
        for (i in (sectionIndex + 1) until oldViewModels.size) {
            if (oldViewModels[i] is MVPProgressBarListItemViewModel || oldViewModels[i] is MVPRemoveButtonListItemViewModel) {
                itemsCount++
            } else {
                break
            }
        }

        var itemsStartIndex = sectionIndex

        // Example: header at 3 with one progress row at 4. Two new items give start 4 and count 1,
        // so row 4 is removed and two rows are inserted at 4. No new items give start 3 and count
        // 2, removing the header and the progress row.
        if (newSectionItems.isEmpty()) {
            // without new items the section header is removed as well
            itemsCount++
        } else {
            newSectionItems.last().setDrawDivider(false)
            itemsStartIndex = sectionIndex + 1
        }

        // firstly delete old items
        oldViewModels.subList(itemsStartIndex, itemsStartIndex + itemsCount).clear()
        getView()?.notifyItemRangeRemoved(oldViewModels, itemsStartIndex, itemsCount)

        // secondly insert new items
        oldViewModels.addAll(itemsStartIndex, newSectionItems)
        getView()?.notifyItemRangeInserted(oldViewModels, itemsStartIndex, newSectionItems.size)

        // Rows of other sections keep their model objects; only the list holding them is new.
        viewModels = ArrayList(oldViewModels)
    }

    /**
     * Position of the first row with the given type, or null when none; the lookup relies on each
     * section type appearing at most once.
     */
    internal fun indexOf(section: Int): Int? = viewModels.firstOrNull { it.type == section }?.let { viewModels.indexOf(it) }

    //endregion
}
