/*
 * Base state for a list cell: a type number, a divider flag reachable through several accessor
 * names, a location flag and four item offsets.
 */
package com.jaltenia.moneyproandroid.mvp

open class MVPBaseCellViewModel {
    var type: Int = 0
        /**
         * The generated setters get new JVM names so they don't clash with the explicit setType
         * and setDrawDivider functions.
         */
        @JvmName("setTypeValue") set

    fun setType(type: Int) {
        this.type = type
    }
    var isDrawDivider: Boolean = true
        @JvmName("setIsDrawDivider") set

    fun setDrawDivider(drawDivider: Boolean) {
        isDrawDivider = drawDivider
    }

    /**
     * The same flag under the name that the presenters use.
     */
    var drawDivider: Boolean
        @JvmName("getDrawDividerFlag") get() = isDrawDivider
        @JvmName("setDrawDividerFlag") set(value) {
            isDrawDivider = value
        }
    var isLocationForPosition: Boolean = true
    var itemOffsets: IntArray = intArrayOf(0, 0, 0, 0)
}
