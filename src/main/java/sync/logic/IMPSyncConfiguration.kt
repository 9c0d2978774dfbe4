/*
 * Supplies sync settings as plain strings: a bucket name, a pool ID and configuration info.
 */
package sync.logic

interface IMPSyncConfiguration {

    fun bucket(): String

    fun poolID(): String

    fun configurationInfo(): String
}
