/*
 * Supplies the CalendarItemViewHolder.Factory, built from the application Context, the
 * MPThemeManager and the MPLanguageManager. get resolves the three providers left to right and
 * passes the results to ViewHolderFactoryModule's provideCalendarItemViewHolderFactory. Each get
 * call resolves the providers again and invokes the module method again, so two get calls run the
 * module method twice.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.ui.calendar.CalendarItemViewHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ViewHolderFactoryModule_ProvideCalendarItemViewHolderFactoryFactory implements Factory<CalendarItemViewHolder.Factory> {
  /**
   * This field is held unresolved, and neither create nor the constructor calls get on any of the
   * three providers.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private ViewHolderFactoryModule_ProvideCalendarItemViewHolderFactoryFactory(
      Provider<Context> applicationContextProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPLanguageManager> languageManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.languageManagerProvider = languageManagerProvider;
  }

  @Override
  public CalendarItemViewHolder.Factory get() {
    // The argument order must match the module method's parameters: context, then theme manager,
    // then language manager.
    return provideCalendarItemViewHolderFactory(applicationContextProvider.get(), themeManagerProvider.get(), languageManagerProvider.get());
  }

  public static ViewHolderFactoryModule_ProvideCalendarItemViewHolderFactoryFactory create(
      Provider<Context> applicationContextProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPLanguageManager> languageManagerProvider) {
    return new ViewHolderFactoryModule_ProvideCalendarItemViewHolderFactoryFactory(applicationContextProvider, themeManagerProvider, languageManagerProvider);
  }

  public static CalendarItemViewHolder.Factory provideCalendarItemViewHolderFactory(
      Context applicationContext, MPThemeManager themeManager, MPLanguageManager languageManager) {
    // A null from the module method is turned into a NullPointerException, so callers of get never
    // receive null.
    return Preconditions.checkNotNullFromProvides(ViewHolderFactoryModule.INSTANCE.provideCalendarItemViewHolderFactory(applicationContext, themeManager, languageManager));
  }
}
