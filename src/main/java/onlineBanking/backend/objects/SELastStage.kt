/*
 * Holds one stage of an attempt, filled by read from its id, name and timestamp keys.
 * SELastAttempt.read creates one of these for its last_stage object. If a key is missing,
 * getString throws JSONException out of read.
 */
package onlineBanking.backend.objects

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import org.json.JSONException
import org.json.JSONObject
import java.util.Date

@TagPrefix(prefix = "OnlineBanking")

data class SELastStage(
        var id: String = "",
        var name: String = "",
        var createdAt: Date? = Date(),
        var updatedAt: Date? = Date()

) : SEObject() {
    @Throws(JSONException::class)
    override fun read(json: JSONObject) {
        id = json.getString("id")
        name = json.getString("name")
        createdAt = parseUTCDate(json.getString("created_at"))
        updatedAt = parseUTCDate(json.getString("updated_at"))
    }
}
