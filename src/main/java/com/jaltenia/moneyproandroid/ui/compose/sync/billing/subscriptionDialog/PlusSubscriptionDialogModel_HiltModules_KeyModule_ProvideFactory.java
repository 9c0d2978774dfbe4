/*
 * Supplies the boxed value true for PlusSubscriptionDialogModel's KeyModule entry; get and the
 * static provide both delegate to KeyModule.provide.
 */
package com.jaltenia.moneyproandroid.ui.compose.sync.billing.subscriptionDialog;

import dagger.internal.Factory;

public final class PlusSubscriptionDialogModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlusSubscriptionDialogModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlusSubscriptionDialogModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created once, on first use of create, through JVM class initialization. The
   * factory holds no state, so one instance serves every caller.
   */
  private static final class InstanceHolder {
    static final PlusSubscriptionDialogModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlusSubscriptionDialogModel_HiltModules_KeyModule_ProvideFactory();
  }
}
