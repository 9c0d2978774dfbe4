/*
 * Starts the app process. Hilt injects the managers, then onCreate registers activity callbacks,
 * applies the theme, configures Amplify and launches two coroutines on the IO dispatcher. The
 * first coroutine waits for an account and then for the database. It then builds the lazily
 * injected currency, widget and notification objects by calling get() on each. The second
 * coroutine refreshes both Glance widgets independently. A companion object keeps an in-memory
 * deadline for resending a code.
 */
package com.jaltenia.moneyproandroid

import android.os.Build
import androidx.glance.appwidget.updateAll
import com.amplifyframework.AmplifyException
import com.amplifyframework.analytics.pinpoint.AWSPinpointAnalyticsPlugin
import com.amplifyframework.api.aws.AWSApiPlugin
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.jaltenia.moneyproandroid.datamanager.base.IDatabaseProvider
import com.jaltenia.moneyproandroid.datamanager.logic.MPAccountManager
import com.jaltenia.moneyproandroid.datamanager.logic.MPCurrencyLogic
import com.jaltenia.moneyproandroid.datamanager.notifications.MPNotificationManager
import com.jaltenia.moneyproandroid.datamanager.utils.MPUtils
import com.jaltenia.moneyproandroid.datamanager.utils.logDNSInfo
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.MPAppStateManager
import com.jaltenia.moneyproandroid.logic.NetworkManager
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.push.MPFirebaseInfoProvider
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicGlanceWidget
import com.jaltenia.moneyproandroid.ui.glance.classicWidget.ClassicWidgetUpdater
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconGlanceWidget
import com.jaltenia.moneyproandroid.ui.glance.iconWidget.IconWidgetUpdater
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import sync.logic.AmplifyHttpClient

@HiltAndroidApp
class MPApplication : Hilt_MPApplication() {

    @Inject
    lateinit var logger: ILogger

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var firebaseInfoProvider: MPFirebaseInfoProvider

    @Inject
    lateinit var accountManager: MPAccountManager

    @Inject
    lateinit var appStateManager: MPAppStateManager

    @Inject
    lateinit var themeManager: MPThemeManager

    /**
     * Dagger Lazy defers construction until get() is first called, which happens only inside the
     * startup coroutine after an account exists.
     */
    @Inject
    lateinit var databaseProvider: Lazy<IDatabaseProvider>

    @Inject
    lateinit var currencyLogic: Lazy<MPCurrencyLogic>

    @Inject
    lateinit var iconWidgetUpdater: Lazy<IconWidgetUpdater>

    @Inject
    lateinit var classicWidgetUpdater: Lazy<ClassicWidgetUpdater>

    /** Created once the database is ready: it plans the reminder and planned-transaction alarms. */
    @Inject
    lateinit var notificationManager: Lazy<MPNotificationManager>

    /**
     * Nothing here cancels this scope, so its jobs run until they finish or the process ends.
     */
    private val applicationScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        // app init begin
        log("{init}")

        // touch() has an empty body, so this line only references the already injected manager.
        networkManager.touch();

        // receive an info about activity state
        registerActivityLifecycleCallbacks(appStateManager)

        setTheme(themeManager.currentThemeId)

        // 3rd party
        initAmplify()

        applicationScope.launch {
            log("Wait for account")
            // Suspends until the flow holds a non-null account and returns at once if one is
            // already set.
            accountManager.currentAccountFlow.filterNotNull().first()
            log("Account has set")

            // A failed delete is only logged, so database setup still proceeds.
            try {
                MPUtils.delete(MPUtils.anonBackupFilePathExternalStorage(applicationContext))
            } catch (e: Exception) {
                logger.exception(tag(), e)
            }

            log("Wait for Database")
            val databaseProvider = databaseProvider.get()
            databaseProvider.safeDatabase()
            log("Database has initialized")

            // Each get() builds its object on first use, and touch() adds nothing. These lines
            // exist so the objects are created only after safeDatabase() has returned.
            currencyLogic.get().touch()
            iconWidgetUpdater.get().touch()
            classicWidgetUpdater.get().touch()
            notificationManager.get().touch()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Runs only on API 28 and above.
            logDNSInfo(applicationContext, logger)
        }

        // This job is not ordered against the first coroutine, so widgets may refresh before the
        // account or database is ready. Failures print only the exception cause.
        applicationScope.launch {
            try {
                IconGlanceWidget().updateAll(this@MPApplication)
                ClassicGlanceWidget().updateAll(this@MPApplication)
            } catch (e: Exception) {
                println("WidgetDebug: Update on start has failed (${e.cause})")
            }
        }
    }

    /**
     * Every plugin must be added before Amplify.configure. Any exception is logged and swallowed,
     * so startup continues without Amplify.
     */
    private fun initAmplify() {
        try {
            // Setup Amplify Api category
            Amplify.addPlugin(
                AWSApiPlugin.builder()
                    .configureClient("Default") { builder -> AmplifyHttpClient.configure(builder) }
                    .configureClient("NoAuth") { builder -> AmplifyHttpClient.configure(builder) }
                    .build()
            )
            // Setup Amplify Auth category
            Amplify.addPlugin(AWSCognitoAuthPlugin())

            // Setup Analytics category
            Amplify.addPlugin(AWSPinpointAnalyticsPlugin())
            Amplify.addPlugin(AWSS3StoragePlugin())
            Amplify.configure(applicationContext)
            log("Amplify: Successfully configured")
        } catch (e: AmplifyException) {
            log("Amplify: ERROR! AmplifyException!")
            logger.exception("Amplify", e)
        } catch (e: Exception) {
            log("Amplify: ERROR! Undefined Exception!")
            logger.exception("Amplify", e)
        }
    }

    private fun log(msg: String) {
        logger.d("MPApplication", msg)
    }

    companion object {
        private const val RESEND_TIMEOUT_MS = 60_000L

        /**
         * Epoch milliseconds before which a code should not be resent. It starts at 0, which is
         * always in the past, and resets to 0 when the process restarts.
         */
        var resendCodeTime: Long = 0
            private set

        fun updateResendCodeTime() {
            // For example, a call at 1,000,000 ms sets the deadline to 1,060,000 ms.
            resendCodeTime = System.currentTimeMillis() + RESEND_TIMEOUT_MS
        }
    }
}

/**
 * A no-op extension whose only effect is that the receiver expression, such as Lazy.get(), gets
 * evaluated.
 */
private fun Any.touch() { }
