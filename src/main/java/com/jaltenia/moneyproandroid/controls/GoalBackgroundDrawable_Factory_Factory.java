/*
 * Dagger factory for GoalBackgroundDrawable.Factory. create stores the application-context and
 * theme-manager providers. Each get call reads both providers and builds a new Factory through
 * newInstance, which can also be called directly with the two values.
 */
package com.jaltenia.moneyproandroid.controls;

import android.content.Context;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoalBackgroundDrawable_Factory_Factory implements Factory<GoalBackgroundDrawable.Factory> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private GoalBackgroundDrawable_Factory_Factory(Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public GoalBackgroundDrawable.Factory get() {
    // The context comes first and the theme manager second, matching newInstance and the Factory
    // constructor.
    return newInstance(applicationContextProvider.get(), themeManagerProvider.get());
  }

  public static GoalBackgroundDrawable_Factory_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPThemeManager> themeManagerProvider) {
    return new GoalBackgroundDrawable_Factory_Factory(
        applicationContextProvider, themeManagerProvider);
  }

  public static GoalBackgroundDrawable.Factory newInstance(
      Context applicationContext, MPThemeManager themeManager) {
    return new GoalBackgroundDrawable.Factory(applicationContext, themeManager);
  }
}
