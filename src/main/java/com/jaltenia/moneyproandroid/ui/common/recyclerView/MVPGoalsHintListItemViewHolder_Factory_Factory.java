/*
 * Dagger factory that makes MVPGoalsHintListItemViewHolder.Factory objects (the holder's own
 * factory) rather than holders. Each get() reads a context, a logger and a theme manager from the
 * stored providers and hands them to that nested Factory's constructor. create() gives the same
 * construction starting from providers, and newInstance() starts from values that are already
 * resolved.
 */
package com.jaltenia.moneyproandroid.ui.common.recyclerView;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MVPGoalsHintListItemViewHolder_Factory_Factory implements Factory<MVPGoalsHintListItemViewHolder.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  public MVPGoalsHintListItemViewHolder_Factory_Factory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPGoalsHintListItemViewHolder.Factory get() {
    // A new nested Factory object is constructed on every get() call, with dependencies fetched
    // from the providers at that moment.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get());
  }

  public static MVPGoalsHintListItemViewHolder_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPGoalsHintListItemViewHolder_Factory_Factory(applicationContextProvider, loggerProvider, themeManagerProvider);
  }

  public static MVPGoalsHintListItemViewHolder.Factory newInstance(Context applicationContext,
      ILogger logger, MPThemeManager themeManager) {
    return new MVPGoalsHintListItemViewHolder.Factory(applicationContext, logger, themeManager);
  }
}
