/*
 * Declares starting a refresh for one account of one provider.
 */
package onlineBanking.logic

interface IRefreshManager {
    fun refresh(providerUID: String, accountID: String)
}
