package com.jaltenia.moneyproandroid.jobs.cloud

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Advances the main looper in steps until [condition] holds (background work runs on real threads). */
internal fun waitUntil(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for: $what")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** A plain call to the local server (the test's own routes, or a second device's request). */
internal fun http(method: String, path: String, body: String? = null, token: String? = null): String {
    val c = URL("http://127.0.0.1:8787$path").openConnection() as HttpURLConnection
    c.requestMethod = method
    c.setRequestProperty("Content-Type", "application/json")
    if (token != null) c.setRequestProperty("Authorization", token)
    if (body != null) {
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
    }
    val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
    return stream.bufferedReader().use { it.readText() }
}

/** Runs a suspend call of the app off the main thread while the main looper keeps turning. */
internal fun <T> await(what: String, timeoutMs: Long = 20_000, block: suspend () -> T): T {
    var result: Result<T>? = null
    Thread { result = runCatching { kotlinx.coroutines.runBlocking { block() } } }.start()
    waitUntil(what, timeoutMs) { result != null }
    return result!!.getOrThrow()
}

/** A singleton of the app's own Hilt component (the Dagger graph MPApplication built). */
internal inline fun <reified T> singleton(): T {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    val component = (app as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent()!!
    val field = component.javaClass.declaredFields.first {
        val type = it.genericType
        type is java.lang.reflect.ParameterizedType && javax.inject.Provider::class.java.isAssignableFrom(type.rawType as Class<*>) &&
            type.actualTypeArguments[0] == T::class.java
    }
    field.isAccessible = true
    return (field.get(component) as javax.inject.Provider<*>).get() as T
}

/** An unsigned user-pool token for [sub], as a second device of that user presents it. */
internal fun tokenFor(sub: String): String {
    val enc = java.util.Base64.getUrlEncoder().withoutPadding()
    return enc.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." + enc.encodeToString("{\"sub\":\"$sub\"}".toByteArray()) + ".x"
}

/** A new account through the app's auth manager (sign-up, then the e-mailed code); returns its Cognito id. */
internal fun signUp(email: String, password: String = "Gr33n-Apple-Tree!"): String {
    singleton<sync.logic.MPSyncLogic>() // the sync logic starts the sync manager, the auth manager's delegate
    val auth = singleton<sync.logic.auth.MPAuthManager>()
    awaitSignedOut(auth)
    await("sign up", 40_000) { auth.signUp(email, email, password) }.getOrThrow()
    await("confirm e-mail") { auth.confirmEmail(com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin.lastCodeFor(email)!!) }.getOrThrow()
    return auth.getCognitoUserId()
}

/**
 * Waits until the auth manager has loaded its user and the hub event of a sign-out before, delivered later on its own
 * thread, has cleared the cached id: else it clears the next user's.
 */
internal fun awaitSignedOut(auth: sync.logic.auth.MPAuthManager) {
    waitUntil("auth loaded") { auth.initialized }
    waitUntil("signed-out event") { !auth.signedIn && auth.getCognitoUserId().isEmpty() }
}

/** The server's counts (users, profiles, items, share codes, purchases, objects). */
internal fun serverState(): org.json.JSONObject = org.json.JSONObject(http("GET", "/test/state")).getJSONObject("Response")

/** The test device is on a validated Wi-Fi network (the sync loop runs only then). */
internal fun online() {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    val cm = app.getSystemService(android.net.ConnectivityManager::class.java)!!
    val caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

internal const val DEFAULT_PROFILE = "00000000-0000-0000-0000-000000000001"

/** A new user with a GOLD subscription at the backend, sync on, the default profile pushed (the server then holds [profiles]); returns the Cognito id. */
internal fun syncedUser(email: String, profiles: Int = 1): String {
    online()
    val cognitoId = signUp(email)
    http("POST", "/test/purchases", """{"ProductId":"com.jaltenia.moneyproandroid.subscription_gold_1","CognitoId":"$cognitoId"}""")
    val sync = singleton<sync.logic.MPSyncLogic>()
    sync.setSyncEnabled(true)
    sync.setFireTick(0)
    waitUntil("profile and backup pushed", 40_000) { serverState().let { it.getInt("Profiles") == profiles && it.getInt("Objects") >= 1 } }
    return cognitoId
}

/** Another device of the user [cognitoId] (signed in at the backend), speaking the app's pull and push. */
internal class OtherDevice(cognitoId: String, id: String = "phone-2") {
    val token = tokenFor(cognitoId)
    val device = """{"Id":"$id","Name":"Phone 2","Type":"Android","PushCertificateId":"android"}"""

    init {
        http("POST", "/sync/signin", """{"cognito_id":"$cognitoId","device":$device}""", token)
    }

    /** The items of [profile] the server holds newer than [since], as its pull answers. */
    fun pullItems(profile: String = DEFAULT_PROFILE, since: Long = 0): List<org.json.JSONObject> {
        val reply = org.json.JSONObject(http("POST", "/sync/pull",
            """{"device":$device,"profile":{"ProfileId":"$profile","LastReceivedObjectServerModificationDate":$since}}""", token))
        val items = reply.getJSONObject("Response").getJSONArray("Items")
        return (0 until items.length()).map { items.getJSONObject(it) }
    }

    fun push(body: String): org.json.JSONObject =
        org.json.JSONObject(http("POST", "/sync/push", """{"device":$device,$body}""", token))
}

/** Objects of [table] at the server for [profile], by their primaryKey (what another device's pull gets). */
internal fun OtherDevice.objects(table: String, profile: String = DEFAULT_PROFILE): Map<String, org.json.JSONObject> =
    pullItems(profile).filter { it.getString("DataType") == table }
        .associate { org.json.JSONObject(it.getString("Object")).let { o -> o.getString("primaryKey") to o } }
