/*
 * Base for Pinpoint analytics that records fixed-name events through Amplify Analytics and stages
 * custom endpoint attributes. Each event method builds an AnalyticsEvent, records it and flushes
 * at once. Attributes collect in one map through setCustomEndpointAttribute. They leave only when
 * sendSaveAttributesToDeviceEndpoint hands that map to the subclass's updateDeviceEndpoint, so set
 * calls must come before the send.
 */
package com.jaltenia.moneyproandroid.logic.analytics

import android.content.Context
import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.core.Amplify
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.HashMap

@TagPrefix(prefix = "PinpointAnalytics")
abstract class MPPinpointHelperBase(
    @ApplicationContext
    applicationContext: Context,
    private val logger: ILogger
) {
    /**
     * Built from the application context; subclasses use it to carry out endpoint updates.
     */
    protected var amplifyHelper: AmplifyHelper = AmplifyHelper(applicationContext, logger)
    /**
     * Maps each key to a one-element list. Nothing here clears it, so every send carries all keys
     * staged so far, with later values replacing earlier ones.
     */
    private val attributes = HashMap<String, List<String>>()

    fun sendSaveAttributesToDeviceEndpoint() {
        logger.d(tag(), "{sendSaveAttributesToDeviceEndpoint} attributes: ${attributes.size}")
        // The map itself is passed, not a copy, and optOut is always null from this path.
        updateDeviceEndpoint(null, attributes)
    }

    /* Events */
    fun logSignInEvent() {
        logger.d(tag(), "{logSignInEvent}")

        val event = AnalyticsEvent.builder().name("_userauth.sign_in").build()
        Amplify.Analytics.recordEvent(event)
        Amplify.Analytics.flushEvents()
    }

    fun logSignUpEvent() {
        logger.d(tag(), "{logSignUpEvent}")

        val event = AnalyticsEvent.builder().name("_userauth.sign_up").build()
        Amplify.Analytics.recordEvent(event)
        Amplify.Analytics.flushEvents()
    }

    fun logAuthFailEvent() {
        logger.d(tag(), "{logAuthFailEvent}")

        val event = AnalyticsEvent.builder().name("_userauth.auth_fail").build()
        Amplify.Analytics.recordEvent(event)
        Amplify.Analytics.flushEvents()
    }

    fun logIAPViewActionEvent(version: String?, source: String?, action: String?, daysToDateDays: Double) {
        logger.d(tag(), "iAPViewAction")
        // The !! on version, source and action throws NullPointerException when any of them is
        // null, despite the nullable parameter types.
        val ba = AnalyticsEvent.builder()
            .name("iAPViewAction")
            .addProperty("Version", version!!)
            .addProperty("Source", source!!)
            .addProperty("Action", action!!)
        // Only values above -1 are attached: -1 or -2 omit DaysToDateDays, while 0 or -0.5 add it.
        if (daysToDateDays > -1) ba.addProperty("DaysToDateDays ", daysToDateDays)
        Amplify.Analytics.recordEvent(ba.build())
        Amplify.Analytics.flushEvents()
    }

    @Deprecated("")
    fun logSbPLUSViewActionEvent(version: String?, source: String?, action: String?, daysToDateDays: Double) {
        logger.d(tag(), "ab_sbPLUS_12mo_only")
        val ba = AnalyticsEvent.builder()
            .name("ab_sbPLUS_12mo_only")
            .addProperty("Version", version!!)
            .addProperty("Source", source!!)
            .addProperty("Action", action!!)
        if (daysToDateDays > -1) ba.addProperty("DaysToDateDays ", daysToDateDays)
        Amplify.Analytics.recordEvent(ba.build())
        Amplify.Analytics.flushEvents()
    }

    fun logSubscriptionIntroductoryOfferEvent(
        version: String?,
        subscription: String?,
        offerType: String?,
        trialPeriod: String?,
        subscriptionPeriod: String?,
        action: String?
    ) {
        logger.d(tag(), "Subscription_IntroductoryOffer")
        val builder = AnalyticsEvent.builder()
            .name("Subscription_IntroductoryOffer")
            .addProperty("Version", version!!)
            .addProperty("Subscription", subscription!!)
            .addProperty("Platform", PinpointDataKeys.PLATFORM_ANDROID)
            .addProperty("Action", action!!)
        // Version, subscription and action are required, while offer type, trial period and
        // subscription period are added only when non-null.
        if (offerType != null) {
            builder.addProperty("OfferType", offerType)
        }
        if (trialPeriod != null) {
            builder.addProperty("TrialPeriod", trialPeriod)
        }
        if (subscriptionPeriod != null) {
            builder.addProperty("SubscriptionPeriod", subscriptionPeriod)
        }
        Amplify.Analytics.recordEvent(builder.build())
        Amplify.Analytics.flushEvents()
    }

    fun logReportCallEvent(name: String?, source: String?) {
        logger.d(tag(), "ReportCall")
        val event = AnalyticsEvent.builder()
            .name("ReportCall")
            .addProperty("Name", name!!)
            .addProperty("Source", source!!)
            .build()
        Amplify.Analytics.recordEvent(event)
        Amplify.Analytics.flushEvents()
    }

    fun logGoalsEvent(name: String?, value: String?, goalType: String?) {
        logger.d(tag(), "ReportCall")
        // The caller's name becomes the property key, for example goalSaveMoney mapped to the
        // given value; goalType is optional.
        val builder = AnalyticsEvent.builder()
            .name("usageGoal")
            .addProperty(name!!, value!!)
        if (goalType != null) {
            builder.addProperty("goalType", goalType)
        }
        Amplify.Analytics.recordEvent(builder.build())
        Amplify.Analytics.flushEvents()
    }

    /* Attributes */
    fun setCustomEndpointAttribute(key: String, value: String) {
        logger.d(tag(), "{setCustomEndpointAttribute} $key")
        // An anonymous ArrayList subclass seeded with the single value. Storing it replaces any
        // earlier list for the key, so setting SyncType to Disabled and then to Money Pro leaves
        // only Money Pro.
        val list: MutableList<String> = object : ArrayList<String>() {
            init {
                add(value)
            }
        }
        attributes[key] = list
    }

    /**
     * Implementations decide how, and whether, the staged attributes reach the device endpoint;
     * optOut may be null.
     */
    protected abstract fun updateDeviceEndpoint(optOut: String?, attributes: Map<String, List<String>>)
}
