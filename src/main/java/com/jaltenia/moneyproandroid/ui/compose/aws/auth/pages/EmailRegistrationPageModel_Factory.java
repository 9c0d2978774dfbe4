/*
 * Builds EmailRegistrationPageModel instances from six providers: application context, icon
 * manager, email checker, alert and bottom-sheet dialog emitters, and an image attachment factory.
 * create wraps the providers. get resolves all of them on every call and forwards the values to
 * newInstance, which runs the constructor, so no page model is reused between calls.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.pages;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.MPImageAttachment;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.IAlertDialogEmitter;
import com.jaltenia.moneyproandroid.ui.compose.common.dialogs.bottomSheet.IBottomDialogEmitter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import sync.logic.IEmailChecker;

public final class EmailRegistrationPageModel_Factory implements Factory<EmailRegistrationPageModel> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<IEmailChecker> emailCheckerProvider;

  private final Provider<IAlertDialogEmitter> dialogEmitterProvider;

  /**
   * Bottom-sheet emitter, kept separate from the alert dialog emitter above. Both are passed on to
   * the page model.
   */
  private final Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider;

  /**
   * Supplies an MPImageAttachment.Factory rather than an attachment. It is passed on as
   * factoryAttachment.
   */
  private final Provider<MPImageAttachment.Factory> factoryAttachmentProvider;

  /**
   * The private constructor only records providers. Resolution waits until get.
   */
  private EmailRegistrationPageModel_Factory(Provider<Context> applicationContextProvider,
      Provider<MPIconManager> iconManagerProvider, Provider<IEmailChecker> emailCheckerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.emailCheckerProvider = emailCheckerProvider;
    this.dialogEmitterProvider = dialogEmitterProvider;
    this.bottomSheetDialogEmitterProvider = bottomSheetDialogEmitterProvider;
    this.factoryAttachmentProvider = factoryAttachmentProvider;
  }

  @Override
  public EmailRegistrationPageModel get() {
    // Each provider is called exactly once per get, so six lookups happen for every page model
    // built.
    return newInstance(applicationContextProvider.get(), iconManagerProvider.get(), emailCheckerProvider.get(), dialogEmitterProvider.get(), bottomSheetDialogEmitterProvider.get(), factoryAttachmentProvider.get());
  }

  /**
   * Each call makes a new factory. Nothing is shared between factories created here.
   */
  public static EmailRegistrationPageModel_Factory create(
      Provider<Context> applicationContextProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<IEmailChecker> emailCheckerProvider,
      Provider<IAlertDialogEmitter> dialogEmitterProvider,
      Provider<IBottomDialogEmitter> bottomSheetDialogEmitterProvider,
      Provider<MPImageAttachment.Factory> factoryAttachmentProvider) {
    return new EmailRegistrationPageModel_Factory(applicationContextProvider, iconManagerProvider, emailCheckerProvider, dialogEmitterProvider, bottomSheetDialogEmitterProvider, factoryAttachmentProvider);
  }

  /**
   * Builds the page model straight from resolved dependencies, with no providers involved.
   */
  public static EmailRegistrationPageModel newInstance(Context applicationContext,
      MPIconManager iconManager, IEmailChecker emailChecker, IAlertDialogEmitter dialogEmitter,
      IBottomDialogEmitter bottomSheetDialogEmitter, MPImageAttachment.Factory factoryAttachment) {
    return new EmailRegistrationPageModel(applicationContext, iconManager, emailChecker, dialogEmitter, bottomSheetDialogEmitter, factoryAttachment);
  }
}
