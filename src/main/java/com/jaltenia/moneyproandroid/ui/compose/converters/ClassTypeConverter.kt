/*
 * Maps a class type to the list-item ClassType by copying only its primary key and name; it has no
 * dependencies and keeps no state.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters

import com.jaltenia.moneyproandroid.datamanager.logic.MPClassType
import com.jaltenia.moneyproandroid.ui.compose.listItems.ClassType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClassTypeConverter
    @Inject
    constructor() : IConverter<MPClassType, ClassType> {
        override suspend fun convert(obj: MPClassType): ClassType = ClassType(obj.primaryKey, obj.name)
    }
