/*
 * Generic contract for objects that produce a copy of type T through clone.
 */
package com.jaltenia.moneyproandroid.datamanager.base

interface IMPClonable<T> {
    fun clone(): T
}
