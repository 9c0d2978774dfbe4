/*
 * Reacts to each page the model moves to: it refreshes the continue button first, then handles
 * only the SignedIn page.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.emailLoginActivity

suspend fun pageUpdateCollector(page: EmailLoginScreenModel.Page, model: EmailLoginScreenModel) {
    model.updateContinueButton()
    when (page) {
        is EmailLoginScreenModel.Page.SignedIn -> {
            // With no current user, the MFA flag keeps its previous value.
            model.syncAuthManager.currentUser?.let {
                model._isMFAEnabled.value = it.isEnabledMFA
            }
        }
        else -> {}
    }
}
