/*
 * Wraps the arguments of one auth option list call in a (Composer, Int) -> Any? function object so
 * that the call can be replayed later with a fresh composer.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.common

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Hands the captured arguments, together with the composer and its flags, on to recomposeAuthOptionList.
class AuthOptionListRestartLambda(
    val modifier: Modifier,
    val firstCallback: () -> Unit,
    val secondCallback: () -> Unit,
    val thirdCallback: () -> Unit,
    val firstColor: Color,
    val secondColor: Color,
    val thirdColor: Color,
    val changedFlags: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Any? {

    /**
     * The stored values are fixed when the object is built, so each call passes the same arguments
     * and only the composer and the changed value vary.
     */
    override fun invoke(composer: Composer, changed: Int): Any? {
        return recomposeAuthOptionList(modifier, firstCallback, secondCallback, thirdCallback, firstColor, secondColor, thirdColor, changedFlags, defaultFlags, composer, changed)
    }
}
