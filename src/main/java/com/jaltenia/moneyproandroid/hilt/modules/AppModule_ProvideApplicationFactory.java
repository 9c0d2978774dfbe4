/*
 * Exposes the bound Application as an MPApplication. It hands the resolved Application to
 * AppModule.provideApplication and checks that the result is non-null. get repeats both steps on
 * each call.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import android.app.Application;

import com.jaltenia.moneyproandroid.MPApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideApplicationFactory implements Factory<MPApplication> {
  private final Provider<Application> applicationProvider;

  private AppModule_ProvideApplicationFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MPApplication get() {
    return provideApplication(applicationProvider.get());
  }

  public static AppModule_ProvideApplicationFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProvideApplicationFactory(applicationProvider);
  }

  public static MPApplication provideApplication(Application application) {
    // Any conversion from Application to MPApplication happens inside AppModule. Here, a null
    // result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApplication(application));
  }
}
