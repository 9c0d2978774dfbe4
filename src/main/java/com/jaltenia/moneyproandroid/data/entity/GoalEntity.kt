/*
 * Holds one goal record as an immutable, serializable value that exposes its key, name and image
 * through IGuideEntity; four fields use custom serializers.
 */
package com.jaltenia.moneyproandroid.data.entity

import com.jaltenia.moneyproandroid.data.serializers.IntToBooleanSerializer
import com.jaltenia.moneyproandroid.data.serializers.LongToBooleanSerializer
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class GoalEntity(
    override val primaryKey: String = MPObject.UUID(),
    override val name: String = "",
    override val imageName: String = "",
    val type: Int = 0,
    val periodicityType: Int = 2,
    @Serializable(with = IntToBooleanSerializer::class) val isAllCategories: Boolean = true,
    val sum: Double = 0.0,
    val currencyKey: String = "",
    @Serializable(with = LongToBooleanSerializer::class) val creationDate: Date = Date(),
    @Serializable(with = IntToBooleanSerializer::class) val isCompleted: Boolean = false,
    val achievementSum: Double = 0.0,
    @Serializable(with = LongToBooleanSerializer::class) val achievementDate: Date = Date(0)
) : IGuideEntity
