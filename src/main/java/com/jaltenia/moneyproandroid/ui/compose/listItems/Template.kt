/*
 * Input masks whose count of X marks sets the expected length.
 */
package com.jaltenia.moneyproandroid.ui.compose.listItems

sealed class Template(
    val strValue: String
){
    data object DozenSymbols: Template ("XXX - XXX - XXX - XXX")
    data object EightNumbers: Template("XX - XX - XX - XX")
    data object SixNumbers: Template("XXX - XXX")

    /**
     * Compares only length, so for SixNumbers any six-character string passes.
     */
    fun isCorrect(string: String): Boolean {
        return strValue.filter { it ==  'X' }
            .length == string.length
    }
}
