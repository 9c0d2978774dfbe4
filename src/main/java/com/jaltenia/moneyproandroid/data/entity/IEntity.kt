/*
 * Requires each implementing entity to expose a string primary key.
 */
package com.jaltenia.moneyproandroid.data.entity

interface IEntity {
    val primaryKey: String
}
