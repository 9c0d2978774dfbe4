/*
 * Fills a PeriodDialogFragment's logger and settings fields from two providers held since create.
 * injectMembers looks up each provider when it is called and hands the value to the matching
 * static setter. Those setters assign the fields directly, so both fields must be visible from
 * this package.
 */
package com.jaltenia.moneyproandroid.ui.dialogs;

import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPAccountSettings;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PeriodDialogFragment_MembersInjector implements MembersInjector<PeriodDialogFragment> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPAccountSettings> settingsProvider;

  private PeriodDialogFragment_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPAccountSettings> settingsProvider) {
    this.loggerProvider = loggerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(PeriodDialogFragment instance) {
    // If the logger provider throws, settings is never assigned and the fragment is left only
    // partly injected.
    injectLogger(instance, loggerProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  public static MembersInjector<PeriodDialogFragment> create(
      Provider<ILogger> loggerProvider, Provider<MPAccountSettings> settingsProvider) {
    return new PeriodDialogFragment_MembersInjector(loggerProvider, settingsProvider);
  }

  /**
   * Static, so a field can be set without a provider, for instance in a test. A null argument is
   * stored unchanged.
   */
  public static void injectLogger(PeriodDialogFragment instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectSettings(PeriodDialogFragment instance, MPAccountSettings settings) {
    instance.settings = settings;
  }
}
