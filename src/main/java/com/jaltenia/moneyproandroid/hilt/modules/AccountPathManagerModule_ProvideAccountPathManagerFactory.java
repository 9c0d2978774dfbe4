/*
 * Supplies an MPAccountPathManager by delegating to the module's provideAccountPathManager. That
 * method receives a Context and the ICurrentAccountProvider. get resolves both providers on every
 * call and forwards them to the static provideAccountPathManager here, which rejects a null
 * result. The module method decides whether a new manager is made per call.
 */
package com.jaltenia.moneyproandroid.hilt.modules;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.ICurrentAccountProvider;
import com.jaltenia.moneyproandroid.logic.MPAccountPathManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AccountPathManagerModule_ProvideAccountPathManagerFactory implements Factory<MPAccountPathManager> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<ICurrentAccountProvider> accountProvider;

  private AccountPathManagerModule_ProvideAccountPathManagerFactory(
      Provider<Context> applicationContextProvider,
      Provider<ICurrentAccountProvider> accountProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.accountProvider = accountProvider;
  }

  @Override
  public MPAccountPathManager get() {
    // The context is resolved first, then the account provider, because the arguments are
    // evaluated left to right.
    return provideAccountPathManager(applicationContextProvider.get(), accountProvider.get());
  }

  public static AccountPathManagerModule_ProvideAccountPathManagerFactory create(
      Provider<Context> applicationContextProvider,
      Provider<ICurrentAccountProvider> accountProvider) {
    return new AccountPathManagerModule_ProvideAccountPathManagerFactory(applicationContextProvider, accountProvider);
  }

  public static MPAccountPathManager provideAccountPathManager(Context applicationContext,
      ICurrentAccountProvider accountProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null. The
    // failure therefore surfaces while the graph is building the manager, not later in a consumer.
    return Preconditions.checkNotNullFromProvides(AccountPathManagerModule.INSTANCE.provideAccountPathManager(applicationContext, accountProvider));
  }
}
