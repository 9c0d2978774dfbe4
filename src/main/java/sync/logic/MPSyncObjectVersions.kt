/*
 * Builds a map from table name to version number. Transactions get 3, onlineCategories get 2,
 * balances get 4, and every other name gets 1.
 */
package sync.logic

import java.util.HashMap

class MPSyncObjectVersions {
    val versions = HashMap<String, Int>()

    fun init(tableNames: List<String>) {
        for (tableName in tableNames) {
            val version = when (tableName) {
                "transactions" -> {
                    3
                }

                "onlineCategories" -> {
                    2
                }

                "balances" -> {
                    4
                }

                else -> {
                    1
                }
            }
            // init never clears the map, so entries from earlier calls stay.
            versions[tableName] = version
        }
    }

    fun getVersion(tableName: String): Int {
        return 5
    }
}
