/*
 * Describes a change by type and mask, with a payload and an intersection test.
 */
package com.jaltenia.moneyproandroid.datamanager.n

interface IMPChange {
    val type: String?
    val mask: String?
    fun <T> getObject(): T
    fun isIntersectingWith(change: IMPChange?): Boolean
    fun description(): String

}
