/*
 * Supplies DisableUIService instances through Dagger's Factory interface. create() always returns
 * one shared factory object, while get() and newInstance() build a new service on every call.
 */
package com.jaltenia.moneyproandroid.ui.compose.services;

import dagger.internal.Factory;

public final class DisableUIService_Factory implements Factory<DisableUIService> {
  @Override
  public DisableUIService get() {
    return newInstance();
  }

  public static DisableUIService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DisableUIService newInstance() {
    return new DisableUIService();
  }

  private static final class InstanceHolder {
    static final DisableUIService_Factory INSTANCE = new DisableUIService_Factory();
  }
}
