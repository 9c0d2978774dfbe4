/*
 * Drives the backup list screen: it loads backup files, filters them by the selected date range,
 * and exposes the result as a UIState flow, with one-shot navigation requests sent as Events.
 * Creating or restoring a backup for a password-protected account stores the action in
 * delayedAction, asks for the password screen, and runs the action only when onPasswordInput
 * reports success. The backup manager's isCreatingBackup flow, local backup jobs and a delayed
 * progress snackbar together decide when the screen shows the creating state and when the list
 * reloads. Loaded files are cached in allFiles, so changing the date range can refilter them
 * without reading the directory again.
 */
package com.jaltenia.moneyproandroid.ui.compose.backupListActivity

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.system.ErrnoException
import android.system.OsConstants
import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.viewModelScope
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupFile
import com.jaltenia.moneyproandroid.datamanager.backup.MPBackupManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.review.MPReviewManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.logic.UriUtils
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.PeriodType
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.endDate
import com.jaltenia.moneyproandroid.ui.compose.common.dateRangePicker.startDate
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.listItems.BackupData
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BackupListScreenModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val bottomDialogEmitter: IBottomDialogEmitter,
    private val snackbarEmitter: ISnackbarEmitter,
    private val accountManager: MPAccountManager,
    private val backupManager: MPBackupManager,
    private val reviewManager: MPReviewManager
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * Navigation requests that the screen turns into activity launches; a password request is
     * answered through onPasswordInput.
     */
    sealed class Event {
        data class ToPasswordActivity(
            val profileId: String,
            val passwordHash: String,
            val isSimplePassword: Boolean,
        ) : Event()
        data class ToExportActivity(val uri: Uri) : Event()
        data object ToReviewRequest : Event()
    }

    /**
     * allowToCreateBackup stays null until the permission check in init finishes, and stays null
     * if that check throws.
     */
    data class UIState(
        val endDate: Date = MPDateUtils.endOfDay(MPDateUtils.today()),
        val startDate: Date = MPDateUtils.startOfDay(MPDateUtils.getDateByAddingDays(endDate, -29)), // Add -29 to get 30 days
        val backups: List<BackupData> = emptyList(),
        val isLoading: Boolean = true,
        val isCreatingBackup: Boolean = false,
        val scrollToBackupId: String? = null,
        val allowToCreateBackup: Boolean? = null,
    )

    /**
     * Cached result of the last directory read, unfiltered, so a date-range change can refilter
     * without listing the directory again.
     */
    private var allFiles: List<MPBackupFile>? = null
    private var filesNeedRefresh = true

    /**
     * A MutableSharedFlow created with default settings has no replay, so only collectors active
     * at emission time receive an event.
     */
    private val _activityStartEvents = MutableSharedFlow<Event>()
    val activityStartEvents: SharedFlow<Event> = _activityStartEvents

    private val _state = MutableStateFlow(UIState(isCreatingBackup = backupManager.isCreatingBackup.value))
    val state: StateFlow<UIState> = _state.asStateFlow()

    /**
     * Keyed by file path, which is also the BackupData id, so the click handlers can map a list
     * row back to its file; it covers all loaded files, not only the visible ones.
     */
    private var files: Map<String, MPBackupFile> = emptyMap()
    /**
     * Action to run after a successful password check, shared by the create and restore flows;
     * onPasswordInput clears it.
     */
    private var delayedAction: (() -> Unit)? = null
    /**
     * Id of a just-created backup; the next load turns it into a scroll target if that backup is
     * inside the current date range.
     */
    private var pendingCreatedBackupId: String? = null
    private var loadBackupsJob: Job? = null
    private var createBackupJob: Job? = null
    private var progressShowJob: Job? = null
    private var progressHideJob: Job? = null
    /**
     * SystemClock.elapsedRealtime() at which the progress snackbar appeared; null while no
     * snackbar is shown.
     */
    private var progressShownAt: Long? = null

    init {
        // Runs on the IO dispatcher; if it fails, allowToCreateBackup keeps its null value and an
        // error snackbar is shown.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val allowToCreateBackup = backupManager.isBackupAllowed(accountManager.current)
                _state.update { it.copy(allowToCreateBackup = allowToCreateBackup) }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                log("Failed to check backup permission")
                exception(exception)
                snackbarEmitter.showSnackbar(applicationContext.getString(R.string.ErrorDirectConnectHeader))
            }
        }
        viewModelScope.launch {
            backupManager.isCreatingBackup
                .collect { isCreatingBackup ->
                    val hasActiveLocalCreateBackup = createBackupJob?.isActive == true || delayedAction != null
                    if (isCreatingBackup || !hasActiveLocalCreateBackup) {
                        // Reloads when a backup has just finished, or on a false value before any
                        // load has started, since loadBackupsJob is still null until the first
                        // requestData call.
                        val shouldReloadBackups = !isCreatingBackup && (_state.value.isCreatingBackup || loadBackupsJob == null)
                        if (!isCreatingBackup) {
                            hideBackupProgress()
                        }
                        _state.update { it.copy(isCreatingBackup = isCreatingBackup) }
                        if (shouldReloadBackups) {
                            requestData()
                        }
                    }
                }
        }
    }

    fun showBottomSheetDialog(items: List<BottomSheetItem>) {
        bottomDialogEmitter.showDialog(items)
    }

    fun tryToRequestReview(activity: Activity) {
        reviewManager.tryToRequestReview(activity)
    }

    /**
     * Shows the progress snackbar again after returning to the screen if a backup is still
     * running.
     */
    override fun onScreenResume() {
        showBackupProgress()
    }

    override fun onScreenPause() {
        hideBackupProgress(immediately = true)
    }

    /**
     * The snackbar appears only after BackupProgressDelayMillis, so a backup that finishes sooner
     * never shows it.
     */
    private fun showBackupProgress() {
        if (_state.value.isCreatingBackup.not()) return
        // Cancels a pending delayed hide, so resuming during the minimum display time keeps the
        // current snackbar.
        progressHideJob?.cancel()
        // Does nothing if the snackbar is already showing or a show is already scheduled.
        if (progressShownAt != null || progressShowJob?.isActive == true) return
        progressShowJob = viewModelScope.launch {
            delay(BackupProgressDelayMillis.milliseconds)
            if (_state.value.isCreatingBackup.not()) return@launch
            snackbarEmitter.showSnackbar(
                text = applicationContext.getString(R.string.WaitMessage),
                duration = SnackbarDuration.Indefinite,
            )
            progressShownAt = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Unless immediately is set, keeps the snackbar up for at least BackupProgressDelayMillis.
     * Example: shown at 1000 and hidden at 1100 gives 300 - 100 = 200 ms of extra delay; hidden at
     * 1500 gives -200, which becomes 0.
     */
    private fun hideBackupProgress(immediately: Boolean = false) {
        progressShowJob?.cancel()
        progressHideJob?.cancel()
        // Cancelling the show job first means a snackbar that was scheduled but not yet shown
        // simply never appears.
        val shownAt = progressShownAt ?: return
        if (immediately) {
            progressShownAt = null
            snackbarEmitter.hideSnackbars()
            return
        }
        progressHideJob = viewModelScope.launch {
            val remainingDelay = BackupProgressDelayMillis - (SystemClock.elapsedRealtime() - shownAt)
            delay(remainingDelay.coerceAtLeast(0).milliseconds)
            progressShownAt = null
            snackbarEmitter.hideSnackbars()
        }
    }

    /**
     * Sets isCreatingBackup before any password prompt, so a second tap is refused while the
     * prompt is open.
     */
    fun onCreateBackupClick() {
        if (_state.value.isCreatingBackup) return
        if (createBackupJob?.isActive == true || delayedAction != null) return
        _state.update { it.copy(isCreatingBackup = true) }

        if (accountManager.current.hasPassword()) {
            delayedAction = { tryToCreateBackup() }
            viewModelScope.launch {
                val account = accountManager.current
                _activityStartEvents.emit(
                    Event.ToPasswordActivity(
                        account.primaryKey,
                        account.passwordHash,
                        account.isSimplePassword,
                    )
                )
            }
        } else {
            tryToCreateBackup()
        }
    }

    /**
     * id is the backup's file path; the file is shared through a content URI built by UriUtils.
     */
    fun onShareBackupClick(id: String) {
        val backupFile = files[id] ?: return
        val file = File(backupFile.path)
        val fileUri = UriUtils.uriForFile(file, applicationContext)

        viewModelScope.launch {
            _activityStartEvents.emit(Event.ToExportActivity(fileUri))
        }
    }

    /**
     * Deletes on the IO dispatcher, then reloads the whole directory so the cache drops the
     * removed file.
     */
    fun onDeleteBackupClick(id: String) {
        val backup = files[id] ?: return
        viewModelScope.launch {
            withContext(Dispatchers.IO) { backupManager.deleteBackup(backup) }
            requestData()
        }
    }

    /**
     * A backup with an empty password hash only needs a confirmation sheet; otherwise the password
     * screen checks against the backup's own account key and hash, not the current account's.
     */
    fun onRestoreBackupClick(id: String) {
        val backupFile = files[id] ?: return
        if (backupFile.isEmptyPasswordHash()) {
            val items = listOf(
                BottomSheetItem(
                    title = applicationContext.getString(R.string.ReplaceProfileMessage, backupFile.accountName),
                    style = BottomSheetItem.ItemStyle.Header
                ),
                BottomSheetItem(
                    title = applicationContext.getString(R.string.RestorePurchaseButtonTitle),
                    style = BottomSheetItem.ItemStyle.Delete,
                    icon = BottomSheetItem.Icon.DrawableRes(android.R.drawable.ic_menu_revert),
                    onClick = {
                        tryToRestoreBackup(backupFile)
                        bottomDialogEmitter.hideDialog()
                    }
                ),
                BottomSheetItem(
                    title = applicationContext.getString(R.string.CancelButtonTitle),
                    style = BottomSheetItem.ItemStyle.Cancel
                )
            )
            showBottomSheetDialog(items)
        } else {
            delayedAction = { tryToRestoreBackup(backupFile) }
            viewModelScope.launch {
                _activityStartEvents.emit(
                    Event.ToPasswordActivity(
                        backupFile.accountPrimaryKey,
                        backupFile.accountHashPassword,
                        backupFile.isSimplePassword,
                    )
                )
            }
        }
    }

    /**
     * On success the stored action runs. On failure, with no backup job running, the progress is
     * cleared and isCreatingBackup is taken back from the manager, undoing the flag that
     * onCreateBackupClick set.
     */
    fun onPasswordInput(success: Boolean) {
        try {
            if (success) {
                delayedAction?.invoke()
            } else if (createBackupJob?.isActive != true) {
                hideBackupProgress(immediately = true)
                _state.update { it.copy(isCreatingBackup = backupManager.isCreatingBackup.value) }
            }
        } finally {
            // Clearing the action in finally means it runs at most once, even if it throws, and
            // lets the isCreatingBackup collector stop deferring to it.
            delayedAction = null
        }
    }

    /**
     * Date changes reuse the cached file list unless a refresh is still pending.
     */
    fun onStartDateSelected(date: Date) {
        _state.update { it.copy(startDate = date) }
        requestData(loadAllFiles = false)
    }

    fun onEndDateSelected(date: Date) {
        _state.update { it.copy(endDate = date) }
        requestData(loadAllFiles = false)
    }

    fun onPeriodTypeSelected(periodType: PeriodType) {
        val startDate = periodType.startDate()
        val endDate = periodType.endDate()
        _state.update { it.copy(startDate = startDate, endDate = endDate) }
        requestData(loadAllFiles = false)
    }

    /**
     * Clears the scroll target only if it still equals the id that was scrolled to, so a newer
     * target set in the meantime is kept.
     */
    fun onBackupScrollCompleted(id: String) {
        _state.update { state ->
            if (state.scrollToBackupId == id) state.copy(scrollToBackupId = null) else state
        }
    }

    /**
     * Each call cancels the previous load, so only the most recent date range writes the state.
     * The range is read from the state when requestData is called, not when the load runs.
     */
    private fun requestData(loadAllFiles: Boolean = true) {
        val currentState = _state.value
        val currentFiles = allFiles
        // A full reload stays pending until a load completes, so a cancelled full load is not lost
        // when a later date change reuses the cache.
        if (loadAllFiles) filesNeedRefresh = true
        val shouldRefresh = filesNeedRefresh || currentFiles == null
        loadBackupsJob?.cancel()
        loadBackupsJob = viewModelScope.launch {
            try {
                val (loadedFiles, backups) = withContext(Dispatchers.IO) {
                    val source = if (shouldRefresh) backupManager.backupsInDirectory() else requireNotNull(currentFiles)
                    val dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
                    source to source
                        .filter { backup ->
                            ensureActive()
                            // Both ends of the range are inclusive; ensureActive lets a cancelled
                            // load stop partway through filtering.
                            backup.creationDate in currentState.startDate..currentState.endDate
                        }
                        .map { backup ->
                            BackupData(
                                id = backup.path,
                                name = backup.accountName,
                                date = dateFormat.format(backup.creationDate),
                                size = backup.fileSize,
                                isAuto = backup.autoCreated,
                            )
                        }
                }
                allFiles = loadedFiles
                filesNeedRefresh = false
                files = loadedFiles.associateBy { it.path }
                // The pending id is used only if it appears in the filtered list, and it is
                // cleared either way; otherwise any existing scroll target is kept.
                val scrollToBackupId = pendingCreatedBackupId?.takeIf { pendingId -> backups.any { it.id == pendingId } }
                pendingCreatedBackupId = null
                _state.update { state ->
                    state.copy(
                        backups = backups,
                        isLoading = false,
                        scrollToBackupId = scrollToBackupId ?: state.scrollToBackupId,
                    )
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                log("Failed to load backups")
                exception(exception)
                _state.update { it.copy(isLoading = false) }
                snackbarEmitter.showSnackbar(applicationContext.getString(R.string.ErrorDirectConnectHeader))
            }
        }
    }

    /**
     * A result of 0 closes the screen through finishActivity; any other value is shown inside the
     * error message.
     */
    private fun tryToRestoreBackup(backup: MPBackupFile) {
        viewModelScope.launch {
            val result = backupManager.restoreBackup(backup, accountManager)
            when (result) {
                0 -> finishActivity()
                else -> {
                    snackbarEmitter.showSnackbar(
                        applicationContext.getString(R.string.ErrorBackupRestoreDatabaseVersion, result)
                    )
                }
            }
        }
    }

    /**
     * The account is read before launching, so the backup is made for the account that was current
     * when it was requested.
     */
    private fun tryToCreateBackup() {
        if (createBackupJob?.isActive == true) return
        showBackupProgress()
        val account = accountManager.current
        createBackupJob = viewModelScope.launch {
            try {
                // The inner finally hides the progress and clears isCreatingBackup whether
                // creation returns or throws.
                val backupId = try {
                    backupManager.manualCreateBackup(account)
                } finally {
                    hideBackupProgress()
                    _state.update { it.copy(isCreatingBackup = false) }
                }
                when (backupId) {
                    // A null id disables the create action for this screen and shows a generic
                    // error.
                    null -> {
                        _state.update { it.copy(allowToCreateBackup = false) }
                        snackbarEmitter.showSnackbar(
                            applicationContext.getString(R.string.ErrorDirectConnectHeader)
                        )
                    }
                    else -> {
                        // Loads the whole directory so the new file is found, marks it as the
                        // scroll target, then asks the screen for a review prompt.
                        pendingCreatedBackupId = backupId
                        requestData(loadAllFiles = true)
                        _activityStartEvents.emit(Event.ToReviewRequest)
                    }
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                hideBackupProgress(immediately = true)
                // Walks the exception and its chain of causes looking for an ErrnoException with
                // ENOSPC; if one is found, the no-free-space message is shown instead of the
                // generic one.
                val isFullStorage = generateSequence(exception as Throwable) { it.cause }
                    .any { it is ErrnoException && it.errno == OsConstants.ENOSPC }
                val message = if (isFullStorage) {
                    R.string.BackupNoFreeSpaceExceptionMessage_android
                } else {
                    R.string.ErrorDirectConnectHeader
                }
                snackbarEmitter.showSnackbar(applicationContext.getString(message))
            }
        }
    }

    private companion object {
        /**
         * Used both as the delay before the progress snackbar appears and as the minimum time it
         * stays visible.
         */
        const val BackupProgressDelayMillis = 300L
    }
}
