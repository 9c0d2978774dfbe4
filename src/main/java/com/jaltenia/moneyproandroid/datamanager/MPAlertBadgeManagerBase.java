/*
 * Decides which alert badges to show and keeps several badge and banner flags in the "MoneyPro"
 * shared preferences file. needShowBadge and badgeNumber both test the six alert types through
 * needShowBadgeForType. In this class that method reports only a lost network connection and
 * returns false for every other type. The email-confirmation prompt combines an in-memory flag
 * with a stored last-shown date, so it appears at most once a day. The constructor registers this
 * object with the data manager for a "Connect" event.
 */
package com.jaltenia.moneyproandroid.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.annotation.IntDef;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManagerEvent;
import com.jaltenia.moneyproandroid.datamanager.utils.MPDateUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class MPAlertBadgeManagerBase implements Observer {

    /**
     * Alert type codes accepted by needShowBadgeForType. The IntDef below lets lint flag other
     * ints passed where MPAlertBadgeType is expected.
     */
    static public final int NeedConfirmUser = 0;
    static public final int SubscriptionEnded = 1;
    static public final int OwnerSubscriptionEnded = 2;
    static public final int SignInRequired = 3;
    static public final int DeprecatedApi = 4;
    static public final int InternetConnectionError = 5;

    @IntDef({NeedConfirmUser, SubscriptionEnded, OwnerSubscriptionEnded, SignInRequired, DeprecatedApi, InternetConnectionError})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MPAlertBadgeType {}

    public interface MPAlertBadgeManagerAppVersionIsOutOfDateListener {
        public void appVersionIsOutOfDate();
    }

    public interface MPAlertBadgeManagerListener {
        public void toggleAlertBadge();
    }

    protected final Context context;
    private final IExecutor executor;

    /**
     * Held in memory only, so it starts as false in each new instance, unlike the flags kept in
     * preferences.
     */
    private boolean needShowAWSUserEmailConfirm = false;

    private boolean goalsExists = false;

    @Inject
    public MPAlertBadgeManagerBase(Context applicationContext, IExecutor executor, MPDataManager dataManager) {
        this.context = applicationContext;
        this.executor = executor;

        // Registration runs in the constructor, so building the manager subscribes it. The
        // observer callback update does nothing in this class.
        dataManager.connect(new MPDataManagerEvent("Connect"), this, true);
    }

    @Override
    public void update(Observable obs, Object data) {
    }

    /**
     * Short-circuits at the first type that needs a badge, so later types are not queried.
     */
    public boolean needShowBadge() {
        boolean result = needShowBadgeForType(NeedConfirmUser);
        result = result || needShowBadgeForType(SubscriptionEnded);
        result = result || needShowBadgeForType(OwnerSubscriptionEnded);
        result = result || needShowBadgeForType(SignInRequired);
        result = result || needShowBadgeForType(DeprecatedApi);
        result = result || needShowBadgeForType(InternetConnectionError);
        return result;
    }

    /**
     * Tests every type on its own and returns the count as text. With this class's
     * needShowBadgeForType, no network connection gives "1" and anything else gives "0".
     */
    public String badgeNumber() {
        int number = 0;
        if (needShowBadgeForType(NeedConfirmUser)) {
            number++;
        }
        if (needShowBadgeForType(SubscriptionEnded)) {
            number++;
        }
        if (needShowBadgeForType(OwnerSubscriptionEnded)) {
            number++;
        }
        if (needShowBadgeForType(SignInRequired)) {
            number++;
        }
        if (needShowBadgeForType(DeprecatedApi)) {
            number++;
        }
        if (needShowBadgeForType(InternetConnectionError)) {
            number++;
        }
        return String.valueOf(number);
    }

    public boolean needShowBadgeForType(@MPAlertBadgeType int type) {
        // A null active network means there is no connection and counts as disconnected before
        // isConnected is reached. getActiveNetworkInfo is called twice.
        if (type == InternetConnectionError) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isConnected();
        } else {
            return false;
        }
    }

    public void setNeedShowAWSUserEmailConfirm(boolean needMark) {
        this.needShowAWSUserEmailConfirm = needMark;
    }

    public boolean isNeedShowAWSUserEmailConfirm() {
        // True only when all three hold: the NeedConfirmUser type needs a badge, the in-memory
        // flag is set, and the prompt was not already shown today.
        return needShowBadgeForType(NeedConfirmUser) && needShowAWSUserEmailConfirm && !isAWSUserEmailConfirmShownToday();
    }

    /**
     * Stores the date as epoch milliseconds. apply updates the in-memory preferences at once and
     * writes them to disk in the background.
     */
    public void setAWSUserRegisterDate(Context context, Date date) {
        final SharedPreferences sharedPrefs =
                context.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong("AWSUserRegisterDate", date.getTime());
        editor.apply();
    }

    public void setAWSUserEmailConfirmShownLastDate(Context context, Date date) {
        final SharedPreferences sharedPrefs =
                context.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong("AWSUserEmailConfirmShownLastDate", date.getTime());
        editor.apply();
    }

    public boolean isAWSUserEmailConfirmShownToday() {
        final SharedPreferences sharedPrefs =
                context.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
        long confirmShownLastDate = sharedPrefs.getLong("AWSUserEmailConfirmShownLastDate", 0);
        // 0 is the default for a missing key, so a date that was never recorded counts as not
        // shown today.
        if (confirmShownLastDate > 0) {
            Date date = new Date();
            date.setTime(confirmShownLastDate);
            return MPDateUtils.isToday(date);
        } else {
            return false;
        }
    }


    /**
     * Stores a true "GoalsClicked" flag; nothing in this class reads it back.
     */
    public void setGoalsClicked(Context context) {
        final SharedPreferences sharedPrefs =
                context.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("GoalsClicked", true);
        editor.apply();
    }

    public boolean needShowARBadge(Context context) {
        final SharedPreferences sharedPrefs =
                context.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
        // A missing key yields true, so the AR badge shows until setNeedShowARBadge stores false.
        if (sharedPrefs.contains("NeedShowARBadge")) {
            return sharedPrefs.getBoolean("NeedShowARBadge", true);
        }
        return true;
    }

    public void setNeedShowARBadge(Context context, boolean needARShowable) {
        final SharedPreferences sharedPrefs =
                context.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("NeedShowARBadge", needARShowable);
        editor.apply();
    }

    public boolean needShowARBanner(Context context) {
        final SharedPreferences sharedPrefs =
                context.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
        // Same rule as the AR badge: a missing key means the banner is shown until false is
        // stored.
        if (sharedPrefs.contains("NeedShowARBanner")) {
            return sharedPrefs.getBoolean("NeedShowARBanner", true);
        }
        return true;
    }

    public void setNeedShowARBanner(Context context, boolean needARBannerVisible) {
        final SharedPreferences sharedPrefs =
                context.getSharedPreferences("MoneyPro", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("NeedShowARBanner", needARBannerVisible);
        editor.apply();
    }
}
