/*
 * Builds notification data for upcoming planned payments and a daily reminder inside one read-only
 * database session. generateNotifications first expands the plan transactions of visible,
 * undeleted balances into dated occurrences over a 90-day window, unless the mode is 0 or
 * onlyReminder is set. Each occurrence becomes a NotificationItem whose fire time is moved earlier
 * by the mode's lead days. If the reminder setting is on, it then picks the next reminder moment
 * and a random message. Both parts come back together in a GenerationResult, and
 * generateNotificationsBlocking runs the same call through runBlocking.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications

import android.content.Context
import com.jaltenia.moneyproandroid.datamanager.MPBalanceLogic
import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionGenerator
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils
import com.jaltenia.moneyproandroid.domain.interactor.CategoryInteractor
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import java.util.Random
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking

/**
 * Generates notification data (planned payments + daily reminders)
 * as immutable data structures.
 */
@Singleton
class MPNotificationGenerationLogic @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val executor: IExecutor,
    private val transactionFetcher: MPTransactionFetcher,
    private val transactionGenerator: MPTransactionGenerator,
    private val balanceLogic: MPBalanceLogic,
    private val categoryInteractor: CategoryInteractor,
    private val commonSettings: MPCommonSettingsBase
) {

    /**
     * date holds the payment date itself, while time holds the epoch milliseconds at which the
     * notification should fire.
     */
    data class NotificationItem(
        val id: Int,
        val primaryKey: String,
        val title: String,
        val sumString: String,
        val date: Date,
        val time: Long
    )

    /**
     * date is the moment to fire the reminder; message is empty when the chosen string resource
     * cannot be found.
     */
    data class ReminderItem(
        val date: Date,
        val message: String
    )

    /**
     * reminder is null when the reminder setting is off; notifications is empty for mode 0, for
     * onlyReminder, or when the database session is closed.
     */
    data class GenerationResult(
        val notifications: List<NotificationItem>,
        val reminder: ReminderItem?
    )

    /**
     * Generate notification data for planned payments and daily reminder.
     *
     * @param currentNotificationMode notification mode
     * @param onlyReminder if true, only generates reminder (no plan notifications)
     * @return GenerationResult with computed notification items and reminder
     */
    suspend fun generateNotifications(
        currentNotificationMode: Int,
        onlyReminder: Boolean
    ): GenerationResult = executor.withDatabaseReadOnly { db -> with(db) {
        var notificationItems = emptyList<NotificationItem>()
        var reminderItem: ReminderItem? = null

        // Mode 0 means plan notifications are off
        if (currentNotificationMode != 0 && !onlyReminder) {
            // Number of days before the payment date to notify
            val daysInterval = when (currentNotificationMode) {
                // Example: mode 3 gives a lead of 3 days. Unknown modes fall back to 0, the same
                // as mode 1.
                1 -> 0
                2 -> 1
                3 -> 3
                4 -> 5
                5 -> 7
                else -> 0
            }

            val currentDate = Date(System.currentTimeMillis())

            // The window starts daysInterval days from now and ends 90 days later, so mode 5
            // covers day +7 to day +97. An occurrence before fromDate would get a fire time
            // earlier than now.
            val fromDate = Date(MPDateUtils.getDateByAddingDays(currentDate, daysInterval).time)
            val toDate = Date(MPDateUtils.getDateByAddingDays(fromDate, 90).time)

            // Only balances that are neither hidden nor deleted are used, and a null balances list
            // becomes an empty key array.
            val balances = (balanceLogic.balances ?: emptyList())
                .filter { !it.isHidden && !it.isDeleted }
                .map { it.primaryKey }
                .toTypedArray()

            // No start date is passed, only the toDate bound. A null result is treated as no plan
            // payments.
            val planPayments = transactionFetcher.fetchPlanTransactionsForCashFlows(
                this,
                null,
                toDate,
                balances,
                false
            ) ?: emptyList()

            // Occurrences are generated only while the database session is still open; otherwise
            // no plan notifications are produced.
            val planPaymentsThisPeriod = if (this.isOpen) {
                transactionGenerator.generateTransactionsFor(
                    this,
                    planPayments,
                    fromDate,
                    toDate,
                    false
                )
            } else {
                emptyList()
            }

            // The fire time is the occurrence date minus daysInterval, so a payment on the 10th in
            // mode 4 fires on the 5th. A missing title or sum becomes an empty string.
            notificationItems = planPaymentsThisPeriod.map { transaction ->
                val transactionDate = Date(
                    MPDateUtils.getDateByAddingDays(
                        transaction.date,
                        -daysInterval
                    ).time
                )

                NotificationItem(
                    id = MPNotificationManager.NotificationID.getID(),
                    primaryKey = transaction.primaryKey(),
                    title = transaction.splitCategoryTitle(categoryInteractor) ?: "",
                    sumString = transaction.sumString(balanceLogic) ?: "",
                    date = transaction.date,
                    time = transactionDate.time
                )
            }
        }

        // Reminder logic
        if (commonSettings.reminderNotificationEnabled()) {
            var date = MPDateUtils.today()
            val factTransactions = transactionFetcher.fetchFactTransactions(
                this,
                MPDateUtils.startOfDay(MPDateUtils.today()),
                MPDateUtils.endOfDay(MPDateUtils.today())
            )

            // If any actual transaction is already recorded today, the reminder moves to tomorrow.
            if (factTransactions != null && factTransactions.isNotEmpty()) {
                date = MPDateUtils.getDateByAddingDays(date, 1)
            }
            date = MPDateUtils.dateWithTime(
                date,
                commonSettings.reminderNotificationHour(),
                commonSettings.reminderNotificationMinute()
            )
            // Example at 21:00 with a 20:00 setting and no transaction today: today at 20:00 has
            // passed, so the reminder fires tomorrow at 20:00.
            if (date.before(Date())) {
                date = MPDateUtils.getDateByAddingDays(date, 1)
            }

            val rand = Random()
            // nextInt(12) picks one of the resources ReminderMessage_0 through ReminderMessage_11
            // by name. getIdentifier returns 0 when no such resource exists.
            val randNum = rand.nextInt(12)
            val messageResId = applicationContext.resources.getIdentifier(
                "ReminderMessage_$randNum",
                "string",
                applicationContext.packageName
            )
            val message = if (messageResId != 0) {
                applicationContext.getString(messageResId)
            } else {
                ""
            }

            reminderItem = ReminderItem(
                date = date,
                message = message
            )
        }

        GenerationResult(
            notifications = notificationItems,
            reminder = reminderItem
        )
    } }

    /**
     * Blocking variant of [generateNotifications].
     */
    fun generateNotificationsBlocking(
        currentNotificationMode: Int,
        onlyReminder: Boolean
    ): GenerationResult {
        // runBlocking blocks the calling thread until the whole generation, database read
        // included, finishes.
        return runBlocking {
            generateNotifications(currentNotificationMode, onlyReminder)
        }
    }
}
