package onlineBanking.logic.common

import onlineBanking.objects.MPOBAccount

/**
 * Implementations decide per account; callers receive only a yes/no answer.
 */
interface IConnectChecker {
    /**
     * @return true if account isAccountConnected
     */
    fun isAccountConnected(account: MPOBAccount): Boolean
}
