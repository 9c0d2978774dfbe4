/*
 * Dependency injection factory that builds a new MVPSearchViewModel on each get(). It asks the
 * application context provider and then the theme manager provider for their values, and passes
 * them in that order. create() wraps the providers, and newInstance() builds one from values the
 * caller already holds.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MVPSearchViewModel_Factory implements Factory<MVPSearchViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  // Private, so instances come only from create().
  private MVPSearchViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPSearchViewModel get() {
    // Asks the providers on every call rather than at construction, so each get() receives their
    // current values.
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get());
  }

  public static MVPSearchViewModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPSearchViewModel_Factory(applicationContextProvider, themeManagerProvider);
  }

  public static MVPSearchViewModel newInstance(Context applicationContext,
      MPThemeManager themeManager) {
    return new MVPSearchViewModel(applicationContext, themeManager);
  }
}
