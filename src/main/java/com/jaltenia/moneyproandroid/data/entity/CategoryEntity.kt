/*
 * Holds one category record for kotlinx.serialization; its primaryKey, name and imageName fulfil
 * IGuideEntity. Three flags go through IntToBooleanSerializer, and two of them are renamed in
 * serial form to "hidden" and "rollover", while isDeleted keeps its property name.
 */
package com.jaltenia.moneyproandroid.data.entity

import com.jaltenia.moneyproandroid.data.serializers.IntToBooleanSerializer
import com.jaltenia.moneyproandroid.datamanager.logic.MPObject
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a record can be built with no arguments or decoded from input
 * that lacks any field. Each record built without a primaryKey gets a fresh value from
 * MPObject.UUID().
 */
@Serializable
data class CategoryEntity(
    override val primaryKey: String = MPObject.UUID(),
    override val name: String = "",
    override val imageName: String = "",
    val flowType: Int = 0,
    val indexNumber: Int = 0,
    val defaultCashFlowPrimaryKey: String = "",
    val parentPrimaryKey: String = "",
    @SerialName("hidden")
    @Serializable(with = IntToBooleanSerializer::class)
    val isHidden: Boolean = false,
    val description: String = "",
    val currencyKey: String = "",
    @Serializable(with = IntToBooleanSerializer::class)
    val isDeleted: Boolean = false,
    @SerialName("rollover")
    @Serializable(with = IntToBooleanSerializer::class)
    val isRollover: Boolean = false,
) : IGuideEntity
