/*
 * Holds one attempt record and fills it from a JSON object through read, an override of SEObject.
 * read copies each field from its snake_case key, turning timestamps into Dates with parseUTCDate
 * and the fetch range with parseDate. It hands the nested last_stage object to SELastStage.read.
 * If any key is missing, the org.json getters throw JSONException out of read, and fields assigned
 * before that point keep their new values.
 */
package onlineBanking.backend.objects

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

/**
 * Until read runs, most date fields hold the time the instance was built, while updatedAt and
 * lastStage start null.
 */
@TagPrefix(prefix = "OnlineBanking")
data class SELastAttempt(
        var id: String = "",
        var createdAt: Date? = Date(),
        var failAt: Date? = Date(),
        var failErrorClass: String = "",
        var failMessage: String = "",
        var finished: Boolean = false,
        var finishedRecent: Boolean = false,
        var fromDate: Date? = Date(),
        var toDate: Date? = Date(),
        var interactive: Boolean = false,
        var locale: String = "",
        var partial: Boolean = false,
        var successAt: Date? = Date(),
        var updatedAt: Date? = null,
        var lastStage: ArrayList<SELastStage>? = null

) : SEObject() {
    @Throws(JSONException::class)
    override fun read(json: JSONObject) {
        id = json.getString("id")
        createdAt = parseUTCDate(json.getString("created_at"))
        // A JSON null comes back from getString as the text "null", which parseUTCDate reads as
        // null.
        failAt = parseUTCDate(json.getString("fail_at"))
        failErrorClass = json.getString("fail_error_class")
        failMessage = json.getString("fail_message")
        finished = json.getBoolean("finished")
        finishedRecent = json.getBoolean("finished_recent")
        // The fetch range bounds go through parseDate, not parseUTCDate like the other timestamps.
        fromDate = parseDate(json.getString("fetch_from_date"))
        interactive = json.getBoolean("interactive")
        locale = json.getString("locale")
        partial = json.getBoolean("partial")
        // A null success_at is handled like fail_at, so successAt becomes null.
        successAt = parseUTCDate(json.getString("success_at"))
        toDate = parseDate(json.getString("fetch_to_date"))
        updatedAt = parseUTCDate(json.getString("updated_at"))
        // last_stage is a single object, not an array, so each read replaces lastStage with a new
        // one-element list and drops any earlier entries.
        var jsonObject = json.getJSONObject("last_stage")
        lastStage = ArrayList()
        var stage = SELastStage()
        stage.read(jsonObject)
        lastStage?.add(stage)


    }
}
