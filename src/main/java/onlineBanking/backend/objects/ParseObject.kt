/*
 * Base type for objects that fill their own fields from a JSON object through read.
 */
package onlineBanking.backend.objects

import org.json.JSONException
import org.json.JSONObject

abstract class ParseObject {

    @Throws(JSONException::class)
    abstract fun read(json: JSONObject)
}
