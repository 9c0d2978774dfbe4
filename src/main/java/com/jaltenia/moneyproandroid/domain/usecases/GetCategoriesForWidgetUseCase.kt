package com.jaltenia.moneyproandroid.domain.usecases

import com.jaltenia.moneyproandroid.datamanager.MPTransactionFetcher
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseExecutor
import com.jaltenia.moneyproandroid.domain.interactor.ICategoriesProvider
import com.jaltenia.moneyproandroid.domain.model.MPCategory
import com.jaltenia.moneyproandroid.hilt.modules.ApplicationScope
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.DeprecationLevel
import kotlin.ReplaceWith

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * UseCase to collect categories used for the quick transaction adding widget
 * First step is to collect the most frequent categories for the last [TRANSACTIONS_BLOCK_SIZE] and [TRANSACTIONS_BLOCK_SIZE]x2 transactions
 * Second step is altering to popular categories chosen by Moneypro devs
 * Third step is to fill remaining categories just adding outcome plain categories
 */
@Singleton
class GetCategoriesForWidgetUseCase  @Inject constructor(
    private val logger: ILogger,
    private val executor: MPDatabaseExecutor,
    private val transactionFetcher: MPTransactionFetcher,
    private val categoriesProvider: ICategoriesProvider,
    @ApplicationScope private val scope: CoroutineScope,
) {

    companion object {
        private const val TRANSACTIONS_BLOCK_SIZE = 30

        private val DEFAULT_CATEGORY_IDS = listOf(
            "1f38ba72-a2a3-4de6-8817-301fcff6ed40",
            "533c5738-7a4c-4f35-a976-5fcc7d360f9f",
            "874028bc-3870-4ecf-9a7b-5f9dd4def0dc",
            "291a1a3a-56e8-4a90-800f-0a6cb1d87c1b",
            "94c063a6-c762-4192-b218-1c55955339c7",
            "cf60f7fd-cdbf-4f19-b03c-ee2c923235a8",
            "53da38af-9fbb-4bd0-991b-04fc3ccdf224",
            "60dc2ed6-bb36-4878-8279-ceb5169b6794"
        )
    }

    suspend operator fun invoke(categoriesCount: Int): List<MPCategory> {
        // A zero or negative count returns an empty list without querying the database.
        if (categoriesCount < 1) return emptyList()
        // A LinkedHashSet keeps insertion order and drops duplicates, so categories from earlier
        // steps keep priority in take(). This relies on MPCategory equality.
        val categories = mutableSetOf<MPCategory>()

        // First step
        // Collecting last transaction's categories frequency
        categories.addAll(frequencyCategories(TRANSACTIONS_BLOCK_SIZE))
        if (categories.isFull(categoriesCount)) {
            return categories.take(categoriesCount)
        }
        // The 60 latest transactions include the first 30, so categories already present are
        // ignored and only newly found ones are appended after them.
        categories.addAll(frequencyCategories(TRANSACTIONS_BLOCK_SIZE * 2))
        if (categories.isFull(categoriesCount)) {
            return categories.take(categoriesCount)
        }

        // Second step
        // Filling remaining slots by popular categories chosen by Moneypro
        val popularCategories = DEFAULT_CATEGORY_IDS.mapNotNull {
            // IDs with no matching category are skipped.
            categoriesProvider.fetchCategory(it)
        }
        for (category in popularCategories) {
            categories.add(category)
            if (categories.isFull(categoriesCount)) {
                return categories.take(categoriesCount)
            }
        }

        // Third step
        // Filling remaining slots by plain normal categories
        val plainCategories = categoriesProvider.outcome.flatMap { rootCategory ->
            return@flatMap rootCategory.subcategories.ifEmpty { listOf(rootCategory) }
        }

        // A root with subcategories contributes only its subcategories. A root without them
        // contributes itself.
        for (category in plainCategories) {
            categories.add(category)
            if (categories.isFull(categoriesCount)) {
                return categories.take(categoriesCount)
            }
        }

        // Taking first [categoriesCount]
        // although count should already have exact value
        return categories.toList().take(categoriesCount)
    }

    /**
     * Uses >= because one frequency step can add more categories than requested at once.
     */
    private fun Set<MPCategory>.isFull(categoriesCount: Int): Boolean {
        return size >= categoriesCount
    }

    /**
     * Method for Java compatibility.
     */
    @Deprecated(
        level = DeprecationLevel.WARNING,
        message = "Java support only. Transition to Kotlin suspend invoke as soon as possible.",
        replaceWith = ReplaceWith("invoke(listSize, baseBlockSize)")
    )
    fun invokeAsync(listSize: Int, callback: (List<MPCategory>) -> Unit) {
        scope.launch {
            try {
                // Any exception is logged and the callback then receives an empty list.
                callback.invoke(invoke(listSize))
            } catch (e: Exception) {
                logger.exception("GetCategoriesForWidgetUseCase", e)
                callback.invoke(emptyList())
            }
        }
    }

    private suspend fun frequencyCategories(limit: Int): List<MPCategory> {
        val transactions = executor.withDatabase {
            transactionFetcher.fetchTransactionsForWidget(it, limit)
        }
        // Most used categories come first. Ties keep first-seen order because the sort is stable.
        // Keys that fetchCategory cannot resolve are dropped.
        return transactions
            .flatMap { it.splitTransactions }
            .groupingBy { it.categoryPrimaryKey }
            .eachCount()
            .entries
            .sortedByDescending { it.value }
            .mapNotNull { (key, _) ->
                val monthly = categoriesProvider.fetchCategory(key) ?: return@mapNotNull null
                monthly
            }
    }
}
