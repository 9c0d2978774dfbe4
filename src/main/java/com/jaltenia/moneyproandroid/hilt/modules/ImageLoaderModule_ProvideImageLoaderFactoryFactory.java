/*
 * Builds the MPImageLoader.Factory binding for Dagger from three dependencies: a logger, the
 * account path manager and the theme manager. Each get call resolves all three providers in
 * argument order and hands them to ImageLoaderModule.INSTANCE, whose result is null-checked before
 * it is returned. The static create and provideImageLoaderFactory methods let a component wire the
 * providers once, or call the module method directly with resolved values.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class ImageLoaderModule_ProvideImageLoaderFactoryFactory implements Factory<MPImageLoader.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPAccountPathManager> pathManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private ImageLoaderModule_ProvideImageLoaderFactoryFactory(Provider<ILogger> loggerProvider,
      Provider<MPAccountPathManager> pathManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.loggerProvider = loggerProvider;
    this.pathManagerProvider = pathManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MPImageLoader.Factory get() {
    // No caching happens here, so whether the same loader factory comes back each time depends on
    // the module method and on whatever wraps this object.
    return provideImageLoaderFactory(loggerProvider.get(), pathManagerProvider.get(), themeManagerProvider.get());
  }

  public static ImageLoaderModule_ProvideImageLoaderFactoryFactory create(
      Provider<ILogger> loggerProvider, Provider<MPAccountPathManager> pathManagerProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new ImageLoaderModule_ProvideImageLoaderFactoryFactory(loggerProvider, pathManagerProvider, themeManagerProvider);
  }

  public static MPImageLoader.Factory provideImageLoaderFactory(ILogger logger,
      MPAccountPathManager pathManager, MPThemeManager themeManager) {
    // A null result from the module raises an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(ImageLoaderModule.INSTANCE.provideImageLoaderFactory(logger, pathManager, themeManager));
  }
}
