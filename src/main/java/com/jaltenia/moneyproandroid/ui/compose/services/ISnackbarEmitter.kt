/*
 * Requests snackbars: a plain message with a duration, a message with an action button and
 * callbacks, or hiding the snackbars.
 */
package com.jaltenia.moneyproandroid.ui.compose.services

import androidx.compose.material3.SnackbarDuration

interface ISnackbarEmitter {

    fun showSnackbar(text: String, duration: SnackbarDuration = SnackbarDuration.Short)
    fun showSnackbar(
        text: String,
        buttonText: String,
        onPerformed: () -> Unit,
        onDismissed: () -> Unit = {}
    )

    fun hideSnackbars()
}
