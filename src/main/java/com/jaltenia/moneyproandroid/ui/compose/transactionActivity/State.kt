/*
 * The state is either Loading, or Data carrying the list of attachments to show.
 */
package com.jaltenia.moneyproandroid.ui.compose.transactionActivity

sealed class State {
    data object Loading : State()
    data class Data(val attachments: List<Attachment>) : State()
}
