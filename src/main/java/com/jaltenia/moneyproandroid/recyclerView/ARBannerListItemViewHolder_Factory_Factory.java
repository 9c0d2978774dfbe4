/*
 * Builds ARBannerListItemViewHolder.Factory objects from a logger provider and a theme manager
 * provider. The static create method wraps the two providers. Each get() call reads one value from
 * each provider and passes both to newInstance, which calls the Factory constructor directly.
 */
package com.jaltenia.moneyproandroid.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ARBannerListItemViewHolder_Factory_Factory implements Factory<ARBannerListItemViewHolder.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private ARBannerListItemViewHolder_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public ARBannerListItemViewHolder.Factory get() {
    // Every call makes a new Factory. The providers are asked again each time, so whether the
    // logger and theme manager are shared depends only on what the providers return.
    return newInstance(loggerProvider.get(), themeManagerProvider.get());
  }

  public static ARBannerListItemViewHolder_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new ARBannerListItemViewHolder_Factory_Factory(loggerProvider, themeManagerProvider);
  }

  /** Proxies {@link ARBannerListItemViewHolder.Factory#Factory(ILogger, MPThemeManager)}. */
  public static ARBannerListItemViewHolder.Factory newInstance(ILogger logger,
      MPThemeManager themeManager) {
    return new ARBannerListItemViewHolder.Factory(logger, themeManager);
  }
}
