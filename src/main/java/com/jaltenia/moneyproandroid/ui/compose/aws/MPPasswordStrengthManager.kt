/*
 * Rates a password as NONE, LOW, MEDIUM or HIGH. One pass counts uppercase, digit and other
 * characters, three boolean conditions are logged through the supplied logger, and the first
 * matching tier wins. The injected singleton holds no state.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws

import com.jaltenia.moneyproandroid.datamanager.utils.tag
import com.jaltenia.moneyproandroid.logic.logs.ILogger

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MPPasswordStrengthManager @Inject constructor() {
    enum class PasswordStrength {NONE, LOW, MEDIUM, HIGH}

    companion object {
        const val PASSWORD_MIN_LENGTH = 6
        private const val NUMBERS_MIN_LENGTH = 1
        private const val UPPER_CHAIRS_MIN_LENGTH = 1
        private const val SPECIAL_CHAIRS_MIN_LENGTH = 1
    }
    fun checkPasswordStrength(passwordString: String, logger: ILogger): PasswordStrength {
        // An empty string is the only input that yields NONE.
        if (passwordString.isEmpty()) {
            return PasswordStrength.NONE;
        }

        var upperChairsCount = 0
        var numbersCount = 0
        var specialChairsCount = 0

        // Only ASCII ranges are tested, so spaces, accented letters and every other character
        // count as special.
        passwordString.forEach { c ->
            if (CharRange('a', 'z').contains(c)) {
                // Lowercase letters are not counted

            } else if (CharRange('A', 'Z').contains(c)) {
                upperChairsCount++

            } else if (CharRange('0', '9').contains(c)) {
                numbersCount++
            } else {
                specialChairsCount++
            }
        }

        // HIGH needs at least 8 characters, a literal separate from PASSWORD_MIN_LENGTH (6).
        val lengthCondition = passwordString.length >= 8
        val upperChairsCondition = upperChairsCount >= UPPER_CHAIRS_MIN_LENGTH
        // One digit or one special character is enough.
        val numbersAndSpecialChairsCondition = numbersCount >= NUMBERS_MIN_LENGTH || specialChairsCount >= SPECIAL_CHAIRS_MIN_LENGTH
        logger.d(tag(), "{checkPasswordStrength} lengthCondition=$lengthCondition, upperChairsCondition=$upperChairsCondition, " +
                "numbersAndSpecialChairsCondition=$numbersAndSpecialChairsCondition"
        )
        // For example, "Abcdef1" (7 chars, one upper, one digit) fails HIGH but meets the 6–7
        // length branch, giving MEDIUM. "abcdefgh" meets only the length condition and drops to
        // LOW. Both final branches return LOW.
        return if (lengthCondition && upperChairsCondition && numbersAndSpecialChairsCondition) {
            PasswordStrength.HIGH

        } else if (upperChairsCondition && numbersAndSpecialChairsCondition &&
            (passwordString.length >= PASSWORD_MIN_LENGTH && passwordString.length < 8)
        ) {
            return PasswordStrength.MEDIUM

        } else if (lengthCondition && (upperChairsCondition || numbersAndSpecialChairsCondition)) {
            PasswordStrength.MEDIUM

        } else if (lengthCondition || upperChairsCondition || numbersAndSpecialChairsCondition) {
            PasswordStrength.LOW

        } else {
            PasswordStrength.LOW
        }
    }
}
