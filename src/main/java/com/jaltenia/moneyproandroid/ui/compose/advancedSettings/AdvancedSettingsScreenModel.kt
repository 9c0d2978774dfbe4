/*
 * Backs the advanced settings screen by exposing LiveData for the profile name, notification mode,
 * decimal display summary and currency auto-update flag, plus a SharedFlow of one-off navigation
 * events. The three settings-derived values are read at construction and refreshed by an observer
 * that is registered on commonSettings in init and removed in onCleared. The profile name is not
 * observed; it is reread only when handleProfileActivityResult is called. User actions either
 * write to commonSettings, emit an event, or run a purchase restore behind a progress dialog.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings

import android.app.TimePickerDialog
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

class AdvancedSettingsScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val billingManager: MPBillingManager,
    private val currentAccountProvider: ICurrentAccountProvider,
    private val commonSettings: MPCommonSettingsBase,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    sealed class Event {
        data class ShowTimePickerDialog(
            val hourOfDay: Int,
            val minute: Int,
            val listener: TimePickerDialog.OnTimeSetListener
        ) : Event()
        data class ToProfileSettingsActivity(val accountId: String) : Event()
    }

    /**
     * With no replay and no extra buffer, an event emitted while nothing collects is dropped, and
     * emit suspends until every active collector has taken it.
     */
    private val _events = MutableSharedFlow<Event>()
    val events: SharedFlow<Event> = _events

    private val _profileName = MutableLiveData(currentAccountProvider.current.name)
    private val _notificationMode = MutableLiveData(commonSettings.notificationMode())
    private val _decimalSettingsInfo = MutableLiveData(decimalMode())
    private val _isAutoUpdateCurrencies = MutableLiveData(commonSettings.autoUpdateCurrencies())

    /**
     * Kept in a field so the same lambda instance is passed to both addObserver and
     * removeObserver. Assigning LiveData.value requires the main thread, so commonSettings must
     * invoke this observer there.
     */
    private val settingsObserver: () -> Unit = {
        _notificationMode.value = commonSettings.notificationMode()
        _decimalSettingsInfo.value = decimalMode()
        _isAutoUpdateCurrencies.value = commonSettings.autoUpdateCurrencies()
    }

    /**
     * Initializers and init blocks run in declaration order, so every LiveData field already
     * exists when the observer is registered.
     */
    init {
        commonSettings.addObserver(settingsObserver)
    }

    override fun onCleared() {
        super.onCleared()
        commonSettings.removeObserver(settingsObserver)
    }

    val profileName: LiveData<String>
        get() = _profileName

    val notificationMode: LiveData<Int>
        get() = _notificationMode

    val decimalSettingsInfo: LiveData<String>
        get() = _decimalSettingsInfo

    val isAutoUpdateCurrencies: LiveData<Boolean>
        get() = _isAutoUpdateCurrencies

    /**
     * The settings observer does not cover the profile name, so this method must be called after
     * the profile settings screen returns.
     */
    fun handleProfileActivityResult() {
        _profileName.value = currentAccountProvider.current.name
    }

    /**
     * The emit is launched in a coroutine because it suspends while a collector receives the
     * event.
     */
    fun onProfileSettingsClick() {
        viewModelScope.launch {
            val accountId: String = currentAccountProvider.current.getPrimaryKey()
            _events.emit(Event.ToProfileSettingsActivity(accountId = accountId))
        }
    }

    fun onExchangeRatesCheckedChanged(isChecked: Boolean) {
        commonSettings.setAutoUpdateCurrencies(isChecked)
    }

    /**
     * The progress dialog is shown synchronously, before the coroutine starts. Once
     * restorePurchases returns, all dialogs are hidden and the activity is finished.
     */
    fun onRestorePurchasesClick() {
        dialogEmitter.showProgressDialog()

        viewModelScope.launch {
            billingManager.restorePurchases()

            dialogEmitter.showDialog(DialogEvent.HideDialogs)
            finishActivity()
        }
    }

    /**
     * Builds a summary from the title of each area that always shows decimals. No area gives the
     * FSNoSubscription text, and all four give the FiltrTypeAllTitle text. For example,
     * transactions plus reports gives both titles joined by ", ", although HashSet order may
     * differ from the insertion order. The size check relies on the four titles being distinct
     * strings.
     */
    private fun decimalMode(): String {
        val set: HashSet<String> = HashSet()

        if (commonSettings.alwaysDisplayDecimalPartForTransaction()) {
            set.add(applicationContext.getString(R.string.TransactionsPageTitle))
        }

        if (commonSettings.alwaysDisplayDecimalPartForBalance()) {
            set.add(applicationContext.getString(R.string.HelpPageTitle3))
        }

        if (commonSettings.alwaysDisplayDecimalPartForBudget()) {
            set.add(applicationContext.getString(R.string.UnlockTitlePage0))
        }

        if (commonSettings.alwaysDisplayDecimalFractionPartForReports()) {
            set.add(applicationContext.getString(R.string.ReportsPageTitle))
        }

        if (set.isEmpty()) {
            return applicationContext.getString(R.string.FSNoSubscription)
        }

        if (set.size == 4) {
            return applicationContext.getString(R.string.FiltrTypeAllTitle)
        }

        return set.joinToString(", ")
    }

    companion object {
        /**
         * Maps a stored mode from 0 to 5 to a string resource id. Any other value yields -1, which
         * is not a valid resource id for getString.
         */
        fun notificationMode(mode: Int): Int {
            return when (mode) {
                0 -> R.string.NotifiedSettingsNever
                1 -> R.string.NotifiedSettingsSameDay
                2 -> R.string.NotifiedSettings1Day
                3 -> R.string.NotifiedSettings3Day
                4 -> R.string.NotifiedSettings5Day
                5 -> R.string.NotifiedSettingsWeek
                else -> -1
            }
        }
    }

    /**
     * Each object names one backdrop panel to open and carries no data.
     */
    sealed class BackdropEvent {
        data object ShowAnalyticsBackdrop : BackdropEvent()
        data object ShowTransactionRemindersBackdrop : BackdropEvent()
        data object ShowEverydayRemindersBackdrop : BackdropEvent()
        data object ShowNotificationsBackdrop : BackdropEvent()
        data object ShowDecimalBackdrop : BackdropEvent()
    }
}
