/*
 * Collects top-level helpers and extension functions shared across the app: log tags built from
 * the runtime class, display metrics, resource-id lookup by name, delayed execution, and
 * PendingIntent factories. It also renders QR codes into bitmaps and logs DNS details to the
 * logger and Crashlytics. The functions keep no shared state apart from the EMPTY lambda, which
 * the isEmpty and isNotEmpty checks compare by identity. The PendingIntent factories and the QR
 * and DNS helpers report failures through the ILogger they are given.
 */
package com.jaltenia.moneyproandroid.datamanager.utils

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.jaltenia.moneyproandroid.R
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.InetAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.lang.reflect.Field
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * Uses the runtime class's simple name, prefixed with the TagPrefix value and a bar when one
 * exists, e.g. prefix "Net" on class Sync gives "Net|Sync".
 */
fun Any.tag(): String {
    val last: String = javaClass.simpleName.split("\\.").last()
    return "${if (tagPrefix() != "") "${tagPrefix()}|" else ""}$last"
}

/**
 * Scans the runtime class's annotations and returns the prefix of the first TagPrefix found, or an
 * empty string when there is none.
 */
fun Any.tagPrefix(): String {
    val annotations = javaClass.annotations
    for (annotation in annotations) {
        if (annotation is TagPrefix) {
            return annotation.prefix
        }
    }
    return ""
}

fun Activity.width(): Int {
    return metrics().widthPixels
}

fun Activity.height(): Int {
    return metrics().heightPixels
}

fun Activity.density(): Float {
    return metrics().density
}

/**
 * Looks up a static field with exactly this name in R.drawable, e.g. "ic_add" resolves to
 * R.drawable.ic_add.
 */
fun String.drawableResId(): Int {
    return resId(R.drawable::class.java)
}

fun String.stringResId(): Int {
    return resId(R.string::class.java)
}

// Looks up a resource id by field name in the given R class, -1 if not found
private fun String.resId(c: Class<*>): Int {
    return try {
        val field: Field = c.getField(this)
        // The fields are static, so no instance is passed; a missing name or any reflection error
        // is caught below.
        field.getInt(null)
    } catch (e: Exception) {
        -1
    }
}

fun Date.toISO8601(): String {
    // Uses the default locale and time zone; the Z pattern writes the offset without a colon, such
    // as +0300.
    val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    val nowAsISO = df.format(this)
    return nowAsISO
}

fun Any.structureEquals(other: Any): Boolean {
    val instanceFields = this::class.java.declaredFields
    val otherFields = other::class.java.declaredFields
    // Compares Field objects pairwise in declaration order; zip stops at the shorter array, so
    // extra fields on either side are not checked.
    return otherFields.zip(instanceFields).all { it.first == it.second }
}

/**
 * Sentinel for "no action"; isEmpty matches only this exact instance, so an empty lambda written
 * elsewhere counts as not empty.
 */
val EMPTY: () -> Unit = {}

fun (() -> Unit).isEmpty(): Boolean {
    return this == EMPTY
}

fun (() -> Unit).isNotEmpty(): Boolean {
    return !isEmpty()
}

fun executeWithDelay(delay: Long, function: () -> Unit) {
    // The task runs on the timer's own thread, so the function must not touch views; use
    // executeWithDelayUIThread for that.
    val timer = Timer() // At this line a new Thread will be created
    timer.schedule(object : TimerTask() {
        override fun run() {
            function()
        }
    }, delay) // delay in milliseconds
}

fun executeWithDelayUIThread(delay: Long, function: () -> Unit) {
    // Posting to the main looper makes the function run on the UI thread after the delay in
    // milliseconds.
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed({ function() }, delay)
}

fun itemsNotChanged(items: List<Any>, oldItems: List<Any>): Boolean {
    if (items.size != oldItems.size) return false
    // Compares element by element with equals, in order, so the same items in a different order
    // count as changed.
    return items.toTypedArray().contentEquals(oldItems.toTypedArray())
}

fun Activity.metrics(): DisplayMetrics {
    val metrics = DisplayMetrics()
    // On API 30 and later the activity's display can be null; the metrics are then returned with
    // default zero values.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        display?.getRealMetrics(metrics)
    } else {
        @Suppress("DEPRECATION")
        val display = windowManager.defaultDisplay
        @Suppress("DEPRECATION")
        display.getMetrics(metrics)
    }
    return metrics
}

/**
 * Only the first character changes, e.g. "money" gives "Money"; the rest of the string keeps its
 * case.
 */
fun String.capitalize(): String = replaceFirstChar {
    if (it.isLowerCase()) it.titlecase(
        Locale.getDefault()
    ) else it.toString()
}

fun Double.roundTo(numFractionDigits: Int): Double {
    // Example: 3.14159.roundTo(2) uses factor 100, so 314.159 rounds to 314 and gives 3.14.
    // roundToLong clamps results outside the Long range and throws on NaN.
    val factor = 10.0.pow(numFractionDigits.toDouble())
    return (this * factor).roundToLong() / factor
}

fun getBroadcast(context: Context, requestCode: Int, intent: Intent, flags: Int, logger: ILogger): PendingIntent {
    try {
        // From Android 12 every PendingIntent needs an explicit mutability flag, so FLAG_MUTABLE
        // is added to the caller's flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(
                context,
                requestCode,
                intent,
                flags or PendingIntent.FLAG_MUTABLE
            )!!
        } else {
            return PendingIntent.getBroadcast(context, requestCode, intent, flags)!!
        }
    } catch (e: Exception) {
        logger.exception("PendingIntent", e)
        // Only the original message and cause are carried over; the full original exception
        // appears only in the logger.
        throw Exception("PendingIntent Exception! ${e.message}, ${e.cause}", e.cause)
    }
}

fun getActivity(context: Context, requestCode: Int, intent: Intent, flags: Int, logger: ILogger): PendingIntent {
    try {
        // Same mutability handling and error wrapping as getBroadcast, but for starting an
        // activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                flags or PendingIntent.FLAG_MUTABLE
            )!!
        } else {
            return PendingIntent.getActivity(context, requestCode, intent, flags)!!
        }
    } catch (e: Exception) {
        logger.exception("PendingIntent", e)
        throw Exception("PendingIntent Exception! ${e.message}, ${e.cause}", e.cause)
    }
}

fun getService(context: Context, requestCode: Int, intent: Intent, flags: Int, logger: ILogger): PendingIntent {
    try {
        // Same mutability handling and error wrapping as getBroadcast, but for starting a service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getService(
                context,
                requestCode,
                intent,
                flags or PendingIntent.FLAG_MUTABLE
            )!!
        } else {
            return PendingIntent.getService(context, requestCode, intent, flags)!!
        }
    } catch (e: Exception) {
        logger.exception("PendingIntent", e)
        throw Exception("PendingIntent Exception! ${e.message}, ${e.cause}", e.cause)
    }
}

@Throws(WriterException::class)
fun generateQRCode(
    code: String,
    size: Int,
    @ApplicationContext applicationContext: Context,
    logger: ILogger
): Bitmap? {
    // Only IllegalArgumentException from encoding yields null; a WriterException propagates to the
    // caller as declared.
    var matrix: BitMatrix? = null
    try {
        val writer = MultiFormatWriter()
        matrix = writer.encode(
            code,
            BarcodeFormat.QR_CODE,
            size, size, null
        )
    } catch (illegalArgEx: IllegalArgumentException) {
        logger.exception("{generateQRCode}", illegalArgEx)
        return null
    }

    val w = matrix!!.width
    val h = matrix.height
    // One ARGB int per module pixel in row-major order, so index y * w + x matches the setPixels
    // stride of w.
    val pixels = IntArray(w * h) // allocated on the heap
    for (y in 0..<h) {
        val offset = y * w
        for (x in 0..<w) {
            // Set matrix bits become the black resource color and unset bits the white one.
            pixels[offset + x] = if (matrix[x, y])
                ContextCompat.getColor(
                    applicationContext,
                    R.color.black
                )
            else ContextCompat.getColor(
                applicationContext,
                R.color.white
            )
        }
    }

    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h)

    return bitmap
}

fun version(): String {
    return "2.11.71.937"
}

fun logDNSInfo(context: Context, logger: ILogger) {
    // Null link properties, as when there is no active network, fall back to "empty" and "null"
    // strings below.
    val cm  = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val net = cm.activeNetwork
    val lp  = cm.getLinkProperties(net)

    // Получаем DNS-серверы как List<InetAddress>
    val dnsServers: Collection<InetAddress>? = lp?.dnsServers

    // Преобразуем в строку, используя joinToString()
    val dns = dnsServers?.joinToString(separator = ", ") {
        maskIp(it.hostAddress ?: "")
    } ?: "empty"

    val privateDnsActive = lp?.isPrivateDnsActive  ?: false
    val privateDnsHost   = lp?.privateDnsServerName ?: "null"
    val iface            = lp?.interfaceName       ?: "null"

    logger.d("DNSDebug", "=== DNS DEBUG INFO ===")
    logger.d("DNSDebug", "PrivateDNS active = $privateDnsActive")
    logger.d("DNSDebug", "PrivateDNS host   = $privateDnsHost")
    logger.d("DNSDebug", "DNS servers       = $dns")
    logger.d("DNSDebug", "Interface         = $iface")

    // The custom keys are attached before any recordException call, so the report sent below
    // carries them.
    FirebaseCrashlytics.getInstance().apply {
        setCustomKey("DNS_Private_active", privateDnsActive)
        setCustomKey("DNS_Private_host",   privateDnsHost)
        setCustomKey("DNS_Servers",        dns)
        setCustomKey("DNS_Interface",      iface)
        try {
            val resolved = java.net.InetAddress.getByName("google.com")
            logger.d("DNSDebug", "Resolved google.com -> ${resolved.hostAddress}")
            setCustomKey("DNS_Resolve_google", resolved.hostAddress ?: "null")
        } catch (e: Exception) {
            // не смогли зарезолвить — запишем как non-fatal
            recordException(Exception("DNS resolve failed for google.com", e))
            // Returns from logDNSInfo itself, since apply is inline, so a failed lookup records
            // only this one non-fatal.
            return
        }
        // резолв выполнен — отправляем non-fatal вместе с собранными ключами
        recordException(NoAddressForHostException())
    }
}

/**
 * IPv6 is checked first, so an address with both colons and dots keeps two colon groups; e.g.
 * fe80::1 gives fe80::xxxx:xxxx, and an empty string is returned unchanged.
 */
fun maskIp(ip: String): String = when {
    ip.contains(":") -> ip.split(":").take(2).joinToString(":") + ":xxxx:xxxx"
    ip.contains(".") -> ip.split(".").take(2).joinToString(".") + ".xxx.xxx"
    else             -> ip
}
