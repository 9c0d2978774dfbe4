/*
 * Fills the injectable fields of an AWSRegistrationActivity from fourteen Dagger providers. The
 * providers are captured once by create, but nothing is resolved until injectMembers runs, which
 * calls get() on every provider in turn. Thirteen values go through the static setters of
 * MPBaseComponentActivity_MembersInjector, which belong to the base activity. The last one, the
 * image attachment factory, is written by this class's own injectFactoryAttachment. Whether each
 * get() returns a shared or a new object depends on how that binding is scoped in the component,
 * not on this class.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation;

import com.jaltenia.moneyproandroid.MPLanguageManager;
import com.jaltenia.moneyproandroid.MPThemeManager;
import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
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

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AWSRegistrationActivity_MembersInjector implements MembersInjector<AWSRegistrationActivity> {
  // Every field holds a Provider rather than the dependency itself, so building the injector
  // builds no dependency; each is resolved only when injectMembers is called.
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

  // Named currentActivityProvider but typed ICurrentAccountProvider; its value is handed to the
  // base setter injectCurrentActivityProvider.
  private final Provider<ICurrentAccountProvider> currentActivityProvider;

  private final Provider<MPImageAttachment.Factory> factoryAttachmentProvider;

  // Private, so the only way in is create, which forwards its arguments in the same order.
  private AWSRegistrationActivity_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<IDisableUIProvider> disableUIProvider, Provider<ISnackbarProvider> snackbarProvider,
      Provider<MPLanguageManager> languageManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPThemeManager> themeManagerProvider, Provider<IAlertDialogProvider> dialogProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IBottomDialogProvider> bottomSheetDialogProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<ICurrentAccountProvider> currentActivityProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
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
    this.factoryAttachmentProvider = factoryAttachmentProvider;
  }

  // Assigns in a fixed order: all base-class fields first, then factoryAttachment. Every provider
  // is asked once per call, so injecting two activities calls each get() twice.
  @Override
  public void injectMembers(AWSRegistrationActivity instance) {
    // The provider's get() runs before the setter, so a provider that throws leaves earlier fields
    // set and later ones unset.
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
    MPBaseComponentActivity_MembersInjector.injectCurrentActivityProvider(instance, currentActivityProvider.get());
    // The only field this class writes itself; the other thirteen go through the base class's
    // injector.
    injectFactoryAttachment(instance, factoryAttachmentProvider.get());
  }

  // Static factory used by the component. The argument list matches the private constructor one to
  // one. The returned injector keeps no per-activity state, so it can be reused for any number of
  // activities.
  public static MembersInjector<AWSRegistrationActivity> create(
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
      Provider<ICurrentAccountProvider> currentActivityProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    return new AWSRegistrationActivity_MembersInjector(loggerProvider, disableUIProvider, snackbarProvider, languageManagerProvider, billingManagerProvider, themeManagerProvider, dialogProvider, dialogEmitterProvider, bottomSheetDialogProvider, bottomSheetDialogEmitterProvider, connectorProvider, appStateManagerProvider, currentActivityProvider, factoryAttachmentProvider);
  }

  // Writes the field directly, so factoryAttachment must be visible from this package. No null
  // check is made, so a null factory is stored as is. Being public and static, it lets other code
  // inject this one field without building an injector.
  public static void injectFactoryAttachment(AWSRegistrationActivity instance,
      MPImageAttachment.Factory factoryAttachment) {
    instance.factoryAttachment = factoryAttachment;
  }
}
