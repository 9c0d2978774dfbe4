/*
 * When the platform shutdown manager reports an unsupported app version, shows the app-version-out
 * dialog; other events are ignored.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.alertDialogs.DialogEvent
import utils.MPPlatformShutdownManager

internal fun MainActivityScreenModel.onVersionNotSupported(event: MPEventBus.Event) {
    if (event is MPPlatformShutdownManager.Event.VersionNotSupportedShowEvent) {
        // Both dialog callbacks only hide the dialogs, so either button just dismisses it.
        dialogEmitter.showDialog(DialogEvent.AppVersionIsOutDialog(
            { dialogEmitter.hideDialogs() },
            { dialogEmitter.hideDialogs() }
        ))
    }
}
