package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages

import androidx.compose.runtime.Composable

/**
 * Last page of the password reset: the model has signed the user in with the new password, so this
 * is the signed-in page (user info, sync switch) without the MFA row; the button calls [onClick].
 */
@Composable
fun ResetPasswordSuccessPage(onClick: () -> Unit) {
    AuthorizationDonePage(
        isNeedToShowMFA = false,
        onSubmitClick = onClick
    )
}
