package com.jaltenia.moneyproandroid

import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method
import kotlin.coroutines.ContinuationInterceptor

/**
 * Robolectric as the phone: like Android, it installs the merged manifest's content providers
 * (FirebaseInitProvider, androidx.startup, ...) before the application's onCreate, which
 * Robolectric leaves off by default; an uncaught exception is printed as the phone's crash log
 * instead of ending the test process; screen frames come as the test's clock advances, so a
 * looping animation does not hold an activity's setup, and each test starts with no frame
 * or task pending from the test before it (Compose's shared dispatcher keeps them across tests),
 * and with no sign-in or sync loop left from the tests before (see [EarlierApps]).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> println("Uncaught in $thread"); e.printStackTrace(System.out) }
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        sandbox.robolectricClassLoader.loadClass(EarlierApps::class.java.name).getMethod("forget").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        sandbox.robolectricClassLoader.loadClass("org.robolectric.shadows.ShadowChoreographer")
            .getMethod("setPaused", Boolean::class.javaPrimitiveType).invoke(null, true)
        sandbox.robolectricClassLoader.loadClass(FreshFrames::class.java.name).getMethod("reset").invoke(null)
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        bootstrappedMethod.declaringClass.classLoader.loadClass(EarlierApps::class.java.name).getMethod("stopSyncLoop").invoke(null)
        super.afterTest(method, bootstrappedMethod)
    }
}

/** Loaded in the test's sandbox by [AppTestRunner]: points Compose's frame clock at this test's main thread. */
object FreshFrames {
    @JvmStatic
    fun reset() {
        fun set(o: Any, name: String, v: Any) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(o, v)
        val choreographer = Choreographer.getInstance()
        set(choreographer, "mFrameScheduled", false)
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        set(ui, "choreographer", choreographer)
        set(ui.frameClock, "choreographer", choreographer)
        set(ui, "scheduledFrameDispatch", false)
        // the test before's screens are gone: their queued work and frame callbacks would run on this test's clock
        for (name in listOf("toRunTrampolined", "toRunOnFrame")) (ui.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(ui) as MutableCollection<*>).clear()
        set(ui, "scheduledTrampolineDispatch", false)
    }
}

/**
 * Loaded in the test's sandbox by [AppTestRunner]. On a phone one app runs at a time; here the apps of the tests before
 * live on in the JVM, and Amplify, configured once per JVM, is shared with them. Left alone, their auth managers (through
 * the hub) and their sync loops (on their own timer threads) answer this test's sign-in with their own backend requests,
 * refused for their device, and sign this test's user out.
 */
object EarlierApps {
    private fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    /** Before the test's app is made, as on a new install: no session is left, and the hub keeps only Amplify's own listeners. */
    @JvmStatic
    fun forget() {
        val auth = com.amplifyframework.core.Amplify.Auth.plugins.firstOrNull() ?: return // not configured yet
        (field(auth, "prefs") as android.content.SharedPreferences?)?.edit()?.remove("session")?.commit()
        val subscriptions = field(field(com.amplifyframework.core.Amplify.Hub, "defaultPlugin"), "subscriptions") as MutableSet<*>
        subscriptions.removeIf { !field(it!!, "hubSubscriber").javaClass.name.startsWith("com.amplifyframework.") }
    }

    /** After the test: its app's sync loop stops, as when the app goes to the background (if the test made the sync logic). */
    @JvmStatic
    fun stopSyncLoop() {
        val app = org.robolectric.RuntimeEnvironment.getApplication() as? dagger.hilt.internal.GeneratedComponentManager<*> ?: return
        val component = app.generatedComponent()!!
        val sync = component.javaClass.declaredFields.map { field(component, it.name) }
            .filterIsInstance<dagger.internal.DoubleCheck<*>>().map { field(it, "instance") }.filterIsInstance<sync.logic.MPSyncLogic>()
        sync.forEach { it.syncManager.javaClass.getDeclaredMethod("stop").apply { isAccessible = true }.invoke(it.syncManager) }
    }
}
