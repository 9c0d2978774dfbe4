/*
 * Looks up an item of any type by index and passes both to key.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today

class TodayItemKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(index, items[index])
}
