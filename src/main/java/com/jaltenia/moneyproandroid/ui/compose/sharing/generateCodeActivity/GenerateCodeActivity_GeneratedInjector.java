/*
 * Injection entry point that Hilt_GenerateCodeActivity calls on its component.
 */
package com.jaltenia.moneyproandroid.ui.compose.sharing.generateCodeActivity;

public interface GenerateCodeActivity_GeneratedInjector {
  void injectGenerateCodeActivity(GenerateCodeActivity generateCodeActivity);
}
