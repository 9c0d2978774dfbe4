package com.jaltenia.moneyproandroid.datamanager.utils

import com.jaltenia.moneyproandroid.domain.model.MPCategory

/**
 * Converts [MPCategory] to an SQL filter of equality expressions joined with OR.
 * Includes subcategory IDs that are not marked as deleted.
 */
fun Array<MPCategory>.toSqlFilter(fieldName: String): String {
    // Example: category "a" with live subcategory "b" and deleted "c", fieldName "cat", gives "cat
    // = 'a' OR cat = 'b'". An empty array gives an empty string.
    return map { category ->
        listOf(category.primaryKey) + category.subcategories
            .filterNot { it.isDeleted }
            .map { it.primaryKey }
    }
    .flatten()
    .distinct()
    // Single quotes are doubled so a key cannot break out of the SQL string literal
    .joinToString(" OR ") { "$fieldName = '${it.replace("'", "''")}'" }
}
