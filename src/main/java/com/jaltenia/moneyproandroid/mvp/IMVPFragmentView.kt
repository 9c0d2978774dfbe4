/*
 * What a fragment offers its presenter: a current-state check, a progress indicator and action bar
 * setup.
 */
package com.jaltenia.moneyproandroid.mvp

import com.jaltenia.moneyproandroid.ui.common.viewModel.MVPActionBarViewModel

interface IMVPFragmentView {
    fun isCurrent(): Boolean

    fun startProgress()

    fun stopProgress()

    fun setActionBarViewModel(model: MVPActionBarViewModel)
}
