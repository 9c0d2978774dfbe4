/*
 * Supplies AnalyticDataManager to Dagger, built from a single AnalyticSourceKeysManager
 * dependency: create wraps its provider, get resolves it and newInstance passes it to the
 * constructor.
 */
package com.jaltenia.moneyproandroid.logic.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AnalyticDataManager_Factory implements Factory<AnalyticDataManager> {
  private final Provider<AnalyticSourceKeysManager> analyticSourceKeysManagerProvider;

  private AnalyticDataManager_Factory(
      Provider<AnalyticSourceKeysManager> analyticSourceKeysManagerProvider) {
    this.analyticSourceKeysManagerProvider = analyticSourceKeysManagerProvider;
  }

  @Override
  public AnalyticDataManager get() {
    // The source-keys manager is fetched from the provider on every call, so whether several
    // managers share one instance depends on how that provider is bound.
    return newInstance(analyticSourceKeysManagerProvider.get());
  }

  public static AnalyticDataManager_Factory create(
      Provider<AnalyticSourceKeysManager> analyticSourceKeysManagerProvider) {
    return new AnalyticDataManager_Factory(analyticSourceKeysManagerProvider);
  }

  public static AnalyticDataManager newInstance(
      AnalyticSourceKeysManager analyticSourceKeysManager) {
    return new AnalyticDataManager(analyticSourceKeysManager);
  }
}
