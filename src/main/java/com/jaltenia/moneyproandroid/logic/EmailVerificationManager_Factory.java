package com.jaltenia.moneyproandroid.logic;

import android.content.Context;
import sync.logic.auth.MPAuthManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EmailVerificationManager_Factory implements Factory<EmailVerificationManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPAuthManager> syncAuthManagerProvider;

  private EmailVerificationManager_Factory(Provider<Context> applicationContextProvider, Provider<MPAuthManager> syncAuthManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.syncAuthManagerProvider = syncAuthManagerProvider;
  }

  @Override
  public EmailVerificationManager get() {
    return newInstance(applicationContextProvider.get(), syncAuthManagerProvider.get());
  }

  public static EmailVerificationManager_Factory create(Provider<Context> applicationContextProvider, Provider<MPAuthManager> syncAuthManagerProvider) {
    return new EmailVerificationManager_Factory(applicationContextProvider, syncAuthManagerProvider);
  }

  public static EmailVerificationManager newInstance(Context applicationContext, MPAuthManager syncAuthManager) {
    return new EmailVerificationManager(applicationContext, syncAuthManager);
  }
}
