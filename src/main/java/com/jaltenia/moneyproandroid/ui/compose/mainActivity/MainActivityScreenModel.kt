/*
 * Runs the main screen's startup and navigation logic. On creation it runs a paywall check that
 * either sends the user to getting started, sign-in, email confirmation or subscription, or
 * releases the main screen and then offers backup, import, ads or email verification. Every
 * navigation request goes out through activityStartEvents, which the activity collects. Page,
 * top-bar mode, budget title and menu state are exposed as StateFlows. A file handed in at
 * creation is sorted by extension or content, copied into the app folder, and its path stored in
 * the import path manager, where the paywall check looks for a pending import.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.logic.EmailVerificationManager
import com.jaltenia.moneyproandroid.logic.MPImportPathManager
import com.jaltenia.moneyproandroid.logic.NetworkManager
import com.jaltenia.moneyproandroid.logic.PaywallManager
import com.jaltenia.moneyproandroid.logic.SyncIssuesManager
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.logic.advertising.AdvertisingManager
import com.jaltenia.moneyproandroid.logic.events.IEventProvider
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings
import com.jaltenia.moneyproandroid.transactionsImport.common.MPImportManager
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.budget.IBudgetEventProvider
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import onlineBanking.logic.MPOnlineBankingRefreshManager
import org.xmlpull.v1.XmlPullParserException
import sync.logic.auth.MPAuthManager

/**
 * Built through Factory, which supplies importUri at creation. A non-null importUri is processed
 * synchronously inside init, before the first paywall check is launched, so any import path it
 * stores is already set when that check reads it.
 */
class MainActivityScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val importManager: MPImportManager,
    private val accountSettingsProvider: IAccountSettingsProvider,
    internal val snackbarEmitter: ISnackbarEmitter,
    internal val dialogEmitter: IAlertDialogEmitter,
    private val eventProvider: IEventProvider,
    private val budgetEventProvider: IBudgetEventProvider,
    internal val commonSettings: MPCommonSettings,
    private val billingManager: MPBillingManager,
    private val advertisingManager: AdvertisingManager,
    internal val networkManager: NetworkManager,
    private val paywallManager: PaywallManager,
    private val emailVerificationManager: EmailVerificationManager,
    internal val accountManager: MPAccountManager,
    private val authManager: MPAuthManager,
    private val balanceLogic: MPBalanceLogic,
    private val databaseProvider: IDatabaseProvider,
    internal val backupManager: MPBackupManager,
    private val pathManager: MPImportPathManager,
    private val transactionFetcher: MPTransactionFetcher,
    private val refreshManager: MPOnlineBankingRefreshManager,
    private val issuesManager: SyncIssuesManager,
    private val logExporter: MPLogExporter,
    private val supportManager: MPFeedbackSupportManager,
    @Assisted val importUri: Uri?
) :
    BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    // Paywall StateFlows
    private val _paywallProcessing = MutableStateFlow(true)
    val paywallProcessing: StateFlow<Boolean> = _paywallProcessing

    // Events to the Activity
    internal val _activityStartEvents = MutableSharedFlow<Event>(
        replay = 1,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * With replay 1, a collector that subscribes late still receives the most recent event. With
     * DROP_OLDEST, emit never suspends; when events come faster than they are collected, the older
     * pending ones are discarded.
     */
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    // BottomBar StateFlows
    internal val _currentPage = MutableStateFlow<Page>(Page.Today)
    /**
     * Changed only by onCurrentPageChanged, so it always holds one of the five Page objects.
     */
    val currentPage: StateFlow<Page> = _currentPage
    /**
     * Stays null until signedInFlow delivers its first value, so that first value is only recorded
     * and never triggers a paywall check.
     */
    internal var previousSignInStatus: Boolean? = null

    // TopAppBar StateFlows and handles
    internal val _balancePageMode = MutableStateFlow<BalancePageMode>(BalancePageMode.Regular)
    val balancePageMode: StateFlow<BalancePageMode> = _balancePageMode

    /**
     * Offset handed to addPeriods when the budget title is rebuilt. At 0 the title is that of the
     * settings' own period.
     */
    internal var budgetSelectedIndex = 0
    private val _budgetPageMode = MutableStateFlow<BudgetPageMode>(BudgetPageMode.Regular)
    val budgetPageMode: StateFlow<BudgetPageMode> = _budgetPageMode
    /**
     * Empty until the first launch in init reads the account settings.
     */
    private val _budgetTitle = MutableStateFlow("")
    val budgetTitle: StateFlow<String> = _budgetTitle

    /**
     * Kept in a field so that onCleared can remove the very instance registered in init. Each call
     * launches a fresh coroutine that emits ToAdvertisingActivity.
     */
    private val advertisingCallback: () -> Unit = {
        viewModelScope.launch {
            _activityStartEvents.emit(Event.ToAdvertisingActivity)
        }
    }

    /**
     * Held while a paywall check runs, so a start never begins a second one alongside it.
     */
    private val paywallCheckMutex = Mutex()

    /**
     * Order matters here: the collectors start first, then the advertising listener is registered,
     * then a passed-in file is processed, and only then is the first paywall check launched.
     */
    init {
        with(viewModelScope) {
            launch {
                // Builds the title from the settings period without calling addPeriods, which
                // gives the same result as index 0, the value budgetSelectedIndex has at creation.
                _budgetTitle.update {
                    accountSettingsProvider.accountSettings().budgetPeriod.title()
                }
            }

            launch {
                // collectLatest cancels a title update still in progress when a newer settings
                // event arrives, so only the latest settings produce the shown title.
                eventProvider.subscribe(MPEventBus.Channel.AccountSettingsChannel).collectLatest {
                    updateBudgetTitle()
                }
            }

            launch {
                // Budget page events rebuild the title with the current budgetSelectedIndex, for
                // example after the selected period changes.
                budgetEventProvider.eventsFlow.collectLatest {
                    updateBudgetTitle()
                }
            }

            launch {
                eventProvider.subscribe(MPEventBus.Channel.OnlineBankingRefreshChannel)
                    .collectLatest {
                        // Any online banking refresh event closes whatever dialog is currently
                        // shown.
                        dialogEmitter.hideDialogs()
                    }
            }
        }
        advertisingManager.addListener(advertisingCallback)


        // Runs on the calling thread, not in a coroutine, so the progress or error dialog is
        // requested during construction.
        importUri?.let {
            processOpenUri(it)
        }

        viewModelScope.launch {
            // Holding the mutex makes onStart return early while this first check is still
            // running.
            paywallCheckMutex.withLock { checkPaywall() }

            authManager.signedInFlow.collectLatest { signedIn ->
                logger.d(this@MainActivityScreenModel.tag(), "signedInFlow: $signedIn")
                // Re-run the paywall check only when the sign-in status actually changes
                if (previousSignInStatus != null && previousSignInStatus != signedIn) {
                    // Trace of signedInFlow values null, true, false, false: the first true is
                    // only stored, true to false re-runs the check, and the repeated false does
                    // nothing.
                    checkPaywall()
                }
                previousSignInStatus = signedIn
            }
        }

        viewModelScope.launch {
            // Only logs; no state or navigation depends on this flow.
            issuesManager.syncDoesNotWork.collectLatest {
                this@MainActivityScreenModel.logger.d(this@MainActivityScreenModel.tag(), "syncDoesNotWork = $it")
            }
        }

        viewModelScope.launch {
            eventProvider.subscribe(MPEventBus.Channel.OnlineBankingRefreshChannel)
                .collectLatest {
                    dialogEmitter.hideDialogs()
                }
        }
    }

    /**
     * Called when the activity starts. While the paywall still holds the main screen (the user
     * came back from sign-in, subscription or getting started, or there was no connection), the
     * check runs again; the first start is covered by the check begun in init.
     */
    fun onStart() {
        // Returns when the main screen was already released or a check is still holding the mutex.
        // So at most one check started from here runs at a time.
        if (!_paywallProcessing.value || paywallCheckMutex.isLocked) return
        viewModelScope.launch {
            paywallCheckMutex.withLock { checkPaywall() }
        }
    }

    fun onCurrentPageChanged(index: Int) {
        // Any index outside 0 to 4 maps to Today; for example, 7 gives Page.Today.
        _currentPage.value = when (index) {
            0 -> Page.Today
            1 -> Page.Balances
            2 -> Page.Budget
            3 -> Page.Reports
            4 -> Page.More
            else -> {
                Page.Today
            }
        }
    }

    /**
     * Each index matches the number onCurrentPageChanged maps to that page.
     */
    sealed class Page(
        val index: Int
    ) {
        data object Today : Page(0)
        data object Balances : Page(1)
        data object Budget : Page(2)
        data object Reports : Page(3)
        data object More : Page(4)
    }

    /**
     * coroutineScope does not return until its child launch has logged the connection result. So
     * every path waits for canReachMoneyPro, even when the paywall is inactive. The
     * signedInFlow collection in init starts only after this first check completes.
     */
    private suspend fun checkPaywall() = coroutineScope {
        logger.d(this@MainActivityScreenModel.tag(), "PayWallCheck: start")

        // Start connection check in background
        val hasConnectionDeferred = async(Dispatchers.IO) {
            // Started at once on the IO dispatcher, so the network probe overlaps the
            // isPayWallActive call instead of following it.
            networkManager.canReachMoneyPro()
        }

        // Log connection status when it's done (non-blocking)
        launch {
            logger.d(
                this@MainActivityScreenModel.tag(),
                "PayWallCheck: hasConnection = ${hasConnectionDeferred.await()}"
            )
        }

        // Check if paywall is active
        val isPayWallActive = paywallManager.isPayWallActive()
        logger.d(this@MainActivityScreenModel.tag(), "PayWallCheck: isPayWallActive = $isPayWallActive")
        // Only the active branch waits for the connection result before going on.
        if (isPayWallActive) {
            // Need connection - wait for it
            val hasConnectionToServices = hasConnectionDeferred.await()
            logger.d(
                this@MainActivityScreenModel.tag(),
                "PayWallCheck: hasConnectionToServices = $hasConnectionToServices"
            )
            // Leaves without emitting an event and with paywallProcessing still true, so the next
            // onStart runs the check again.
            if (!hasConnectionToServices) return@coroutineScope

            val hasData = paywallManager.usedBefore()
            val isSignedIn = paywallManager.isSignedIn()
            // May yield null. In that case the email branch below cannot match, and a signed-in
            // user falls through to the subscription screen.
            val currentUser = paywallManager.currentUser(5000)

            logger.d(this@MainActivityScreenModel.tag(), "PayWallCheck: hasData = $hasData")
            logger.d(this@MainActivityScreenModel.tag(), "PayWallCheck: isSignedIn = $isSignedIn")

            // Branches are tried in order. No data and not signed in goes to getting started. Data
            // but not signed in goes to sign-in. Signed in with an unverified user goes to strict
            // email confirmation. Everything else goes to subscription.
            when {
                !hasData && !isSignedIn -> {
                    logger.d(
                        this@MainActivityScreenModel.tag(),
                        "PayWallCheck: Never Used Before, ToGettingStartedActivity"
                    )
                    _activityStartEvents.emit(Event.ToGettingStartedActivity)
                }

                !isSignedIn -> {
                    logger.d(
                        this@MainActivityScreenModel.tag(),
                        "PayWallCheck: Not Authenticated, ToSignInActivity"
                    )
                    _activityStartEvents.emit(Event.ToSignInActivity)
                }

                isSignedIn && currentUser != null && !currentUser.emailVerified -> {
                    logger.d(
                        this@MainActivityScreenModel.tag(),
                        "PayWallCheck: User hasn't done registration, ToEmailConfirmActivity "
                    )
                    _activityStartEvents.emit(Event.ToEmailConfirmActivity(strictMode = true))
                }

                else -> {
                    logger.d(
                        this@MainActivityScreenModel.tag(),
                        "PayWallCheck: Paywall is active, ToSubscriptionActivity"
                    )
                    _activityStartEvents.emit(Event.ToSubscriptionActivity)
                }
            }
        } else {
            logger.d(
                this@MainActivityScreenModel.tag(),
                "PayWallCheck: Paywall is not active, show Main Activity"
            )
            // From here on, onStart returns immediately, so no later start re-runs the check.
            _paywallProcessing.value = false

            // The update date and version are stored before anything else. The next check then
            // finds the version unchanged and takes the import branch instead.
            if (commonSettings.isVersionUpdated()) {
                logger.d(this@MainActivityScreenModel.tag(), "Version was updated! 2.11.71")

                commonSettings.setLastUpdateDate()
                commonSettings.setCurrentVersion()

                // When the last shown what's new id equals this string, the backup hint is skipped
                // entirely.
                if (commonSettings.getLastShownWhatsNewId() == "WhatsNewPrivacyPolicy") {
                    return@coroutineScope
                }

                // Skip the hint when backups already exist or the data is a single balance with a single transaction
                var should = true
                if (commonSettings.backupsForNewStorageCreated()) {
                    should = false
                } else {
                    if (accountManager.accounts.count() == 1) {
                        if (balanceLogic.safeBalances().count() == 1) {
                            val firstBalance = balanceLogic.safeBalances().first()
                            val transactions = transactionFetcher.fetchTransactionsForBalanceWithLimit(
                                databaseProvider.database,
                                firstBalance,
                                2
                            )
                            if (transactions.count() == 1) {
                                should = false
                            }
                        }
                    }
                }
                // Launched in viewModelScope rather than emitted inline, so it runs outside the
                // coroutineScope of this check.
                if (should) viewModelScope.launch { _activityStartEvents.emit(Event.ToBackupActivity) }
            } else {
                // Priority when the version is unchanged: a pending backup import comes first,
                // then a pending CSV or OFX import (Balances in import mode). Only with none of
                // these pending are ads and email verification checked.
                val pathForBackupImport = pathManager.getPathForBackupImport()
                if (pathForBackupImport != null) {
                    logger.d(this@MainActivityScreenModel.tag(), "Restore Backup")
                    viewModelScope.launch {
                        _activityStartEvents.emit(Event.ToBackupActivity)
                    }
                } else if (pathManager.getPathForCsvImport() == null && pathManager.getPathForOfxImport() == null) {
                    logger.d(this@MainActivityScreenModel.tag(), "Check for ADS")
                    // Runs before the verification check. Its listener can emit
                    // ToAdvertisingActivity through advertisingCallback.
                    advertisingManager.checkForUpdatesIfNeeded()
                    logger.d(this@MainActivityScreenModel.tag(), "Check for Email Verification")
                    // Check for Email Verification
                    if (emailVerificationManager.needToShowVerification()) {
                        logger.d(
                            this@MainActivityScreenModel.tag(),
                            "Email is not verified, ToEmailConfirmActivity"
                        )
                        // Non-strict here, whereas the paywall branch for an unverified signed-in
                        // user asks for strict mode.
                        _activityStartEvents.emit(Event.ToEmailConfirmActivity(strictMode = false))
                    }
                } else {
                    logger.d(this@MainActivityScreenModel.tag(), "CSV or OFX was open")
                    // Launched separately, so checkPaywall does not wait for the delayed import
                    // display.
                    viewModelScope.launch { showBalanceImportAfterDelay() }
                }
            }
        }
    }

    /**
     * Navigation and one-shot UI requests, all delivered through activityStartEvents. The grouping
     * comments mark which screen emits them.
     */
    sealed class Event {
        //Global
        data object ToGettingStartedActivity : Event()
        data object ToAdvertisingActivity : Event()
        data object ToSignInActivity : Event()
        data object ToBackupActivity : Event()
        data object ToSubscriptionActivity : Event()
        /**
         * strictMode is true when emitted by the paywall branch and false when emitted by the
         * optional verification prompt.
         */
        data class ToEmailConfirmActivity(val strictMode: Boolean) : Event()

        //Balance
        data object ToImportInfoActivity : Event()
        data object ShowBalanceCreateBottomDialog : Event()

        //Report
        data object ToARActivity : Event()
        data object ToReportInfoActivity : Event()

        //Others
        data class ToWebActivity(
            val url: String,
            val providerUID: String,
            val type: Int
        ) : Event()

        /**
         * userData comes from collectUserData, and log is the exported log file turned into a Uri
         * by UriUtils in exportLogs.
         */
        data class ToSupportActivity(
            val userData: String,
            val log: Uri
        ) : Event()
    }

    // TopAppBar action handlers
    fun onBalancesLeftClick() {
        // Left button: Regular goes to Import and Import returns to Regular. In Edit it requests
        // the create-balance dialog and the mode stays Edit.
        when (balancePageMode.value) {
            BalancePageMode.Regular -> _balancePageMode.value = BalancePageMode.Import
            BalancePageMode.Edit -> {
                viewModelScope.launch { _activityStartEvents.emit(Event.ShowBalanceCreateBottomDialog) }
            }

            BalancePageMode.Import -> _balancePageMode.value = BalancePageMode.Regular
        }
    }

    fun onBalancesRightClick() {
        // Right button: Regular and Edit toggle between each other. In Import it opens the import
        // info screen and the mode stays Import.
        when (balancePageMode.value) {
            BalancePageMode.Regular -> _balancePageMode.value = BalancePageMode.Edit
            BalancePageMode.Edit -> _balancePageMode.value = BalancePageMode.Regular
            BalancePageMode.Import -> viewModelScope.launch { _activityStartEvents.emit(Event.ToImportInfoActivity) }
        }
    }

    fun onBudgetRightClick() {
        // The when covers both modes, so each click flips Regular and Edit.
        _budgetPageMode.value = when (budgetPageMode.value) {
            is BudgetPageMode.Regular -> BudgetPageMode.Edit
            is BudgetPageMode.Edit -> BudgetPageMode.Regular
        }
    }

    fun onReportsLeftClick() {
        // Opens AR only when billing reports the feature as available. Otherwise it passes the
        // GOLD type and the AR feature to showFeatureUnavailable.
        if (billingManager.isFeatureAvailable(MPBillingManager.Companion.Feature.AR)) {
            viewModelScope.launch { _activityStartEvents.emit(Event.ToARActivity) }
        } else {
            showFeatureUnavailable(
                MPBillingManager.SubscriptionType.GOLD,
                MPBillingManager.Companion.Feature.AR
            )
        }
    }

    fun onReportsRightClick() {
        // Always emits, with no billing check, unlike the left action.
        viewModelScope.launch { _activityStartEvents.emit(Event.ToReportInfoActivity) }
    }

    /**
     * Regular is the initial mode; the two click handlers above move between all three.
     */
    sealed class BalancePageMode() {
        data object Edit : BalancePageMode()
        data object Regular : BalancePageMode()
        data object Import : BalancePageMode()
    }

    /**
     * Toggled only by onBudgetRightClick.
     */
    sealed class BudgetPageMode() {
        data object Edit : BudgetPageMode()
        data object Regular : BudgetPageMode()
    }

    // Menu StateFlow and Handle
    private val _menuExpanded = MutableStateFlow(false)
    val menuExpanded: StateFlow<Boolean> = _menuExpanded
    /**
     * Stores whatever the menu reports, so open and close both go through this one call.
     */
    fun onMenuInteract(expanded: Boolean) {
        _menuExpanded.value = expanded
    }

    /**
     * Removes the same callback instance added in init, so the advertising manager no longer calls
     * into this cleared model.
     */
    override fun onCleared() {
        super.onCleared()
        advertisingManager.removeListener(advertisingCallback)
    }

    /**
     * Lets the screen close dialogs through the same emitter the model uses.
     */
    fun hideDialogs() {
        dialogEmitter.hideDialogs()
    }

    /**
     * Called from the two collectors in init. Example: with budgetSelectedIndex 0, addPeriods(0)
     * leaves the period as read and the current period's title is shown.
     */
    internal suspend fun updateBudgetTitle(){
        // addPeriods is applied to the result of copy(), not to the period object held by the
        // settings.
        val period = accountSettingsProvider.accountSettings().budgetPeriod.copy()
        period.addPeriods(budgetSelectedIndex)
        _budgetTitle.value = period.title()
    }

    /**
     * Shows a progress dialog first. Every exit either hides dialogs at the end or returns early
     * through showErrorDialog.
     */
    private fun processOpenUri(uri: Uri) {
        logger.d(tag(), "processOpenInUri")
        dialogEmitter.showProgressDialog()

        // A null or empty result skips all copying and shows the error dialog.
        val name = MPUtils.getFilePathFromUri(uri, applicationContext)
        var copiedFile: File? = null
        var extension = ""
        // Extensions that are copied under their original file name
        val supportedExtensions: Set<String> = object : HashSet<String>() {
            init {
                add(".back")
                add(".csv")
                add(".ofx")
            }
        }
        if (!name.isNullOrEmpty()) {
            extension = File(name).name.let {
                // Takes the text from the last dot. "bank.export.csv" gives ".csv"; ".csv" alone
                // has its dot at index 0 and gives an empty extension.
                val extIndex = it.lastIndexOf(".")
                if (extIndex > 0) {
                    it.substring(extIndex)
                } else {
                    ""
                }
            }
            // A known extension is copied directly, and the copy is then routed by that same
            // extension.
            if (extension.isNotEmpty() && supportedExtensions.contains(extension)) {
                logger.d(tag(), "processOpenInUri: extension $extension")
                try {
                    copiedFile = MPUtils.copyToAppFolder(uri, applicationContext)
                } catch (e: IOException) {
                    logger.exception(tag(), e)
                }
            } else {
                // Reached for a missing or unsupported extension: the content is checked, first as
                // a backup and then as an import file.
                var supposedExtension = ""
                var fileName = ""
                val file = File(name)
                logger.d(tag(), "processOpenInUri: check for backup")
                try {
                    // A non-null result marks the file as a backup.
                    val backupInfo = backupManager.checkFileForBackup(file)
                    backupInfo?.let { backupInfo ->
                        supposedExtension = ".back"
                        val formatter = SimpleDateFormat("yyyyMMddHHmmss")
                        val accountName = backupInfo.accountName
                        // Example: account "My Account" gives "My_Account_" followed by the
                        // creation date as a 14-digit yyyyMMddHHmmss stamp.
                        fileName = accountName.replace(" ", "_") + "_" +
                            formatter.format(backupInfo.creationDate)
                    }
                } catch (e: IOException) {
                    logger.exception(tag(), e)
                    // If the backup check throws, supposedExtension stays empty, so the import
                    // check below still runs.
                    fileName = ""
                } catch (e: XmlPullParserException) {
                    logger.exception(tag(), e)
                    fileName = ""
                }

                if (supposedExtension.isEmpty()) {
                    logger.d(tag(), "processOpenInUri: check for import file")
                    // Reached only when the file was not taken as a backup. A null result leaves
                    // supposedExtension empty, so nothing is copied and the error dialog follows.
                    val fileType = importManager.checkFile(name)
                    fileType?.let {
                        when (fileType) {
                            MPImportManager.ImportType.CSV -> {
                                supposedExtension = ".csv"
                                fileName =
                                    SimpleDateFormat("yyyyMMddHHmmss").format(Date(System.currentTimeMillis()))
                            }

                            MPImportManager.ImportType.OFX -> {
                                supposedExtension = ".ofx"
                                fileName =
                                    SimpleDateFormat("yyyyMMddHHmmss").format(Date(System.currentTimeMillis()))
                            }
                        }
                    }
                }
                if (supposedExtension.isNotEmpty()) {
                    logger.d(tag(), "processOpenInUri: supposedExtension $supposedExtension")
                    try {
                        copiedFile =
                            if (!TextUtils.isEmpty(extension) && !TextUtils.isEmpty(fileName)) {
                                MPUtils.copyToAppFolder(
                                    uri,
                                    supposedExtension,
                                    fileName,
                                    applicationContext
                                )
                            } else {
                                MPUtils.copyToAppFolder(uri, supposedExtension, applicationContext)
                            }
                        // Replaces the original extension, so the routing below follows the
                        // detected type rather than the file's suffix.
                        extension = supposedExtension
                    } catch (e: IOException) {
                        logger.exception(tag(), e)
                    }
                }
            }
            // The stored path decides what the paywall check offers later: a backup path opens the
            // backup screen, and a CSV or OFX path opens Balances import.
            if (copiedFile != null) {
                when (extension) {
                    ".ofx" -> {
                        pathManager.setPathForOfxImport(copiedFile.path)
                    }

                    ".csv" -> {
                        pathManager.setPathForCsvImport(copiedFile.path)
                    }

                    ".back" -> {
                        pathManager.setPathForBackupImport(copiedFile.path)
                    }

                    else -> {
                        // Returning here skips the hideDialogs call at the end, leaving the error
                        // dialog up; its cancel action hides dialogs.
                        return showErrorDialog()
                    }
                }
            } else {
                logger.d(tag(), "processOpenInUri: null copy")
                return showErrorDialog()
            }
        } else {
            logger.d(tag(), "processOpenInUri: empty or null file path")
            return showErrorDialog()
        }
        // Reached only after a path was stored, and closes the progress dialog opened at the
        // start.
        dialogEmitter.hideDialogs()
    }

    private fun showErrorDialog() {
        // The text comes from the ErrorDialogTitle string resource; closing it hides dialogs.
        dialogEmitter.showDialog(
            DialogEvent.ErrorDialog(
                text = applicationContext.getString(R.string.ErrorDialogTitle),
                onCancel = { dialogEmitter.hideDialogs() }
            )
        )
    }

    /**
     * Hilt supplies every constructor argument from the graph except importUri, which the caller
     * passes to create.
     */
    @AssistedFactory
    interface Factory {
        fun create(importUri: Uri?): MainActivityScreenModel
    }

    fun onWebActivityResult(result: ActivityResult) {
        // Does nothing when the result has no data or no WebActivity.ProviderUID extra.
        result.data?.let { data ->
            data.getStringExtra("WebActivity.ProviderUID")?.let {
                // Passes the provider UID on, together with a callback that shows the
                // app-version-out dialog; both of that dialog's actions only hide dialogs.
                refreshManager.onConnectionRefreshed(it) {
                    dialogEmitter.showDialog(
                        DialogEvent.AppVersionIsOutDialog(
                            {
                                dialogEmitter.hideDialogs()
                            },
                            {
                                dialogEmitter.hideDialogs()
                            }
                        )
                    )
                }
            }
        }
    }

    internal fun exportLogs() {
        // Shown before the coroutine starts; the finally block below hides it whether export
        // succeeds, fails or throws.
        dialogEmitter.showProgressDialog()
        viewModelScope.launch {
            try {
                val logResult = logExporter.export()

                // A successful Result leads to collecting user data and opening support with the
                // log. A failed Result shows a snackbar instead.
                logResult.getOrNull()?.let { uri ->
                    val data = supportManager.collectUserData()
                    _activityStartEvents.emit(Event.ToSupportActivity(data, UriUtils.uriForFile(uri, applicationContext)))
                } ?: run {
                    snackbarEmitter.showSnackbar(applicationContext.getString(R.string.ErrorDirectConnectHeader))
                }
            } finally {
                dialogEmitter.hideDialogs()
            }
        }
    }
}
