/*
 * Builds and posts sync-related system notifications: a per-transaction alert, a title-with-count
 * alert, and two subscription-ended alerts. showNotificationWithCheck first queries the
 * transactions table through the executor, then passes whether a live (not deleted) row exists
 * back through executeOnMainLoop into showNotification, which uses it to pick the screen a tap
 * opens. Every method builds its tap target with TaskStackBuilder and styles the notification the
 * same way on the shared sync channel. It posts only when the injected MPNotificationManager
 * reports isInBackground(), using an ID from MPNotificationManager.NotificationID.
 */
package sync.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.os.Build;

import java.util.Objects;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.jaltenia.moneyproandroid.R;
import com.jaltenia.moneyproandroid.datamanager.MPTransaction;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable;
import com.jaltenia.moneyproandroid.datamanager.logic.transaction.MPTransactionType;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationChannelManager;
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.mainActivity.MainActivity;
import com.jaltenia.moneyproandroid.ui.compose.sync.syncSettingsActivity.SyncSettingsActivity;
import com.jaltenia.moneyproandroid.ui.compose.transactionActivity.TransactionActivity;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MPSyncNotificationManager {

    ILogger logger;

    IExecutor executor;

    /**
     * Dependencies are set once by the constructor. This field is the app's own manager, queried
     * only for isInBackground(), and is not the Android system service of the same type name used
     * inside each show method.
     */
    MPNotificationManager notificationManager;

    private Context applicationContext;
    /**
     * Resolved once when the object is built; every builder in this class is created on this
     * channel and sets it again through setChannelId on API 26 and up.
     */
    private final String channelId = MPNotificationChannelManager.Channel.SyncChannel.INSTANCE.getId();

    @Inject
    public MPSyncNotificationManager(Context applicationContext, ILogger logger, IExecutor executor, MPNotificationManager notificationManager) {
        this.applicationContext = applicationContext;
        this.logger = logger;
        this.executor = executor;
        this.notificationManager = notificationManager;
    }

    /**
     * Returns to the caller at once; the notification appears later, after the lookup finishes. A
     * missing or soft-deleted row still produces a notification, but its tap opens MainActivity
     * instead of TransactionActivity.
     */
    public void showNotificationWithCheck(final String accountName, final String description, final int transactionType, final String primaryKey) {
        executor.execute(new MPDatabaseRunnable() {
            @Override
            public void run() {
                // Only rows with isDeleted = 0 match, and the key is bound as a query argument
                // rather than joined into the SQL text.
                Cursor r = database.rawQuery("SELECT primaryKey FROM transactions WHERE primaryKey = ? AND isDeleted = 0", new String[]{primaryKey});
                // moveToFirst is true when at least one row matched, so hasTransaction is true
                // only for an existing, non-deleted transaction; the cursor is closed before the
                // hand-off, so none stays open afterwards.
                boolean hasTransaction = r.moveToFirst();
                r.close();
                // The lookup result and the arguments are captured by the lambda, so
                // showNotification runs through executeOnMainLoop rather than on the thread that
                // ran the query.
                MPSyncNotificationManager.this.executor.executeOnMainLoop(() -> MPSyncNotificationManager.this.showNotification(accountName, description, transactionType, primaryKey, hasTransaction));
            }
        }, true, null);
    }

    /**
     * hasTransaction picks the destination: true opens TransactionActivity with the key, false
     * opens MainActivity with the key under the wait-for-transaction extra; both wrap the key in
     * MPTransaction.Key. A null primaryKey gives request code 0 through Objects.hashCode, the same
     * code the other methods use.
     */
    public void showNotification(final String accountName, final String description, final int transactionType, final String primaryKey, boolean hasTransaction) {
        Intent resultIntent;
        if (hasTransaction) {
            resultIntent = new Intent(applicationContext, TransactionActivity.class);
            resultIntent.putExtra("TransactionActivity.TransactionKey", new MPTransaction.Key(primaryKey));
        } else {
            resultIntent = new Intent(applicationContext, MainActivity.class);
            resultIntent.putExtra("MainActivity.Param.WaitForTransaction", new MPTransaction.Key(primaryKey));
        }
        // addParentStack puts the parent chain declared for MainActivity ahead of the target
        // intent, so the back stack built for the tap follows that chain rather than holding the
        // target alone.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(applicationContext);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // The request code is derived from the transaction key, so pending intents for different
        // transactions stay separate and FLAG_UPDATE_CURRENT only refreshes the same transaction.
        // FLAG_MUTABLE states mutability explicitly, which API 31 and up require.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        Objects.hashCode(primaryKey),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                );

        // Example: account "Cash" and description "Lunch" give "Cash Lunch". For any type other
        // than expense, the type's localized name from nameForIdentifier is appended after another
        // space; expense stays without a suffix.
        String text = String.format("%s %s", accountName, description);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(applicationContext, channelId);
        if (transactionType != MPTransactionType.TransactionTypeIdentifierExpense) {
            text = String.format("%s %s", text, MPTransactionType.nameForIdentifier(transactionType, applicationContext));
        }
        // The same text feeds both the collapsed line and BigTextStyle, so long text can expand
        // instead of being cut. The color is a hex string parsed as an int, and setAutoCancel
        // removes the notification once it is tapped.
        mBuilder.setContentText(text)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Integer.parseInt("fdcb01", 16))
                .setVibrate(new long[]{1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(resultPendingIntent);

        // API 26 and up require a channel on every notification; below that, the channel id is
        // unused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(channelId);
        }

        // The notification is built even when the check below prevents it from being posted.
        Notification notification = mBuilder.build();
        // This local shadows the field of the same name: the local is Android's system
        // NotificationManager, while this.notificationManager is the app's MPNotificationManager.
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts only when getSystemService returned a manager and the app reports being in the
        // background; otherwise the method ends silently, with no log.
        if (notificationManager != null && this.notificationManager.isInBackground()) {
            logger.d("MPNotificationManager", "Sync Service Notify");
            // Whether successive alerts replace each other depends on the IDs that
            // NotificationID.getID() returns.
            notificationManager.notify(MPNotificationManager.NotificationID.getID(), notification);
        }
    }

    /**
     * Example: title "Home" with 3 collaborators gives "Home (3)". The tap opens MainActivity
     * alone: no parent stack is added and no extras are set.
     */
    public void showNotification(String title, int collaboratorsCount) {
        Intent resultIntent = new Intent(applicationContext, MainActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(applicationContext);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 is fixed, so repeated calls resolve to the same PendingIntent for the
        // same MainActivity intent, and FLAG_UPDATE_CURRENT refreshes it.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(applicationContext, channelId);
        String text = String.format("%s (%s)", title, collaboratorsCount);
        mBuilder.setContentText(text)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Integer.parseInt("fdcb01", 16))
                .setVibrate(new long[]{1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(resultPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(channelId);
        }

        Notification notification = mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && this.notificationManager.isInBackground()) {
            logger.d("MPNotificationManager", "Sync Service Notify");
            notificationManager.notify(MPNotificationManager.NotificationID.getID(), notification);
        }
    }

    /**
     * Package-private, so only code in sync.notifications can call it. It shows a localized
     * cannot-sync message, and a tap opens SyncSettingsActivity above MainActivity's parent chain.
     */
    void showSubscriptionEndedNotification() {
        Intent resultIntent = new Intent(applicationContext, SyncSettingsActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(applicationContext);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // This uses the same fixed code 0, target and empty extras as the profile overload below,
        // so both share one PendingIntent.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(applicationContext, channelId);
        String text = applicationContext.getString(R.string.PushNotificationDataCanNotBeSynced);
        mBuilder.setContentText(text)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Integer.parseInt("fdcb01", 16))
                .setVibrate(new long[]{1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(resultPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(channelId);
        }

        Notification notification = mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && this.notificationManager.isInBackground()) {
            logger.d("MPNotificationManager", "Sync Service Notify");
            notificationManager.notify(MPNotificationManager.NotificationID.getID(), notification);
        }
    }

    /**
     * profileName fills the format argument of the localized message, and this is the only method
     * here that also sets a content title.
     */
    void showSubscriptionEndedNotification(String profileName) {
        Intent resultIntent = new Intent(applicationContext, SyncSettingsActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(applicationContext);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(applicationContext, channelId);
        String text = applicationContext.getString(R.string.PushNotificationSharedProfileDataCanNotBeSynced, profileName);
        mBuilder.setContentText(text)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setColor(Integer.parseInt("fdcb01", 16))
                .setVibrate(new long[]{1000})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(resultPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId(channelId);
        }
        mBuilder.setContentTitle(applicationContext.getString(R.string.PushNotificationSubscriptionRequired));

        Notification notification = mBuilder.build();
        NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && this.notificationManager.isInBackground()) {
            logger.d("MPNotificationManager", "Sync Service Notify");
            notificationManager.notify(MPNotificationManager.NotificationID.getID(), notification);
        }
    }
}
