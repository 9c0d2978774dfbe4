/*
 * Dagger factory for KeyModule's map entry: provide() returns the true from KeyModule.provide(),
 * get() returns that value boxed as Boolean, and create() returns one shared instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.billing.subscriptionSettingsActivity;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubscriptionSettingsScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubscriptionSettingsScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscriptionSettingsScreenModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: the JVM builds INSTANCE lazily, once and thread-safely, on the first create()
  // call.
  private static final class InstanceHolder {
    static final SubscriptionSettingsScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionSettingsScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
