/*
 * Exposes refresh states keyed by string through a state flow.
 */
package onlineBanking.logic

import kotlinx.coroutines.flow.StateFlow

interface IOBRefreshStateProvider {
    val refreshInfoFlow : StateFlow<HashMap<String, MPOnlineBankingRefreshStateManager.RefreshState>>
}
