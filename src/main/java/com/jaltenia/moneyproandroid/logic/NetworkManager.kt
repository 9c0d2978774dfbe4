/*
 * Watches the device's default network and checks whether the backend answers. On construction it
 * registers a default-network callback that logs each network change and starts a reachability
 * check. Each check sends a HEAD request to the backend URL, and handleEvents turns the result
 * into hasConnectionFlow updates and ConnectionLost or ConnectionRestored events. The callback
 * writes the volatile fields blockedByUser, lastCapsSnapshot and lastActiveNetworkHash, and the
 * dump methods read blockedByUser when they write the network state to the log and to Crashlytics.
 */
package com.jaltenia.moneyproandroid.logic

import com.jaltenia.moneyproandroid.R
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.net.InetAddress
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Hilt builds it once per component as a singleton. Its init block registers the network callback,
 * so each instance adds one registration.
 */
@Singleton
class NetworkManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val logger: ILogger,
    private val eventEmitter: IEventEmitter
) {
    /**
     * Helpers that format DNS servers for logs and hide the last part of each address.
     */
    companion object {
        const val TAG = "NetworkManager"

        private fun dnsInfo(lp: LinkProperties?): String {
            val servers = lp?.dnsServers
            return servers
                ?.joinToString {
                    maskDns(it)
                }
                ?: "n/a"
        }

        /**
         * Overload for LinkPropsSnapshot, whose servers are already strings, so it uses the String
         * form of maskDns.
         */
        private fun dnsInfo(lp: LinkPropsSnapshot?): String {
            val servers = lp?.dnsServers
            return servers
                ?.joinToString {
                    maskDns(it)
                }
                ?: "n/a"
        }

        /**
         * An address with a dot is treated as IPv4 and its last octet is replaced. Any other
         * address loses everything after its last colon, so "fe80::1" becomes "fe80::*". A null
         * hostAddress gives "?".
         */
        private fun maskDns(inet: InetAddress): String {
            val s = inet.hostAddress ?: return "?"
            return when {
                '.' in s -> s.substringBeforeLast('.') + ".*"
                else -> s.substringBeforeLast(':') + ":*"
            }
        }

        fun maskDns(address: String): String {
            return when {
                '.' in address -> address.substringBeforeLast('.') + ".*"
                ':' in address -> address.substringBeforeLast(':') + ":*"
                else -> {
                    address
                }
            }
        }
    }
    /**
     * IO scope for the fire-and-forget checks that logReachStatus starts.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Null until the first backend check ends. handleEvents uses that null to set the first value
     * without sending an event.
     */
    private val _hasConnectionFlow = MutableStateFlow<Boolean?>(null)
    val hasConnectionFlow: StateFlow<Boolean?> = _hasConnectionFlow

    /**
     * Current value of the flow, read without collecting it.
     */
    val hasConnection: Boolean?
        get() = _hasConnectionFlow.value

    /**
     * Hash of the network given to the latest onAvailable or onLost. resetCapsDiffState sets it.
     */
    @Volatile
    private var lastActiveNetworkHash: Int? = null

    /**
     * Written by onBlockedStatusChanged on the callback thread and read by both dump methods. It
     * is volatile so those readers see the latest write.
     */
    @Volatile
    private var blockedByUser = false

    /**
     * Last logged capabilities, used to skip repeated onCapabilitiesChanged logs. It is set back
     * to null when a network appears or is lost, so the next change is logged in full.
     */
    @Volatile
    private var lastCapsSnapshot: CapsSnapshot? = null

    /**
     * The callback is registered before the first check. The platform usually calls onAvailable
     * right away for an existing default network, so two checks can overlap at startup.
     */
    init {
        logger.d(TAG, "{init}")
        registerLogger()
        logReachStatus("init")
    }

    /**
     * Returns false when the service, the active network or its capabilities are missing.
     * Otherwise it needs the INTERNET capability and one of four transports. Strict mode also
     * needs VALIDATED. For example, Wi-Fi behind a captive portal that has INTERNET but is not
     * validated gives true in loose mode and false in strict mode.
     */
    fun hasInternetConnection(strict: Boolean = false): Boolean {
        val cm = ContextCompat.getSystemService(context, ConnectivityManager::class.java) ?: return false
        val nw = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(nw) ?: return false

        val hasTransport = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)

        val hasInternetCapability = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val isValidated = if (strict) caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) else true

        return hasInternetCapability && hasTransport && isValidated
    }

    // HEAD-запрос к backend с таймаутом; коды 2xx–4xx считаются доступностью
    suspend fun canReachMoneyPro(httpTimeoutMs: Long = 5000): Boolean = coroutineScope {
        // A new client is built on every call, so calls share no connection pool.
        val client = OkHttpClient()
        // The URL comes from the backend_url string resource, and HEAD fetches no body.
        val req = Request.Builder().url(context.getString(R.string.backend_url)).head().build()
        // The blocking execute runs in its own IO scope, and withTimeoutOrNull below bounds the
        // wait for it. Cancelling the deferred does not stop a blocking execute already running;
        // its late result is just ignored.
        val deferred = CoroutineScope(Dispatchers.IO).async {
            try {
                client.newCall(req).execute().use {
                    logger.d(TAG, "{canReachMoneyPro} HTTPS code: ${it.code}")
                    // Any HTTP answer below 500 counts as reachable. A 404 gives true, and a 503
                    // gives false.
                    it.code in 200..499
                }
            } catch (e: IOException) {
                // Only IOException is turned into false here. Other exceptions reach the deferred.
                logger.d(TAG, "{canReachMoneyPro} IOException: ${e::class.java.simpleName}: ${e.message}")
                false
            }
        }
        // A timeout yields null, which becomes false. With the default 5000 ms, a reply after 6 s
        // counts as unreachable.
        val result = withTimeoutOrNull(httpTimeoutMs) { deferred.await() } ?: false
        deferred.cancel()
        // Every check, including the ones logReachStatus starts, passes through handleEvents and
        // can change the flow.
        handleEvents(result)
        return@coroutineScope result
    }

    // Полный дамп состояния сети в лог + Crashlytics
    fun dumpNetState(reason: String, throwable: Throwable? = null) {
        // Reads the active network once. When there is none, caps and lp are null and every field
        // prints as null or "n/a".
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetwork
        val caps = net?.let { cm.getNetworkCapabilities(it) }
        val lp = net?.let { cm.getLinkProperties(it) }

        val dnsServers = lp?.dnsServers
            ?.joinToString { inet -> maskDns(inet) }
            ?: "n/a"

        // The status read is wrapped in runCatching, so a failure is logged as "n/a" instead of
        // ending the dump.
        val restrict = runCatching { cm.restrictBackgroundStatus }.getOrNull()
        val restrictStr = when (restrict) {
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED   -> "DISABLED"
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED    -> "ENABLED"
            ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED-> "WHITELISTED"
            null -> "n/a"
            else -> restrict.toString()
        }

        // The hash only lets log lines about the same Network object be matched with each other.
        val activeNetHash = net?.hashCode()
        val isWifi  = caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        val isCell  = caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        val isVpn   = caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        val validated = caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

        val ifName = lp?.interfaceName
        val httpProxy = lp?.httpProxy?.toString()

        logger.d(
            TAG,
            "NET_DUMP($reason): activeNet=#$activeNetHash wifi=$isWifi cell=$isCell vpn=$isVpn " +
                    "validated=$validated dns=$dnsServers if=$ifName proxy=$httpProxy " +
                    "restrictBg=$restrictStr blockedByUser=$blockedByUser"
        )

        // The Crashlytics record queries ConnectivityManager again, so its values can differ from
        // this log line if the network changed in between.
        recordNetStateToCrashlytics(reason, throwable)
    }

    /**
     * Builds a multi-line report and records it as a non-fatal UnableToResolveHostException, with
     * throwable as the cause. The exception type is the same whatever the reason, including dumps
     * started by onBlockedStatusChanged.
     */
    private fun recordNetStateToCrashlytics(reason: String, throwable: Throwable? = null) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val net = cm.activeNetwork
        val caps = net?.let { cm.getNetworkCapabilities(it) }
        val lp = net?.let { cm.getLinkProperties(it) }
        val dnsServers = dnsInfo(lp)

        val info = buildString {
            appendLine("Network dump ($reason)")
            appendLine("activeNetworkHash = ${net?.hashCode()}")
            appendLine("wifi              = ${caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)}")
            appendLine("cellular          = ${caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)}")
            appendLine("vpn               = ${caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)}")
            appendLine("validated         = ${caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)}")
            appendLine("dnsServers        = $dnsServers")
            appendLine("interface         = ${lp?.interfaceName}")
            appendLine("proxy             = ${lp?.httpProxy}")
            appendLine("blockedByUser     = $blockedByUser")
        }
        FirebaseCrashlytics.getInstance().recordException(
            UnableToResolveHostException(info, throwable)
        )
    }
    /**
     * Registers one callback for the default network and never keeps a reference to it.
     */
    private fun registerLogger() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {

            // Logs everything about the new network, then clears the caps diff so the first
            // capabilities event for it is logged.
            override fun onAvailable(network: Network) {
                val info = collectNetworkInfo(cm, network)
                logger.d(TAG, "NetworkCallback: onAvailable ${info.logData()}")
                // сбросим дифф-состояние под новую сеть
                resetCapsDiffState(network)
                logReachStatus(reason = "onAvailable")
            }

            // Data-class equality compares all flags and activeNetworkHash. A change of active
            // network alone is therefore logged and starts a check, while an identical repeat does
            // neither.
            override fun onCapabilitiesChanged(network: Network, caps: NetworkCapabilities) {
                val snapshot = CapsSnapshot.from(caps, cm)
                val previous = lastCapsSnapshot

                // Логируем только если есть изменения по интересующим нас флагам
                if (previous == null || previous != snapshot) {
                    lastCapsSnapshot = snapshot
                    logger.d(TAG, "NetworkCallback: onCapabilitiesChanged ${snapshot.logData()}")
                    logReachStatus(reason = "onCapabilitiesChanged")
                }
            }

            // Caps and link properties of a lost network may already be null, and
            // NetworkInfoSnapshot then leaves them out.
            override fun onLost(network: Network) {
                val info = collectNetworkInfo(cm, network)
                logger.d(TAG, "NetworkCallback: onLost ${info.logData()}")
                resetCapsDiffState(network)
                logReachStatus(reason = "onLost")
            }

            // Link changes are always logged but start no reachability check. DNS servers are
            // masked when the line is formatted.
            override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
                val lp = LinkPropsSnapshot.from(linkProperties)
                // логируем однострочно
                logger.d(TAG, "NetworkCallback: onLinkPropertiesChanged ${lp.oneLine()}")
            }

            // Starts a check so the flow can move to false.
            override fun onUnavailable() {
                logger.d(TAG, "NetworkCallback: onUnavailable")
                logReachStatus(reason = "onUnavailable")
            }

            // Stores the blocked flag before logging, so a dump started below already shows the
            // new value.
            override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
                blockedByUser = blocked
                val rbs = runCatching { cm.restrictBackgroundStatus }.getOrNull()

                val rbsStr = when (rbs) {
                    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> "DISABLED"
                    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> "ENABLED"
                    ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> "WHITELISTED"
                    null -> "n/a"
                    else -> rbs.toString()
                }

                logger.d(
                    TAG,
                    "NetworkCallback: onBlockedStatusChanged\n\tblocked=$blocked\n\trestrictBg=$rbsStr\n"
                )

                // Dumps when the app is blocked or Data Saver is on. For example, blocked=false
                // with ENABLED still dumps, and blocked=false with DISABLED does not.
                if (blocked || rbs == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                    dumpNetState("onBlockedStatusChanged")
                }
            }

            // onReserved is a system API of NetworkCallback that apps cannot override, so this is
            // never called by the platform.
            fun onReserved(networkCapabilities: NetworkCapabilities) {
                logger.d(TAG, "NetworkCallback: onReserved}")
                logReachStatus(reason = "onReserved")
            }
        })
    }

    /**
     * Called on onAvailable and onLost only. Capabilities events leave the stored network hash as
     * it is.
     */
    private fun resetCapsDiffState(network: Network) {
        lastCapsSnapshot = null
        lastActiveNetworkHash = network.hashCode()
    }

    /**
     * Logs loose and strict readiness first, then runs canReachMoneyPro. Through handleEvents,
     * that check is what updates hasConnectionFlow after each network event.
     */
    private fun logReachStatus(reason: String) {
        scope.launch {
            val strictReady = hasInternetConnection(strict = true) // validated
            val looseReady  = hasInternetConnection(strict = false)
            logger.d(
                TAG,
                "reach-check($reason): hasInternet=$looseReady validated=$strictReady"
            )
            // Проверка доступности backend
            val backend = canReachMoneyPro()
            logger.d(TAG, "reach-check($reason): canReachBackend=$backend")
        }
    }

    /**
     * Per-network summary for onAvailable and onLost. caps and linkProps are null when the system
     * returned nothing for that network.
     */
    private data class NetworkInfoSnapshot(
        val networkHash: Int,
        val isActive: Boolean,
        val caps: CapsSnapshot?,
        val linkProps: LinkPropsSnapshot?
    ) {
        /**
         * CapsSnapshot.logData is multi-line, so this output spans lines once caps are present.
         */
        fun logData(): String = buildString {
            append("net=#").append(networkHash)
            append(" active=").append(isActive)
            caps?.let { append(" ").append(it.logData()) }
            linkProps?.let { append(" ").append(it.oneLine()) }
        }
    }

    /**
     * Immutable set of flags. Its equals decides whether onCapabilitiesChanged logs at all.
     */
    private data class CapsSnapshot(
        val inet: Boolean,
        val validated: Boolean,
        val notRestricted: Boolean,
        val captivePortal: Boolean,
        val suspended: Boolean,
        val notMetered: Boolean,
        val roaming: Boolean,
        val vpn: Boolean,
        val wifi: Boolean,
        val cellular: Boolean,
        val ethernet: Boolean,
        val activeNetworkHash: Int?
    ) {
        fun logData(): String = buildString {
            appendLine("NetworkCapabilities snapshot:")
            appendLine("  Capabilities:")
            appendLine("    NET_CAPABILITY_INTERNET      = $inet")
            appendLine("    NET_CAPABILITY_VALIDATED     = $validated")
            appendLine("    NET_CAPABILITY_NOT_RESTRICTED= $notRestricted")
            appendLine("    NET_CAPABILITY_CAPTIVE_PORTAL= $captivePortal")
            appendLine("    NET_CAPABILITY_SUSPENDED     = $suspended")
            appendLine("    NET_CAPABILITY_NOT_METERED   = $notMetered")
            appendLine("    roaming                      = $roaming")
            appendLine("  Transports:")
            appendLine("    TRANSPORT_WIFI               = $wifi")
            appendLine("    TRANSPORT_CELLULAR           = $cellular")
            appendLine("    TRANSPORT_ETHERNET           = $ethernet")
            appendLine("    TRANSPORT_VPN                = $vpn")
            appendLine("  Context:")
            appendLine("    activeNetworkHash            = ${activeNetworkHash ?: "n/a"}")
        }

        companion object {
            /**
             * activeNetworkHash is the current default network at snapshot time, not the network
             * these caps belong to. Suspended and roaming are the negated NOT_ flags on API 28 and
             * later, and always false below it.
             */
            fun from(caps: NetworkCapabilities, cm: ConnectivityManager): CapsSnapshot {
                val active = cm.activeNetwork
                return CapsSnapshot(
                    inet = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                    validated = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                    notRestricted = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED),
                    captivePortal = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL),
                    suspended = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED) else false,
                    notMetered = caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
                    roaming = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING) else false,
                    vpn = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN),
                    wifi = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
                    cellular = caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
                    ethernet = caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET),
                    activeNetworkHash = active?.hashCode()
                )
            }
        }
    }

    /**
     * Keeps DNS servers as full strings. They are masked only when oneLineCore formats them.
     */
    private data class LinkPropsSnapshot(
        val interfaceName: String?,
        val dnsServers: List<String>,
        val routes: Int,
        val hasIpv4: Boolean,
        val hasIpv6: Boolean,
        val proxy: String?
    ) {
        fun oneLine(): String = "${oneLineCore()}"

        fun oneLineCore(): String = buildString {
            append("lp:")
            if (interfaceName != null) append(" if=").append(interfaceName)
            append(" dns=")
            append(dnsInfo(this@LinkPropsSnapshot))
            append(" routes=").append(routes)
            append(" ipv4=").append(hasIpv4)
            append(" ipv6=").append(hasIpv6)
            if (proxy != null) append(" proxy=").append(proxy)
        }

        companion object {
            fun from(lp: LinkProperties): LinkPropsSnapshot {
                // When hostAddress is null, the address's toString is used.
                val dns = lp.dnsServers.map { it.hostAddress ?: it.toString() }
                // IP versions are judged from the interface's own link addresses, not from DNS or
                // routes.
                val ipv4 = lp.linkAddresses.any { it.address is java.net.Inet4Address }
                val ipv6 = lp.linkAddresses.any { it.address is java.net.Inet6Address }
                val proxy = lp.httpProxy?.toString()
                return LinkPropsSnapshot(
                    interfaceName = lp.interfaceName,
                    dnsServers = dns,
                    routes = lp.routes.size,
                    hasIpv4 = ipv4,
                    hasIpv6 = ipv6,
                    proxy = proxy
                )
            }
        }
    }


    /**
     * isActive compares this network with the current default one, so it is false for a network
     * reported in onLost once another has taken over.
     */
    private fun collectNetworkInfo(cm: ConnectivityManager, network: Network): NetworkInfoSnapshot {
        val caps = cm.getNetworkCapabilities(network)
        val lp = cm.getLinkProperties(network)
        val netHash = network.hashCode()
        val isActive = (cm.activeNetwork == network)

        val capsSnap = caps?.let { CapsSnapshot.from(it, cm) }
        val lpSnap = lp?.let { LinkPropsSnapshot.from(it) }

        return NetworkInfoSnapshot(
            networkHash = netHash,
            isActive = isActive,
            caps = capsSnap,
            linkProps = lpSnap
        )
    }

    /**
     * Acts only when the value changes. Trace: null→true sets the flow with no event, true→false
     * sends ConnectionLost, false→true sends ConnectionRestored, and false→false does nothing.
     */
    private fun handleEvents(value: Boolean) {
        if (hasConnection != value) {
            val needEmitEvent = hasConnection != null
            _hasConnectionFlow.value = value

            if (needEmitEvent) {
                val event = if (value) {
                    Event.ConnectionRestored
                } else {
                    Event.ConnectionLost
                }
                eventEmitter.pushEvent(event)
            }
        }
    }


    /**
     * Events sent on the network channel of MPEventBus by handleEvents.
     */
    sealed class Event: MPEventBus.Event(MPEventBus.Channel.NetworkChannel) {
        data object ConnectionLost: Event()

        data object ConnectionRestored: Event()
    }
    /**
     * Carries the network dump text as its message so Crashlytics shows it with the optional
     * cause.
     */
    class UnableToResolveHostException(message: String, cause: Throwable? = null):
        RuntimeException(message, cause)
}
