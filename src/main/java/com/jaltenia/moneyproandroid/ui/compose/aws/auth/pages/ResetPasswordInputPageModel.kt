/*
 * Wraps password-strength checking for the view layer. Each call passes the text and this model's
 * injected logger to the injected MPPasswordStrengthManager and returns its verdict unchanged.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.lifecycle.ViewModel

import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class ResetPasswordInputPageModel @Inject constructor(private val logger: ILogger, private val passwordStrengthManager: MPPasswordStrengthManager) :
    ViewModel() {

    fun passwordStrength(text: String): MPPasswordStrengthManager.PasswordStrength {
        return passwordStrengthManager.checkPasswordStrength(text, logger)
    }
}
