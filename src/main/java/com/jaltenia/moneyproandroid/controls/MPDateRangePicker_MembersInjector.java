/*
 * Fills three package-visible fields of an MPDateRangePicker from Dagger providers: an application
 * context, the theme manager and the account settings provider. create wraps the providers.
 * injectMembers calls get on each provider and passes the result to one static setter per field.
 * The setters also let code fill a single field without the injector.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IAccountSettingsProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MPDateRangePicker_MembersInjector implements MembersInjector<MPDateRangePicker> {
  /**
   * One provider per injected field, kept for the injector's lifetime and read on each
   * injectMembers call.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<IAccountSettingsProvider> accountSettingsProvider;

  private MPDateRangePicker_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.accountSettingsProvider = accountSettingsProvider;
  }

  @Override
  public void injectMembers(MPDateRangePicker instance) {
    // Fields are filled in a fixed order: context, then theme manager, then account settings. Each
    // provider is asked once per instance.
    injectApplicationContext(instance, applicationContextProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectAccountSettingsProvider(instance, accountSettingsProvider.get());
  }

  /**
   * The arguments must be given in the same order as the constructor parameters.
   */
  public static MembersInjector<MPDateRangePicker> create(
      Provider<Context> applicationContextProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<IAccountSettingsProvider> accountSettingsProvider) {
    return new MPDateRangePicker_MembersInjector(applicationContextProvider, themeManagerProvider, accountSettingsProvider);
  }

  /**
   * Writes the field directly, with no check, so a null argument leaves the field null.
   */
  public static void injectApplicationContext(MPDateRangePicker instance,
      Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectThemeManager(MPDateRangePicker instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectAccountSettingsProvider(MPDateRangePicker instance,
      IAccountSettingsProvider accountSettingsProvider) {
    instance.accountSettingsProvider = accountSettingsProvider;
  }
}
