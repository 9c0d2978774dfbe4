/*
 * Builds GDPRAnalyticSettingsModel objects for the Dagger graph: create wraps a provider of
 * MPAnalyticManager, and each get call takes a manager from that provider and hands it to
 * newInstance, which calls the constructor.
 */
package com.jaltenia.moneyproandroid.ui.compose.advancedSettings;

import com.jaltenia.moneyproandroid.logic.analytics.MPAnalyticManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GDPRAnalyticSettingsModel_Factory implements Factory<GDPRAnalyticSettingsModel> {
  private final Provider<MPAnalyticManager> analyticManagerProvider;

  private GDPRAnalyticSettingsModel_Factory(Provider<MPAnalyticManager> analyticManagerProvider) {
    this.analyticManagerProvider = analyticManagerProvider;
  }

  @Override
  public GDPRAnalyticSettingsModel get() {
    // Each call yields a new model, and whether the manager is shared depends on the provider's
    // scope.
    return newInstance(analyticManagerProvider.get());
  }

  public static GDPRAnalyticSettingsModel_Factory create(
      Provider<MPAnalyticManager> analyticManagerProvider) {
    return new GDPRAnalyticSettingsModel_Factory(analyticManagerProvider);
  }

  public static GDPRAnalyticSettingsModel newInstance(MPAnalyticManager analyticManager) {
    return new GDPRAnalyticSettingsModel(analyticManager);
  }
}
