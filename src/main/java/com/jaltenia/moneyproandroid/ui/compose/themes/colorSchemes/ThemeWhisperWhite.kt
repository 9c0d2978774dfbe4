/*
 * One complete colour theme, built as a single MPTheme from positional arguments, so each colour's
 * role comes only from its place in MPTheme's parameter list; reordering or inserting an argument
 * shifts every later colour.
 */
package com.jaltenia.moneyproandroid.ui.compose.themes.colorSchemes

import androidx.compose.ui.graphics.Color

import com.jaltenia.moneyproandroid.ui.compose.themes.MPTheme

/**
 * Hex literals are ARGB, so the top byte is alpha: 0x805A5951 is 0xFF5A5951 at about half opacity.
 * Color(90, 89, 81, 38) takes red, green, blue, alpha in that order and equals 0x265A5951.
 */
val ThemeWhisperWhite = MPTheme(
    2,
    false,
    Color(0xFF5A5951),
    Color(90, 89, 81, 38),
    Color(0x805A5951),
    Color(0x805A5951),
    Color(0x265A5951),
    Color(0x805A5951),
    Color(0xFFF7F6ED),
    Color(0xFFF03A40),
    Color(0xFFFFFFFF),
    Color(0xFF4BB8AC),
    Color(0xFFFFFFFF),
    Color(0xFFFFFFFF),
    Color(0xFFF7F6ED),
    Color(0xFFFFFFFF),
    Color(0xFFFFFFFF),
    Color(0xFF5A5951),
    Color(0xFF33C976),
    Color(0xFFF03A40),
    Color(0xFFEBDC60),
    Color(0xFFF0613A),
    Color(0xFF40B4A8),
    Color(0x8040B4A8),
    Color(0xFF5A5951),
    Color(0xFFF0613A),
    Color(0x9940B4A8),
    Color(0xE640B4A8),
    Color(0xFFFFFFFF),
    Color(0xFFFFFFFF),
    Color(0xFFFFFFFF),
    Color(0xFFF7F6ED),
    Color(0xFF33C976),
    Color(0xFF069D7B),
    Color(0xFFEBDC60),
    Color(0xFFF0613A),
    Color(0xFFF03A40),
    Color(0xFFB36DDC),
    Color(0xFF2D8EFB),
    Color(0xFF3B3FD7),
    Color(0x4D5A5951),
    Color(0x265A5951),
    Color(0x805A5951),
    Color(0x805A5951),
    Color(0xFF5A5951),
    Color(0xFF5A5951),
    Color(0xFFAEAB94),
    Color(0x405A5951),
    Color(0x195A5951),
    Color(0xA6000000),
    Color(0x26FFFFFF),
    Color(0xFFFFFFFF)
)
