/*
 * Builds ClassTypeConverter objects, which need no dependencies, through one shared factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters;

import dagger.internal.Factory;

public final class ClassTypeConverter_Factory implements Factory<ClassTypeConverter> {
  @Override
  public ClassTypeConverter get() {
    return newInstance();
  }

  public static ClassTypeConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClassTypeConverter newInstance() {
    return new ClassTypeConverter();
  }

  /**
   * Holder class: the JVM creates INSTANCE once, on the first create call.
   */
  private static final class InstanceHolder {
    static final ClassTypeConverter_Factory INSTANCE = new ClassTypeConverter_Factory();
  }
}
