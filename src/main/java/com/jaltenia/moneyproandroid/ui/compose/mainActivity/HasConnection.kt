/*
 * Reports connectivity as exactly the network manager's reachability check, with no caching.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

private suspend fun MainActivityScreenModel.hasConnection(): Boolean {
    return networkManager.canReachMoneyPro()
}
