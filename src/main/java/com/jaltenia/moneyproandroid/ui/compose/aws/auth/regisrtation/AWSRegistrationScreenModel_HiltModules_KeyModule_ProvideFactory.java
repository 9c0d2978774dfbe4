/*
 * Supplies the Boolean from KeyModule: get() boxes the value of KeyModule.provide(), and create()
 * hands out one shared instance.
 */
package com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class AWSRegistrationScreenModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AWSRegistrationScreenModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AWSRegistrationScreenModel_HiltModules.KeyModule.provide();
  }

  // Lazy holder: INSTANCE is built when create() first loads this class, and class initialisation
  // makes that thread-safe without locks.
  private static final class InstanceHolder {
    static final AWSRegistrationScreenModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AWSRegistrationScreenModel_HiltModules_KeyModule_ProvideFactory();
  }
}
