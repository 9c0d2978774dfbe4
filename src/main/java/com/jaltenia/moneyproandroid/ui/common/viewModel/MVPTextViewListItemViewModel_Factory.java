/*
 * Dependency injection factory that builds a new MVPTextViewListItemViewModel on each get(),
 * passing it the theme manager that the wrapped provider returns. create() wraps the provider, and
 * newInstance() builds one from a theme manager already in hand.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MVPTextViewListItemViewModel_Factory implements Factory<MVPTextViewListItemViewModel> {
  private final Provider<MPThemeManager> themeManagerProvider;

  // Private, so instances come only from create().
  private MVPTextViewListItemViewModel_Factory(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPTextViewListItemViewModel get() {
    return newInstance(themeManagerProvider.get());
  }

  public static MVPTextViewListItemViewModel_Factory create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPTextViewListItemViewModel_Factory(themeManagerProvider);
  }

  public static MVPTextViewListItemViewModel newInstance(MPThemeManager themeManager) {
    return new MVPTextViewListItemViewModel(themeManager);
  }
}
