/*
 * Navigation events for the authorization flow; the password-restore and MFA-recovery events carry
 * the e-mail to their target.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth

sealed class AuthorizationActivityEvent : AWSViewPagerBaseScreenModel.Event() {
    data class ToRestorePasswordActivity(val email: String) : AuthorizationActivityEvent()
    data class ToRecoveryMFAActivity(val email: String) : AuthorizationActivityEvent()
    data object ToRegistrationActivity : AuthorizationActivityEvent()
}
