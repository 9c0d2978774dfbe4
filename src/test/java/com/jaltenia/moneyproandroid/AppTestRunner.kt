package com.jaltenia.moneyproandroid

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the phone: like Android, it installs the merged manifest's content providers
 * (FirebaseInitProvider, androidx.startup, ...) before the application's onCreate, which
 * Robolectric leaves off by default; an uncaught exception is printed as the phone's crash log
 * instead of ending the test process; screen frames come as the test's clock advances, so a
 * looping animation does not hold an activity's setup.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> println("Uncaught in $thread"); e.printStackTrace(System.out) }
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
        sandbox.robolectricClassLoader.loadClass("org.robolectric.shadows.ShadowChoreographer")
            .getMethod("setPaused", Boolean::class.javaPrimitiveType).invoke(null, true)
    }
}
