/*
 * Contract through which the component fills in a PasswordActivity's fields.
 */
package com.jaltenia.moneyproandroid.ui.compose.localAuthentification.passwordActivity;

public interface PasswordActivity_GeneratedInjector {
    void injectPasswordActivity(PasswordActivity unused);
}
