/*
 * Contract the Hilt component is cast to when injecting a SuggestedTransactionListActivity.
 */
package onlineBanking.ui.suggestedTransactionListActivity;

public interface SuggestedTransactionListActivity_GeneratedInjector {
    void injectSuggestedTransactionListActivity(SuggestedTransactionListActivity suggestedTransactionListActivity);
}
