/*
 * Wraps Amplify Analytics for Pinpoint reporting. On construction it ties the endpoint to the
 * signed-in user. It also offers switches to turn collection on or off, one promo-hint event, and
 * the device-endpoint update that the base class calls when staged attributes are sent. That
 * update runs on a background coroutine, and only when an AWS user exists.
 */
package com.jaltenia.moneyproandroid.logic.analytics

import android.content.Context
import android.text.TextUtils
import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.analytics.pinpoint.models.AWSPinpointUserProfile
import com.amplifyframework.core.Amplify
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import onlineBanking.objects.MPOBProvider
import sync.logic.auth.IAWSSignInInfoProvider
import sync.logic.auth.IAWSUserIdProvider
import javax.inject.Inject

class MPPinpointHelper @Inject constructor(
    private val awsAccountProvider: IAWSSignInInfoProvider,
    private val logger: ILogger,
    userIdProvider: IAWSUserIdProvider,
    @ApplicationContext applicationContext: Context,
) : MPPinpointHelperBase(applicationContext, logger) {

    init {
        // A null id becomes empty so that one emptiness check covers both cases. identifyUser runs
        // only if an id exists at construction, and nothing here repeats it after a later sign-in.
        val cognitoUserId = userIdProvider.getCognitoUserId() ?: ""
        if (!TextUtils.isEmpty(cognitoUserId)) {
            assignUserIdToEndpoint(cognitoUserId)
        }
    }

    fun enableAnalytic() {
        logger.d(tag(), "{enableAnalytic}")
        Amplify.Analytics.enable()
    }

    fun disableAnalytic() {
        logger.d(tag(), "{disableAnalytic}")
        Amplify.Analytics.disable()
    }

    fun logOnlineBankingTooltipEvent(action: String, source: String, providerSource: MPOBProvider.Source?) {
        logger.d(tag(), "OnlineBankingTooltip | action: $action | source: $source | version: B")
        val builder = AnalyticsEvent.builder()
            .name("PromoHint_OnlineBanking")
            .addProperty("Action", action)
            .addProperty("Source", source)
            .addProperty("Version", "B")
            .addProperty("Platform", PinpointDataKeys.PLATFORM_ANDROID)
        // ProviderSource is the enum constant's name and is left out when no provider is given.
        // Version is the fixed "B" in every call.
        if (providerSource != null) {
            builder.addProperty("ProviderSource", providerSource.name)
        }
        Amplify.Analytics.recordEvent(builder.build())
        Amplify.Analytics.flushEvents()
    }

    override fun updateDeviceEndpoint(optOut: String?, attributes: Map<String, List<String>>) {
        logger.d(tag(), "{updateDeviceEndpoint}: optOut=$optOut")
        val currentUser = awsAccountProvider.currentUser
        // Without a current AWS user the update is dropped, not queued, so another send is needed
        // later.
        if (currentUser == null) {
            logger.d(tag(), "{updateDeviceEndpoint} Failed. Null AWS user")
            return
        }

        // A fresh IO scope lets this method return before the update finishes, and the caller gets
        // no completion or error signal.
        CoroutineScope(Dispatchers.IO).launch {
            amplifyHelper.updateDeviceEndpoint(optOut, attributes, currentUser)
        }
    }

    private fun assignUserIdToEndpoint(userID: String) {
        logger.d(tag(), "{assignUserIdToEndpoint} $userID")
        Amplify.Analytics.identifyUser(userID, AWSPinpointUserProfile.builder().build())
    }
}
