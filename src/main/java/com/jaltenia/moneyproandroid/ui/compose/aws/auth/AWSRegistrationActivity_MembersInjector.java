/*
 * Injects dependencies into an AWSRegistrationActivity after it exists. Twelve providers are
 * captured at construction. injectMembers resolves each one and writes the first eleven through
 * MPBaseComponentActivity_MembersInjector, which sets the fields inherited from the base activity.
 * It then sets the activity's own factoryAttachment field. Base-class fields are always filled
 * before the subclass field.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth;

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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AWSRegistrationActivity_MembersInjector implements MembersInjector<AWSRegistrationActivity> {
  private final Provider<ILogger> loggerProvider;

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
   * Named currentActivityProvider but typed as an ICurrentAccountProvider provider. It feeds
   * injectCurrentActivityProvider on the base injector.
   */
  private final Provider<ICurrentAccountProvider> currentActivityProvider;

  private final Provider<MPImageAttachment.Factory> factoryAttachmentProvider;

  /**
   * Only stores the providers and resolves nothing. No dependency is created until injectMembers
   * runs. The parameter order matches create() and the field list.
   */
  public AWSRegistrationActivity_MembersInjector(Provider<ILogger> loggerProvider,
      Provider<MPLanguageManager> languageManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<IAlertDialogProvider> dialogProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IBottomDialogProvider> bottomSheetDialogProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<ICurrentAccountProvider> currentActivityProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    this.loggerProvider = loggerProvider;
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

  /**
   * Static entry that returns a new injector on each call rather than a cached one.
   */
  public static MembersInjector<AWSRegistrationActivity> create(
      Provider<ILogger> loggerProvider, Provider<MPLanguageManager> languageManagerProvider,
      Provider<MPBillingManager> billingManagerProvider,
      Provider<MPThemeManager> themeManagerProvider,
      Provider<IAlertDialogProvider> dialogProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IBottomDialogProvider> bottomSheetDialogProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<IMPObserverConnector> connectorProvider,
      Provider<MPAppStateManager> appStateManagerProvider,
      Provider<ICurrentAccountProvider> currentActivityProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    return new AWSRegistrationActivity_MembersInjector(loggerProvider, languageManagerProvider, billingManagerProvider, themeManagerProvider, dialogProvider, dialogEmitterProvider, bottomSheetDialogProvider, bottomSheetDialogEmitterProvider, connectorProvider, appStateManagerProvider, currentActivityProvider, factoryAttachmentProvider);
  }

  /**
   * Each provider is resolved once per call. Injecting the same activity twice therefore
   * overwrites every field with whatever the providers return the second time.
   */
  @Override
  public void injectMembers(AWSRegistrationActivity instance) {
    // These eleven calls write fields declared on the base activity, through static setters on the
    // base injector, in the same order the providers are listed.
    MPBaseComponentActivity_MembersInjector.injectLogger(instance, loggerProvider.get());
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
    // The subclass field is set last, after all eleven base fields are in place.
    injectFactoryAttachment(instance, factoryAttachmentProvider.get());
  }

  /**
   * Assigns the field directly, so factoryAttachment cannot be private on AWSRegistrationActivity.
   * Calling this alone sets just that one field and leaves the base fields untouched.
   */
  public static void injectFactoryAttachment(AWSRegistrationActivity instance,
      MPImageAttachment.Factory factoryAttachment) {
    instance.factoryAttachment = factoryAttachment;
  }
}
