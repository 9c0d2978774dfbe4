/*
 * Builds ReportAssetsLiabilitiesActivity instances for Dagger and fills thirteen base-activity
 * members on each. create() stores one Provider per dependency. get() constructs the activity
 * through newInstance(), then takes one value from every provider and hands it to the matching
 * MPBaseComponentActivity_MembersInjector setter. The factory holds no state beyond these
 * providers, so every get() call yields a new activity; whether the dependencies inside it are
 * shared between calls depends on how each provider is scoped.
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

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportAssetsLiabilitiesActivity_Factory implements Factory<ReportAssetsLiabilitiesActivity> {
  /**
   * The thirteen provider fields are set once in the constructor and never replaced, and get()
   * reads all of them in declaration order.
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
   * Typed ICurrentAccountProvider and passed to injectCurrentActivityProvider; when changing
   * dependencies, keep the parameter, field and setter lists in the same order.
   */
  private final Provider<ICurrentAccountProvider> currentActivityProvider;

  /**
   * Private, so create() is the only way in; its parameter order must match create(), which passes
   * its arguments through by position.
   */
  private ReportAssetsLiabilitiesActivity_Factory(Provider<ILogger> loggerProvider,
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
   * Constructs first, then injects; if any provider's get() throws, the exception propagates, and
   * the members already set stay on a local instance that is never returned.
   */
  @Override
  public ReportAssetsLiabilitiesActivity get() {
    // Going through newInstance() keeps construction in the same place as the static path.
    ReportAssetsLiabilitiesActivity instance = newInstance();
    // Each provider is queried exactly once per get(), so building one activity makes thirteen
    // provider calls.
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
    // This is the last setter; once it returns, the activity holds every member this factory
    // supplies.
    MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, currentActivityProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the thirteen providers without calling any of them, so no value
   * is requested until get() runs.
   */
  public static ReportAssetsLiabilitiesActivity_Factory create(Provider<ILogger> loggerProvider,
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
    return new ReportAssetsLiabilitiesActivity_Factory(loggerProvider, disableUIProvider, snackbarProvider, languageManagerProvider, billingManagerProvider, themeManagerProvider, dialogProvider, dialogEmitterProvider, bottomSheetDialogProvider, bottomSheetDialogEmitterProvider, connectorProvider, appStateManagerProvider, currentActivityProvider);
  }

  /**
   * Calls only the no-argument constructor, so an activity obtained only from here has none of the
   * thirteen members set; get() adds them afterwards.
   */
  public static ReportAssetsLiabilitiesActivity newInstance() {
    return new ReportAssetsLiabilitiesActivity();
  }
}
