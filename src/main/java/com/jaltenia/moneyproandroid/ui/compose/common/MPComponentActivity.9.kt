package com.jaltenia.moneyproandroid.ui.compose.common

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.localAuthentification.loginActivity.LoginActivity
import com.jaltenia.moneyproandroid.ui.compose.themes.moneyProTheme

abstract class MPComponentActivity<T : BaseScreenModel> : MPBaseComponentActivity() {

    @Composable
    abstract fun Content(model: T)

    @Composable
    private fun ApplyTheme() {
        val view = LocalView.current
        val context = LocalContext.current
        (context as? Activity)?.let { activity ->
            val window: Window = activity.window ?: return@let

            val style = if (themeManager.needDrawStatusBarBackground()) {
                SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
            } else {
                SystemBarStyle.dark(Color.TRANSPARENT)
            }

            SideEffect {
                enableEdgeToEdge(
                    navigationBarStyle = style,
                    statusBarStyle = style
                )

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Let the content extend into the display cutout area
                    window.attributes.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }
            }

            val isFullScreenMode = isFullScreen()

            // Runs on first composition and again only when the full-screen value changes between
            // compositions.
            LaunchedEffect(isFullScreenMode) {
                if (isFullScreen()) {
                    val insetsControllerCompat = WindowCompat.getInsetsController(window, view)
                    insetsControllerCompat.hide(WindowInsetsCompat.Type.statusBars())
                } else {
                    val insetsControllerCompat = WindowCompat.getInsetsController(window, view)
                    insetsControllerCompat.show(WindowInsetsCompat.Type.statusBars())
                }
            }

            if (isAWSTheme()) window.decorView.setBackgroundColor(Color.WHITE)
            else window.setBackgroundDrawable(
                customBackgroundDrawable ?: ContextCompat.getDrawable(
                    context,
                    MaterialTheme.moneyProTheme.backgroundId()
                )
            )
            val lightBars = (isAWSTheme() || themeManager.needDrawStatusBarBackground())
            // Composition-order SideEffects run in order, so this one runs after enableEdgeToEdge
            // and overrides the bar appearance it set. True gives dark icons for a light
            // background.
            SideEffect {
                //Make textcolor appereance light if we need it
                val insetsController = WindowCompat.getInsetsController(window, view)
                insetsController.isAppearanceLightStatusBars = lightBars
                insetsController.isAppearanceLightNavigationBars =
                    lightBars
            }
        }
    }

    override fun onResume() {
        super.onResume()
        languageManager.checkLocale()
    }

    @Composable
    abstract fun TopBar();

    private fun startLoginActivity() {
        logger.d(tag(), "startLoginActivity")

        startActivity(Intent(this@MPComponentActivity, LoginActivity::class.java))
    }

    @Composable
    fun BackHandler(enabled: Boolean = true, onBackPressed: () -> Unit) {
        val disableUIProvider = this.disableUIProvider
        val disabled by disableUIProvider.uiDisabledFlow.collectAsState(false)
        // While the UI is disabled the early return drops the callback from composition, and
        // onDispose removes it. Back presses then go to other callbacks or the default behavior.
        // When re-enabled, a new callback is added, and it takes priority as the most recently
        // added.
        if(disabled)
            return
        val currentOnBackPressed by rememberUpdatedState(onBackPressed)
        // Created once per composition entry; the callback always calls the latest onBackPressed
        // through the updated state.
        val backCallback = remember {
            object : OnBackPressedCallback(enabled) {
                override fun handleOnBackPressed() {
                    currentOnBackPressed()
                }
            }
        }

        // Runs after every successful recomposition so that a changed enabled value reaches the
        // remembered callback.
        SideEffect {
            backCallback.isEnabled = enabled
        }

        // Throws if no back dispatcher owner is provided in the composition.
        val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        }.onBackPressedDispatcher

        val lifecycleOwner = LocalLifecycleOwner.current
        // Re-registers when the owner or dispatcher changes. Tying the callback to lifecycleOwner
        // keeps it active only while that owner is started.
        DisposableEffect(lifecycleOwner, backDispatcher) {
            backDispatcher.addCallback(lifecycleOwner, backCallback)
            onDispose {
                backCallback.remove()
            }
        }
    }
}
