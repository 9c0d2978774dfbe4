package com.amplifyframework.ui.authenticator.util

import android.content.Context
import androidx.compose.runtime.Composable

/**
 * A message of the Amplify UI Authenticator, read inside composition or from a Context.
 */
interface AuthenticatorMessage {
    val message: String
        @Composable get

    fun message(context: Context): String
}
