/*
 * Emits the EnterMFACode page to the model's page stream.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

suspend fun signInEmitEnterMfaCode(model: EmailLoginScreenModel) {
    model._page.emit(EmailLoginScreenModel.Page.EnterMFACode)
}
