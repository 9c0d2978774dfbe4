/*
 * Hosts the app's main tabbed screen in Compose and turns the screen model's state and events into
 * UI and activity launches. onCreate builds the MainActivityScreenModel through a Hilt creation
 * callback that passes the launch intent's data to its factory, so model must be set before
 * onStart, TopBar or Content reads it. TopBar and Content collect the model's flows for page,
 * modes and paywall state, and send taps back to model methods. Content also collects
 * activityStartEvents and sends each event to one of the private start or show methods, which
 * build intents and open other screens.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.jaltenia.moneyproandroid.ui.AdvertisingActivity
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.ui.compose.ar.ARActivity
import com.jaltenia.moneyproandroid.ui.compose.startSupportActivity
import onlineBanking.ui.WebActivity
import androidx.compose.runtime.collectAsState
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceBase
import com.jaltenia.moneyproandroid.datamanager.logic.MPBalanceDatabaseLayer
import com.jaltenia.moneyproandroid.datamanager.utils.overrideActivityTransition
import com.jaltenia.moneyproandroid.reports.ReportHelpActivity
import com.jaltenia.moneyproandroid.ui.BackupListActivity
import com.jaltenia.moneyproandroid.ui.BalanceActivity
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.views.LoadingCard
import com.jaltenia.moneyproandroid.ui.compose.connectActivity.ConnectActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.VideoActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity.EmailLoginActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.signInActivity.SignInActivity
import com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity.SubscriptionActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity.ImportFileListActivity
import com.jaltenia.moneyproandroid.ui.transactionImport.importFileListActivity.ImportFileListPresenter
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.collectLatest

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<MainActivityScreenModel>() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException,
     * and only this class can reassign it.
     */
    lateinit var model: MainActivityScreenModel
        private set

    /**
     * Hands the base class the same instance that TopBar and Content use.
     */
    override fun model(): MainActivityScreenModel = model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the model is built so the creation callback captures the URI that launched
        // the activity; it is null when the intent carries no data.
        val data = intent.data
        // withCreationCallback lets the Hilt assisted factory receive the intent data. The model
        // is keyed to viewModelStore, so after a configuration change get returns the existing
        // model and the factory is not called again, even if the intent data differs.
        model = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras.withCreationCallback<MainActivityScreenModel.Factory> { factory ->
                factory.create(data)
            }
        ).get(MainActivityScreenModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        // Runs after the superclass onStart on every start, including the return from any activity
        // launched below.
        model.onStart()
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    override fun TopBar() {
        // These defaults show before the flows emit: no paywall overlay, the Today page and
        // Regular modes for both balance and budget pages.
        val paywallProcessing by model.paywallProcessing.collectAsState(false)
        val currentPage by model.currentPage.collectAsState(MainActivityScreenModel.Page.Today)
        val balancePageMode by model.balancePageMode.collectAsState(MainActivityScreenModel.BalancePageMode.Regular)
        val budgetPageMode by model.budgetPageMode.collectAsState(MainActivityScreenModel.BudgetPageMode.Regular)
        // collectAsState without an initial value reads a StateFlow's current value; a null title
        // falls back to the InOutcomePageTitle string.
        val budgetTitle by model.budgetTitle.collectAsState()
        // Reports need the camera permission; the state survives recomposition, and a change in
        // its status restarts the effect below.
        val requestPermission = rememberPermissionState(Manifest.permission.CAMERA)
        // Records that a permission request came from a reports tap, so a grant alone does not
        // open reports. It lives only in composition and resets if the activity is recreated.
        var wantGoToReports by remember {
            mutableStateOf(false)
        }
        // Opens the reports once the camera permission requested from the top bar is granted
        LaunchedEffect(requestPermission.status) {
            if (requestPermission.status is PermissionStatus.Granted && wantGoToReports) {
                model.onReportsLeftClick()
                // Clearing the flag stops a later Granted status from opening reports a second
                // time.
                wantGoToReports = false
            }
        }
        // The top bar is hidden while the paywall is processing, when Content shows a loading
        // card.
        AnimatedVisibility(!paywallProcessing) {
            TopBar(
                currentPage = currentPage,
                balancePageMode = balancePageMode,
                budgetPageMode = budgetPageMode,
                budgetTitle = budgetTitle ?: stringResource(R.string.InOutcomePageTitle),
                onBalancesLeftClick = { this@MainActivity.model.onBalancesLeftClick() },
                onBalancesRightClick = { this@MainActivity.model.onBalancesRightClick() },
                onBudgetRightClick = { this@MainActivity.model.onBudgetRightClick() },
                onBudgetPeriodMenuInteract = { this@MainActivity.model.onMenuInteract(it) },
                onReportsLeftClick = {
                    when (requestPermission.status) {
                        // Already granted: reports open at once and wantGoToReports is left
                        // untouched.
                        PermissionStatus.Granted -> {
                            this@MainActivity.model.onReportsLeftClick()
                        }

                        is PermissionStatus.Denied -> {
                            // Set before the request so the effect above can act when the status
                            // turns Granted; if the user denies, the flag stays true and a later
                            // grant still opens reports.
                            wantGoToReports = true
                            requestPermission.launchPermissionRequest()
                        }
                    }
                },
                onReportsRightClick = { this@MainActivity.model.onReportsRightClick() },
            )
        }
    }

    @Composable
    override fun Content(
        model: MainActivityScreenModel,
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Calls model.onStart on each ON_START while this content is composed; the observer is
        // removed when the lifecycle owner changes or the content leaves composition, so it is
        // never registered twice.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_START) {
                    model.onStart()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        // Keyed on Unit, so collection starts once per entry of Content into composition and is
        // cancelled when it leaves. collectLatest would cancel an unfinished handler when a newer
        // event arrives, but every handler here is a plain call that returns without suspending.
        LaunchedEffect(Unit) {
            model.activityStartEvents.collectLatest { event ->
                when (event) {
                    // Each branch maps one event to one launch; events with fields pass them
                    // through, as the web and support branches do.
                    MainActivityScreenModel.Event.ToARActivity -> startARActivity()

                    MainActivityScreenModel.Event.ToReportInfoActivity -> startReportsInfoActivity()
                    MainActivityScreenModel.Event.ShowBalanceCreateBottomDialog -> showCreateBalanceDialog()
                    MainActivityScreenModel.Event.ToAdvertisingActivity -> startAdvertisingActivity()
                    MainActivityScreenModel.Event.ToBackupActivity -> startBackupActivity()
                    is MainActivityScreenModel.Event.ToEmailConfirmActivity -> startEmailConfirmActivity()
                    MainActivityScreenModel.Event.ToGettingStartedActivity -> startGettingStartedActivity()
                    MainActivityScreenModel.Event.ToSignInActivity -> startSignInActivity()
                    MainActivityScreenModel.Event.ToSubscriptionActivity -> startSubscriptionActivity()
                    MainActivityScreenModel.Event.ToImportInfoActivity -> startImportFileListActivity()
                    is MainActivityScreenModel.Event.ToWebActivity -> startWebActivity(event.url, event.providerUID, event.type)
                    is MainActivityScreenModel.Event.ToSupportActivity -> startSupportActivity(this@MainActivity, event.userData, listOf(event.log))
                }
            }
        }
        // Collected again with the same defaults as TopBar, so the bar and the body begin from the
        // same state.
        val paywallProcessing by model.paywallProcessing.collectAsState(false)
        val menuExpanded by model.menuExpanded.collectAsState(false)
        val currentPage by model.currentPage.collectAsState(MainActivityScreenModel.Page.Today)
        val balancePageMode by model.balancePageMode.collectAsState(MainActivityScreenModel.BalancePageMode.Regular)
        val budgetPageMode by model.budgetPageMode.collectAsState(MainActivityScreenModel.BudgetPageMode.Regular)
        Box(
            Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Animates between the loading card and the paged content when paywallProcessing
            // flips; the lambda parameter shadows the outer value so each animated slot draws the
            // state it was made for.
            AnimatedContent(
                paywallProcessing,
                label = "",
            ) { paywallProcessing ->
                if (paywallProcessing) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        LoadingCard(
                            modifier = Modifier.padding(bottom = 40.dp),
                            message = stringResource(R.string.WaitMessage)
                        )
                    }
                } else {
                    // currentPage.index turns the Page into the integer the inner Content takes;
                    // page changes go back through the model instead of being kept here, and
                    // onFinish closes this activity.
                    Content(
                        currentPage = currentPage.index,
                        menuExpanded = menuExpanded,
                        balancePageMode = balancePageMode,
                        budgetPageMode = budgetPageMode,
                        onCurrentPageChanged = { model.onCurrentPageChanged(it) },
                        onFinish = { finish() },
                    )
                }
            }
        }
    }

    private fun showCreateBalanceDialog() {
        // Builds one sheet item per balance type, in the order balanceTypes returns them, each
        // with its localized title and default asset icon, then appends one online banking item at
        // the end. With three balance types the sheet would show four rows, the last opening
        // ConnectActivity instead of BalanceActivity.
        val balanceItems = MPBalanceBase.balanceTypes().map { type ->
            BottomSheetItem(
                title = getString(MPBalanceDatabaseLayer.stringResource(type)),
                icon = BottomSheetItem.Icon.Asset(MPBalanceDatabaseLayer.defaultImageName(type))
            ) {
                // Each click passes the type captured for its own item.
                startCreateBalanceActivity(type)
            }
        } + BottomSheetItem(
            title = getString(R.string.OnlineBankingTitle),
            icon = BottomSheetItem.Icon.DrawableRes(R.drawable.ic_subscription_gold)
        ) {
            startConnectActivity()
        }
        // Handed to the base class helper, which shows the combined list as a bottom sheet.
        showBottomSheetDialog(balanceItems)
    }

    private fun startARActivity() {
        // The AR screen builds its own report data, so the event carries none.
        val intent = Intent(this, ARActivity::class.java).apply {
            // An existing AR activity in the task is brought to the front rather than started
            // again.
            setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        startActivity(intent)
    }

    /**
     * Passes the URL, provider UID and session type as extras under fixed string keys; the
     * annotation limits sessionType to WebActivity.SessionType constants for lint checks.
     */
    private fun startWebActivity(url: String, providerUID: String, @WebActivity.SessionType sessionType: Int) {
        val intent = Intent(this, WebActivity::class.java)
        intent.putExtra("WebActivity.LoadUrl", url)
        intent.putExtra("WebActivity.ProviderUID", providerUID)
        intent.putExtra("WebActivity.Type", sessionType)
        startActivity(intent)
    }

    private fun startCreateBalanceActivity(balanceType: Int) {
        val intent = Intent(this, BalanceActivity::class.java).apply {
            // Opens BalanceActivity to create rather than edit: is_editing is false and
            // object_type carries the type picked in the sheet.
            putExtra("com.jaltenia.moneypro.balance_activity.is_editing", false)
            putExtra("com.jaltenia.moneypro.balance_activity.object_type", balanceType)
        }
        startActivity(intent)
    }

    private fun startConnectActivity() {
        val intent = Intent(this, ConnectActivity::class.java)
        startActivity(intent)
    }

    private fun startReportsInfoActivity() {
        val intent = Intent(this, ReportHelpActivity::class.java)
        startActivity(intent)
    }

    private fun startAdvertisingActivity() {
        val intent = Intent(this, AdvertisingActivity::class.java)
        startActivity(intent)
        // Called right after startActivity, as in the getting started, sign in, subscription and
        // email confirm launches; the backup, import, report info, connect, AR and web launches
        // skip it.
        overrideActivityTransition()
    }

    private fun startGettingStartedActivity() {
        val intent = Intent(this, VideoActivity::class.java)
        startActivity(intent)
        overrideActivityTransition()
    }

    private fun startSignInActivity() {
        val intent = Intent(this, SignInActivity::class.java)
        startActivity(intent)
        overrideActivityTransition()
    }

    private fun startSubscriptionActivity() {
        val intent = Intent(this, SubscriptionActivity::class.java)
        startActivity(intent)
        overrideActivityTransition()
    }

    private fun startEmailConfirmActivity() {
        val intent = Intent(this, EmailLoginActivity::class.java).apply {
            // ParamIsForConfirm is set to true for this launch.
            putExtra("EmailLoginActivity.ParamIsForConfirm", true)
        }
        startActivity(intent)
        overrideActivityTransition()
    }

    private fun startBackupActivity() {
        val intent = Intent(this, BackupListActivity::class.java)
        startActivity(intent)
    }

    private fun startImportFileListActivity() {
        val intent = Intent(this, ImportFileListActivity::class.java).apply {
            // Opens the import file list in the presenter's INFO mode.
            putExtra("ImportFileListPresenter.Mode", ImportFileListPresenter.MODE.INFO)
        }
        startActivity(intent)
    }

    /**
     * Intent extra keys, tab indices and a request code shared with callers that start this
     * activity.
     */
    companion object {
        const val PARAM_WAIT_SYNC_TRANSACTION = "MainActivity.Param.WaitForTransaction"
        const val PARAM_TAB_INDEX = "MainActivity.Param.TabIndex"

        /**
         * Tab indices run from 0 to 4 in the order Today, Balance, Budget, Reports, More.
         */
        const val INDEX_TODAY = 0
        const val INDEX_BALANCE = 1
        const val INDEX_BUDGET = 2
        const val INDEX_REPORTS = 3
        const val INDEX_MORE = 4

        const val REQUEST_CODE_ADD_TRANSACTION = 1000
    }
}
