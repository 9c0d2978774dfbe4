/*
 * Supplies AnalyticSourceKeysManager to Dagger from seven dependencies: sign-in info, language,
 * purchase checking, the data manager, sync logic, online banking logic and AnalyticSettings.
 * create stores the seven providers, get resolves them in turn and newInstance passes the values
 * by position to the constructor. The AnalyticSettings it takes is the type
 * AnalyticSettings_Factory produces, and the manager it yields is the type
 * AnalyticDataManager_Factory consumes.
 */
package com.jaltenia.moneyproandroid.logic.analytics;

import com.jaltenia.moneyproandroid.ILanguageProvider;
import com.jaltenia.moneyproandroid.datamanager.base.MPDataManager;
import com.jaltenia.moneyproandroid.datamanager.billing.IPurchaseChecker;

import dagger.internal.Factory;
import dagger.internal.Provider;

import onlineBanking.logic.MPOnlineBankingLogic;

import sync.logic.MPSyncLogic;
import sync.logic.auth.IAWSSignInInfoProvider;

public final class AnalyticSourceKeysManager_Factory implements Factory<AnalyticSourceKeysManager> {
  /**
   * Despite the name, this field and languageProvider are Dagger providers of provider-style
   * objects (IAWSSignInInfoProvider and ILanguageProvider), and get unwraps one level so the
   * constructor receives the inner objects.
   */
  private final Provider<IAWSSignInInfoProvider> signInInfoProvider;

  private final Provider<ILanguageProvider> languageProvider;

  private final Provider<IPurchaseChecker> purchaseCheckerProvider;

  private final Provider<MPDataManager> dataManagerProvider;

  private final Provider<MPSyncLogic> syncLogicProvider;

  private final Provider<MPOnlineBankingLogic> bankingLogicProvider;

  private final Provider<AnalyticSettings> analyticSettingsProvider;

  private AnalyticSourceKeysManager_Factory(
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<ILanguageProvider> languageProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider, Provider<MPDataManager> dataManagerProvider,
      Provider<MPSyncLogic> syncLogicProvider, Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<AnalyticSettings> analyticSettingsProvider) {
    this.signInInfoProvider = signInInfoProvider;
    this.languageProvider = languageProvider;
    this.purchaseCheckerProvider = purchaseCheckerProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.syncLogicProvider = syncLogicProvider;
    this.bankingLogicProvider = bankingLogicProvider;
    this.analyticSettingsProvider = analyticSettingsProvider;
  }

  @Override
  public AnalyticSourceKeysManager get() {
    // All seven providers are resolved before the constructor runs, with one get call each, in the
    // newInstance parameter order.
    return newInstance(signInInfoProvider.get(), languageProvider.get(), purchaseCheckerProvider.get(), dataManagerProvider.get(), syncLogicProvider.get(), bankingLogicProvider.get(), analyticSettingsProvider.get());
  }

  public static AnalyticSourceKeysManager_Factory create(
      Provider<IAWSSignInInfoProvider> signInInfoProvider,
      Provider<ILanguageProvider> languageProvider,
      Provider<IPurchaseChecker> purchaseCheckerProvider,
      Provider<MPDataManager> dataManagerProvider, Provider<MPSyncLogic> syncLogicProvider,
      Provider<MPOnlineBankingLogic> bankingLogicProvider,
      Provider<AnalyticSettings> analyticSettingsProvider) {
    return new AnalyticSourceKeysManager_Factory(signInInfoProvider, languageProvider, purchaseCheckerProvider, dataManagerProvider, syncLogicProvider, bankingLogicProvider, analyticSettingsProvider);
  }

  /**
   * Usable without Dagger when all seven objects are already at hand; arguments are positional and
   * must follow the AnalyticSourceKeysManager constructor exactly.
   */
  public static AnalyticSourceKeysManager newInstance(IAWSSignInInfoProvider signInInfoProvider,
      ILanguageProvider languageProvider, IPurchaseChecker purchaseChecker,
      MPDataManager dataManager, MPSyncLogic syncLogic, MPOnlineBankingLogic bankingLogic,
      AnalyticSettings analyticSettings) {
    return new AnalyticSourceKeysManager(signInInfoProvider, languageProvider, purchaseChecker, dataManager, syncLogic, bankingLogic, analyticSettings);
  }
}
