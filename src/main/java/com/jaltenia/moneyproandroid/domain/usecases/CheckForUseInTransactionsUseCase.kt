/*
 * Checks whether a category or any of its direct subcategories is referenced by a split
 * transaction whose parent transaction is not deleted. The suspend invoke runs one parameterized
 * SQL query through the database executor. invokeAsync launches that same call in the application
 * scope and hands the result to a callback.
 */
package com.jaltenia.moneyproandroid.domain.usecases

import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.hilt.modules.ApplicationScope
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Singleton
class CheckForUseInTransactionsUseCase @Inject constructor(
    private val logger: ILogger,
    private val executor: MPDatabaseExecutor,
    @ApplicationScope private val scope: CoroutineScope
) {
    suspend operator fun invoke(category: MPCategory): Boolean {
        // The parent key comes first, then each subcategory key, with one "?" placeholder per key.
        // Only one level of subcategories is included.
        val categoryIds = listOf(category.primaryKey) + category.subcategories.map { it.primaryKey }

        return executor.withDatabase { database ->
            val query = """
                SELECT 1 FROM `splitTransaction` 
                WHERE `splitTransaction`.`categoryPrimaryKey` IN (${categoryIds.joinToString(",") { "?" }}) 
                AND EXISTS (
                    SELECT 1 FROM `transactions` 
                    WHERE `transactions`.`primaryKey` = `splitTransaction`.`transactionsPrimaryKey` 
                    AND `transactions`.`isDeleted` = 0
                ) 
                LIMIT 1
            """.trimIndent()

            // moveToFirst is true only if the LIMIT 1 query found a row, so it serves as the
            // result. The use block closes the cursor.
            database.rawQuery(query, categoryIds.toTypedArray()).use { cursor ->
                cursor.moveToFirst()
            }
        }
    }

    @Deprecated(
        "Java support only. Transition to Kotlin suspend invoke as soon as possible.",
        ReplaceWith("invoke(category)"),
        DeprecationLevel.WARNING
    )
    fun invokeAsync(category: MPCategory, callback: (exists: Boolean) -> Unit) {
        // The callback runs in the application scope's context, not necessarily on the caller's
        // thread.
        scope.launch {
            try {
                val result = invoke(category)
                callback(result)
            } catch (e: Exception) {
                logger.exception("CheckForUseInTransactionsUseCase", e)
                // On failure, treat the category as in use
                callback(true)
            }
        }
    }
}
