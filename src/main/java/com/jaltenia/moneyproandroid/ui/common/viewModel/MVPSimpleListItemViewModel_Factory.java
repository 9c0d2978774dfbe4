/*
 * Dependency injection factory that builds a new MVPSimpleListItemViewModel on each get(), passing
 * it the theme manager that the wrapped provider returns. create() wraps the provider, and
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
public final class MVPSimpleListItemViewModel_Factory implements Factory<MVPSimpleListItemViewModel> {
  private final Provider<MPThemeManager> themeManagerProvider;

  // Private, so instances come only from create().
  private MVPSimpleListItemViewModel_Factory(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPSimpleListItemViewModel get() {
    return newInstance(themeManagerProvider.get());
  }

  public static MVPSimpleListItemViewModel_Factory create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPSimpleListItemViewModel_Factory(themeManagerProvider);
  }

  public static MVPSimpleListItemViewModel newInstance(MPThemeManager themeManager) {
    return new MVPSimpleListItemViewModel(themeManager);
  }
}
