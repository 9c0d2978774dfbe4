/*
 * Holds a category list's flow type, which defaults to 2 (expense per the comment), an editing
 * flag, and a handler notified when a category is shown or selected.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.domain.model.MPCategory

class MVPCategoryListViewModel {

    // 2 - расход
    var flowType = 2
    var isEditing = false
    var handler: Handler? = null

    interface Handler {
        fun onCategoryShowed(category: MPCategory)
        fun onCategorySelect(category: MPCategory)
    }
}
