/*
 * Fills the cropper view's three injected fields from providers. create stores one provider per
 * field. injectMembers takes a value from each provider and assigns it through the static setters,
 * in this order: application context, icon manager, executor. The setters write the
 * package-visible fields directly, so each one can also be used alone. The view's constructors
 * don't read these fields, so values assigned after construction are in place before the view's
 * methods use them.
 */
package com.jaltenia.moneyproandroid.controls.CustomIconEditor;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.base.IExecutor;
import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MPImageCropperView_MembersInjector implements MembersInjector<MPImageCropperView> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private final Provider<IExecutor> executorProvider;

  // Private, so create is the only way to get an injector.
  private MPImageCropperView_MembersInjector(Provider<Context> applicationContextProvider,
      Provider<MPIconManager> iconManagerProvider, Provider<IExecutor> executorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.iconManagerProvider = iconManagerProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public void injectMembers(MPImageCropperView instance) {
    // Each get call may return a new or a shared instance, depending on how the provider is bound.
    injectApplicationContext(instance, applicationContextProvider.get());
    injectIconManager(instance, iconManagerProvider.get());
    injectExecutor(instance, executorProvider.get());
  }

  public static MembersInjector<MPImageCropperView> create(
      Provider<Context> applicationContextProvider, Provider<MPIconManager> iconManagerProvider,
      Provider<IExecutor> executorProvider) {
    return new MPImageCropperView_MembersInjector(applicationContextProvider, iconManagerProvider, executorProvider);
  }

  /**
   * Injects the applicationContext field.
   */
  public static void injectApplicationContext(MPImageCropperView instance,
      Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  /**
   * Injects the iconManager field.
   */
  public static void injectIconManager(MPImageCropperView instance, MPIconManager iconManager) {
    instance.iconManager = iconManager;
  }

  /**
   * Injects the executor field.
   */
  public static void injectExecutor(MPImageCropperView instance, IExecutor executor) {
    instance.executor = executor;
  }
}
