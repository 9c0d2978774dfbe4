/*
 * Extends the shared connection fields with an SE connection's country, refresh and attempt
 * details, and turns the latest recorded stage into a Stage value. stage, lastAttemptAfterDate and
 * isFinished all read lastAttempt, which is captured at construction. They therefore describe the
 * connection as it was when this object was built.
 */
package onlineBanking.backend.objects

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import java.util.Date
import onlineBanking.objects.MPOBProvider

@TagPrefix(prefix = "OnlineBanking")
class OBSEConnection(

    connection: SEConnection,
    source: MPOBProvider.Source,
    logger: ILogger

): MPOBConnection(logger, connection, source) {

    val countryCode = connection.countryCode
    val createdAt = connection.createdAt
    val dailyRefresh = connection.automaticRefresh
    private val lastConsentId = connection.lastConsentId
    val lastAttempt = connection.lastAttempt
    /**
     * This is read from lastAttempt, so it is null when that attempt has no success time.
     */
    val lastSuccessAt = connection.lastAttempt.successAt
    val nextRefreshPossibleAt = connection.nextRefreshPossibleAt
    val providerCode = connection.providerCode

    init {
        customerId = connection.customerId
        updatedAt = connection.updatedAt
    }


    enum class Stage {
        Start,
        Connect,
        Interactive,
        FetchHolderInfo,
        FetchAccounts,
        FetchRecent,
        FetchFull,
        Disconnect,
        Finish,
        Undefined
    }
    /**
     * Only the last entry of lastStage counts. A null or empty list, or a name outside the listed
     * strings, gives Undefined; for example, "fetch_full" maps to FetchFull.
     */
    val stage: Stage get() {
        with(lastAttempt.lastStage?.lastOrNull()?.name) {
            return when (this) {
                "start" -> Stage.Start
                "connect" -> Stage.Connect
                "interactive" -> Stage.Interactive
                "fetch_holder_info" -> Stage.FetchHolderInfo
                "fetch_accounts" -> Stage.FetchAccounts
                "fetch_recent" -> Stage.FetchRecent
                "fetch_full" -> Stage.FetchFull
                "disconnect" -> Stage.Disconnect
                "finish" -> Stage.Finish
                else -> Stage.Undefined
            }
        }
    }
    /**
     * The check is strict, so it returns false when the attempt's updatedAt equals the given date
     * or is absent.
     */
    fun lastAttemptAfterDate(date: Date): Boolean {
        lastAttempt.updatedAt?.let {  return it.after(date) } ?: return false
    }
    /**
     * Both conditions are needed: a Finish stage without a success time does not count as
     * finished.
     */
    fun isFinished(): Boolean {
        return lastSuccessAt != null && stage == Stage.Finish
    }
}
