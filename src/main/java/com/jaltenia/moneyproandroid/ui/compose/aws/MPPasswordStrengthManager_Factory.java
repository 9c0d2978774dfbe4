/*
 * Creates MPPasswordStrengthManager instances, which need no dependencies. create returns one
 * shared factory, while get and newInstance build a new manager on every call.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws;

import dagger.internal.Factory;

public final class MPPasswordStrengthManager_Factory implements Factory<MPPasswordStrengthManager> {
  @Override
  public MPPasswordStrengthManager get() {
    return newInstance();
  }

  public static MPPasswordStrengthManager_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MPPasswordStrengthManager newInstance() {
    return new MPPasswordStrengthManager();
  }

  private static final class InstanceHolder {
    static final MPPasswordStrengthManager_Factory INSTANCE = new MPPasswordStrengthManager_Factory();
  }
}
