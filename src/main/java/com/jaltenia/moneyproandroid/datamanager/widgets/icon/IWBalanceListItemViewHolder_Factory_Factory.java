/*
 * Builds IWBalanceListItemViewHolder.Factory objects from five dependencies: logger, theme
 * manager, icon manager, common settings and number formatter. create stores one provider for
 * each. Every get call pulls a value from each provider and hands all five to newInstance, which
 * calls the Factory constructor in the same argument order. newInstance needs no providers, so
 * code that already holds the five objects can build a Factory directly. No Factory is cached
 * here: each get returns a newly constructed one.
 */
package com.jaltenia.moneyproandroid.datamanager.widgets.icon;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IWBalanceListItemViewHolder_Factory_Factory implements Factory<IWBalanceListItemViewHolder.Factory> {
  private final Provider<ILogger> loggerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * Only stores the providers; no dependency is requested until get.
   */
  private IWBalanceListItemViewHolder_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider) {
    this.loggerProvider = loggerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.formatterProvider = formatterProvider;
  }

  /**
   * Providers are read left to right as the arguments are evaluated; a provider that throws stops
   * construction and no Factory is returned.
   */
  @Override
  public IWBalanceListItemViewHolder.Factory get() {
    return newInstance(loggerProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), commonSettingsProvider.get(), formatterProvider.get());
  }

  /**
   * Arguments must follow the constructor's order; two providers of the same type swapped would
   * still compile.
   */
  public static IWBalanceListItemViewHolder_Factory_Factory create(
      Provider<ILogger> loggerProvider, Provider<MPThemeManager> themeManagerProvider,
      Provider<MPIconManager> iconManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPNumberFormatter> formatterProvider) {
    return new IWBalanceListItemViewHolder_Factory_Factory(loggerProvider, themeManagerProvider, iconManagerProvider, commonSettingsProvider, formatterProvider);
  }

  /**
   * Passes its arguments straight to the Factory constructor without checks, so nulls reach that
   * constructor unchanged.
   */
  public static IWBalanceListItemViewHolder.Factory newInstance(ILogger logger,
      MPThemeManager themeManager, MPIconManager iconManager,
      MPCommonSettingsBase commonSettings, MPNumberFormatter formatter) {
    return new IWBalanceListItemViewHolder.Factory(logger, themeManager, iconManager, commonSettings, formatter);
  }
}
