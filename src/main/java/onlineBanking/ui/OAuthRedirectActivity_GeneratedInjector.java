/*
 * Declares the component method that injects an OAuth redirect activity.
 */
package onlineBanking.ui;

public interface OAuthRedirectActivity_GeneratedInjector {
	void injectOAuthRedirectActivity(OAuthRedirectActivity activity);
}
