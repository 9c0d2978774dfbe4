/*
 * Supplies an MVPGoalsHintListItemViewHolder.Factory to the dependency graph. It pulls an
 * application Context, an ILogger and an MPThemeManager from their providers and passes them to
 * ViewHolderFactoryModule.INSTANCE. The instance method get resolves the three providers and hands
 * the values to the static provide method, which makes the module call and rejects a null result.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.common.recyclerView.MVPGoalsHintListItemViewHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewHolderFactoryModule_ProvideMVPGoalsHintListItemViewHolderFactoryFactory implements Factory<MVPGoalsHintListItemViewHolder.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  public ViewHolderFactoryModule_ProvideMVPGoalsHintListItemViewHolderFactoryFactory(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPGoalsHintListItemViewHolder.Factory get() {
    // Nothing is cached here, so each call resolves all three providers again, in the order
    // context, logger, theme manager, and asks the module again.
    return provideMVPGoalsHintListItemViewHolderFactory(applicationContextProvider.get(), loggerProvider.get(), themeManagerProvider.get());
  }

  public static ViewHolderFactoryModule_ProvideMVPGoalsHintListItemViewHolderFactoryFactory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new ViewHolderFactoryModule_ProvideMVPGoalsHintListItemViewHolderFactoryFactory(applicationContextProvider, loggerProvider, themeManagerProvider);
  }

  public static MVPGoalsHintListItemViewHolder.Factory provideMVPGoalsHintListItemViewHolderFactory(
      Context applicationContext, ILogger logger, MPThemeManager themeManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // caller never receives a null factory.
    return Preconditions.checkNotNullFromProvides(ViewHolderFactoryModule.INSTANCE.provideMVPGoalsHintListItemViewHolderFactory(applicationContext, logger, themeManager));
  }
}
