/*
 * Backs the screen that creates or edits a single balance. The editable draft lives in the
 * `_balance` state flow: each UI callback swaps in a modified copy, and a save copies the draft's
 * fields onto `balanceObj` before storing it through the balance logic. Loading starts on the IO
 * dispatcher as soon as the model is built, so `balanceObj` and the mode are only usable after
 * that coroutine has run. Derived state flows combine the draft with sign-in, billing and saving
 * state to drive edit restriction, the banking feature gate and the save button. Navigation
 * requests leave through `activityStartEvents`, while dialogs and snackbars go through the
 * injected emitters.
 */
package com.jaltenia.moneyproandroid.ui.compose.balanceActivity

import android.app.Activity
import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPFeedbackSupportManager
import com.jaltenia.moneyproandroid.datamanager.MPTransactionLogic
import com.jaltenia.moneyproandroid.datamanager.billing.IBillingInfoProvider
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.dmn.MPLogExporter
import com.jaltenia.moneyproandroid.datamanager.utils.bankersRound
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.converters.BalanceConverter
import com.jaltenia.moneyproandroid.ui.compose.listItems.balances.Balance
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import onlineBanking.logic.MPOnlineBankingBalanceLogic
import onlineBanking.logic.MPOnlineBankingLogic
import onlineBanking.logic.MPOnlineBankingTransactionLogic
import onlineBanking.objects.MPOBProvider
import sync.logic.auth.IAWSSignInInfoProvider

/**
 * `balanceId` and `balanceType` are supplied per screen through `Factory`, and injection provides
 * the rest. Each `Lazy` dependency is only resolved with `get()` inside the handler that needs it.
 */
class BalanceScreenModel @AssistedInject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    signInInfoProvider: IAWSSignInInfoProvider,
    billingInfoProvider: IBillingInfoProvider,
    val dialogEmitter: IAlertDialogEmitter,
    private val guideIconGenerator: GuideImageGenerator,
    val snackbarEmitter: ISnackbarEmitter,
    val balanceLogic: MPBalanceLogic,
    val balanceConverter: BalanceConverter,
    private val purchaseChecker: IPurchaseChecker,
    private val logExporter: Lazy<MPLogExporter>,
    val supportManager: Lazy<MPFeedbackSupportManager>,
    private val transactionLogic: Lazy<MPTransactionLogic>,
    private val onlineBalanceLogic: Lazy<MPOnlineBankingBalanceLogic>,
    private val onlineTransactionLogic: Lazy<MPOnlineBankingTransactionLogic>,
    private val bankingLogic: Lazy<MPOnlineBankingLogic>,
    @Assisted balanceId: String,
    @Assisted balanceType: Int?,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Has no replay. An event emitted while nothing is collecting is lost, so the screen must
     * already be collecting before `ToConnectActivity` is sent.
     */
    internal val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    /**
     * Baseline for `hasChanges`. While it stays null, `hasChanges` is false whatever the draft
     * holds.
     */
    var initialBalance: Balance? = null
    /**
     * Stays null until loading fills it. Every edit handler uses `it?.copy`, so edits made before
     * loading are ignored instead of failing.
     */
    internal var _balance = MutableStateFlow<Balance?>(null)
    var balance: StateFlow<Balance?> = _balance

    /**
     * Reading this before loading assigns it throws `UninitializedPropertyAccessException`. The
     * hide, restore, delete, reconnect, connect and save paths all read it.
     */
    lateinit var balanceObj: MPBalance

    /**
     * While null, `saveBalance` returns without writing anything.
     */
    internal val _mode = MutableStateFlow<Mode?>(null)
    val mode: StateFlow<Mode?> = _mode
    /**
     * Compares with `equals`, so it turns true once any draft field differs from the baseline
     * snapshot.
     */
    val hasChanges: Boolean get() = initialBalance != null && initialBalance != balance.value

    /**
     * Blocks a second save while one is running, and feeds `saveButtonEnabled`.
     */
    private val _isSaving = MutableStateFlow(false)
    val isSaving = _isSaving.asStateFlow()

    /**
     * `distinctUntilChanged` makes the combine below recompute only when the derived value really
     * changes, not on every draft edit.
     */
    private val balanceOnlineFlow = OnlineAccountFlow(balance)
        .distinctUntilChanged()

    private val userOnlineFlow = UserIdFlow(signInInfoProvider.currentUserFlow)
        .distinctUntilChanged()

    /**
     * `combine` waits for both flows to emit, so the value reads false until then.
     * `WhileSubscribed(5000)` keeps the upstream running for five seconds after the last collector
     * leaves.
     */
    val isOnlineEditRestricted: StateFlow<Boolean> =
        combine(
            balanceOnlineFlow,
            userOnlineFlow
        ) { balance, user ->
            isOnlineEditRestricted(balance, user)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false
        )

    // null while purchases are still being validated and no subscription is known yet
    val featureUnlocked: StateFlow<Boolean?> = combine(
        billingInfoProvider.validationFlow,
        billingInfoProvider.purchaseResultFlow,
    ) { isValidating, _ ->
        val isPurchased = purchaseChecker.isSubscriptionPurchased(
            MPBillingManager.SubscriptionType.GOLD
        )
        // The `purchaseResultFlow` value is ignored; it only triggers a recheck. Worked cases:
        // validating and not purchased gives null; validating and purchased gives true; not
        // validating gives `isPurchased` directly.
        if (isValidating && !isPurchased) {
            null
        } else {
            isPurchased
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        initialValue = purchaseChecker.isSubscriptionPurchased(MPBillingManager.SubscriptionType.GOLD)
    )

    /**
     * Recomputed whenever the draft or the saving flag changes, and false until both have emitted.
     */
    val saveButtonEnabled = combine(
        balance,
        _isSaving,
    ) { balance, isSaving ->
        saveButtonEnabledCombiner(balance, isSaving)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    init {
        // IO dispatcher, so the load stays off the main thread. Handlers that touch `balanceObj`
        // must not run before it finishes.
        viewModelScope.launch(context = Dispatchers.IO) {
            loadBalance(balanceId, applicationContext, balanceType)
        }
    }

    fun onRightButtonClick() {
        saveAndClose()
    }

    fun onIconSelected(imageName: String) {
        // The icon is rebuilt from its name and replaces the draft's icon; the saved image name
        // comes back from it in `saveBalance`.
        val icon = guideIconGenerator.createByName(imageName, null)
        _balance.update { it?.copy(icon = icon) }
    }

    fun onNameChanged(name: String) {
        _balance.update { it?.copy(name = name) }
    }

    fun onAmountChanged(amount: Double) {
        // Only `originalSum` changes; the other fields of the amount value are carried over by
        // `copy`.
        _balance.update { it?.copy(amount = it.amount.copy(originalSum = amount)) }
    }

    fun onAmountLimitChanged(amount: Double) {
        _balance.update { it?.copy(limit = it.limit.copy(originalSum = amount)) }
    }

    fun onCurrencySelected(currencyKey: String) {
        _balance.update { it?.copy(currencyKey = currencyKey) }
    }

    fun onReconciliationClick() {
        _balance.update {
            it?.copy(useReconcile = !it.useReconcile)
        }
    }

    fun onClearedByDefaultClick() {
        _balance.update {
            it?.copy(clearedByDefault = !it.clearedByDefault)
        }
    }

    fun onDescriptionChanged(description: String) {
        _balance.update { it?.copy(description = description) }
    }


    /**
     * Holds the coroutine waiting for the purchase state, so repeated taps during the wait do not
     * start more waiters.
     */
    private var pendingActionJob: Job? = null

    fun onConnectBankAccountClick() {
        // Three states: unlocked opens the connect screen, locked shows the subscription prompt,
        // and unknown waits and then retries.
        when (featureUnlocked.value) {
            true -> {
                viewModelScope.launch {
                    _activityStartEvents.emit(
                        Event.ToConnectActivity(balanceId = balanceObj.primaryKey)
                    )
                }
            }

            false -> {
                showFeatureUnavailable(
                    subscriptionType = MPBillingManager.SubscriptionType.GOLD,
                    feature = MPBillingManager.Companion.Feature.Banking
                )
            }

            null -> {
                // A waiter already exists, so this tap is absorbed.
                if (pendingActionJob?.isActive == true) return
                snackbarEmitter.showSnackbar(
                    text = applicationContext.getString(R.string.WaitMessage),
                    duration = SnackbarDuration.Indefinite
                )
                // wait until the purchase state is known, then retry
                pendingActionJob = viewModelScope.launch {
                    // Suspends until `hasResult` accepts a value, then re-enters this method so
                    // the branch is chosen again from the current `featureUnlocked` value.
                    featureUnlocked.first { hasResult(it) }
                    snackbarEmitter.hideSnackbars()
                    onConnectBankAccountClick()
                }
            }
        }
    }

    fun onDisconnectBankAccountClick() {
        // Returns silently when the draft is not loaded or has no online account.
        val balance = _balance.value ?: return
        val onlineAccount = balance.onlineAccount ?: return

        val accName = onlineAccount.name
        val bankName = balanceObj.obBankName
        dialogEmitter.showDialog(
            DialogEvent.DisconnectOnlineAccountDialog(
                accountName = accName,
                bankName = bankName,
                onDisconnect = {
                    _balance.update {
                        // Only the draft changes here. Persistence happens on save, where Edit
                        // mode disables online banking for an `isOBAccount` balance whose draft
                        // has no online account.
                        it?.copy(onlineAccount = null)
                    }
                    dialogEmitter.hideDialogs()
                },
                onCancel = {
                    dialogEmitter.hideDialogs()
                },
            )
        )
    }

    fun onReconnectClick() {
        dialogEmitter.showProgressDialog(
            message = applicationContext.getString(R.string.WaitMessage)
        )
        // Read on the calling thread before switching to IO; the coroutine then uses only these
        // captured values.
        val balId = balanceObj.uniqueProviderId()
        val logic = bankingLogic.get()
        viewModelScope.launch(Dispatchers.IO) {
            reconnect(logic, balId)
        }
    }

    fun onExportLogsClick(activity: Activity) {
        dialogEmitter.showProgressDialog()
        val exporter = logExporter.get()
        viewModelScope.launch(Dispatchers.IO) {
            // Passes the launched coroutine's own scope along with the exporter and activity.
            exportLogs(this, exporter, activity)
        }
    }

    fun onHideClick() {
        // Mutates `balanceObj` directly, not the draft. If a save is already running,
        // `saveAndClose` returns early and this change is not written by this call.
        balanceObj.hideObject()
        saveAndClose()
    }

    fun onRestoreClick() {
        balanceObj.restoreObject()
        saveAndClose()
    }

    fun onDeleteClick() {
        // Order matters: online banking is disabled while the balance still exists, then the
        // balance is deleted, then transaction types are restored from it, and the screen closes
        // last.
        viewModelScope.launch {
            if (balanceObj.isOBAccount) {
                onlineBalanceLogic.get().disableOnlineBankingForBalance(balanceObj, onlineTransactionLogic.get())
            }
            balanceLogic.deleteObject(balanceObj)
            transactionLogic.get().restoreTransactionTypes(balanceObj)
            finishActivity()
        }
    }

    private fun saveAndClose() {
        // Ignores taps while a save is in flight; the flag is reset in `finally`.
        if (_isSaving.value) return
        _isSaving.value = true

        snackbarEmitter.showSnackbar(
            text = applicationContext.getString(R.string.WaitViewTypeSaveToBaseString),
            duration = SnackbarDuration.Indefinite
        )

        viewModelScope.launch {
            // Any `Exception` from saving shows the error snackbar and keeps the screen open. The
            // `finally` block always hides the wait snackbar and clears the saving flag.
            try {
                saveBalance()
                finishActivity()
            } catch (e: Exception) {
                showErrorSnackbar()
            } finally {
                snackbarEmitter.hideSnackbars()
                _isSaving.value = false
            }
        }
    }

    private suspend fun saveBalance() {
        withContext(Dispatchers.IO) {
            // `return@withContext` leaves only the IO block. `saveAndClose` still goes on to close
            // the screen.
            val balance = balance.value ?: return@withContext
            val mode = mode.value ?: return@withContext

            balanceObj.name = balance.name
            // A draft with no icon stores an empty image name.
            balanceObj.imageName = balance.icon?.imageName() ?: ""
            balanceObj.description = balance.description
            balanceObj.sum = balance.amount.originalSum
            balanceObj.limitSum = balance.limit.originalSum
            balanceObj.useReconcile = balance.useReconcile
            balanceObj.defaultCleared = balance.clearedByDefault
            balanceObj.currencyKey = balance.currencyKey

            when (mode) {
                Mode.Create -> {
                    balanceLogic.newObjectSuspend(balanceObj)
                    transactionLogic.get().addOpenBalanceTransaction(balanceObj)
                }

                Mode.Edit -> {
                    // Fetched before the update so the comparison below uses the previously stored
                    // sum.
                    val old = balanceLogic.getBalance(balanceObj.primaryKey)
                    balanceLogic.updateObjectSuspend(balanceObj)

                    old?.let {
                        // When a currency is missing, two decimals are assumed. Example: old sum
                        // 100.0 and new 100.004 both round to 100.00, so no adjustment is added; a
                        // new sum of 100.5 differs and triggers an adjustment transaction.
                        val oldDecimals = it.currency?.decimalPlaces ?: 2
                        val newDecimals = balanceObj.currency?.decimalPlaces ?: 2

                        val oldSum = it.sum.bankersRound(oldDecimals)
                        val newSum = balanceObj.sum.bankersRound(newDecimals)

                        if (oldSum != newSum) {
                            transactionLogic.get().addBalanceAdjustmentTransaction(it, balanceObj)
                        }
                    }

                    if (balanceObj.isOBAccount) {
                        // The Elvis operator means online banking is disabled only when the draft
                        // no longer has an online account, for example after
                        // `onDisconnectBankAccountClick`.
                        balance.onlineAccount ?: onlineBalanceLogic.get().disableOnlineBankingForBalance(balanceObj, onlineTransactionLogic.get())
                    }
                }
            }
        }
    }

    /**
     * Also reachable from outside this class within the module.
     */
    internal fun showErrorSnackbar() {
        snackbarEmitter.showSnackbar(
            text = applicationContext.getString(R.string.ErrorDirectConnectHeader)
        )
    }

    /**
     * Hilt builds the model through this factory, passing the two assisted arguments to the
     * constructor.
     */
    @AssistedFactory
    interface Factory {
        fun create(balanceId: String, objectType: Int?): BalanceScreenModel
    }

    sealed class Mode {
        data object Create : Mode()
        data object Edit : Mode()
    }

    /**
     * Navigation requests emitted on `activityStartEvents`. `ToConnectActivity` carries the
     * primary key of `balanceObj`.
     */
    sealed class Event {
        data class ToWebActivity(val token: String, val provider: MPOBProvider) : Event()
        data class ToConnectActivity(val balanceId: String) : Event()
    }
}
