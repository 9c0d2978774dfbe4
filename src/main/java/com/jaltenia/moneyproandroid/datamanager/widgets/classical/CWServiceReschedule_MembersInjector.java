/*
 * Fills the themeManager and bitmapCreator fields of an existing CWServiceReschedule. create keeps
 * the two providers, and injectMembers reads one value from each and writes it through the static
 * setters, which can also be used alone.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.classical;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.widgets.MPBitmapCreator;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CWServiceReschedule_MembersInjector implements MembersInjector<CWServiceReschedule> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPBitmapCreator> bitmapCreatorProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers.
   */
  private CWServiceReschedule_MembersInjector(Provider<MPThemeManager> themeManagerProvider,
      Provider<MPBitmapCreator> bitmapCreatorProvider) {
    this.themeManagerProvider = themeManagerProvider;
    this.bitmapCreatorProvider = bitmapCreatorProvider;
  }

  @Override
  public void injectMembers(CWServiceReschedule instance) {
    // Theme manager first, then bitmap creator; a throw from the first leaves bitmapCreator
    // untouched.
    injectThemeManager(instance, themeManagerProvider.get());
    injectBitmapCreator(instance, bitmapCreatorProvider.get());
  }

  public static MembersInjector<CWServiceReschedule> create(
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPBitmapCreator> bitmapCreatorProvider) {
    return new CWServiceReschedule_MembersInjector(themeManagerProvider, bitmapCreatorProvider);
  }

  /**
   * Writes the field directly without checks, so null is stored as given.
   */
  public static void injectThemeManager(CWServiceReschedule instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectBitmapCreator(CWServiceReschedule instance,
      MPBitmapCreator bitmapCreator) {
    instance.bitmapCreator = bitmapCreator;
  }
}
