package com.jaltenia.moneyproandroid.logic;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FaultManager_Factory implements Factory<FaultManager> {
  private final Provider<Context> contextProvider;

  private FaultManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FaultManager get() {
    return newInstance(contextProvider.get());
  }

  public static FaultManager_Factory create(Provider<Context> contextProvider) {
    return new FaultManager_Factory(contextProvider);
  }

  public static FaultManager newInstance(Context context) {
    return new FaultManager(context);
  }
}
