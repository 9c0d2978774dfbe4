/*
 * Builds DeviceConverter objects, which need no dependencies, through one shared factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters;

import dagger.internal.Factory;

public final class DeviceConverter_Factory implements Factory<DeviceConverter> {
  @Override
  public DeviceConverter get() {
    // The factory is shared, but every call returns a new converter.
    return newInstance();
  }

  public static DeviceConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceConverter newInstance() {
    return new DeviceConverter();
  }

  private static final class InstanceHolder {
    static final DeviceConverter_Factory INSTANCE = new DeviceConverter_Factory();
  }
}
