/*
 * Sets a picker's application context and theme manager fields from two providers. injectMembers
 * asks each provider for a value at call time, context first, and writes it through the static
 * setters. Other injection code can also call those setters directly to set a single field.
 */
package com.jaltenia.moneyproandroid.ui.common.view;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MPDateRangePicker_MembersInjector implements MembersInjector<MPDateRangePicker> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  // Private, so instances come only from create().
  private MPDateRangePicker_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(MPDateRangePicker instance) {
    injectApplicationContext(instance, applicationContextProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MPDateRangePicker> create(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPDateRangePicker_MembersInjector(applicationContextProvider, themeManagerProvider);
  }

  // Writes the field directly with no null check, so the field must be reachable from this
  // same-package class.
  public static void injectApplicationContext(MPDateRangePicker instance,
      Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectThemeManager(MPDateRangePicker instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
