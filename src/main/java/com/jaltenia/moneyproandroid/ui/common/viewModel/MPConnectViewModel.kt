/*
 * Holds the state for a connect view. The provider source is resolved once from the region, and
 * the top margin is converted to pixels from the given density. The caller assigns the handlers
 * later.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import kotlin.math.roundToInt

import onlineBanking.logic.IMPProviderRegion
import onlineBanking.objects.MPOBProvider

class MPConnectViewModel(providerRegion: IMPProviderRegion, density: Float) {
    var switchHandler: Handler? = null
    var isExpanded: Boolean = false
    var connectButtonHandler: Handler? = null
    var description: String = ""
    var providerSource: MPOBProvider.Source
    var topMargin: Int

    interface Handler {
        fun onClick()
    }

    init {
        this.providerSource = providerRegion.getProviderForRegion()
        // Five units scaled by density: 3.0 gives 15 px, and 2.625 gives 13.125, which rounds to
        // 13.
        this.topMargin = (5 * density).roundToInt()
    }
}
