/*
 * Holds mutable state for a segmented-control cell: the segment labels, the selected index into
 * them, and a callback of the control's own type. The cell starts hidden.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel

import com.jaltenia.moneyproandroid.controls.MPSegmentedControl
import com.jaltenia.moneyproandroid.mvp.MVPBaseCellViewModel
import java.util.ArrayList

class MVPSwitcherCellViewModel : MVPBaseCellViewModel() {

    var elements: ArrayList<String> = ArrayList()

    var callback: MPSegmentedControl.MPSegmentedControlCallback? = null

    var padding : Array<Int> = arrayOf(15, 0, 15, 8)

    var isVisible = false

    /**
     * Index 0 picks the first label; while elements is empty, it points at no label.
     */
    var selectedIndex: Int = 0
}
