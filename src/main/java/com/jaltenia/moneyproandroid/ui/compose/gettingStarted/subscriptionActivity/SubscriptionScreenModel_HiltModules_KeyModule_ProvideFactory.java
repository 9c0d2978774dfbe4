/*
 * Supplies KeyModule's true value to a component as a Factory<Boolean>, through one shared
 * instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.gettingStarted.subscriptionActivity;

import dagger.internal.Factory;

public final class SubscriptionScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubscriptionScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the instance in InstanceHolder, which the JVM creates the first time that nested
    // class is accessed, with no extra locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscriptionScreenModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SubscriptionScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
