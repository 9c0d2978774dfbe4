/*
 * A mutable hash set seeded with four lowercase, dot-prefixed extensions; lookups are
 * case-sensitive, so ".CSV" does not match.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity

class SupportedExtensions : HashSet<String?>() {
    init {
        add(".back")
        add(".csv")
        add(".ofx")
        add(".qfx")
    }
}
