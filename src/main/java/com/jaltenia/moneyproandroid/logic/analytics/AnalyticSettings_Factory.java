/*
 * Supplies AnalyticSettings to Dagger from a Context provider, resolving the Context only when get
 * is called and passing it straight to the AnalyticSettings constructor.
 */
package com.jaltenia.moneyproandroid.logic.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticSettings_Factory implements Factory<AnalyticSettings> {
  private final Provider<Context> contextProvider;

  private AnalyticSettings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticSettings get() {
    return newInstance(contextProvider.get());
  }

  public static AnalyticSettings_Factory create(Provider<Context> contextProvider) {
    return new AnalyticSettings_Factory(contextProvider);
  }

  /**
   * No null check is made here; the Context is forwarded exactly as given.
   */
  public static AnalyticSettings newInstance(Context context) {
    return new AnalyticSettings(context);
  }
}
