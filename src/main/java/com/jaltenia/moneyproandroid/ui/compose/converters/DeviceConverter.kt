/*
 * Maps a sync-layer device to the UI Device list item by copying only its device id and name; it
 * keeps no state.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

import com.jaltenia.moneyproandroid.ui.compose.listItems.Device
import javax.inject.Inject
import javax.inject.Singleton
import sync.logic.MPDevice

@Singleton
class DeviceConverter
    @Inject
    constructor() : IConverter<MPDevice, Device> {
        override suspend fun convert(obj: MPDevice): Device = Device(obj.deviceId, obj.deviceName)
    }
