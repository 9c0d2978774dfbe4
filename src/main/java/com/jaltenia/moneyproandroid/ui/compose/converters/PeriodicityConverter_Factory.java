/*
 * Builds PeriodicityConverter objects, which need no dependencies, through one shared factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters;

import dagger.internal.Factory;

public final class PeriodicityConverter_Factory implements Factory<PeriodicityConverter> {
  @Override
  public PeriodicityConverter get() {
    return newInstance();
  }

  public static PeriodicityConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Returns a new converter every time; only the factory itself is shared.
   */
  public static PeriodicityConverter newInstance() {
    return new PeriodicityConverter();
  }

  private static final class InstanceHolder {
    static final PeriodicityConverter_Factory INSTANCE = new PeriodicityConverter_Factory();
  }
}
