/*
 * Represents an avatar as either no avatar or a path.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.views

sealed class Avatar {
    data object NoAvatar : Avatar()
    /**
     * A null path gives Path(null), which is not equal to NoAvatar in a when or equality check.
     */
    data class Path(val path: String?) : Avatar()
}
