/*
 * Schedules planned-transaction notifications and a single reminder as exact AlarmManager alarms.
 * generateNotifications or generateReminder passes work to the injected executor, which starts a
 * GenerationRunnable on its own thread; that runnable asks MPNotificationGenerationLogic for a
 * GenerationResult, builds a Notification for each item in configureNotification, schedules or
 * cancels the reminder, and enables or disables BootReceiver. Transaction update events reaching
 * update cancel that transaction's alarm and start a new pass. The cached currentNotificationMode
 * changes only through updateCurrentNotificationMode, and once hasError is set no further alarms
 * are scheduled.
 */
package com.jaltenia.moneyproandroid.datamanager.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.base.MPBaseLogic;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.base.MPLogicType;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionBase;
import com.jaltenia.moneyproandroid.datamanager.n.MPExecutionManager;
import com.jaltenia.moneyproandroid.datamanager.notifications.services.NotificationService;
import com.jaltenia.moneyproandroid.datamanager.notifications.services.ReminderService;
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.NotificationReceiver;
import com.jaltenia.moneyproandroid.datamanager.notifications.servicesApi26.ReminderReceiver;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;
import com.jaltenia.moneyproandroid.datamanager.utils.MPKotlinUtilsKt;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.MPAppStateManagerBase;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MPNotificationManager extends MPBaseLogic implements Observer, MPAppStateManagerBase.Listener {

    /**
     * Process-wide ID source backed by an AtomicInteger, so concurrent callers never get the same
     * value: the counter starts at 0, the first getID returns 1 and each later call returns one
     * more, while current reports the last issued value without advancing it.
     */
    public static class NotificationID {

        private static final AtomicInteger counter = new AtomicInteger(0);

        public static int getID() {
            return counter.incrementAndGet();
        }

        public static int current() {
            return counter.get();
        }
    }

    /**
     * Runs one generation pass on a dedicated thread named by
     * MPExecutionManager.Threads.Notifications. Each instance builds one Thread around itself, and
     * a Thread can be started only once, so every pass needs a new GenerationRunnable.
     */
    private class GenerationRunnable implements Runnable {

        private final Thread thread = new Thread(this, MPExecutionManager.Threads.Notifications);

        /**
         * When true, the pass asks only for the reminder, and the BootReceiver disabling branch
         * below is skipped.
         */
        private final boolean mOnlyReminder;

        GenerationRunnable(final boolean onlyReminder) {
            this.mOnlyReminder = onlyReminder;
        }

        public void start() {
            try {
                thread.join();
            } catch (InterruptedException e) {
                exception(e);
            }
            thread.start();
        }

        @Override
        public void run() {
            // The mode comes from the cached field, so a settings change affects this pass only
            // after updateCurrentNotificationMode has run.
            MPNotificationGenerationLogic.GenerationResult result = generationLogic.generateNotificationsBlocking(currentNotificationMode, mOnlyReminder);

            int notifyCount = 0;
            int reminderCount = 0;

            for (MPNotificationGenerationLogic.NotificationItem item: result.getNotifications()) {
                MPNotification notification = new MPNotification(
                        item.getId(),
                        item.getPrimaryKey(),
                        item.getTitle(),
                        item.getSumString(),
                        item.getDate(),
                        item.getTime()
                );

                log("generate notification with id=" + notification.getID() + "/key=" + notification.getKey());
                // Each item is scheduled on its own. notifyCount counts items handed to
                // configureNotification, including those it returns from early because hasError is
                // set.
                MPNotificationManager.this.configureNotification(notification);
                notifyCount++;
            }

            if (!result.getNotifications().isEmpty()) {
                log("Planned " + result.getNotifications().size() + "/" + notifyCount + " generated");
            }

            // Without a reminder in the result, the pending reminder alarm is cancelled, so a
            // reminder from an earlier pass cannot fire with old text.
            if (result.getReminder() != null) {
                configureReminder(result.getReminder().getDate(), result.getReminder().getMessage());
                log("Reminder generated");
                reminderCount++;
            } else {
                cancelReminder();
            }

            // BootReceiver is disabled only when a full pass scheduled nothing. For example, a
            // full pass with 0 notifications and no reminder disables it, while a reminder-only
            // pass with no reminder leaves it enabled. DONT_KILL_APP keeps the running process
            // alive across the component state change.
            if (notifyCount <= 0 && reminderCount <= 0 && !mOnlyReminder) {
                ComponentName receiver = new ComponentName(applicationContext, BootReceiver.class);
                PackageManager pm = applicationContext.getPackageManager();
                pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            } else {
                ComponentName receiver = new ComponentName(applicationContext, BootReceiver.class);
                PackageManager pm = applicationContext.getPackageManager();
                pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
        }
    }

    public static class Events {
        public static String NotificationSettingsChanged = "MPNotificationManager.NotificationSettingsChanged";
    }

    /**
     * Mode values stored in settings. isNotified maps values 1 to 5 to a look-ahead of 0, 1, 3, 5
     * and 7 days, and isNotificationsEnabled reports false only for NONE.
     */
    public static final int NOTIFICATION_MODE_NONE = 0;
    public static final int NOTIFICATION_MODE_0D = 1;
    public static final int NOTIFICATION_MODE_1D = 2;
    public static final int NOTIFICATION_MODE_3D = 3;
    public static final int NOTIFICATION_MODE_5D = 4;
    public static final int NOTIFICATION_MODE_7D = 5;

    /**
     * Intent extra keys shared with the receivers and services that handle the scheduled alarms
     * and the action buttons.
     */
    public static final String EXTRA_NOTIFICATION = "MPNotificationManager.Notification";
    public static final String EXTRA_NOTIFICATION_MESSAGE = "MPNotificationManager.Notification.Message";
    public static final String EXTRA_NOTIFICATION_ID = "MPNotificationManager.Notification_ID";
    static final String EXTRA_TRANSACTION_ID = "MPNotificationManager.Transaction_ID";

    public static final String TAG = "MPNotificationManager";

    private final NotificationManager notificationManager;

    private final AlarmManager alarmManager;
    private final Context applicationContext;
    private final MPCommonSettingsBase commonSettings;

    private final MPNotificationGenerationLogic generationLogic;

    /**
     * Every notification alarm uses request code 0 and the reminder uses 1. Notification alarms
     * stay distinct through their data URI, but reminder intents carry no data, so at most one
     * reminder alarm exists at a time.
     */
    private static final int REQUEST_CODE_NOTIFICATION = 0;
    private static final int REQUEST_CODE_REMINDER = 1;

    /**
     * Cached copy of commonSettings.notificationMode(), written only by
     * updateCurrentNotificationMode.
     */
    private int currentNotificationMode;

    private final IExecutor executor;

    /**
     * Starts true and follows the MPAppStateManager callbacks; it is read only through
     * isInBackground.
     */
    private boolean inBackground = true;

    /**
     * Set when scheduling a notification throws. Nothing in this class clears it, so from then on
     * configureNotification and configureReminder return without scheduling anything.
     */
    private boolean hasError = false;

    @Inject
    public MPNotificationManager(ILogger logger,
                                 IExecutor executor,
                                 IMPObserverConnector logicObserverConnector,
                                 MPAppStateManager appStateManager,
                                 Context applicationContext,
                                 MPCommonSettingsBase commonSettings,
                                 MPNotificationGenerationLogic generationLogic
    ) {
        super(logger);

        this.executor = executor;
        this.applicationContext = applicationContext;
        this.commonSettings = commonSettings;
        this.generationLogic = generationLogic;

        notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        alarmManager = (AlarmManager) applicationContext.getSystemService(Context.ALARM_SERVICE);

        updateCurrentNotificationMode();

        // The observer and listener are registered before the first pass, and the constructor then
        // starts a full generation, so creating this singleton schedules alarms at once.
        logicObserverConnector.addLogicObserver(this);
        appStateManager.addListener(this);

        updateCurrentNotificationMode();
        generateNotifications();
    }

    @Override
    public MPLogicType getLogicType() {
        return MPLogicType.LogicNotification;
    }

    /**
     * Returned in ascending order of value, 0 to 5, matching the mode constants.
     */
    public static int[] notificationModes() {
        return new int[] {NOTIFICATION_MODE_NONE, NOTIFICATION_MODE_0D, NOTIFICATION_MODE_1D, NOTIFICATION_MODE_3D, NOTIFICATION_MODE_5D, NOTIFICATION_MODE_7D};
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * Builds the system notification for one transaction but does not post it. Instead it
     * schedules an alarm whose intent carries the built Notification to NotificationReceiver on
     * API 26+ or to NotificationService below that.
     */
    private void configureNotification(MPNotification mpNotification) {
        if (hasError) {
            return;
        }

        // Tapping opens TransactionActivity for the transaction key. Intent equality ignores
        // extras, so the data URI built from the intent's own contents keeps PendingIntents for
        // different notifications from being treated as the same one.
        Intent notificationIntent = new Intent(applicationContext, TransactionActivity.class);
        notificationIntent.addFlags(604504068);
        notificationIntent.putExtra("TransactionActivity.TransactionKey", mpNotification.getKey());
        notificationIntent.putExtra(EXTRA_NOTIFICATION_ID, mpNotification.getID());
        notificationIntent.setData(Uri.parse(notificationIntent.toUri(Intent.URI_INTENT_SCHEME)));

        // With request code 0 and FLAG_CANCEL_CURRENT, any earlier content PendingIntent with the
        // same data is replaced by this one.
        PendingIntent pendingIntent = MPKotlinUtilsKt.getActivity(applicationContext, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT, logger);

        // Each of the three action buttons broadcasts to its own receiver with the notification ID
        // and transaction key. Request codes 1 to 3 plus the per-notification data URI keep their
        // PendingIntents apart.
        Intent buttonIntent1 = new Intent(applicationContext, ButtonRescheduleReceiver.class);
        Intent buttonIntent2 = new Intent(applicationContext, ButtonPayReceiver.class);
        Intent buttonIntent3 = new Intent(applicationContext, ButtonDeleteReceiver.class);

        buttonIntent1.putExtra(EXTRA_NOTIFICATION_ID, mpNotification.getID());
        buttonIntent2.putExtra(EXTRA_NOTIFICATION_ID, mpNotification.getID());
        buttonIntent3.putExtra(EXTRA_NOTIFICATION_ID, mpNotification.getID());

        buttonIntent1.putExtra(EXTRA_TRANSACTION_ID, mpNotification.getKey());
        buttonIntent2.putExtra(EXTRA_TRANSACTION_ID, mpNotification.getKey());
        buttonIntent3.putExtra(EXTRA_TRANSACTION_ID, mpNotification.getKey());

        buttonIntent1.setData(Uri.parse(buttonIntent1.toUri(Intent.URI_INTENT_SCHEME)));
        buttonIntent2.setData(Uri.parse(buttonIntent2.toUri(Intent.URI_INTENT_SCHEME)));
        buttonIntent3.setData(Uri.parse(buttonIntent3.toUri(Intent.URI_INTENT_SCHEME)));

        PendingIntent contentPendingReschedule = MPKotlinUtilsKt.getBroadcast(applicationContext, 1, buttonIntent1, PendingIntent.FLAG_UPDATE_CURRENT, logger);
        PendingIntent contentPendingPay        = MPKotlinUtilsKt.getBroadcast(applicationContext, 2, buttonIntent2, PendingIntent.FLAG_UPDATE_CURRENT, logger);
        PendingIntent contentPendingDelete     = MPKotlinUtilsKt.getBroadcast(applicationContext, 3, buttonIntent3, PendingIntent.FLAG_UPDATE_CURRENT, logger);

        String NOTIFICATION_CHANNEL_ID = MPNotificationChannelManager.Channel.PlannedTransactionsChannel.INSTANCE.getId();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.applicationContext, NOTIFICATION_CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Integer.parseInt("fdcb01", 16))
                .setVibrate(new long[] {1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .addAction(0, applicationContext.getString(R.string.ResheduleTomorrow), contentPendingReschedule)
                .addAction(0, applicationContext.getString(R.string.MarkAsPaidButton),   contentPendingPay)
                .addAction(0, applicationContext.getString(R.string.DeleteShortButtonTitle), contentPendingDelete);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        // The title joins category and sum, for example "Rent : 500", and the text is the
        // transaction date string.
        builder.setContentTitle(mpNotification.getCategory() + " : " + mpNotification.getSum());
        builder.setContentText(mpNotification.getTransactionDate());

        Notification notification = builder.build();

        // API 26+ targets a broadcast receiver and older versions a service. The PendingIntent
        // kind chosen below must match the target class.
        Intent notificationIntent2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationIntent2 = new Intent(applicationContext, NotificationReceiver.class);
        } else {
            notificationIntent2 = new Intent(applicationContext, NotificationService.class);
        }
        // Only the component and the CANCEL key are in the intent when setData runs, so its data
        // URI equals the one cancelNotification rebuilds from the key alone. The ID and
        // Notification extras are added after setData and so stay out of the URI; adding them
        // before it would stop cancelNotification from matching this alarm.
        notificationIntent2.putExtra("CANCEL", mpNotification.getKey());
        notificationIntent2.setData(Uri.parse(notificationIntent2.toUri(Intent.URI_INTENT_SCHEME)));

        notificationIntent2.putExtra(EXTRA_NOTIFICATION_ID, mpNotification.getID());
        notificationIntent2.putExtra(MPNotificationManager.EXTRA_NOTIFICATION, notification);

        PendingIntent pendingIntent2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // FLAG_UPDATE_CURRENT reuses the existing PendingIntent for the same transaction and
            // swaps in the new extras. Setting an alarm on an equal PendingIntent replaces the old
            // one, so a new pass reschedules the alarm instead of adding another.
            pendingIntent2 = MPKotlinUtilsKt.getBroadcast(applicationContext, REQUEST_CODE_NOTIFICATION, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT, logger);
        } else {
            pendingIntent2 = MPKotlinUtilsKt.getService(applicationContext, REQUEST_CODE_NOTIFICATION, notificationIntent2, PendingIntent.FLAG_UPDATE_CURRENT, logger);
        }

        try {
            // The trigger time is an epoch value in milliseconds for an RTC_WAKEUP alarm. An
            // exception here sets hasError, which blocks every later notification and reminder.
            createAlarm(pendingIntent2, mpNotification.getNotificateTime());
            logger.d(TAG, mpNotification.getID() + "/" + mpNotification.getKey() + ": " + mpNotification.getNotificateTime().toString());
        } catch (Exception e) {
            hasError = true;
            logger.d(TAG, e.getMessage());
            return;
        }
    }

    /**
     * Schedules the single reminder alarm and carries the message as an extra. With no data URI
     * and fixed request code 1, each call replaces the previous reminder's extras and alarm.
     */
    private void configureReminder(Date date, String message) {

        if (hasError) {
            return;
        }

        Intent reminderIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            reminderIntent = new Intent(applicationContext, ReminderReceiver.class);
        } else {
            reminderIntent = new Intent(applicationContext, ReminderService.class);
        }
        reminderIntent.putExtra(EXTRA_NOTIFICATION_MESSAGE, message);

        PendingIntent pendingReminder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingReminder = MPKotlinUtilsKt.getBroadcast(applicationContext, REQUEST_CODE_REMINDER, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT, logger);
        } else {
            pendingReminder = MPKotlinUtilsKt.getService(applicationContext, REQUEST_CODE_REMINDER, reminderIntent, PendingIntent.FLAG_UPDATE_CURRENT, logger);
        }

        createAlarm(pendingReminder, date.getTime());
    }

    /**
     * Rebuilds an intent matching the reminder's (same component, no data) so AlarmManager.cancel
     * finds the pending alarm. FLAG_CANCEL_CURRENT also cancels the old PendingIntent.
     */
    private void cancelReminder() {
        PendingIntent reminderIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(applicationContext, ReminderReceiver.class);
            reminderIntent = MPKotlinUtilsKt.getBroadcast(applicationContext, REQUEST_CODE_REMINDER, intent, PendingIntent.FLAG_CANCEL_CURRENT, logger);
        } else {
            Intent intent = new Intent(applicationContext, ReminderService.class);
            reminderIntent = MPKotlinUtilsKt.getService(applicationContext, REQUEST_CODE_REMINDER, intent, PendingIntent.FLAG_CANCEL_CURRENT, logger);
        }

        alarmManager.cancel(reminderIntent);

        log("Reminder canceled");
    }

    /**
     * Cancels one transaction's alarm by rebuilding the intent as configureNotification had it
     * when setData ran: the component plus the CANCEL key. Both places must stay in step, or
     * cancel matches nothing and the old alarm still fires.
     */
    private void cancelNotification(String key) {
        log("cancel notification with key=" + key);

        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(applicationContext, NotificationReceiver.class);
            intent.putExtra("CANCEL", key);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            pendingIntent = MPKotlinUtilsKt.getBroadcast(applicationContext, REQUEST_CODE_NOTIFICATION, intent, PendingIntent.FLAG_CANCEL_CURRENT, logger);
        } else {
            Intent intent = new Intent(applicationContext, NotificationService.class);
            intent.putExtra("CANCEL", key);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            pendingIntent = MPKotlinUtilsKt.getService(applicationContext, REQUEST_CODE_NOTIFICATION, intent, PendingIntent.FLAG_CANCEL_CURRENT, logger);
        }

        try {
            alarmManager.cancel(pendingIntent);
            log("Notifications canceled");
        } catch (Exception e) {
            exception(e);
        }
    }

    /**
     * The executor task only starts a GenerationRunnable, so the generation itself runs on the
     * dedicated notifications thread, not on the executor.
     */
    public void generateNotifications() {
        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                MPNotificationManager.this.log("Starting gen notifications in background thread");
                new GenerationRunnable(false).start();
            }
        }, true, null);
    }

    /**
     * Same path as generateNotifications, but the pass asks for the reminder only.
     */
    public void generateReminder() {

        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                MPNotificationManager.this.log("Starting gen notifications in background thread");
                new GenerationRunnable(true).start();
            }
        }, true, null);
    }

    /**
     * The exact-alarm permission exists only from API 31 (S), so below that this always returns
     * true.
     */
    public boolean isPermissionGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms();
    }

    public boolean isNotificationsEnabled() {
        return currentNotificationMode != NOTIFICATION_MODE_NONE;
    }

    /**
     * A denial writes NONE into settings but leaves currentNotificationMode unchanged; isNotified
     * and generation see the change only after updateCurrentNotificationMode runs.
     */
    public void handlePermissionStatusChanged(boolean granted) {
        logger.d(tag(), "handlePermissionStatusChanged: "  + granted);

        if (granted) {
            generateNotifications();
        } else {
            commonSettings.setNotificationMode(NOTIFICATION_MODE_NONE);
        }
    }

    /**
     * Sets an exact wake-up alarm that may fire in idle mode. On API 31+ without the exact-alarm
     * permission the alarm is skipped with only a log line. Every exception is logged and
     * swallowed here, so callers get no failure signal from this method.
     */
    private void createAlarm(PendingIntent pendingIntent, long triggerAtMillis) {
        if (alarmManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                    } else {
                        logger.d(tag(), "WARNING! No permission for setExactAndAllowWhileIdle(...)");
                    }
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
                }
            } catch (Exception ex) {
                logger.d(tag(), "ERROR! " + ex.getMessage());
            }
        }
    }

    /**
     * Acts only on transaction Update events. Null data is ignored, and event.object is cast to
     * MPTransaction.
     */
    @Override
    public void update(Observable observable, Object data) {

        MPDataManagerEvent event = (MPDataManagerEvent) data;
        if (event == null) {
            return;
        }

        if (event.isEvent(MPTransactionBase.Events.Update)) {
            MPTransaction transaction = (MPTransaction) event.object;
            // The transaction's current alarm is cancelled first, so no alarm built from its
            // earlier state remains.
            cancelNotification(transaction.getPrimaryKey());

            // An unregistered transaction that is already inside the look-ahead window leads to a
            // reminder-only pass. Any other update rebuilds all notifications.
            if (isNotified(transaction.getDate()) && !transaction.isRegistered()) {
                generateReminder();
            }
            else {
                generateNotifications();
            }
        }
    }

    public void updateCurrentNotificationMode() {
        currentNotificationMode = commonSettings.notificationMode();
    }

    /**
     * Returns true when transactionDate is before now plus the mode's day count. For example, mode
     * 3D at Monday 10:00 gives Thursday 10:00, so a Wednesday date counts and a Friday one does
     * not. NONE and unknown values use 0 days, the same as 0D, so any date before the current
     * moment counts.
     */
    private boolean isNotified(Date transactionDate) {
        int days;
        switch (currentNotificationMode) {
            case NOTIFICATION_MODE_0D: {
                days = 0;
                break;
            }
            case NOTIFICATION_MODE_1D: {
                days = 1;
                break;
            }
            case NOTIFICATION_MODE_3D: {
                days = 3;
                break;
            }
            case NOTIFICATION_MODE_5D: {
                days = 5;
                break;
            }
            case NOTIFICATION_MODE_7D: {
                days = 7;
                break;
            }
            default:
            case NOTIFICATION_MODE_NONE: {
                days = 0;
                break;
            }
        }
        Date currentDate = new Date(System.currentTimeMillis());
        currentDate = MPDateUtils.getDateByAddingDays(currentDate, days);

        return transactionDate.before(currentDate);
    }

    @Override
    public void appDidEnterBackground() {
        // The callbacks from MPAppStateManager, registered in the constructor, keep inBackground
        // in step with the app's state.
        inBackground = true;
    }

    @Override
    public void appDidBecomeActive() {
        inBackground = false;
    }

    public boolean isInBackground() {
        return inBackground;
    }
}
