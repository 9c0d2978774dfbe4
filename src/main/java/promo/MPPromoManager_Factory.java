/*
 * Dagger factory that builds an MPPromoManager from five injected dependencies. create wraps five
 * providers in a new factory; each get call pulls a value from every provider and passes them, in
 * constructor order, to newInstance, which calls the MPPromoManager constructor directly. The
 * factory caches nothing, so whether callers share one manager depends on how the bindings behind
 * the providers are scoped.
 */
package promo;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;
import com.jaltenia.moneyproandroid.logic.events.IEventProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPPromoManager_Factory implements Factory<MPPromoManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IEventProvider> eventProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPAnalyticManager> analyticManagerProvider;

  /**
   * Private, so instances come only through create.
   */
  private MPPromoManager_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventProvider> eventProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPAnalyticManager> analyticManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.eventProvider = eventProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  @Override
  public MPPromoManager get() {
    // Each call resolves all five providers again; with unscoped bindings every get yields a
    // manager with freshly provided dependencies.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), eventProvider.get(), billingManagerProvider.get(), analyticManagerProvider.get());
  }

  public static MPPromoManager_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IEventProvider> eventProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPAnalyticManager> analyticManagerProvider) {
    return new MPPromoManager_Factory(applicationContextProvider, loggerProvider, eventProvider, billingManagerProvider, analyticManagerProvider);
  }

  /**
   * Static, so code already holding the five dependencies can build a manager without any
   * providers.
   */
  public static MPPromoManager newInstance(Context applicationContext, ILogger logger,
      IEventProvider eventProvider, MPBillingManager billingManager,
      MPAnalyticManager analyticManager) {
    return new MPPromoManager(applicationContext, logger, eventProvider, billingManager, analyticManager);
  }
}
