/*
 * Wraps one string resource id as an authenticator message, resolved through Compose inside
 * composition or through a Context elsewhere.
 */
package com.amplifyframework.ui.authenticator.util

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

abstract class AuthenticatorMessageImpl(
    private val resource: Int
) : AuthenticatorMessage {

    override val message: String
        @Composable
        get() = stringResource(resource)

    override fun message(context: Context): String = context.getString(resource)

}
