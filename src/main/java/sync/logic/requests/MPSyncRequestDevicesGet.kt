package sync.logic.requests

import com.jaltenia.moneyproandroid.logic.logs.ILogger

// Retrieves list of available devices
class MPSyncRequestDevicesGet(
    logger: ILogger
) : MPCloudRequest(
    path = "sync/devices",
    method = "GET",
    logger = logger
)
