/*
 * Supplies MVPSearchAddViewModel instances to Dagger: create keeps a context provider and a theme
 * manager provider without calling them, and each get reads both and hands them to newInstance,
 * which calls the constructor with the context first.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPSearchAddViewModel_Factory implements Factory<MVPSearchAddViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPSearchAddViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPSearchAddViewModel get() {
    // Both providers are read on every call, so each get yields a new view model object.
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get());
  }

  public static MVPSearchAddViewModel_Factory create(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MVPSearchAddViewModel_Factory(applicationContextProvider, themeManagerProvider);
  }

  public static MVPSearchAddViewModel newInstance(Context applicationContext,
      MPThemeManager themeManager) {
    return new MVPSearchAddViewModel(applicationContext, themeManager);
  }
}
