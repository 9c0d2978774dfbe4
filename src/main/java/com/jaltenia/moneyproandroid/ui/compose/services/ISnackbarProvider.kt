/*
 * The read side of snackbar requests, delivered as a flow of events.
 */
package com.jaltenia.moneyproandroid.ui.compose.services

import kotlinx.coroutines.flow.Flow

interface ISnackbarProvider {

    val snackbarFlow: Flow<SnackbarService.Event>
}
