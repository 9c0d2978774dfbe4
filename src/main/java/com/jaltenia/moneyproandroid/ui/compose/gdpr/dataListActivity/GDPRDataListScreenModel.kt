/*
 * Drives a screen that loads, lists and deletes the data kept by GDPRDataManager, and publishes a
 * State flow for the UI to observe. At construction it picks a starting state from the manager:
 * resume fetching, show stored data, or NoData. Loading goes from FetchingData to
 * ConfigureData(count) and then to Success(list). Deletion goes through one or two confirmation
 * dialogs, then DeletingData with the UI disabled, and finally back through configureData. On
 * failure a snackbar appears, and its retry button reruns the same action.
 */
package com.jaltenia.moneyproandroid.ui.compose.gdpr.dataListActivity

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.GDPRDataManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIEmitter
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import sync.logic.ISyncInfoProvider
import sync.logic.ISyncInteractor

class GDPRDataListScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val dialogEmitter: IAlertDialogEmitter,
    private val disableUIEmitter: IDisableUIEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val syncInteractor: ISyncInteractor,
    private val syncStateProvider: ISyncInfoProvider,
    private val gdprDataManager: GDPRDataManager,
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Screen phases. ConfigureData carries only the stored item count, which is shown while the
     * full profile list is still loading.
     */
    sealed class State {
        data object FetchingData : State()
        data object NoData : State()
        data class ConfigureData(val count: Int) : State()
        data class Success(val profileInfoList: List<GDPRDataManager.ProfileInfo>) : State()
        data object DeletingData : State()
    }

    private val _state = MutableStateFlow<State>(State.NoData)
    val state: StateFlow<State> = _state
    /**
     * The profile whose password dialog is open. A null value means no dialog is shown.
     */
    private val _passwordDialogShow = MutableStateFlow<GDPRDataManager.ProfileInfo?>(null)
    val passwordDialogShow: StateFlow<GDPRDataManager.ProfileInfo?> = _passwordDialogShow
    /**
     * Each read of this getter builds a new LiveData from progressFlow, so observers should read
     * it once and keep the result.
     */
    val fetchProgress: LiveData<Float> get() = gdprDataManager.progressFlow.asLiveData()

    /**
     * An update already running when the model is created goes back through fetchData, so the
     * screen shows FetchingData rather than stale data.
     */
    init {
        if (gdprDataManager.isUpdateInProcess) {
            fetchData()
        } else if (gdprDataManager.hasData) {
            configureData()
        } else {
            _state.value = State.NoData
        }
    }

    /**
     * After cancelling, the screen falls back to the stored data if any exists, and to NoData
     * otherwise.
     */
    fun onCancelClick() {
        gdprDataManager.cancelDataUpdating()
        if (gdprDataManager.hasData) {
            configureData()
        } else {
            _state.value = State.NoData
        }
    }

    fun showPasswordDialog(profileInfo: GDPRDataManager.ProfileInfo) {
        _passwordDialogShow.value = profileInfo
    }

    fun hidePasswordDialog() {
        _passwordDialogShow.value = null
    }

    /**
     * While sync is enabled, the user must first confirm turning it off. That confirmation
     * disables sync and then opens the delete warning, so deletion always needs the warning dialog
     * to be confirmed.
     */
    fun removeData() {
        if (syncStateProvider.isSyncEnabled) {
            showSyncTurnOffDialog()
        } else {
            showMPADeleteWarningDialog()
        }
    }

    fun fetchData() {
        _state.value = State.FetchingData
        viewModelScope.launch {
            // On failure the state still falls back to stored data or NoData, so the screen never
            // stays in FetchingData. Tapping retry on the snackbar calls fetchData again.
            val successfullyUpdated = gdprDataManager.updateData()
            if (successfullyUpdated) {
                configureData()
            } else {
                snackbarEmitter.showSnackbar(
                    text = applicationContext.getString(R.string.GetCurrencyRateError),
                    buttonText = applicationContext.getString(R.string.TryAgainButtonTitle),
                    onPerformed = {
                        fetchData()
                    }
                )
                if (gdprDataManager.hasData) {
                    configureData()
                } else {
                    _state.value = State.NoData
                }
            }
        }
    }

    private fun showMPADeleteWarningDialog() {
        dialogEmitter.showDialog(dialogEvent = DialogEvent.DeleteMPADialog(
            onCancel = {
                dialogEmitter.hideDialogs()
            },
            onConfirm = {
                deleteData()
            }
        ))
    }

    private fun showSyncTurnOffDialog() {
        dialogEmitter.showDialog(dialogEvent = DialogEvent.SyncTurnOffDialog(
            onCancel = {
                dialogEmitter.hideDialogs()
            },
            onConfirm = {
                syncInteractor.setSyncEnabled(false)
                showMPADeleteWarningDialog()
            }
        ))
    }

    /**
     * The UI stays disabled for the whole deletion and is enabled again after either outcome.
     * configureData then refreshes the state and gives NoData if dataCount is now 0.
     */
    private fun deleteData() {
        disableUIEmitter.disable()
        _state.value = State.DeletingData
        viewModelScope.launch {
            // Only the delete call is moved to Dispatchers.IO. The state updates after it run back
            // on viewModelScope's dispatcher.
            val isSuccess = withContext(Dispatchers.IO) {
                gdprDataManager.deleteData()
            }
            if (isSuccess) {
                snackbarEmitter.showSnackbar(text = applicationContext.getString(R.string.GDPRAccountDeleteMessage))
            } else {
                snackbarEmitter.showSnackbar(
                    text = applicationContext.getString(R.string.GetCurrencyRateError),
                    buttonText = applicationContext.getString(R.string.TryAgainButtonTitle),
                    onPerformed = { deleteData() }
                )
            }
            disableUIEmitter.enable()
            configureData()
        }
    }

    private fun configureData() {
        val count = gdprDataManager.dataCount
        // For example, a count of 3 sets ConfigureData(3) at once, then Success with the loaded
        // list once data() returns.
        if (count == 0) {
            _state.value = State.NoData
        } else {
            // Show the count first, then replace it with the loaded profile list
            _state.value = State.ConfigureData(count)
            viewModelScope.launch {
                val data = gdprDataManager.data()
                _state.value = State.Success(data)
            }
        }
    }
}
