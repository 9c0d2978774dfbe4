/*
 * Emits a newly built EnterEmailCode page to the model's page stream.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

suspend fun signInEmitEnterEmailCode(model: EmailLoginScreenModel) {
    model._page.emit(EmailLoginScreenModel.Page.EnterEmailCode())
}
