/*
 * Supplies MVPTransactionTypeListViewModel instances to Dagger: create stores the context and
 * theme manager providers without calling them, and get reads both and passes them to newInstance.
 */
package com.jaltenia.moneyproandroid.ui.common.viewModel;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MVPTransactionTypeListViewModel_Factory implements Factory<MVPTransactionTypeListViewModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private MVPTransactionTypeListViewModel_Factory(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public MVPTransactionTypeListViewModel get() {
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get());
  }

  public static MVPTransactionTypeListViewModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<MPThemeManager> themeManagerProvider) {
    return new MVPTransactionTypeListViewModel_Factory(applicationContextProvider, themeManagerProvider);
  }

  /**
   * Static entry point that constructs the view model from ready values; get delegates here, so a
   * change to the constructor arguments must be made here too.
   */
  public static MVPTransactionTypeListViewModel newInstance(Context applicationContext,
      MPThemeManager themeManager) {
    return new MVPTransactionTypeListViewModel(applicationContext, themeManager);
  }
}
