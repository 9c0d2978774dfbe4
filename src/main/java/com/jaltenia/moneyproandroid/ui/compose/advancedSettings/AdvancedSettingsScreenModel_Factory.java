/*
 * Builds AdvancedSettingsScreenModel instances for Dagger. The factory holds six providers, and
 * each get() pulls one value from every provider and forwards them to newInstance, which calls the
 * model's constructor. The constructor is private, so create() is the only way to obtain a
 * factory. newInstance can also be called directly to build a model from values already in hand.
 * Nothing is cached here.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettingsBase;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AdvancedSettingsScreenModel_Factory implements Factory<AdvancedSettingsScreenModel> {
  // Each provider field is assigned once in the constructor and read only in get().
  private final Provider<Context> applicationContextProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<ICurrentAccountProvider> currentAccountProvider;

  private final Provider<MPCommonSettingsBase> commonSettingsProvider;

  private AdvancedSettingsScreenModel_Factory(Provider<Context> applicationContextProvider,
      Provider<ILogger> loggerProvider, Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.loggerProvider = loggerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.currentAccountProvider = currentAccountProvider;
    this.commonSettingsProvider = commonSettingsProvider;
  }

  @Override
  public AdvancedSettingsScreenModel get() {
    // Resolves all six dependencies again on every call. Whether two models share a billing
    // manager or settings object depends on those providers' scoping, not on this factory.
    return newInstance(applicationContextProvider.get(), loggerProvider.get(), dialogEmitterProvider.get(), billingManagerProvider.get(), currentAccountProvider.get(), commonSettingsProvider.get());
  }

  // Stores the providers without resolving them; nothing is pulled from the graph until get()
  // runs.
  public static AdvancedSettingsScreenModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<ILogger> loggerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<ICurrentAccountProvider> currentAccountProvider,
      Provider<MPCommonSettingsBase> commonSettingsProvider) {
    return new AdvancedSettingsScreenModel_Factory(applicationContextProvider, loggerProvider, dialogEmitterProvider, billingManagerProvider, currentAccountProvider, commonSettingsProvider);
  }

  // Arguments go to the AdvancedSettingsScreenModel constructor by position, so this parameter
  // order must match that constructor's order.
  public static AdvancedSettingsScreenModel newInstance(Context applicationContext, ILogger logger,
      IAlertDialogEmitter dialogEmitter, MPBillingManager billingManager,
      ICurrentAccountProvider currentAccountProvider, MPCommonSettingsBase commonSettings) {
    return new AdvancedSettingsScreenModel(applicationContext, logger, dialogEmitter, billingManager, currentAccountProvider, commonSettings);
  }
}
