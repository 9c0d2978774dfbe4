/*
 * Fills the dependency fields of an MPBaseComponentActivity from thirteen Dagger providers. The
 * providers are captured once by create and kept in final fields. Each call to injectMembers then
 * asks every provider for a value and hands it to a matching static setter, which writes it
 * straight into the activity field of the same role. The static setters can also be called one at
 * a time to set a single field, for example from a test.
 */
package com.jaltenia.moneyproandroid.ui.compose.common;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.base.IMPObserverConnector;
import com.jaltenia.moneyproandroid.datamanager.billing.MPBillingManager;
import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.logic.MPAppStateManager;
import com.jaltenia.moneyproandroid.logic.logs.ILogger;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogProvider;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogProvider;
import com.jaltenia.moneyproandroid.ui.compose.services.IDisableUIProvider;
import com.jaltenia.moneyproandroid.ui.compose.services.ISnackbarProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * One instance can inject any number of activities. Each injectMembers call pulls fresh values
 * from the providers, so whether two activities share an object depends on how that provider is
 * bound.
 */
public final class MPBaseComponentActivity_MembersInjector implements MembersInjector<MPBaseComponentActivity> {
  /**
   * Each provider field matches one activity field and one inject method below. A new dependency
   * needs a field here, a constructor and create parameter, a line in injectMembers and a setter.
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

  private final Provider<ICurrentAccountProvider> currentActivityProvider;

  /**
   * Private so that create is the only way in. Parameter order must match create's argument list
   * exactly, because several parameters could be swapped without a type error only where their
   * types coincide.
   */
  private MPBaseComponentActivity_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<IDisableUIProvider> disableUIProvider, Provider<ISnackbarProvider> snackbarProvider,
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
   * Wraps the given providers without calling them, so no dependency is built until injectMembers
   * runs.
   */
  public static MembersInjector<MPBaseComponentActivity> create(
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
    return new MPBaseComponentActivity_MembersInjector(loggerProvider, disableUIProvider, snackbarProvider, languageManagerProvider, billingManagerProvider, themeManagerProvider, dialogProvider, dialogEmitterProvider, bottomSheetDialogProvider, bottomSheetDialogEmitterProvider, connectorProvider, appStateManagerProvider, currentActivityProvider);
  }

  /**
   * Values are requested and assigned one by one in this order. If a provider's get throws, every
   * field after it stays unset while the ones before are already written.
   */
  @Override
  public void injectMembers(MPBaseComponentActivity instance) {
    // Each get() is called exactly once per injection, so an unscoped binding yields a new object
    // for every activity injected.
    injectLogger(instance, loggerProvider.get());
    injectDisableUIProvider(instance, disableUIProvider.get());
    injectSnackbarProvider(instance, snackbarProvider.get());
    injectLanguageManager(instance, languageManagerProvider.get());
    injectBillingManager(instance, billingManagerProvider.get());
    injectThemeManager(instance, themeManagerProvider.get());
    injectDialogProvider(instance, dialogProvider.get());
    injectDialogEmitter(instance, dialogEmitterProvider.get());
    injectBottomSheetDialogProvider(instance, bottomSheetDialogProvider.get());
    injectBottomSheetDialogEmitter(instance, bottomSheetDialogEmitterProvider.get());
    injectConnector(instance, connectorProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectCurrentActivityProvider(instance, currentActivityProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, which works only while the activity's
   * field is not private, since this class lives in the same package.
   */
  public static void injectLogger(MPBaseComponentActivity instance, ILogger logger) {
    instance.logger = logger;
  }

  /**
   * Same pattern as injectLogger. Any value passed, including null, is stored as is, with no
   * check.
   */
  public static void injectDisableUIProvider(MPBaseComponentActivity instance,
      IDisableUIProvider disableUIProvider) {
    instance.disableUIProvider = disableUIProvider;
  }

  public static void injectSnackbarProvider(MPBaseComponentActivity instance,
      ISnackbarProvider snackbarProvider) {
    instance.snackbarProvider = snackbarProvider;
  }

  public static void injectLanguageManager(MPBaseComponentActivity instance,
      MPLanguageManager languageManager) {
    instance.languageManager = languageManager;
  }

  public static void injectBillingManager(MPBaseComponentActivity instance,
      MPBillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectThemeManager(MPBaseComponentActivity instance,
      MPThemeManager themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectDialogProvider(MPBaseComponentActivity instance,
      IAlertDialogProvider dialogProvider) {
    instance.dialogProvider = dialogProvider;
  }

  public static void injectDialogEmitter(MPBaseComponentActivity instance,
      IAlertDialogEmitter dialogEmitter) {
    instance.dialogEmitter = dialogEmitter;
  }

  public static void injectBottomSheetDialogProvider(MPBaseComponentActivity instance,
      IBottomDialogProvider bottomSheetDialogProvider) {
    instance.bottomSheetDialogProvider = bottomSheetDialogProvider;
  }

  public static void injectBottomSheetDialogEmitter(MPBaseComponentActivity instance,
      IBottomDialogEmitter bottomSheetDialogEmitter) {
    instance.bottomSheetDialogEmitter = bottomSheetDialogEmitter;
  }

  public static void injectConnector(MPBaseComponentActivity instance,
      IMPObserverConnector connector) {
    instance.connector = connector;
  }

  public static void injectAppStateManager(MPBaseComponentActivity instance,
      MPAppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  /**
   * The value assigned is whatever the caller passes; this setter has no side effects beyond the
   * field write.
   */
  public static void injectCurrentActivityProvider(MPBaseComponentActivity instance,
      ICurrentAccountProvider currentActivityProvider) {
    instance.currentActivityProvider = currentActivityProvider;
  }
}
