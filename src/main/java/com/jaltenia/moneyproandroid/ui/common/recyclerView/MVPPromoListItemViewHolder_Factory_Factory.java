/*
 * Dagger factory for MVPPromoListItemViewHolder.Factory, fed by providers for the application
 * Context and the theme manager. Callers obtain it through create(), because the constructor is
 * private. They then call get() to receive a new holder factory, which newInstance() builds from
 * one value of each provider.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPPromoListItemViewHolder_Factory_Factory implements Factory<MVPPromoListItemViewHolder.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPPromoListItemViewHolder_Factory_Factory(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  /**
   * The context is resolved before the theme manager, matching the constructor's parameter order.
   */
  @Override
  public MVPPromoListItemViewHolder.Factory get() {
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get());
  }

  public static MVPPromoListItemViewHolder_Factory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPPromoListItemViewHolder_Factory_Factory(applicationContextProvider, themeManagerProvider);
  }

  /**
   * Static path with no providers involved.
   */
  public static MVPPromoListItemViewHolder.Factory newInstance(Context applicationContext,
      MPThemeManager themeManager) {
    return new MVPPromoListItemViewHolder.Factory(applicationContext, themeManager);
  }
}
