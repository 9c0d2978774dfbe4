/*
 * Runs blocking OkHttp calls on the IO dispatcher, either a GET built from a URL or a prebuilt
 * request, and turns the outcome into a Result holding the body text. Every call goes through
 * client, which returns the base client with five-second connect, read and whole-call timeouts.
 * Both clients are built lazily on first use. Non-success status codes and thrown exceptions
 * become failures, and unresolved host names are reported to the network manager for a dump of
 * network state.
 */
package com.jaltenia.moneyproandroid.datamanager.logic

import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.NetworkManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.dnsoverhttps.DnsOverHttps

@Singleton
class HttpRequestManager @Inject constructor(
    private val logger: ILogger,
    private val networkManager: NetworkManager
) {

    @Volatile private var useDoH: Boolean = false

    private val baseClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(5_000, TimeUnit.MILLISECONDS)
            .readTimeout(5_000, TimeUnit.MILLISECONDS)
            .callTimeout(5_000, TimeUnit.MILLISECONDS)
            .build()
    }

    private val dohClient: OkHttpClient by lazy {
        val dns = DnsOverHttps.Builder()
            .client(baseClient)
            .url("https://8.8.8.8/dns-query".toHttpUrl())
            .bootstrapDnsHosts(
                InetAddress.getByName("1.1.1.1"),
                InetAddress.getByName("1.0.0.1")
            )
            .build()
        baseClient.newBuilder()
            .dns(dns)
            .build()
    }

    val client: OkHttpClient
        get() = baseClient

    suspend fun request(url: String): Result<String> = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(url).build()
        request(request)
    }

    suspend fun request(request: Request): Result<String> = withContext(Dispatchers.IO) {
        try {
            // use closes the response, including on the early return for a non-2xx code. For
            // example, a 404 yields a failure carrying "HTTP 404" and the status message.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    logger.d(this@HttpRequestManager.tag(), "ERROR! ${response.message}")
                    return@withContext Result.failure(IOException("HTTP ${response.code} ${response.message}"))
                }
                Result.success(response.body.string())
            }
        } catch (e: Exception) {
            // Host-resolution failures, whether thrown directly or wrapped as the cause, trigger a
            // network-state dump while useDoH is false. All other errors are only logged.
            if ((e is UnknownHostException || e.cause is UnknownHostException) && !useDoH) {
                networkManager.dumpNetState("HttpRequestManager Exception", e)
            } else {
                logger.d(this@HttpRequestManager.tag(), "ERROR! ${e.cause}")
            }
            Result.failure(e)
        }
    }
}
