/*
 * Serializes any subclass instance with Gson, then reparses that string into an org.json
 * JSONObject.
 */
package onlineBanking.backend.requestParams

import com.google.gson.Gson

import org.json.JSONObject

open class MPBaseRequestParams {
  fun toJson(): JSONObject {
    val gson = Gson()
    val json = gson.toJson(this)
    return JSONObject(json)
  }
}
