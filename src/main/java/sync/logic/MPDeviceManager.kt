/*
 * An injectable singleton whose only content is an Update event on the devices event channel.
 */
package sync.logic

import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MPDeviceManager @Inject constructor(
) {
	sealed class Event : MPEventBus.Event(MPEventBus.Channel.DevicesEventChannel) {
		data object Update : Event()
	}
}
