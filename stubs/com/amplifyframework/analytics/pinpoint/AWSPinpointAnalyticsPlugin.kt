// Stand-in for Amplify's Pinpoint analytics plugin (com.amplifyframework:aws-analytics-pinpoint), which the
// registry does not serve at the Amplify version the app uses. Analytics is an outside service: this plugin keeps
// the recorded events on the device and hands the app a Pinpoint client whose endpoint is this machine.
package com.amplifyframework.analytics.pinpoint

import android.content.Context
import aws.sdk.kotlin.services.pinpoint.PinpointClient
import aws.smithy.kotlin.runtime.net.url.Url
import com.amplifyframework.analytics.AnalyticsEventBehavior
import com.amplifyframework.analytics.AnalyticsPlugin
import com.amplifyframework.analytics.AnalyticsProperties
import com.amplifyframework.analytics.UserProfile
import org.json.JSONObject

class AWSPinpointAnalyticsPlugin : AnalyticsPlugin<PinpointClient>() {
    private var enabled = true
    private var endpoint = "http://127.0.0.1:8787"
    private var region = "us-east-1"
    private val globalProperties = mutableMapOf<String, Any?>()

    /** Events recorded and not yet flushed, and the ones flushed, in order. */
    val pendingEvents = mutableListOf<AnalyticsEventBehavior>()
    val flushedEvents = mutableListOf<AnalyticsEventBehavior>()
    var userId: String? = null
        private set

    override fun getPluginKey() = "awsPinpointAnalyticsPlugin"

    override fun configure(pluginConfiguration: JSONObject?, context: Context) {
        pluginConfiguration?.optJSONObject("pinpointAnalytics")?.let {
            region = it.optString("region", region)
            endpoint = it.optString("endpoint", endpoint)
        }
    }

    override fun getEscapeHatch(): PinpointClient = PinpointClient {
        region = this@AWSPinpointAnalyticsPlugin.region
        endpointUrl = Url.parse(endpoint)
    }

    override fun getVersion() = "stand-in"

    override fun identifyUser(userId: String, profile: UserProfile?) {
        this.userId = userId
    }

    override fun disable() {
        enabled = false
    }

    override fun enable() {
        enabled = true
    }

    override fun recordEvent(eventName: String) {
        recordEvent(com.amplifyframework.analytics.AnalyticsEvent.builder().name(eventName).build())
    }

    override fun recordEvent(analyticsEvent: AnalyticsEventBehavior) {
        if (enabled) pendingEvents.add(analyticsEvent)
    }

    override fun registerGlobalProperties(properties: AnalyticsProperties) {
        properties.forEach { globalProperties[it.key] = it.value.value }
    }

    override fun unregisterGlobalProperties(vararg propertyNames: String?) {
        propertyNames.forEach { globalProperties.remove(it) }
    }

    override fun flushEvents() {
        flushedEvents.addAll(pendingEvents)
        pendingEvents.clear()
    }
}
