/*
 * Declares a check of whether an online-banking account is connected.
 */
package onlineBanking.logic

import onlineBanking.objects.MPOBAccount

interface IConnectChecker {
    fun isAccountConnected(account: MPOBAccount): Boolean
}
