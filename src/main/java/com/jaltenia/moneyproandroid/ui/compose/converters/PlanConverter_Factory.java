/*
 * Builds PlanConverter objects for Dagger from providers of an application Context,
 * MPCommonSettings and a PeriodicityConverter. PeriodicityConverter is the type that
 * PeriodicityConverter_Factory produces, so plan conversion depends on a periodicity converter
 * supplied from outside. create stores the providers, and each get call resolves all three and
 * passes them to newInstance.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters;

import android.content.Context;

import com.jaltenia.moneyproandroid.logic.settings.MPCommonSettings;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlanConverter_Factory implements Factory<PlanConverter> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<MPCommonSettings> commonSettingsProvider;

  /**
   * Asked once per get call; the PeriodicityConverter it returns is passed straight to the new
   * PlanConverter.
   */
  private final Provider<PeriodicityConverter> periodicityConverterProvider;

  private PlanConverter_Factory(Provider<Context> applicationContextProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<PeriodicityConverter> periodicityConverterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.commonSettingsProvider = commonSettingsProvider;
    this.periodicityConverterProvider = periodicityConverterProvider;
  }

  @Override
  public PlanConverter get() {
    // Resolves context, settings, then periodicity converter in constructor order; a null provider
    // throws NullPointerException here rather than in create.
    return newInstance(applicationContextProvider.get(), commonSettingsProvider.get(), periodicityConverterProvider.get());
  }

  public static PlanConverter_Factory create(Provider<Context> applicationContextProvider,
      Provider<MPCommonSettings> commonSettingsProvider,
      Provider<PeriodicityConverter> periodicityConverterProvider) {
    return new PlanConverter_Factory(applicationContextProvider, commonSettingsProvider, periodicityConverterProvider);
  }

  /**
   * Public so a PlanConverter can be built from objects already in hand.
   */
  public static PlanConverter newInstance(Context applicationContext, MPCommonSettings commonSettings,
      PeriodicityConverter periodicityConverter) {
    return new PlanConverter(applicationContext, commonSettings, periodicityConverter);
  }
}
