/*
 * Dagger factory that produces MVPProgressBarListItemViewHolder.Factory objects from an
 * application Context provider and a theme manager provider. create() captures both providers
 * through the private constructor. get() reads the context, then the theme manager, and forwards
 * them to newInstance(), so each call yields a separate holder factory.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPProgressBarListItemViewHolder_Factory_Factory implements Factory<MVPProgressBarListItemViewHolder.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPProgressBarListItemViewHolder_Factory_Factory(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * No caching happens here, so any scoping comes from the providers passed to create().
   */
  @Override
  public MVPProgressBarListItemViewHolder.Factory get() {
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get());
  }

  public static MVPProgressBarListItemViewHolder_Factory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPProgressBarListItemViewHolder_Factory_Factory(applicationContextProvider, themeManagerProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both values.
   */
  public static MVPProgressBarListItemViewHolder.Factory newInstance(Context applicationContext,
      MPThemeManager themeManager) {
    return new MVPProgressBarListItemViewHolder.Factory(applicationContext, themeManager);
  }
}
