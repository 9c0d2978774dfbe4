/*
 * Resolves which MPTheme palette the UI uses and exposes it to Compose. themeForIndex maps an
 * integer to one of ten palette objects, and the current and preview indices are read from default
 * shared preferences, where each is stored as a string ending in the digit. Screens read the
 * palette through MaterialTheme.moneyProTheme, which returns whatever a provider higher in the
 * tree supplied, or ThemeMoneyPro when none did.
 */
package com.jaltenia.moneyproandroid.ui.compose.themes

import android.content.Context
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.preference.PreferenceManager
import com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes.ThemeAlmondBlossom
import com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes.ThemeCoffee
import com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes.ThemeEssentialBlack
import com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes.ThemeFuchsiaPink
import com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes.ThemeGreenMotif
import com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes.ThemeMoneyPro
import com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes.ThemeMoroccanBlue
import com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes.ThemePurpleShades
import com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes.ThemeRedMosaic
import com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes.ThemeWhisperWhite
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale

/**
 * Being static, a change to the provided value recomposes the whole subtree under the provider
 * instead of tracking individual readers.
 */
val LocalMoneyProTheme = staticCompositionLocalOf { ThemeMoneyPro }
val LocalAppLocale = staticCompositionLocalOf { Locale.getDefault() }

fun colorsForIndex(index: Int): MPTheme {
    return themeForIndex(index)
}

/**
 * Reads the preference on every call with no caching, so a newly saved theme shows up on the next
 * call.
 */
fun currentColors(@ApplicationContext context: Context): MPTheme {
    return themeForIndex(currentThemeIndex(context))
}

fun currentPreviewColors(@ApplicationContext context: Context): MPTheme {
    return themeForIndex(currentPreviewThemeIndex(context))
}

// Most callers use these as extensions: index.colorsForIndex(), context.currentColors().
@JvmName("colorsForThisIndex")
fun Int.colorsForIndex(): MPTheme = colorsForIndex(this)

/**
 * The extension and the top-level function would both compile to a static method taking a Context,
 * so the JVM names must differ to avoid a signature clash; the same holds for the Int and preview
 * variants.
 */
@JvmName("currentColorsOf")
fun Context.currentColors(): MPTheme = currentColors(this)

@JvmName("currentPreviewColorsOf")
fun Context.currentPreviewColors(): MPTheme = currentPreviewColors(this)

/**
 * Throws a plain Exception for any index outside 0..9, so callers passing stored or computed
 * values must keep them in range.
 */
private fun themeForIndex(index: Int): MPTheme {
    return when (index) {
        0 -> ThemeMoneyPro
        1 -> ThemeCoffee
        2 -> ThemeWhisperWhite
        3 -> ThemeEssentialBlack
        4 -> ThemeFuchsiaPink
        5 -> ThemePurpleShades
        6 -> ThemeAlmondBlossom
        7 -> ThemeRedMosaic
        8 -> ThemeMoroccanBlue
        9 -> ThemeGreenMotif
        else -> throw Exception("Error! No Colors for index $index")
    }
}

//Индекс темы - последняя цифра сохранённого значения вида "theme_N"
private fun currentThemeIndex(
    context: Context
): Int {
    val index = PreferenceManager.getDefaultSharedPreferences(context).getString("current_theme", "theme_0") ?: return 0
    // Only the final character is parsed: "theme_7" gives 7, but "theme_12" gives 2, a non-digit
    // ending makes toInt throw NumberFormatException, and an empty stored string makes last()
    // throw.
    return index.last().toString().toInt()
}

private fun currentPreviewThemeIndex(
    context: Context
): Int {
    val index = PreferenceManager.getDefaultSharedPreferences(context).getString("current_theme_preview", "theme_0") ?: return 0
    return index.last().toString().toInt()
}

//Доступ к текущей теме MoneyPro
val MaterialTheme.moneyProTheme: MPTheme
    @Composable
    @ReadOnlyComposable
    get() = LocalMoneyProTheme.current

//Доступ к цветам AWS
val MaterialTheme.awsColors: AWSColors
    @Composable
    @ReadOnlyComposable
    get() = LocalAWSColors.current
