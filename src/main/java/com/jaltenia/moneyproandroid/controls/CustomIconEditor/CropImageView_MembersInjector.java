/*
 * Dagger members injector for CropImageView. create wraps a Context provider, and each
 * injectMembers call takes a Context from it and stores it in the view's applicationContext field,
 * which configure reads for the display width.
 */
package com.jaltenia.moneyproandroid.controls.CustomIconEditor;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class CropImageView_MembersInjector implements MembersInjector<CropImageView> {
  private final Provider<Context> applicationContextProvider;

  private CropImageView_MembersInjector(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public void injectMembers(CropImageView instance) {
    injectApplicationContext(instance, applicationContextProvider.get());
  }

  public static MembersInjector<CropImageView> create(Provider<Context> applicationContextProvider) {
    return new CropImageView_MembersInjector(applicationContextProvider);
  }

  public static void injectApplicationContext(CropImageView instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }
}
