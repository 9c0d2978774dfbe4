/*
 * Emits a SignedIn page carrying the model's current isRegistration value.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

suspend fun verifyMfaEmitSignedIn(model: EmailLoginScreenModel) {
    model._page.emit(EmailLoginScreenModel.Page.SignedIn(model.isRegistration))
}
