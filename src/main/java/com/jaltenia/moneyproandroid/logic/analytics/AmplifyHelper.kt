/*
 * Talks to Amazon Pinpoint directly for this device's endpoint, using the PinpointClient taken
 * from the Amplify Pinpoint analytics plugin. The constructor resolves the Pinpoint application id
 * from the Amplify config file and the app's package details, and opens a preference file. The
 * suspend methods build their requests from that application id and from an endpoint id read from
 * the preference file. Remote failures are logged and mostly turned into a silent return or false.
 * The plugin must already be registered with Amplify before this class is created.
 */
package com.jaltenia.moneyproandroid.logic.analytics

import android.content.Context
import android.content.SharedPreferences

import aws.sdk.kotlin.services.pinpoint.PinpointClient
import aws.sdk.kotlin.services.pinpoint.model.EndpointRequest
import aws.sdk.kotlin.services.pinpoint.model.EndpointUser
import aws.sdk.kotlin.services.pinpoint.model.Event
import aws.sdk.kotlin.services.pinpoint.model.GetEndpointRequest
import aws.sdk.kotlin.services.pinpoint.model.PublicEndpoint
import aws.sdk.kotlin.services.pinpoint.model.UpdateEndpointRequest

import com.amplifyframework.analytics.AnalyticsBooleanProperty
import com.amplifyframework.analytics.AnalyticsDoubleProperty
import com.amplifyframework.analytics.AnalyticsEvent
import com.amplifyframework.analytics.AnalyticsIntegerProperty
import com.amplifyframework.analytics.AnalyticsPropertyBehavior
import com.amplifyframework.analytics.AnalyticsStringProperty
import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.AmplifyConfiguration
import com.amplifyframework.core.category.CategoryType
import com.amplifyframework.pinpoint.core.util.millisToIsoDate
import com.amplifyframework.pinpoint.core.util.getUniqueId
import com.amplifyframework.util.UserAgent
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import dagger.hilt.android.qualifiers.ApplicationContext

import java.util.UUID

import javax.inject.Inject

import sync.logic.MPAWSUser

class AmplifyHelper @Inject constructor(@ApplicationContext private val applicationContext: Context, private val logger: ILogger) {

    /**
     * Package details copied into each Pinpoint event; appId is the Pinpoint application id from
     * the Amplify config, not the package name.
     */
    data class AppInfo(val appId: String, val appTitle: String, val packageName: String, val versionCode: String, val versionName: String)

    companion object {
        private const val UNKNOWN_VERSION_NAME = "unknown version name"
    }

    private val analyticsPlugin: AWSPinpointAnalyticsPlugin
    private val pinpointClient: PinpointClient
    private val analyticApplicationInfo: AppInfo
    private val amplifyPrefs: SharedPreferences

    init {

        val packageManager = applicationContext.packageManager
        val packageInfo = packageManager.getPackageInfo(applicationContext.packageName, 0)
        val appInfo = packageManager.getApplicationInfo(applicationContext.packageName, 0)

        // Must run before analyticApplicationInfo is built, because appId() reads
        // analyticsPlugin.pluginKey; moving it later would touch an uninitialised property.
        analyticsPlugin = Amplify.Analytics.getPlugin("awsPinpointAnalyticsPlugin") as AWSPinpointAnalyticsPlugin
        pinpointClient = analyticsPlugin.escapeHatch
        analyticApplicationInfo = AppInfo(
            appId(applicationContext),
            appTitle = packageManager.getApplicationLabel(appInfo) as String,
            packageInfo.packageName,
            packageInfo.versionCode.toString(),
            packageInfo.versionName ?: UNKNOWN_VERSION_NAME
        )

        // The file name is the Pinpoint app id plus a fixed suffix, and currentEndpointId() reads
        // the endpoint id from this file, so changing the name changes the endpoint that updates
        // address.
        amplifyPrefs = applicationContext.getSharedPreferences(analyticApplicationInfo.appId + "515d6767-01b7-49e5-8273-c8d11b0f331d", Context.MODE_PRIVATE)
    }

    /**
     * Sends this device's endpoint to Pinpoint under the id from currentEndpointId(), with the
     * given attributes and the AWS user's id. Any exception is caught and logged, so callers get
     * no signal that the update failed.
     */
    suspend fun updateDeviceEndpoint(optOut: String?, attributes: Map<String, List<String>>, awsUser: MPAWSUser) {
       try {
           val updateEndpointRequest = UpdateEndpointRequest{
               applicationId = analyticApplicationInfo.appId
               endpointId = currentEndpointId()
               endpointRequest = EndpointRequest{
                   // Set only when non-null; a null argument leaves optOut out of the request
                   // rather than sending an empty value.
                   optOut?.let {
                       this.optOut = it
                   }
                   this.attributes = attributes
                   user = EndpointUser{
                       userId = awsUser.userID
                   }
               }
           }

           // A non-null message in the response body is logged as-is; otherwise the call is logged
           // as a plain success.
           val updateEndpointResponse = pinpointClient.updateEndpoint(updateEndpointRequest)
           val message = updateEndpointResponse.messageBody?.message
           if (message != null) {
               logger.d(tag(), "{updateDeviceEndpoint} message: " + message)
           } else {
               logger.d(tag(), "{updateDeviceEndpoint} success")
           }

       } catch (exc: Exception) {
           logger.d(tag(), "ERROR! updateDeviceEndpoint failed")
           logger.exception(tag(), exc)
       }
   }

    /**
     * Returns true only when Pinpoint answers with an endpoint body for id in this application.
     * Any exception, including a lookup that fails for a missing endpoint, yields false.
     */
    suspend fun isEndpointExist(id: String): Boolean {
        logger.d(tag(), "{isEndpointExist} $id")

        return try {
            pinpointClient.getEndpoint(GetEndpointRequest {
                endpointId = id
                applicationId = analyticApplicationInfo.appId
            }).endpointResponse != null

        }catch (e: Exception){
            // Logs only e.cause, which can be null, so the log line may not show the underlying
            // error.
            logger.d(tag(), "{isEndpointExist} Warning! ${e.cause}")
            false
        }
    }


    /**
     * Fetches this device's own endpoint and copies its fields into a PublicEndpoint. Unlike
     * isEndpointExist, exceptions from getEndpoint are not caught and reach the caller; only a
     * missing response body gives null.
     */
    private suspend fun currentDeviceEndpoint(): PublicEndpoint? {
        logger.d(tag(), "{currentDeviceEndpoint}")

        val getEndpointRequest = GetEndpointRequest {
            endpointId = currentEndpointId()
            applicationId = analyticApplicationInfo.appId
        }

        val endpointResponse = pinpointClient.getEndpoint(getEndpointRequest).endpointResponse ?: run {
            logger.d(tag(), "{currentDeviceEndpoint} Error! null response!")
            return null
        }

        return PublicEndpoint {
            address = endpointResponse.address
            attributes = endpointResponse.attributes
            channelType = endpointResponse.channelType
            demographic = endpointResponse.demographic
            effectiveDate = endpointResponse.effectiveDate
            endpointStatus = endpointResponse.endpointStatus
            location = endpointResponse.location
            metrics = endpointResponse.metrics
            optOut = endpointResponse.optOut
            requestId = endpointResponse.requestId
            user = endpointResponse.user
        }
    }

    /**
     * Every request in this class uses this id, so all of them address the same endpoint while the
     * preference file keeps its stored value.
     */
    private fun currentEndpointId(): String {
        return getUniqueId(amplifyPrefs)
    }

    /**
     * Reads the Pinpoint app id from the Amplify config file at pinpointAnalytics.appId in this
     * plugin's analytics section; a missing key throws a JSONException from the constructor.
     */
    private fun appId(context: Context): String {
        val configuration = AmplifyConfiguration.fromConfigFile(context)
        val configurationForCategory = configuration.forCategoryType(CategoryType.ANALYTICS)
        val pinpointConfiguration = configurationForCategory.getPluginConfig(analyticsPlugin.pluginKey)

        return pinpointConfiguration.getJSONObject("pinpointAnalytics").getString("appId").also {
            logger.d(tag(), "{appId} $it")
        }
    }

    /**
     * Turns Amplify events into a Pinpoint batch map keyed by fresh random UUIDs, so two equal
     * events still get separate entries.
     */
    private fun createBatchItem(analyticEvents: MutableList<AnalyticsEvent>): MutableMap<String, Event> {
        val batchItem: MutableMap<String, Event> = mutableMapOf()
        analyticEvents.forEach { analyticsEvent ->
            val attributeMap: MutableMap<String, String> = mutableMapOf()
            val metricsMap: MutableMap<String, Double> = mutableMapOf()

            analyticsEvent.properties.forEach { event ->
                val key = event.key as String
                val value = event.value as AnalyticsPropertyBehavior
                // Numbers go through their text form, e.g. integer 5 becomes "5" then 5.0;
                // booleans become text, e.g. true becomes "true". Any other property type throws
                // and aborts the whole batch.
                when (value) {
                    is AnalyticsIntegerProperty, is AnalyticsDoubleProperty -> metricsMap[key] = value.value.toString().toDouble()
                    is AnalyticsStringProperty, is AnalyticsBooleanProperty -> attributeMap[key] = value.value.toString()
                    else -> throw IllegalArgumentException("Invalid property type")
                }
            }

            // Every event carries the same app details from analyticApplicationInfo and a fixed
            // client SDK version string.
            val endpointItem = Event {
                appPackageName = analyticApplicationInfo.packageName
                appTitle = analyticApplicationInfo.appTitle
                appVersionCode = analyticApplicationInfo.versionCode
                attributes = attributeMap
                clientSdkVersion = "2.39.0"
                eventType = analyticsEvent.name
                sdkName = UserAgent.Platform.ANDROID.libraryName
                // Stamped with the time the batch is built, not the time the event was recorded.
                timestamp = millisToIsoDate(System.currentTimeMillis())
            }
            batchItem[UUID.randomUUID().toString()] = endpointItem
        }

        return batchItem
    }


}
