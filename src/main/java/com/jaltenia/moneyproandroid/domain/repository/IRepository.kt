/*
 * Generic contract for IEntity repositories, offering only an existence check by nullable key.
 */
package com.jaltenia.moneyproandroid.domain.repository

import com.jaltenia.moneyproandroid.data.entity.IEntity

interface IRepository<T : IEntity> {
    fun exists(db: Any, primaryKey: String?): Boolean
}
