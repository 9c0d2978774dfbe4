/*
 * Converts an org.json array into a string array of the same length, holding each element's
 * toString, so nested objects and arrays come out as JSON text.
 */
package onlineBanking.utils

import org.json.JSONArray
import org.json.JSONException

class MPJSONUtils {
    companion object {
        @Throws(JSONException::class)
        fun toStringArray(jsonArray: JSONArray): Array<String?> {
            val arr = arrayOfNulls<String>(jsonArray.length())
            for (i in arr.indices) {
                arr[i] = ""
            }
            for (i in 0 until jsonArray.length()) {
                arr[i] = jsonArray[i].toString()
            }

            return arr
        }
    }
}
