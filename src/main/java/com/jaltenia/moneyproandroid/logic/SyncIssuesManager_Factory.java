package com.jaltenia.moneyproandroid.logic;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncIssuesManager_Factory implements Factory<SyncIssuesManager> {
  private final Provider<Context> contextProvider;

  private SyncIssuesManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncIssuesManager get() {
    return newInstance(contextProvider.get());
  }

  public static SyncIssuesManager_Factory create(Provider<Context> contextProvider) {
    return new SyncIssuesManager_Factory(contextProvider);
  }

  public static SyncIssuesManager newInstance(Context context) {
    return new SyncIssuesManager(context);
  }
}
