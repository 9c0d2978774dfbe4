/*
 * Stores app-wide settings as key-value entries in the private "MoneyPro" SharedPreferences file,
 * each with a getter that supplies a default and a setter. Reads go through `preferences`, and
 * writes go through a new `editor` committed with apply(). Most display, notification and currency
 * setters compare against the current value and call MPSettings.notifyObservers() only on a real
 * change. The other setters write without notifying. Settings kept per account build their keys by
 * appending the account key to a prefix.
 */
package com.jaltenia.moneyproandroid.logic.settings

import android.content.Context
import android.content.SharedPreferences
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date

open class MPCommonSettingsBase(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger
) : MPSettings() {

    /**
     * The account key is appended with no separator, e.g. "LastBackupDate" + "abc" gives the key
     * "LastBackupDateabc".
     */
    private val LastBackupDateKey = "LastBackupDate"
    private val GoalsHintVisible = "GoalsHintVisible"

    fun reviewSubmitted(): Boolean {
        return preferences.getBoolean("ReviewDone", false)
    }

    /**
     * Sets the flag only to true; nothing in this class clears it.
     */
    fun setReviewSubmitted() {
        logger.d(tag(), "setReviewSubmitted")
        editor.putBoolean("ReviewDone", true).apply()
    }

    /**
     * Reads, then writes in a separate step, and apply() persists asynchronously. Starting from
     * the default 0, the first call stores 1.
     */
    fun incrementReviewRequestCount() {
        logger.d(tag(), "incrementReviewRequestCount")
        val count = getReviewRequestCount()
        editor.putInt("ReviewRequestCount", count + 1).apply()
    }

    fun getReviewRequestCount(): Int {
        return preferences.getInt("ReviewRequestCount", 0)
    }


    /**
     * Stores wall-clock epoch milliseconds; lastUpdateDate() returns 0 if this was never called.
     */
    fun setLastUpdateDate() {
        val updateDate = System.currentTimeMillis()
        logger.d(tag(), "setLastUpdateDate: $updateDate")
        editor.putLong("LastUpdateDate", updateDate).apply()
    }

    fun lastUpdateDate(): Long {
        logger.d(tag(), "lastUpdateDate: ${preferences.getLong("LastUpdateDate", 0L)}")
        return preferences.getLong("LastUpdateDate", 0L)
    }

    /**
     * Looked up on each access; Android caches the instance per file name, so repeated lookups
     * share one in-memory map.
     */
    protected val preferences: SharedPreferences
        get() = applicationContext.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE)


    /**
     * Each access calls edit() and returns a new Editor. A put and its apply() must therefore be
     * chained in one expression, because a second `editor` read would apply an empty editor.
     */
    protected val editor: SharedPreferences.Editor
        get() = preferences.edit()

    /**
     * Returns "" rather than null when nothing has been stored.
     */
    fun getLastShownWhatsNewId(): String? {
        logger.d(tag(), "getLastShownWhatsNewId: ${preferences.getString("ShownWhatsNewId", "")}")
        return preferences.getString("ShownWhatsNewId", "")
    }

    fun setLastShownWhatsNewId(id: String) {
        logger.d(tag(), "setLastShownWhatsNewId: $id")
        editor.putString("ShownWhatsNewId", id).apply()
    }

    fun backupsForNewStorageCreated(): Boolean {
        return preferences.getBoolean("BackupsForNewStorageCreated", false)
    }

    fun setBackupsForNewStorageCreated() {
        editor.putBoolean("BackupsForNewStorageCreated", true).apply()
    }

    /**
     * Returns three states: null means no choice has been saved for this account, which differs
     * from an explicit false. contains() is checked because getBoolean alone cannot tell the two
     * apart.
     */
    fun localFingerprintEnabled(accountPK: String): Boolean? {
        return if (!preferences.contains("FingerprintEnabled.$accountPK")) {
            null
        } else preferences.getBoolean("FingerprintEnabled.$accountPK", false)
    }

    fun setLocalFingerprintEnabled(accountPK: String, enabled: Boolean) {
        editor.putBoolean("FingerprintEnabled.$accountPK", enabled).apply()
    }

    /**
     * Passing null removes the entry, so passwordHashForAccount then returns null instead of an
     * old hash.
     */
    fun setPasswordHashForAccount(accountPK: String, passwordHash: String?) {
        if (passwordHash != null) {
            editor.putString("Account.$accountPK", passwordHash).apply()
        } else {
            editor.remove("Account.$accountPK").apply()
        }
    }

    fun passwordHashForAccount(accountPK: String): String? {
        return preferences.getString("Account.$accountPK", null)
    }

    /**
     * A missing key counts as an update, first run included. Otherwise the stored string is
     * compared case-insensitively with the constant that setCurrentVersion() writes, so after that
     * call this returns false.
     */
    fun isVersionUpdated(): Boolean {
        if (!preferences.contains("CurrentVersion")) {
            logger.d(tag(), "prefs not contains info about current version")
            return true
        }
        logger.d(tag(), "isVersionUpdated: ${preferences.getString("CurrentVersion", "")}")
        return !preferences.getString("CurrentVersion", "").equals("2.11.71.937", ignoreCase = true)
    }

    fun setCurrentVersion() {
        editor.putString("CurrentVersion", "2.11.71.937").apply()
        logger.d(tag(), "setCurrentVersion: 2.11.71.937")
    }

    fun feedbackName(): String {
        return preferences.getString("FeedbackName", "") ?: ""
    }

    /**
     * A null name goes to putString, which Android treats as removing the key, so feedbackName()
     * then falls back to "".
     */
    fun setFeedbackName(name: String?) {
        editor.putString("FeedbackName", name).apply()
    }

    fun feedbackEmail(): String {
        return preferences.getString("FeedbackEmail", "") ?: ""
    }

    fun setFeedbackEmail(email: String?) {
        editor.putString("FeedbackEmail", email).apply()
    }

    fun setCalcKeyboardDisplayDate(displayDate: Date) {
        editor.putLong("CalcKeyboardDisplayDate", displayDate.time).apply()
    }

    /**
     * -1 marks "never set"; any other stored time, even 0, comes back as a Date.
     */
    fun calcKeyboardDisplayDate(): Date? {
        val timestamp = preferences.getLong("CalcKeyboardDisplayDate", -1L)
        return if (timestamp == -1L) null else Date(timestamp)
    }

    fun setCalcKeyboardNeedShowStatus(needShowStatus: Boolean) {
        editor.putBoolean("CalcKeyboardNeedShowStatus", needShowStatus).apply()
    }

    /**
     * Defaults to true, so the status asks for display until a caller stores false.
     */
    fun calcKeyboardNeedShowStatus(): Boolean {
        return preferences.getBoolean("CalcKeyboardNeedShowStatus", true)
    }

    fun autoUpdateCurrencies(): Boolean {
        return preferences.getBoolean("autoUpdateCurrencies", true)
    }

    /**
     * Writes and notifies only on a change. On a fresh install, setting true already matches the
     * default, so nothing is stored and no observer runs.
     */
    fun setAutoUpdateCurrencies(value: Boolean) {
        if (value != autoUpdateCurrencies()) {
            editor.putBoolean("autoUpdateCurrencies", value).apply()
            notifyObservers()
        }
    }

    /**
     * The four decimal-part settings use separate keys; only the budget one defaults to true, the
     * others to false.
     */
    fun alwaysDisplayDecimalPartForTransaction(): Boolean {
        return preferences.getBoolean("alwaysDisplayDecimalFractionPartForTransaction", false)
    }

    fun setAlwaysDisplayDecimalPartForTransaction(value: Boolean) {
        if (value != alwaysDisplayDecimalPartForTransaction()) {
            editor.putBoolean("alwaysDisplayDecimalFractionPartForTransaction", value).apply()
            notifyObservers()
        }
    }

    fun alwaysDisplayDecimalPartForBalance(): Boolean {
        return preferences.getBoolean("alwaysDisplayDecimalFractionPartOnBalance", false)
    }

    fun setAlwaysDisplayDecimalPartForBalance(value: Boolean) {
        if (value != alwaysDisplayDecimalPartForBalance()) {
            editor.putBoolean("alwaysDisplayDecimalFractionPartOnBalance", value).apply()
            notifyObservers()
        }
    }

    fun alwaysDisplayDecimalPartForBudget(): Boolean {
        return preferences.getBoolean("alwaysDisplayDecimalFractionPartOnBudget", true)
    }

    fun setAlwaysDisplayDecimalPartForBudget(value: Boolean) {
        if (value != alwaysDisplayDecimalPartForBudget()) {
            editor.putBoolean("alwaysDisplayDecimalFractionPartOnBudget", value).apply()
            notifyObservers()
        }
    }

    fun alwaysDisplayDecimalFractionPartForReports(): Boolean {
        return preferences.getBoolean("alwaysDisplayDecimalFractionPartOnReports", false)
    }

    fun setAlwaysDisplayDecimalFractionPartForReports(value: Boolean) {
        if (value != alwaysDisplayDecimalFractionPartForReports()) {
            editor.putBoolean("alwaysDisplayDecimalFractionPartOnReports", value).apply()
            notifyObservers()
        }
    }

    /**
     * A present key holding a value below 1 (e.g. 0) returns null, the same as a missing key.
     */
    fun lastBackupDateForAccount(PK: String): Date? {
        val key = LastBackupDateKey + PK
        if (preferences.contains(key)) {
            val interval = preferences.getLong(key, 0L)
            if (interval < 1) {
                return null
            }
            logger.d(tag(), "LastBackupDateKey for $PK = $interval")
            return Date(interval)
        }
        logger.d(tag(), "Can not find LastBackupDateKey for $PK")
        return null
    }

    /**
     * A null date removes the key, so lastBackupDateForAccount then returns null.
     */
    fun setLastBackupDateForAccount(PK: String, date: Date?) {
        val key = LastBackupDateKey + PK
        if (date != null) {
            editor.putLong(key, date.time).apply()
        } else {
            editor.remove(key).apply()
        }
    }

    /**
     * Returns 2 when no mode has been stored; the setter notifies only when the mode actually
     * changes.
     */
    fun notificationMode(): Int {
        return preferences.getInt("NotificationsMode", 2)
    }

    fun setNotificationMode(mode: Int) {
        if (mode != notificationMode()) {
            editor.putInt("NotificationsMode", mode).apply()
            notifyObservers()
        }
    }

    fun setReminderNotificationEnabled(enabled: Boolean) {
        if (enabled != reminderNotificationEnabled()) {
            editor.putBoolean("ReminderNotificationEnabled", enabled).apply()
            notifyObservers()
        }
    }

    fun reminderNotificationEnabled(): Boolean {
        return preferences.getBoolean("ReminderNotificationEnabled", true)
    }

    /**
     * Hour and minute are stored separately and default to 19 and 0. Each setter notifies on its
     * own, so changing both fires the observers twice.
     */
    fun reminderNotificationHour(): Int {
        return preferences.getInt("ReminderNotificationHour", 19)
    }

    fun setReminderNotificationHour(hour: Int) {
        if (reminderNotificationHour() != hour) {
            editor.putInt("ReminderNotificationHour", hour).apply()
            notifyObservers()
        }
    }

    fun reminderNotificationMinute(): Int {
        return preferences.getInt("ReminderNotificationMinute", 0)
    }

    fun setReminderNotificationMinute(minute: Int) {
        if (reminderNotificationMinute() != minute) {
            editor.putInt("ReminderNotificationMinute", minute).apply()
            notifyObservers()
        }
    }

    fun getGoalsHintVisible(): Boolean {
        return preferences.getBoolean(GoalsHintVisible, true)
    }

    /**
     * Unlike the other setters that notify, this one notifies even when the value is unchanged.
     */
    fun setGoalsHintVisible(isVisible: Boolean) {
        editor.putBoolean(GoalsHintVisible, isVisible).apply()
        notifyObservers()
    }

    fun purchasedLogged(): Boolean {
        return preferences.getBoolean("PurchaseLogging", false)
    }

    fun setPurchasedLogged() {
        editor.putBoolean("PurchaseLogging", true).apply()
    }

    /**
     * Removing the key makes purchasedLogged() fall back to false.
     */
    fun clearPurchasedLogged() {
        editor.remove("PurchaseLogging").apply()
    }

    fun disableGettingStartedCheck() {
        logger.d(tag(), "{disableGettingStartedCheck}")
        editor.putBoolean("GettingStartedCheck", false).apply()
    }

    fun needToCheckGettingStarted(): Boolean {
        return false
    }

    /**
     * Returns 0 when no timestamp has been stored; the setter saves the caller's value unchanged.
     */
    fun currenciesUpdateTimeStamp(): Long {
        return preferences.getLong("Currency.Update.Timestamp", 0)
    }

    fun setCurrenciesUpdateTimeStamp(timestamp: Long) {
        editor.putLong("Currency.Update.Timestamp", timestamp).apply()
    }
}
