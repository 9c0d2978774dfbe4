/*
 * Reads PushedProfiles into a read-only map of profile key to integer; a missing object yields an
 * empty map, and a non-integer value makes getInt throw.
 */
package sync.logic.requests.push

import org.json.JSONObject

class MPSyncPushResponse(response: JSONObject) {
    val pushedProfiles: Map<String, Int>

    init {
        val produced: MutableMap<String, Int> = mutableMapOf()
        if (response.has("PushedProfiles")) {
            val profiles = response.getJSONObject("PushedProfiles")
            for (key in profiles.keys()) {
                produced[key] = profiles.getInt(key)
            }
        }
        pushedProfiles = produced.toMap()
    }
}
