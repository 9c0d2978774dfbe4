/*
 * A dependency-injection factory for CalendarItemViewHolder.Factory built on Dagger's Factory
 * interface. It holds one provider for each constructor argument. get() pulls a value from each
 * provider and passes the three into newInstance. Callers obtain it through create, and
 * newInstance can also build the factory directly without providers.
 */
package com.jaltenia.moneyproandroid.controls.calendar;

import android.content.Context;

import com.jaltenia.moneyproandroid.ILocaleProvider;
import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings("unchecked")
public final class CalendarItemViewHolder_Factory_Factory implements Factory<CalendarItemViewHolder.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<ILocaleProvider> localeProvider;

  /**
   * The constructor is private, so create is the only way to obtain an instance.
   */
  private CalendarItemViewHolder_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<ILocaleProvider> localeProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.localeProvider = localeProvider;
  }

  @Override
  public CalendarItemViewHolder.Factory get() {
    // Each call asks all three providers again and returns a new CalendarItemViewHolder.Factory;
    // nothing is cached at this level.
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get(), localeProvider.get());
  }

  public static CalendarItemViewHolder_Factory_Factory create(
      Provider<Context> applicationContextProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<ILocaleProvider> localeProvider) {
    return new CalendarItemViewHolder_Factory_Factory(applicationContextProvider, themeManagerProvider, localeProvider);
  }

  public static CalendarItemViewHolder.Factory newInstance(Context applicationContext,
      MPThemeManager themeManager, ILocaleProvider localeProvider) {
    return new CalendarItemViewHolder.Factory(applicationContext, themeManager, localeProvider);
  }
}
