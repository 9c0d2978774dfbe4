package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

// Deletes available device
class MPSyncRequestDevicesDelete(
    @RequestParam("device_id")
    val deviceId: String,
    logger: ILogger
) : MPCloudRequest(
    path = "sync/devices",
    method = "DELETE",
    logger = logger
)
