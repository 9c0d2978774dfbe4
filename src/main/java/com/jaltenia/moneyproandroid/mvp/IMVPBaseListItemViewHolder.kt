/*
 * Contract for list rows that bind a cell view model and restyle.
 */
package com.jaltenia.moneyproandroid.mvp

interface IMVPBaseListItemViewHolder<T : MVPBaseCellViewModel> {
    fun initWithViewModel(viewModel: T, position: Int)

    fun applyCurrentTheme()

    fun update()
}
