/*
 * Wraps the online backend's Plaid item calls. Lookups by institution or item id search the full
 * item list fetched from the backend. Each successful fetch also starts a background job on the
 * class's own scope that sets a webhook on items lacking one. Create, update and remove pass
 * straight through to the backend. A shared synchronized set stops two overlapping fetches from
 * updating the same item's webhook at once, and the sandbox reset runs one reset per fetched item
 * in parallel.
 */
package onlineBanking.logic.plaid

import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import onlineBanking.backend.objects.PlaidItem
import onlineBanking.logic.IMPOBLogic
import onlineBanking.logic.MPOnlineBankingConnectionManager
import java.util.Collections
import java.util.LinkedHashSet

@TagPrefix("OnlineBanking")
public class PlaidItemManager(
    private val logger: ILogger,
    private val bankingLogic: IMPOBLogic,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + CoroutineName("Plaid Items"))
) {
    // Item ids whose webhook update is currently running
    private val updatingItemIds = Collections.synchronizedSet(LinkedHashSet<String>())

    public suspend fun fetchItemForInstitution(institutionId: String): Result<PlaidItem> {
        // Returns the first matching item; mapCatching turns the not-found throw into a failed
        // Result, while a failed fetch passes through unchanged.
        return fetchItems().mapCatching { items ->
            items.find {
                it.institutionId == institutionId
            } ?: throw MPOnlineBankingConnectionManager.ConnectionNotFoundException(institutionId)
        }
    }

    public suspend fun fetchItem(itemId: String): Result<PlaidItem> {
        return fetchItems().mapCatching { items ->
            items.find {
                it.itemId == itemId
            } ?: throw MPOnlineBankingConnectionManager.ConnectionNotFoundException(itemId)
        }
    }

    public suspend fun fetchItems(): Result<List<PlaidItem>> {
        val result = bankingLogic.onlineBackendManager.fetchPlaidItems()
        // The webhook job is launched, not awaited, so callers get the fetch result without
        // waiting for any webhook update.
        result.getOrNull()?.let { items ->
            scope.launch {
                updateWebhooksIfNeeded(items)
            }
        }
        return result
    }

    private suspend fun updateWebhooksIfNeeded(items: List<PlaidItem>) {
        // A null webhook and an empty webhook both count as missing.
        val itemsToUpdate = items.filter { it.webhook.isNullOrEmpty() }
        itemsToUpdate.forEach {
            var canUpdate = false
            try {
                // add returns false when another run already holds this id, so the item is skipped
                // in this pass rather than waited on.
                canUpdate = updatingItemIds.add(it.itemId)
                if (canUpdate) {
                    val result = bankingLogic.onlineBackendManager.updateWebhookForItem(it.itemId)
                    logger.d(tag(), "Update Webhook for ${it.itemId}: $result")
                }
            } finally {
                // Only the run that added the id removes it, so a skipping run never clears
                // another run's claim; finally releases it even if the update throws.
                if (canUpdate) updatingItemIds.remove(it.itemId)
            }
        }
    }

    public suspend fun removeItem(itemId: String): Result<String> {
        return bankingLogic.onlineBackendManager.removePlaidItem(itemId)
    }

    public suspend fun createItem(publicToken: String, institutionId: String): Result<String> {
        return bankingLogic.onlineBackendManager.createPlaidItem(publicToken, institutionId)
    }

    public suspend fun updateItem(itemId: String): Result<String> {
        return bankingLogic.onlineBackendManager.updatePlaidItem(itemId)
    }

    public suspend fun sandboxResetAllItems(): Result<Unit> = coroutineScope {
        logger.d(tag(), "{sandboxResetAllItems}")
        val itemsResult = fetchItems()
        // A failed fetch returns that failure at once and no reset is attempted.
        val items = itemsResult.getOrElse { return@coroutineScope Result.failure(it) }
        val results = items.map { item -> async {
            val result = sandboxResetItem(item.itemId)
            if (result.isSuccess) {
                logger.d(tag(), "reset ${item.itemId} success")
            }
            result
        } }.awaitAll()
        // Returns the first failure in item order, or success when every reset succeeded or there
        // were no items.
        return@coroutineScope results.find { it.isFailure } ?: Result.success(Unit)
    }

    private suspend fun sandboxResetItem(itemId: String): Result<Unit> {
        return bankingLogic.onlineBackendManager.sandboxPlaidResetItem(itemId)
    }
}
