/*
 * Keeps one JSON file of banking providers per source in app storage and answers provider lookups
 * from those files. cacheProvidersArray merges incoming providers into one source's file through
 * the executor, while the read methods decode the files on the calling thread. Preferred providers
 * are chosen from the cache by the unique ids held in secure storage, and the remote provider
 * manager is asked for them when the cache cannot supply every preferred id. needUpdate compares a
 * last-update time from secure storage with a one-day interval, and this class only reads that
 * time.
 */
package onlineBanking.logic.common

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaltenia.moneyproandroid.datamanager.base.IMPExecutor
import com.jaltenia.moneyproandroid.datamanager.base.MPDatabaseRunnable
import com.jaltenia.moneyproandroid.datamanager.utils.MPSecureStorage
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.errors.MPFailure
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileWriter
import onlineBanking.logic.IMPOBLogic
import onlineBanking.logic.MPOnlineBankingProviderManager
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils

@TagPrefix(prefix = "OnlineBanking")
class MPOBProviderCacheManager(
    private val bankingLogic: IMPOBLogic,
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val executor: IMPExecutor,
    private val secureStorage: MPSecureStorage,
) {

    /**
     * Each incoming provider is matched by uniqueId. A match is replaced when the new provider is
     * active and removed when it is inactive, and an unmatched provider is appended only when
     * active. For example, cache [A,B] with input [A inactive, C active] becomes [B,C], and cached
     * entries absent from the input survive.
     */
    fun cacheProvidersArray(array: Array<MPOBProvider>, source: MPOBProvider.Source) {
        executor.execute(object : MPDatabaseRunnable {
            override fun run() {
                logger.d(Companion.tag(), "cacheProvidersArray | providers to cache: ${array.size} | $source")
                val cached = cachedProviders(source)
                val cachedList = cached.toCollection(ArrayList())
                logger.d(Companion.tag(), "already cached: ${cached.size}")
                array.forEach {
                    // The index is looked up again for every incoming provider, so a removeAt made
                    // for an earlier provider cannot leave a stale index behind.
                    val index = cachedList.find { mu -> mu.uniqueId == it.uniqueId }?.let { mu ->
                        cachedList.indexOf(mu)
                    }
                    index?.let { mu ->
                        if (it.isActive.not()) {
                            cachedList.removeAt(mu)
                        } else {
                            cachedList[mu] = it
                        }
                    } ?: run {
                        if (it.isActive) {
                            cachedList.add(it)
                        } else {
                            logger.d(Companion.tag(), "Inactive bank was ignored: ${it.id}")
                        }
                    }
                }
                // The file is rewritten even when nothing changed.
                saveProviders(source, cachedList)
            }
        })
    }

    /**
     * Concatenates every source's list in Source enum order without removing duplicates, so a
     * provider cached under two sources appears twice. An empty file adds nothing.
     */
    fun cachedProviders(): ArrayList<MPOBProvider> {
        logger.d(tag(), "read cached providers")
        val providers = ArrayList<MPOBProvider>()
        val gson = Gson()

        MPOBProvider.Source.values().forEach { source ->
            logger.d(tag(), "read for source  $source")
            val providersString = file(source).readText()
            if (providersString.isNotEmpty()) {
                providers.addAll(
                    gson.fromJson(
                        providersString,
                        Array<MPOBProvider>::class.java,
                    ),
                )
                // This logs the running total across sources, not the count for this source.
                logger.d(tag(), "providers size: ${providers.size}")
            }
        }
        return providers
    }

    /**
     * Returns a new mutable list, which the merge edits in place before saving.
     */
    fun cachedProviders(source: MPOBProvider.Source): ArrayList<MPOBProvider> {
        logger.d(tag(), "read cached providers for $source")
        val providers = ArrayList<MPOBProvider>()
        val gson = Gson()
        val providersString = file(source).readText()
        if (providersString.isNotEmpty()) {
            providers.addAll(
                gson.fromJson(
                    providersString,
                    Array<MPOBProvider>::class.java,
                ),
            )
            logger.d(tag(), "providers size: ${providers.size}")
        }
        return providers
    }

    /**
     * Answers from the cache only when the number of preferred providers found there equals the
     * number of preferred codes. Otherwise the full code set is fetched remotely, and that result
     * goes to the callback instead. For example, codes [x,y] with only x cached gives 1 against 2,
     * so both are fetched.
     */
    fun preferredProviders(callback: MPOnlineBankingProviderManager.FetchProvidersCallback) {
        logger.d(tag(), "preferredProviders")
        val preferredCodes = secureStorage.preferredBanks
        val cached = cachedProviders()
        val fetched = arrayListOf<MPOBProvider>()
        cached.forEach { if (preferredCodes.contains(it.uniqueId)) fetched.add(it) }

        logger.d(tag(), "preferred codes: ${preferredCodes.contentToString()}")
        logger.d(tag(), "fetched preferred providers size: ${fetched.size}")

        if (fetched.size != preferredCodes.size) {
            bankingLogic.providerManager.fetchProviders(
                preferredCodes.toSet(),
                object : MPOnlineBankingProviderManager.FetchProvidersCallback {
                    override fun onProvidersFetched(providers: ArrayList<MPOBProvider>) {
                        callback.onProvidersFetched(providers)
                    }

                    override fun onFailure(error: MPFailure) {
                        callback.onFailure(error)
                    }
                },
            )
        } else {
            callback.onProvidersFetched(fetched)
        }
    }

    /**
     * Only the id is stored. preferredProviders can avoid a fetch only if the provider itself is
     * also in a cache file.
     */
    fun cachePreferredBank(bank: MPOBProvider) {
        logger.d(tag(), "cachePreferredBank: ${bank.uniqueId}")
        secureStorage.addPreferredBank(bank.uniqueId)
    }

    /**
     * A stored time 25 hours old gives 90,000,000 ms, which is more than 86,400,000, so this
     * returns true.
     */
    fun needUpdate(): Boolean {
        val lastUpdateDate = lastUpdateDate()
        logger.d(tag(), "needUpdate | last update date: $lastUpdateDate")
        return lastUpdateDate == null || System.currentTimeMillis() - lastUpdateDate > UPDATE_INTERVAL
    }

    /**
     * Searches all sources and returns the first match in enum order.
     */
    fun getProviderForId(providerId: String): MPOBProvider? {
        return cachedProviders().find { it.uniqueId == providerId }
    }

    /**
     * Only the preferred id is dropped, and any cached file entry stays.
     */
    fun removeProviderForUID(providerUID: String) {
        secureStorage.removePreferredBank(providerUID)
    }

    private fun saveProviders(source: MPOBProvider.Source, array: ArrayList<MPOBProvider>) {
        logger.d(Companion.tag(), "save ${array.size} providers for source $source")
        val gson = Gson()
        // The TypeToken supplies the generic list type, and the JSON array it produces is what the
        // Array<MPOBProvider> reads decode.
        val json = gson.toJson(array, object : TypeToken<ArrayList<MPOBProvider>>() {}.type)
        write(source, json)
    }

    private fun lastUpdateDate(): Long? {
        return secureStorage.lastProvidersUpdateDate
    }

    private fun write(source: MPOBProvider.Source, data: String) {
        logger.d(Companion.tag(), "write for source $source")
        val file = file(source)
        // FileWriter opened without append truncates the file, so it holds only the latest list.
        val fileWriter = FileWriter(file)
        fileWriter.write(data)
        fileWriter.flush()
        fileWriter.close()
    }

    private fun file(source: MPOBProvider.Source): File {
        // The file sits in filesDir, named from the source's short name plus "_BankList.json".
        val file = File(
            applicationContext.filesDir,
            String.format("%s_BankList.json", OnlineBankingUtils.getShortNameForSource(source)),
        )
        // Creating the file when it is absent makes readText return "" instead of throwing, and
        // the readers treat "" as no providers.
        if (!file.exists()) {
            file.createNewFile()
        }

        return file
    }

    companion object {
        /**
         * 86,400,000 ms.
         */
        private const val UPDATE_INTERVAL = 24 * 60 * 60 * 1000L // one day
    }
}
