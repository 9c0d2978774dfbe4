/*
 * Tracks whether the app is in the foreground by counting started activities that are
 * MPAppCompatActivityBase or MPComponentActivity, and tells listeners when that count moves
 * between zero and nonzero. As Application.ActivityLifecycleCallbacks, onActivityStarted and
 * onActivityStopped raise and lower the count through setStateCount, which also records when the
 * app went to the background. needShowLogin reads that time and a one-shot widget flag to decide
 * whether login is due.
 */
package com.jaltenia.moneyproandroid.logic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.baseActivities.MPAppCompatActivityBase;
import com.jaltenia.moneyproandroid.ui.compose.common.MPComponentActivity;

import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MPAppStateManagerBase implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "MPAppStateManager";

    /**
     * Values are in milliseconds: 10 seconds here, 5 minutes for the OAuth variant.
     */
    protected static final int LOGIN_TIMEOUT = 10000;
    protected static final int LOGIN_TIMEOUT_FOR_OAUTH = 300_000;

    protected Date appDidEnterBackgroundDate = null;

    protected final ILogger logger;

    /**
     * Zero means background, so a freshly built manager reports background.
     */
    private int stateCount = 0;

    private final List<Listener> listeners;
    private boolean isProfileChangedFromWidget = false;

    public MPAppStateManagerBase(ILogger logger) {
        // A copy-on-write list lets a listener add or remove listeners during a notification loop
        // without a ConcurrentModificationException.
        listeners = new CopyOnWriteArrayList<>();

        this.logger = logger;
    }

    private void setStateCount(int stateCount) {
        boolean wasBackground = isAppInBackground();
        this.stateCount = stateCount;
        boolean isBackground = isAppInBackground();

        // Listeners fire only when the state flips. Going from 1 to 2 started activities fires
        // nothing. Going from 1 to 0 stamps the date, then calls appDidEnterBackground. Going from
        // 0 to 1 calls appDidBecomeActive.
        if (wasBackground != isBackground) {
            if (isBackground)
                appDidEnterBackgroundDate = new Date();
            for (Listener listener : listeners) {
                if (isBackground) {
                    listener.appDidEnterBackground();
                } else
                    listener.appDidBecomeActive();
            }
        }
    }

    public boolean needShowLogin(Activity activity) {
        // The widget flag is one-shot: it forces login once and is cleared, so the next call falls
        // through to the checks below.
        if (isProfileChangedFromWidget) {
            logger.d(TAG, "isProfileChangedFromWidget");
            isProfileChangedFromWidget = false;
            return true;
        } else if (appDidEnterBackgroundDate == null) {
            // A null date means the app has not gone to the background since it started, so login
            // is required.
            return true;
        }

        return needLoginByTimeout(activity);
    }

    boolean needLoginByTimeout(Activity activity) {
        Date now = new Date();
        long delta = now.getTime() - appDidEnterBackgroundDate.getTime();
        // The comparison is strict: returning after exactly 10000 ms needs no login, while after
        // 10001 ms it does.
        return delta > LOGIN_TIMEOUT;
    }

    public boolean isAppInBackground() {
        return stateCount == 0;
    }

    public void setProfileChangedFromWidget(boolean isProfileChangedFromWidget) {
        this.isProfileChangedFromWidget = isProfileChangedFromWidget;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        logger.d(TAG, "onActivityStarted: " + activity.getLocalClassName());
        // Other activities are ignored, so they neither count as foreground nor keep the app out
        // of the background.
        if (activity instanceof MPAppCompatActivityBase || activity instanceof MPComponentActivity) {
            setStateCount(stateCount + 1);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        logger.d(TAG, "onActivityStopped: " + activity.getLocalClassName());
        if (activity instanceof MPAppCompatActivityBase || activity instanceof MPComponentActivity) {
            setStateCount(stateCount - 1);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public interface Listener {
        void appDidEnterBackground();

        void appDidBecomeActive();
    }
}
