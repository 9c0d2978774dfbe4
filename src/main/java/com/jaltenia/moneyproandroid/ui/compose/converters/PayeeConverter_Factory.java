/*
 * Builds PayeeConverter objects, which need no dependencies, through one shared factory.
 */
package com.jaltenia.moneyproandroid.ui.compose.converters;

import dagger.internal.Factory;

public final class PayeeConverter_Factory implements Factory<PayeeConverter> {
  @Override
  public PayeeConverter get() {
    return newInstance();
  }

  public static PayeeConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PayeeConverter newInstance() {
    return new PayeeConverter();
  }

  /**
   * JVM class initialisation creates this instance once and lazily.
   */
  private static final class InstanceHolder {
    static final PayeeConverter_Factory INSTANCE = new PayeeConverter_Factory();
  }
}
