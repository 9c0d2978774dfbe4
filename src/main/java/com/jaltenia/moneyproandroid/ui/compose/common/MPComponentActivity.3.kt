package com.jaltenia.moneyproandroid.ui.compose.common

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.LocalOverscrollFactory
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetDialogController
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.BottomSheetItem
import com.jaltenia.moneyproandroid.ui.compose.common.models.BaseScreenModel
import com.jaltenia.moneyproandroid.ui.compose.keyboard.CustomKeyboardControllerImpl
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyType
import com.jaltenia.moneyproandroid.ui.compose.keyboard.KeyboardType
import java.util.UUID
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Subclasses supply the factory and model class that decide which screen model the activity works
 * with.
 */
abstract class MPComponentActivity<T : BaseScreenModel> : MPBaseComponentActivity() {
    abstract val component: ViewModelProvider.Factory
    abstract val vmClass: KClass<T>

    abstract val delegate: MPComponentActivityDelegate
    val nav: Navigator by delegate

    private var backdrop: BackdropConfig? = null

    // Serializes overlay changes so that only one overlay is shown at a time
    private val overlayMutex = Mutex()

    internal var _backdropVisible = MutableLiveData(false)
    /**
     * Captures the LiveData instance on first read; a later reassignment of _backdropVisible is
     * not observed by the composition.
     */
    private val backdropVisible by lazy { _backdropVisible }

    protected fun showBackdrop(
        topBar: @Composable () -> Unit,
        onDismiss: () -> Unit,
        content: @Composable () -> Unit,
    ) {
        println("Backdrop: showBackdrop")
        lifecycleScope.launch {
            overlayMutex.withLock {
                hideCurrentActiveOverlays()
                // backdrop is not Compose state. It must be set before the visibility flip so the
                // recomposition triggered by the next line reads the new config.
                backdrop = BackdropConfig(topBar, onDismiss, content)
                _backdropVisible.value = true
            }
        }
    }

    fun hideBackdrop() {
        println("Backdrop: hideBackdrop")
        // The config is kept, so MPBackdrop stays composed with visible set to false.
        _backdropVisible.value = false
    }

    private val bottomSheetModels: MutableState<List<BottomSheetItem>> = mutableStateOf(
        listOf()
    )

    private fun getBottomSheetModels() = bottomSheetModels.value

    internal fun setBottomSheetModels(models: List<BottomSheetItem>) {
        bottomSheetModels.value = models
    }

    fun showBottomSheetDialog(items: List<BottomSheetItem>) {
        lifecycleScope.launch {
            overlayMutex.withLock {
                hideCurrentActiveOverlays()
                getBottomSheetDialogEmitter().showDialog(items)
            }
        }
    }

    protected fun hideBottomSheetDialog() {
        getBottomSheetDialogEmitter().hideDialog()
    }

    private val customKeyboardController by lazy {
        CustomKeyboardControllerImpl(lifecycleScope, ::showCustomKeyboard, ::hideCustomKeyboard)
    }

    private var customKeyboardState: MutableStateFlow<CustomKeyboardState> =
        MutableStateFlow(CustomKeyboardState.Hidden)

    /**
     * Hidden gives 0.dp and Number gives 250.dp. The when over KeyboardType must be exhaustive, so
     * a new keyboard type fails to compile until it has a height here.
     */
    val customKeyboardHeight: StateFlow<Dp> =
        customKeyboardState.map { state ->
            when (state) {
                is CustomKeyboardState.Hidden -> 0.dp
                is CustomKeyboardState.Shown -> {
                    when (state.type) {
                        KeyboardType.Number -> 250.dp
                    }
                }
            }
        }.stateIn(lifecycleScope, SharingStarted.WhileSubscribed(), 0.dp)

    internal fun showCustomKeyboard(type: KeyboardType, onPress: (KeyType) -> Unit) {
        lifecycleScope.launch {
            overlayMutex.withLock {
                hideCurrentActiveOverlays()
                customKeyboardState.value = CustomKeyboardState.Shown(type, onPress)
            }
        }
    }

    internal fun hideCustomKeyboard() {
        customKeyboardState.value = CustomKeyboardState.Hidden
    }

    protected fun hideAllKeyboards() {
        customKeyboardController.hide()
        // Falls back to the decor view when nothing has focus; focus is cleared only after the IME
        // hide request.
        WindowInsetsControllerCompat(window, currentFocus ?: window.decorView)
            .hide(WindowInsetsCompat.Type.ime())
        currentFocus?.clearFocus()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Disables overscroll effects for all content below.
            CompositionLocalProvider(LocalOverscrollFactory provides null) {
                nav.Host(
                    type = MPNavigatorHostType.Activity,
                    modifier = Modifier.background(color = Colors.backgroundColor())
                )
                val backdrop = backdrop
                val _backdropVisible by backdropVisible.observeAsState(initial = false)
                if (backdrop != null) {
                    MPBackdrop(
                        topBar = backdrop.topBar,
                        onDismiss = {
                            backdrop.onDismiss()
                        },
                        visible = _backdropVisible,
                        content = { backdrop.content() }
                    )
                }
                val bottomSheetModels = getBottomSheetModels()
                BottomSheetDialogController(
                    models = bottomSheetModels,
                    onItemClick = {
                        bottomSheetModels.getOrNull(it)?.let {
                            it.callback()
                            getBottomSheetDialogEmitter().hideDialog()
                        }
                    },
                    onDismiss = {
                        getBottomSheetDialogEmitter().hideDialog()
                    }
                )
                val customKeyboardState by customKeyboardState.collectAsState()
                when (customKeyboardState) {
                    is CustomKeyboardState.Hidden -> customKeyboardController.hide()
                    is CustomKeyboardState.Shown -> {
                        // A smart cast is impossible on a delegated property, hence the explicit
                        // casts.
                        val type = (customKeyboardState as? CustomKeyboardState.Shown)?.type ?: return@CompositionLocalProvider
                        customKeyboardController.show(
                            type = type,
                            onPress = (customKeyboardState as? CustomKeyboardState.Shown)?.onPress ?: { }
                        )
                    }
                }
            }
        }
    }

    /**
     * id is outside Shown's constructor, so equality ignores it. Two Shown values with the same
     * type and the same onPress instance are equal, and MutableStateFlow does not re-emit the
     * second one.
     */
    sealed class CustomKeyboardState(
        open val id: UUID = UUID.randomUUID(),
    ) {
        data object Hidden : CustomKeyboardState()

        data class Shown(
            val type: KeyboardType,
            val onPress: (KeyType) -> Unit
        ) : CustomKeyboardState()
    }

    data class BackdropConfig(
        val topBar: @Composable () -> Unit,
        val onDismiss: () -> Unit,
        val content: @Composable () -> Unit,
    )
}
