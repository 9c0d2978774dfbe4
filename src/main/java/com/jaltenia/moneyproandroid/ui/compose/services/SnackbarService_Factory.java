package com.jaltenia.moneyproandroid.ui.compose.services;

import dagger.internal.Factory;

public final class SnackbarService_Factory implements Factory<SnackbarService> {
  @Override
  public SnackbarService get() {
    return newInstance();
  }

  public static SnackbarService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SnackbarService newInstance() {
    // Builds a new service on every call; nothing is cached by this factory.
    return new SnackbarService();
  }

  private static final class InstanceHolder {
    static final SnackbarService_Factory INSTANCE = new SnackbarService_Factory();
  }
}
