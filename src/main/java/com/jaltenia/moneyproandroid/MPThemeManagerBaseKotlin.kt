/*
 * Keeps the selected theme id in shared preferences and publishes it through a StateFlow that
 * starts from the stored value. A call to setCurrentThemeName always updates the flow. A committed
 * change also saves the theme and pushes a ThemeChangedEvent, while a preview only writes a
 * separate key that the next construction clears. Subclasses supply clearBackgroundImage, which
 * runs after every change. Theme and ThemeGroup list the available ids and their grouping under
 * localized names.
 */
package com.jaltenia.moneyproandroid

import android.content.Context
import android.content.SharedPreferences
import com.jaltenia.moneyproandroid.logic.events.IEventEmitter
import com.jaltenia.moneyproandroid.logic.events.MPEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class MPThemeManagerBaseKotlin(protected val applicationContext: Context, private val eventEmitter: IEventEmitter) : IThemeProvider {
    sealed class Event : MPEventBus.Event(MPEventBus.Channel.ThemeChannel) {
        data class ThemeChangedEvent(val themeName: String) : Event()
    }

    /**
     * Uses the same file name as the package's default shared preferences.
     */
    private val preferences: SharedPreferences =
        applicationContext.getSharedPreferences(applicationContext.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * Assigned in init, which runs after preferences above has been initialized, since Kotlin
     * initializes properties and init blocks in declaration order.
     */
    private val _currentThemeFlow: MutableStateFlow<String>
    override val currentTheme: String
        get() = super.currentTheme
    override val currentThemeFlow: StateFlow<String>
        get() = _currentThemeFlow
    override val currentThemeName: String
        get() = nameForTheme(currentTheme)

    sealed class Theme(val id: String) {
        data object MoneyPro : Theme("theme_0")
        data object Coffee : Theme("theme_1")
        data object WhisperWhite : Theme("theme_2")
        data object EssentialBlack : Theme("theme_3")
        data object FuchsiaPink : Theme("theme_4")
        data object PurpleShades : Theme("theme_5")
        data object AlmondBlossom : Theme("theme_6")
        data object RedMosaic : Theme("theme_7")
        data object MoroccanBlue : Theme("theme_8")
        data object GreenMotif : Theme("theme_9")

        // Every declared object's id has a branch here, so the throw is reached only for an id
        // outside theme_0 through theme_9.
        fun getName(context: Context): String {
            return when (id) {
                "theme_0" -> context.getString(R.string.theme_0)
                "theme_1" -> context.getString(R.string.theme_1)
                "theme_2" -> context.getString(R.string.theme_2)
                "theme_3" -> context.getString(R.string.theme_3)
                "theme_4" -> context.getString(R.string.theme_4)
                "theme_5" -> context.getString(R.string.theme_5)
                "theme_6" -> context.getString(R.string.theme_6)
                "theme_7" -> context.getString(R.string.theme_7)
                "theme_8" -> context.getString(R.string.theme_8)
                "theme_9" -> context.getString(R.string.theme_9)
                else -> throw Exception("No name for theme $id!")
            }
        }
    }

    data class ThemeGroup(val name: String, val themes: List<Theme>)

    /**
     * Group names are resolved once, at construction.
     */
    val themes: List<ThemeGroup> =
        listOf(
            ThemeGroup(applicationContext.getString(R.string.themePackage_default), listOf(Theme.MoneyPro)),
            ThemeGroup(applicationContext.getString(R.string.themePackage_0), listOf(Theme.Coffee, Theme.WhisperWhite, Theme.EssentialBlack)),
            ThemeGroup(applicationContext.getString(R.string.themePackage_1), listOf(Theme.FuchsiaPink, Theme.PurpleShades, Theme.AlmondBlossom)),
            ThemeGroup(applicationContext.getString(R.string.themePackage_2), listOf(Theme.RedMosaic, Theme.MoroccanBlue, Theme.GreenMotif)),
        )

    /**
     * Each access creates a new Editor, so every put chain commits its own edit asynchronously
     * through apply.
     */
    private val editor get() = preferences.edit()

    init {
        // Any theme preview left over from a previous session is discarded
        editor.putString(PREFS_KEY_THEME_PREVIEW, null).apply()
        /**
         * Falls back to theme_0 when the key is absent, or when the stored value is null.
         */
        _currentThemeFlow = MutableStateFlow(preferences.getString(PREFS_KEY_THEME, DEFAULT_THEME) ?: DEFAULT_THEME)
    }

    /**
     * For example, calling ("theme_3", true) changes the flow and the preview key only; on the
     * next launch, the flow starts again from current_theme.
     */
    fun setCurrentThemeName(themeName: String, forPreview: Boolean) {
        _currentThemeFlow.value = themeName

        if (!forPreview) {
            editor.putString(PREFS_KEY_THEME, themeName).apply()

            eventEmitter.pushEvent(Event.ThemeChangedEvent(themeName))
        }
        else {
            editor.putString(PREFS_KEY_THEME_PREVIEW, themeName).apply()
        }

        clearBackgroundImage()
    }

    abstract fun clearBackgroundImage()

    /**
     * Theme ids double as string resource names. getIdentifier returns 0 for an unknown name, and
     * getString(0) then throws Resources.NotFoundException.
     */
    fun nameForTheme(itemName: String): String {
        val resourceID = applicationContext.resources.getIdentifier(itemName, "string", applicationContext.packageName)
        return this.applicationContext.getString(resourceID)
    }

    companion object {
        const val PREFS_KEY_THEME: String = "current_theme"
        const val PREFS_KEY_THEME_PREVIEW: String = "current_theme_preview"
        /**
         * Matches the id of Theme.MoneyPro.
         */
        private const val DEFAULT_THEME: String = "theme_0"
    }
}
