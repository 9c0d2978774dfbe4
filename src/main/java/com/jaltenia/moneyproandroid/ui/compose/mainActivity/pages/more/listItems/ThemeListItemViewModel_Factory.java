/*
 * Builds ThemeListItemViewModel instances from a single theme provider. create stores the
 * provider, and each get resolves it and passes the result to newInstance, so every call yields a
 * new view model.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.more.listItems;

import com.jaltenia.moneyproandroid.IThemeProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ThemeListItemViewModel_Factory implements Factory<ThemeListItemViewModel> {
  private final Provider<IThemeProvider> themeProvider;

  private ThemeListItemViewModel_Factory(Provider<IThemeProvider> themeProvider) {
    this.themeProvider = themeProvider;
  }

  @Override
  public ThemeListItemViewModel get() {
    // The provider is asked again on every call, and nothing is cached between calls.
    return newInstance(themeProvider.get());
  }

  public static ThemeListItemViewModel_Factory create(Provider<IThemeProvider> themeProvider) {
    return new ThemeListItemViewModel_Factory(themeProvider);
  }

  public static ThemeListItemViewModel newInstance(IThemeProvider themeProvider) {
    return new ThemeListItemViewModel(themeProvider);
  }
}
