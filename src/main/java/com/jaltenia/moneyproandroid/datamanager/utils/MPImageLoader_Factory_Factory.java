/*
 * Supplies MPImageLoader.Factory objects to the dependency graph. The private constructor keeps
 * the logger, path manager and theme manager providers, and create() is the only way to build this
 * factory. Each get() reads one value from every provider and hands them to newInstance, which
 * calls the MPImageLoader.Factory constructor. newInstance can also be called directly when the
 * three dependencies are already at hand.
 */
package com.jaltenia.moneyproandroid.datamanager.utils;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MPImageLoader_Factory_Factory implements Factory<MPImageLoader.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPAccountPathManager> pathManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MPImageLoader_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPAccountPathManager> pathManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.pathManagerProvider = pathManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MPImageLoader.Factory get() {
    // The providers are asked again on every get() call, so whether loaders share the same logger
    // or managers depends on how those providers are scoped.
    return newInstance(loggerProvider.get(), pathManagerProvider.get(), themeManagerProvider.get());
  }

  public static MPImageLoader_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<MPAccountPathManager> pathManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPImageLoader_Factory_Factory(loggerProvider, pathManagerProvider, themeManagerProvider);
  }

  public static MPImageLoader.Factory newInstance(ILogger logger, MPAccountPathManager pathManager,
      MPThemeManager themeManager) {
    return new MPImageLoader.Factory(logger, pathManager, themeManager);
  }
}
