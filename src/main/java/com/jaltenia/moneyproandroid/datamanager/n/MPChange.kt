/*
 * Concrete change that serves both as a subscription filter and as a delivered event: a type and
 * mask pair where null acts as a wildcard, with an optional payload attached fluently.
 */
package com.jaltenia.moneyproandroid.datamanager.n

class MPChange @JvmOverloads constructor(
    override var type: String? = null,
    override var mask: String? = null
) : IMPChange {
    constructor(zclass: Class<*>, mask: String?) : this(zclass.name, mask)

    private var payload: Any? = null

    fun withObject(payload: Any): MPChange {
        this.payload = payload
        return this
    }

    override fun <T> getObject(): T {
        return payload as T
    }

    /**
     * If either type is null the result is true; otherwise types must match ignoring case, and
     * masks are compared only when both are set, e.g. ("A","x") against ("a",null) is true but
     * against ("B","x") is false.
     */
    override fun isIntersectingWith(change: IMPChange?): Boolean {
        if (change?.type != null && type != null) {
            if (type.equals(change.type, true)) {
                return if (mask != null && change.mask != null) {
                    mask.equals(change.mask, true)
                } else true
            }
            return false
        }
        return true
    }

    override fun description(): String {
        return (type ?: "*") + " : " + (mask ?: "*")
    }
}
