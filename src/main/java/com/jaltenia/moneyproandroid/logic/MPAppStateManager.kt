/*
 * Changes the login timeout when the app comes back from the OAuth web screen; every other
 * activity, including null, uses the base class rule.
 */
package com.jaltenia.moneyproandroid.logic

import android.app.Activity
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import onlineBanking.ui.WebActivity

@Singleton
class MPAppStateManager @Inject constructor(
    logger: ILogger
) : MPAppStateManagerBase(logger) {
    override fun needLoginByTimeout(initiatingActivity: Activity?): Boolean {
        if (initiatingActivity != null && initiatingActivity is WebActivity) {
            logger.d(tag(this), "return from OAuth")
            // The limit is 300000 ms, or 5 minutes, of background time; 4 minutes away returns
            // false and 6 minutes returns true.
            return (Date().time - appDidEnterBackgroundDate.time) > 300000L
        } else {
            return super.needLoginByTimeout(initiatingActivity)
        }
    }
}
