/*
 * Emits a SignedIn page that carries the model's isRegistration value at the time of the call.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

suspend fun verifyEmailEmitSignedIn(model: EmailLoginScreenModel) {
    model._page.emit(EmailLoginScreenModel.Page.SignedIn(model.isRegistration))
}
