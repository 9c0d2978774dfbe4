/*
 * Builds a BalanceListItemViewHolder.Factory from ten dependencies that arrive as Dagger Provider
 * objects. The static create method only stores the providers, without asking any of them for a
 * value. Each call to get then resolves all ten providers in constructor-argument order and passes
 * the results to newInstance, which calls the Factory constructor directly. Callers that already
 * hold the dependency values can call newInstance themselves and skip the providers. The only
 * state is the ten final provider fields, set once in the constructor.
 */
package com.jaltenia.moneyproandroid.ui.recyclerView;

import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.datamanager.logic.MPOfxBalanceLogic;
import com.jaltenia.moneyproandroid.datamanager.utils.MPNumberFormatter;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.auth.IAWSSignInInfoProvider;
import sync.logic.db.MPSyncProfilesDatabase;

/**
 * Implements Dagger's Factory so a component can treat this object as the source of
 * BalanceListItemViewHolder.Factory instances and call get whenever one is needed.
 */
public final class BalanceListItemViewHolder_Factory_Factory implements Factory<BalanceListItemViewHolder.Factory> {
  /**
   * Each field holds a Provider rather than a value, so nothing is looked up until get runs;
   * whether a provider returns a shared or a fresh object depends on its binding, not on this
   * class.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<IExecutor> executorProvider;

  private final Provider<IAWSSignInInfoProvider> awsAccountProvider;

  private final Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider;

  private final Provider<ICurrentAccountProvider> accountProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private final Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider;

  private final Provider<MPNumberFormatter> formatterProvider;

  /**
   * Private, so instances are made only through create.
   */
  private BalanceListItemViewHolder_Factory_Factory(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider,
      Provider<MPNumberFormatter> formatterProvider) {
    // No provider is checked for null here, so a null provider passed to create fails only later,
    // when get calls it.
    this.loggerProvider = loggerProvider;
    this.executorProvider = executorProvider;
    this.awsAccountProvider = awsAccountProvider;
    this.syncProfilesDatabaseProvider = syncProfilesDatabaseProvider;
    this.accountProvider = accountProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.ofxBalanceLogicProvider = ofxBalanceLogicProvider;
    this.formatterProvider = formatterProvider;
  }

  /**
   * Does not cache its result: two calls to get resolve every provider again and build two
   * separate Factory objects.
   */
  @Override
  public BalanceListItemViewHolder.Factory get() {
    // The ten argument types are all different, so passing the values in the wrong order to
    // newInstance is a compile error rather than a silent mix-up.
    return newInstance(loggerProvider.get(), executorProvider.get(), awsAccountProvider.get(), syncProfilesDatabaseProvider.get(), accountProvider.get(), themeManagerProvider.get(), iconManagerProvider.get(), commonSettingsProvider.get(), ofxBalanceLogicProvider.get(), formatterProvider.get());
  }

  /**
   * The entry point a component uses to obtain this factory; it only wraps the providers and does
   * no resolving.
   */
  public static BalanceListItemViewHolder_Factory_Factory create(Provider<ILogger> loggerProvider,
      Provider<IExecutor> executorProvider,
      Provider<IAWSSignInInfoProvider> awsAccountProvider,
      Provider<MPSyncProfilesDatabase> syncProfilesDatabaseProvider,
      Provider<ICurrentAccountProvider> accountProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider,
      Provider<MPOfxBalanceLogic> ofxBalanceLogicProvider,
      Provider<MPNumberFormatter> formatterProvider) {
    return new BalanceListItemViewHolder_Factory_Factory(loggerProvider, executorProvider, awsAccountProvider, syncProfilesDatabaseProvider, accountProvider, themeManagerProvider, iconManagerProvider, commonSettingsProvider, ofxBalanceLogicProvider, formatterProvider);
  }

  /**
   * Lets a caller build the Factory from values it already has, bypassing the providers; get also
   * goes through here, so construction happens in one place.
   */
  public static BalanceListItemViewHolder.Factory newInstance(ILogger logger, IExecutor executor,
      IAWSSignInInfoProvider awsAccountProvider, MPSyncProfilesDatabase syncProfilesDatabase,
      ICurrentAccountProvider accountProvider, MPThemeManager themeManager,
      MPIconManager iconManager, MPCommonSettingsBase commonSettings,
      MPOfxBalanceLogic ofxBalanceLogic, MPNumberFormatter formatter) {
    // Here awsAccountProvider is the resolved IAWSSignInInfoProvider value, not a Dagger Provider,
    // even though the name matches the Provider field above.
    return new BalanceListItemViewHolder.Factory(logger, executor, awsAccountProvider, syncProfilesDatabase, accountProvider, themeManager, iconManager, commonSettings, ofxBalanceLogic, formatter);
  }
}
