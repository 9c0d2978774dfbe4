/*
 * Section cell model that holds a balance amount as text, starting at "0".
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

class MVPBalanceSectionViewModel : MVPSectionCellViewModel() {

    var amount: String = "0"
        set(value) {
            field = value
        }

}
