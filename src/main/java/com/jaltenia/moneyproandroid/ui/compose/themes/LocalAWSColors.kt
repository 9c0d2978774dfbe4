/*
 * Supplies an AWSColors palette through composition; a default AWSColors is created when no
 * provider is present.
 */
package com.jaltenia.moneyproandroid.ui.compose.themes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalAWSColors: ProvidableCompositionLocal<AWSColors> = compositionLocalOf { AWSColors() }

/**
 * Reads the nearest provided palette, so it is usable only from composable code.
 */
val awsColors: AWSColors
    @Composable
    get() = LocalAWSColors.current
