/*
 * Turns incoming Plaid webhook payloads, given as string maps, into event-bus events.
 * handleWebhook reads webhook_code first, and only the two revocation codes in Codes lead to any
 * action. For those codes it pushes a ConnectionChanged event carrying the payload's item_id. A
 * missing key or any other code is only logged, and nothing is thrown.
 */
package onlineBanking.logic.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlaidWebhookManager @Inject constructor(
    private val logger: ILogger,
    private val eventEmitter: IEventEmitter
) {

    fun handleWebhook(data: Map<String, String>) {
        val code = data["webhook_code"] ?: run {
            logger.d(tag(this), "WARNING! No webhook_code in webhook data!")
            return
        }
        logger.d(tag(this), "handleWebhook with code $code")
        when (code) {
            Codes.USER_PERMISSION_REVOKED,
            Codes.USER_ACCOUNT_REVOKED -> {
                val itemId = data["item_id"] ?: run {
                    logger.d(tag(this), "WARNING! No item_id in webhook data!")
                    return
                }
                // The Plaid item_id is emitted as the event's connectionId.
                eventEmitter.pushEvent(Event.ConnectionChanged(itemId))
            }
            else -> {
                logger.d(tag(this), "WARNING! No action for code=$code")
                return
            }
        }
    }

    /**
     * Every subclass is posted on WebhookChannel, so listeners on that channel receive all of
     * these events.
     */
    sealed class Event(): MPEventBus.Event(MPEventBus.Channel.WebhookChannel) {
        data class ConnectionChanged(val connectionId: String): Event()
    }

    /**
     * Matched by exact, case-sensitive string equality in the when over webhook_code.
     */
    object Codes {
        const val USER_PERMISSION_REVOKED = "USER_PERMISSION_REVOKED"
        const val USER_ACCOUNT_REVOKED = "USER_ACCOUNT_REVOKED"
    }
}
