/*
 * Dagger factory for TodayTopBarViewModel. create stores the application Context provider. Every
 * get asks that provider for a Context and passes it to newInstance, which constructs a new view
 * model. Unlike the page view model's factory, nothing here is wrapped in Lazy.
 */
package com.jaltenia.moneyproandroid.ui.compose.mainActivity.pages.today;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TodayTopBarViewModel_Factory implements Factory<TodayTopBarViewModel> {
  private final Provider<Context> applicationContextProvider;

  private TodayTopBarViewModel_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public TodayTopBarViewModel get() {
    return newInstance(applicationContextProvider.get());
  }

  public static TodayTopBarViewModel_Factory create(Provider<Context> applicationContextProvider) {
    return new TodayTopBarViewModel_Factory(applicationContextProvider);
  }

  public static TodayTopBarViewModel newInstance(Context applicationContext) {
    return new TodayTopBarViewModel(applicationContext);
  }
}
