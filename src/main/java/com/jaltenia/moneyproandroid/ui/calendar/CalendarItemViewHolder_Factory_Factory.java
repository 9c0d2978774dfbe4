/*
 * Lets Dagger build a CalendarItemViewHolder.Factory from three providers: the application
 * context, the theme manager and the locale provider. create stores the providers, and get()
 * resolves all three and constructs a new Factory on every call. newInstance allows direct
 * construction from already resolved values, without any providers.
 */
package com.jaltenia.moneyproandroid.ui.calendar;

import android.content.Context;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalendarItemViewHolder_Factory_Factory implements Factory<CalendarItemViewHolder.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<ILocaleProvider> localeProvider;

  private CalendarItemViewHolder_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<ILocaleProvider> localeProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.localeProvider = localeProvider;
  }

  /**
   * get() always calls newInstance, so each call yields a distinct Factory, and the three
   * providers are resolved again each time.
   */
  @Override
  public CalendarItemViewHolder.Factory get() {
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get(), localeProvider.get());
  }

  public static CalendarItemViewHolder_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<ILocaleProvider> localeProvider) {
    return new CalendarItemViewHolder_Factory_Factory(applicationContextProvider, themeManagerProvider, localeProvider);
  }

  public static CalendarItemViewHolder.Factory newInstance(Context applicationContext, MPThemeManager themeManager,
      ILocaleProvider localeProvider) {
    return new CalendarItemViewHolder.Factory(applicationContext, themeManager, localeProvider);
  }
}
