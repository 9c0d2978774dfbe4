/*
 * Dagger factory for MVPGoalSectionViewHolder.Factory that holds providers for the application
 * Context and the theme manager. Each get() resolves both providers, context first, and hands them
 * to newInstance(), which calls the constructor. The constructor is private, so create() is the
 * only way to build this factory.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPGoalSectionViewHolder_Factory_Factory implements Factory<MVPGoalSectionViewHolder.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPGoalSectionViewHolder_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPGoalSectionViewHolder.Factory get() {
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get());
  }

  public static MVPGoalSectionViewHolder_Factory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPGoalSectionViewHolder_Factory_Factory(applicationContextProvider, themeManagerProvider);
  }

  /**
   * Static path for callers that already hold both dependencies, skipping the providers.
   */
  public static MVPGoalSectionViewHolder.Factory newInstance(Context applicationContext,
      MPThemeManager themeManager) {
    return new MVPGoalSectionViewHolder.Factory(applicationContext, themeManager);
  }
}
