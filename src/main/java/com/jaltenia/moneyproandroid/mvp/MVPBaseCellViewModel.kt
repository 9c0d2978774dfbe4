package com.jaltenia.moneyproandroid.mvp

/**
 * By default a cell draws a divider and has zero offsets.
 */
open class MVPBaseCellViewModel {
    var type: Int = 0
    var isDrawDivider: Boolean = true
    var isLocationForPosition: Boolean = true
    var itemOffsets: IntArray = intArrayOf(0, 0, 0, 0)
}
