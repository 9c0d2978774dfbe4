/*
 * Keeps an in-memory list of callbacks, which notifyObservers() calls in the order they were
 * added.
 */
package com.jaltenia.moneyproandroid.logic.settings

open class MPSettings {

    private val observers = ArrayList<() -> Unit>()

    fun addObserver(observer: () -> Unit) {
        observers.add(observer)
    }

    /**
     * Removes only a callback equal to the one added, so callers must keep the same lambda
     * instance.
     */
    fun removeObserver(observer: () -> Unit) {
        observers.remove(observer)
    }

    protected fun notifyObservers() {
        observers.forEach { it() }
    }
}
