package com.jaltenia.moneyproandroid.ui.compose.inputFields

sealed class Template(val strValue: String) {
    /**
     * Spaces and dashes are for display only, because isCorrect counts just the X placeholders.
     */
    data object SixNumbers: Template(strValue = "XXX - XXX")
    data object EightNumbers: Template(strValue = "XX - XX - XX - XX")
    data object DozenSymbols: Template(strValue = "XXX - XXX - XXX - XXX")

    /** True when [string] has as many characters as the template has 'X' placeholders. */
    fun isCorrect(string: String): Boolean{
        val temp = StringBuilder()
        strValue.forEach { char ->
            if (char == 'X') {
                temp.append(char)
            }
        }
        /**
         * Only the length is compared. SixNumbers has 6 X's, so both "123456" and "abcdef" pass.
         */
        return temp.length == string.length
    }
}
