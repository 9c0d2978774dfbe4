/*
 * Keeps one JSON cache file of online-banking providers per source in the app's files directory,
 * plus preferred-bank ids and the last-update check through secure storage. cacheProviders reads a
 * source's current file with cachedProviders(source), merges the incoming list into it by uniqueId
 * and rewrites the whole file through saveProviders and writeCacheForSource. Reads report a Hit, a
 * Miss or a Corrupted result, and a corrupted file is deleted. cachedProviders() joins the Hit
 * results of every source. Building an instance first deletes any file in the files directory
 * whose name contains "BankList.json".
 */
package onlineBanking.logic

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils
import java.io.File
import java.io.FileWriter

@TagPrefix(prefix = "OnlineBanking")
class MPOBProviderCacheManager(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val accountSettingsProvider: IAccountSettingsProvider,
) {

    /**
     * Miss covers a missing, unreadable or blank file; Corrupted means the text did not parse and
     * the file was deleted.
     */
    sealed class CacheReadResult {
        data class Hit(val value: List<MPOBProvider>) : CacheReadResult()
        data object Miss : CacheReadResult()
        data object Corrupted : CacheReadResult()
    }

    /**
     * The cleanup runs synchronously on whichever thread builds the instance.
     */
    init {
        logger.d(this.tag(), "{init}")
        cleanCacheFolder()
    }

    /**
     * Cache list of supported providers for [source]
     */
    suspend fun cacheProviders(
        source: MPOBProvider.Source,
        providers: List<MPOBProvider>,
    ) = withContext(Dispatchers.IO) {

        logger.d(tag(), "{cacheProviders} providers to cache: ${providers.size} | $source")

        // A Corrupted read has already deleted the file, so both Miss and Corrupted start the
        // merge from an empty list.
        val cacheFile = cachedProviders(source)
        val alreadyCached = when (cacheFile) {
            is CacheReadResult.Hit -> cacheFile.value
            is CacheReadResult.Miss -> emptyList()
            is CacheReadResult.Corrupted -> emptyList()
        }

        // LinkedHashMap keeps insertion order, and replacing a key keeps that key's place. For
        // example, cached [A, B] with incoming [B' active, C active, A inactive] becomes [B', C].
        val providersMap = LinkedHashMap<String, MPOBProvider>(alreadyCached.size + providers.size)

        alreadyCached.forEach { providersMap[it.uniqueId] = it }

        logger.d(tag(), "{cacheProviders} already cached: ${providersMap.size} | $source")

        providers.forEach {
            when {
                // Active providers are added or replace the cached entry with the same uniqueId;
                // inactive ones are removed.
                it.isActive -> providersMap[it.uniqueId] = it
                providersMap.remove(it.uniqueId) == null -> logger.d(tag(), "{cacheProviders} Inactive bank was ignored (not in cache): ${it.id} | $source")
            }
        }

        // The file is rewritten with the merged list, not appended to.
        saveProviders(source, providersMap.values.toList())
    }

    /**
     * Returns list of static provides.
     */
    suspend fun cachedProviders(): List<MPOBProvider> {
        // Results are concatenated in the order of MPOnlineBankingProviderManager.sources, with no
        // dedup across sources. Miss and Corrupted sources add nothing, and reading a corrupted
        // file deletes it as a side effect.
        val providers = ArrayList<MPOBProvider>()
        MPOnlineBankingProviderManager.sources.forEach {
            when (val result = cachedProviders(it)) {
                is CacheReadResult.Hit -> providers.addAll(result.value)
                else -> Unit
            }
        }
        return providers
    }

    /**
     * Reads cached providers for [source].
     */
    suspend fun cachedProviders(source: MPOBProvider.Source): CacheReadResult = withContext(Dispatchers.IO) {
        val cacheFile = cacheFileForSource(source)
        if (cacheFile.exists().not()) {
            return@withContext CacheReadResult.Miss
        }

        val data: String = try {
            cacheFile.readText(Charsets.UTF_8)
        } catch (t: Throwable) {
            logger.d(tag(), "{cachedProviders} failed to read cache for source=$source")
            logger.exception(tag(), t)
            return@withContext CacheReadResult.Miss
        }

        if (data.isBlank()) {
            return@withContext CacheReadResult.Miss
        }

        try {
            // A stored empty array "[]" gives a Hit with an empty list, not a Miss.
            val result = Gson().fromJson(data, Array<MPOBProvider>::class.java).toList()
            logger.d(tag(), "{cachedProviders} providers for $source size: ${result.size}")
            CacheReadResult.Hit(result)
        } catch (e: Exception) {
            logger.d(
                tag(),
                "{cachedProviders} cache is corrupted for source=$source. Deleting cache file."
            )
            logger.exception(tag(), e)
            // runCatching keeps a failed delete from replacing the Corrupted result with an
            // exception.
            runCatching { cacheFile.delete() }
            CacheReadResult.Corrupted
        }
    }

    suspend fun cachePreferredBank(bank: MPOBProvider) {
        logger.d(this@MPOBProviderCacheManager.tag(), "{cachePreferredBank} ${bank.uniqueId}")
        // Only the uniqueId is stored, not the provider object.
        accountSettingsProvider.secureStorage().addPreferredBank(bank.uniqueId)
    }

    /**
     * Check if cached providers were updated more than a day ago.
     */
    suspend fun isCacheExpired(): Boolean {
        // With no recorded date the cache counts as expired. A date 25 hours old gives 90,000,000
        // ms, which is more than 86,400,000, so it is expired. Exactly 24 hours is not, because
        // the check is strict.
        val lastUpdateDate = lastUpdateDate() ?: return true
        return System.currentTimeMillis() - lastUpdateDate > UPDATE_INTERVAL
    }

    /**
     * Remove provider from preferred for [providerUID]
     */
    suspend fun removeProviderForUID(providerUID: String) {
        accountSettingsProvider.secureStorage().removePreferredBank(providerUID)
    }

    private fun saveProviders(
        source: MPOBProvider.Source,
        providers: List<MPOBProvider>,
    ) {
        logger.d(this@MPOBProviderCacheManager.tag(), "{saveProviders} write ${providers.size} providers for source $source")

        // Written as a JSON array, matching the Array<MPOBProvider> type that cachedProviders
        // parses.
        val providersJson = Gson().toJson(providers, object : TypeToken<ArrayList<MPOBProvider>>() {}.type)
        writeCacheForSource(source, providersJson)
    }

    private fun writeCacheForSource(source: MPOBProvider.Source, data: String) {
        val cacheFile = cacheFileForSource(source)
        if (cacheFile.exists().not()) {
            cacheFile.createNewFile()
        }
        // FileWriter without append truncates the file, so the new JSON replaces the old content.
        // When called from cacheProviders this runs on the IO dispatcher.
        val writer = FileWriter(cacheFile)
        writer.write(data)
        writer.flush()
        writer.close()
    }

    private suspend fun lastUpdateDate(): Long? {
        return accountSettingsProvider.secureStorage().getLastProvidersUpdateDate()
    }

    private fun cleanCacheFolder() {
        val filesForCache = applicationContext.filesDir
        if (filesForCache == null) {
            System.out.print("${tag()}: No files fir for clean")
            return
        }

        val files = filesForCache.listFiles()
        // The listed names go to standard output, not to the logger.
        System.out.print("${tag()}: ${(files ?: arrayOf()).joinToString(",") { it.name }}")
        // Each matching file is deleted, and whether the delete succeeded is logged.
        files?.filter { it.isFile && it.name.contains("BankList.json") }?.forEach {
            val success = it.delete()
            logger.d(this@MPOBProviderCacheManager.tag(), "{cleanCacheFolder} ${it.name} deleted=$success")
        }
    }

    private fun cacheFileForSource(source: MPOBProvider.Source): File {
        // The path is "<short name>_Cache.json" in filesDir, with the short name taken from
        // OnlineBankingUtils.getShortNameForSource.
        return File(
            applicationContext.filesDir,
            String.format("%s_Cache.json", OnlineBankingUtils.getShortNameForSource(source))
        )
    }

    companion object {
        /**
         * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day, and the L suffix makes it a Long.
         */
        private const val UPDATE_INTERVAL = 1000 * 60 * 60 * 24L
    }

}
