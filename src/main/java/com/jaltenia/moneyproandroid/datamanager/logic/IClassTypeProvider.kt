package com.jaltenia.moneyproandroid.datamanager.logic

import kotlinx.coroutines.flow.StateFlow

interface IClassTypeProvider {

    /**
     * Class types that are not deleted; null until the first fetch has finished.
     */
    val classTypesFlow: StateFlow<List<MPClassType>?>

    /**
     * A snapshot of the flow's current value. It does not suspend or wait for updates.
     */
    fun getClassTypes(): List<MPClassType>? = classTypesFlow.value

    fun getClassType(classTypeId: String): MPClassType?

    suspend fun safeFetchClassType(classTypeId: String): MPClassType?

    suspend fun safeClassTypes(): List<MPClassType>
}

/**
 * The same snapshot as getClassTypes(), read as a property.
 */
val IClassTypeProvider.classTypes: List<MPClassType>?
    get() = getClassTypes()
