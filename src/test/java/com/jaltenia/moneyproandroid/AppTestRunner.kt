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
 * or task pending from the test before it (Compose's shared dispatcher keeps them across tests).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> println("Uncaught in $thread"); e.printStackTrace(System.out) }
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        sandbox.robolectricClassLoader.loadClass("org.robolectric.shadows.ShadowChoreographer")
            .getMethod("setPaused", Boolean::class.javaPrimitiveType).invoke(null, true)
        sandbox.robolectricClassLoader.loadClass(FreshFrames::class.java.name).getMethod("reset").invoke(null)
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
