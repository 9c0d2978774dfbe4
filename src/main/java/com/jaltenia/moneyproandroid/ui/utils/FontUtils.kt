/*
 * Android system typefaces are turned into Compose FontFamily values, along with a Roboto Flex
 * family loaded from app font resources. Five system family names are each combined with four
 * styles (normal, bold, bold italic, italic) to give 20 Typeface values, and each of the 20
 * FontFamily values wraps exactly one of them. The style is therefore fixed by which family a
 * caller picks. Roboto Flex uses a variable font pinned to one weight where the platform supports
 * it and a static font otherwise.
 */
package com.jaltenia.moneyproandroid.ui.utils

import android.graphics.Typeface
import android.os.Build
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import com.jaltenia.moneyproandroid.R

/**
 * These names go to Typeface.create, which resolves them against the fonts installed on the
 * device.
 */
private const val FamilyNameRegular: String = "sans-serif"
private const val FamilyNameLight: String = "sans-serif-light"
private const val FamilyNameCondensed: String = "sans-serif-condensed"
private const val FamilyNameThin: String = "sans-serif-thin"
private const val FamilyNameMedium: String = "sans-serif-medium"

/**
 * All top-level values here are created eagerly, in order, the first time any member of this file
 * is accessed, because Kotlin puts them in one static initializer.
 */
val TypefaceRegular = Typeface.create(FamilyNameRegular, Typeface.NORMAL)
val TypefaceLight = Typeface.create(FamilyNameLight, Typeface.NORMAL)
val TypefaceCondensed = Typeface.create(FamilyNameCondensed, Typeface.NORMAL)
val TypefaceThin = Typeface.create(FamilyNameThin, Typeface.NORMAL)
val TypefaceMedium = Typeface.create(FamilyNameMedium, Typeface.NORMAL)
val TypefaceRegularBold = Typeface.create(FamilyNameRegular, Typeface.BOLD)
val TypefaceLightBold = Typeface.create(FamilyNameLight, Typeface.BOLD)
val TypefaceCondensedBold = Typeface.create(FamilyNameCondensed, Typeface.BOLD)
val TypefaceThinBold = Typeface.create(FamilyNameThin, Typeface.BOLD)
val TypefaceMediumBold = Typeface.create(FamilyNameMedium, Typeface.BOLD)
val TypefaceRegularBoldItalic = Typeface.create(FamilyNameRegular, Typeface.BOLD_ITALIC)
val TypefaceLightBoldItalic = Typeface.create(FamilyNameLight, Typeface.BOLD_ITALIC)
val TypefaceCondensedBoldItalic = Typeface.create(FamilyNameCondensed, Typeface.BOLD_ITALIC)
val TypefaceThinBoldItalic = Typeface.create(FamilyNameThin, Typeface.BOLD_ITALIC)
val TypefaceMediumBoldItalic = Typeface.create(FamilyNameMedium, Typeface.BOLD_ITALIC)
val TypefaceRegularItalic = Typeface.create(FamilyNameRegular, Typeface.ITALIC)
val TypefaceLightItalic = Typeface.create(FamilyNameLight, Typeface.ITALIC)
val TypefaceCondensedItalic = Typeface.create(FamilyNameCondensed, Typeface.ITALIC)
val TypefaceThinItalic = Typeface.create(FamilyNameThin, Typeface.ITALIC)
val TypefaceMediumItalic = Typeface.create(FamilyNameMedium, Typeface.ITALIC)

/**
 * Each family depends on the Typeface of the same name above, so a Typeface must be declared
 * before the family that wraps it.
 */
val FontFamilyRegular: FontFamily = FontFamily(TypefaceRegular)
val FontFamilyLight: FontFamily = FontFamily(TypefaceLight)
val FontFamilyCondensed: FontFamily = FontFamily(TypefaceCondensed)
val FontFamilyThin: FontFamily = FontFamily(TypefaceThin)
val FontFamilyMedium: FontFamily = FontFamily(TypefaceMedium)
val FontFamilyRegularBold: FontFamily = FontFamily(TypefaceRegularBold)
val FontFamilyLightBold: FontFamily = FontFamily(TypefaceLightBold)
val FontFamilyCondensedBold: FontFamily = FontFamily(TypefaceCondensedBold)
val FontFamilyThinBold: FontFamily = FontFamily(TypefaceThinBold)
val FontFamilyMediumBold: FontFamily = FontFamily(TypefaceMediumBold)
val FontFamilyRegularBoldItalic: FontFamily = FontFamily(TypefaceRegularBoldItalic)
val FontFamilyLightBoldItalic: FontFamily = FontFamily(TypefaceLightBoldItalic)
val FontFamilyCondensedBoldItalic: FontFamily = FontFamily(TypefaceCondensedBoldItalic)
val FontFamilyThinBoldItalic: FontFamily = FontFamily(TypefaceThinBoldItalic)
val FontFamilyMediumBoldItalic: FontFamily = FontFamily(TypefaceMediumBoldItalic)
val FontFamilyRegularItalic: FontFamily = FontFamily(TypefaceRegularItalic)
val FontFamilyLightItalic: FontFamily = FontFamily(TypefaceLightItalic)
val FontFamilyCondensedItalic: FontFamily = FontFamily(TypefaceCondensedItalic)
val FontFamilyThinItalic: FontFamily = FontFamily(TypefaceThinItalic)
val FontFamilyMediumItalic: FontFamily = FontFamily(TypefaceMediumItalic)

/**
 * This static regular Roboto Flex from res/font is also the fallback family on devices below API
 * 26.
 */
val FontFamilyRobotoFlexDefault = FontFamily(
    Font(R.font.roboto_flex_regular)
)

// Variable font settings need API 26; older devices fall back to the static font.
@OptIn(androidx.compose.ui.text.ExperimentalTextApi::class)
val FontFamilyRobotoFlex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    // FontVariation.weight(800) sets the variable font's weight axis to 800, so every text using
    // this family renders at that heavy weight.
    FontFamily(
        Font(
            R.font.roboto_flex_variable,
            variationSettings = FontVariation.Settings(
                FontVariation.weight(800)
            )
        )
    )
} else {
    // Below API 26 this is the same family object as FontFamilyRobotoFlexDefault, so text there
    // renders at regular weight, not 800.
    FontFamilyRobotoFlexDefault
}
