package sync.ui.awsProfileActivity

import com.jaltenia.moneyproandroid.logic.events.MPEventBus

/**
 * Represents a logical step that reloads the devices when a new event from an external event bus is received.
 */
internal class ReloadDevicesOnEvent(
    private val presenter: AWSProfilePresenter
) {

    /**
     * The event's contents are ignored; any event reloads all devices.
     */
    suspend operator fun invoke(event: MPEventBus.Event) {
        presenter.loadDevices()
    }
}
