/*
 * Exposes one setter that takes the authorized and unauthorized clients, either of which may be
 * null.
 */
package sync.logic

import com.jaltenia.moneyproandroid.datamanager.sync.MobileHubClient

interface IMPCloudRequestStaticInstance {

    fun setInternalApiClients(authClient: MobileHubClient?, unauthorizedClient: MobileHubClient?)
}
