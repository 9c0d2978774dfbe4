/*
 * Builds BalanceConverter objects for Dagger from four providers: an application Context,
 * MPCommonSettings, GuideImageGenerator and IDefaultCurrencyProvider. create stores the providers
 * in a new factory, and each get call resolves all four and passes them to newInstance, which runs
 * the constructor. No dependency is fetched until get runs.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters;

import android.content.Context;

import com.jaltenia.moneyproandroid.datamanager.logic.IDefaultCurrencyProvider;
import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;
import com.jaltenia.moneyproandroid.ui.compose.views.GuideImageGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BalanceConverter_Factory implements Factory<BalanceConverter> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPCommonSettings> commonSettingsProvider;

  private final Provider<GuideImageGenerator> guideImageGeneratorProvider;

  private final Provider<IDefaultCurrencyProvider> defaultCurrencyProvider;

  /**
   * Private, so create is the only way to build the factory; the providers are stored unchecked.
   */
  private BalanceConverter_Factory(Provider<Context> applicationContextProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.guideImageGeneratorProvider = guideImageGeneratorProvider;
    this.defaultCurrencyProvider = defaultCurrencyProvider;
  }

  @Override
  public BalanceConverter get() {
    // Resolves the providers left to right in constructor order, one call each. A null provider
    // only throws NullPointerException here, not in create, and every call yields a new
    // BalanceConverter.
    return newInstance(applicationContextProvider.get(), commonSettingsProvider.get(), guideImageGeneratorProvider.get(), defaultCurrencyProvider.get());
  }

  public static BalanceConverter_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<GuideImageGenerator> guideImageGeneratorProvider,
      Provider<IDefaultCurrencyProvider> defaultCurrencyProvider) {
    return new BalanceConverter_Factory(applicationContextProvider, commonSettingsProvider, guideImageGeneratorProvider, defaultCurrencyProvider);
  }

  /**
   * Lets callers that already hold the four objects build a converter directly, with no providers
   * involved.
   */
  public static BalanceConverter newInstance(Context applicationContext,
      MPCommonSettings commonSettings, GuideImageGenerator guideImageGenerator,
      IDefaultCurrencyProvider defaultCurrencyProvider) {
    return new BalanceConverter(applicationContext, commonSettings, guideImageGenerator, defaultCurrencyProvider);
  }
}
