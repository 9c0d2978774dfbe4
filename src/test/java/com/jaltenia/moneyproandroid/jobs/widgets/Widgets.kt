package com.jaltenia.moneyproandroid.jobs.widgets

import com.jaltenia.moneyproandroid.jobs.data.Data
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.jaltenia.moneyproandroid.MPApplication
import com.jaltenia.moneyproandroid.datamanager.MPBalance
import com.jaltenia.moneyproandroid.datamanager.MPTransaction
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationReceiver
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.WidgetActionEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration
import java.util.Date

/** Shared steps of the widgets part's job tests: the app, its logics, its database, waiting for background work. */
internal object Widgets {
    val app: MPApplication get() = ApplicationProvider.getApplicationContext()
    val logics: WidgetActionEntryPoint get() = EntryPointAccessors.fromApplication(app, WidgetActionEntryPoint::class.java)

    /** Advances the main looper until [condition] holds (background threads do the work meanwhile). */
    fun waitUntil(timeoutMs: Long = 20_000, what: String = "condition", state: () -> Any? = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what ${state()}")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    fun rows(sql: String, vararg args: String): List<List<String?>> = Data.rows(sql, *args)

    fun value(sql: String, vararg args: String): String? = Data.value(sql, *args)

    /** A cash balance made as the balance screen makes it. */
    fun balance(name: String): MPBalance {
        val logic = logics.balanceLogic()
        waitUntil(what = "balances loaded") { logic.balances != null }
        val balance = logic.createObject().apply { this.name = name }
        logic.newObject(balance)
        // stored, and listed by the logic that the notification pass reads balances from
        waitUntil(what = "balance listed") { logic.balances.orEmpty().any { it.primaryKey == balance.primaryKey } }
        return balance
    }

    /** A transaction made as the transaction screen makes it: a date later than now makes it planned. */
    fun transaction(balance: MPBalance, sum: Double, date: Date): MPTransaction {
        val logic = logics.transactionLogic()
        val tr = logic.createObject().apply {
            this.sum = sum
            this.date = date
            if (date.after(Date())) transactionClassType = 1
            setCashFlow(balance)
        }
        logic.newObject(tr)
        waitUntil(what = "transaction stored") { value("SELECT count(*) FROM transactions WHERE primaryKey = ?", tr.primaryKey) == "1" }
        return tr
    }

    fun hours(n: Int): Date = Date(System.currentTimeMillis() + n * 3_600_000L)

    /** Runs a suspend call of the app off the main thread while the main looper keeps turning. */
    fun <T> await(what: String = "suspend call", block: suspend () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching { kotlinx.coroutines.runBlocking { block() } } }.start()
        waitUntil(what = what) { result != null }
        return result!!.getOrThrow()
    }

    /** A singleton of the app's own Hilt component (the Dagger graph MPApplication built): the cloud tests' helper. */
    inline fun <reified T> singleton(): T = com.jaltenia.moneyproandroid.jobs.cloud.singleton<T>()

    /** The app backend's local stand-in on the port the app's settings name: the data tests' helper. */
    fun localServer(): com.jaltenia.stubs.server.AppBackendServer = Data.startServer()

    fun days(n: Int): Date = Date(System.currentTimeMillis() + n * 86_400_000L)

    private val alarmManager get() = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    /** The intents of the alarms planned for [receiver]. */
    fun alarmIntents(receiver: Class<*>): List<Intent> =
        shadowOf(alarmManager).scheduledAlarms.mapNotNull { it.operation?.let { op -> shadowOf(op).savedIntent } }
            .filter { it.component?.className == receiver.name }

    /** Cancels the planned alarms until none is left (the app may still be planning). */
    fun clearAlarms() = waitUntil(what = "alarms gone") {
        shadowOf(alarmManager).scheduledAlarms.toList().forEach { alarm -> alarm.operation?.let { alarmManager.cancel(it) } }
        shadowOf(alarmManager).scheduledAlarms.isEmpty()
    }

    /** The transactions whose notification alarms are planned. */
    fun notified(): List<String?> =
        alarmIntents(NotificationReceiver::class.java).map { it.getStringExtra("CANCEL") }

    /** A planned transaction whose alarm the app planned and that was then cleared: the next planning pass plans it again. */
    fun plannedWithoutAlarm(): String {
        ShadowAlarmManager.setCanScheduleExactAlarms(true) // the user allowed exact alarms
        val key = transaction(balance("Planned"), 9.0, days(3)).primaryKey
        waitUntil(what = "alarm of the planned transaction") { key in notified() }
        clearAlarms()
        return key
    }
}
