/*
 * Fills the thirteen base-activity members of a ReportAssetsLiabilitiesActivity that already
 * exists, instead of constructing one. create() captures one Provider per dependency.
 * injectMembers() asks each provider for a value and passes it, with the instance, to the matching
 * MPBaseComponentActivity_MembersInjector static setter, so the fields themselves live on the base
 * activity type. The dependency list and the setter order mirror
 * ReportAssetsLiabilitiesActivity_Factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.reports.reportAssetsLiabilitiesActivity;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.MPBaseComponentActivity_MembersInjector;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogProvider;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogProvider;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIProvider;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Implements Dagger's MembersInjector for this activity type, so it can be handed to code that
 * injects existing objects through that interface.
 */
public final class ReportAssetsLiabilitiesActivity_MembersInjector implements MembersInjector<ReportAssetsLiabilitiesActivity> {
  /**
   * The providers are stored rather than their values, so each injectMembers() call requests new
   * values and gets whatever scoping each provider applies.
   */
  private final Provider<ILogger> loggerProvider;

  private final Provider<IDisableUIProvider> disableUIProvider;

  private final Provider<ISnackbarProvider> snackbarProvider;

  private final Provider<MPLanguageManager> languageManagerProvider;

  private final Provider<MPBillingManager> billingManagerProvider;

  private final Provider<MPThemeManager> themeManagerProvider;

  private final Provider<IAlertDialogProvider> dialogProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  private final Provider<IBottomDialogProvider> bottomSheetDialogProvider;

  private final Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider;

  private final Provider<IMPObserverConnector> connectorProvider;

  private final Provider<MPAppStateManager> appStateManagerProvider;

  /**
   * Typed ICurrentAccountProvider yet fed to injectCurrentActivityProvider; its position in every
   * list, not its name, ties it to that setter.
   */
  private final Provider<ICurrentAccountProvider> currentActivityProvider;

  /**
   * Private, because create() forwards its thirteen arguments by position; the two parameter lists
   * must stay in the same order.
   */
  private ReportAssetsLiabilitiesActivity_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<IDisableUIProvider> disableUIProvider,
      Provider<ISnackbarProvider> snackbarProvider,
      Provider<MPLanguageManager> languageManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IAlertDialogProvider> dialogProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IBottomDialogProvider> bottomSheetDialogProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<ICurrentAccountProvider> currentActivityProvider) {
    this.loggerProvider = loggerProvider;
    this.disableUIProvider = disableUIProvider;
    this.snackbarProvider = snackbarProvider;
    this.languageManagerProvider = languageManagerProvider;
    this.billingManagerProvider = billingManagerProvider;
    this.themeManagerProvider = themeManagerProvider;
    this.dialogProvider = dialogProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.bottomSheetDialogProvider = bottomSheetDialogProvider;
    this.bottomSheetDialogEmitterProvider = bottomSheetDialogEmitterProvider;
    this.connectorProvider = connectorProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.currentActivityProvider = currentActivityProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers(); no
   * provider is queried here.
   */
  public static MembersInjector<ReportAssetsLiabilitiesActivity> create(
      Provider<ILogger> loggerProvider, Provider<IDisableUIProvider> disableUIProvider,
      Provider<ISnackbarProvider> snackbarProvider,
      Provider<MPLanguageManager> languageManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IAlertDialogProvider> dialogProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IBottomDialogProvider> bottomSheetDialogProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<ICurrentAccountProvider> currentActivityProvider) {
    // Builds a new injector on each call, with nothing cached, so two create() calls with the same
    // providers give separate but equivalent injectors.
    return new ReportAssetsLiabilitiesActivity_MembersInjector(loggerProvider, disableUIProvider, snackbarProvider, languageManagerProvider, billingManagerProvider, themeManagerProvider, dialogProvider, dialogEmitterProvider, bottomSheetDialogProvider, bottomSheetDialogEmitterProvider, connectorProvider, appStateManagerProvider, currentActivityProvider);
  }

  /**
   * Calling this twice on one instance overwrites each member with another value from its
   * provider.
   */
  @Override
  public void injectMembers(ReportAssetsLiabilitiesActivity instance) {
    // The setters run in a fixed order; if a provider throws part way, the exception escapes and
    // the members already set remain on the instance, which, unlike in the factory, the caller
    // still holds.
    MPBaseComponentActivity_MembersInjector.injectLogger(instance, loggerProvider.get());
    MPBaseComponentActivity_MembersInjector.injectDisableUIProvider(instance, disableUIProvider.get());
    MPBaseComponentActivity_MembersInjector.injectSnackbarProvider(instance, snackbarProvider.get());
    MPBaseComponentActivity_MembersInjector.injectLanguageManager(instance, languageManagerProvider.get());
    MPBaseComponentActivity_MembersInjector.injectBillingManager(instance, billingManagerProvider.get());
    MPBaseComponentActivity_MembersInjector.injectThemeManager(instance, themeManagerProvider.get());
    MPBaseComponentActivity_MembersInjector.injectDialogProvider(instance, dialogProvider.get());
    MPBaseComponentActivity_MembersInjector.injectDialogEmitter(instance, dialogEmitterProvider.get());
    MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogProvider(instance, bottomSheetDialogProvider.get());
    MPBaseComponentActivity_MembersInjector.injectBottomSheetDialogEmitter(instance, bottomSheetDialogEmitterProvider.get());
    MPBaseComponentActivity_MembersInjector.injectConnector(instance, connectorProvider.get());
    MPBaseComponentActivity_MembersInjector.injectAppStateManager(instance, appStateManagerProvider.get());
    // Nothing is returned, because the caller's instance is modified in place.
    MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, currentActivityProvider.get());
  }
}
