/*
 * Extends IEntity with a display name and an image name alongside the key.
 */
package com.jaltenia.moneyproandroid.data.entity

interface IGuideEntity : IEntity {
    override val primaryKey: String
    val name: String
    val imageName: String
}
