/*
 * Declares the one method a Dagger component exposes to fill AccountListActivity's injected
 * members.
 */
package com.jaltenia.moneyproandroid.ui.compose.accounts.accountListActivity;

public interface AccountListActivity_GeneratedInjector {
  void injectAccountListActivity(AccountListActivity accountListActivity);
}
