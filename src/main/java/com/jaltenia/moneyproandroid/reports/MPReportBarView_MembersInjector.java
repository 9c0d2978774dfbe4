/*
 * Puts an MPThemeManager into the themeManager field of an MPReportBarView. create wraps a
 * provider. Each injectMembers call then asks that provider for a value and passes it to the
 * static injectThemeManager, which sets the field directly.
 */
package com.jaltenia.moneyproandroid.reports;

import com.jaltenia.moneyproandroid.MPThemeManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MPReportBarView_MembersInjector implements MembersInjector<MPReportBarView> {
  private final Provider<MPThemeManager> themeManagerProvider;

  private MPReportBarView_MembersInjector(Provider<MPThemeManager> themeManagerProvider) {
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(MPReportBarView instance) {
    // get() runs on every call and nothing is cached here, so each view gets whatever the provider
    // returns at that moment.
    injectThemeManager(instance, themeManagerProvider.get());
  }

  public static MembersInjector<MPReportBarView> create(
      Provider<MPThemeManager> themeManagerProvider) {
    return new MPReportBarView_MembersInjector(themeManagerProvider);
  }

  @InjectedFieldSignature("com.jaltenia.moneyproandroid.reports.MPReportBarView.themeManager")
  public static void injectThemeManager(MPReportBarView instance, MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }
}
