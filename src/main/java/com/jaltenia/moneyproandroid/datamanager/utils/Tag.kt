package com.jaltenia.moneyproandroid.datamanager.utils

/**
 * Log tag of any object, the same as obj.tag(): the class's simple name, after "Prefix|" when the
 * class carries a TagPrefix.
 */
fun tag(obj: Any): String {
    return obj.tag()
}
