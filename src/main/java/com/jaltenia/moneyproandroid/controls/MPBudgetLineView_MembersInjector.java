package com.jaltenia.moneyproandroid.controls;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Assigns the theme manager straight into the view's package-private field; the view's
 * applyCurrentTheme reads it and fails if injection did not run.
 */
public final class MPBudgetLineView_MembersInjector implements MembersInjector<MPBudgetLineView> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPBudgetLineView_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(MPBudgetLineView instance) {
    // The provider is asked again on each injection, so two views may get different instances if
    // it is unscoped.
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MPBudgetLineView> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPBudgetLineView_MembersInjector(themeManagerProvider);
  }

  public static void injectThemeManager(MPBudgetLineView instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
