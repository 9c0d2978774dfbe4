/*
 * Sends analytic attributes to a Pinpoint endpoint. sendData returns at once, and a background
 * coroutine does the work. That coroutine fetches each data source's values and sets each one as a
 * string custom attribute. It then saves them all in one call and records the send time in
 * AnalyticSettings.
 */
package com.jaltenia.moneyproandroid.logic.analytics

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

@TagPrefix(prefix = "PinpointAnalytics")
class AnalyticSender(
    private val pinpointHelper: MPPinpointHelper,
    private val settings: AnalyticSettings,
    private val logger: ILogger
) {

    // Serializes concurrent sends so attributes of one batch are not interleaved with another
    private val mutex: Mutex by lazy { Mutex(locked = false) }

    fun sendData(dataSources: Array<BaseAnalyticDataSource>) {
        // A new scope per call ties the job to no lifecycle, and a failure inside it never reaches
        // the caller.
        CoroutineScope(Dispatchers.IO).launch {
            sendDataSuspend(dataSources = dataSources)
        }
    }

    private suspend fun sendDataSuspend(dataSources: Array<BaseAnalyticDataSource>) {
        mutex.lock()

        try {
            logger.d(tag(this), "{sendData} ${dataSources.joinToString {it.javaClass.simpleName }}")

            dataSources.forEach { dataSource ->
                val sourceData = dataSource.fetchData()
                sourceData.forEach {
                    pinpointHelper.setCustomEndpointAttribute(it.key, it.value.toString())
                }
            }

            pinpointHelper.sendSaveAttributesToDeviceEndpoint()
            settings.setLastSendDate(date = Date(System.currentTimeMillis()))
        } finally {
            mutex.unlock()
        }
    }
}
