/*
 * Dagger factory for the nested MVPBalanceListItemViewModel.Factory. It holds providers for a
 * logger, a sign-in info provider, the theme manager and an image-loader factory. create stores
 * them, get resolves all four and hands them to newInstance, and newInstance calls the nested
 * class's constructor.
 */
package com.jaltenia.moneyproandroid.ui.viewModel;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPImageLoader;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MVPBalanceListItemViewModel_Factory_Factory implements Factory<MVPBalanceListItemViewModel.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPImageLoader.Factory> factoryImageLoaderProvider;

  // Private; create is the only way to obtain an instance. The constructor resolves none of the
  // providers.
  private MVPBalanceListItemViewModel_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPImageLoader.Factory> factoryImageLoaderProvider) {
    this.loggerProvider = loggerProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.factoryImageLoaderProvider = factoryImageLoaderProvider;
  }

  @Override
  public MVPBalanceListItemViewModel.Factory get() {
    // Each call fetches all four providers in field order and constructs a new
    // MVPBalanceListItemViewModel.Factory.
    return newInstance(loggerProvider.get(), awsAccountProvider.get(), themeManagerProvider.get(), factoryImageLoaderProvider.get());
  }

  public static MVPBalanceListItemViewModel_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPImageLoader.Factory> factoryImageLoaderProvider) {
    return new MVPBalanceListItemViewModel_Factory_Factory(loggerProvider, awsAccountProvider, themeManagerProvider, factoryImageLoaderProvider);
  }

  // Lets callers holding concrete instances build the nested factory without providers; the
  // argument order mirrors its constructor.
  public static MVPBalanceListItemViewModel.Factory newInstance(ILogger logger,
      IAWSSignInInfoProvider awsAccount, MPThemeManager themeManager,
      MPImageLoader.Factory factoryImageLoader) {
    return new MVPBalanceListItemViewModel.Factory(logger, awsAccount, themeManager, factoryImageLoader);
  }
}
