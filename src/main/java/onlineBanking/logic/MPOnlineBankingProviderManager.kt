/*
 * Keeps the list of online-banking providers for every source and publishes it through a
 * StateFlow. At startup it shows the cached list, then refreshes it: it downloads a zipped
 * providers file, parses one JSON file per source in parallel, writes each source's cache and
 * re-reads the combined cache into the flow. A mutex-guarded Deferred lets concurrent update calls
 * share one download. Lookups by UID filter the published list, running a forced update first if
 * that list is empty. It also stores preferred provider UIDs and, before a connect, checks that a
 * provider has a matching backend connection.
 */
package onlineBanking.logic

import android.content.Context
import com.google.gson.Gson
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider
import com.jaltenia.moneyproandroid.datamanager.utils.MPFileDownloader
import com.jaltenia.moneyproandroid.datamanager.utils.MPFileUtils
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtilsImpl
import com.jaltenia.moneyproandroid.datamanager.utils.TagPrefix
import com.jaltenia.moneyproandroid.datamanager.utils.errors.BaseException
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import onlineBanking.backend.MPOnlineBankingBackendManager
import onlineBanking.backend.objects.MPOBConnection
import onlineBanking.backend.objects.PlaidInstitution
import onlineBanking.backend.objects.SEProvider
import onlineBanking.backend.requests.common.InvalidProviderUIDException
import onlineBanking.logic.plaid.PlaidInstitutionManager
import onlineBanking.objects.MPOBProvider
import onlineBanking.utils.OnlineBankingUtils
import org.json.JSONObject

/**
 * With a single instance, the scope, the mutex and the in-flight update job are shared by every
 * caller in the app.
 */
@Singleton
@TagPrefix(prefix = "OnlineBanking")
class MPOnlineBankingProviderManager @Inject constructor(
    @ApplicationContext private val applicationContext: Context,
    private val logger: ILogger,
    private val bankingLogic: IMPOBLogic,
    private val accountSettingsProvider: IAccountSettingsProvider,
    backendManager: MPOnlineBankingBackendManager
)  {

    /**
     * Used only by fetchProvider for single Plaid lookups; list updates never go through it.
     */
    private var institutionManager = PlaidInstitutionManager(backendManager)

    /**
     * Starts empty until the init block has read the cache, so providers can be empty right after
     * construction.
     */
    private val _providersFlow = MutableStateFlow<List<MPOBProvider>>(emptyList())
    val providersFlow: StateFlow<List<MPOBProvider>>
        get() = _providersFlow
    val providers: List<MPOBProvider>
        get() = _providersFlow.value

    /**
     * The download and parse currently running, if any. It is read and replaced only while the
     * mutex is held.
     */
    private var updateJob: Deferred<Result<List<MPOBProvider>>>? = null

    /**
     * Runs on the IO dispatcher. SupervisorJob keeps one failing child from cancelling the scope
     * or its other children.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mutex = Mutex()

    //region Update

    init {
        // Publishes the cached list first so observers get data at once, then tries an update. The
        // cache is re-read only when the update actually ran.
        scope.launch {
            _providersFlow.value = bankingLogic.providerCacheManager.cachedProviders()
            updateProviders().onSuccess {
                if (it == UpdateResult.Updated) {
                    _providersFlow.value = bankingLogic.providerCacheManager.cachedProviders()
                }
            }
        }
    }

    /**
     * An empty preference set returns at once without touching the provider list. Otherwise the
     * stored UIDs are resolved through fetchProviders, which drops any UID that is no longer in
     * the list.
     */
    suspend fun fetchPreferredProviders(): Result<List<MPOBProvider>> {
        val sharedPreferences = applicationContext.getSharedPreferences("OnlineBanking", Context.MODE_PRIVATE)
        val providerIds = sharedPreferences.getStringSet("PreferredProviders", setOf()) ?: setOf()
        if (providerIds.isEmpty()) {
            return Result.success(listOf())
        }
        return fetchProviders(providerIds)
    }

    fun saveToPreferredProviders(uid: String) {
        val sharedPreferences = applicationContext.getSharedPreferences("OnlineBanking", Context.MODE_PRIVATE)
        val preferredProviders = sharedPreferences.getStringSet("PreferredProviders", setOf()) ?: setOf()

        with (sharedPreferences.edit()) {
            // The plus operator builds a new set rather than changing the one returned by
            // getStringSet, and saving the same uid twice leaves the set unchanged.
            putStringSet("PreferredProviders", preferredProviders + uid)
            apply()
        }
    }

    /**
     * A failure from fetchConnections is passed through unchanged. Connections sharing a provider
     * collapse into one UID through toSet.
     */
    suspend fun fetchConnectedProviders(): Result<List<MPOBProvider>> {
        val connections = bankingLogic.connectionManager.fetchConnections()
            .getOrElse { return Result.failure(it) }
        val providerUIDs = connections.map { it.providerUID }
        return fetchProviders(providerUIDs.toSet())
    }

    suspend fun updateProviders(forceUpdate: Boolean = false): Result<UpdateResult> {
        // Skips only when the cache is not expired, every source has a non-empty cache hit and the
        // call is not forced. For example, a fresh cache whose Plaid entry is empty fails
        // cacheIsCorrected and leads to a download.
        if (bankingLogic.providerCacheManager.isCacheExpired().not() && cacheIsCorrected() && forceUpdate.not()) {
            logger.d(tag(), "{updateProviders} skipped, already updated")

            return Result.success(UpdateResult.Skipped)
        }

        // Reuse an update that is still running instead of starting a second one
        val fetchJob = mutex.withLock {
            // A caller arriving while a job is active awaits that same job. Because the job runs
            // in the manager's own scope, cancelling one caller does not stop a download others
            // are waiting for.
            updateJob?.takeIf { it.isActive }
                ?: scope.async {
                    fetchProviders()
                }.also {
                    updateJob = it
                }
        }

        // Exceptions thrown by await become a failure. A CancellationException is rethrown so the
        // caller's cancellation still propagates instead of being returned as an ordinary error.
        val result = try { fetchJob.await() } catch (e: Throwable) { Result.failure(e) }
        if (result.exceptionOrNull() is CancellationException) throw result.exceptionOrNull() as CancellationException

        // The slot is cleared only if it still holds this job, so a newer job started by another
        // caller is not dropped.
        mutex.withLock { if (updateJob === fetchJob) updateJob = null }
        result.onFailure {
            return Result.failure(it)
        }

        // The update date is stored only after a successful fetch. The flow is refreshed from the
        // cache, so it shows what cacheProviders wrote rather than the returned list.
        accountSettingsProvider.secureStorage().putLastProvidersUpdateDate(System.currentTimeMillis())
        _providersFlow.value = bankingLogic.providerCacheManager.cachedProviders()

        return Result.success(UpdateResult.Updated)
    }

    /**
     * An empty published list triggers a forced update before filtering. UIDs not found among the
     * providers are silently omitted, so asking for three UIDs may return fewer than three
     * providers.
     */
    suspend fun fetchProviders(providerUIDs: Set<String>): Result<List<MPOBProvider>> {
        if (providers.isEmpty()) {
            updateProviders(true).onFailure {
                return Result.failure(it)
            }
        }
        return Result.success(providers.filter { providerUIDs.contains(it.uniqueId) })
    }

    /**
     * Disabled providers are rejected before any network call.
     */
    suspend fun checkProviderForConnect(provider: MPOBProvider): Result<MPOBConnection> {
        logger.d(tag(), "{checkProviderForConnect} for provider=${provider.uniqueId}, regulated=${provider.regulated}")

        if (provider.isDisabled) {
            return Result.failure(ProviderDisabledException(provider.uniqueId))
        }

        // Plaid is checked first; otherwise the regulated flag picks the source. For example, a
        // regulated Saltedge provider is looked up among SaltedgePartners connections.
        val source = when {
            provider.source == MPOBProvider.Source.Plaid -> MPOBProvider.Source.Plaid
            provider.regulated -> MPOBProvider.Source.SaltedgePartners
            else -> MPOBProvider.Source.Saltedge
        }
        val connections = bankingLogic.connectionManager.fetchConnections(source).getOrElse {
            // For public Saltedge only, a missing customer counts as having no connections, so the
            // call ends with ConnectionNotFoundException instead of the backend error.
            if (source == MPOBProvider.Source.Saltedge && it is MPOnlineBankingBackendManager.CustomerNotFoundException) {
                return@getOrElse emptyList()
            } else {
                return Result.failure(it)
            }
        }
        val storage = accountSettingsProvider.secureStorage()
        val connection = connections.find { it.providerUID == provider.uniqueId }
            ?: return Result.failure(MPOnlineBankingConnectionManager.ConnectionNotFoundException(provider.uniqueId))

        val currentConnectionId = storage.getConnectionIdForProvider(provider.uniqueId)
        // When the stored connection id differs from the backend one, the new id is saved and the
        // account ids are updated, with the provider UID passed as both arguments.
        if (currentConnectionId != connection.id) {
            storage.putConnectionIdForProviderUID(connection.id, provider.uniqueId)
            bankingLogic.accountManager.updateAccountIdsAfterConnectionRemoved(
                provider.uniqueId,
                provider.uniqueId
            )
        }

        return Result.success(connection)
    }

    /**
     * The callbacks are invoked from a coroutine on the IO dispatcher, not on the caller's thread.
     */
    @Deprecated("Legacy for Java")
    fun fetchProvider(providerUID: String, onFetched: (MPOBProvider) -> Unit, onFailure: (Throwable) -> Unit) {
        scope.launch {
            fetchProvider(providerUID)
                .onSuccess(onFetched)
                .onFailure(onFailure)
        }
    }

    /**
     * Queries the backend directly instead of the cached list. The UID is split into a source name
     * and an id, and a UID that cannot be split yields InvalidProviderUIDException.
     */
    suspend fun fetchProvider(providerUID: String): Result<MPOBProvider> {
        val providerUIDs = OnlineBankingUtils.splitUID(providerUID)
            ?: return Result.failure(InvalidProviderUIDException(providerUID))

        val source = OnlineBankingUtils.getSourceForName(providerUIDs.first)
        val id = providerUIDs.second
        return when (source) {
            MPOBProvider.Source.Plaid -> institutionManager.fetchInstitution(id).map { MPOBProvider(it) }
            MPOBProvider.Source.Saltedge -> bankingLogic.onlineBackendManager.fetchSaltedgeProvider(false, id).map { MPOBProvider(it, source) }
            MPOBProvider.Source.SaltedgePartners -> bankingLogic.onlineBackendManager.fetchSaltedgeProvider(true, id).map { MPOBProvider(it, source) }
        }
    }

    private suspend fun fetchProviders(): Result<List<MPOBProvider>> = coroutineScope {
        val url = bankingLogic.onlineBackendManager.fetchProvidersFile()
            .getOrElse {
                return@coroutineScope Result.failure(it)
            }
        // Turns the downloader's callbacks into a suspending result. A download failure becomes
        // LoadProvidersFileException.
        val loadResult = suspendCancellableCoroutine { continuation ->
            MPFileDownloader.load(url, logger, applicationContext, object : MPFileDownloader.Callback {
                override fun onFileLoaded(file: File) {
                    continuation.resume(Result.success(file))
                }

                override fun onFailure() {
                    continuation.resume(Result.failure(LoadProvidersFileException()))
                }
            })
        }.getOrElse {
            return@coroutineScope Result.failure(it)
        }

        if (!MPFileUtils.unpackZip(loadResult, true, applicationContext)) {
            return@coroutineScope Result.failure(UnzipProvidersFileException())
        }

        // Because the source enum has exactly three entries, this starts two tasks: Plaid and
        // SaltedgePartners. The SaltedgePartners file holds both regulated and public Saltedge
        // providers and is split below.
        val parseTasks = sources.minus(MPOBProvider.Source.Saltedge).map { providersSource ->
            async(Dispatchers.IO) {
                // runCatching logs a failing source and returns its error instead of cancelling
                // the sibling task. A source that parses successfully still writes its cache even
                // if the other source fails.
                runCatching {
                    val filePath = MPUtilsImpl.providersFilePath(providersSource, applicationContext)
                    val json = JSONObject(MPFileUtils.readStringFromFile(filePath))
                    val providers = json.getJSONArray("Items")

                    if (providersSource == MPOBProvider.Source.Plaid) {
                        val parsedProviders = ArrayList<MPOBProvider>(providers.length())
                        for (i in 0 until providers.length()) {
                            val providerJson =  providers.getJSONObject(i)
                            val institution = PlaidInstitution()
                            institution.read(providerJson)
                            parsedProviders.add(MPOBProvider(institution))
                        }

                        bankingLogic.providerCacheManager.cacheProviders(providersSource, parsedProviders)
                        parsedProviders
                    } else {
                        val publicProviders = ArrayList<MPOBProvider>()
                        val partnersProviders = ArrayList<MPOBProvider>()

                        for (i in 0 until providers.length()) {
                            val providerJson =  providers.getJSONObject(i)
                            val gson = Gson()
                            val provider = gson.fromJson(providerJson.toString(), SEProvider::class.java)
                            // Each item is placed in a list by its regulated flag. Both lists are
                            // cached on every run, even when one of them is empty.
                            val source = if (provider.regulated) {
                                MPOBProvider.Source.SaltedgePartners
                            } else {
                                MPOBProvider.Source.Saltedge
                            }
                            val mpProvider = MPOBProvider(provider, source)
                            if (source == MPOBProvider.Source.SaltedgePartners) {
                                partnersProviders.add(mpProvider)
                            } else {
                                publicProviders.add(mpProvider)
                            }
                        }

                        bankingLogic.providerCacheManager.cacheProviders(MPOBProvider.Source.Saltedge, publicProviders)
                        bankingLogic.providerCacheManager.cacheProviders(MPOBProvider.Source.SaltedgePartners, partnersProviders)

                        publicProviders + partnersProviders
                    }
                }.onFailure {
                    logger.exception(tag(), it)
                }
            }
        }

        val results = parseTasks.awaitAll()
        // The first failure found is returned. Past this point every result is a success, so
        // getOrThrow cannot throw.
        results.find { it.isFailure }?.let { return@coroutineScope it }

        Result.success(results.flatMap { it.getOrThrow() })
    }

    /**
     * Returns false at the first source whose cache is empty, missing or corrupted. It returns
     * true only when every source has a non-empty hit.
     */
    private suspend fun cacheIsCorrected(): Boolean {
        for (source in sources) {
            when (val cacheResult = bankingLogic.providerCacheManager.cachedProviders(source)) {
                is MPOBProviderCacheManager.CacheReadResult.Hit -> {
                    if (cacheResult.value.isEmpty()) {
                        logger.d(tag(), "{cachedIsCorrected} empty cached providers for $source")
                        return false
                    }
                }
                MPOBProviderCacheManager.CacheReadResult.Miss,
                MPOBProviderCacheManager.CacheReadResult.Corrupted -> {
                    logger.d(tag(), "{cachedIsCorrected} cache miss or corrupted for $source")
                    return false
                }
            }
        }
        return true
    }
    //endregion

    companion object {
        /**
         * Builds a new set of all enum entries on each access.
         */
        val sources: Set<MPOBProvider.Source>
            get() = MPOBProvider.Source.entries.toSet()
    }

    /**
     * Skipped means the cache was fresh and complete and no download happened. Updated means a
     * fetch succeeded and the caches were rewritten.
     */
    sealed class UpdateResult {
        data object Skipped : UpdateResult()
        data object Updated : UpdateResult()
    }

    //region Exceptions

    class ProviderNotFoundException(providerUID: String): Exception("Provider ($providerUID) not found!")
    /**
     * The numbers passed to BaseException identify these errors, as with the load and unzip
     * failures below.
     */
    class ProviderDisabledException(providerUID: String): BaseException(2001, "Provider ($providerUID) is disabled!")
    class LoadProvidersFileException: BaseException(2003)
    class UnzipProvidersFileException: BaseException(2004)

    //endregion
}
