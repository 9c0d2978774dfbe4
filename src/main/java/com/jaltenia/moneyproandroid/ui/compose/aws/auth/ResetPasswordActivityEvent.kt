/*
 * A single navigation event that passes the e-mail on to recovery.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth

sealed class ResetPasswordActivityEvent : AWSViewPagerBaseScreenModel.Event() {
    data class ToRecoveryActivity(val email: String) : ResetPasswordActivityEvent()
}
