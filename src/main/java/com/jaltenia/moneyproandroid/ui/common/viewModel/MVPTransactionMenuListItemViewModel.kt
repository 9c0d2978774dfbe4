/*
 * Carries visibility, presence and enabled flags for five transaction menu buttons, plus an
 * optional handler with one click callback per button.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel

class MVPTransactionMenuListItemViewModel: MVPBaseCellViewModel() {
    var handler: Handler? = null
    var descriptionButtonVisibility = true
    var imageButtonVisibility = true
    var checkButtonVisibility = true
    var payeeButtonVisibility = true
    var classTypeButtonVisibility = true
    /**
     * These Exist flags are separate from the Visibility flags above; all of them start false,
     * while every button starts visible.
     */
    var descriptionExist = false
    var imageExist = false
    var checkExist = false
    var payeeExist = false
    var classTypeExist = false
    var buttonsEnabled = true

    interface Handler {
        fun onDescriptionButtonClick()
        fun onImageButtonClick()
        fun onCheckButtonClick()
        fun onPayeeButtonClick()
        fun onClassTypeButtonClick()
    }
}
