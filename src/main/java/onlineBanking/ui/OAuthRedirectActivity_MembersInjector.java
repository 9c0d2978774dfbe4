/*
 * Assigns a logger from a provider to an OAuth redirect activity's logger field. create builds the
 * injector, and injectMembers calls the provider once for each injection.
 */
package onlineBanking.ui;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class OAuthRedirectActivity_MembersInjector implements MembersInjector<OAuthRedirectActivity> {

	private final Provider<ILogger> loggerProvider;

	private OAuthRedirectActivity_MembersInjector(Provider<ILogger> loggerProvider) {
		this.loggerProvider = loggerProvider;
	}

	public static MembersInjector<OAuthRedirectActivity> create(Provider<ILogger> loggerProvider) {
		return new OAuthRedirectActivity_MembersInjector(loggerProvider);
	}

	@Override
	public void injectMembers(OAuthRedirectActivity instance) {
		injectLogger(instance, loggerProvider.get());
	}

	/**
	 * Static, so a logger can be set directly without going through a provider.
	 */
	public static void injectLogger(OAuthRedirectActivity instance, ILogger logger) {
		instance.logger = logger;
	}
}
