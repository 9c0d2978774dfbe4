package com.jaltenia.moneyproandroid.datamanager.logic.transaction

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable

/**
 * A database runnable that carries a value, prepared when it is made, for its run().
 */
abstract class MPRunnableT<T>(private val param: T?) : MPDatabaseRunnable() {
    fun getData(): T? = param
}
