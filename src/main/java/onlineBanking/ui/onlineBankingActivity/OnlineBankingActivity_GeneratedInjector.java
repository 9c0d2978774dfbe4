/*
 * Declares the single method through which a component injects an OnlineBankingActivity.
 */
package onlineBanking.ui.onlineBankingActivity;

public interface OnlineBankingActivity_GeneratedInjector {
  void injectOnlineBankingActivity(OnlineBankingActivity onlineBankingActivity);
}
