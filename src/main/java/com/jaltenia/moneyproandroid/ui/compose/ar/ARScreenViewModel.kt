/*
 * Sets up an ARCore session for the AR screen, then loads chart data for whichever report is
 * selected. createArSession checks availability and retries transient results after a growing
 * delay. It then requests installation, configures a session and checks camera permission; on
 * success it publishes State.Success and calls loadData for the selected report. loadData cancels
 * the previous job, clears data and fills it from fetchReportData. That function serves a
 * per-report cache or builds data over twelve monthly periods and trims trailing all-zero columns.
 * Failures go through updateState, which for some codes also shows a snackbar.
 */
package com.jaltenia.moneyproandroid.ui.compose.ar

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.google.ar.core.ArCoreApk
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.UnavailableApkTooOldException
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import com.google.ar.core.exceptions.UnavailableSdkTooOldException
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException
import com.jaltenia.moneyproandroid.ILocaleProvider
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.datamanager.reports.MPReportManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarEmitter
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Clock
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ARScreenViewModel @Inject constructor(
    @ApplicationContext applicationContext: Context,
    logger: ILogger,
    private val snackbarEmitter: ISnackbarEmitter,
    private val localeProvider: ILocaleProvider,
    val formatter: MPNumberFormatter,
    val reportManager: MPReportManager
) : BaseScreenModel(applicationContext = applicationContext, logger = logger) {

    /**
     * ConfigurationAR holds until createArSession ends in a session or an error.
     */
    sealed class State {
        data object ConfigurationAR : State()
        data class Error(val code: Int) : State()
        data class Success(val session: Session) : State()
    }

    /** Общие коды ошибок */
    object ErrorCodes {
        /**
         * Codes 6 to 9 are unused; only NOT_SUPPORTED, NO_ARCORE, OLD_SERVICES and UNKNOWN_ERROR
         * also raise the snackbar in updateState.
         */
        const val NOT_SUPPORTED = 0
        const val DEVICE_NOT_COMPATIBLE = 1
        const val NO_ARCORE = 2
        const val OLD_SERVICES = 3
        const val OLD_SDK = 4
        const val NO_CAMERA_PERMISSION = 5
        const val UNKNOWN_ERROR = 10
    }

    sealed class Report {
        data object Expense : Report()
        data object Income : Report()
        data object IncomeExpense : Report()
        data object Debt : Report()
        data object NetWorth : Report()
    }

    data class Period(val name: String, val start: Date, val end: Date)

    /**
     * Array order defines the indices stored in selectedReportIndex, so index 0 (the initial
     * value) is Expense.
     */
    val reports: Array<Report> = arrayOf(
        Report.Expense,
        Report.Income,
        Report.IncomeExpense,
        Report.Debt,
        Report.NetWorth,
    )

    private val _state: MutableStateFlow<State> = MutableStateFlow(State.ConfigurationAR)
    val state: StateFlow<State> = _state

    /**
     * Null while a report is loading; loadData resets it before each load.
     */
    private val _data: MutableStateFlow<ARReportData?> = MutableStateFlow(null)
    val data: StateFlow<ARReportData?> = _data

    private val _selectedReportIndex: MutableStateFlow<Int> = MutableStateFlow(0)
    val selectedReportIndex: StateFlow<Int> = _selectedReportIndex

    /** Кэш вычисленных данных */
    private val cache: HashMap<Report, ARReportData> = HashMap()

    /**
     * Kept so a newer selection cancels the older load before it can overwrite _data.
     */
    private var loadJob: Job? = null

    /** Контроль запроса на установку */
    private var userRequestedInstall = true
    /**
     * Starts at one second and is doubled after each transient retry; nothing resets it.
     */
    private var delay = 1000L

    fun createArSession(activity: Activity) {
        // A live session is never replaced, so repeated calls (e.g. from resume) are cheap once
        // Success is reached.
        if (state.value is State.Success) return

        log("createArSession")

        val arCoreApk = ArCoreApk.getInstance()
        val availability = arCoreApk.checkAvailability(applicationContext)

        // Transient availability means ARCore is still checking; the call is retried later from a
        // coroutine that holds the activity reference.
        if (availability.isTransient) {
            log("createArSession: availability isTransient, try again ${delay / 1000} sec")
            viewModelScope.launch {
                delay(delay)
                createArSession(activity)
                delay += delay
            }
            return
        }

        if (!availability.isSupported) {
            updateState(State.Error(ErrorCodes.NOT_SUPPORTED))
        }

        try {
            // With true, ARCore may start its install flow and return INSTALL_REQUESTED;
            // createArSession must then be called again, and that call passes false so the user is
            // not prompted twice.
            if (arCoreApk.requestInstall(activity, userRequestedInstall) == ArCoreApk.InstallStatus.INSTALL_REQUESTED) {
                // Следующий запуск не будет спрашивать установку
                userRequestedInstall = false
                return
            }

            val session = Session(applicationContext)

            // Depth is probed first because configuring a depth mode the device lacks would make
            // configure fail.
            val depthSupported = session.isDepthModeSupported(Config.DepthMode.AUTOMATIC)
            log("depthSupported=$depthSupported")

            val config = Config(session)
            config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
            config.focusMode = Config.FocusMode.AUTO
            config.depthMode = if (depthSupported) Config.DepthMode.AUTOMATIC else Config.DepthMode.DISABLED
            config.lightEstimationMode = Config.LightEstimationMode.AMBIENT_INTENSITY
            // The session is closed before rethrowing so a failed configuration does not leak it;
            // the outer catch maps the error.
            try {
                session.configure(config)
            } catch (e: Exception) {
                session.close()
                throw e
            }

            // On denial the already-configured session is closed and NO_CAMERA_PERMISSION is
            // reported without a snackbar.
            val cameraPermissionGranted = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            if (!cameraPermissionGranted) {
                session.close()
                updateState(State.Error(ErrorCodes.NO_CAMERA_PERMISSION))
                return
            }

            // Written directly instead of via updateState, so Success is visible synchronously and
            // never triggers the snackbar.
            _state.value = State.Success(session)

            // Falls back to Expense if the stored index is out of range.
            val report = reports.getOrNull(selectedReportIndex.value) ?: Report.Expense
            loadData(report)
        } catch (e: UnavailableUserDeclinedInstallationException) {
            updateState(State.Error(ErrorCodes.NO_ARCORE))
            exception(e)
        } catch (e: UnavailableApkTooOldException) {
            updateState(State.Error(ErrorCodes.OLD_SERVICES))
            exception(e)
        } catch (e: UnavailableSdkTooOldException) {
            updateState(State.Error(ErrorCodes.OLD_SDK))
            exception(e)
        } catch (e: UnavailableDeviceNotCompatibleException) {
            updateState(State.Error(ErrorCodes.DEVICE_NOT_COMPATIBLE))
            exception(e)
        } catch (e: Exception) {
            updateState(State.Error(ErrorCodes.UNKNOWN_ERROR))
            log("Session configure failed: ${e.cause}")
            exception(e)
        }
    }

    fun getNameForReport(report: Report): String {
        return when (report) {
            Report.Expense -> applicationContext.getString(R.string.OutcomeTitle)
            Report.Income -> applicationContext.getString(R.string.IncomeTitle)
            Report.IncomeExpense -> applicationContext.getString(R.string.FactReportTitle)
            Report.Debt -> applicationContext.getString(R.string.DebtBalanceTitle)
            Report.NetWorth -> applicationContext.getString(R.string.BalanceTotalTitle)
        }
    }

    /**
     * An out-of-range index is ignored, leaving selection and data unchanged.
     */
    fun onReportSelected(index: Int) {
        val report = reports.getOrNull(index) ?: return
        _selectedReportIndex.value = index
        loadData(report)
    }

    /** Возвращает кэш или считает. Ничего не пишет в _data */
    private suspend fun fetchReportData(report: Report): ARReportData {
        // Entries live as long as the view model, so periods computed at first load are reused
        // even after the month changes.
        cache[report]?.let { return it }

        val periods = periods()

        val result = when (report) {
            Report.Expense, Report.Income -> buildCategoryData(report, periods)
            Report.IncomeExpense         -> buildIncomeExpenseData(periods)
            Report.Debt                  -> buildDebtBalanceData(periods)
            Report.NetWorth              -> buildNetWorthData(periods)
        }
            // убираем хвостовые нули
            .trimTrailingZeros()

        cache[report] = result
        return result
    }

    // Хвостовые нули не нужны: приводим все серии к общей правой границе
    fun ARReportData.trimTrailingZeros(eps: Double = 1e-9): ARReportData {
        if (lines.isEmpty() || legend.isEmpty()) return this
        // The shortest line bounds the scan so data[end] is valid for every line.
        val pointsInLines = lines.minOf { it.data.size }
        val maxIdx = minOf(legend.size, pointsInLines)

        var end = maxIdx - 1
        while (end >= 0) {
            if (lines.none { abs(it.data[end].value) > eps }) end-- else break
        }
        val len = end + 1
        if (len <= 0)  return copy(legend = emptyList(), lines = lines.map { it.copy(data = emptyList()) })
        if (len == maxIdx) return this

        return copy(
            legend = legend.take(len),
            lines  = lines.map { ln -> ln.copy(data = ln.data.take(len)) }
        )
    }


    /**
     * Each builder delegates to a top-level function and wraps it in coroutineScope, which returns
     * only after the children started in that scope complete.
     */
    suspend fun buildCategoryData(
        report: Report,
        periods: List<Period>,
    ): ARReportData = coroutineScope {
        buildCategoryReport(this@ARScreenViewModel, periods, report)
    }

    suspend fun buildIncomeExpenseData(
        periods: List<Period>,
    ): ARReportData = coroutineScope {
        buildIncomeExpenseData(this, periods, this@ARScreenViewModel)
    }

    suspend fun buildDebtBalanceData(
        periods: List<Period>,
    ): ARReportData = coroutineScope {
        buildDebtBalanceData(this, periods, this@ARScreenViewModel)
    }

    suspend fun buildNetWorthData(
        periods: List<Period>,
    ): ARReportData = coroutineScope {
        buildNetWorthDataBody(periods)
    }

    /** Единое нормирование на [0..1] */
    internal fun normalizeAll(seriesMap: Map<String, List<Double>>): Map<String, List<UnitInterval>> {
        // Non-finite and negative values become 0, and all series are divided by one global
        // maximum so their heights are comparable. Example: a=[2,4], b=[-1,8] gives max 8, so
        // a=[0.25,0.5] and b=[0,1].
        if (seriesMap.isEmpty()) return emptyMap()
        val clean = seriesMap.mapValues { (_, s) -> s.map { v ->
            val fin = if (v.isFinite()) v else 0.0
            if (fin < 0.0) 0.0 else fin
        } }
        val globalMax = clean.values.maxOfOrNull { s -> s.maxOrNull() ?: 0.0 } ?: 0.0
        // All-zero input keeps each series length but maps every point to 0, avoiding division by
        // zero.
        if (globalMax == 0.0) {
            return clean.mapValues { (_, s) -> List(s.size) { UnitInterval(0f) } }
        }
        return clean.mapValues { (_, s) -> s.map { v -> UnitInterval((v / globalMax).toFloat()) } }
    }

    /**
     * Возвращает список "периодов" для отчёта:
     * 12 последних месяцев (текущий включительно), от текущего к более ранним.
     */
    private fun periods(clock: Clock = Clock.systemDefaultZone()): List<Period> {
        val locale   = localeProvider.getLocale()
        val zoneId   = ZoneId.systemDefault()
        val nowYm    = YearMonth.now(clock)

        // LLLL is the standalone full month name in the user's locale.
        val fmt = DateTimeFormatter.ofPattern("LLLL", locale)

        return (0L..11L).map { i ->
            val ym = nowYm.minusMonths(i)

            val title = buildString {
                append(fmt.format(ym.atDay(1)))
                // The year is shown only for months outside the current year. Example: in March,
                // i=3 is December, labelled with the previous year.
                if (ym.year != nowYm.year) append(" ").append(ym.year)
            }

            // Bounds use the system zone's start of day, so they follow local midnight across DST
            // changes.
            val startLocal = ym.atDay(1).atStartOfDay(zoneId)
            // The period ends one nanosecond before the next month starts; Date keeps
            // milliseconds, so the end is the last millisecond of the month.
            val endLocal   = ym.plusMonths(1).atDay(1).atStartOfDay(zoneId).minusNanos(1)

            Period(
                name  = title,
                start = Date.from(startLocal.toInstant()),
                end   = Date.from(endLocal.toInstant())
            )
        }
    }

    private fun loadData(report: Report) {
        log("loadData")
        _data.value = null
        loadJob?.cancel()
        // fetchReportData fills the cache but never touches _data, so only a job that finishes
        // uncancelled publishes its result.
        loadJob = viewModelScope.launch {
            val result = fetchReportData(report)
            _data.value = result
        }
    }

    private fun updateState(state: State) {
        log("updateState: $state")
        // The state is emitted from a coroutine, so it may land after the snackbar below is
        // requested.
        viewModelScope.launch {
            _state.emit(state)
        }
        // The snackbar calls finishActivity whether the action is performed or the snackbar is
        // dismissed.
        if (state is State.Error && (state.code == ErrorCodes.NO_ARCORE || state.code == ErrorCodes.OLD_SERVICES || state.code == ErrorCodes.UNKNOWN_ERROR || state.code == ErrorCodes.NOT_SUPPORTED)) {
            snackbarEmitter.showSnackbar(
                applicationContext.getString(R.string.GetCurrencyRateError),
                applicationContext.getString(R.string.OkButtonTitle),
                onPerformed = { finishActivity() },
                onDismissed = { finishActivity() }
            )
        }
    }
}
