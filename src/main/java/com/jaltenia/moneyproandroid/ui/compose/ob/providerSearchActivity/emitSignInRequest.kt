/*
 * Emits a ToSignInActivity event on the model's activity-start event stream.
 */
package com.jaltenia.moneyproandroid.ui.compose.ob.providerSearchActivity

private suspend fun ProviderSearchScreenModel.emitSignInRequest() {
    _activityStartEvents.emit(ProviderSearchScreenModel.Event.ToSignInActivity)
}
