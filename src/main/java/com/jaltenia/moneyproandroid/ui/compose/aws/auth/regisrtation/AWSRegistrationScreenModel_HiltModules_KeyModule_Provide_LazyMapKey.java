package com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation;

/**
 * Holds the class information of {@link AWSRegistrationScreenModel} for the lazy class key.
 */
public final class AWSRegistrationScreenModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Keeps {@link AWSRegistrationScreenModel} referenced; otherwise unused.
   */
  static AWSRegistrationScreenModel keepFieldType;

  /**
   * Fully qualified name of {@link AWSRegistrationScreenModel} used as the map key.
   */
  public static String lazyClassKeyName = "com.jaltenia.moneyproandroid.ui.compose.aws.auth.regisrtation.AWSRegistrationScreenModel";
}
