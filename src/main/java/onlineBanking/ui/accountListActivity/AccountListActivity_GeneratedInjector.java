/*
 * Hilt entry point through which the component fills an AccountListActivity's fields.
 */
package onlineBanking.ui.accountListActivity;

public interface AccountListActivity_GeneratedInjector {
  void injectAccountListActivity(AccountListActivity accountListActivity);
}
