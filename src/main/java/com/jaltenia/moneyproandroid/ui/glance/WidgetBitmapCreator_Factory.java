/*
 * Builds WidgetBitmapCreator instances for Dagger from two providers, one for an application
 * Context and one for an MPIconManager. create stores the providers, and get pulls one value from
 * each and passes them to newInstance, which calls the constructor. Each get call asks the
 * providers again and builds a new object, so whether two results share a context or icon manager
 * depends on how those providers are bound.
 */
package com.jaltenia.moneyproandroid.ui.glance;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.icons.MPIconManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WidgetBitmapCreator_Factory implements Factory<WidgetBitmapCreator> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPIconManager> iconManagerProvider;

  private WidgetBitmapCreator_Factory(Provider<Context> applicationContextProvider,
      Provider<MPIconManager> iconManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.iconManagerProvider = iconManagerProvider;
  }

  @Override
  public WidgetBitmapCreator get() {
    return newInstance(applicationContextProvider.get(), iconManagerProvider.get());
  }

  public static WidgetBitmapCreator_Factory create(Provider<Context> applicationContextProvider,
      Provider<MPIconManager> iconManagerProvider) {
    return new WidgetBitmapCreator_Factory(applicationContextProvider, iconManagerProvider);
  }

  /**
   * Static so a caller that already holds both objects can build a WidgetBitmapCreator without any
   * provider.
   */
  public static WidgetBitmapCreator newInstance(Context applicationContext,
      MPIconManager iconManager) {
    return new WidgetBitmapCreator(applicationContext, iconManager);
  }
}
