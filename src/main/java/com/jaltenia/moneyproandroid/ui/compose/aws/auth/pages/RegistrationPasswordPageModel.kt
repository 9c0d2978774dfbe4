/*
 * Gives the registration password screen password-strength results by handing each check to the
 * injected strength manager.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.lifecycle.ViewModel
import com.jaltenia.moneyproandroid.logic.logs.ILogger
import com.jaltenia.moneyproandroid.ui.compose.aws.MPPasswordStrengthManager
import javax.inject.Inject

class RegistrationPasswordPageModel @Inject constructor(
    private val logger: ILogger,
    private val passwordStrengthManager: MPPasswordStrengthManager
): ViewModel() {
    /**
     * Keeps nothing between calls. Each check hands the injected logger to the manager together
     * with the password.
     */
    fun passwordStrength(password: String): MPPasswordStrengthManager.PasswordStrength =
        passwordStrengthManager.checkPasswordStrength(password, logger)
}
