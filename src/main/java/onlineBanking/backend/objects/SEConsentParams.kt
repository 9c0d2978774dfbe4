/*
 * Holds immutable consent parameters for Gson. These are the requested scopes plus an optional
 * window given by from and to dates or a day count, and any of these may be null.
 */
package onlineBanking.backend.objects

import com.google.gson.annotations.SerializedName
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import java.util.Date
import onlineBanking.backend.requestParams.MPBaseRequestParams

@TagPrefix(prefix = "OnlineBanking")
class SEConsentParams(
    @SerializedName("scopes")
    val scopes: Array<String>,
    @SerializedName("from_date")
    val fromDate: Date?,
    @SerializedName("to_date")
    val toDate: Date?,
    @SerializedName("period_days")
    val periodDays: Long?
) : MPBaseRequestParams()
